/*
 * Holds one live session: name, texts, stream source, image, tutors, start and end, price set,
 * purchase and checkout state, and permission data. Getters only. start and end are plain strings
 * that are never parsed here, and the boolean getters return false whenever their fields were
 * never set.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Live extends BaseModel {
    String name;
    String desc;
    String overview;
    String stream_src;
    String image;

    @SerializedName("tutor_list")
    ArrayList<Tutor> tutorList;

    String id;

    String start;
    String end;

    /**
     * This defaults to false, which isRequirePermission reports when nothing sets it.
     */
    boolean is_require_permission;

    /**
     * The JSON key price_set fills this field, so getPrice returns the whole PriceSet object
     * rather than a single amount.
     */
    @SerializedName("price_set")
    PriceSet price;

    int status;

    String order_item_id;
    int checkout_type;
    String checkout_type_display;
    boolean is_purchase;
    /**
     * The JSON key content_permission fills this field.
     */
    @SerializedName("content_permission")
    ContentPermission contentPermission;

    public int getCheckoutType() {
        return checkout_type;
    }

    public String getCheckoutTypeDisplay() {
        return checkout_type_display;
    }

    public ContentPermission getContentPermission() {
        return contentPermission;
    }

    public String getDesc() {
        return desc;
    }

    public String getEnd() {
        return end;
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

    public String getOrderItemId() {
        return order_item_id;
    }

    public String getOverview() {
        return overview;
    }

    public PriceSet getPrice() {
        return price;
    }

    public String getStart() {
        return start;
    }

    public int getStatus() {
        return status;
    }

    public String getStreamSrc() {
        return stream_src;
    }

    public ArrayList<Tutor> getTutorList() {
        return tutorList;
    }

    public boolean isPurchase() {
        return is_purchase;
    }

    public boolean isRequirePermission() {
        return is_require_permission;
    }
}
