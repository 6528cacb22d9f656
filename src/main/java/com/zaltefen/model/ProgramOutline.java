/*
 * Holds one outline entry of a program: its content type, dependency, description, image, name,
 * percent, progress, score and status, plus a completion flag.
 */
package com.zaltefen.model;

public class ProgramOutline extends BaseModel {
    String content_type_display;

    int content_type_id;

    Dependency dependency;

    String desc;

    String id;

    String image;

    boolean is_complete;

    String name;

    int percent;

    Progress progress;

    int score;

    int status;

    public String getContentTypeDisplay() {
        return content_type_display;
    }

    public int getContentTypeId() {
        return content_type_id;
    }

    public Dependency getDependency() {
        return dependency;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getPercent() {
        return percent;
    }

    public Progress getProgress() {
        return progress;
    }

    public int getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Named after its field rather than isComplete; it returns the parsed is_complete flag.
     */
    public boolean is_complete() {
        return is_complete;
    }
}
