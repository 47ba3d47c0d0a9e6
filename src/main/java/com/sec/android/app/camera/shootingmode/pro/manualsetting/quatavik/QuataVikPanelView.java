package com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik;

import app.accessibility.delegate.SettingItem;

import app.animation.ActionDispatcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.f_2;
import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings.ContextProvider;
import app.camera.settings.Startable;
import common.CommonUtils;
import app.camera2.DeviceUtils;
import app.promode.ProUtil;

import com.samsung.android.sdk.scs.ai.core.a_2;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MainLayout;
import com.sec.android.app.camera.R;

import quatavik.AnimationEndListener;
import quatavik.AnimationState;
import quatavik.QuataVikAdapter;
import quatavik.QuataVikCallbacks;
import quatavik.QuataVikDecoration;
import quatavik.QuataVikOutline;
import quatavik.QuataVikView2;
import quatavik.ExtraSpaceLayoutManager;
import quatavik.OnValueChangedListener;
import quatavik.PanelAnimator;
import quatavik.PanelCheckRunnable;
import quatavik.PanelMode;
import quatavik.PanelRunnable;
import quatavik.PanelSlideRunnable;
import quatavik.ProControlPanelPresenter;

import app.animation.util.AnimationEndHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The other version's collapsed pro panel (a quatavik.QuataVikView2 on quatavik.QuataVikAdapter,
 * driven by quatavik.ProControlPanelPresenter, which only camera/pro/ProBasePresenter builds). The
 * program's panel, QuataVikView, is the QuataVikContract.View on this package's QuataVikAdapter.
 */
public class QuataVikPanelView extends RecyclerView implements QuataVikView2 {
    public static final PathInterpolator restingInterpolator = new PathInterpolator(0.33f, 0.f, 0.4f, 1.f);

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PanelRunnable startRunnable = new PanelRunnable(this, 0);
    public final PanelRunnable holdRunnable = new PanelRunnable(this, 1);
    public final PanelRunnable cancelRunnable = new PanelRunnable(this, 2);
    public final Paint fadePaint = new Paint();
    public final int sideMargin;
    public final int itemGap;
    public final int fadeLength;
    public final int fadeClearLength;
    public final int displayPlusFadeLength;

    public QuataVikCallbacks presenter;
    public QuataVikAdapter adapter;
    public List proItemIds;
    public boolean panelEnabled = true;
    public boolean displayPlusReduced = false;
    public boolean showing = false;
    public boolean hidden = false;
    public final Rect bounds = new Rect();
    public PanelMode contrastState = PanelMode.IDLE;

    public boolean leftEdgeFaded = false;
    public boolean rightEdgeFaded = false;
    public int displayRotation;
    public float resetOffsetFraction = 0.f;
    public float resetSqueezeProgress = 0.f;
    public int resetSqueezeStart = 0;
    public boolean squeezing = false;
    public SpringAnimation resetSpring;
    public ValueAnimator scrollAnimator;
    public ValueAnimator settleAnimator;
    public boolean springRunning = false;
    public float savedButtonWidth;
    public int[] startOffsets;
    public int[] endOffsets;
    public int[] currentOffsets;
    public int[] targetOffsets;
    public final SparseIntArray itemWidths = new SparseIntArray();
    public int smoothScrollStartOffset;
    public int pendingScrollPosition = RecyclerView.NO_POSITION;
    public int pendingScrollOffset = Integer.MIN_VALUE;

    public AnimationState resetPhase = AnimationState.NONE;
    public boolean resetInProgress = false;
    public boolean pendingHoldReset = false;
    public boolean tintDeferred = false;
    public Boolean pendingTintVisible;
    public boolean hiding = false;
    public boolean tintPending = false;
    public boolean interceptingTouch = false;
    public PanelAnimator transition;
    public boolean resetPending = false;
    public int pendingLeft = Integer.MIN_VALUE;

