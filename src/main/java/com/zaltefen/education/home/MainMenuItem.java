package com.zaltefen.education.home;

import com.zaltefen.config.App;

/**
 * One slide-menu entry: a distinct id, an icon drawable and a title string resource.
 */
public class MainMenuItem {

    private final int id;
    private final int icon;
    private final int title;

    public MainMenuItem(int id, int icon, int title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return App.appContext.getString(title);
    }
}
