/*
 * A page of laid-out text with two checks: one for content and one for having a place in the
 * chapter.
 */
package com.lanlatra.novel.sharebean.reader;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a chapter: its position in the chapter's page list, the chapter title when the page
 * begins the chapter, and its lines of text.
 */
public class TxtPage {
    public int position;
    public String title;
    public List<String> lines = new ArrayList<>();

    public boolean hasText() {
        // A title alone counts as text, so a heading page with no lines is not empty.
        return !lines.isEmpty() || title != null;
    }

    /** A page that has a place in a chapter (an ad page has none). */
    public boolean isValid() {
        return position >= 0;
    }
}