    public QuataVikPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        sideMargin = getResources().getDimensionPixelSize(R.dimen.pro_manual_setting_side_margin);
        itemGap = getResources().getDimensionPixelSize(R.dimen.pro_manual_setting_collapsed_item_gap);
        fadeLength = getResources().getDimensionPixelSize(R.dimen.pro_manual_setting_collapsed_fade_length);
        fadeClearLength = getResources().getDimensionPixelSize(R.dimen.pro_manual_setting_collapsed_fade_clear_length);
        displayPlusFadeLength = getResources().getDimensionPixelSize(R.dimen.pro_manual_setting_collapsed_display_plus_fade_length);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setLayoutManager(new ExtraSpaceLayoutManager(getContext(), 0, false));
        addItemDecoration(new QuataVikDecoration(this, getContext()));
        // Items can draw into the padding, where the edge fade covers them.
        setClipToPadding(false);
        updatePadding();
        setClipToOutline(true);
        setOutlineProvider(new QuataVikOutline());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFadeShader();
        invalidate();
    }

    @Override
    public void setAdapter(QuataVikAdapter adapter) {
        Log.v("QuataVikView", "adapter set");
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    public final boolean isDisplayPlusReduced() {
        return displayPlusReduced;
    }

    public void setDisplayPlusReduced(boolean displayPlusReduced) {
        if (this.displayPlusReduced == displayPlusReduced) {
            return;
        }
        this.displayPlusReduced = displayPlusReduced;

        // Padding and gaps change, so running animations are stopped rather than left on stale
        // offsets.
        cancelTransition();
        cancelReset();
        updatePadding();
        invalidateItemDecorations();
    }

    /**
     * Landscape layout applies only in the reduced display mode at ±90 degrees.
     */
    public final boolean isLandscape() {
        final boolean isLandscape = (displayRotation == 90 || displayRotation == -90);
        return displayPlusReduced && isLandscape;
    }

    /**
     * Landscape drops the side margins. The fade shader depends on padding, so it is rebuilt as
     * well.
     */
    public final void updatePadding() {
        final int padding = isLandscape() ? 0 : sideMargin;
        if (getPaddingStart() == padding && getPaddingEnd() == padding) {
            return;
        }
        setPaddingRelative(padding, getPaddingTop(), padding, getPaddingBottom());
        updateFadeShader();
        invalidate();
    }

    public void setProItemIdsPositionList(List<Integer> proItemIdsPositionList) {
        this.proItemIds = proItemIdsPositionList;
    }

    /**
     * Id 0 marks the divider item. It counts only while it is visible.
     */
    private int getDividerPosition() {
        final int position = proItemIds.indexOf(0);
        if (position >= 0 && isItemVisible(position)) {
            return position;
        }
        return NO_POSITION;
    }

    /**
     * Id 7, the reset button, never counts as a visible item in width sums.
     */
    public final boolean isItemVisible(int position) {
        final int id = (int) proItemIds.get(position);
        return id != 7 && adapter.isEnabledItem(id);
    }

    /**
     * Rebuilds the scroll offset of position 0 relative to the padding start from the first
     * attached child and the widths and gaps before it. 0 means at the start and a negative value
     * means scrolled forward. For example, child at position 2 with decorated left 10, padding 16,
     * items 0 and 1 of width 50 and 60 with gaps 0 and 8 gives -6 - 50 - 68 = -124.
     */
    private int getLeadingItemOffset() {
        if (getChildCount() == 0 || getLayoutManager() == null) {
            return 0;
        }

        View child = getChildAt(0);
        final int position = getChildAdapterPosition(child);
        if (position == NO_POSITION) {
            return 0;
        }

        int offset = getLayoutManager().getDecoratedLeft(child) - getPaddingStart();
        final int dividerIndex = getDividerPosition();
        for (int i = 0; i < position; i++) {
            if (isItemVisible(i)) {
                // The divider adds its trailing gap slot on top of its own width.
                offset -= getItemOffset(i) + itemWidths.get(i, 0) + (i == dividerIndex ? getItemOffset(proItemIds.size()) : 0);
            }
        }
        return offset;
    }

    /**
     * 0 when no item is enabled. The dimension is used when the button is not laid out.
     */
    private int getResetButtonWidth() {
        if (!adapter.hasEnabledItems()) {
            return 0;
        }

        int position = proItemIds.indexOf(7);
        final View resetView = getLayoutManager().findViewByPosition(position);
        return resetView != null && resetView.getWidth() > 0 ?
                resetView.getWidth() :
                getResources().getDimensionPixelSize(R.dimen.pro_manual_setting_reset_size);
    }

    private int getResetSqueezeStartOffset() {
        if (resetSqueezeProgress == 0f) {
            return getLeadingItemOffset();
        }
        return resetSqueezeStart;
    }

    /**
     * Offset of position 0 that leaves exactly the reset button's width free at the end with the
     * target gaps. It is never positive. For example, width 300, items 320 and reset 40 give -60.
     */
    private int getResetSqueezeTargetOffset() {
        final int availableWidth = getWidth() - getPaddingStart() - getPaddingEnd();
        return Math.min(0, availableWidth - sumItemWidths(targetOffsets) - getResetButtonWidth());
    }

    /**
     * How far position 0 must move during a full squeeze, never below 0. The difference between
     * current and target totals covers gaps that shrink or grow while the squeeze runs.
     */
    private int getResetSqueezeTravel() {
        final int currentTotal = sumItemWidths(currentOffsets);
        final int targetTotal = sumItemWidths(targetOffsets);
        final int maxScrollOut = getResetSqueezeStartOffset() + currentTotal - targetTotal;
        return Math.max(0, maxScrollOut - getResetSqueezeTargetOffset());
    }

    public static void onSettleAnimatorUpdate(QuataVikPanelView view, ValueAnimator animator) {
        view.setResetSqueeze((Float) animator.getAnimatedValue());
    }

    /**
     * Jumps straight to a full squeeze and holds for 500 ms. springRunning is set first so
     * setResetSqueeze does not also start the spring.
     */
    public static void startResetSqueeze(QuataVikPanelView view) {
        if (!view.canSqueezeReset()) {
            view.cancelPendingReset();
            return;
        }

        view.springRunning = true;
        view.setResetSqueeze(1f);
        view.resetPhase = AnimationState.HOLDING;
        view.handler.postDelayed(view.holdRunnable, 500L);
    }

    /**
     * Called on each transition frame: gaps and alpha first, then the scroll, which is skipped
     * when both scroll offsets are 0.
     */
    public static void onTransitionUpdate(QuataVikPanelView view) {
        if (view.transition != null) {
            view.updateDividerGap();
            view.updateTransitionAlpha();
            final PanelAnimator transition = view.transition;
            if (transition.scrollStartOffset == 0 && transition.scrollEndOffset == 0) {
                return;
            }
            final RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                final PanelAnimator current = view.transition;
                final int startOffset = current.scrollStartOffset;
                final float distance = current.scrollEndOffset - startOffset;
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0,
                        Math.round(PanelAnimator.INTERPOLATOR.getInterpolation(current.progress) * distance + startOffset));
            }
        }
    }

    public static void startPendingTintHide(QuataVikPanelView view) {
        if (view.tintPending) {
            view.tintPending = false;
            // The animated hide needs no running transition, an idle panel at the start of the
            // scroll, and a measured tint item. Otherwise the tint item is hidden at once.
            if (view.transition != null || !view.canStartReset() || view.getLeadingItemOffset() < 0
                    || !view.startItemTransition(view.proItemIds.indexOf(6))) {
                view.adapter.setPending(6, false);
                view.adapter.setEnabledItem(6, false);
                view.setItemChanged(6);
            }
        }
    }

    public static void settleAfterTouch(QuataVikPanelView view) {
        if (view.squeezing) {
            view.squeezing = false;
            // A fling may already have started a settle animation. Progress already at 0 or 1
            // needs no settling.
            if (view.settleAnimator == null) {
                final float progress = view.resetSqueezeProgress;
                if (progress != 0f && progress != 1f) {
                    view.settleResetSqueeze(view.shouldSettleOpen());
                }
            }
        }
    }

    public final boolean canSqueezeReset() {
        return adapter != null && proItemIds != null && getLayoutManager() != null &&
                adapter.hasEnabledItems() && getResetSqueezeTravel() > 0;
    }

    /**
     * Every change of squeeze progress goes through here so the scroll and the spring stay in step
     * with it.
     */
    private void setResetSqueeze(float progress) {
        if (resetSqueezeProgress == progress) {
            return;
        }

        // The baseline offset is taken when leaving 0, so the whole squeeze interpolates from
        // where the list stood when it began.
        if (resetSqueezeProgress == 0f) {
            resetSqueezeStart = getLeadingItemOffset();
        }

        resetSqueezeProgress = progress;
        applySqueezeScroll();

        // The spring is started at most once per squeeze, as soon as the end gap can hold half of
        // the reset button. springRunning stays set until progress returns to 0 in
        // updateResetButtonTranslation.
        if (!springRunning && resetSqueezeProgress > 0f && shouldSettleOpen()) {
            springRunning = true;
            savedButtonWidth = getResetButtonWidth();
            // The spring runs from the button's current width down to 0.
            resetSpring = new SpringAnimation(new FloatValueHolder(savedButtonWidth))
                    .setSpring(new SpringForce(0f).setDampingRatio(0.9f).setStiffness(300f));
            resetSpring.addUpdateListener(new f_2(this, 1));
            AnimationEndHandler animationEndHandler = new AnimationEndHandler(this, 2);
            resetSpring.addEndListener(animationEndHandler);
            resetSpring.start();
        }
    }

    private void setTintVisible(boolean visible) {
        updateTintVisibility(visible, false);
    }

    /**
     * Projects where the last item ends at the current progress. The result is true when the free
     * space after it is at least half the reset button. For example, width 360, padding end 16 and
     * item end 290 leave 54, which is at least 20 for a 40 px button.
     */
    public final boolean shouldSettleOpen() {
        final int itemStart = getPaddingStart() + getResetSqueezeStartOffset();
        final float itemEnd = sumItemWidths(currentOffsets) + itemStart - (getResetSqueezeTravel() * resetSqueezeProgress);
        final float gap = getWidth() - getPaddingEnd() - itemEnd;
        return gap >= getResetButtonWidth() / 2.f;
    }

    /**
     * Only one settle animation runs at a time. Reaching the target already runs endAction right
     * away, on this call.
     */
    public final void animateSqueezeProgress(float target, long duration, PanelRunnable endAction) {
        cancelSettleAnimator();

        if (resetSqueezeProgress == target) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        stopScroll();

        settleAnimator = ValueAnimator.ofFloat(resetSqueezeProgress, target);
        settleAnimator.setInterpolator(restingInterpolator);
        // Kept at least 1 ms so a zero duration still animates through the listeners.
        settleAnimator.setDuration(Math.max(1L, duration));
        androidx.appcompat.animation.a_2 listener = new androidx.appcompat.animation.a_2(this, 5);
        settleAnimator.addUpdateListener(listener);
        AnimationEndListener animationEndListener = new AnimationEndListener(this, endAction, 1);
        settleAnimator.addListener(animationEndListener);
        settleAnimator.start();
    }

    private void settleResetSqueeze(boolean squeezed) {
        animateSqueezeProgress(squeezed ? 1f : 0f, 300L, null);
    }

    /**
     * The field is cleared before cancel, because cancel delivers the end callbacks at once and
     * they must see no active animator.
     */
    public final void cancelSettleAnimator() {
        ValueAnimator animator = settleAnimator;
        if (animator == null) {
            return;
        }

        settleAnimator = null;
        animator.cancel();
    }

    public final void applySqueezeScroll() {
        updateDividerGap();
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // For example, start 0, target -60 and progress 0.5 give -30.
            final int targetOffset = resetSqueezeStart + Math.round((getResetSqueezeTargetOffset() - resetSqueezeStart) * resetSqueezeProgress);
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, targetOffset);
        }
    }

    /**
     * After each layout, an active transition gets its start and end widths measured once.
     * Otherwise the gap arrays are recomputed, and pending scrolls and a pending reset start are
     * handled.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        updateResetButtonTranslation();

        final PanelAnimator transition = this.transition;
        if (transition != null) {
            updateTransitionAlpha();
            // Widths were already measured for this transition.
            if (transition.startPositions != null) {
                return;
            }

            final int position = transition.position;
            final View itemView = getLayoutManager().findViewByPosition(position);
            // The item is not attached yet, so the check is posted for a later layout.
            if (itemView == null) {
                post(new PanelCheckRunnable(this, transition, 0));
                return;
            }
            // A negative item width means it was not captured at start; the first laid-out width
            // is kept.
            if (transition.measuredWidth < 0) {
                transition.measuredWidth = itemView.getWidth();
            }

            final int dividerIndex = transition.secondaryPosition;
            // Reverse mode measures without the collapsing item. The scroll end lets the remaining
            // content end at the right edge, or go back to 0 when it fits.
            if (transition.reverseMode) {
                final int[] startPositions = computeItemWidths(false, position);
                final int[] targetPositions = computeItemWidths(true, position);
                transition.startPositions = startPositions;
                transition.endPositions = targetPositions;
                final int availableWidth = getWidth() - getPaddingStart() - getPaddingEnd();
                final int maxScrollOffset = sumItemWidths(startPositions) - transition.measuredWidth - availableWidth;
                transition.scrollStartOffset = getLeadingItemOffset();
                transition.scrollEndOffset = -Math.max(0, maxScrollOffset);
            } else if (transition.holdMode) {
                final int[] startPositions = computeItemWidths(false, dividerIndex);
                final int[] targetPositions = computeItemWidths(true, dividerIndex);
                startPositions[dividerIndex] = itemGap;
                targetPositions[dividerIndex] = itemGap;
                transition.startPositions = startPositions;
                transition.endPositions = targetPositions;
                final int availableWidth = getWidth() - getPaddingStart() - getPaddingEnd();
                final int maxScrollOffset = sumItemWidths(startPositions) - itemWidths.get(dividerIndex, 0) - itemGap - availableWidth;
                transition.scrollStartOffset = getLeadingItemOffset();
                transition.scrollEndOffset = -Math.max(0, maxScrollOffset);
            } else {
                final int[] startPositions = computeItemWidths(false, NO_POSITION);
                final int[] targetPositions = computeItemWidths(true, NO_POSITION);
                transition.startPositions = startPositions;
                transition.endPositions = targetPositions;
            }

            // A plain transition with a secondary position also scrolls so the content ends at the
            // right edge.
            if (dividerIndex >= 0 && !transition.holdMode && !transition.reverseMode) {
                final int availableWidth = getWidth() - getPaddingStart() - getPaddingEnd();
                final int maxScrollOffset = sumItemWidths(transition.startPositions) - availableWidth;
                transition.scrollStartOffset = getLeadingItemOffset();
                transition.scrollEndOffset = -Math.max(0, maxScrollOffset);
            }

            // The newly shown item does not fit: the transition is dropped, the item is shown at
            // once, and a scroll to bring it in is queued instead.
            if (resetPending) {
                resetPending = false;
                final int availableWidth = getWidth() - getPaddingStart() - getPaddingEnd();
                final int finalWidth = sumItemWidths(transition.startPositions);
                if (finalWidth > availableWidth) {
                    this.transition = null;
                    itemView.setAlpha(1f);
                    pendingScrollPosition = position;
                    pendingScrollOffset = pendingLeft;
                    pendingLeft = Integer.MIN_VALUE;
                    post(new PanelRunnable(this, 12));
                    return;
                }
            }

            post(new PanelCheckRunnable(this, transition, 1));
            return;
        }
        if (adapter != null && proItemIds != null && getLayoutManager() != null && scrollAnimator == null && transition == null) {
            final boolean resetHidden = !adapter.hasEnabledItems() && resetSqueezeProgress != 0;
            if (resetHidden) {
                cancelSettleAnimator();
                squeezing = false;
                resetSqueezeProgress = 0f;
            }
            final int[] widths = computeItemWidths(false, NO_POSITION);
            final int[] targetWidths = computeItemWidths(true, NO_POSITION);
            // Recomputed arrays are applied only on a real change, so layouts that change nothing
            // do not repost work.
            if (resetHidden || !Arrays.equals(currentOffsets, widths) || !Arrays.equals(targetOffsets, targetWidths)) {
                currentOffsets = widths;
                targetOffsets = targetWidths;
                post(new PanelRunnable(this, 6));
                View view = findResetButtonView();
                // At rest and not scrolled, the reset button is pushed past the right edge by the
                // view width.
                if (view != null && !resetInProgress && resetSqueezeProgress == 0f && getLeadingItemOffset() >= 0) {
                    view.setTranslationX(getWidth());
                    return;
                }
                return;
            }
        }
        Handler handler = this.handler;
        // Brings the pending item's right edge to the recorded left of the reset button, or to the
        // content end when none was recorded or it lies further right.
        if (pendingScrollPosition != NO_POSITION && getLayoutManager() != null) {
            View itemView = getLayoutManager().findViewByPosition(pendingScrollPosition);
            final int targetLeft = getWidth() - getPaddingEnd();
            final int left = pendingScrollOffset == Integer.MIN_VALUE || pendingScrollOffset > targetLeft ?
                    targetLeft :
                    pendingScrollOffset;
            pendingScrollPosition = NO_POSITION;
            pendingScrollOffset = Integer.MIN_VALUE;
            if (itemView != null) {
                final int delta = itemView.getRight() - left;
                if (delta > 0) {
                    if (canSqueezeReset()) {
                        // When a squeeze is possible the overflow is taken up by squeeze progress.
                        // For example, a delta of 30 over a travel of 120 from 0 gives 0.25,
                        // capped at 1.
                        final float targetProgress = Math.min(1f, resetSqueezeProgress + ((float) delta / getResetSqueezeTravel()));
                        handler.post(new PanelSlideRunnable(this, targetProgress));
                    } else {
                        handler.post(new androidx.core.content.res.a_2(this, delta, 6));
                    }
                }
            }
        }
        // A pending reset starts only after a layout, so it begins from measured offsets.
        if (resetPhase == AnimationState.PENDING) {
            resetPhase = AnimationState.STARTING;
            handler.post(startRunnable);
        }
    }

    /**
     * Horizontal touch drags are turned into squeeze progress instead of list scroll whenever a
     * squeeze is possible.
     */
    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        if (type != ViewCompat.TYPE_TOUCH || dx == 0 || !canSqueezeReset()) {
            return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
        }

        // At rest with the list already scrolled forward, a drag back toward the start scrolls
        // normally.
        if (resetSqueezeProgress == 0f && dx < 0 && getLeadingItemOffset() < 0) {
            return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
        }
        // Only the vertical part is offered to the parent, because the horizontal part is consumed
        // below.
        super.dispatchNestedPreScroll(0, dy, consumed, offsetInWindow, type);

        squeezing = true;
        // canSqueezeReset ensures the travel is positive. For example, dx 30 over a travel of 120
        // adds 0.25, clamped to 0..1.
        float step = (float) dx / getResetSqueezeTravel();
        setResetSqueeze(Math.max(0f, Math.min(1f, step + resetSqueezeProgress)));
        // Marking all of dx consumed keeps RecyclerView from also scrolling its items.
        if (consumed != null) {
            consumed[0] = dx;
        }

        return true;
    }

    @Override
    public final boolean fling(int velocityX, int velocityY) {
        if (!squeezing || !canSqueezeReset()) {
            return super.fling(velocityX, velocityY);
        }
        squeezing = false;
        stopScroll();
        // A fast fling settles in its direction (positive velocity opens). A slow one settles by
        // position, the same way a plain release does.
        if (Math.abs(velocityX) >= getMinFlingVelocity()) {
            settleResetSqueeze(velocityX > 0);
        } else {
            settleResetSqueeze(shouldSettleOpen());
        }

        return true;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        final boolean dispatched = super.dispatchTouchEvent(ev);
        final int action = ev.getActionMasked();
        // Posted to the handler so it runs after this event, including any fling it caused, has
        // been handled.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && squeezing) {
            PanelRunnable panelRunnable = new PanelRunnable(this, 3);
            handler.post(panelRunnable);
        }
        return dispatched;
    }

    @Override
    public final void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // A finished scroll completes a pending tint hide with animation.
            finishPendingHold(true);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // While hidden, all touches are consumed so nothing reaches the items.
        if (hidden) {
            return true;
        }

        if (interceptingTouch) {
            final int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                interceptingTouch = false;
            }
            return true;
        }

        if (!panelEnabled || resetInProgress) {
            return true;
        }

        return super.onTouchEvent(e);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        if (hidden) {
            return true;
        }

        // A new touch stops any item transition. If a reset is running, the whole gesture is
        // claimed until UP or CANCEL is seen in onTouchEvent.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cancelTransition();
            interceptingTouch = resetInProgress;
        }
        if (resetInProgress || interceptingTouch) {
            return true;
        }
        // Touching during a pending reset or a settle animation stops both and hands the gesture
        // to the squeeze.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && (isResetPending() || settleAnimator != null)) {
            cancelSettleAnimator();
            cancelPendingReset();
            squeezing = true;
            return true;
        }
        if (!panelEnabled) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Children are drawn into a layer, then the DST_IN gradient scales their alpha, which fades
     * the edges.
     */
    @Override
    public final void dispatchDraw(@NonNull Canvas canvas) {
        if (fadePaint.getShader() == null) {
            super.dispatchDraw(canvas);
            return;
        }
        if (isLandscape()) {
            final int right = getWidth();
            boolean needsLeftFade = false;
            boolean needsRightFade = false;
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                final float childLeft = child.getLeft();
                final float left = childLeft + child.getTranslationX();
                final float childRight = child.getRight();
                final float right_ = childRight + child.getTranslationX();
                // Zero-width children and children fully outside the view are ignored. Only partly
                // cut children turn an edge fade on.
                if (right_ <= left || right_ <= 0 || left >= right) {
                    continue;
                }
                needsLeftFade |= left < 0;
                needsRightFade |= right_ > right;
            }
            // The shader is rebuilt only when an edge's state changes, not on every frame.
            if (leftEdgeFaded != needsLeftFade || rightEdgeFaded != needsRightFade) {
                leftEdgeFaded = needsLeftFade;
                rightEdgeFaded = needsRightFade;
                updateFadeShader();
            }
        }
        final int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), fadePaint);
        canvas.restoreToCount(saveCount);
    }

    /**
     * The gradient keeps a fully transparent strip of fadeClearLength at each edge, then ramps to
     * opaque by the fade length. For example, width 400, clear 8 and fade 40 give stops 0, 0.02,
     * 0.1, 0.9, 0.98 and 1.
     */
    public final void updateFadeShader() {
        final int width = getWidth();
        // With no width the shader is cleared, and dispatchDraw then draws without a mask.
        if (width == 0) {
            fadePaint.setShader(null);
            return;
        }
        final boolean landscape = isLandscape();
        final int clear = landscape ? 0 : fadeClearLength;
        final float clearStart = (float) clear / width;
        final float clearEnd = 1f - clearStart;
        final int fade = landscape ? displayPlusFadeLength : fadeLength;
        final float inset = (float) fade / width;
        // In landscape an edge stays opaque until an item is cut off there
        final int leftEdgeColor = landscape && !leftEdgeFaded ? Color.BLACK : 0;
        final int rightEdgeColor = landscape && !rightEdgeFaded ? Color.BLACK : 0;
        final int[] colors = new int[]{leftEdgeColor, leftEdgeColor, Color.BLACK, Color.BLACK, rightEdgeColor, rightEdgeColor};
        // The stops only increase while the fade length is at least the clear length and twice the
        // fade length fits in the width.
        final float[] stops = new float[]{0f, clearStart, inset, 1f - inset, clearEnd, 1f};
        fadePaint.setShader(new LinearGradient(0, 0, width, 0, colors, stops, Shader.TileMode.CLAMP));
    }

    public QuataVikAdapter getViewAdapter() {
        return adapter;
    }

    public final void setItemHighlight(int id, boolean highlight) {
        final QuataVikAdapter adapter = this.adapter;
        final int index = proItemIds.indexOf(id);
        if (!adapter.isValidPosition(index)) {
            return;
        }
        final SettingItem item = (SettingItem) adapter.items.get(index);
        item.enabled = highlight;
        adapter.notifyItemChanged(index);
    }

    private void setItemChanged(int id) {
        getViewAdapter().notifyItemChanged(proItemIds.indexOf(id));
    }

    public final void setItemChecked(int id, boolean checked) {
        final QuataVikAdapter adapter = this.adapter;
        final int index = proItemIds.indexOf(id);
        if (adapter.isValidPosition(index)) {
            SettingItem item = (SettingItem) adapter.items.get(index);
            final boolean wasChecked = item.selected;
            item.selected = checked;
            // enabledCount falls when an item is checked. The reset item is updated only when the
            // count crosses zero in either direction. The divider id 0 is not counted.
            if (wasChecked != checked) {
                if (item.id != 0) {
                    final int enabledCount = adapter.enabledCount;
                    adapter.enabledCount = enabledCount + (checked ? -1 : 1);
                    if ((enabledCount > 0) != (adapter.enabledCount > 0)) {
                        final int resetIndex = adapter.indexOfId(7);
                        if (resetIndex != -1) {
                            adapter.notifyItemChanged(resetIndex, "reset_state_payload");
                        }
                    }
                }
                adapter.notifyItemChanged(index);
            }
        }
        getViewAdapter().notifyItemChanged(proItemIds.indexOf(id), checked);
    }

    public final void setItemText(int id, String text) {
        final QuataVikAdapter adapter = this.adapter;
        final int index = proItemIds.indexOf(id);
        if (adapter.isValidPosition(index)) {
            final SettingItem item = (SettingItem) adapter.items.get(index);
            item.title = text;
        }
        updateItemText(id, text);
    }

    public final void disableButton(int proItemId) {
        CommonUtils.logValue(proItemId, "disableButton proItemId ", "QuataVikView");
        // Ids 3 and 7 fall through to toggle the button flag. Id 4 hides its item and id 6 hides
        // tint. Other ids are ignored.
        if (proItemId != 3) {
            if (proItemId == 4) {
                hideItem(proItemId);
                return;
            }
            if (proItemId == 6) {
                setTintVisible(false);
                return;
            }
            if (proItemId != 7) {
                return;
            }
        }
        final QuataVikAdapter adapter = this.adapter;
        final int index = proItemIds.indexOf(proItemId);
        if (adapter.isValidPosition(index)) {
            ((SettingItem) adapter.items.get(index)).buttonEnabled = false;
        }
        updateItemText(proItemId, getContext().getString(R.string.pro_button_update_payload));
    }

    public final void enableButton(int proItemId) {
        if (proItemId != 3) {
            if (proItemId == 4) {
                showItem(proItemId);
                return;
            }
            if (proItemId == 6) {
                setTintVisible(true);
                return;
            }
            if (proItemId != 7) {
                return;
            }
        }
        final QuataVikAdapter adapter = this.adapter;
        final int index = proItemIds.indexOf(proItemId);
        if (adapter.isValidPosition(index)) {
            ((SettingItem) adapter.items.get(index)).buttonEnabled = true;
        }
        updateItemText(proItemId, getContext().getString(R.string.pro_button_update_payload));
    }

    @Override
    public final void initialize() {
        setItemAnimator(null);
        final ProControlPanelPresenter presenter = (ProControlPanelPresenter) this.presenter;
        final QuataVikView2 panel = presenter.panel;
        final ContextProvider activity = presenter.activity;
        ArrayList list = new ArrayList<>();
        presenter.items.forEach(new com.samsung.android.camera.core2.node.r_2(list, 1));
        panel.setAdapter(new QuataVikAdapter(activity, list));
    }

    @Override
    public void setPresenter(Startable presenter) {
        setPresenter((QuataVikCallbacks) presenter);
    }

    public void setPresenter(QuataVikCallbacks presenter) {
        this.presenter = presenter;
    }

    public void setPanelEnabled(boolean enabled) {
        panelEnabled = enabled;
        // While hidden the alpha is left alone so the hide fade is not undone.
        if (hidden) {
            return;
        }
        animate().cancel();
        showing = false;
        setAlpha(getPanelRestingAlpha());
    }

    public final boolean isFadedOut() {
        return showing && getAlpha() < getPanelRestingAlpha();
    }

    public float getPanelRestingAlpha() {
        return panelEnabled ?
                1f :
                ResourcesCompat.getFloat(getResources(), R.integer.pro_preset_dim_alpha);
    }

    public void setItemClickListener(OnValueChangedListener listener) {
        if (listener == null) {
            adapter.listener = null;
            return;
        }
        final ActionDispatcher actionDispatcher = new ActionDispatcher(14, this, listener);
        adapter.listener = actionDispatcher;
    }

    public final void updateItemText(int proItemId, String text) {
        Log.v("QuataVikView", "proItemId " + proItemId + " text " + text);
        getViewAdapter().notifyItemChanged(proItemIds.indexOf(proItemId), text);
    }

    public final void updateItemValue(int proItemId, int value) {
        Log.v("QuataVikView", "proItemId " + proItemId + " value " + value);
        if (adapter != null) {
            final ProControlPanelPresenter presenter = (ProControlPanelPresenter) this.presenter;
            final ContextProvider contextProvider = presenter.activity;
            final QuataVikView2 panel = presenter.panel;
            switch (proItemId) {
                case 3: {
                    AppCompatActivity activity = (Camera) contextProvider;
                    // value indexes the resource array directly, so it must lie within the array
                    // bounds.
                    String text = activity.getResources().getStringArray(R.array.exposure_value)[value];
                    if (value == 40) {
                        text = androidx.compose.remote.core.operations.a_2.concatTwo("\u00b1", text);
                    }
                    ((QuataVikPanelView) panel).setItemText(proItemId, text);
                    break;
                }
                case 2: {
                    AppCompatActivity activity = (Camera) contextProvider;
                    String text = activity.getResources().getStringArray(R.array.iso_value)[value];
                    ((QuataVikPanelView) panel).setItemText(proItemId, text);
                    break;
                }
                case 1: {
                    String text = presenter.formatShutterText(value + 1);
                    ((QuataVikPanelView) panel).setItemText(proItemId, text);
                    break;
                }
                case 5: {
                    AppCompatActivity activity = (Camera) contextProvider;
                    String text = activity.getResources().getStringArray(R.array.kelvin_value)[value];
                    ((QuataVikPanelView) panel).setItemText(proItemId, text);
                    break;
                }
                case 6: {
                    AppCompatActivity activity = (Camera) contextProvider;
                    String text = activity.getResources().getStringArray(R.array.color_tint_value)[value];
                    ((QuataVikPanelView) panel).setItemText(proItemId, text);
                    break;
                }
                case 4: {
                    final HashMap proButtonMap = ProUtil.proButtonMap;
                    String text = value == 1 ? "MF" : "AF";
                    ((QuataVikPanelView) panel).setItemText(proItemId, text);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Shows or hides the tint item, id 6, with or without animation, taking account of a deferred
     * state, a hide already in progress and any reset or transition.
     */
    public final void updateTintVisibility(boolean visible, boolean animate) {
        // While deferred, only the latest requested state is kept.
        if (tintDeferred) {
            pendingTintVisible = visible;
            return;
        }
        final PathInterpolator interpolator = restingInterpolator;
        // A show during the scroll-back of a hide cancels the hide and scrolls back by the
        // distance already covered.
        if (hiding) {
            if (visible) {
                hiding = false;
                stopScroll();
                smoothScrollBy(getLeadingItemOffset() - smoothScrollStartOffset, 0, interpolator, 200);
            }
            return;
        }
        final QuataVikAdapter adapter = this.adapter;
        // Compared with the effective state, so a repeated request does nothing.
        if (adapter != null && visible != (adapter.isEnabledItem(6) && !pendingHoldReset && !isItemTransitioning(6))) {
            if (!animate) {
                if (visible) {
                    showItem(6);
                    return;
                }
                hideItem(6);
                return;
            }
            if (visible) {
                final int index = proItemIds.indexOf(6);
                if (index >= 0) {
                    if (pendingHoldReset) {
                        showItem(6);
                        return;
                    }
                    cancelTransition();
                    if (!startTransition(index, NO_POSITION, false)) {
                        this.adapter.setEnabledItem(6, true);
                        setItemChanged(6);
                    }
                }
            } else {
                final int leadingItemOffset = getLeadingItemOffset();
                if (leadingItemOffset < 0 && isShown() && !(resetSqueezeProgress > 0f) && !resetInProgress
                        && !isResetPending() && transition == null) {
                    // Scroll back to the start first; the tint item is hidden once scrolling stops
                    stopScroll();
                    hiding = true;
                    smoothScrollStartOffset = leadingItemOffset;
                    smoothScrollBy(leadingItemOffset, 0, interpolator, 200);
                    // If no scroll started, the hide is finished immediately without animation.
                    if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        finishPendingHold(false);
                    }
                } else {
                    final int index = proItemIds.indexOf(6);
                    if (index >= 0) {
                        cancelTransition();
                        if (!startItemTransition(index)) {
                            hideItem(6);
                        }
                    }
                }
            }
        }
    }

    public final void showPanel() {
        if (getVisibility() == View.VISIBLE && !hidden) {
            return;
        }
        animate().cancel();
        hidden = false;
        // Fading from 0 happens only when the panel was not visible. Cancelling a fade-out resumes
        // from the current alpha.
        if (getVisibility() != View.VISIBLE) {
            setAlpha(0f);
        }
        setVisibility(View.VISIBLE);
        showing = true;
        a_2.applyLinearInterpolator(animate().alpha(getPanelRestingAlpha()).setStartDelay(0L).setDuration(200L))
                .withEndAction(new PanelRunnable(this, 7)).start();
    }

    public final void hidePanel() {
        if (!hidden) {
            animate().cancel();
            showing = false;
            // hidden is set only when the panel was visible, so an invisible panel is not treated
            // as hidden.
            hidden = getVisibility() == View.VISIBLE;
            cancelTransition();
            cancelReset();
            if (isResetPending()) {
                cancelSettleAnimator();
                cancelPendingReset();
                setResetSqueeze(0f);
            }
            if (hidden) {
                a_2.applyLinearInterpolator(animate().alpha(0f).setStartDelay(0L).setDuration(100L))
                        .withEndAction(new PanelRunnable(this, 5)).start();
            }
        }
    }

    /**
     * Shows the item with this id: a pending hide is cancelled, or an expanding transition is
     * started, or the item is enabled directly.
     */
    public final void showItem(int proItemId) {
        final int index = proItemIds.indexOf(proItemId);
        if (index < 0) {
            return;
        }
        // A hide waiting on the running reset is simply withdrawn.
        if (proItemId == 6 && pendingHoldReset) {
            pendingHoldReset = false;
            adapter.setPending(proItemId, false);
            return;
        }
        if (proItemId == 6 && tintPending) {
            tintPending = false;
            adapter.setPending(proItemId, false);
            return;
        }
        final PanelAnimator current = transition;
        // The same item is already expanding.
        if (current != null && current.position == index && current.expanding) {
            return;
        }
        // A tint expansion not yet laid out is replaced. Its scroll target is kept for the new
        // layout.
        if (resetPending && current != null && current.startPositions == null) {
            final int position = current.position;
            final int left = pendingLeft;
            cancelTransition();
            if (proItemId == 4 && !adapter.isEnabledItem(proItemId) && startTransition(index, position, false)) {
                return;
            }
            pendingScrollPosition = position;
            pendingScrollOffset = left;
        }
        final PanelAnimator active = transition;
        // The item is already the shown secondary item of the active transition.
        if (active != null && active.secondaryPosition == index
                && !(active.expanding ? active.holdMode : !active.reverseMode)) {
            return;
        }
        cancelTransition();
        // Focus shown while a tint hide is pending: both run as one hold-mode transition.
        if (proItemId == 4 && !adapter.isEnabledItem(proItemId) && tintPending
                && startTransition(index, proItemIds.indexOf(6), true)) {
            tintPending = false;
            return;
        }
        if (proItemId == 4 && !adapter.isEnabledItem(proItemId) && startTransition(index, NO_POSITION, false)) {
            return;
        }
        // The reset button's left edge is recorded so the new tint item can be scrolled into view
        // after layout.
        if (proItemId == 6) {
            int left = Integer.MIN_VALUE;
            if (proItemIds != null && getLayoutManager() != null) {
                final int resetIndex = proItemIds.indexOf(7);
                final View resetView = resetIndex < 0 ? null : getLayoutManager().findViewByPosition(resetIndex);
                if (resetView != null) {
                    left = resetView.getLeft();
                }
            }
            if (canStartReset() && startTransition(index, NO_POSITION, false)) {
                resetPending = true;
                pendingLeft = left;
                return;
            }
            pendingScrollPosition = index;
            pendingScrollOffset = left;
        }
        adapter.setEnabledItem(proItemId, true);
        setItemChanged(proItemId);
    }

    /**
     * Hides the item with this id, by deferring, by joining a pending tint hide, by turning an
     * expansion into a reverse transition, or by collapsing.
     */
    public final void hideItem(int proItemId) {
        final int index = proItemIds.indexOf(proItemId);
        if (index < 0) {
            return;
        }
        // A tint hide during a reset waits until cancelReset.
        if (proItemId == 6 && resetInProgress && adapter.isEnabledItem(proItemId)) {
            pendingHoldReset = true;
            adapter.setPending(proItemId, true);
            return;
        }
        if (isItemTransitioning(proItemId)) {
            return;
        }
        if (proItemId == 4 && tintPending) {
            // Hide the focus item together with the pending tint item
            final int tintIndex = proItemIds.indexOf(6);
            final int id = (Integer) proItemIds.get(index);
            if (canStartReset() && getLeadingItemOffset() >= 0 && transition == null && adapter.isEnabledItem(id)) {
                final View view = getLayoutManager().findViewByPosition(index);
                if (view != null && view.getWidth() > 0) {
                    final int size = proItemIds.size();
                    // The snapshot holds one slot per item plus the divider gap slot.
                    final int[] offsets = new int[size + 1];
                    for (int i = 0; i <= size; i++) {
                        offsets[i] = getItemOffset(i);
                    }
                    final int[] startPositions = computeItemWidths(false, index, tintIndex);
                    final int[] endPositions = computeItemWidths(true, index, tintIndex);
                    if (tintIndex != -1) {
                        // The tint slot is fixed at itemGap while both items collapse.
                        endPositions[tintIndex] = startPositions[tintIndex] = itemGap;
                    }
                    final PanelAnimator animator = new PanelAnimator(offsets, index, false);
                    animator.measuredWidth = view.getWidth();
                    animator.startPositions = startPositions;
                    animator.endPositions = endPositions;
                    animator.secondaryPosition = tintIndex;
                    transition = animator;
                    adapter.setPending(id, true);
                    animator.start(new PanelRunnable(this, 10), new PanelRunnable(this, 11));
                    tintPending = false;
                    return;
                }
            }
            if (tintPending) {
                tintPending = false;
                adapter.setPending(6, false);
                adapter.setEnabledItem(6, false);
                setItemChanged(6);
            }
        }
        if (proItemId == 6) {
            if (tintPending) {
                return;
            }
            // The tint hide is marked pending and completed later. Until then, a focus hide joins
            // it through the branch above.
            if (canStartReset() && transition == null && adapter.isEnabledItem(6)) {
                tintPending = true;
                adapter.setPending(6, true);
                PanelRunnable panelRunnable = new PanelRunnable(this, 9);
                handler.post(panelRunnable);
                return;
            }
        }
        // Focus hidden while the tint item is still expanding without measured widths: this
        // becomes one reverse transition in which the tint item appears and focus collapses.
        if (proItemId == 4) {
            final PanelAnimator current = transition;
            final int tintIndex = proItemIds.indexOf(6);
            if (current != null && current.expanding && current.startPositions == null
                    && current.position == tintIndex && current.secondaryPosition < 0) {
                final int id = (Integer) proItemIds.get(index);
                final View view = getLayoutManager().findViewByPosition(index);
                if (canStartReset() && adapter.isEnabledItem(id) && view != null && view.getWidth() > 0) {
                    final int size = proItemIds.size();
                    final int[] offsets = new int[size + 1];
                    for (int i = 0; i <= size; i++) {
                        offsets[i] = getItemOffset(i);
                    }
                    offsets[tintIndex] = itemGap;
                    final ValueAnimator animator = current.animator;
                    if (animator != null) {
                        // The field is cleared before cancel, as in cancelSettleAnimator.
                        current.animator = null;
                        animator.cancel();
                    }
                    resetPending = false;
                    pendingLeft = Integer.MIN_VALUE;
                    final PanelAnimator reverse = new PanelAnimator(offsets, index, false);
                    reverse.measuredWidth = view.getWidth();
                    reverse.secondaryPosition = tintIndex;
                    reverse.reverseMode = true;
                    transition = reverse;
                    adapter.setPending(id, true);
                    updateTransitionAlpha();
                    invalidateItemDecorations();
                    return;
                }
            }
        }
        cancelTransition();
        if (proItemId != 4 || !startItemTransition(index)) {
            adapter.setEnabledItem(proItemId, false);
            setItemChanged(proItemId);
        }
    }

    public final boolean isItemTransitioning(int proItemId) {
        if (proItemId == 6 && tintPending) {
            return true;
        }
        if (transition != null) {
            final List ids = this.proItemIds;
            if (ids != null) {
                final int index = ids.indexOf(proItemId);
                final PanelAnimator current = transition;
                // An expansion affects the secondary item only in hold mode. A collapse affects
                // its own item, and also the secondary item unless in reverse mode.
                if (current.expanding
                        ? current.holdMode && current.secondaryPosition == index
                        : current.position == index || !current.reverseMode && current.secondaryPosition == index) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts an expanding transition. The item is enabled now, and its widths are measured in
     * onLayout.
     */
    public final boolean startTransition(int position, int secondaryPosition, boolean holdMode) {
        if (!canStartReset()) {
            return false;
        }
        final int size = proItemIds.size();
        final int[] offsets = new int[size + 1];
        for (int i = 0; i <= size; i++) {
            offsets[i] = getItemOffset(i);
        }
        // A secondary item shown alongside keeps a plain itemGap. In hold mode it is measured like
        // the others.
        if (secondaryPosition != -1 && !holdMode) {
            offsets[secondaryPosition] = itemGap;
        }
        final PanelAnimator animator = new PanelAnimator(offsets, position, true);
        transition = animator;
        animator.secondaryPosition = secondaryPosition;
        animator.holdMode = holdMode;
        final int id = (Integer) proItemIds.get(position);
        adapter.setEnabledItem(id, true);
        updateTransitionAlpha();
        setItemChanged(id);
        invalidateItemDecorations();
        return true;
    }

    /**
     * Starts a collapse only when the item is enabled, attached and measured. It stays pending in
     * the adapter until the animation ends.
     */
    public final boolean startItemTransition(int position) {
        final int id = (Integer) proItemIds.get(position);
        if (canStartReset() && adapter.isEnabledItem(id)) {
            final View view = getLayoutManager().findViewByPosition(position);
            if (view != null && view.getWidth() > 0) {
                final int size = proItemIds.size();
                final int[] offsets = new int[size + 1];
                for (int i = 0; i <= size; i++) {
                    offsets[i] = getItemOffset(i);
                }
                final int[] startPositions = computeItemWidths(false, position);
                final int[] endPositions = computeItemWidths(true, position);
                final PanelAnimator animator = new PanelAnimator(offsets, position, false);
                animator.measuredWidth = view.getWidth();
                animator.startPositions = startPositions;
                animator.endPositions = endPositions;
                transition = animator;
                adapter.setPending(id, true);
                animator.start(new PanelRunnable(this, 10), new PanelRunnable(this, 11));
                return true;
            }
        }
        return false;
    }

    /**
     * Alpha is timed on a 400 unit scale of progress. For example, progress 0.75 gives 300, so an
     * expanding item is at 0.5. A collapsing item is already at 0 by 100. transition must not be
     * null.
     */
    public final void updateTransitionAlpha() {
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        View secondaryView = null;
        final View itemView = layoutManager == null ? null : getLayoutManager().findViewByPosition(transition.position);
        final float fullAlpha = 1f;
        if (itemView != null) {
            // Expanding items fade in over the second half, collapsing ones fade out at the start
            final float elapsed = transition.progress * 400f;
            itemView.setAlpha(transition.expanding
                    ? Math.max(0f, Math.min(1f, (elapsed - 200f) / 200f))
                    : 1f - Math.max(0f, Math.min(1f, elapsed / 100f)));
        }
        final int secondaryPosition = transition.secondaryPosition;
        if (secondaryPosition >= 0 && getLayoutManager() != null) {
            secondaryView = getLayoutManager().findViewByPosition(secondaryPosition);
        }
        if (secondaryView != null) {
            secondaryView.setAlpha(transition.reverseMode
                    ? Math.max(0f, Math.min(1f, (transition.progress * 400f - 200f) / 200f))
                    : fullAlpha);
        }
    }

    public final void setDisplayRotation(int rotation) {
        displayRotation = rotation;
        cancelTransition();
        cancelReset();
        updatePadding();
        invalidateItemDecorations();
    }

    /**
     * The divider gap is mirrored into the adapter so the divider item can be redrawn.
     */
    public final void updateDividerGap() {
        final QuataVikAdapter adapter = this.adapter;
        if (adapter != null && proItemIds != null) {
            final int gap = getItemOffset(proItemIds.size());
            if (adapter.itemMargin != gap) {
                adapter.itemMargin = gap;
                final int dividerPosition = adapter.indexOfId(0);
                if (dividerPosition != -1) {
                    adapter.notifyItemChanged(dividerPosition, "divider_gap_payload");
                }
            }
            invalidateItemDecorations();
        }
    }

    /**
     * Current gap for a position, taken from the first active source. During an item transition it
     * goes from the transition's snapshot toward its measured widths. During a reset it goes from
     * startOffsets to endOffsets. Otherwise it goes from currentOffsets to targetOffsets by
     * resetSqueezeProgress. The position equal to the item count is the divider gap.
     */
    public final int getItemOffset(int position) {
        final PanelAnimator transition = this.transition;
        if (transition != null) {
            if (position >= transition.offsets.length) {
                return 0;
            }
            // Before the first layout after a transition starts, its widths are unknown, so the
            // snapshot gap holds still.
            if (transition.startPositions == null || position >= transition.startPositions.length) {
                return transition.offsets[position];
            }
            final int startOffset = transition.offsets[position];
            final int targetOffset = transition.startPositions[position];
            final float interpolationProgress = PanelAnimator.INTERPOLATOR.getInterpolation(transition.progress);
            // For example, snapshot 8, target 20 and interpolated progress 0.5 give 14.
            return Math.round(startOffset + (targetOffset - startOffset) * interpolationProgress);
        }
        if (startOffsets != null && endOffsets != null && position < startOffsets.length) {
            final int startOffset = startOffsets[position];
            return CommonUtils.lerpRound(endOffsets[position] - startOffset, resetOffsetFraction, startOffset);
        }
        // Used before any widths are computed: no gap before position 0, itemGap elsewhere.
        final int fallback = position == 0 ? 0 : itemGap;
        final int startOffset = currentOffsets != null && position < currentOffsets.length ? currentOffsets[position] : fallback;
        final int endOffset = targetOffsets != null && position < targetOffsets.length ? targetOffsets[position] : fallback;
        return CommonUtils.lerpRound(endOffset - startOffset, resetSqueezeProgress, startOffset);
    }

    /**
     * Total content width: cached widths of visible items plus their gaps, plus the divider gap
     * slot once. With null offsets only widths are summed. A width never measured counts as 0
     * here.
     */
    public final int sumItemWidths(int[] offsets) {
        int total = 0;
        final int dividerIndex = getDividerPosition();
        final int itemCount = proItemIds.size();
        for (int i = 0; i < itemCount; i++) {
            if (isItemVisible(i)) {
                total += itemWidths.get(i, 0) + (offsets == null ? 0 : offsets[i]);
                if (i == dividerIndex && offsets != null) {
                    total += offsets[itemCount];
                }
            }
        }
        return total;
    }

    /**
     * Builds the per-position gap array used for layout. Entry i is the gap before visible item i,
     * and the extra last entry is the gap after the divider. When every visible item has a known
     * width and there is room, the spare width is spread over the gaps.
     */
    public final int[] computeItemWidths(boolean showReset, int... excludedIds) {
        final int itemCount = proItemIds.size();
        final int[] offsets = new int[itemCount + 1];
        final int dividerPosition = getDividerPosition();
        boolean measured = true;
        int itemCount2 = 0;
        int width = 0;
        for (int i = 0; i < itemCount; i++) {
            boolean isExcluded = false;
            for (int excludedId : excludedIds) {
                if (excludedId == i) {
                    isExcluded = true;
                    break;
                }
            }
            if (isExcluded || !isItemVisible(i)) {
                continue;
            }
            // The first visible item gets no leading gap and every later one gets itemGap. Hidden
            // and excluded positions keep 0.
            offsets[i] = itemCount2 == 0 ? 0 : itemGap;
            itemCount2++;
            View itemView = getLayoutManager().findViewByPosition(i);
            if (itemView != null) {
                int childWidth = itemView.getWidth();
                int margin = 0;
                if (i == dividerPosition) {
                    final View dividerView = itemView.findViewById(R.id.collapsed_divider);
                    if (dividerView != null && dividerView.getVisibility() != View.GONE) {
                        final ViewGroup.LayoutParams layoutParams = dividerView.getLayoutParams();
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            margin = ((ViewGroup.MarginLayoutParams) layoutParams).getMarginStart();
                        }
                    }
                }
                // The divider's start margin is taken off so the cached width counts only the item
                // itself. The gap after the divider comes from the last array slot instead.
                childWidth -= margin;
                itemWidths.put(i, childWidth);
            }
            // Items scrolled off screen keep the width cached when they were last attached. A
            // value of -1 means the position was never measured, and then no stretching happens.
            final int childWidth = itemWidths.get(i, -1);
            if (childWidth < 0) {
                measured = false;
                continue;
            }
            width += childWidth;
        }

        offsets[itemCount] = dividerPosition != NO_POSITION ? itemGap : 0;
        final int gapCount = itemCount2 - 1 + (dividerPosition != NO_POSITION ? 1 : 0);
        // If any width is unknown, or there is no gap to stretch, the plain itemGap offsets are
        // returned unchanged.
        if (!measured || gapCount < 1) {
            return offsets;
        }

        final int availableWidth = getWidth() - getPaddingStart() - getPaddingEnd();
        final int resetWidth = showReset ? getResetButtonWidth() : 0;
        // Room left once the reset button (when asked for), the item widths and the unstretched
        // gaps are taken out. For example, 300 - 40 - 200 - 8 * 3 = 36.
        final int remainingWidth = availableWidth - resetWidth - width - itemGap * gapCount;
        if (remainingWidth <= 0) {
            return offsets;
        }

        int index = 0;
        int stretchIndex = 0;
        final int totalItems = proItemIds.size();
        // The spare width is split evenly and the remainder goes one pixel at a time to the
        // earliest gaps. For example, 38 over 3 gaps gives 12 each, and the first two item gaps
        // get 13.
        final int stretchPerGap = remainingWidth / gapCount;
        final int stretchRemainder = remainingWidth % gapCount;
        while (index < totalItems) {
            boolean isExcluded = false;
            for (int excludedId : excludedIds) {
                if (excludedId == index) {
                    isExcluded = true;
                    break;
                }
            }
            if (isExcluded || !isItemVisible(index)) {
                index++;
                continue;
            }
            // stretchIndex counts visible items, so the first one (index 0) keeps its zero leading
            // gap.
            if (stretchIndex > 0) {
                offsets[index] = itemGap + stretchPerGap + (stretchIndex <= stretchRemainder ? 1 : 0);
            }
            stretchIndex++;
            index++;
        }
        if (dividerPosition != NO_POSITION) {
            // The remainder is always below gapCount, so this slot takes itemGap plus the even
            // share only.
            offsets[totalItems] = itemGap + stretchPerGap + (gapCount > stretchRemainder ? 0 : 1);
        }
        return offsets;
    }

    /**
     * A reset, squeeze or item transition may begin only when the panel is shown, laid out, idle,
     * and not squeezed, resetting or waiting on a pending scroll.
     */
    public final boolean canStartReset() {
        return getVisibility() == View.VISIBLE && isAttachedToWindow() && isLaidOut() && getWidth() > 0 && adapter != null && proItemIds != null && getLayoutManager() != null && getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !resetInProgress && scrollAnimator == null && resetSqueezeProgress == 0f && settleAnimator == null && !isResetPending() && pendingScrollPosition == NO_POSITION;
    }

    public final void resetScrollToStart() {
        finishPendingHold(false);
        if (tintPending) {
            tintPending = false;
            adapter.setPending(6, false);
            adapter.setEnabledItem(6, false);
            setItemChanged(6);
        }
        cancelTransition();
        // A pending reset keeps its own scroll.
        if (isResetPending()) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        cancelReset();
        stopScroll();
        cancelSettleAnimator();
        squeezing = false;
        resetSqueezeProgress = 0f;
        updateDividerGap();
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
    }

    public final boolean isHidden() {
        return hidden;
    }

    /**
     * Maps the center of this view through each ancestor's matrix and position up to MainLayout,
     * then tests it against rect. The edges count as inside.
     */
    public final boolean isCenterInside(Rect rect) {
        View currentView = QuataVikPanelView.this;
        final float[] center = new float[]{getWidth() / 2f, getHeight() / 2f};
        do {
            currentView.getMatrix().mapPoints(center);
            center[0] += currentView.getLeft();
            center[1] += currentView.getTop();
            if (!(currentView.getParent() instanceof View)) {
                break;
            }
            currentView = (View) currentView.getParent();
            center[0] -= currentView.getScrollX();
            center[1] -= currentView.getScrollY();
        } while (!(currentView instanceof MainLayout));

        final float centerX = center[0];
        final float centerY = center[1];
        return centerX >= rect.left && centerX <= rect.right &&
                centerY >= rect.top && centerY <= rect.bottom;
    }

    public final void updateContrastState(Rect bounds) {
        this.bounds.set(bounds);
        if (adapter == null) {
            return;
        }

        final PanelMode nextState = isCenterInside(this.bounds) ? PanelMode.LIGHT : PanelMode.DARK;
        if (contrastState != nextState) {
            contrastState = nextState;

            nextState.equals(PanelMode.DARK);
            final QuataVikAdapter adapter = getViewAdapter();
            final int index = adapter.indexOfId(7);
            if (index != -1) {
                adapter.notifyItemChanged(index);
            }
        }
    }

    public final void updateHighContrast(Rect bounds) {
        final boolean hc = DeviceUtils.isHighContrast(getContext());
        // The reset item is drawn as visible when the center lies outside the bounds.
        final boolean isResetVisible = !isCenterInside(bounds);
        final QuataVikAdapter adapter = this.adapter;
        if (adapter != null && adapter.resetVisible != isResetVisible) {
            adapter.resetVisible = isResetVisible;
            final int resetIndex = adapter.indexOfId(7);
            if (resetIndex != -1) {
                adapter.notifyItemChanged(resetIndex, "reset_icon_payload");
            }
            adapter.notifyItemRangeChanged(0, adapter.items.size(), "auto_icon_payload");
        }
        setBackground(hc ? getContext().getDrawable(R.drawable.pro_collapsed_panel_high_contrast_background) : null);
    }

    /**
     * Sets the reset button's horizontal shift: held at the saved width during a reset, at 0 at
     * rest, and at its full width when squeezed without the spring.
     */
    public final void updateResetButtonTranslation() {
        final View resetButton;
        if (resetInProgress) {
            if ((resetButton = findResetButtonView()) != null && resetSpring != null) {
                resetButton.setTranslationX(savedButtonWidth);
            }
        } else {
            if (resetSqueezeProgress == 0f) {
                springRunning = false;
                // At rest the spring is dropped, so the next squeeze can start a new one.
                if (resetSpring != null) {
                    final SpringAnimation springAnimation = resetSpring;
                    resetSpring = null;
                    springAnimation.cancel();
                }
            }

            if ((resetButton = findResetButtonView()) != null) {
                if (resetSqueezeProgress == 0f) {
                    resetButton.setTranslationX(0f);
                } else if (!springRunning) {
                    resetButton.setTranslationX(getResetButtonWidth());
                } else {
                    resetButton.setTranslationX(resetSpring != null ? savedButtonWidth : 0f);
                }
            }
        }
    }

    public final View findResetButtonView() {
        if (proItemIds == null || getLayoutManager() == null) {
            return null;
        }
        final int resetIndex = proItemIds.indexOf(7);
        if (resetIndex < 0) {
            return null;
        }
        return getLayoutManager().findViewByPosition(resetIndex);
    }

    @Override
    public final void clear() {
        animate().cancel();
        if (hidden) {
            setVisibility(View.INVISIBLE);
        }
        setAlpha(getPanelRestingAlpha());
        showing = false;
        hidden = false;
        finishPendingHold(false);
        cancelTransition();
        cancelReset();
        cancelSettleAnimator();
        if (resetSpring != null) {
            final SpringAnimation springAnimation = resetSpring;
            resetSpring = null;
            springAnimation.cancel();
        }
        // Drops every runnable posted through handler, including pending hold and reset steps.
        handler.removeCallbacksAndMessages(null);
        pendingScrollPosition = NO_POSITION;
        pendingScrollOffset = Integer.MIN_VALUE;
        tintDeferred = false;
        pendingTintVisible = null;
        if (tintPending) {
            tintPending = false;
            adapter.setPending(6, false);
            adapter.setEnabledItem(6, false);
            setItemChanged(6);
        }
        resetPhase = AnimationState.NONE;
        if (adapter != null) {
            adapter.listener = null;
        }
    }

    @Override
    public final boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        // Focus-driven scrolling would fight the scripted offsets while a squeeze, reset or
        // transition runs.
        if (resetSqueezeProgress > 0f || resetInProgress || transition != null) {
            return false;
        }
        return super.requestChildRectangleOnScreen(child, rect, immediate);
    }

    @Override
    public final boolean performAccessibilityAction(int action, Bundle arguments) {
        final boolean expand = action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD ||
                action == AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT.getId();
        final boolean collapse = action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD ||
                action == AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT.getId();
        if (expand || collapse) {
            cancelTransition();
        }
        if (resetInProgress && (expand || collapse)) {
            return false;
        }
        if (!canSqueezeReset()) {
            return super.performAccessibilityAction(action, arguments);
        }
        // Forward opens the squeeze unless it is already full, and backward closes it unless it is
        // already at 0. Other actions use the default handling.
        if ((!expand || resetSqueezeProgress >= 1f) && (!collapse || resetSqueezeProgress <= 0f)) {
            return super.performAccessibilityAction(action, arguments);
        }
        cancelPendingReset();
        settleResetSqueeze(expand);
        return true;
    }

    /**
     * Stops a running reset. Its end gaps become the layout state, and the list returns to the
     * start.
     */
    public final void cancelReset() {
        if (!resetInProgress) {
            return;
        }

        resetInProgress = false;
        handler.removeCallbacks(cancelRunnable);
        if (scrollAnimator != null) {
            final ValueAnimator animator = scrollAnimator;
            scrollAnimator = null;
            animator.cancel();
        }

        // The end gaps become both current and target, with the tint gap cleared when that item is
        // not visible.
        final int[] restoreOffsets = endOffsets;
        startOffsets = null;
        endOffsets = null;
        resetOffsetFraction = 0f;
        resetSqueezeProgress = 0f;

        final int itemId = 6;
        final int tintPosition = proItemIds.indexOf(itemId);
        // A tint hide deferred during the reset is applied now.
        if (pendingHoldReset) {
            pendingHoldReset = false;
            adapter.setPending(itemId, false);
            adapter.setEnabledItem(itemId, false);
            setItemChanged(itemId);
        }

        final QuataVikAdapter adapter = this.adapter;
        if (adapter.flag) {
            adapter.flag = false;
            final int resetIndex = adapter.indexOfId(7);
            if (resetIndex != -1) {
                adapter.notifyItemChanged(resetIndex, "reset_state_payload");
            }
        }

        if (restoreOffsets != null) {
            if (tintPosition >= 0 && !isItemVisible(tintPosition)) {
                restoreOffsets[tintPosition] = 0;
            }
            currentOffsets = restoreOffsets;
            targetOffsets = restoreOffsets;
        }

        updateDividerGap();
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Stops the transition and snaps to its end state. The field is cleared before cancel, so
     * callbacks fired by cancel see no transition.
     */
    public final void cancelTransition() {
        final PanelAnimator transition = this.transition;
        if (transition == null) {
            return;
        }
        final boolean expanding = transition.expanding;
        this.transition = null;
        resetPending = false;
        pendingLeft = Integer.MIN_VALUE;
        if (transition.animator != null) {
            final ValueAnimator animator = transition.animator;
            transition.animator = null;
            animator.cancel();
        }
        final int position = transition.position;
        View itemView = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
        if (itemView != null) {
            itemView.setAlpha(1f);
        }
        final int dividerIndex = transition.secondaryPosition;
        // A collapsing item is disabled for good.
        if (!expanding) {
            final int id = (int) proItemIds.get(position);
            adapter.setPending(id, false);
            adapter.setEnabledItem(id, false);
            setItemChanged(id);
        }

        final View dividerView;
        if (dividerIndex >= 0 && getLayoutManager() != null) {
            dividerView = getLayoutManager().findViewByPosition(dividerIndex);
        } else {
            dividerView = null;
        }
        if (dividerView != null) {
            dividerView.setAlpha(1f);
        }

        // A secondary item being hidden is disabled, and its gap is zeroed in both arrays.
        final boolean itemHideAnimation = dividerIndex >= 0 && (expanding ? transition.holdMode : !transition.reverseMode);
        if (itemHideAnimation) {
            final int hideId = (int) proItemIds.get(dividerIndex);
            adapter.setPending(hideId, false);
            adapter.setEnabledItem(hideId, false);
            setItemChanged(hideId);
        }

        final int[] endPositions = transition.startPositions;
        if (endPositions != null) {
            currentOffsets = endPositions;
            final int[] targets = transition.endPositions;
            if (itemHideAnimation) {
                endPositions[dividerIndex] = 0;
                targets[dividerIndex] = 0;
            }
            targetOffsets = targets;
        }
        updateDividerGap();

        // Both offsets at 0 means the transition never scrolled.
        if (transition.scrollStartOffset == 0 && transition.scrollEndOffset == 0) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, transition.scrollEndOffset);
        }
    }

    public final void cancelPendingReset() {
        handler.removeCallbacks(startRunnable);
        handler.removeCallbacks(holdRunnable);
        if (resetPhase == AnimationState.NONE) {
            return;
        }
        resetPhase = AnimationState.NONE;
        // A new layout lets onLayout recompute the gaps once no reset is pending.
        requestLayout();
    }

    public final boolean isResetPending() {
        return resetPhase != AnimationState.NONE;
    }

    /**
     * Completes a hide of the tint item that waited on scrolling back. With resume it is tried as
     * an animated collapse, otherwise it is hidden directly.
     */
    public final void finishPendingHold(boolean resume) {
        if (hiding) {
            hiding = false;
            if (!resume || !startItemTransition(proItemIds.indexOf(6))) {
                hideItem(6);
            }
        }
    }
}
