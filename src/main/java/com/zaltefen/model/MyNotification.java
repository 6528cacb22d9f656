package com.zaltefen.model;

/**
 * One inbox_list item. content is the id of the program, course or activity that
 * content_type_name names; for "inbox" the message is the whole content.
 */
public class MyNotification {

    int id;
    String title;
    String message;
    String timestamp;
    boolean is_read;
    String content_type_name;
    String content;

    public String getContent() {
        return content;
    }

    public String getContentTypeName() {
        return content_type_name;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return is_read;
    }
}
