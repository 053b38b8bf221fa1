package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Stand-in for the X5 browser core's WebView (com.tencent.smtt, not served): with no X5 core here,
 * it is the system android.webkit.WebView, which takes this package's clients too.
 */
public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the page; a missing address loads nothing.
     */
    @Override
    public void loadUrl(@Nullable String url) {
        if (url != null) {
            super.loadUrl(url);
        }
    }
}
