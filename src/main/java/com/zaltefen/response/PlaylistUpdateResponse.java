/*
 * Returns the outline_list array of a playlist update reply as Outline objects. The array is
 * matched by the field's own name.
 */
package com.zaltefen.response;

import com.zaltefen.model.Outline;

import java.util.ArrayList;

public class PlaylistUpdateResponse extends BaseResponse {

    private Result result;

    public ArrayList<Outline> getOutlineList() {
        return result.outline_list;
    }

    private class Result {
        ArrayList<Outline> outline_list;
    }
}
