/*
 * Declares how guideline views are attached to a preview container together with a shared
 * key-screen binding, detached with that same pair, and updated from a LayoutState.
 */
package com.sec.android.app.camera.interfaces;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.GuidelineKeyScreenBinding;

public interface GuidelineManager {

    float OFFSET_SHUTTER_FLEX_HORIZONTAL_PREVIEW_TOP = 0.03f;
    float OFFSET_BOTTOM_BG_FLEX_HORIZONTAL_PREVIEW_TOP = 0.03f;

    void registerGuidelineView(ConstraintLayout previewContainer, GuidelineKeyScreenBinding sharedBinding);
    void unregisterGuidelineView(ConstraintLayout previewContainer, GuidelineKeyScreenBinding sharedBinding);
    void updateGuideline(LayoutState layoutState, boolean isShowGuideline);
}
