/*
 * Holds an institute's name, images, logo, slug, description and subjects, exposed through getters
 * only. The fields are package-private so Institute$$Parcelable can read and set them directly.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Institute extends BaseModel {
    String image;
    String image_cover;
    String image_featured;
    String desc;

    /**
     * The JSON key subject_list fills this list. getSubjectList returns the list itself, so
     * changes made by a caller show up in this object.
     */
    @SerializedName("subject_list")
    ArrayList<Subject> subjectList;

    String name;
    String logo;

    long id;

    String slug;

    public String getCover() {
        return image_cover;
    }

    public String getDesc() {
        return desc;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImageFeatured() {
        return image_featured;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public ArrayList<Subject> getSubjectList() {

        return this.subjectList;
    }
}
