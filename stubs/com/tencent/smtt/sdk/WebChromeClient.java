package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

/**
 * Stand-in for the X5 browser core's WebChromeClient (com.tencent.smtt, not served): the system
 * WebView's progress, title and console events are handed on with this package's types.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    @Override
    public final void onProgressChanged(android.webkit.WebView view, int newProgress) {
        onProgressChanged((WebView) view, newProgress);
    }

    @Override
    public final void onReceivedTitle(android.webkit.WebView view, String title) {
        onReceivedTitle((WebView) view, title);
    }

    @Override
    public final boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
        return onConsoleMessage(new ConsoleMessage(consoleMessage));
    }
}
