/*
 * Assigns HomeActivity's toolbar, drawer, list and frame fields from the inflated view hierarchy,
 * and sets the same fields to null on unbind. Each lookup must find a view of the stated type.
 */
package com.zaltefen.education.home;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarFrame = Utils.findRequiredViewAsType(source, R.id.toolbar_frame, "field 'toolbarFrame'", FrameLayout.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer1, "field 'drawer'", DrawerLayout.class);
        target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", ListView.class);
        target.toolBarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolBarText'", TextView.class);
        target.menuFrame = Utils.findRequiredViewAsType(source, R.id.menu_frame, "field 'menuFrame'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // Guards against a second unbind, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field releases the views held by the activity.
        target.toolbar = null;
        target.toolbarFrame = null;
        target.drawer = null;
        target.list1 = null;
        target.toolBarText = null;
        target.menuFrame = null;
    }
}
