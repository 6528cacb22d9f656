/*
 * Common model superclass whose displayEmpty turns null into "" and returns any other string
 * unchanged.
 */
package com.zaltefen.model;

public class BaseModel {

    protected String displayEmpty(String s) {
        return s==null || s.isEmpty()?"":s;
    }
}
