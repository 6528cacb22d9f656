/*
 * Read-only holder for one lesson: identity, status, names and links, author profile, categories,
 * language, credit, video and view count. All fields are private with no setters, so values can be
 * set only from inside the class or by reflection, as Gson does when filling them.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Lesson {
    private long id;
    private int status;
    private String statusMessage;
    private String timestamp;
    private String name;
    private String url_detail;
    private String link;
    private String image;
    private String desc;

    private Profile account;
    private Category category;
    private String credit;

    @SerializedName("lesson_language")
    private String lessonLang;

    @SerializedName("category_list")
    private ArrayList<Category> categoryList;

    private String video;

    private String stat_view;


    public String getstatusMessage() {
        return statusMessage;
    }

    public int getStatus() {
        return status;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getImage() {
        return this.image;
    }

    public String getLink() {
        return this.link;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDetailUrl() {
        return this.url_detail;
    }

    public Category getCategory() {
        return this.category;
    }

    public String getCredit() {
        return this.credit;
    }

    public String getLessonLang() {
        return this.lessonLang;
    }

    public Profile getAccount() {
        return this.account;
    }

    public ArrayList<Category> getCategoryList() {
        return this.categoryList;
    }

    /**
     * Returns the video field as stored, with no parsing or checking of its form.
     */
    public String getVideoId() {
        return this.video;
    }

    /**
     * The view count is kept as a string, so callers must parse it before doing arithmetic.
     */
    public String getStatView() {
        return this.stat_view;
    }

    public String getTimestamp() {
        return this.timestamp;
    }
}
