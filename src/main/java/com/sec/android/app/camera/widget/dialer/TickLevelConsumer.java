/*
 * Sets one tick renderer's highlightAlpha on a 0 to 45 scale from its screen position. It uses the
 * same edge fading as the tick alpha: over fadingLength pixels when that is non-negative,
 * otherwise across the outer 32% of the view width. On tablets, a tick whose tickIndex is -90
 * pushes the value onto the front of secondaryOffsets instead of setting it on the renderer.
 */
package com.sec.android.app.camera.widget.dialer;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.util.Util;

import java.util.function.Consumer;

public final class TickLevelConsumer implements Consumer {
    public final DialerTickView tickView;
    public final float centerOffset;
    public final int viewWidth;

    public TickLevelConsumer(DialerTickView dialerTickView, float f, int i) {
        this.tickView = dialerTickView;
        this.centerOffset = f;
        this.viewWidth = i;
    }

    @Override
    public final void accept(Object obj) {
        DialerTickRenderer dialerTickRenderer = (DialerTickRenderer) obj;
        DialerTickView dialerTickView = this.tickView;
        float fadingLength = dialerTickView.tickModel.tickFadingLength;
        float tickX = dialerTickRenderer.centerX;
        float f = this.centerOffset;
        float f2 = tickX + f - dialerTickView.scrollPosition;
        int i = this.viewWidth;
        // 45 is the maximum, and it stays for ticks in the middle band when fadingLength is
        // negative.
        int i3 = 45;
        if (fadingLength >= 0.0f) {
            // For example, fading 90 and an edge distance of 30 give 30 / 90 × 45 = 15.
            i3 = Util.clamp(Math.round((!(f2 < f) ? i - f2 : f2) / fadingLength * 45.0f), 0, 45);
        } else {
            // Fade out the outer 32% on each side
            float ratio = f2 / i;
            if (ratio < 0.32f) {
                i3 = Util.clamp(Math.round(ratio / 0.32f * 45.0f), 0, 45);
            } else if (ratio > 0.68f) {
                i3 = Util.clamp(Math.round((1.0f - ratio) / 0.32f * 45.0f), 0, 45);
            }
        }
        if (CameraFeatures.isSupported(CameraFeature.DEVICE_TABLET) && dialerTickView.tickIndex == -90) {
            dialerTickView.secondaryOffsets.addFirst(i3);
            return;
        }
        dialerTickRenderer.highlightAlpha = i3;
    }
}
