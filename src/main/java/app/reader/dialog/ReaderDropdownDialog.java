/*
 * Shows the reader's top-right dropdown menu for bookmark, share, book detail and chapter error
 * actions. The constructor places the window using topOffset and labels the bookmark item from
 * whether a bookmark exists. Each click dismisses the dialog, calls hideTopBottom, then performs
 * its action through a callback, a registered service or an ARouter route.
 */
package app.reader.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.download.ui.BookMenuCallback;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import app.resource.ids.R;

import com.lanlatra.basic.widget.SimpleTextView;
import com.lanlatra.novel.sharebean.Bookmark;
import com.lanlatra.novel.sharebean.reader.CollBookBean;

import app.basic.dialog.BaseDialog;
import app.basic.util.ResourceUtil;
import app.novel.basic.util.ViewUtil;
import app.novel.basic.service.Services;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 顶部下拉菜单
 */
public final class ReaderDropdownDialog extends BaseDialog implements View.OnClickListener {

    public final int topOffset;
    public final CollBookBean collBook;
    public final Bookmark bookmark;
    /**
     * Caller-supplied actions; the dialog only invokes them and never inspects bookmark again
     * after choosing the label.
     */
    public final Function0<Unit> bookmarkCallback;
    public final Function0<Unit> hideTopBottom;
    public final Function0<Unit> showChapterErrorCallback;

    public ReaderDropdownDialog(Context context, int topOffset, CollBookBean collBookBean, Bookmark bookmark, Function0<Unit> bookmarkCallback, Function0<Unit> hideTopBottom, Function0<Unit> showChapterErrorCallback) {
        super(context);
        this.topOffset = topOffset;
        this.collBook = collBookBean;
        this.bookmark = bookmark;
        this.bookmarkCallback = bookmarkCallback;
        this.hideTopBottom = hideTopBottom;
        this.showChapterErrorCallback = showChapterErrorCallback;
        setContentView(R.layout.dialog_reader_dropdown_menu);
        Window window = getWindow();
        window.setWindowAnimations(R.style.Anim_Dialog_DropDown);
        // No dimming, so the reading page stays fully visible behind the menu.
        window.setDimAmount(0f);
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Pulls the menu 5dp above topOffset and 4dp in from the right edge, since gravity is
        // TOP|RIGHT; e.g. topOffset 200px on a 3x-density screen gives y 185.
        lp.y = this.topOffset - ResourceUtil.dpToPx(context, 5f);
        lp.x = ResourceUtil.dpToPx(context, 4f);
        // A null bookmark selects the add label and any bookmark the remove label;
        // bookmarkCallback decides what the tap actually does.
        ViewUtil.setTextRes((SimpleTextView) findViewById(R.id.tv_bookmark), this.bookmark == null ? R.string.add_bookmark : R.string.remove_bookmark);
        setOnClickListener(R.id.ll_share, this);
        setOnClickListener(R.id.ll_detail, this);
        setOnClickListener(R.id.ll_bookmark, this);
        setOnClickListener(R.id.ll_chapter_error, this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_bookmark) {
            dismiss();
            hideTopBottom.invoke();
            bookmarkCallback.invoke();
        } else if (id == R.id.ll_share) {
            dismiss();
            hideTopBottom.invoke();
            // 按接口类型查找已注册的服务
            BookMenuCallback service1 = Services.get(BookMenuCallback.class);
            // The share action is silently skipped when no BookMenuCallback service is registered.
            if(service1 != null) {
                service1.showBookMenu(getContext(), collBook);
            }
        } else if (id == R.id.ll_detail) {
            dismiss();
            hideTopBottom.invoke();
            // 路由跳转到书籍详情页
            Postcard route = ARouter.getInstance().build("/bookstore/book_detail");
            // collBook's id must be a numeric string; otherwise parseLong throws before
            // navigation.
            route.withLong("book_id", Long.parseLong(collBook.getId()));
            route.withBoolean("is_from_read_menu", true);
            route.navigation(getContext());
        }else if (id == R.id.ll_chapter_error) {
            dismiss();
            hideTopBottom.invoke();
            showChapterErrorCallback.invoke();
        }
    }


}
