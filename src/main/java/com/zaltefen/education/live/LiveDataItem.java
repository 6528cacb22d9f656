/*
 * Holds one entry for a live list: a type code plus either a Live or a text string, chosen by
 * constructor. Both constructors leave startValue and endValue at zero.
 */
package com.zaltefen.education.live;

import com.zaltefen.model.Live;

public class LiveDataItem {
    public int type;
    public Live live;
    public int startValue, endValue;
    public String text;

    public LiveDataItem(int type, Live live){
        this.type = type;
        this.live = live;
    }

    public LiveDataItem(int type, String text){
        this.type = type;
        this.text = text;
    }
}
