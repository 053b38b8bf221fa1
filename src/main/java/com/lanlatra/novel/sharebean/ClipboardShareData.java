/*
 * Holds share data read from the clipboard, with a check that tells it apart by its channel.
 */
package com.lanlatra.novel.sharebean;

/**
 * What a share page puts on the clipboard: the channel it came from, the sharer's invite code
 * and the shared book.
 */
public class ClipboardShareData {
    public String channel;
    public String inviteCode;
    public Long bookId;

    /**
     * Share data names its channel; any other JSON that happens to parse does not.
     */
    public boolean isValid() {
        // Null and the empty string both fail, so a blank channel counts as no share data.
        return channel != null && !channel.isEmpty();
    }
}
