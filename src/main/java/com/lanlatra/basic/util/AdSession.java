/*
 * Handle to a running ad; its one method ends it.
 */
package com.lanlatra.basic.util;

/**
 * An ad that is being loaded or shown, such as a reward video: destroy drops it, and its listener
 * hears nothing more.
 */
public interface AdSession {
    void destroy();
}
