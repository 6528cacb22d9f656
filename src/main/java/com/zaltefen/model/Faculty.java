/*
 * Read-only model of a faculty: a numeric id plus text fields for code, name, description, color,
 * link, icon, career, qualification and qualifying subject. The fields are private and filled from
 * outside, with qualifySubject taken from the JSON key qualify_subject.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

public class Faculty {

    private long id;
    private String code;
    private String name;
    private String desc;
    private String color;
    private String link;
    private String icon;
    private String career;
    private String qualification;
    @SerializedName(value = "qualify_subject")
    private String qualifySubject;

    public String getCareer() {
        return career;
    }

    public String getCode() {
        return code;
    }

    public String getColor() {
        return color;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getQualification() {
        return qualification;
    }

    public String getQualifySubject() {
        return qualifySubject;
    }
}
