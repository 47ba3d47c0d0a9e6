/*
 * Base popup view: a ConstraintLayout that starts invisible, positions itself with constraint
 * biases and translations that are mirrored by orientation, and fades in and out with a 200 ms
 * alpha animator. Show and hide share one animator field, so starting either one first hands off a
 * still-running animator. Hiding goes through PopupHideRunnable, which either hides at once on the
 * UI thread or runs the fade, and the fade's end asks the presenter to hide the popup. Touches on
 * the view itself become presenter calls, and style attributes are read from mStyledAttributes,
 * which must be set before the attribute getters are called.
 */
package com.sec.android.app.camera.layer.popup.abstraction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.sum.core.buffer.BufferDispatchConsumer;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.AnimatorStartedPredicate;
import com.sec.android.app.camera.layer.keyscreen.zoom.AnimatorObjectConsumer;
import com.sec.android.app.camera.util.AnimationUtil;

import java.util.Optional;

import app.util.LogHelper;

public abstract class AbstractPopupView<P extends AbstractPopupContract.Presenter> extends ConstraintLayout implements AbstractPopupContract.View<P>, View.OnTouchListener {
    private static final String TAG = "AbstractPopupView";
    protected static final int NO_TIMEOUT = 0;

    protected Drawable mPortraitBackground;
    protected float mBackgroundCornerRadius;
    protected float mPortraitStartMargin;
    protected float mPortraitEndMargin;
    protected float mPortraitTopMargin;
    protected float mPortraitBottomMargin;

    protected int mHideTimeOut;
    protected final PopupLayerManager.PopupId mPopupId;
    protected int mStyleResourceId;
    protected boolean mIsReduceTransparency;

    protected P mPresenter;
    /**
     * Biases use ConstraintLayout's 0..1 range, where 0.5 centers; these portrait values are the
     * reference that the orientation code rotates.
     */
    protected float mPortraitHorizontalBias = 0.5f;
    protected float mPortraitVerticalBias = 0.5f;
    /**
     * Compared only against 90 and -90; any other value, 0 included, uses the portrait layout.
     */
    protected int mOrientation = 0;
    /**
     * Shared by the show and hide fades, so only one fade is tracked at a time.
     */
    private ValueAnimator mAlphaAnimator;
    /**
     * Mode 1 runs the hide fade. hideView and clearHideAnimation remove it by identity, so any
     * posting must use this same instance.
     */
    protected final Runnable mPopupHideAnimationRunnable = new PopupHideRunnable(this, 1);
    /**
     * When set, startShowAnimation skips the fade and shows at full alpha.
     */
    protected boolean mIsRefreshByOrientation = false;
    /**
     * Cleared by hideView and by the presenter's onPopupShown.
     */
    private boolean mIsShowRequested = false;
    protected TypedArray mStyledAttributes;

    public AbstractPopupView(Context context, PopupLayerManager.PopupId popupId) {
        super(context);
        this.mHideTimeOut = NO_TIMEOUT;
        this.mPopupId = popupId;
        // Stays invisible until startShowAnimation makes it visible.
        setVisibility(View.INVISIBLE);
        setOnTouchListener(this);
    }

