/*
 * Holds one process-wide channel record, created once and shared by every caller, which share data
 * from the clipboard fills in.
 */
package com.lanlatra.novel.sharebean;

/**
 * The channel that brought the user, and the invite code that came with it.
 */
public class ChannelInfo {
    private static final ChannelInfo INSTANCE = new ChannelInfo();

    public String channel;
    public String inviteCode;

    public static ChannelInfo getInstance() {
        return INSTANCE;
    }

    /**
     * The channel is always replaced, even by null, but an invite code already held survives share
     * data that brings none.
     */
    public void applyShareData(ClipboardShareData shareData) {
        channel = shareData.channel;
        if (shareData.inviteCode != null) {
            inviteCode = shareData.inviteCode;
        }
    }
}
