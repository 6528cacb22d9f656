/*
 * Exposes a program detail reply: identity and display strings, subject, provider, pricing,
 * rating, progress, a content_list outline, an item, permission data and a dependency_list. Each
 * getter returns one field of the nested result object as stored, except getExpiredDisplay, which
 * passes its string through String.format. All getters share that one result, so each throws
 * NullPointerException when the reply held none.
 */
package com.zaltefen.response;

import com.zaltefen.model.ContentPermission;
import com.zaltefen.model.Dependency;
import com.zaltefen.model.Institute;
import com.zaltefen.model.PriceSet;
import com.zaltefen.model.ProgramItem;
import com.zaltefen.model.ProgramOutline;
import com.zaltefen.model.Progress;
import com.zaltefen.model.Review;
import com.zaltefen.model.Subject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProgramDetailResponse extends BaseResponse {

    /**
     * result and Result are public, but Result's fields are package-private, so outside
     * com.zaltefen.response only these getters read them.
     */
    public Result result;

    public String getId() {
        return result.id;
    }

    public String getImage() {
        return result.image;
    }

    public String getCredit() {
        return result.credit;
    }

    public Subject getSubject() {
        return result.subject;
    }

    public int getExpired() {
        return result.expired;
    }

    public String getCount_test() {
        return result.count_test;
    }

    public String getCountCourse() {
        return result.count_course;
    }

    public Institute getProvider() {
        return result.provider;
    }

    public String getDesc() {
        return result.desc;
    }

    public ArrayList<ProgramOutline> getProgramOutlineList() {
        return result.programOutlineList;
    }

    public Review getRating() {
        return result.rating;
    }

    public PriceSet getPriceSet() {
        return result.price_set;
    }

    public String getName() {
        return result.name;
    }

    public String getTypeDisplay() {
        return result.type_display;
    }

    public boolean isPurchased() {
        return result.is_purchased;
    }

    public Progress getProgress() {
        return result.progress;
    }

    public boolean isRated() {
        return result.is_rated;
    }

    public String getCondition() {
        return result.condition;
    }

    public String getOverview() {
        return result.overview;
    }

    public ProgramItem getItem() {
        return result.item;
    }

    public String getOrderItemId() {
        return result.order_item_id;
    }

    public boolean isRequirePermission() {
        return result.is_require_permission;
    }
    
    public ContentPermission getContentPermission() {
        return result.contentPermission;
    }

    /**
     * Formatting with %s turns a null expired_display into the four-letter string null instead of
     * returning null. A value such as 30 days comes back unchanged.
     */
    public String getExpiredDisplay() {
        return String.format("%s", result.expired_display);
    }

    public String getCountTask() {
        return result.count_task;
    }
    
    public boolean isDependency() {
        return result.is_dependency;
    }

    public ArrayList<Dependency> getDependencyList() {
        return result.dependencyList;
    }
    
    public class Result {
        String id;
        String image;
        String expired_display;
        String credit;
        Subject subject;
        String count_test;
        String count_task;
        /**
         * The outline list arrives under content_list rather than under its field name, so the key
         * and the getter name differ.
         */
        @SerializedName(value = "content_list")
        ArrayList<ProgramOutline> programOutlineList;
        /**
         * expired is an int, so an absent key reads as 0. Its display text is kept in the separate
         * expired_display string.
         */
        int expired;
        String count_course;
        Institute provider;
        String desc;
        String name;
        ProgramItem item;
        Review rating;
        PriceSet price_set;
        String type_display;
        boolean is_purchased;
        Progress progress;
        boolean is_rated;
        String condition;
        String overview;
        String order_item_id;
        boolean is_require_permission;
        ContentPermission contentPermission;
        @SerializedName("dependency_list")
        ArrayList<Dependency> dependencyList;
        /**
         * is_dependency and the other booleans read false when their keys are absent, so
         * isDependency cannot tell a false value from a missing one.
         */
        boolean is_dependency;
    }
}
