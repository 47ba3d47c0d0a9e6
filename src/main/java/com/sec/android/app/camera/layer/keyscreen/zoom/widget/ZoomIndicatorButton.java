/*
 * A base class for zoom indicator buttons. It gives touch feedback by shrinking to 0.9 on press
 * and returning to full size on release, calls the subclass's onButtonClicked on a release while
 * not dimmed, and fades itself in and out. Subclasses supply the container whose alpha marks the
 * dimmed state and a hook that runs on clear. The background starts as the light drawable, which
 * matches mIsDarkMode being false, and updateBackground swaps it only when the dark or light
 * choice changes.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.appcompat.content.res.AppCompatResources;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PreviewAreaInfo;
import com.sec.android.app.camera.util.interpolator.CustomPath;

public abstract class ZoomIndicatorButton extends FrameLayout {
    private static final float ALPHA_100 = 1f;
    private static final float ALPHA_DIMMED = 0.4f;

    private static final Interpolator INTERPOLATOR = new CustomPath(0.2f, 0.2f, 0.f, 1.2f);

    private boolean mIsDarkMode = false;
    private boolean mIsDimmed = false;

    public ZoomIndicatorButton(Context context) {
        this(context, null);
    }

    public ZoomIndicatorButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The listener routes to the static onTouch with this button, so all press state is read
        // from the button rather than from the view argument.
        setOnTouchListener((v, motionEvent) -> onTouch(this, v, motionEvent));
        setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.camera_scene_bg_light));
    }

    private static void runShow(final ZoomIndicatorButton zoomIndicatorButton) {
        zoomIndicatorButton.setVisibility(View.VISIBLE);
    }

    public static boolean onTouch(final ZoomIndicatorButton button,
            final View v, MotionEvent motionEvent) {
        // A disabled button returns false, so it shows no press feedback and leaves the events to
        // other handlers.
        if (!button.isEnabled()) {
            return false;
        }

        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            button.startScaleDownAnimation();
            // Consuming ACTION_DOWN keeps this view receiving the matching UP or CANCEL.
            return true;
        } else if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            button.startScaleUpAnimation();
            // CANCEL only restores the scale. A click needs an UP on an undimmed button, so a
            // dimmed button still bounces but does nothing.
            if (action == MotionEvent.ACTION_UP && !button.isDimmed()) {
                button.onButtonClicked();
            }
            return true;
        }

        return false;
    }

    private static void runHide(final ZoomIndicatorButton zoomIndicatorButton) {
        zoomIndicatorButton.setVisibility(View.INVISIBLE);
    }

    public abstract ViewGroup getContainerLayout();

    public abstract void onButtonClicked();

    public abstract void onClear();

    /**
     * Besides stopping any running animation, this sets alpha to 0, so a later show fades in from
     * transparent.
     */
    private void cancelAnimation() {
        animate().cancel();
        setAlpha(0f);
    }

    private void startScaleDownAnimation() {
        animate()
            .setDuration(getResources().getInteger(R.integer.animation_duration_default_bounce_first_scale))
            .setInterpolator(INTERPOLATOR)
            .scaleX(0.9f)
            .scaleY(0.9f)
            .start();
    }

    private void startScaleUpAnimation() {
        animate()
            .setDuration(getResources().getInteger(R.integer.animation_duration_default_bounce_second_scale))
            .setInterpolator(INTERPOLATOR)
            .scaleX(1f)
            .scaleY(1f)
            .start();
    }

    /**
     * clear uses GONE, which frees the layout space, unlike hide's INVISIBLE; the subclass hook
     * runs after the view is already gone.
     */
    public final void clear() {
        cancelAnimation();
        setVisibility(View.GONE);
        onClear();
    }

    public final void hide() {
        animate()
            .alpha(0f)
            .setDuration(100)
            .withEndAction(() -> runHide(this))
            .start();
    }

    public final boolean isDimmed() {
        return mIsDimmed;
    }

    /**
     * Only the container layout drops to 0.4 alpha, not the button itself, so the background stays
     * at full alpha. A call with the current value does nothing.
     */
    public final void setDimmed(boolean dim) {
        if (mIsDimmed == dim) {
            return;
        }
        mIsDimmed = dim;
        getContainerLayout().setAlpha(dim ? ALPHA_DIMMED : ALPHA_100);
    }

    /**
     * Animates scale back to 1 together with the fade, so the button ends at full size even if a
     * press left it shrunk.
     */
    public final void show() {
        animate()
            .setDuration(200)
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .withStartAction(() -> runShow(this))
            .start();
    }

    public final void updateBackground(PreviewAreaInfo previewAreaInfo) {
        // Passes 10% of the width and height as extra arguments, so a 120 by 80 button passes 12
        // and 8. The button counts as dark when the containment check fails.
        boolean isDark = !previewAreaInfo.containsInArea(this,
                Math.round(getWidth() * 0.1f), Math.round(getHeight() * 0.1f));
        if (mIsDarkMode == isDark) {
            return;
        }
        mIsDarkMode = isDark;
        setBackground(AppCompatResources.getDrawable(getContext(),
                isDark ? R.drawable.camera_scene_bg_dark : R.drawable.camera_scene_bg_light));
    }
}
