/*
 * Click handler for the whole-book option of the download menu. It starts a download built from
 * the book alone through ChapterStore, closes the menu dialog, then runs the optional callback.
 */
package app.bookshelf.download;

import android.view.View;

import com.lanlatra.novel.sharebean.BookDownload;
import com.lanlatra.novel.sharebean.reader.CollBookBean;

import app.novel.base.dialog.MenuDialog;
import app.novel.main.feature.bookshelf.chapter.ChapterStore;

import kotlin.jvm.functions.Function0;

public final class DownloadAllClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ChapterStore.instance.startDownload(new BookDownload(this.collBookBean));
        this.dialog.dismiss();
        Function0 function = this.callback;
        if (function != null) {
            function.invoke();
        }
    }

    public final CollBookBean collBookBean;

    public final MenuDialog dialog;

    /**
     * May be null; in that case a click only starts the download and dismisses the dialog.
     */
    public final Function0 callback;

    public DownloadAllClickListener(CollBookBean collBookBean, MenuDialog dialog, Function0 callback) {
        this.collBookBean = collBookBean;
        this.dialog = dialog;
        this.callback = callback;
    }
}
