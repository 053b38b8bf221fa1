package com.lanlatra.basic.bean;

/**
 * The logged-in user, kept in the value store while logged in.
 */
public class User {
    private String id;
    private String token;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
