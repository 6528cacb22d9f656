/*
 * Maps a to-do detail reply: one result object with text fields and an approval flag, each exposed
 * by its own getter.
 */
package com.zaltefen.response;

public class ToDoDetailResponse extends BaseResponse {

    private Result result;

    private class Result{

        String desc;
        String id;
        String image;
        String intro;
        String name;
        /**
         * Read from the key is_approved; stays false when the key is missing.
         */
        boolean is_approved;
    }

    public String getDesc() {
        return result.desc;
    }

    public String getId() {
        return result.id;
    }

    public String getImage() {
        return result.image;
    }

    public String getIntro() {
        return result.intro;
    }

    public String getName() {
        return result.name;
    }

    public boolean isApproved(){
        return result.is_approved;
    }
}