    /**
     * Run on the UI thread by hideView through PopupHideRunnable mode 0.
     */
    public static void hideViewImmediately(AbstractPopupView view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Blurs the given view from the popup's current alpha up to 1.
     */
    public static void startBlurShowAnimation(AbstractPopupView view, View v2) {
        AnimationUtil.startPartialBlurShowAnimation(v2, view.getAlpha(), 1.0f);
    }

    public static void applyHideAlpha(AbstractPopupView view, ValueAnimator valueAnimator) {
        view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    public static void applyShowAlpha(AbstractPopupView view, ValueAnimator valueAnimator) {
        view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    @Override
    public void applyBias() {
        applyBias(this.mPortraitHorizontalBias, this.mPortraitVerticalBias);
    }

    /**
     * Rotates the portrait biases to match the orientation. For example, portrait (0.2, 0.8)
     * becomes (0.8, 0.8) at 90, since vertical = 1 - 0.2, and (0.2, 0.2) at -90, since horizontal
     * = 1 - 0.8; any other orientation keeps the portrait pair.
     */
    public void applyRelativeBiasByOrientation() {
        float horizontalBias = this.mPortraitHorizontalBias;
        float verticalBias = this.mPortraitVerticalBias;
        int orientation = this.mOrientation;
        if (orientation != -90) {
            if (orientation == 90) {
                horizontalBias = verticalBias;
                verticalBias = 1.0f - this.mPortraitHorizontalBias;
            }
        } else {
            horizontalBias = 1.0f - verticalBias;
            verticalBias = this.mPortraitHorizontalBias;
        }
        Log.d(TAG, "applyRelativeBiasByOrientation: " + horizontalBias + ", " + verticalBias);
        applyBias(horizontalBias, verticalBias);
    }

    @Override
    public void clear() {
    }

    @Override
    public void clearHideAnimation() {
        // Removes a pending posted hide fade, then passes the current animator, if one has been
        // created, to AnimatorObjectConsumer mode 1.
        removeCallbacks(this.mPopupHideAnimationRunnable);
        Optional.ofNullable(this.mAlphaAnimator).ifPresent(new AnimatorObjectConsumer(1));
    }

    /**
     * Returns null when the styled attributes hold no value for the index; otherwise loads the
     * drawable by the value's resource id.
     */
    public Drawable getAttributeDrawable(int attrIndex) {
        TypedValue typedValue = new TypedValue();
        if (!this.mStyledAttributes.getValue(attrIndex, typedValue)) {
            return null;
        }
        return getContext().getDrawable(typedValue.resourceId);
    }

    /**
     * The lookup's result is ignored, so an absent attribute yields an empty TypedValue rather
     * than null.
     */
    public TypedValue getAttributeValue(int attrIndex) {
        TypedValue typedValue = new TypedValue();
        this.mStyledAttributes.getValue(attrIndex, typedValue);
        return typedValue;
    }

    /**
     * A bias of exactly 1.0 anchors to the end edge and gives a negative offset; any other bias
     * offsets from the start. For example, start margin 16 with offset 4 gives 20, and at bias
     * 1.0, end margin 16 with offset 4 gives -20.
     */
    public float getHorizontalOffset(float startOffset, float endOffset) {
        if (this.mPortraitHorizontalBias != 1.0f) {
            return this.mPortraitStartMargin + startOffset;
        }
        return -(this.mPortraitEndMargin + endOffset);
    }

    /**
     * The same rule applies vertically: bias 1.0 moves up by the bottom margin plus offset, and
     * any other bias moves down by the top margin plus offset.
     */
    public float getVerticalOffset(float topOffset, float bottomOffset) {
        if (this.mPortraitVerticalBias != 1.0f) {
            return this.mPortraitTopMargin + topOffset;
        }
        return -(this.mPortraitBottomMargin + bottomOffset);
    }

    @Override
    public void hideView() {
        // Drops a pending hide fade and clears the show request before hiding. The hide itself
        // goes through runOnUiThread, so the context must be an Activity.
        removeCallbacks(this.mPopupHideAnimationRunnable);
        this.mIsShowRequested = false;
        ((Activity) getContext()).runOnUiThread(new PopupHideRunnable(this, 0));
    }

    @Override
    public boolean isShowRequested() {
        return this.mIsShowRequested;
    }

    @Override
    public void onPreviewTouch(MotionEvent motionEvent) {
        // A touch the presenter declines is treated as a tap outside the popup and ends in a hide
        // request; raw screen coordinates are truncated to int.
        if (!this.mPresenter.onPreviewTouchRequested((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
            this.mPresenter.onPopupHideRequested();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        // Action 0 is ACTION_DOWN and is always consumed so that the later events of the gesture
        // still arrive. Action 1 is ACTION_UP, where the presenter decides; moves and all other
        // actions are not consumed.
        if (action == 0) {
            return true;
        }
        if (action == 1) {
            return this.mPresenter.onEmptyAreaTouchUp();
        }
        return false;
    }

    @Override
    public void setIsPopupRefreshingByOrientation(boolean isRefreshingByOrientation) {
        this.mIsRefreshByOrientation = isRefreshingByOrientation;
    }

    @Override
    public void setIsShowRequested(boolean isShowRequested) {
        this.mIsShowRequested = isShowRequested;
    }

    @Override
    public void setOrientation(int orientation) {
        LogHelper.logValue(orientation, "setOrientation: ", TAG);
        this.mOrientation = orientation;
    }

    @Override
    public void setPresenter(P presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void setReduceTransparency(boolean isReduceTransparency) {
        this.mIsReduceTransparency = isReduceTransparency;
    }

    @Override
    public void setStyleResource(int resId) {
        this.mStyleResourceId = resId;
    }

    /**
     * With reversal, the offsets rotate with orientation as the biases do. At 90 the vertical
     * offset becomes the X translation and the negated horizontal offset becomes the Y
     * translation, and -90 mirrors that. Without reversal, the portrait offsets apply unchanged.
     * Zero extra offsets are passed, so only the margins count.
     */
    public void setTranslation(boolean isNeedReverse) {
        float horizontalOffset;
        float verticalOffset;
        if (isNeedReverse) {
            int orientation = this.mOrientation;
            if (orientation == -90) {
                horizontalOffset = -getVerticalOffset(0.0f, 0.0f);
                verticalOffset = getHorizontalOffset(0.0f, 0.0f);
            } else if (orientation != 90) {
                horizontalOffset = getHorizontalOffset(0.0f, 0.0f);
                verticalOffset = getVerticalOffset(0.0f, 0.0f);
            } else {
                horizontalOffset = getVerticalOffset(0.0f, 0.0f);
                verticalOffset = -getHorizontalOffset(0.0f, 0.0f);
            }
        } else {
            horizontalOffset = getHorizontalOffset(0.0f, 0.0f);
            verticalOffset = getVerticalOffset(0.0f, 0.0f);
        }
        setTranslationX(horizontalOffset);
        setTranslationY(verticalOffset);
    }

    public void startHideAnimation() {
        // Only an animator accepted by AnimatorStartedPredicate mode 0 is passed to
        // AnimatorObjectConsumer mode 1 before the field is replaced with a fresh one.
        Optional.ofNullable(this.mAlphaAnimator).filter(new AnimatorStartedPredicate(0)).ifPresent(new AnimatorObjectConsumer(1));
        // Fades from the current alpha, so a hide that interrupts a show continues from where the
        // show left off.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(getAlpha(), 0.0f);
        this.mAlphaAnimator = alphaAnimator;
        alphaAnimator.setDuration(200L);
        this.mAlphaAnimator.addUpdateListener(new AlphaAnimatorUpdateListener(this, 1));
        this.mAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A cancelled fade drops its listeners, so the onAnimationEnd that Android still
                // delivers after a cancel does not request a hide.
                animation.removeAllListeners();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only a fade that runs to completion asks the presenter to hide the popup.
                AbstractPopupView.this.mPresenter.onPopupHideRequested();
            }
        });
        this.mAlphaAnimator.start();
    }

    public void startShowAnimation(Runnable endAction) {
        startShowAnimation(null, endAction);
    }

    public void applyBias(float horizontalBias, float verticalBias) {
        // The layout params must already be ConstraintLayout params, which means the view must sit
        // inside a ConstraintLayout; setLayoutParams applies the new biases on the next layout.
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) getLayoutParams();
        param.horizontalBias = horizontalBias;
        param.verticalBias = verticalBias;
        setLayoutParams(param);
    }

    public void startShowAnimation(View view, Runnable endAction) {
        // An orientation refresh shows at full alpha immediately and runs endAction through
        // BufferDispatchConsumer mode 3, with no fade.
        if (this.mIsRefreshByOrientation) {
            setAlpha(1.0f);
            setVisibility(View.VISIBLE);
            Optional.ofNullable(endAction).ifPresent(new BufferDispatchConsumer(3));
            return;
        }
        // A view that is already visible keeps its alpha, so the fade resumes from there instead
        // of jumping back to 0.
        if (getVisibility() != View.VISIBLE) {
            setAlpha(0.0f);
            setVisibility(View.VISIBLE);
        }
        Optional.ofNullable(this.mAlphaAnimator).filter(new AnimatorStartedPredicate(0)).ifPresent(new AnimatorObjectConsumer(1));
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(getAlpha(), 1.0f);
        this.mAlphaAnimator = alphaAnimator;
        alphaAnimator.setDuration(200L);
        this.mAlphaAnimator.addUpdateListener(new AlphaAnimatorUpdateListener(this, 0));
        this.mAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // As in the hide fade, listeners are removed so that the end callback after a
                // cancel does not run endAction.
                animation.removeAllListeners();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Optional.ofNullable(endAction).ifPresent(new BufferDispatchConsumer(3));
            }
        });
        this.mAlphaAnimator.start();
        // The blur on the optional view runs alongside the fade and starts from the alpha read
        // after the animator starts.
        Optional.ofNullable(view).ifPresent(v -> startBlurShowAnimation(this, v));
    }
}
