/*
 * Holds the reply to a reserve request: a success flag, an id, a message and a captcha value.
 * getCaptchaUrl returns the captcha value unchanged, and the class has getters only.
 */
package com.zaltefen.model;

public class MPayReserveVolume {
    private boolean is_success;
    private String id;
    private String captcha;
    private String msg;

    public String getCaptchaUrl() {
        return this.captcha;
    }

    public String getId() {
        return this.id;
    }

    public String getMsg() {
        return this.msg;
    }

    public boolean isSuccess() {
        return this.is_success;
    }
}
