/*
 * Horizontal quick-shot list of shooting modes, built on a RecyclerView that pages one item at a
 * time. It ignores touches, so it moves only through translateShootingModeList or translateList.
 * initialize needs the presenter set first. It builds the layout manager, snap helper and adapter
 * from the presenter's mode repository, then restores the saved mode. Each move scrolls to the new
 * item, updates currentPosition and the dot indicator, and calls changeMode. changeMode applies
 * the mode through ModeChangeChecker or re-posts a shared DelayedModeChange after 50 ms.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist.quickshot;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Range;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.camera.effect.EffectLog;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.ShootingModeDotIndicator;

import callbacks.ScreenOnConsumer;

import modechange.ModeChangeChecker;

import shootingmode.DelayedModeChange;

import java.util.ArrayList;
import java.util.Optional;

import logging.QuickShotLogger;

import bindings.ShootingModeItemBinding;

import util.ShootingModeMapper;
import util.AccessibilityUtils;
import app.camera2.DeviceUtils;

import tasks.ChildBinder;
import com.sec.android.app.camera.shootingmode.abstraction.ShootingModeRunnable;

import shootingmodelist.ShootingModeAdapter;
import shootingmodelist.ShootingModePresenter;
import app.recording4.ShootingModeView;
import shootingmodelist.ShootingModeViewPresenter;
import shootingmodelist.HandlerTask;
import camera.superslowmotion.DelayedAction;
import shootingmodelist.ShootingModeLayoutManager;

import core.Presenter;
import core.ShootingMode;
import core.LogShootingMode;
import core.LogEventType;

import com.sec.android.app.camera.widget.gl.ModeItem;
import modes.ShootingModeResources;

public class QuickShotShootingModeListView extends RecyclerView implements ShootingModeView {
    public static final int DEFAULT_POSITION;
    /**
     * Listeners that notifyScreenOn passes through a ScreenOnConsumer; clear empties the list.
     */
    public final ArrayList listeners;
    public ShootingModeLayoutManager layoutManager;
    public ShootingModePresenter presenter;
    /**
     * Adapter index of the selected mode. It stays -1 until setInitialShootingMode resolves the
     * saved mode.
     */
    public int currentPosition = -1;
    /**
     * Cleared by translateToPosition so that showWithAnimation does nothing afterwards; nothing in
     * this class sets it back to true.
     */
    public boolean enabled = true;
    public ShootingModeDotIndicator dotIndicator;

    /**
     * A single shared instance: changeMode stores the mode in it before each delayed post, clear
     * turns its enabled flag off and setInitialShootingMode turns it on.
     */
    public final DelayedModeChange delayedModeChange = new DelayedModeChange(this, 3);

    public QuickShotShootingModeListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        listeners = new ArrayList();
    }

    public static void requestAccessibilityFocus(ShootingModeItemBinding shootingModeItemBinding) {
        shootingModeItemBinding.modeName.semRequestAccessibilityFocus();
    }

    private void setContentDescription(ShootingMode shootingMode) {
        String str = getContext().getResources().getString(ShootingModeResources.get(shootingMode).getTitleId()) + ", " + getContext().getResources().getString(R.string.mode);
        setContentDescription(str);
    }

    public final void translateToPosition(int position, ShootingMode shootingMode) {
        Log.i("QuickShotShootingModeListView", "translateList position: [" + position + "], commandId = [" + shootingMode + "]");
        // The scroll block runs only for a valid index. The dot indicator is still updated for
        // out-of-range positions.
        if (position >= 0 && position < getAdapter().modeItems.size()) {
            // Cancels any running showWithAnimation timer before the list is scrolled.
            animate().cancel();
            enabled = false;
            setVisibility(View.VISIBLE);
            notifyScreenOn(true);
            smoothScrollToPosition(position);
            // currentPosition is updated before changeMode, so a later step counts from the new
            // item.
            currentPosition = position;
            changeMode(shootingMode);
        }
        dotIndicator.showPosition(position, true);
    }

    @Override
    public final void setListVisible(boolean visible) {}

    @Override
    public final void translateShootingModeList(int direction) {
        EffectLog.logValue(direction, "translateShootingModeList direction: ", "QuickShotShootingModeListView");
        // Directions 1 and 2 are ignored; 3 moves to the previous mode, any other to the next one
        if (direction != 1 && direction != 2) {
            int position;
            if (direction == 3) {
                position = currentPosition - 1;
            } else {
                position = currentPosition + 1;
            }
            SparseArray sparseArray = getAdapter().modeItems;
            ShootingMode shootingMode = null;
            // position is an index, not a key, so it goes through keyAt before the lookup. An
            // out-of-range index leaves shootingMode null, and translateToPosition then skips the
            // mode change.
            if (new Range<>(0, sparseArray.size() - 1).contains(position)) {
                ModeItem modeItem = (ModeItem) sparseArray.get(sparseArray.keyAt(position));
                if (modeItem != null) {
                    shootingMode = modeItem.getShootingMode();
                }
            }
            translateToPosition(position, shootingMode);
        }
    }

    @Override
    public final void clear() {
        delayedModeChange.enabled = false;
        // getHandler is null while the view is detached, so the task only runs when attached.
        // After clear, initialize must run again before setInitialShootingMode can use
        // layoutManager.
        Optional.ofNullable(getHandler()).ifPresent(new HandlerTask(this, 0));
        listeners.clear();
        layoutManager = null;
    }

    @Override
    public final void refresh() {}

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Returning false consumes every touch and never passes it to the children, so swipes and
        // taps on the list do nothing.
        return false;
    }

    @Override
    public final boolean isScrolling() {
        return getVisibility() == View.VISIBLE && getScrollState() != SCROLL_STATE_IDLE;
    }

    @Override
    public final void translateList(ShootingMode shootingMode) {
        Log.i("QuickShotShootingModeListView", "translateList commandId:" + shootingMode.name());
        // Posted so the work runs later from the view's message queue rather than inside this
        // call.
        post(new ShootingModeRunnable(3, this, shootingMode));
    }

    @Override
    public final void initialize() {
        layoutManager = new ShootingModeLayoutManager(this, getContext());
        setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(this);
        // Requires setPresenter with a ShootingModeViewPresenter beforehand. Otherwise the cast or
        // the field access fails.
        ShootingModeViewPresenter shootingModeViewPresenter = (ShootingModeViewPresenter) presenter;
        ShootingModeView shootingModeView = shootingModeViewPresenter.view;
        shootingModeView.setAdapter(new ShootingModeAdapter((SparseArray) shootingModeViewPresenter.modeRepository.modes));
        // The saved setting defaults to 0 when absent, and ShootingModeMapper turns it into the
        // starting mode.
        shootingModeView.setInitialShootingMode(ShootingModeMapper.toShootingMode(DeviceUtils.getIntSetting((Camera) shootingModeViewPresenter.camera, "quick_selfie_camera_shooting_mode", 0)));
        // With no item animator, adapter updates are not animated.
        setItemAnimator(null);
    }

    @Override
    public final void onShootingModeChanged(ShootingMode shootingMode) {}

    @Override
    public void setAdapter(ShootingModeAdapter shootingModeAdapter) {
        // Must come before super.setAdapter, because RecyclerView rejects a stable-id change once
        // the adapter has observers.
        shootingModeAdapter.setHasStableIds(true);
        super.setAdapter(shootingModeAdapter);
    }

    @Override
    public void setInitialShootingMode(ShootingMode shootingMode) {
        delayedModeChange.enabled = true;
        currentPosition = getAdapter().getPosition(ShootingModeMapper.toModeId(shootingMode));
        androidx.activity.a_2.logAppendInt(new StringBuilder("setInitialShootingMode : ").append(shootingMode).append(", "), "QuickShotShootingModeListView", currentPosition);
        // Jumps without animation, unlike the smooth scroll in translateToPosition.
        layoutManager.scrollToPosition(currentPosition);
    }

    @Override
    public void setPresenter(Presenter presenter) {
        setPresenter((ShootingModePresenter) presenter);
    }

    /**
     * Needs the adapter to be set first, because the dot count comes from its mode items. Example:
     * three modes produce three square dots, and only the first two get the right margin.
     */
    public void setShootingModeDotIndicator(ShootingModeDotIndicator shootingModeDotIndicator) {
        dotIndicator = shootingModeDotIndicator;
        int itemCount = getAdapter().modeItems.size();
        shootingModeDotIndicator.dotCount = itemCount;
        shootingModeDotIndicator.dots = new ImageView[itemCount];
        int dimensionPixelSize = shootingModeDotIndicator.getResources().getDimensionPixelSize(R.dimen.quick_shot_shooting_mode_dot_indicator_size);
        for (int i = 0; i < itemCount; i++) {
            ImageView imageView = new ImageView(shootingModeDotIndicator.getContext());
            imageView.setImageDrawable(shootingModeDotIndicator.getContext().getDrawable(R.drawable.widget_shooting_mode_indicator_selector));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
            if (i < itemCount - 1) {
                layoutParams.rightMargin = shootingModeDotIndicator.getResources().getDimensionPixelSize(R.dimen.quick_shot_shooting_mode_dot_indicator_margin_right);
            }
            shootingModeDotIndicator.addView(imageView, layoutParams);
            shootingModeDotIndicator.dots[i] = imageView;
        }
    }

    public final void changeMode(ShootingMode shootingMode) {
        if (AccessibilityUtils.isScreenReaderEnabled(getContext())) {
            for (int i = 0; i < getChildCount(); i++) {
                // DataBindingUtil.bind can return null for a child without a binding, hence the
                // Optional.
                Optional.ofNullable((ShootingModeItemBinding) DataBindingUtil.bind(getChildAt(i))).ifPresent(new ChildBinder(1));
            }
        }
        Optional.ofNullable(getHandler()).ifPresent(new HandlerTask(this, 2));
        setContentDescription(shootingMode);

        ShootingModePresenter shootingModePresenter = presenter;
        ShootingModeViewPresenter shootingModeViewPresenter = (ShootingModeViewPresenter) shootingModePresenter;
        // If the checker does not apply the mode now, the presenter's view re-posts the shared
        // DelayedModeChange after 50 ms. Otherwise a quick-shot change event is logged as
        // portrait, video or photo.
        if (ModeChangeChecker.check(((Camera) shootingModeViewPresenter.camera).cameraContext, null, shootingMode).isApplied()) {
            LogEventType logEventType = LogEventType.QUICK_SHOT_CHANGE_MODE;
            if (shootingMode == ShootingMode.SHOOTING_MODE_PORTRAIT) {
                QuickShotLogger.log(logEventType, LogShootingMode.QUICK_SHOT_PORTRAIT);
            } else if (shootingMode == ShootingMode.SHOOTING_MODE_VIDEO) {
                QuickShotLogger.log(logEventType, LogShootingMode.QUICK_SHOT_VIDEO);
            } else {
                QuickShotLogger.log(logEventType, LogShootingMode.QUICK_SHOT_PHOTO);
            }
        } else {
            QuickShotShootingModeListView shootingModeListView = (QuickShotShootingModeListView) shootingModeViewPresenter.view;
            Optional.ofNullable(shootingModeListView.getHandler()).ifPresent(new HandlerTask(shootingModeListView, 3));
            DelayedModeChange delayedModeChange2 = shootingModeListView.delayedModeChange;
            // The mode is stored on the shared runnable right before the post, so it carries the
            // newest mode.
            delayedModeChange2.shootingMode = shootingMode;
            shootingModeListView.postDelayed(delayedModeChange2, 50L);
        }
    }

    public final void notifyScreenOn(boolean shown) {
        ArrayList arrayList = listeners;
        ScreenOnConsumer screenOnConsumer = new ScreenOnConsumer(shown, 12);
        arrayList.forEach(screenOnConsumer);
    }

    /**
     * Skipped once a translation has cleared enabled. The animation changes no property: it acts
     * as a 1000 ms timer whose end action is the DelayedAction.
     */
    public final void showWithAnimation() {
        if (enabled) {
            setVisibility(View.VISIBLE);
            dotIndicator.showPosition(currentPosition, false);
            notifyScreenOn(true);
            animate().setDuration(1000L).withEndAction(new DelayedAction(this, 1)).start();
        }
    }

    @Override
    public ShootingModeAdapter getAdapter() {
        return (ShootingModeAdapter) super.getAdapter();
    }

    public void setPresenter(ShootingModePresenter shootingModePresenter) {
        this.presenter = shootingModePresenter;
    }

    static {
        int i;
        i = 0;
        DEFAULT_POSITION = i;
    }
}
