/*
 * Stand-in for the OneUI fork of Material's FloatingBottomLayout (com.google.android.material.oneui.
 * floatingactioncontainer), which no registry serves: the container of a screen's bottom bar that
 * floats over content scrolled beneath it. Here a FrameLayout: the bar floats (its background
 * shown) while the attached scroll view or list can still scroll down, keeps the window's bottom
 * inset it is given, and refreshes the views it was handed as the floating background's slots.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FloatingBottomLayout extends FrameLayout {

    private final List<View> slotViews = new ArrayList<>();
    private int windowBottomInset;
    private boolean floating;

    public FloatingBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The views whose bounds the floating background covers. */
    public void a(List<? extends View> views) {
        slotViews.clear();
        slotViews.addAll(views);
    }

    /** Lays the slot views out again and redraws the background. */
    public void i() {
        for (View view : slotViews) {
            view.requestLayout();
        }
        requestLayout();
        invalidate();
    }

    public void setWindowBottomInset(int inset) {
        if (inset != windowBottomInset) {
            windowBottomInset = inset;
            requestLayout();
        }
    }

    /** Floats the bar while the scroll view can scroll further down. */
    public void setNestedScrollView(NestedScrollView scrollView) {
        if (scrollView == null) {
            return;
        }
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> follow(v.canScrollVertically(1)));
        follow(scrollView.canScrollVertically(1));
    }

    /** Floats the bar while the list can scroll further down. */
    public void setRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                follow(view.canScrollVertically(1));
            }
        });
    }

    private void follow(boolean contentBelow) {
        if (contentBelow != floating) {
            floating = contentBelow;
            invalidate();
        }
    }
}
