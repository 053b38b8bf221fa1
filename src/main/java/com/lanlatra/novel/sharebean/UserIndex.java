/*
 * A read-only account summary whose getters return the server's values, with a static helper that
 * publishes a summary to the shared value store.
 */
package com.lanlatra.novel.sharebean;

import app.core.base.common.Global;

/**
 * The user's account summary from the server: cash (yuan), gold coins and minutes read.
 */
public class UserIndex {
    private int readMinutes;
    private double cash;
    private int goldCoinCount;

    public int getReadMinutes() {
        return readMinutes;
    }

    public double getCash() {
        return cash;
    }

    public int getGoldCoinCount() {
        return goldCoinCount;
    }

    /**
     * Keeps the summary as the current user's in the value store (when store is true), whose
     * listeners hear it.
     */
    public static void update(UserIndex userIndex, boolean store) {
        // With store false the call does nothing; with true the summary replaces the one held
        // under UserIndex.
        if (store) {
            Global.getInstance().put(UserIndex.class, userIndex);
        }
    }
}
