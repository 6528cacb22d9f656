/*
 * Holds a device record with an id, channel, channel display text, session, uuid and timestamp,
 * all private.
 */
package com.zaltefen.model;

public class Device extends BaseModel {
    //region [VARIABLES]
    private String id;
    private int channel;
    private String channel_display;
    private String session;
    private String uuid;
    private String timestamp;
    //endregion
}
