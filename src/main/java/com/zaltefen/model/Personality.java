/*
 * Holds one personality result: title, career, ability, quality, feature, description, a free-text
 * charfield, count and number. The share link is mapped from the JSON key share_link. All fields
 * are private with getters only, so values arrive through the class itself or by reflection; unset
 * numbers read as zero and unset strings as null.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

public class Personality {
    private long id;
    private String title;
    private String career;
    private String ability;
    private String quality;
    private String feature;
    private String desc;
    private String charfield;
    private int count;

    @SerializedName("share_link")
    private String shareLink;
    private int number;

    public String getAbility() {
        return this.ability;
    }

    public String getCareer() {
        return this.career;
    }

    public String getCharfield() {
        return this.charfield;
    }

    public int getCount() {
        return this.count;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getFeature() {
        return this.feature;
    }

    public long getId() {
        return this.id;
    }

    public int getNumber() {
        return this.number;
    }

    public String getQuality() {
        return this.quality;
    }

    public String getShareLink() {
        return this.shareLink;
    }

    public String getTitle() {
        return this.title;
    }
}
