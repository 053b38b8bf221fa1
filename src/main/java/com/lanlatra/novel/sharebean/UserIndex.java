package com.lanlatra.novel.sharebean;

/**
 * The user's account summary from the server.
 */
public class UserIndex {
    private int readMinutes;

    public int getReadMinutes() {
        return readMinutes;
    }
}
