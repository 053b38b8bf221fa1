/*
 * Extends the page loader with a generated cover page in front of chapter 0, chapter preloading
 * through the callback, saving of reading progress to the bookshelf store, and an error page with
 * a tappable reload button. Loading chapter 0 inserts a CoverPage at index 0, and drawContent and
 * drawBackground render that page through drawCoverPage instead of text. Chapter moves call
 * preloadRange, which asks the callback for the uncached chapters around the current one.
 * drawError builds reloadButtonRect, and onTouch hit-tests that rectangle to call retryCallback.
 * One lazily built TextPaint serves both cover and error drawing.
 */
package app.reader.page;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.lanlatra.novel.modules.reader.pagewidget.PageMode;
import com.lanlatra.novel.modules.reader.pagewidget.PageView;
import com.lanlatra.novel.sharebean.reader.BookChapterBean;
import com.lanlatra.novel.sharebean.reader.CollBookBean;
import com.lanlatra.novel.sharebean.reader.TxtChapter;
import com.lanlatra.novel.sharebean.reader.TxtPage;

import base.util.FormatUtil;
import app.novel.base.util.LayoutUtils;
import base.util.ListUtils;
import app.basic.util.ResourceUtil;
import app.novel.basic.util.TimeUtils;
import app.novel.bookshelf.BookshelfSession;
import app.resource.R;
import app.novel.reader.ui.widget.page.anim.PageAnimation;
import app.novel.reader.ui.widget.page.anim.SlidePageAnimation;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

public class CoverPageLoader extends PageLoader {

    /**
     * Invoked with touchIndex when a press starts inside the reload button and is released there
     * without moving past the touch slop.
     */
    public Function1<Integer, Void> retryCallback;
    /**
     * Touch state shared across the down, move and up events of one gesture on the reload button;
     * onTouch only ever sets touchIndex to 0.
     */
    public int touchIndex;
    public boolean touchDown;
    public boolean touchMoved;
    public float downX;
    public float downY;

    public float getCoverHeight() {
        return coverHeight;
    }

    public float getCoverWidth() {
        return coverWidth;
    }

    /**
     * Cover rectangle size in pixels, set to 250dp by 190dp in the constructor and read through
     * the getters by drawCoverPage.
     */
    public float coverHeight;
    public float coverWidth;

    public TextPaint textPaint;
    /**
     * Both are built on first use in drawError and then reused, so they keep the view width they
     * were built with.
     */
    public StaticLayout errorLayout;
    public Rect reloadButtonRect;

    /**
     * Frame drawn behind the cover page, loaded on the first drawCoverPage call.
     */
    public Drawable coverDrawable;

    public int authorColor;
    /**
     * When set, drawn in place of the plain cover rectangle.
     */
    public Drawable customBackground;
    public int titleColor;
    public int dateColor;
    public int typeColor;
    public int errorColor;
    public int reloadButtonColor;


    /**
     * Field initializers run after the super constructor returns, so the inherited context is
     * already available here.
     */
    public float titleTextSize = ResourceUtil.dpToPxF(context, 20);
    public float authorTextSize = ResourceUtil.dpToPxF(context, 16);

    /**
     * Page animation seen on the last cover draw; a different instance makes drawCoverPage
     * recompute the frame bounds.
     */
    public PageAnimation lastPageAnim;

    public CoverPageLoader(PageView pageView, CollBookBean collBookBean) {
        super(pageView, collBookBean);
        coverHeight = ResourceUtil.dpToPxF(context, 250);
        coverWidth = ResourceUtil.dpToPxF(context, 190);
        authorColor = 0xff666666;
        titleColor = 0xff333333;
        dateColor = 0xff999999;
        typeColor = 0xff8a8a8a;
        errorColor = 0xff4f4f4f;
        reloadButtonColor = 0xff555555;
    }

    /**
     * After the base reload, requests the neighbouring chapters; the base result is returned
     * unchanged.
     */
    @Override
    public boolean reloadChapter() {
        boolean can = super.reloadChapter();
        preloadNextChapter();

        return can;
    }

