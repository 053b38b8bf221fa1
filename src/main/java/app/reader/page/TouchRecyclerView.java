/*
 * RecyclerView that must sit directly inside a PageView: it drops every touch while the page
 * view's touch controller refuses touches.
 */
package app.reader.page;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.novel.modules.reader.pagewidget.PageView;

public class TouchRecyclerView extends RecyclerView {

    public TouchRecyclerView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PageView pageView = ((PageView) getParent());
        if (!pageView.touchController.canTouch()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PageView pageView = ((PageView) getParent());
        boolean can = super.onTouchEvent(ev);
        // Each event is also forwarded to the parent PageView after the list handles it, but the
        // list's own result is returned.
        pageView.onTouchEvent(ev);
        return can;
    }
}
