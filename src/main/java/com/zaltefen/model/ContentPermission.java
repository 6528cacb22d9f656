/*
 * Holds a content permission setting, made of a list of access levels read from the JSON key
 * level_list and a single required level, with read-only getters.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContentPermission extends BaseModel {
    @SerializedName(value = "level_list")
    ArrayList<RequireLevel> accessLevelList;
    RequireLevel require_level;

    public ArrayList<RequireLevel> getAccessLevelList() {
        return accessLevelList;
    }

    public RequireLevel getRequireLevel() {
        return require_level;
    }
}
