/*
 * Styles one dialer label per call: it derives the tick's alpha from where it sits in the visible
 * range, marks the tick at the scroll position as focused, and works out how much the label must
 * fade as its rotated bounds near tickBoundsA. Results go into the label's normalAlpha and
 * focusedAlpha; where animate is set, fades are queued on view.tickAnimator with playTogether
 * rather than applied at once.
 */
package camera.dialer;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.camera2.CameraUtil;

import com.sec.android.app.camera.widget.dialer.DialerTickView;

import java.util.function.Consumer;

public final class DialerTickAnimator implements Consumer<LevelLabel> {
    public final float offset;
    public final int range;
    public final DialerTickView view;
    public final boolean animate;

    public DialerTickAnimator(DialerTickView view, float offset, int range, boolean animate) {
        this.view = view;
        this.offset = offset;
        this.range = range;
        this.animate = animate;
    }

    @Override
    public final void accept(LevelLabel label) {
        DialerTickView view = this.view;
        RectF tickBoundsC = view.tickBoundsC;
        RectF tickBoundsA = view.tickBoundsA;
        float tickPosition = label.lineHeight;
        Paint paint = label.paint;
        TickStyle style = label.style;

        // Compute alpha from tick position
        float normalizedPos = tickPosition + offset - view.scrollPosition;
        // With stepValue of 0 or more, alpha grows linearly with the distance to the nearer edge,
        // offset splitting the range into halves, and reaches 255 at stepValue: stepValue 100 and
        // distance 50 give round(127.5) = 128.
        float value = view.tickModel.stepValue;
        int computedAlpha;

        if (value >= 0.0f) {
            float distance = normalizedPos < offset
                    ? normalizedPos
                    : range - normalizedPos;
            computedAlpha = CameraUtil.clampInt(
                    Math.round(255.0f * (distance / value)), 0, 255);
        } else {
            // A negative stepValue switches to fixed bands: the outer 32% on each side fade
            // linearly and the middle stays opaque, so factor 0.16 gives 128 and factor 0.9 gives
            // round(0.3125 * 255) = 80.
            float factor = normalizedPos / range;
            if (factor < 0.32f) {
                computedAlpha = CameraUtil.clampInt(
                        Math.round((factor / 0.32f) * 255.0f), 0, 255);
            } else if (factor > 0.68f) {
                computedAlpha = CameraUtil.clampInt(
                        Math.round(((1.0f - factor) / 0.32f) * 255.0f), 0, 255);
            } else {
                computedAlpha = 255;
            }
        }

        float distFromCenter = Math.abs(tickPosition - view.scrollPosition);
        // Dimming scales only normalAlpha; the label fades below start from the undimmed
        // computedAlpha.
        label.normalAlpha = view.dimmed
                ? CameraUtil.clampInt(Math.round(computedAlpha * view.dimAlpha), 0, 255)
                : computedAlpha;

        boolean isFocused = CameraUtil.isFloatEqual(distFromCenter, 0.0f);

        if (label.secondaryDrawable != null) {
            label.secondaryDrawable.setLevel(isFocused ? 1 : 0);
        }
        if (style.tickOffset != 0) {
            // The style's colour is used only when non-zero; unfocused ticks then take -1, opaque
            // white.
            paint.setColor(isFocused ? style.tickOffset : -1);
        }

        label.updateTextStyle(isFocused);

        if (view.labelEnabled) {
            if (!tickBoundsA.isEmpty()) {
                Matrix matrix = label.matrix;
                Rect textBounds = label.textBounds;
                paint.getTextBounds(label.text, 0, label.text.length(), label.bounds);
                // tickBoundsC serves as scratch space: it holds the measured text box, which is
                // moved to the tick, padded and rotated before the overlap test.
                tickBoundsC.set(label.bounds);

                if (!tickBoundsC.isEmpty()) {
                    float rotation = style.labelRotation;
                    int marginTop = style.labelMarginTop;
                    float ox = tickPosition - textBounds.left - textBounds.width() / 2.0f;
                    float oy = marginTop - textBounds.top;
                    float pivotY = textBounds.height() / 2.0f + marginTop;
                    float inset = Math.max(style.labelOffset / 2.0f, 0.0f);

                    // A rotated label is anchored at the tick instead of centred on it; for
                    // positive angles it is shifted left by its full text width so its end meets
                    // the tick.
                    if (rotation != 0.0f && style.rotateLabel) {
                        pivotY = marginTop + style.labelHeight;
                        float shiftX = rotation > 0.0f ? paint.measureText(label.text) : 0.0f;
                        ox = tickPosition - shiftX;
                        oy = pivotY - label.bounds.exactCenterY();
                    }

                    tickBoundsC.offset(ox, oy);
                    // Negative insets grow the box by half of labelOffset on each side; mapRect
                    // then replaces it with the axis-aligned box around the rotated one.
                    tickBoundsC.inset(-inset, -inset);
                    matrix.setRotate(rotation, tickPosition, pivotY);
                    matrix.mapRect(tickBoundsC);
                }

                // Apply overlap fade animation
                float sumWidthHalf = (tickBoundsA.width() + tickBoundsC.width()) / 2.0f;
                float centerDist = Math.abs(tickBoundsC.centerX() - tickBoundsA.centerX());
                float edgeDist = Math.max(
                        tickBoundsA.left - tickBoundsC.right,
                        tickBoundsC.left - tickBoundsA.right);

                DialerScale model = view.tickModel;
                float fadeStart = sumWidthHalf + model.startOffset;
                float fadeEnd = model.endOffset;

                // The fade follows how far apart the two centres are relative to fadeStart: widths
                // 40 and 60 with startOffset 10 give fadeStart 60, so centres 30 apart give factor
                // 0.5 and alpha 100 from computedAlpha 200.
                float fadeFactor = fadeStart > 0.0f
                        ? Math.min(centerDist / fadeStart, 1.0f)
                        : 1.0f;
                int fadeAlpha = CameraUtil.clampInt(
                        Math.round(fadeFactor * computedAlpha), 0, 255);

                if (view.scrollEvent == ScrollPhase.END) {
                    // Only when scrolling ends, a label whose gap to tickBoundsA is at most
                    // endOffset (the gap is negative on overlap) targets 0; with animate the
                    // change runs over 400 ms, otherwise the target is set directly.
                    int targetAlpha = edgeDist <= fadeEnd ? 0 : fadeAlpha;
                    if (animate && fadeAlpha != targetAlpha) {
                        ValueAnimator fadeAnim = ValueAnimator.ofInt(fadeAlpha, targetAlpha);
                        fadeAnim.setDuration(400L);
                        fadeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                        fadeAnim.addUpdateListener(new TickAnimatorListener(view, label, 0));
                        view.tickAnimator.playTogether(fadeAnim);
                    } else {
                        fadeAlpha = targetAlpha;
                    }
                }
                label.focusedAlpha = fadeAlpha;
            } else {
                // tickBoundsA is empty
                int limit = view.tickModel.tickLimit;
                int spacing = view.tickSpacing;
                // Without tickBoundsA the fade zone ends half a spacing short of tickLimit
                // spacings from the centre: tickLimit 3 and spacing 20 give 50.
                float fadeLimit = (limit * spacing) - (spacing / 2.0f);

                if (fadeLimit > 0.0f && distFromCenter <= fadeLimit) {
                    if (animate) {
                        float t = 1.0f - distFromCenter / fadeLimit;
                        int startAnimAlpha = CameraUtil.clampInt(
                                Math.round(255.0f * (1.0f - DialerTickView.DEFAULT_FORMAT.getInterpolation(t))),
                                0, 255);
                        ValueAnimator plainFade = ValueAnimator.ofInt(startAnimAlpha, 0);
                        // Duration scales with the starting alpha, so 255 fades in 400 ms and 128
                        // in about 200 ms.
                        plainFade.setDuration((int) ((startAnimAlpha / 255.0f) * 400.0f));
                        plainFade.setInterpolator(new AccelerateDecelerateInterpolator());
                        plainFade.addUpdateListener(new TickAnimatorListener(view, label, 1));
                        view.tickAnimator.playTogether(plainFade);
                        label.focusedAlpha = startAnimAlpha;
                    } else {
                        label.focusedAlpha = 0;
                    }
                } else {
                    label.focusedAlpha = computedAlpha;
                }
            }
        } else {
            // Labels turned off on the view get no focused alpha.
            label.focusedAlpha = 0;
        }
    }
}
