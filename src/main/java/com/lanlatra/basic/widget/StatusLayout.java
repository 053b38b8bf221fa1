/*
 * FrameLayout that switches which children are visible by id: either one status view, or all the
 * non-status children. createDefaultStatusLayout puts it in place of an existing view, adds plain
 * empty and error text views, and starts on the content. The show methods all go through one loop
 * over the children.
 */
package com.lanlatra.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.biquwuxs.reader.R;

/**
 * Shows either its content, its empty view (the child with id status_empty) or its error view
 * (the child with id status_error); every other child is content.
 */
public class StatusLayout extends FrameLayout {
    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts a status layout with a plain empty and error view in the content's place.
     */
    public static StatusLayout createDefaultStatusLayout(View content) {
        Context context = content.getContext();
        StatusLayout layout = new StatusLayout(context);
        // The content must already have a ViewGroup parent.
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        // The index and layout params are saved first, so the status layout takes the content's
        // slot and size in the parent.
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // A view can have only one parent, so the content must leave the old one before it is
        // added here.
        parent.removeView(content);
        layout.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.addView(statusText(context, R.id.status_empty, R.string.status_empty));
        layout.addView(statusText(context, R.id.status_error, R.string.status_error));
        parent.addView(layout, index, params);
        layout.showContent();
        return layout;
    }

    private static TextView statusText(Context context, int id, int text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        // Status views fill the layout and cover the same area as the content.
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setRetryOnClickListener(OnClickListener listener) {
        // Needs a child with id status_error, which the default layout always has.
        findViewById(R.id.status_error).setOnClickListener(listener);
    }

    public void showContent() {
        show(View.NO_ID);
    }

    public void showEmpty() {
        show(R.id.status_empty);
    }

    public void showError() {
        show(R.id.status_error);
    }

    private void show(int statusId) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean status = child.getId() == R.id.status_empty || child.getId() == R.id.status_error;
            // Example: showEmpty makes status_empty visible and hides status_error and all
            // content; showContent (NO_ID) hides both status views and shows everything else.
            child.setVisibility((status ? child.getId() == statusId : statusId == View.NO_ID) ? VISIBLE : GONE);
        }
    }
}
