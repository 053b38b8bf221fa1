/*
 * Sign-in reply that holds one streak count, which is 0 until filled in.
 */
package com.lanlatra.modules.welfare.bean;

/**
 * The server's answer to a sign-in: the days signed in a row.
 */
public class SignInResult {
    private int signInDays;

    public int getSignInDays() {
        return signInDays;
    }
}
