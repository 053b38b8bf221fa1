/*
 * A plain holder of reading totals whose setters store whatever they are given, with no checks or
 * conversions.
 */
package com.lanlatra.novel.sharebean;

/**
 * Reading statistics: books read, time read (ms) and words read; and the time read on the day
 * date (local midnight, ms).
 */
public class ReaderInfo {
    private int readCount;
    private long readTime;
    private long readWordCount;
    private long date;
    /**
     * readDuration only means something together with date, as the time for that one day; setting
     * one without the other leaves a total credited to the wrong day.
     */
    private long readDuration;

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public long getReadWordCount() {
        return readWordCount;
    }

    public void setReadWordCount(long readWordCount) {
        this.readWordCount = readWordCount;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getReadDuration() {
        return readDuration;
    }

    public void setReadDuration(long readDuration) {
        this.readDuration = readDuration;
    }
}
