/*
 * Describes a subject section: its images, id, name, a flag for whether more items exist, and its
 * course and practice lists. @SerializedName maps image_feature, image_cover, is_more, course_list
 * and practice_list onto the renamed fields. The list getters return the stored lists themselves,
 * which stay null when Gson finds no matching key.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewSubject {
    @SerializedName("image_feature")
    private String featuredImage;
    @SerializedName("image_cover")
    private String coverImage;
    private long id;
    private String name;
    @SerializedName("is_more")
    private boolean more;

    @SerializedName("course_list")
    private ArrayList<Course> courses;

    @SerializedName("practice_list")
    private ArrayList<Practice> practices;

    public String getFeaturedImage() {
        return this.featuredImage;
    }

    public String getCoverImage() {
        return this.coverImage;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public boolean isMore() {
        return this.more;
    }

    public ArrayList<Course> getCourses() {
        return this.courses;
    }

    public ArrayList<Practice> getPractices() {
        return this.practices;
    }
}
