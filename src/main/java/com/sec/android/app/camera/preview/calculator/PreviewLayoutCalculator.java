package com.sec.android.app.camera.preview.calculator;

import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.Resolution;

/**
 * Preview layout rect provider which is an interface that provides rectangle of preference preview layout
 */
public interface PreviewLayoutCalculator {

    /**
     * Calculate a rect of preview layout for UI
     *
     * @param windowWidth     measuredWidth size of activity
     * @param windowHeight    measuredHeight size of activity
     * @param resolution current Resolution
     * @return fitted preview layout rectangle in activity window
     */
    Rect calculatePreviewLayout(final int windowWidth, final int windowHeight, final Resolution resolution);
}
