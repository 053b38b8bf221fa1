/*
 * A plain chapter record for the pager, with all fields public and settable and a getter for the
 * title only.
 */
package com.lanlatra.novel.sharebean.reader;

/**
 * A chapter as the reader pages it: its book, title, id (its index) and the address of its text.
 */
public class TxtChapter {
    public String bookId;
    public String title;
    public String link;
    public String id;

    public String getTitle() {
        return title;
    }
}
