/*
 * Holds one practice item parsed from JSON, with SerializedName mapping server keys such as desc,
 * stat and is_subscribe onto fields. Most methods are plain getters. The others derive values from
 * the parsed fields: they pick certify attempts by list position or by status 4, turn percent into
 * a status label, scale the time limit and test the type and permission codes. No method changes a
 * field, so each derived value is recomputed from the parsed data on every call.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Practice extends BaseModel implements Subjective {
    public enum PERMISSION {
        GENERAL,
        AISPRIVILEGE
    }

    private long id;

    private Subject subject;

    private String name;

    private String image;

    @SerializedName(value = "desc")
    private String description;

    /**
     * Boxed so that an absent value stays null; getStatusDisplay reads null as not subscribed and
     * -1 as unfinished.
     */
    private Integer percent;

    private int type;

    @SerializedName(value = "type_display")
    private String typeDisplay;

    private int level;

    @SerializedName(value = "level_display")
    private String levelDisplay;

    private int score;

    @SerializedName(value = "score_avg")
    private int scoreAvg;

    @SerializedName(value = "stat_view")
    private int statViewed;

    @SerializedName(value = "stat")
    private Stats stats;

    private int price;

    private String info;

    private String timestamp;

    private String access;

    @SerializedName(value = "tutor_list")
    private ArrayList<Tutor> tutors;

    @SerializedName(value = "course_list")
    private ArrayList<Course> courses;

    @SerializedName(value = "time_limit")
    private int timeLimit;

    private int subscribe_count;

    @SerializedName(value = "certify")
    private ArrayList<Certify> certifies;

    private int certify_finish_count;

    @SerializedName(value = "timeupdate")
    private String timeUpdated;

    /**
     * Filled from is_random_choice and returned as is by isRandom.
     */
    @SerializedName(value = "is_random_choice")
    private boolean random;

    private String doc;

    private String pdf;

    /**
     * Boxed, so isSubscribed returns null when is_subscribe was absent rather than false.
     */
    @SerializedName(value = "is_subscribe")
    private Boolean subscribed;

    /**
     * Compared only against zero, by isPrivilegeContent.
     */
    private int permission;

    public String getAcess() {
        return access;
    }

    /**
     * Satisfies Subjective by returning the parsed subject as the category.
     */
    @Override
    public Subject getCategory() {
        return subject;
    }

    public ArrayList<Certify> getCertifies() {
        return certifies;
    }

    public int getCertifyFinishCount() {
        return certify_finish_count;
    }

    public ArrayList<Course> getCourses() {
        return courses;
    }

    public String getDescription() {
        return description;
    }

    public String getDoc() {
        return doc;
    }

    /**
     * Scans in list order and returns the earliest status-4 attempt. It returns null when the list
     * is null, empty or has no such attempt; for statuses [1,4,2,4] it gives the second element.
     */
    public Certify getFirstFinishCertify() {
        if (certifies == null || certifies.isEmpty()) {
            return null;
        }

        // status 4 marks a finished certify
        for (Certify c : certifies) {
            if (c.getStatus() == 4){
                return c;
            }
        }

        return null;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getInfo() {
        // Routes info through BaseModel's displayEmpty instead of returning it raw.
        return displayEmpty(info);
    }

    /**
     * Treats the last element as the latest whatever its status, so statuses [4,2] give the one
     * with status 2.
     */
    public Certify getLatestCertify() {
        if (certifies == null || certifies.isEmpty()) {
            return null;
        }

        return certifies.get(certifies.size() - 1);
    }

    /**
     * Keeps overwriting finishCertify while walking the whole list, so it ends on the last
     * status-4 attempt. For [1,4,2,4] that is the fourth element, where getFirstFinishCertify
     * gives the second.
     */
    public Certify getLatestFinishCertify() {
        Certify finishCertify = null;

        if (certifies == null || certifies.isEmpty()) {
            return null;
        }

        for (Certify c : certifies) {
            if (c.getStatus() == 4){
                finishCertify = c;
            }
        }

        return finishCertify;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelDisplay() {
        return levelDisplay;
    }

    public String getName() {
        return name;
    }

    public String getPdf() {
        return pdf;
    }

    public String getPdfLink() {
        // Appends pdf unencoded to a fixed document viewer address; a null pdf turns into the text
        // null by string concatenation.
        return "https://docs.google.com/viewer?url=" + pdf;
    }

    public Integer getPercent() {
        return percent;
    }

    public int getPermission() {
        return permission;
    }

    public int getPrice() {
        return price;
    }

    public int getScore() {
        return score;
    }

    public int getScoreAvg() {
        return scoreAvg;
    }

    public int getStatViewed() {
        return statViewed;
    }

    public Stats getStats() {
        return stats;
    }

    /**
     * Three-way label: null gives Not subscribed, -1 gives Unfinished, and every other value, 0
     * included, gives Finished.
     */
    public String getStatusDisplay() {
        if (percent == null) {
            return "Not subscribed";
        } else {
            return (percent == -1) ? "Unfinished" : "Finished";
        }
    }

    public int getSubscribeCount() {
        return subscribe_count;
    }

    public int getTimeLimit() {
        // Returns the stored limit times 1000, so a parsed 90 comes back as 90000; the product is
        // int arithmetic and wraps above about 2.1 million.
        return 1000 * timeLimit;
    }

    public String getTimeUpdated() {
        return timeUpdated;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public ArrayList<Tutor> getTutors() {
        return tutors;
    }

    public int getType() {
        return type;
    }

    public String getTypeDisplay() {
        return typeDisplay;
    }

    /**
     * Only type code 1 counts as PDF; the result is boxed but never null.
     */
    public Boolean isPDF() {
        return type == 1;
    }

    public boolean isPrivilegeContent() {
        // Any positive permission code counts as privileged; zero and negative codes do not.
        return permission > 0;
    }

    public boolean isRandom() {
        return random;
    }

    public Boolean isSubscribed() {
        return subscribed;
    }
}
