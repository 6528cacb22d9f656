/*
 * Describes one lesson material such as a video or a PDF: type codes and labels, status, position
 * indexes, duration, links and progress. Fields are package-private so Material$$Parcelable can
 * copy them. Two getters derive values: a default duration and a viewer link for the PDF.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

public class Material extends BaseModel {
    String content_id;
    String duration;
    String link;
    String pdf;
    String name;
    String image;

    /**
     * The JSON keys desc, type_display, type_video and status_display fill description,
     * typeDisplay, typeVdo and statusDisplay.
     */
    @SerializedName("desc")
    String description;

    long id;
    int type;

    @SerializedName("type_display")
    String typeDisplay;

    @SerializedName("type_video")
    int typeVdo;

    @SerializedName("status_display")
    String statusDisplay;

    int status;
    int index;
    int index_video;

    boolean is_dependency;

    Progress progress;

    public Progress getProgress() {
        return progress;
    }

    public int getType() {
        return type;
    }

    public int getTypeVdo() {
        return typeVdo;
    }

    public String getTypeDisplay() {
        return typeDisplay;
    }

    public String getStatusDisplay() {
        return statusDisplay;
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

    public String getDescription() {
        return this.description;
    }

    public int getIndex() {
        return this.index;
    }

    public int getIndexVdo() {
        return this.index_video;
    }

    /**
     * A null duration is returned as 00:00:00, so this never returns null; an empty string is
     * returned as it is.
     */
    public String getDuration() {
        return this.duration == null ? "00:00:00" : this.duration;
    }

    public boolean isDependency() {
        return this.is_dependency;
    }

    public String getContentId() {
        return this.content_id;
    }

    public String getLink() {
        return this.link;
    }

    public String getPdf() {
        return pdf;
    }

    /**
     * Builds a Google Docs viewer address by appending pdf unchanged. When pdf is null, Java
     * string concatenation makes the result end in the text null.
     */
    public String getPDFLink() {
        return "https://docs.google.com/viewer?url=" + pdf;
    }
}
