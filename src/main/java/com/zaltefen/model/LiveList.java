/*
 * Groups the live sessions of one month. The list is read from the JSON key live_list, and the
 * month is kept as an unparsed string.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveList extends BaseModel {
    String month;

    @SerializedName("live_list")
    ArrayList<Live> liveList;

    public ArrayList<Live> getLiveList() {
        return liveList;
    }

    public String getMonth() {
        return month;
    }
}
