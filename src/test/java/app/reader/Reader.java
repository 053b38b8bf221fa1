/*
 * Opens ReaderActivity for a made-up book through the same route the main screen uses and waits
 * for its first page. It then drives the page view with synthetic touches and draws frames into an
 * offscreen bitmap. Every reader test builds one Reader per book. tap, drag and touch all dispatch
 * MotionEvents to activity.pageView. tap and drag end by drawing, so the page the loader turned to
 * is laid out before the next check.
 */
package app.reader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanlatra.novel.modules.reader.ui.ReaderActivity;
import com.lanlatra.novel.sharebean.reader.CollBookBean;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.reader.page.PageLoader;
import testing.Routes;
import testing.TestServer;

/** Opens the reader from the main screen and works its page view as a finger would. */
final class Reader {
    final ActivityController<ReaderActivity> controller;
    final ReaderActivity activity;
    final android.app.Activity main;

    /**
     * The chapter count is 20 plus the numeric id, so Reader("4") gives 24 chapters and
     * Reader("24") gives 44; an id that is not a number throws NumberFormatException.
     */
    Reader(String bookId) {
        CollBookBean book = new CollBookBean();
        book.setBookId(bookId);
        book.setTitle("小说" + bookId);
        book.setAuthor("作家4");
        book.setChapterCount(20 + Integer.parseInt(bookId));
        main = TestServer.startMain().get();
        // Routes.started catches the intent the router builds from the main activity, and that
        // intent is then given to a new ReaderActivity.
        Intent intent = Routes.started(() -> ARouter.getInstance().build("/reader/detail")
                .withString("book_id", bookId).withSerializable("coll_book", book).navigation(main));
        controller = Robolectric.buildActivity(ReaderActivity.class, intent).setup();
        activity = controller.get();
        // The constructor returns only once the loader reports STATUS_FINISH and has a current
        // page, so callers can read pages straight away.
        TestServer.idleUntil(() -> loader().status == PageLoader.STATUS_FINISH && loader().currentPage != null);
    }

    app.reader.page.CoverPageLoader loader() {
        return activity.pageLoader;
    }

    /** Draws a frame of the page view, as the screen would. */
    void draw() {
        activity.pageView.draw(new Canvas(Bitmap.createBitmap(activity.pageView.getWidth(), activity.pageView.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.pageView.dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(float xFraction) {
        // Near the bottom, below an ad page's ad.
        float x = activity.pageView.getWidth() * xFraction;
        float y = activity.pageView.getHeight() * 0.95f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        draw();
    }

    /** Drags from the right to the left by the fraction of the width, then back by backFraction. */
    void drag(float fraction, float backFraction) {
        float w = activity.pageView.getWidth();
        float y = activity.pageView.getHeight() * 0.95f;
        touch(MotionEvent.ACTION_DOWN, w * 0.9f, y);
        touch(MotionEvent.ACTION_MOVE, w * (0.9f - fraction), y);
        // For drag(0.5f, 0.5f) on width w the finger goes down at 0.9w, moves to 0.4w and lifts at
        // 0.9w again, which takes the turn back; drag(0.5f, 0f) lifts at 0.4w.
        touch(MotionEvent.ACTION_UP, w * (0.9f - fraction + backFraction), y);
        draw();
    }
}
