/*
 * Click handler for the 50-chapter option of the download menu. It builds a BookDownload from the
 * book, the chapter index captured when the menu was opened, and 50, matching its menu item's
 * label. It then starts that download, dismisses the dialog and runs the optional callback.
 */
package app.bookshelf.download;

import android.view.View;

import com.lanlatra.novel.sharebean.BookDownload;
import com.lanlatra.novel.sharebean.reader.CollBookBean;

import app.novel.base.dialog.MenuDialog;
import app.novel.main.feature.bookshelf.chapter.ChapterStore;

import kotlin.jvm.functions.Function0;

public final class DownloadFrom50ClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // The download starts before the dialog is dismissed; the callback runs last and is
        // skipped when null.
        ChapterStore.instance.startDownload(new BookDownload(this.collBookBean, this.chapterIndex, 50));
        this.dialog.dismiss();
        Function0 function = this.callback;
        if (function != null) {
            function.invoke();
        }
    }

    public final CollBookBean collBookBean;

    public final int chapterIndex;

    public final MenuDialog dialog;

    public final Function0 callback;

    public DownloadFrom50ClickListener(CollBookBean collBookBean, int chapterIndex, MenuDialog dialog, Function0 callback) {
        this.collBookBean = collBookBean;
        this.chapterIndex = chapterIndex;
        this.dialog = dialog;
        this.callback = callback;
    }
}
