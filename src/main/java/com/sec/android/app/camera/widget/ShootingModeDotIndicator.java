/*
 * Shows a row of dot image views that marks the current shooting mode. showPosition selects the
 * dot for a valid index, then either animates the layout's vertical offset back to zero over 400
 * ms or simply makes it visible. On devices without the large cover screen feature it also posts a
 * DelayedVisibilityTask to run half a second later.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import feature.FeatureChecker;

import app.feature2.CameraFeature;

import tasks.DelayedVisibilityTask;

public class ShootingModeDotIndicator extends LinearLayout {
    public static final int DEFAULT_INDEX = 0;
    public ImageView[] dots;
    public int dotCount;

    public ShootingModeDotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks only the dot at index as selected and clears every other dot; does nothing while dots
     * is null.
     */
    private void setSelected(int index) {
        if (dots != null) {
            for (int i = 0; i < dots.length; i++) {
                dots[i].setSelected(i == index);
            }
        }
    }

    public final void showPosition(int index, boolean showAnimation) {
        // An out-of-range index such as -1 or dotCount skips selection, but the indicator is still
        // shown below.
        if (index >= 0 && index < dotCount) {
            setSelected(index);
        }
        if (showAnimation) {
            animate().withLayer().setDuration(400).setInterpolator(new PathInterpolator(0.26f, 1.0f, 0.0f, 1.0f)).translationY(0).start();
        } else {
            setVisibility(View.VISIBLE);
        }
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_LARGE_COVER_SCREEN)) {
            postDelayed(new DelayedVisibilityTask(this, 25), 500L);
        }
    }
}
