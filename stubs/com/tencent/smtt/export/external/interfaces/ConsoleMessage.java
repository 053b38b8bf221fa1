package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 browser core's ConsoleMessage (com.tencent.smtt, not served): a page's
 * console line from the system WebView, written as "level source:line message".
 */
public class ConsoleMessage {
    /**
     * Only toString is given, not the X5 type's message and line getters.
     */
    private final android.webkit.ConsoleMessage message;

    public ConsoleMessage(android.webkit.ConsoleMessage message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message.messageLevel() + " " + message.sourceId() + ":" + message.lineNumber() + " " + message.message();
    }
}
