/*
 * Wraps one spinner row layout and exposes its text and background, so an adapter can fill the row
 * from a FilterItem title or a plain string and restyle it.
 */
package com.zaltefen.view;

import android.content.Context;
import android.os.Parcelable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.model.FilterItem;
import com.conicle.cimb.prod.R;

public class FilterSpinnerItem extends BaseCustomViewGroup {

    FilterItem item;
    public TextView spinnerText;
    LinearLayout background;
    Context context;

    public FilterSpinnerItem(Context context) {
        super(context);
        this.context = context;
        // The layout must be inflated before bindViews looks up its children, so these calls keep
        // this order.
        initView();
        bindViews();
    }

    private void initView() {
        inflate(getContext(), R.layout.list_item_filter_spinner, this);
    }


    private void bindViews() {
        background = (LinearLayout) findViewById(com.zaltefen.education.R.id.linearBackground);
        spinnerText = (TextView) findViewById(com.zaltefen.education.R.id.txt_spinner);
        spinnerText.setTypeface(App.typeface);

    }

    /**
     * Takes a drawable resource id, not a color value.
     */
    public void setBackgroundlinear(int bg) {
        background.setBackgroundResource(bg);
    }

    public void setDataToView(FilterItem item) {
        this.item = item;
        this.spinnerText.setText(this.item.getTitle());
    }

    /**
     * Takes a color resource id and resolves it through the view's resources before applying it.
     */
    public void setTextColor(int color){
        spinnerText.setTextColor(getResources().getColor(color));
    }

    public void setTextSpinner(String name) {
        spinnerText.setText(name);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Casts without checking, so the state must be the BundleSavedState that
        // onSaveInstanceState returns.
        BundleSavedState savedState = (BundleSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        savedState.getBundle();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        return new BundleSavedState(superState);
    }
}
