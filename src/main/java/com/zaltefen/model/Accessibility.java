/*
 * Gson-mapped response model holding a message, code, credit used and remaining, expiry, progress
 * and a device list, all exposed read-only through getters.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Accessibility extends BaseModel {

    String code;
    String credit_remain;
    String credit_use;
    /**
     * The JSON key tutor_list fills device_list, so the payload key differs from the field name.
     */
    @SerializedName(value = "tutor_list")
    ArrayList<Device> device_list;
    String expired;
    String msg;
    String progress;

    public String getCode() {
        return code;
    }

    public String getCreditRemain() {
        return credit_remain;
    }

    public String getCreditUse() {
        return credit_use;
    }

    public ArrayList<Device> getDeviceList() {
        return device_list;
    }

    public String getExpired() {
        return expired;
    }

    public String getMsg() {
        return msg;
    }

    public String getProgress() {
        return progress;
    }
}
