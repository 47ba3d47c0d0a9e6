/*
 * Shows a Lottie flatten animation over a target view while a processing light effect runs, then
 * hides itself and calls a one-shot completion callback. startEffect resets earlier state, stores
 * the target and callback, hooks one layout listener onto this view, the target and the target's
 * parent, and posts a runnable with the target. alignOverlayTo sizes and places the clipped
 * container over the target's visible image area. tryFinish runs the callback only once both
 * animationDone and layoutDone are set, and resetOverlay and releaseProcessing unhook listeners
 * and tear down the processing effect so a new run starts clean.
 */
package com.sec.android.app.camera.scanner.multi.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.animation.SwitchAnimatorListener;

import animators.ScanLayoutChangeListener;

import app.processing.PreviewOverlayController;
import app.processing.ProcessingLightConfig;

import app.camera.handler.CameraEventManager;

import app.camera2.DeviceUtils;

import app.dispatch4.DispatchRunnable;

import com.airbnb.lottie.LottieAnimationView;


public class ScanFlattenEffectView extends FrameLayout {
    public static final int NO_FLAGS = 0;

    /**
     * Clipping holder for the Lottie view. It starts invisible and transparent, and alignOverlayTo
     * moves and resizes it.
     */
    public final FrameLayout container;
    public final LottieAnimationView lottieView;
    /**
     * Holds the processing effect. On release its target is cast to PreviewOverlayController and
     * its holder to ProcessingLightConfig.
     */
    public CameraEventManager processingEffect;
    public final LinearInterpolator interpolator = new LinearInterpolator();
    public Runnable onFinish;
    public View targetView;
    public View parentView;
    /**
     * Both flags must be true before tryFinish runs the callback; startEffect and stopEffect clear
     * them.
     */
    public boolean animationDone;
    public boolean layoutDone;
    public boolean flattenRequested;

    /**
     * One listener instance is registered on up to three views, so removal depends on passing this
     * same object.
     */
    public final ScanLayoutChangeListener layoutListener = new ScanLayoutChangeListener(this, 7);