    /**
     * The preload depends on mode: 2 requests the next two chapters, 1 the window around the
     * current one, and any other value requests nothing.
     */
    @Override
    public boolean nextChapter() {
        boolean can = super.nextChapter();
        if (mode == 2) {
            preloadNextChapters();
        } else if (mode == 1) {
            preloadNextChapter();
        }
        return can;
    }

    /**
     * Mode 2 requests the chapters before the current one; mode 1 uses the same window as
     * nextChapter.
     */
    @Override
    public boolean prevChapter() {
        boolean can = super.prevChapter();
        if (mode == 2) {
            preloadPreviousChapters();
        } else if (mode == 1) {
            preloadNextChapter();
        }

        return can;
    }


    /**
     * Picks the chapter to open, converts the book's chapters to TxtChapter, notifies the
     * callback, and opens the chapter unless one is already open. Nothing happens when the book
     * has no chapter list.
     */
    @Override
    public void refreshChapterList() {
        List<BookChapterBean> chapters = collBook.getBookChapters();
        if (chapters == null) {
            return;
        }
        int size = chapters.size();

        // With no saved chapter, the index comes from the book's last chapter index, else from the
        // record's chapter id, else 0; with a saved chapter the current index is kept.
        if (readRecord.getSavedChapter() == null) {
            if (collBook.getLastChapterIndex() != null) {
                chapterIndex = collBook.getLastChapterIndex();
            } else {
                final String chapterId = readRecord.chapterId;
                if (chapterId == null) {
                    chapterIndex = 0;
                } else {
                    // indexOfFirst yields -1 when no id matches, and the clamp below turns that
                    // into 0.
                    chapterIndex = CollectionsKt.indexOfFirst(chapters, c -> chapterId.equals(c.getId()));
                }
            }
        }

        // Clamps the index into the list; for example, an index of 12 with 10 chapters becomes 9.
        if (chapterIndex >= size) {
            chapterIndex = size - 1;
        } else if (chapterIndex < 0) {
            chapterIndex = 0;
        }

        // The record is written only when it has no saved chapter or its index differs from the
        // chosen one.
        if (readRecord.getSavedChapter() == null || readRecord.getChapterIndex() != chapterIndex) {
            readRecord.setChapterIndex(chapterIndex);
        }
        this.chapters = convertChapters(chapters);
        // Marks progress as changed so that saveRecord writes it.
        dirty = true;
        if (callback != null) {
            callback.onChaptersLoaded(this.chapters);
        }
        if (isChapterOpened()) {
            return;
        }
        openChapter();
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Created lazily and shared by cover and error drawing, so each drawer sets size, color and
     * alignment before use.
     */
    public final TextPaint getTextPaint() {
        if (textPaint == null) {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
        }
        return textPaint;
    }


    /**
     * Returns null when the list is missing or the index is out of range.
     */
    public final String getChapterTitle() {
        if (chapters != null && chapterIndex >= 0 && chapters.size() > chapterIndex) {
            return chapters.get(chapterIndex).getTitle();
        }
        return null;
    }


    /**
     * Requests the current chapter and the ones directly before and after it, clamped to the list;
     * index 5 of 10 gives preloadRange(4, 6, 5), and index 0 gives (0, 1, 0).
     */
    public final void preloadNextChapter() {
        if (callback == null) {
            return;
        }
        int to = chapterIndex;
        if (to < chapters.size()) {
            to++;
            if (to >= chapters.size()) {
                to = chapters.size() - 1;
            }
        }
        int from = chapterIndex;
        if (from != 0) {
            from--;
            if (from < 0) {
                from = 0;
            }
        }
        preloadRange(from, to, chapterIndex);
    }

    /**
     * Requests the two chapters after the current one; index 5 of 10 gives preloadRange(6, 7, 6).
     * Nothing is requested when the current chapter is the last.
     */
    public final void preloadNextChapters() {
        if (callback == null) {
            return;
        }
        int from = chapterIndex + 1;
        int to = from + 1;
        if (from >= chapters.size()) {
            return;
        }

        if (to > chapters.size()) {
            to = chapters.size() - 1;
        }

        preloadRange(from, to, chapterIndex + 1);
    }

    /**
     * Requests the current chapter and the two before it; index 5 gives preloadRange(3, 5, 4),
     * index 1 gives (0, 1, 0), and index 0 requests nothing.
     */
    public final void preloadPreviousChapters() {
        if (callback == null) {
            return;
        }
        int from = chapterIndex - 2;
        int to = chapterIndex;
        if (from < 0) {
            from = 0;
        }
        preloadRange(from, to, chapterIndex - 1);
    }


    /**
     * Acts only when the base handler did not take the event and either mode is 3, or the reload
     * button exists while the touch flag is 3 or the view scrolls. It then tracks a tap on the
     * reload button: a TRUE result claims the event, and a drag past the touch slop hands it back.
     */
    @Override
    public PageView.TouchResult onTouch(MotionEvent event) {
        PageView.TouchResult result = super.onTouch(event);
        if (result == PageView.TouchResult.NOT) {
            PageAnimation.TouchInfo pageTouchInfo = pageView.animController.getTouchInfo();
            if (mode == 3 || ((pageTouchInfo != null && pageTouchInfo.getFlag() == 3 || pageMode == PageMode.SCROLL) && reloadButtonRect != null)) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // A down inside the button starts a new gesture and resets the moved flag;
                        // a down elsewhere clears touchDown so the later up does not retry.
                        if (TouchUtil.isInRect(event, reloadButtonRect)) {
                            touchIndex = 0;
                            touchDown = true;
                            touchMoved = false;
                            downX = event.getX();
                            downY = event.getY();
                            return PageView.TouchResult.TRUE;
                        } else {
                            touchDown = false;
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!touchMoved) {
                            // A move counts once either axis exceeds the touch slop, so a drag
                            // never ends as a tap.
                            if (Math.abs(downX - event.getX()) > viewConfig.getScaledTouchSlop() || Math.abs(downY - event.getY()) > viewConfig.getScaledTouchSlop()) {
                                touchMoved = true;
                            }
                        }
                        // Once the finger has moved, the gesture no longer belongs to the button
                        // and is returned as NOT.
                        if (touchMoved) {
                            return PageView.TouchResult.NOT;
                        } else if (touchDown) {
                            return PageView.TouchResult.TRUE;
                        }
                    case MotionEvent.ACTION_UP:
                        // Retry fires only for a press that began in the button and never passed
                        // the slop.
                        if (!touchMoved && touchDown) {
                            if (retryCallback != null) {
                                retryCallback.invoke(touchIndex);
                            }
                            return PageView.TouchResult.TRUE;
                        }
                        break;
                    default:
                        break;
                }
            }

        }
        return result;
    }

    /**
     * Copies the book id, title, link and id of each chapter into a new TxtChapter, keeping the
     * list order.
     */
    public final List<TxtChapter> convertChapters(List<BookChapterBean> bookChapters) {
        List<TxtChapter> chapters = new ArrayList<>(bookChapters.size());
        for (BookChapterBean bean : bookChapters) {
            TxtChapter txtChapter = new TxtChapter();

            txtChapter.bookId = bean.getBookId();
            txtChapter.title = bean.getTitle();
            txtChapter.link = bean.getLink();
            txtChapter.id = bean.getId();
            chapters.add(txtChapter);
        }
        return chapters;
    }

    /**
     * Clamps from and to into the list, then gathers chapters without cached data: first center
     * through to, then from up to center. They go to the callback in one request, and nothing is
     * sent when all are cached. Callers check that callback is not null. For example, (4, 6, 5)
     * with only chapter 6 uncached requests [6].
     */
    public final void preloadRange(int from, int to, int center) {

        if (from < 0) {
            from = 0;
        }

        if (to >= chapters.size()) {
            to = chapters.size() - 1;
        }
        List<TxtChapter> preloadList = new ArrayList<>();
        // When center is below from, this pass is skipped and the loop below runs no iterations,
        // so nothing is gathered.
        if (from <= center) {
            for (int i = center; i <= to; i++) {
                TxtChapter chapter = chapters.get(i);
                if (!hasChapterData(chapter)) {
                    preloadList.add(chapter);
                }
            }
        }
        for (int i = from; i < center; i++) {
            TxtChapter chapter = chapters.get(i);
            if (!hasChapterData(chapter)) {
                preloadList.add(chapter);
            }
        }
        if (!preloadList.isEmpty()) {
            callback.requestChapters(preloadList);
        }
    }

    /**
     * Cache state, and below the chapter text, both come from the bookshelf store, keyed by this
     * book's id.
     */
    @Override
    public boolean hasChapterData(TxtChapter chapter) {
        return BookshelfSession.Store.isChapterCached(collBook.getBookId(), chapter.id);
    }

    @Override
    public BufferedReader getChapterReader(TxtChapter txtChapter) {
        return BookshelfSession.Store.getChapterReader(collBook.getBookId(), txtChapter);
    }

    /**
     * Redraws the page so the new background shows at once.
     */
    public void setCustomBackground(Drawable customBackground) {
        this.customBackground = customBackground;
        pageView.refreshPage(false);
    }

    /**
     * Passes on only the chapter at the current index, compared by identity; if that lookup
     * throws, the chapter is passed on anyway.
     */
    @Override
    public void onChapterLoaded(TxtChapter chapter) {
        try {
            if (chapters.get(chapterIndex) == chapter) {
                super.onChapterLoaded(chapter);
            }
        } catch (Throwable throwable) {
            super.onChapterLoaded(chapter);
        }
    }

    public void setRetryCallback(Function1<Integer, Void> retryCallback) {
        this.retryCallback = retryCallback;
    }

    /**
     * Writes progress only when a book exists and dirty is set; both paths return true.
     */
    @Override
    public boolean saveRecord() {
        if (collBook == null || !dirty) {
            return true;
        }

        // The book keeps the read time in seconds and the record below keeps it in milliseconds,
        // both from the same clock reading.
        collBook.setUpdated(false);
        final long time = System.currentTimeMillis();
        collBook.setLastReadTime(time / 1000);
        collBook.setLastChapterIndex(chapterIndex);
        if (collBook.isInShelf()) {
            BookshelfSession.Store.saveBook(collBook, true, true, false);
        }
        readRecord.bookId = collBook.getBookId();
        readRecord.setChapterIndex(chapterIndex);
        readRecord.cover = collBook.getCover();
        readRecord.bookName = collBook.getTitle();
        readRecord.isLocal = false;
        readRecord.setBook(collBook);
        // The chapter id and name are taken only when the current index exists in the list; the
        // last chapter's title is stored as the latest chapter name.
        List<BookChapterBean> chapters = collBook.getBookChapters();
        if (chapters != null && !chapters.isEmpty()) {
            BookChapterBean chapterBean = ListUtils.getOrNull(chapters, chapterIndex);
            if (chapterBean != null) {
                readRecord.chapterId = chapterBean.getId();
                readRecord.readChapterName = chapterBean.getTitle();
            }
            readRecord.lastChapterName = chapters.get(chapters.size() - 1).getTitle();
        }

        readRecord.lastRead = time;
        // In scroll mode the position comes from the scroller; otherwise it comes from the current
        // page, or is 0 when there is none.
        if (pageMode == PageMode.SCROLL) {
            readRecord.setPagePosition(pageView.scroller.getCurrentPosition());
        } else {
            if (currentPage != null) {
                readRecord.setPagePosition(currentPage.position);
            } else {
                readRecord.setPagePosition(0);
            }
        }
        readRecord.setModified(true);

        BookshelfSession.Store.saveRecord(readRecord);
        return true;
    }

    @Override
    public boolean checkPage(TxtPage page) {
        // Every page of chapter 0 passes, including the inserted cover page.
        return super.checkPage(page) || chapterIndex == 0;
    }

    @Override
    public Float getProgress() {
        // Progress is the share of chapters reached, counting the current one: index 4 of 10
        // chapters gives 0.5. Returns null when the book has no chapter list.
        final List<BookChapterBean> chapters = collBook.getBookChapters();
        if (chapters == null) {
            return null;
        }
        return (float) (chapterIndex + 1) / collBook.getChapterCount();
    }

    /**
     * 绘制封面页
     */
    public void drawCoverPage(Canvas canvas) {
        // The frame is loaded once, and its bounds are set only when the page animation instance
        // changes.
        if (coverDrawable == null) {
            //绘制边框
            coverDrawable = ContextCompat.getDrawable(context, R.drawable.bg_read_first_cover_frame);
        }
        boolean slidePage = false;
        // A slide animation places the frame from the top down to contentHeight with the cover
        // 50dp down; other animations place it from 20dp down to 15dp above the view bottom, with
        // the cover 80dp down.
        if (lastPageAnim != null && lastPageAnim == pageView.getPageAnim()) {
            slidePage = lastPageAnim instanceof SlidePageAnimation;
        } else {

            lastPageAnim = pageView.getPageAnim();
            slidePage = lastPageAnim instanceof SlidePageAnimation;
            if (slidePage) {
                coverDrawable.setBounds(ResourceUtil.dpToPx(context, 15), ResourceUtil.dpToPx(context, 0),
                        viewWidth - ResourceUtil.dpToPx(context, 20), contentHeight - ResourceUtil.dpToPx(context, 0));
            } else {
                coverDrawable.setBounds(ResourceUtil.dpToPx(context, 15), ResourceUtil.dpToPx(context, 20),
                        viewWidth - ResourceUtil.dpToPx(context, 20), viewHeight - ResourceUtil.dpToPx(context, 15));
            }
        }
        float top = ResourceUtil.dpToPxF(context, slidePage ? 50 : 80);
        coverDrawable.draw(canvas);

        // Without a chapter list only the frame is drawn.
        final List<BookChapterBean> chapters = collBook.getBookChapters();
        if (chapters == null) {
            return;
        }

        TextPaint paint = getTextPaint();
        paint.setTextAlign(Paint.Align.CENTER);

        int coverRectWidth = coverDrawable.getIntrinsicWidth();
        int coverRectHeight = coverDrawable.getIntrinsicHeight();


        float padding = ResourceUtil.dpToPxF(context, 20);

        float coverWidth = getCoverWidth();
        float coverHeight = getCoverHeight();

        // Centers the cover horizontally; for example, viewWidth 1080 and a 570px cover give a
        // left edge of 255.
        float centerPadding = (viewWidth / 2.0f - coverWidth / 2.0f);
        float coverLeft = centerPadding;
        float coverTop = top;
        paint.setColor(ContextCompat.getColor(context, R.color.colorDefaultLine));
        // A custom background fills the cover rectangle; otherwise a rectangle in the line color
        // is drawn.
        if (customBackground != null) {
            customBackground.setBounds((int) coverLeft, (int) coverTop, (int) (coverLeft + coverWidth), (int) (coverTop + coverHeight));
            customBackground.draw(canvas);
        } else {
            canvas.drawRect(coverLeft, coverTop, coverLeft + coverWidth, coverTop + coverHeight, paint);
        }
        paint.setTextSize(titleTextSize);
        paint.setColor(titleColor);

        // 标题
        int titleWidth = (int) (coverRectWidth - padding * 4);

        // View宽度的一半
        float left = viewWidth / 2.0f;
        // Text starts 20dp below the cover, with the origin moved to the view's horizontal center;
        // the title wraps at the frame's intrinsic width minus four paddings.
        float top2 = coverTop + coverHeight + ResourceUtil.dpToPxF(context, 20);

        StaticLayout titleLayout = LayoutUtils.create(collBook.getTitle(), paint, titleWidth, Layout.Alignment.ALIGN_NORMAL, 0, 1.2f);
        // Translations below accumulate, so the author line follows the title height plus 10dp;
        // restore drops them all.
        canvas.save();
        canvas.translate(left, top2);
        titleLayout.draw(canvas);
        canvas.translate(0, titleLayout.getHeight() + ResourceUtil.dpToPxF(context, 10));

        paint.setColor(authorColor);
        paint.setTextSize(authorTextSize);
        StaticLayout authorLayout = LayoutUtils.create("作者/" + collBook.getAuthor(),
                paint, (int) coverWidth, Layout.Alignment.ALIGN_NORMAL, 0, 1.2f);
        authorLayout.draw(canvas);
        paint.setColor(dateColor);
        // The publish time is scaled by 1000 before it is formatted as year-month-day.
        StaticLayout date = LayoutUtils.create("上架/" + TimeUtils.format(collBook.getPublishTime() * 1000L, "yyyy-MM-dd"),
                paint, (int) coverWidth, Layout.Alignment.ALIGN_NORMAL, 0, 1.2f);
        // The date goes below the author, by the author layout's height plus 10dp.
        canvas.translate(0, authorLayout.getHeight() + ResourceUtil.dpToPxF(context, 10));
        date.draw(canvas);
        canvas.restore();
        //更多信息
        String chapterMax = this.collBook.getChapterCount() + "章";
        String category = this.collBook.getCategory() == null ? "未知" : this.collBook.getCategory();
        paint.setTextSize(titleTextSize);
        paint.setColor(authorColor);
        // This row is placed from the frame's intrinsic height rather than the view height: 120dp
        // above it with a slide animation, 70dp otherwise. Chapter count and category sit at a
        // quarter and three quarters of the width, moved inward by the padding.
        float moreInfoTop = coverRectHeight - ResourceUtil.dpToPxF(context, slidePage ? 120 : 70);
        canvas.drawText(chapterMax, (int) (viewWidth * 0.25d + padding), moreInfoTop, paint);
        canvas.drawText(category, (int) (viewWidth * 0.75 - padding), moreInfoTop, paint);

        // The status and label row goes 32dp lower.
        moreInfoTop += ResourceUtil.dpToPxF(context, 32);

        paint.setTextSize(authorTextSize);
        paint.setColor(typeColor);

        canvas.drawText(FormatUtil.formatStatus(collBook.getStatus()), (int) ((viewWidth * 0.25d) + padding), moreInfoTop, paint);
        canvas.drawText("类型", (int) ((viewWidth * 0.75) - padding), moreInfoTop, paint);
    }

    @Override
    public void setNightMode(boolean dark) {
        if (dark) {
            titleColor = 0xff666666;
            errorColor = 0xff666666;
            authorColor = 0xff666666;
            dateColor = 0xff666666;
            typeColor = 0xff666666;
        } else {
            titleColor = 0xff333333;
            errorColor = 0xff4f4f4f;
            authorColor = 0xff666666;
            dateColor = 0xff999999;
            typeColor = 0xff8a8a8a;
        }
        super.setNightMode(dark);
    }

    @Override
    public int getPageOffset() {
        if (chapterIndex == 0) {
            if (currentPage instanceof CoverPage) {
                return 0;
            }
            return 1;
        }
        return 0;
    }

    @Override
    public TxtPageList loadPageList(int chapterIndex) {
        TxtPageList chapterContent = super.loadPageList(chapterIndex);
        if (chapterIndex == 0) {
            if (chapterContent == null) {
                chapterContent = new TxtPageList();
                chapterContent.setFullScreen(true);
                chapterContent.add(new TxtPage());
            }
            if (chapterContent.getMode() == 2) {
                chapterContent.setMode(3);
            } else {
                chapterContent.setMode(1);
            }

            // the cover page takes index 0, so the following pages are renumbered
            chapterContent.add(0, new CoverPage());
            // Content pages take positions 1 to size-1 after the cover; three pages become
            // positions 1, 2 and 3, and the cover keeps 0 from its constructor.
            for (int i = 1; i < chapterContent.size(); i++) {
                chapterContent.get(i).position = i;
            }

        }

        return chapterContent;
    }

    @Override
    public void drawBackground(Canvas canvas, TxtPage page, boolean updateContent) {
        // The cover page clears to backgroundPaint only on full redraws, not on content updates.
        if (page instanceof CoverPage) {
            if (!updateContent) {
                canvas.drawRect(0, 0, viewWidth, viewHeight, backgroundPaint);
            }
        } else {
            super.drawBackground(canvas, page, updateContent);
        }
    }

    @Override
    public void drawContent(Canvas canvas, PageAnimation.TouchInfo pageTouchInfo,
                            TxtPage currentPage, TxtPageList pages) {


        // The cover is drawn by drawCoverPage and its touch info is flagged 2; every other page
        // uses the base drawing.
        if (currentPage instanceof CoverPage) {

            this.drawCoverPage(canvas);
            pageTouchInfo.setFlag(2);
        } else {
            super.drawContent(canvas, pageTouchInfo, currentPage, pages);

        }
    }

    @Override
    public boolean drawError(Canvas canvas, String title) {
        // The title falls back to the current chapter's title, and nothing is drawn for it when
        // both are null.
        if (title == null) {
            title = getChapterTitle();
        }
        if (title != null) {
            // The baseline sits textOffset below the font's top; modes other than scroll also add
            // viewHeightBase.
            float startY = textOffset + ((pageMode == PageMode.SCROLL) ? -fontPaint.getFontMetrics().top : viewHeightBase - fontPaint.getFontMetrics().top);
            canvas.drawText(title, textX, startY, titlePaint);
        }

        TextPaint paint = getTextPaint();
        paint.setTextSize(ResourceUtil.spToPx(context, 16));
        paint.setColor(errorColor);
        paint.setTextAlign(Paint.Align.LEFT);
        // The message wraps at the view width minus 96dp and is shifted 48dp right, leaving equal
        // margins; its bottom sits at the vertical center.
        if (errorLayout == null) {
            errorLayout = LayoutUtils.createDefault("抱歉 QAQ，该章节内容显示错误请尝试重新加载",
                    paint, viewWidth - ResourceUtil.dpToPx(context, 96), Layout.Alignment.ALIGN_CENTER);
        }
        canvas.save();
        final float centerHeight = (float) viewHeight / 2;
        canvas.translate(ResourceUtil.dpToPx(context, 48), centerHeight - errorLayout.getHeight());
        errorLayout.draw(canvas);
        canvas.restore();

        final float buttonTop = centerHeight + ResourceUtil.dpToPxF(context, 18);
        final int buttonWidth = ResourceUtil.dpToPx(context, 43);
        // The button is centered with a width of half the view minus 43dp; viewWidth 1080 and a
        // 129px offset give width 411 and left 335. It is built once, and onTouch hit-tests it.
        if (reloadButtonRect == null) {

            int left = viewWidth / 2 - (viewWidth / 2 - buttonWidth) / 2;
            int buttonHeight = ResourceUtil.dpToPx(context, 37);
            reloadButtonRect = new Rect(left, (int) buttonTop, left + viewWidth / 2 - buttonWidth, (int) buttonTop + buttonHeight);
        }

        // textPaint is not null here because getTextPaint ran above.
        textPaint.setColor(reloadButtonColor);
        canvas.drawRect(reloadButtonRect, textPaint);
        float textSize = ResourceUtil.dpToPxF(context, 17);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);

        canvas.save();
        canvas.translate(reloadButtonRect.left, reloadButtonRect.top);
        String reloadText = "重新加载";
        // The label is centered by its measured width, with its baseline 24dp below the button
        // top.
        canvas.drawText(reloadText,
                (reloadButtonRect.width() / 2.0f) - (textPaint.measureText(reloadText)) / 2f,
                ResourceUtil.dpToPx(context, 24),
                textPaint);
        canvas.restore();
        return true;
    }
}
