/*
 * Sets one tick renderer's alpha, highlight state and label alpha from its position on screen. The
 * tick alpha fades toward the view edges: over fadingLength pixels when that is non-negative,
 * otherwise across the outer 32% of the width. Next comes the tick's distance from the scroll
 * position; distance 0 marks the centred tick, whose drawable level and text colour change. The
 * label then hides near the centre, either at once or through an animator added to the tick view's
 * AnimatorSet, and otherwise takes the tick alpha.
 */
package com.sec.android.app.camera.widget.dialer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.interpolator.ShortPresetPathInterpolator;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.util.Util;

import java.util.function.Consumer;

import solverex.AnimationUpdateListener;

public final class TickAlphaConsumer implements Consumer {
    public final DialerTickView tickView;
    /**
     * Horizontal offset added to a tick's x so its screen position is measured from the view's
     * left edge.
     */
    public final float centerOffset;
    public final int viewWidth;
    public final boolean animateLabel;

    public TickAlphaConsumer(DialerTickView dialerTickView, float f, int i, boolean z) {
        this.tickView = dialerTickView;
        this.centerOffset = f;
        this.viewWidth = i;
        this.animateLabel = z;
    }

    @Override
    public final void accept(Object obj) {
        DialerTickRenderer dialerTickRenderer = (DialerTickRenderer) obj;
        ShortPresetPathInterpolator interpolator = DialerTickView.SIZE_CACHE;
        int centerX = dialerTickRenderer.centerX;
        DialerParams dialerParams = dialerTickRenderer.config;
        float tickX = centerX;
        float centerOffset = this.centerOffset;
        DialerTickView dialerTickView = this.tickView;
        // Screen x of the tick: its center plus centerOffset, minus the current scroll position.
        float position = tickX + centerOffset - dialerTickView.scrollPosition;
        float fadingLength = dialerTickView.tickModel.tickFadingLength;
        int viewWidth = this.viewWidth;
        int clamp;
        if (fadingLength >= 0.0f) {
            // Left of centerOffset the distance to the left edge is used, and otherwise the
            // distance to the right edge. For example, fading 100 and edge distance 50 give
            // round(127.5) = 128. With fading 0, any positive distance gives +Infinity, which
            // Math.round and the clamp turn into 255.
            clamp = Util.clamp(Math.round((!(position < centerOffset) ? viewWidth - position : position) / fadingLength * 255.0f), 0, 255);
        } else {
            // Fade out the outer 32% on each side
            float ratio = position / viewWidth;
            // For example, ratio 0.16 gives 128, and any ratio from 0.32 to 0.68 keeps full alpha
            // 255.
            if (ratio < 0.32f) {
                clamp = Util.clamp(Math.round(ratio / 0.32f * 255.0f), 0, 255);
            } else if (ratio > 0.68f) {
                clamp = Util.clamp(Math.round((1.0f - ratio) / 0.32f * 255.0f), 0, 255);
            } else {
                clamp = 255;
            }
        }
        CameraFeature tabletFeature = CameraFeature.DEVICE_TABLET;
        float f;
        // On tablets, a scroll position anywhere within the tick's width counts as distance 0. For
        // example, centerX 100 and tickWidth 10 give 0 for positions 95 to 104.
        if (CameraFeatures.isSupported(tabletFeature)) {
            int halfTickWidth = dialerParams.tickWidth / 2;
            float scrollPosition = dialerTickView.scrollPosition;
            if (centerX - halfTickWidth <= scrollPosition && scrollPosition < centerX + halfTickWidth) {
                f = 0.0f;
            } else {
                f = Math.abs(tickX - scrollPosition);
            }
        } else {
            f = Math.abs(tickX - dialerTickView.scrollPosition);
        }
        // On tablets, a tick whose tickIndex is -90 pushes its alpha onto the front of
        // primaryOffsets and leaves the renderer's alpha, drawable and colour unchanged.
        if (CameraFeatures.isSupported(tabletFeature) && dialerTickView.tickIndex == -90) {
            dialerTickView.primaryOffsets.addFirst(clamp);
        } else {
            // A dimmed dialer scales the tick's alpha by dimAlpha.
            dialerTickRenderer.normalAlpha = dialerTickView.dimmed ? Util.clamp(Math.round(clamp * dialerTickView.dimAlpha), 0, 255) : clamp;
            // Level 1 only for the tick at distance 0; every other tick gets level 0.
            int level = Util.floatEquals(f, 0.0f) ? 1 : 0;
            Drawable drawable = dialerTickRenderer.shortcutDrawable;
            if (drawable != null) {
                drawable.setLevel(level);
            }
            int highlightColor = dialerParams.highlightTextColor;
            if (highlightColor != 0) {
                // -1 is opaque white as an ARGB int; the centred tick gets highlightColor, and a
                // highlightColor of 0 leaves the paint colour unchanged.
                dialerTickRenderer.textPaint.setColor(level == 0 ? -1 : highlightColor);
            }
        }
        if (dialerTickView.labelEnabled) {
            int hideInterval = dialerTickView.tickModel.displayedLabelHideInterval;
            int tickSpacing = dialerTickView.tickSpacing;
            // Labels within this distance of the scroll position are hidden. For example, hide
            // interval 2 and spacing 40 give 80 - 20 = 60 px; a hide interval of 0 makes it
            // negative, so no label is hidden.
            float hideDistance = hideInterval * tickSpacing - tickSpacing / 2.0f;
            if (hideDistance > 0.0f && f <= hideDistance) {
                if (this.animateLabel) {
                    Animator[] animators = new Animator[1];
                    int[] values = new int[2];
                    // The start alpha comes from the interpolator at 1 - f / hideDistance. The
                    // duration scales with it: 255 gives 400 ms and 128 gives 200 ms.
                    int clamp2 = Util.clamp(Math.round((1.0f - DialerTickView.SIZE_CACHE.getInterpolation(1.0f - f / hideDistance)) * 255.0f), 0, 255);
                    values[0] = clamp2;
                    values[1] = 0;
                    ValueAnimator duration = ValueAnimator.ofInt(values).setDuration((int) (clamp2 / 255.0f * 400.0f));
                    animators[0] = duration;
                    duration.setInterpolator(new AccelerateDecelerateInterpolator());
                    duration.addUpdateListener(new AnimationUpdateListener(4, dialerTickView, dialerTickRenderer));
                    // The animator is only added to the tick view's set here; textAlpha takes the
                    // start value at once, and the update listener applies later frames.
                    dialerTickView.animator.playTogether(animators);
                    dialerTickRenderer.textAlpha = clamp2;
                    return;
                }
                dialerTickRenderer.textAlpha = 0;
                return;
            }
            dialerTickRenderer.textAlpha = clamp;
            return;
        }
        // With labels disabled every label alpha is 0.
        dialerTickRenderer.textAlpha = 0;
    }
}
