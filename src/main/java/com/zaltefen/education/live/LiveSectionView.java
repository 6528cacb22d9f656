/*
 * Month header row for the live list, showing a single text in upper case.
 */
package com.zaltefen.education.live;

import android.content.Context;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.view.BaseCustomViewGroup;
import com.conicle.cimb.prod.R;

public class LiveSectionView extends BaseCustomViewGroup {
    private TextView headerText;

    public LiveSectionView(Context context) {
        super(context);
        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.view_live_section, this);
    }

    private void bindViews(){
        headerText = (TextView)findViewById(com.zaltefen.education.R.id.text_header);
        headerText.setTypeface(App.typeface);
    }

    /**
     * A null text leaves the previous header in place, which on a recycled row means the old month
     * stays visible. Upper-casing uses the default locale.
     */
    public void setTextHeader(String text){
        if(text != null)
            headerText.setText(text.toUpperCase());
    }
}
