package com.sec.android.app.camera.layer.menu.beauty.maualbeautylist;

import app.camera.action.ActionRouter;
import app.camera2.CameraUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.layer.menu.effects.beauty.maualbeautylist.ManualBeautyListAdapter;

/**
 * The manual beauty list that the beauty menu's layouts inflate. It is the contract's list view
 * (ManualBeautyListContract.View, whose presenter fills it), with the beauty menu's own selection
 * switch and rotation of its items.
 */
public class ManualBeautyListView extends com.sec.android.app.camera.layer.menu.effects.beauty.maualbeautylist.ManualBeautyListView {
    public static final int DEFAULT_VALUE = 0;

    public ManualBeautyListAdapter adapter;
    public final ActionRouter actionRouter = new ActionRouter(6);
    public int selectedIndex = 0;

    public ManualBeautyListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ManualBeautyListAdapter adapter) {
        // The contract view keeps its own reference; this one serves the members below.
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    public void setDarkMode(boolean darkMode) {
        // If BeautyListView dark mode value is changed, adapter should be changed.
        updateListItemBackground(darkMode);
    }

    public final void setSelectionEnabled(boolean enabled) {
        // Rebinds only when the flag actually changes.
        if (adapter.isSelectionEnabled() ^ enabled) {
            adapter.setSelectionEnabled(enabled);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Running animations are cancelled before detaching, so none keep driving views of a
        // detached list.
        actionRouter.cancelAnimations();
        super.onDetachedFromWindow();
    }

    public final void selectItem(int position, boolean smooth) {
        // Animates only for a smooth move to a different index. Reselecting the same index, or a
        // non-smooth call, jumps without animation.
        boolean animate = (smooth && selectedIndex != position);
        selectedIndex = position;
        actionRouter.cancelAnimations();
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // getChildAt returns null past the attached child count, so only attached children
                // are animated.
                View view = getChildAt(i);
                if (view != null) {
                    actionRouter.animateRotation(view, position, animate);
                }
            }
        }
    }

    public final void scrollToIndex(int index) {
        selectItem(index, false);
    }

    public final void smoothScrollToIndex(int index) {
        selectItem(index, true);
    }

    public final void updateIndicatorPosition(int baseLine) {
        // The items are dark once the selected item's offset reaches the baseline. For example,
        // baseLine 800 and indicatorBottom 900 turn dark mode on.
        int indicatorBottom = CameraUtil.getViewOffset(this, selectedIndex, ((View) getParent()).getHeight());
        updateListItemBackground(indicatorBottom >= baseLine);
    }
}
