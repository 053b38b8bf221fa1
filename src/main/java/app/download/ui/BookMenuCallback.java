/*
 * BookShelfModule registers a BookShareMenu instance under this interface in Services.
 */
package app.download.ui;

import android.content.Context;

import com.lanlatra.novel.sharebean.reader.CollBookBean;

public interface BookMenuCallback {

    void showBookMenu(Context context, CollBookBean collBookBean);
}
