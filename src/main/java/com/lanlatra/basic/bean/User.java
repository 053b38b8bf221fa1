/*
 * User identity (id and token) with static reads of the current user from the Global store.
 */
package com.lanlatra.basic.bean;

import app.core.base.common.Global;

/**
 * The logged-in user, kept in the value store while logged in.
 */
public class User {
    private String id;
    private String token;

    public User(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public static User getCurrentUser() {
        // Looks up the stored User by its class; null means nobody is logged in, which is what
        // isLogin tests.
        return Global.getInstance().get(User.class);
    }

    public static boolean isLogin() {
        return getCurrentUser() != null;
    }
}
