/*
 * Model of a course read from JSON. Gson fills the fields, with @SerializedName mapping keys that
 * differ from the field names, and the Course$$Parcelable codec copies the same fields into and
 * out of a Parcel. Most getters return a field unchanged. A few derive a value: they default null
 * flags to false, pick the first tutor, or combine several flags with the progress to decide
 * whether the course is learnable.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Course extends BaseModel implements Subjective {

    public enum PERMISSION { GENERAL, AISPRIVILEGE }

    //region [VARIABLES]
    String id, name, info, condition, desc, image, time_credit, time_total, count_material, time_expired, credit,
            credit_display, timestamp, url, link_share, credit_use, order_item_id, checkout_button, level, overview, preview_video_path,
            expired, expired_display, duration, duration_display, access, timeupdate;
    @SerializedName(value = "image_cover")
    String imageCover;
    @SerializedName(value = "level_display")
    String levelDisplay;
    @SerializedName(value = "permission_display")
    String permissionDisplay;
    @SerializedName(value = "level_list")
    ArrayList<CourseLevel> level_list;
    @SerializedName(value = "outline_list")
    ArrayList<Outline> outlines;
    @SerializedName(value = "tutor_list")
    ArrayList<Tutor> tutorsList;
    Accessibility accessibility;
    Review rating;
    Progress progress;
    float price;
    Terms term;
    @SerializedName(value = "dependency_list")
    ArrayList<Dependency> dependencyList;
    @SerializedName(value = "faq_list")
    ArrayList<Faqs> faqs;
    @SerializedName(value = "is_rated")
    boolean isRated;
    /**
     * Starts as false when Course is built by its no-arg constructor, but JSON or parcel data can
     * still set it to null.
     */
    @SerializedName(value = "is_subscribe")
    Boolean subscribed = false;
    /**
     * Stays null when absent; checkPurchased maps null to false, while isPurchased returns it raw.
     */
    Boolean is_purchased;
    PriceSet price_set;
    ContentCount content_count;
    Subject category;
    Institute provider;
    @SerializedName(value = "content_permission")
    ContentPermission contentPermission;
    /**
     * isPrivilegeContent tests permission against 1, and getCheckoutStatus exposes checkout_type.
     */
    int timeuse, subscribe_count, status, permission, checkout_type;
    /**
     * is_iptable starts true, so isLearnable passes this check unless incoming data sets it to
     * false.
     */
    boolean is_dependency, is_allow_promote , is_iptable = true, is_require_permission, is_require_terms;
    ProgramItem item;
    //endregion

    //region [GETTER-SETTER]
    public Boolean checkPurchased() {
        return is_purchased == null ? false : is_purchased;
    }

    /**
     * Unlike isSubscribed, this replaces a null field with false before returning, so it changes
     * the object on the first call.
     */
    public Boolean checkSubscribe(){
        if (subscribed == null) subscribed = false;
        return subscribed;
    }

    public String getAccess() {
        return access;
    }

    public Accessibility getAccessibility() {
        return accessibility;
    }

    @Override
    public Subject getCategory(){
        return category;
    }

    public String getCheckoutButton() {
        return checkout_button;
    }

    public int getCheckoutStatus() {
        return checkout_type;
    }

    public String getCondition() {
        return condition;
    }

    public ContentCount getContentCount() {
        return content_count;
    }

    public ContentPermission getContentPermission() {
        return contentPermission;
    }

    public String getCountMaterial() {
        return count_material;
    }

    public String getCreditDisplay(){
        return credit_display;
    }

    public ArrayList<Dependency> getDependencyList() {
        return dependencyList;
    }

    public String getDesc() {
        return desc;
    }

    public String getDuration() {
        return duration;
    }

    public String getDurationDisplay() {
        return duration_display;
    }

    public String getExpiredDisplay(){
        return expired_display;
    }

    public ArrayList<Faqs> getFAQs(){
        return faqs;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImageCover() {
        return imageCover;
    }

    /**
     * Passes info through displayEmpty from BaseModel instead of returning it directly.
     */
    public String getInfo() {
        return displayEmpty(info);
    }

    public ProgramItem getItem() {
        return item;
    }

    public String getLevelDisplay() {
        return levelDisplay;
    }

    public String getLinkShare() {
        return link_share;
    }

    /**
     * Parses the string id, so "42" gives 42L; a null or non-numeric id throws
     * NumberFormatException.
     */
    public long getLongId(){
        return Long.parseLong(id);
    }

    public String getName() {
        return name;
    }

    public String getOrderItemId() {
        return order_item_id;
    }

    public ArrayList<Outline> getOutlines() {
        return outlines;
    }

    public String getOverview() {
        return overview;
    }

    public int getPermission() {
        return permission;
    }

    public String getPermissionDisplay(){
        return permissionDisplay;
    }

    public String getPreviewVideo(){
        return preview_video_path;
    }

    public float getPrice() {
        return price;
    }

    public PriceSet getPriceSet(){
        return price_set;
    }

    public Progress getProgress() {
        return progress;
    }

    public Institute getProvider() {
        return provider;
    }

    public Review getReview() { return rating; }

    public int getStatus() {
        return status;
    }

    public Terms getTerm() {
        return term;
    }

    /**
     * Reads the credit field.
     */
    public String getTimeCredit() {
        return credit;
    }

    /**
     * Reads the expired field.
     */
    public String getTimeExpire() {
        return expired;
    }

    public String getTimeStamp() {
        return timestamp;
    }

    public String getTimeTotal() {
        return time_total;
    }

    public String getTimeUpdate() {
        return timeupdate;
    }

    /**
     * First entry of tutorsList, or null when the list is null or empty.
     */
    public Tutor getTutor(){
        return tutorsList != null && tutorsList.size() > 0 ? tutorsList.get(0) : null;
    }

    public ArrayList<Tutor> getTutorsList() {
        return tutorsList;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only for a non-null, non-empty path; an empty string counts as no preview.
     */
    public Boolean hasPreview(){
        return preview_video_path != null && preview_video_path.length() > 0;
    }

    /**
     * Boxes the primitive flag, so it never returns null.
     */
    public Boolean isAllowPromotion() {
        return is_allow_promote;
    }

    public boolean isDependencyCourse(){
        return is_dependency;
    }

    public boolean isIpTable(){
        return is_iptable;
    }

    /**
     * All four conditions must hold: iptable set, no permission requirement, not a dependency, and
     * progress not expired. Because && short-circuits, progress is touched only when the first
     * three pass, and it must then be non-null or the call throws NullPointerException.
     */
    public boolean isLearnable(){
        return (is_iptable && !is_require_permission && !is_dependency && !progress.isExpired());
    }

    /**
     * Compares the int permission field with 1; any other value, including the default 0, is not
     * privileged.
     */
    public boolean isPrivilegeContent(){
        return permission == 1;
    }

    /**
     * May return null, so unboxing it into a boolean can throw; checkPurchased avoids that.
     */
    public Boolean isPurchased() {
        return is_purchased;
    }

    public boolean isRated() {
        return isRated;
    }

    public boolean isRequirePermission(){
        return is_require_permission;
    }

    public boolean isRequireTerms(){
        return is_require_terms;
    }

    /**
     * Returns the field as stored, possibly null; checkSubscribe is the null-safe variant.
     */
    public Boolean isSubscribed(){
        return subscribed;
    }


    //endregion

}
