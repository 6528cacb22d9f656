/*
 * Carries a token and reports login state only by whether that token is non-null.
 */
package com.zaltefen.event;

public class LoginEvent {

    public LoginEvent(String token) {
        this.token = token;
    }

    private String token;

    public boolean isLoggedIn() {
        return token != null;
    }
}
