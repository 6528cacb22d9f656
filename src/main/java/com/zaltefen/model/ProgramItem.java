/*
 * Holds one program item's progress: start, end and expiry text, add method, remaining credit,
 * completion counts kept as strings, percent and a completion flag.
 */
package com.zaltefen.model;

public class ProgramItem extends BaseModel {
    String expired_remain_date;
    String add_method;
    String credit_remain_hour;
    String start;
    String content_complete;
    String end;
    boolean is_complete;
    String id;
    String content_count;
    int percent;
    String material_complete;
    String material_count;

    public String getAddMethod(){
        return add_method;
    }
    public String getCreditRemainHour(){
        return credit_remain_hour;
    }
    public String getEnd(){
        return end;
    }
    public String getExpiredRemainDate(){
        return expired_remain_date;
    }
    public String getId(){
        return id;
    }
    /**
     * Returns content_complete under a different name.
     */
    public String getItemComplete(){
        return content_complete;
    }
    /**
     * Returns content_count, a String as parsed, not a number.
     */
    public String getItemCountAll(){
        return content_count;
    }
    public String getMaterialComplete(){
        return material_complete;
    }
    public String getMaterialCount(){
        return material_count;
    }
    public int getPercent(){
        return percent;
    }
    public String getStart(){
        return start;
    }
    public boolean isComplete(){
        return is_complete;
    }
}
