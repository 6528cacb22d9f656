/*
 * A course level with a numeric id and a display name, both read-only.
 */
package com.zaltefen.model;

public class CourseLevel {
    long id;
    String name;

    //region GETTER-SETTER
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    //endregion

}
