/*
 * RecyclerView subclass with only the layout-inflation constructor, so it is made from XML and not
 * from code with a Context alone.
 */
package com.lanlatra.basic.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's list view, a plain RecyclerView.
 */
public class BaseRecyclerView extends RecyclerView {
    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
