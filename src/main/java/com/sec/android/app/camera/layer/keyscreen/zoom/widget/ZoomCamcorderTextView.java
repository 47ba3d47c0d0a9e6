/*
 * A fading zoom value label for video recording. Its background drawable can be faded in or out on
 * its own and switched between dark and light variants. The view starts transparent and INVISIBLE,
 * and show and hide fade the whole view with its ViewPropertyAnimator, changing visibility at the
 * start or end of the fade. The binding is not inflated here but supplied through setViewBinding,
 * which has to run before any method that reads mViewBinding, or those calls throw a
 * NullPointerException.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PreviewAreaInfo;

import binding.ZoomCamcorderTextBinding;

import java.util.Locale;

public class ZoomCamcorderTextView extends FrameLayout {
    private ZoomCamcorderTextBinding mViewBinding;

    /**
     * Holds the single background fade, so that a new request can cancel the previous one.
     */
    private ValueAnimator mBackgroundAlphaAnimator = null;

    public ZoomCamcorderTextView(Context context) {
        super(context);
        initView();
    }

    public ZoomCamcorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public static void updateBackgroundAlpha(final ValueAnimator animator, final Drawable drawable) {
        // The animator is built with ofInt, so the animated value is an Integer in the drawable
        // alpha range of 0 to 255.
        drawable.setAlpha((int) animator.getAnimatedValue());
    }

    private static void runShow(final ZoomCamcorderTextView zoomCamcorderTextView) {
        zoomCamcorderTextView.setVisibility(View.VISIBLE);
    }

    private static void runHide(final ZoomCamcorderTextView zoomCamcorderTextView) {
        zoomCamcorderTextView.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        setAlpha(0f);
        setVisibility(View.INVISIBLE);
    }

    /**
     * Cancelling a started animator keeps two fades from writing the same drawable. Starting from
     * the drawable's current alpha lets a reversed request, such as enable during a disable,
     * continue from where the last fade stopped instead of jumping.
     */
    private void startBackgroundAlphaAnimator(final Drawable backgroundDrawable, int finalAlpha) {
        if (mBackgroundAlphaAnimator != null && mBackgroundAlphaAnimator.isStarted()) {
            mBackgroundAlphaAnimator.cancel();
        }
        mBackgroundAlphaAnimator = ValueAnimator.ofInt(backgroundDrawable.getAlpha(), finalAlpha);
        mBackgroundAlphaAnimator.setDuration(200);
        mBackgroundAlphaAnimator.addUpdateListener(updatedAnimation -> {
            updateBackgroundAlpha(updatedAnimation, backgroundDrawable);
        });
        mBackgroundAlphaAnimator.start();
    }

    /**
     * Fades the background to alpha 0 over 200 ms, and does nothing when the background view has
     * no drawable.
     */
    public void disableBackground() {
        final Drawable backgroundDrawable = mViewBinding.zoomCamcorderZoomTextBg.getBackground();
        if (backgroundDrawable == null) {
            return;
        }
        startBackgroundAlphaAnimator(backgroundDrawable, 0);
    }

    public void enableBackground() {
        final Drawable backgroundDrawable = mViewBinding.zoomCamcorderZoomTextBg.getBackground();
        if (backgroundDrawable == null) {
            return;
        }
        startBackgroundAlphaAnimator(backgroundDrawable, 255);
    }

    /**
     * The argument is used as the fade's duration; no start delay is applied. INVISIBLE is set
     * only in the end action, which ViewPropertyAnimator skips if the fade is cancelled.
     */
    public void hide(long delay) {
        animate()
            .alpha(0f)
            .setDuration(delay)
            .withEndAction(() -> runHide(this))
            .start();
    }

    public void setViewBinding(ViewDataBinding binding) {
        mViewBinding = (ZoomCamcorderTextBinding) binding;
    }

    /**
     * Uses the same truncation as the other zoom labels: 3480 shows 3.4, because the value is cut
     * to whole hundreds before it is divided by 1000.
     */
    public void setZoomValue(int value) {
        String zoomText = String.format(Locale.UK, "%.1f", value / 100 * 100 / 1000f);
        mViewBinding.zoomCamcorderZoomText.setText(zoomText);
    }

    /**
     * Visibility is set in the start action, so the view is VISIBLE before alpha rises from its
     * current value to 1 over 200 ms.
     */
    public void show() {
        animate()
            .alpha(1f)
            .setDuration(200)
            .withStartAction(() -> runShow(this))
            .start();
    }

    /**
     * Picks the dark background when this view is not contained in the preview area reported by
     * PreviewAreaInfo, and the light one otherwise. Setting a new resource replaces the drawable
     * that enableBackground and disableBackground fade.
     */
    public void updateBackground(PreviewAreaInfo previewAreaInfo) {
        boolean isDark = !previewAreaInfo.containsInArea(this);
        mViewBinding.zoomCamcorderZoomTextBg.setBackgroundResource(
                isDark ? R.drawable.camera_lens_text_bg_dark : R.drawable.camera_lens_text_bg_light);
    }
}
