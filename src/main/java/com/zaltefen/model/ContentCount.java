/*
 * Per-type content counts mapped from a JSON object keyed by the strings "0", "1" and "2".
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

public class ContentCount {

    /**
     * Key "0" fills typeVdo, "1" fills typeWeb and "2" fills typeDoc.
     */
    @SerializedName(value = "0")
    int typeVdo;
    @SerializedName(value = "1")
    int typeWeb;
    @SerializedName(value = "2")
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
