/*
 * Welfare state holder: five read-only task flags, a watched-video count that can be changed
 * locally, and a remaining count that can only be set.
 */
package com.lanlatra.modules.welfare.bean;

/**
 * The user's welfare state from the server: which one-off tasks are still open, and how many
 * reward videos were watched today.
 */
public class WelfareConfig {
    /**
     * All five flags are false until filled in.
     */
    private boolean firstTaskAvailable;
    private boolean secondTaskAvailable;
    private boolean thirdTaskAvailable;
    private boolean introTaskAvailable;
    private boolean notifyTaskAvailable;
    /**
     * Has a setter, unlike the task flags, so local code can change it.
     */
    private int videoCount;
    /** Reward videos still open today, when a screen has worked it out. */
    private int remainingVideoTimes;

    public boolean isFirstTaskAvailable() {
        return firstTaskAvailable;
    }

    public boolean isSecondTaskAvailable() {
        return secondTaskAvailable;
    }

    public boolean isThirdTaskAvailable() {
        return thirdTaskAvailable;
    }

    public boolean isIntroTaskAvailable() {
        return introTaskAvailable;
    }

    public boolean isNotifyTaskAvailable() {
        return notifyTaskAvailable;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setRemainingVideoTimes(int remainingVideoTimes) {
        this.remainingVideoTimes = remainingVideoTimes;
    }
}
