/*
 * Represents one course section: a title string, an id, and its Material list read from the JSON
 * key video_list. Fields are package-private so Outline$$Parcelable can copy them.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Outline  extends BaseModel {
    @SerializedName("video_list")
    ArrayList<Material> materials;
    String section;
    long id;

    public ArrayList<Material> getMaterials() {
        return this.materials;
    }

    public String getSection() {
        return this.section;
    }

    public long getId() {
        return this.id;
    }

}
