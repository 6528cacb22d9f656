/*
 * Data holder for a subject that Gson fills from JSON and Subject$$Parcelable reads and writes
 * directly through its package-private fields. The getters only return stored values.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

public class Subject extends BaseModel{
    String type_display;
    /**
     * Gson reads the JSON key image_featured into featuredImage, and the other annotated fields
     * map their snake_case keys the same way. Fields without the annotation use the field name as
     * the key.
     */
    @SerializedName(value = "image_featured")
    String   featuredImage;
    @SerializedName(value = "image_cover")
    String   coverImage;
    String   data;
    @SerializedName(value = "course_list")
    String   courseList;
    @SerializedName(value = "practice_list")
    String   practiceList;
    String   id, image, name;
    int type;

    public String getTypeDisplay() {
        return type_display;
    }

    public String getFeaturedImage() {
        return featuredImage;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getData() {
        return data;
    }

    public String getCourses() {
        return this.courseList;
    }

    public String getPractices() {
        return this.practiceList;
    }

    public String getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }
}
