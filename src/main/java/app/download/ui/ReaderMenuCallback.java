/*
 * Contract that receives a book id and an activity to attach.
 */
package app.download.ui;

import android.app.Activity;

public interface ReaderMenuCallback {

    void setBookId(String bookId);

    void attachActivity(Activity activity);
}
