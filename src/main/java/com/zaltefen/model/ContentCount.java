package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are package-private so ContentCount$$Parcelable can copy them directly.
 */
public class ContentCount {

    @SerializedName(a = "0")
    int typeVdo;
    @SerializedName(a = "1")
    int typeWeb;
    @SerializedName(a = "2")
    int typeDoc;

    public int getTypeDocCount() {
        return typeDoc;
    }

    public int getTypeVdoCount() {
        return typeVdo;
    }

    public int getTypeWebCount() {
        return typeWeb;
    }


}
