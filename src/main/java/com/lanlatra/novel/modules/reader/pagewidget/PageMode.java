/*
 * PageView picks its turn animation, or a scrolling list, from these values.
 */
package com.lanlatra.novel.modules.reader.pagewidget;

/** How pages turn: one covers the next, both slide, or the pages scroll as one list. */
public enum PageMode {
    COVER, SLIDE, SCROLL
}
