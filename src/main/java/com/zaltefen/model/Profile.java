/*
 * Holds a user's profile fields and persists the whole object as one JSON string in
 * SecurePreferences under KEY_PROFILE. saveProfile serializes with Gson and loadProfile parses the
 * stored string back. loadProfile returns null when getString gives null, and clearProfile removes
 * the entry. Most of the other methods are getters; getFullName, getImage and the two status tests
 * add small rules of their own.
 */
package com.zaltefen.model;

import android.content.Context;
import android.util.Log;

import com.zaltefen.global.SecurePreferences;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Profile {

    public static void clearProfile(Context context) {
        SecurePreferences.removeValue(KEY_PROFILE);
    }

    public static Profile loadProfile(Context context) {
        String profileStr = SecurePreferences.getString(KEY_PROFILE);
        Profile profile = null;

        if (profileStr != null) {
            // Parses with a fresh Gson; a stored string that is not valid JSON makes fromJson
            // throw.
            profile = new Gson().fromJson(profileStr, Profile.class);
        }

        return profile;
    }

    public static void saveProfile(Context context, Profile profile) {
        // Serializes every non-static field, status included after setStatus, so a later
        // loadProfile restores it.
        String profileStr = new Gson().toJson(profile);
        SecurePreferences.put(KEY_PROFILE, profileStr);
    }

    /**
     * Defaults to true: Gson builds Profile through its no-argument constructor, so JSON without
     * is_active leaves it true.
     */
    boolean is_active = true;

    String birthday;

    String department;

    String email;

    String employee_id;

    @SerializedName(value = "first_name")
    String firstName;

    String gender;

    @SerializedName(value = "is_login_facebook")
    boolean isFacebookConnected;

    String image;

    @SerializedName(value = "last_name")
    String lastName;

    String organization;

    String position;

    String tel;

    String title;

    int status;

    String status_display;

    /**
     * Static, so Gson leaves it out of the stored JSON.
     */
    static final String KEY_PROFILE = "com.zaltefen.model.Profile.KEY_PROFILE";

    public String getEmail()
    {
        return email;
    }
    public String getBirthday()
    {
        return birthday;
    }
    public String getDepartment()
    {
        return department;
    }

    public String getEmployeeId()
    {
        return employee_id;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getFullName() {
        // Needs both names; if either is null the result is Guest, so a first name alone still
        // gives Guest.
        if (this.firstName == null || this.lastName == null) {
            return "Guest";
        } else {
            return this.firstName + " " + this.lastName;
        }
    }

    public String getGender()
    {
        return this.gender;
    }
    public String getImage()
    {
        if (this.image != null) {
            // Logs the image value at debug level on every call where it is set.
            Log.d("image",this.image);
        }
        return this.image;
    }
    public String getLastName()
    {
        return lastName;
    }
    public String getOrganization()
    {
        return organization;
    }
    public String getPosition()
    {
        return position;
    }
    public boolean getPrivilegeStatus()
    {
        // Same test as getVerifyStatus: any positive status counts.
        return status > 0;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDisplay() {
        return status_display;
    }

    public String getTel()
    {
        return tel;
    }

    public String getTitle()
    {
        return this.title;
    }

    public boolean getVerifyStatus()
    {
        return status > 0;
    }
    public boolean isActive()
    {
        return is_active;
    }
    public boolean isFacebookConnected()
    {
        return isFacebookConnected;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public enum STATUS {
        GENERAL,
        AISPRIVILEGE
    }
}
