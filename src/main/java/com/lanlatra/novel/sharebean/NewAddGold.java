/*
 * An immutable claim record whose three fields are set once by its constructors and never change
 * after.
 */
package com.lanlatra.novel.sharebean;

/**
 * A coin or cash claim, sent as JSON in the "sg" field: the task type, the task's key (a read-time
 * tier) and when it was claimed.
 */
public class NewAddGold {
    private final int type;
    private final Integer gold;
    private final long time;

    public NewAddGold(int type, Integer gold, long time) {
        this.type = type;
        this.gold = gold;
        this.time = time;
    }

    /**
     * The Kotlin-style form with a mask of defaulted arguments: 4 makes time now.
     */
    public NewAddGold(int type, Integer gold, long time, int mask, Object marker) {
        // Only bit 4 of the mask is read: mask 4 or 5 stamps the current time and ignores the time
        // passed, while mask 0 or 1 keeps it.
        this(type, gold, (mask & 4) != 0 ? System.currentTimeMillis() : time);
    }
}
