/*
 * Builds one row of a filter dialog: a title and a spinner whose entries come from a Filter, shown
 * through a SpinnerFilterAdapter built in setDataToView. The constructor inflates the row layout
 * before looking up both children, so findViews depends on inflateLayout running first. Saved
 * state wraps the superclass state in a BundleSavedState and unwraps it on restore.
 */
package com.zaltefen.view;

import android.content.Context;
import android.os.Parcelable;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.education.program.SpinnerFilterAdapter;
import com.zaltefen.model.Filter;
import com.conicle.cimb.prod.R;

public class ProgramFilterDialogItem extends BaseCustomViewGroup {

    private TextView titleView;
    /**
     * Public so that the dialog holding this row can read the spinner's selection directly.
     */
    public Spinner filterSpinner;
    private Filter filter;
    private SpinnerFilterAdapter filterAdapter;
    Context context;
    public ProgramFilterDialogItem(Context context) {
        super(context);
        this.context=context;
        inflateLayout();
        findViews();
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.list_dialog_filter_item, this);

    }

    private void findViews() {

        titleView = (TextView) findViewById(com.zaltefen.education.R.id.title);
        filterSpinner= (Spinner) findViewById(com.zaltefen.education.R.id.filter);

        titleView.setTypeface(App.typeface);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState below; a state of any other
        // class throws ClassCastException.
        BundleSavedState savedState = (BundleSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        savedState.getBundle();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();


        return new BundleSavedState(superState);
    }

    public void setDataToView(Filter filter) {
        this.filter = filter;

        titleView.setText(filter.getName());
        // A recycled row may show another filter, so its list is set again.
        filterAdapter=new SpinnerFilterAdapter(context,filter.getList());
        filterSpinner.setAdapter(filterAdapter);

    }

}
