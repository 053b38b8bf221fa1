/*
 * Implements DownloadController by passing lookups, book adding and listener management straight
 * to the shared ChapterStore.instance, with ChapterLoader supplying chapter lists. Its only logic
 * of its own is in download. That method either starts a whole-book download at once or shows a
 * menu dialog. Each option item in the dialog carries a click listener that starts the chosen
 * download, dismisses the dialog and runs the callback.
 */
package app.bookshelf.download;

import android.app.Activity;

import com.lanlatra.novel.sharebean.BookDownload;
import com.lanlatra.novel.sharebean.reader.BookChapterBean;
import com.lanlatra.novel.sharebean.reader.CollBookBean;

import app.novel.R;
import app.novel.base.dialog.MenuDialog;
import app.basic.util.ResourceUtil;
import app.download.ui.DownloadController;
import app.bookshelf.chapter.ChapterLoader;
import app.novel.main.feature.bookshelf.chapter.ChapterStore;
import app.novel.main.theme.NightMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DownloadControllerImpl implements DownloadController {

    @Override
    public BookDownload getCurrentDownload() {
        return ChapterStore.instance.getCurrentDownload();
    }

    @Override
    public BookDownload getDownload(String bookId) {
        Intrinsics.checkNotNullParameter(bookId, "bookId");
        return ChapterStore.instance.getDownload(bookId);
    }

    @Override
    public List<BookChapterBean> getChapters(BookDownload bookDownload) {
        Intrinsics.checkNotNullParameter(bookDownload, "bookDownload");
        // Goes through ChapterLoader, so the list is read from the chapters file once and then
        // cached on the BookDownload.
        return ChapterLoader.loadChapters(bookDownload);
    }

    @Override
    public void addBook(CollBookBean collBookBean) {
        Intrinsics.checkNotNullParameter(collBookBean, "collBookBean");
        ChapterStore.instance.addBook(collBookBean);
    }

    @Override
    public void registerListener(DownloadController.DownloadListener downloadListener) {
        Intrinsics.checkNotNullParameter(downloadListener, "listener");
        ChapterStore.instance.registerListener(downloadListener);
    }

    @Override
    public void registerListener(DownloadController.DownloadListener downloadListener, boolean notify) {
        Intrinsics.checkNotNullParameter(downloadListener, "listener");
        ChapterStore.instance.registerListener(downloadListener, notify);
    }

    @Override
    public void unregisterListener(DownloadController.DownloadListener downloadListener) {
        // Unlike the other methods, this one makes no null check on the listener; it is passed on
        // as given.
        ChapterStore.instance.unregisterListener(downloadListener);
    }

    /**
     * With showDialog false, the whole book is queued immediately and callback runs right away.
     * With showDialog true, nothing starts until an option item is clicked, and callback runs only
     * from those items' listeners.
     */
    @Override
    public void download(boolean showDialog, Activity activity, CollBookBean collBookBean, int chapterIndex, Function0<Unit> callback) {
        float textSize;
        int themeId;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(collBookBean, "collBookBean");
        if (showDialog) {
            // Option text size is 17 dp converted to pixels for this activity.
            float size = ResourceUtil.dpToPx(activity, 17.0f);
            // The dialog theme follows the current night-mode setting.
            if (NightMode.isNightMode()) {
                themeId = R.style.AppTheme_Dialog_Night;
            } else {
                themeId = R.style.AppTheme_Dialog;
            }
            textSize = size;
            MenuDialog dialog = new MenuDialog(activity, themeId);
            dialog.setShowCancelButton(true);
            MenuDialog.Item titleItem = new MenuDialog.Item();
            // The first item is a non-clickable header that only labels the options below it.
            titleItem.setClickable(false);
            titleItem.setText("选择缓存章节方式");
            titleItem.setTextColor(app.novel.main.R.color.colorGray4);
            dialog.addItem(titleItem);
            MenuDialog.Item allItem = new MenuDialog.Item();
            allItem.setEnabled(true);
            allItem.setTextSize(textSize);
            allItem.setText("全本缓存");
            // Each option listener holds the same dialog so it can dismiss it after starting its
            // download. chapterIndex goes only to the 50- and 200-chapter options; the whole-book
            // option does not take it.
            allItem.setOnClickListener(new DownloadAllClickListener(collBookBean, dialog, callback));
            dialog.addItem(allItem);
            MenuDialog.Item item50 = new MenuDialog.Item();
            item50.setEnabled(true);
            item50.setTextSize(textSize);
            item50.setText("从当前章节缓存50章");
            item50.setOnClickListener(new DownloadFrom50ClickListener(collBookBean, chapterIndex, dialog, callback));
            dialog.addItem(item50);
            MenuDialog.Item item200 = new MenuDialog.Item();
            item200.setEnabled(true);
            item200.setTextSize(textSize);
            item200.setText("从当前章节缓存200章");
            item200.setOnClickListener(new DownloadFrom200ClickListener(collBookBean, chapterIndex, dialog, callback));
            dialog.addItem(item200);
            dialog.show();
            return;
        }
        // Same whole-book download that the first dialog option starts.
        ChapterStore.instance.startDownload(new BookDownload(collBookBean));
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public BookDownload createDownload(String bookId) {
        Intrinsics.checkNotNullParameter(bookId, "bookId");
        return ChapterStore.instance.createDownload(bookId);
    }


}
