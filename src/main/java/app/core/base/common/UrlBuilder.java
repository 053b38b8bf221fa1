/*
 * Parses the address and appends channel and invite_code query parameters, leaving out any that
 * are null; info itself must not be null.
 */
package app.core.base.common;

import android.net.Uri;

import com.lanlatra.novel.sharebean.ChannelInfo;

public final class UrlBuilder {
    private UrlBuilder() {
    }

    /**
     * The address with the channel and invite code that brought the user, where known.
     */
    public static String build(String url, ChannelInfo info) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (info.channel != null) {
            // The builder encodes the value. For example, "h5/invite?a=1" with channel "c" becomes
            // "h5/invite?a=1&channel=c".
            builder.appendQueryParameter("channel", info.channel);
        }
        if (info.inviteCode != null) {
            builder.appendQueryParameter("invite_code", info.inviteCode);
        }
        return builder.build().toString();
    }
}
