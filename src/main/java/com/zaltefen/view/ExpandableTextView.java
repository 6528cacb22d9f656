package com.zaltefen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Text that shows COLLAPSED_LINES lines with an ellipsis until tapped; a tap toggles the full
 * text. ExpandableTextView_ViewBinding routes the tap to onClick().
 */
public class ExpandableTextView extends TextView {

    private static final int COLLAPSED_LINES = 3;

    boolean expanded;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        ButterKnife.bind(this);
    }

    @OnClick
    void onClick() {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
