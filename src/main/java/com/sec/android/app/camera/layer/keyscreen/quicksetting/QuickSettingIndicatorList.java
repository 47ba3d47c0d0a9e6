/*
 * Scrolling is allowed only when the adapter holds more items than the
 * quick_setting_indicator_scrollable_item_threshold integer resource. Otherwise touches are
 * neither intercepted nor reported as consumed, so they pass on to the parent. Both touch methods
 * read the threshold and item count on every event, so a change in the adapter's size takes effect
 * at the next touch.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public class QuickSettingIndicatorList extends RecyclerView {
    public QuickSettingIndicatorList(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        Adapter adapter = getAdapter();

        if (adapter == null) {
            return false;
        }

        int threshold = getResources().getInteger(R.integer.quick_setting_indicator_scrollable_item_threshold);

        if (adapter.getItemCount() > threshold) {
            return super.onInterceptTouchEvent(e);
        }

        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        Adapter adapter = getAdapter();

        if (adapter == null) {
            super.onTouchEvent(e);
            return false;
        }

        int threshold = getResources().getInteger(R.integer.quick_setting_indicator_scrollable_item_threshold);

        if (adapter.getItemCount() > threshold) {
            return super.onTouchEvent(e);
        }

        // The superclass still sees the event so its gesture tracking stays consistent, but
        // returning false reports it as unconsumed.
        super.onTouchEvent(e);
        return false;
    }
}
