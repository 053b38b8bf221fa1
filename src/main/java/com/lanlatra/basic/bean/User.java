package com.lanlatra.basic.bean;

import app.core.base.common.Global;

/**
 * The logged-in user, kept in the value store while logged in.
 */
public class User {
    private String id;
    private String token;

    /**
     * The logged-in user, or null while logged out.
     */
    public static User getCurrentUser() {
        return Global.getInstance().get(User.class, null);
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
