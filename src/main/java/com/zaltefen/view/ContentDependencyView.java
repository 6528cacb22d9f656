package com.zaltefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.model.Dependency;
import com.conicle.cimb.prod.R;

/**
 * One row of the dependency popup: the name of a content that must be done first. The Dependency
 * is kept as the view's tag.
 */
public class ContentDependencyView extends BaseCustomViewGroup {

    private TextView contentName;

    public ContentDependencyView(Context context) {
        super(context);
        init();
    }

    public ContentDependencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_content_dependency, this);
        contentName = (TextView) findViewById(com.zaltefen.education.R.id.content_name);
        contentName.setTypeface(App.typeface);
    }

    public void setDependencyTag(Dependency dependency) {
        setTag(dependency);
    }

    public void setContentName(String name) {
        contentName.setText(name);
    }
}
