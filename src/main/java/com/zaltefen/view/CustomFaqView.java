/*
 * Shows a question and its answer in the app typeface and tracks one expanded flag. A click on the
 * view flips the flag, then shows or hides the answer and swaps the arrow to match. Because
 * expanded starts false, the layout's initial answer visibility and arrow must agree with the
 * collapsed state.
 */
package com.zaltefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.conicle.cimb.prod.R;

/**
 * One question of a FAQ. The answer starts hidden; a tap on the row shows or hides it.
 */
public class CustomFaqView extends BaseCustomViewGroup implements View.OnClickListener {

    private TextView titleText;
    private TextView descText;
    private ImageView arrowImage;
    boolean expanded;

    public CustomFaqView(Context context) {
        super(context);
        init();
    }

    public CustomFaqView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_custom_faq, this);
        titleText = (TextView) findViewById(com.zaltefen.education.R.id.txt_title);
        descText = (TextView) findViewById(com.zaltefen.education.R.id.txt_desc);
        arrowImage = (ImageView) findViewById(com.zaltefen.education.R.id.image_arrow);
        titleText.setTypeface(App.typeface);
        descText.setTypeface(App.typeface);
        setOnClickListener(this);
    }

    public void setFaqTitile(String title) {
        titleText.setText(title);
    }

    public void setFaqDesc(String desc) {
        descText.setText(desc);
    }

    @Override
    public void onClick(View v) {
        // Visibility and arrow both come from the flag, so repeated taps stay in step. For
        // example, false becomes true after a tap, which shows the answer and the collapse icon.
        expanded = !expanded;
        descText.setVisibility(expanded ? VISIBLE : GONE);
        arrowImage.setImageResource(expanded ? R.drawable.ic_action_collapse : R.drawable.ic_action_expand);
    }
}
