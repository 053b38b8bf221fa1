/*
 * Welfare task row with read-only config fields and mutable display state: visibility, progress
 * and whether the reward was received.
 */
package com.lanlatra.modules.welfare.bean;

/**
 * One task row of the welfare tab, read from the array novice_welfare_list. type picks what the
 * row does; title and intro are format patterns the row fills in; rewardType 1 shows the reward in
 * yuan, 2 in gold coins.
 */
public class NoviceWelfareItem {
    private int type;
    private String title;
    private String intro;
    private int rewardType;
    /**
     * Boxed, so it is null until set, unlike the primitive fields.
     */
    private Double rewardNum;
    /**
     * Starts true, so a row is visible unless something sets it to false.
     */
    private boolean show = true;
    private int progress;
    private boolean receiveStatus;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public int getRewardType() {
        return rewardType;
    }

    public Double getRewardNum() {
        return rewardNum;
    }

    public boolean isVisible() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * A one-off task leaves the list once it is done.
     */
    public boolean isCompleted() {
        // Reads the same flag as isVisible, so setShow(false) both hides the row and marks it
        // completed.
        return !show;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(boolean receiveStatus) {
        this.receiveStatus = receiveStatus;
    }
}
