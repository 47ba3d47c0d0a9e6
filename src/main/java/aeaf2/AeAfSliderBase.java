/*
 * Abstract FrameLayout that underlies the AE/AF circle and EV slider views; subclasses supply the
 * actual show, hide and touch behaviour through the abstract methods. The base keeps two sets of
 * edge-proximity bit flags for a touch point inside a rectangle. It then combines edgeFlags with
 * the current orientation to decide how far the EV slider is shifted down. computeEdgeFlags must
 * run before updateSliderForOrientation, because the latter only reads the stored flags.
 */
package aeaf2;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import app.camera.settings.ScreenElement;

import com.sec.android.app.camera.R;

import java.util.EnumSet;
import java.util.Optional;

public abstract class AeAfSliderBase extends FrameLayout {

    /**
     * Compared against 90 and -90 only; every other value, including 0, takes the default branch
     * of updateSliderForOrientation.
     */
    public int orientation;

    public boolean touchEnabled;
    public boolean isDragging;

    /**
     * Set by computeEdgeFlags using a margin of top margin plus half the circle size.
     */
    public int edgeFlags;
    /**
     * Set by computeEdgeFlags using only half the circle size; hasClampFlag is its only reader
     * here.
     */
    public int clampFlags;

    public abstract void setAeAfMode(int mode);
    public abstract void hideAeAfCircle();
    public abstract void showAeAfCircle();
    public abstract View getAeAfCircleGroup();
    public abstract SeekBar getEvSlider();
    public abstract boolean handleTouch(MotionEvent event);
    public abstract void updateAeAfState(ScreenElement type, boolean visible, int param);
    public abstract void resetAeAf();
    public abstract void showEvSlider();
    public abstract void hideEvSlider();
    public abstract void clearAeAfState();
    public abstract void showPriveZa();
    public abstract void hidePriveZa();
    public abstract boolean isPriveZaEnabled();
    public abstract void setEvSliderStep(int step);
    public abstract void setSupportUi(EnumSet supportUiType);
    public abstract void setText(String aeAfString);
    public abstract void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener evSliderChangeListener);
    public abstract void setOnSeekBarTouchListener(View.OnTouchListener evSliderTouchListener);
    public abstract void setLineColor(int swipe_selected_color);

    /**
     * Read once from an integer resource in the constructor.
     */
    public final int smoothnessFactor;
    /**
     * May be null; cancelSliderAnimator tolerates that.
     */
    public AnimatorSet sliderAnimator;

    public AeAfSliderBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        smoothnessFactor = getResources().getInteger(R.integer.slider_default_smoothness_factor);
        orientation = 0;
        touchEnabled = false;
    }

    /**
     * Cancels only when an animator exists and is running; otherwise nothing happens.
     */
    public final void cancelSliderAnimator() {
        Optional.ofNullable(sliderAnimator)
                .filter(cfg -> cfg.isRunning())
                .ifPresent(anim -> anim.cancel());
    }


    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Every bit of flag must be set, so a multi-bit mask is an AND: hasEdgeFlag(10) needs both
     * "near right" (2) and "near bottom" (8).
     */
    public final boolean hasEdgeFlag(int flag) {
        return (edgeFlags & flag) == flag;
    }

    public final boolean hasClampFlag(int flag) {
        return (clampFlags & flag) == flag;
    }

    /**
     * A true argument puts the slider at translation 0. Otherwise it is pushed down by circle size
     * plus top margin, both in pixels from getDimension. Example: circle 40 and margin 10 give a
     * translation of 50.
     */
    public final void updateSliderPosition(boolean shouldHide) {
        float translation;
        if (shouldHide) {
            translation = 0.0F;
        } else {
            float topMarginDp = getResources().getDimension(R.dimen.ae_af_top_margin);
            float circleSizeDp = getResources().getDimension(R.dimen.ae_af_circle_size) + topMarginDp;
            translation = circleSizeDp;
        }
        getEvSlider().setTranslationY(translation);
    }

    // Flag bits: 1 = near left, 2 = near right, 4 = near top, 8 = near bottom.
    public void computeEdgeFlags(Rect rect, int x, int y) {
        // First pass uses margin = top margin + circle/2. Example: margin 10 and circle 40 give
        // 30, so with rect.left 0 a touch at x=20 sets bit 1. The else-if chains allow at most one
        // horizontal bit and one vertical bit, and left/top win when the rect is narrower than
        // twice the margin.
        int flags = 0;
        float topMarginDp = getResources().getDimension(R.dimen.ae_af_top_margin);
        float marginDp = topMarginDp + getResources().getDimension(R.dimen.ae_af_circle_size) / 2.0F;
        if (x < rect.left + marginDp) {
            flags |= 1;
        } else if (x > rect.right - marginDp) {
            flags |= 2;
        }
        if (y < rect.top + marginDp) {
            flags |= 4;
        } else if (y > rect.bottom - marginDp) {
            flags |= 8;
        }
        edgeFlags = flags;
        // Second pass reuses the same tests with the narrower half-circle margin and stores the
        // result in clampFlags.
        flags = 0;
        marginDp = getResources().getDimension(R.dimen.ae_af_circle_size) / 2.0F;
        if (x < rect.left + marginDp) {
            flags |= 1;
        } else if (x > rect.right - marginDp) {
            flags |= 2;
        }
        if (y < rect.top + marginDp) {
            flags |= 4;
        } else if (y > rect.bottom - marginDp) {
            flags |= 8;
        }
        clampFlags = flags;
    }

    /**
     * At 90°, right+bottom (10) keeps the shifted position; otherwise left or bottom gives
     * translation 0. At -90°, left+bottom (9) keeps the shift; otherwise right or bottom gives 0.
     * In any other orientation, only bottom gives 0. Example: 90° with flags 8 gives 0, while
     * flags 10 gives the shifted position.
     */
    public void updateSliderForOrientation() {
        byte shouldHide;
        switch (orientation) {
            case 90:
                if (hasEdgeFlag(10)) {
                    shouldHide = 0;
                } else {
                    shouldHide = (!hasEdgeFlag(1) && !hasEdgeFlag(8)) ? (byte)0 : (byte)1;
                }
                break;
            case -90:
                if (hasEdgeFlag(9)) {
                    shouldHide = 0;
                } else {
                    shouldHide = (!hasEdgeFlag(2) && !hasEdgeFlag(8)) ? (byte)0 : (byte)1;
                }
                break;
            default:
                shouldHide = (byte)(hasEdgeFlag(8) ? (byte)1 : (byte)0);
                break;
        }
        updateSliderPosition(shouldHide != 0);
    }
}
