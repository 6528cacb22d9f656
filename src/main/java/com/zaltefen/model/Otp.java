package com.zaltefen.model;

/**
 * The "OTP" object of VerifyAisResponse; its id is sent back as otp_id.
 */
public class Otp {

    String id;

    public String getId() {
        return id;
    }
}