    public ScanFlattenEffectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setClipChildren(true);
        container.setClipToPadding(true);
        container.setVisibility(INVISIBLE);
        container.setAlpha(0f);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        lottieView = new LottieAnimationView(context);
        lottieView.setScaleType(ImageView.ScaleType.FIT_XY);
        lottieView.setRepeatCount(0);
        // 680x960 is the animation's base size; alignOverlayTo scales both sides by the same
        // factor.
        container.addView(lottieView, new FrameLayout.LayoutParams(680, 960, android.view.Gravity.CENTER));
    }

    public final void alignOverlayTo(View backView) {
        // A missing or not yet measured view leaves the current placement untouched.
        if (backView == null || backView.getWidth() == 0 || backView.getHeight() == 0) return;

        int[] frameLocation = new int[2];
        int[] anchorLocation = new int[2];
        getLocationInWindow(frameLocation);
        backView.getLocationInWindow(anchorLocation);

        // Visible bounds of the drawable inside an image view, else the whole view
        RectF targetRect = null;
        if (backView instanceof ImageView) {
            ImageView imageView = (ImageView) backView;
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                RectF imageRect = new RectF(0f, 0f, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // The intrinsic drawable bounds, mapped through the image matrix, give where the
                // picture is drawn. They are then shifted by padding and clamped to the content
                // area, so letterboxing or overflow is excluded.
                imageView.getImageMatrix().mapRect(imageRect);
                imageRect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
                float left = Math.max(imageView.getPaddingLeft(), imageRect.left);
                float top = Math.max(imageView.getPaddingTop(), imageRect.top);
                float right = Math.min(imageView.getWidth() - imageView.getPaddingRight(), imageRect.right);
                float bottom = Math.min(imageView.getHeight() - imageView.getPaddingBottom(), imageRect.bottom);
                if (right > left && bottom > top) {
                    targetRect = new RectF(left, top, right, bottom);
                }
            }
        }
        if (targetRect == null) {
            targetRect = new RectF(0f, 0f, backView.getWidth(), backView.getHeight());
        }

        int size = Math.round(targetRect.width());
        int containerHeight = Math.round(targetRect.height());

        // Scales up so the animation covers the target but never drops below base size. A 340x480
        // target gives scale 1 and 680x960; a 1360x960 target gives max(2, 1) = 2 and 1360x1920,
        // centered and cropped by the container.
        float scale = Math.max(1f, Math.max(size / 680f, containerHeight / 960f));
        int lottieWidth = Math.round(680f * scale);
        int lottieHeight = Math.round(960f * scale);

        // The difference of window locations converts the target's position into this view's
        // margin space.
        int leftOffset = (anchorLocation[0] - frameLocation[0]) + Math.round(targetRect.left);
        int topOffset = (anchorLocation[1] - frameLocation[1]) + Math.round(targetRect.top);

        LayoutParams containerParams = (LayoutParams) container.getLayoutParams();
        FrameLayout.LayoutParams lottieParams = (FrameLayout.LayoutParams) lottieView.getLayoutParams();

        // setLayoutParams requests a new layout, so it is called only when a size or margin
        // actually changed.
        if (containerParams.width != size || containerParams.height != containerHeight ||
                containerParams.leftMargin != leftOffset || containerParams.topMargin != topOffset ||
                lottieParams.width != lottieWidth || lottieParams.height != lottieHeight) {

            containerParams.width = size;
            containerParams.height = containerHeight;
            containerParams.leftMargin = leftOffset;
            containerParams.topMargin = topOffset;
            container.setLayoutParams(containerParams);

            lottieParams.width = lottieWidth;
            lottieParams.height = lottieHeight;
            lottieParams.gravity = android.view.Gravity.CENTER;
            lottieView.setLayoutParams(lottieParams);
        }
    }

    public final void resetOverlay() {
        // Cancels running animations and drops their listeners before hiding, so listeners from an
        // earlier run are not left attached.
        container.animate().cancel();
        lottieView.cancelAnimation();
        lottieView.removeAllAnimatorListeners();
        container.setVisibility(INVISIBLE);
        container.setAlpha(0f);

        releaseProcessing();
    }

    /**
     * Unregisters the layout listener everywhere it was added. If a processing effect exists, it
     * is stopped, detached from the target view, its config's animations are cleared, and it is
     * released before all references are dropped.
     */
    public final void releaseProcessing() {
        removeOnLayoutChangeListener(layoutListener);
        if (targetView != null) {
            targetView.removeOnLayoutChangeListener(layoutListener);
        }
        if (parentView != null) {
            parentView.removeOnLayoutChangeListener(layoutListener);
            parentView = null;
        }

        if (processingEffect != null) {
            Log.i("ProcessingLightEffect", "Stop Processing Effect");
            PreviewOverlayController effect = (PreviewOverlayController) processingEffect.target;
            if (effect != null) {
                effect.stop();
            }
            if (targetView != null) {
                PreviewOverlayController activeEffect = (PreviewOverlayController) processingEffect.target;
                if (activeEffect != null) {
                    activeEffect.detach(targetView);
                }
            }
            Log.i("ProcessingLightEffect", "Release Processing Light Effect");
            PreviewOverlayController stoppingEffect = (PreviewOverlayController) processingEffect.target;
            if (stoppingEffect != null) {
                stoppingEffect.stop();
            }
            ((ProcessingLightConfig) processingEffect.holder).getAnimations().clear();
            PreviewOverlayController releasedEffect = (PreviewOverlayController) processingEffect.target;
            if (releasedEffect != null) {
                releasedEffect.release();
            }
            processingEffect.target = null;
            processingEffect = null;
        }

        // Cleared last because the detach step above still needs it.
        targetView = null;
    }

    public final void startEffect(View view, Runnable onEnd) {
        Log.i("ScanFlattenEffectView", "start");
        // Resetting first ends any earlier run and unhooks its listeners before new ones are
        // added.
        resetOverlay();
        targetView = view;
        onFinish = onEnd;
        animationDone = false;
        layoutDone = false;
        setVisibility(VISIBLE);

        addOnLayoutChangeListener(layoutListener);
        if (view != null) {
            view.addOnLayoutChangeListener(layoutListener);
            // The parent is watched too, since its layout can move the target without the target's
            // own bounds changing.
            if (view.getParent() instanceof View) {
                parentView = (View) view.getParent();
                parentView.addOnLayoutChangeListener(layoutListener);
            }
        }

        post(new DispatchRunnable(4, this, view));
    }

    /**
     * Leaves a copy of the image in its parent's overlay and runs an animator from 1 to 0 on it,
     * so the original can change underneath. Nothing happens if the image has no parent group, no
     * shareable drawable state, or zero size.
     */
    public final void fadeOutCopy(ImageView image) {
        if (image == null || !(image.getParent() instanceof ViewGroup) ||
                image.getDrawable() == null || image.getDrawable().getConstantState() == null ||
                image.getWidth() == 0 || image.getHeight() == 0) return;

        ImageView copy = new ImageView(getContext());
        copy.setScaleType(ImageView.ScaleType.MATRIX);
        // A new mutated drawable from the constant state keeps changes to the copy from reaching
        // the original's drawable.
        copy.setImageDrawable(image.getDrawable().getConstantState().newDrawable(getResources()).mutate());
        copy.setImageMatrix(new Matrix(image.getImageMatrix()));
        copy.setPadding(image.getPaddingLeft(), image.getPaddingTop(), image.getPaddingRight(), image.getPaddingBottom());
        // The parent does not lay out overlay children, so the copy is measured and laid out by
        // hand at the image's bounds and then given the same transform.
        copy.measure(View.MeasureSpec.makeMeasureSpec(image.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(image.getHeight(), View.MeasureSpec.EXACTLY));
        copy.layout(image.getLeft(), image.getTop(), image.getRight(), image.getBottom());
        copy.setPivotX(image.getPivotX());
        copy.setPivotY(image.getPivotY());
        copy.setTranslationX(image.getTranslationX());
        copy.setTranslationY(image.getTranslationY());
        copy.setScaleX(image.getScaleX());
        copy.setScaleY(image.getScaleY());
        copy.setRotation(image.getRotation());

        ViewGroup group = (ViewGroup) image.getParent();
        group.getOverlay().add(copy);
        ObjectAnimator animator = DeviceUtils.createAnimator(copy, 1f, 0f);
        animator.addListener(new SwitchAnimatorListener(9, group, false, copy));
        animator.start();
    }

    public final void stopEffect() {
        Log.i("ScanFlattenEffectView", "stop");
        resetOverlay();
        animationDone = false;
        layoutDone = false;
        // With the callback dropped, a later tryFinish has nothing to run.
        onFinish = null;
        setVisibility(INVISIBLE);
    }

    public final void tryFinish() {
        if (animationDone && layoutDone) {
            Log.i("ScanFlattenEffectView", "tryFinish : end flatten VI");
            releaseProcessing();
            setVisibility(INVISIBLE);
            // The callback is cleared before it runs, so a repeated or re-entrant tryFinish does
            // not call it twice.
            Runnable callback = onFinish;
            onFinish = null;
            if (callback != null) callback.run();
        }
    }
}
