/*
 * A zoom value label that slides between two stacked texts and then fades itself away. The current
 * text rests at translation 0 and the previous text one slide distance away, where the distance is
 * the dimension read by getTranslationDistance. A slide moves the current text out by that
 * distance while the previous text, which carries the new value, moves into the rest position.
 * Every show first cancels the running text and fade animations, and because a cancelled
 * ViewPropertyAnimator skips its end action, a new show stops a pending hide from making the view
 * GONE. The hide fade leaves alpha at 0, so each show sets alpha back to 1 before making the view
 * visible.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

import binding.ZoomSlideAnimationTextBinding;

import java.util.Locale;

public class ZoomSlideAnimationTextView extends FrameLayout {

    private static final long DURATION_ZOOM_TRANSLATION = 400;

    private static final Interpolator INTERPOLATOR_SLIDE_ANIMATION = new PathInterpolator(0.22f, 0.25f, 0.f, 1.f);
    private static final long DURATION_ZOOM_HIDE_WHEN_FIRST_ENTRY = 100;
    private static final long DURATION_ZOOM_HIDE_AFTER_ANIMATION = 200;

    /**
     * Used by showWithoutAnimationAwhile: the label stays for 1000 ms and then fades over 100 ms.
     */
    private static final long START_DELAY_ZOOM_HIDE_WHEN_FIRST_ENTRY = 1000;
    private static final int FLING_ANIMATION_INTERVAL = 500;

    private final ZoomSlideAnimationTextBinding mViewBinding;

    public ZoomSlideAnimationTextView(Context context) {
        this(context, null);
    }

    public ZoomSlideAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mViewBinding = (ZoomSlideAnimationTextBinding) DataBindingUtil.inflate(inflater,
                R.layout.zoom_slide_animation_text_view, this, true, DataBindingUtil.getDefaultComponent());
    }

    private void cancelAnimation() {
        mViewBinding.zoomSlideAnimationPrevText.animate().cancel();
        mViewBinding.zoomSlideAnimationCurrText.animate().cancel();
        animate().cancel();
    }

    /**
     * End action of the hide fade. It puts both texts back at their rest positions and removes the
     * view from the layout with GONE.
     */
    public static void finishHideAnimation(ZoomSlideAnimationTextView view) {
        view.resetZoomTextPosition();
        view.setVisibility(View.GONE);
    }

    /**
     * Truncates to whole hundreds before dividing by 1000 and appends x, so 2570 gives 2.5x.
     */
    private String convertZoomTextFromValue(int value) {
        return String.format(Locale.UK, "%.1fx", value / 100 * 100 / 1000f);
    }

    private float getTranslationDistance() {
        return getResources().getDimensionPixelSize(R.dimen.quick_shot_zoom_slide_animation_view_height);
    }

    private boolean isVerticalDirection(int direction) {
        // Only directions 1 and 2 are handled; any other value makes showWithSlideAnimationAwhile
        // return without doing anything.
        return direction == 1 || direction == 2;
    }

    private void resetZoomTextPosition() {
        resetZoomTextPosition(getTranslationDistance());
    }

    /**
     * The current text always returns to 0, and the previous text goes to the given offset; the
     * no-argument form passes plus one slide distance.
     */
    private void resetZoomTextPosition(float prevTranslationY) {
        mViewBinding.zoomSlideAnimationCurrText.setTranslationY(0);
        mViewBinding.zoomSlideAnimationPrevText.setTranslationY(prevTranslationY);
    }

    private void startHideAnimation(long startDelay, long duration) {
        animate()
            .alpha(0f)
            .setStartDelay(startDelay)
            .setDuration(duration)
            .withEndAction(() -> finishHideAnimation(this))
            .start();
    }

    public void clear() {
        cancelAnimation();
        setVisibility(View.GONE);
    }

    /**
     * Unlike clear, this also resets both text positions, so a slide stopped partway does not
     * leave the texts offset.
     */
    public void hide() {
        cancelAnimation();
        resetZoomTextPosition();
        setVisibility(View.GONE);
    }

    /**
     * Only the current text changes; the previous text keeps its old value until the next show.
     */
    public void setZoomText(int value) {
        mViewBinding.zoomSlideAnimationCurrText.setText(convertZoomTextFromValue(value));
    }

    public void showWithSlideAnimationAwhile(int fromValue, int toValue, int direction) {
        if (!isVerticalDirection(direction)) {
            return;
        }

        cancelAnimation();

        mViewBinding.zoomSlideAnimationCurrText.setText(convertZoomTextFromValue(fromValue));
        mViewBinding.zoomSlideAnimationPrevText.setText(convertZoomTextFromValue(toValue));

        // Direction 1 gives a positive distance d and direction 2 a negative one. For direction 1
        // the previous text starts at -d and the current text moves from 0 to +d, so the previous
        // text, which shows toValue, slides into the rest position; direction 2 mirrors this.
        float slideDistance = (direction == 1)
                ? getTranslationDistance() : -getTranslationDistance();

        resetZoomTextPosition(-slideDistance);

        mViewBinding.zoomSlideAnimationCurrText.animate()
            .translationY(slideDistance)
            .setInterpolator(INTERPOLATOR_SLIDE_ANIMATION)
            .setDuration(DURATION_ZOOM_TRANSLATION)
            .start();

        mViewBinding.zoomSlideAnimationPrevText.animate()
            .translationY(0)
            .setInterpolator(INTERPOLATOR_SLIDE_ANIMATION)
            .setDuration(DURATION_ZOOM_TRANSLATION)
            .start();

        setAlpha(1f);
        setVisibility(View.VISIBLE);

        // The fade waits one 400 ms slide for each whole 500 of value change, counted in integer
        // steps. A change from 1000 to 3000 waits 4 times 400, that is 1600 ms, while a change
        // under 500 starts the 200 ms fade at once, during the slide.
        startHideAnimation(Math.abs(fromValue - toValue) / FLING_ANIMATION_INTERVAL * DURATION_ZOOM_TRANSLATION,
                DURATION_ZOOM_HIDE_AFTER_ANIMATION);
    }

    /**
     * Shows the current text as it stands with no hide scheduled, so the label stays until hide,
     * clear or a timed show.
     */
    public void showWithoutAnimation() {
        cancelAnimation();
        resetZoomTextPosition();
        setAlpha(1f);
        setVisibility(View.VISIBLE);
    }

    /**
     * Sets both texts to one value, puts them at rest, and schedules the 1000 ms wait and 100 ms
     * fade.
     */
    public void showWithoutAnimationAwhile(int zoomValue) {
        cancelAnimation();
        mViewBinding.zoomSlideAnimationCurrText.setText(convertZoomTextFromValue(zoomValue));
        mViewBinding.zoomSlideAnimationPrevText.setText(convertZoomTextFromValue(zoomValue));

        resetZoomTextPosition();
        setAlpha(1f);
        setVisibility(View.VISIBLE);
        startHideAnimation(START_DELAY_ZOOM_HIDE_WHEN_FIRST_ENTRY, DURATION_ZOOM_HIDE_WHEN_FIRST_ENTRY);
    }
}
