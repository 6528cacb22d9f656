/*
 * One FAQ entry, a title and its description text, both read-only.
 */
package com.zaltefen.model;

public class Faqs  {

    //region [VARIABLES]
    private String title, desc;
    //endregion

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }
}
