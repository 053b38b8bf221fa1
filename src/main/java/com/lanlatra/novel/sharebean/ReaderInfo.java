package com.lanlatra.novel.sharebean;

/**
 * Reading statistics: books read, time read (ms) and words read.
 */
public class ReaderInfo {
    private int readCount;
    private long readTime;
    private long readWordCount;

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
}
