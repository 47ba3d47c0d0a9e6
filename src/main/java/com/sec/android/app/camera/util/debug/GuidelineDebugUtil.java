/*
 * Draws a debug overlay for ConstraintLayout guidelines: for each guideline found in a root
 * layout, it adds a one-pixel coloured line and a text label pinned to it. Each public draw method
 * covers one group of guidelines. Base guidelines come from fixed resource ids, and the other
 * groups come from binding objects that may be null. All of them go through addViewIfNeeded, which
 * skips guidelines missing from the layout and any guideline whose line view already exists. The
 * draw methods can therefore be called repeatedly without stacking duplicate views.
 */
package com.sec.android.app.camera.util.debug;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.GuidelineHolder;
import binding.GuidelineKeyScreenBinding;
import binding.PopupGuidelines;

import java.util.Optional;

public class GuidelineDebugUtil {
    /**
     * Each guideline group has one colour, shared by the line and its label, so every label can be
     * matched to its line on screen.
     */
    private static final int COLOR_BASE_GUIDELINE = Color.YELLOW;
    private static final int COLOR_PREVIEW_GUIDELINE = Color.RED;
    private static final int COLOR_POPUP_GUIDELINE = Color.CYAN;
    private static final int COLOR_KEY_SCREEN_GUIDELINE = Color.GREEN;

    /**
     * Only the line view's id is checked to see whether this guideline was already drawn. The
     * label is always added in the same call as the line, so the line id stands for both.
     */
    private static void addViewIfNeeded(ConstraintLayout rootView, int guidelineID, int testViewId, int testGuideTextId, int color, String guideName) {
        Guideline guideline = rootView.findViewById(guidelineID);
        if (guideline == null) {
            return;
        }
        View test = rootView.findViewById(testViewId);
        if (test != null) {
            return;
        }

        // The guideline's own layout params decide whether the debug line spans the width or the
        // height of the root.
        int orientation = ((ConstraintLayout.LayoutParams) guideline.getLayoutParams()).orientation;
        ConstraintLayout.LayoutParams viewLayoutParams;
        ConstraintLayout.LayoutParams textviewLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        float degree;
        // A horizontal guideline gets a full-width line one pixel high. The parent is passed for
        // the horizontal ends and the guideline for both vertical ends, which centres the line on
        // the guideline; the label is placed the same way and is not rotated.
        if (orientation == ConstraintLayout.LayoutParams.HORIZONTAL) {
            viewLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 1);

            LayoutUtil.connectHorizontalChain(viewLayoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
            LayoutUtil.connectVerticalChain(viewLayoutParams, guidelineID, guidelineID);

            LayoutUtil.connectHorizontalChain(textviewLayoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
            LayoutUtil.connectVerticalChain(textviewLayoutParams, guidelineID, guidelineID);

            degree = 0;
        } else {
            viewLayoutParams = new ConstraintLayout.LayoutParams(1, ConstraintLayout.LayoutParams.MATCH_PARENT);

            LayoutUtil.connectHorizontalChain(viewLayoutParams, guidelineID, guidelineID);
            LayoutUtil.connectVerticalChain(viewLayoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);

            LayoutUtil.connectHorizontalChain(textviewLayoutParams, guidelineID, guidelineID);
            LayoutUtil.connectVerticalChain(textviewLayoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);

            degree = 90;
        }

        View testView = new View(rootView.getContext());
        testView.setId(testViewId);
        testView.setBackgroundColor(color);
        // The line is added before the label, so the label is drawn above it where the two
        // overlap.
        rootView.addView(testView, viewLayoutParams);

        final TextView textView = new TextView(rootView.getContext());
        textView.setId(testGuideTextId);
        textView.setText(guideName);
        textView.setTextColor(color);
        textView.setRotation(degree);
        // Setting the pivot has to wait for layout, because before then the width and height are
        // zero and the centre would be (0, 0). The listener acts on the first layout with a
        // positive size and then removes itself, so it runs once. For example, a 200 x 40 label
        // gets pivot (100, 20) and rotates about its centre.
        textView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top > 0 && right - left > 0) {
                    textView.removeOnLayoutChangeListener(this);
                    textView.setPivotX((float) textView.getWidth() / 2);
                    textView.setPivotY((float) textView.getHeight() / 2);
                }
            }
        });

        rootView.addView(textView, textviewLayoutParams);
    }

    /**
     * Base guidelines are looked up by fixed ids inside rootView, so any that the current layout
     * lacks are skipped.
     */
    public static void drawBaseGuideline(ConstraintLayout rootView) {
        addViewIfNeeded(rootView, R.id.quick_setting_guideline, R.id.test_quick_setting_guideline_view, R.id.test_quick_setting_guideline_text, COLOR_BASE_GUIDELINE, "QuickSetting");
        addViewIfNeeded(rootView, R.id.top_guideline, R.id.test_top_guideline_view, R.id.test_top_guideline_text, COLOR_BASE_GUIDELINE, "Top");
        addViewIfNeeded(rootView, R.id.bottom_guideline, R.id.test_bottom_guideline_view, R.id.test_bottom_guideline_text, COLOR_BASE_GUIDELINE, "Bottom");
        addViewIfNeeded(rootView, R.id.shutter_area_guideline, R.id.test_shutter_area_guideline_view, R.id.test_shutter_area_guideline_text, COLOR_BASE_GUIDELINE, "ShutterArea");
    }

    public static void drawKeyScreenGuideline(ConstraintLayout rootView, GuidelineKeyScreenBinding keyScreenGuideLine) {
        // A null binding draws nothing; the same holds in the popup and preview variants below.
        Optional.ofNullable(keyScreenGuideLine).ifPresent(present -> applyKeyScreenGuidelineViews(rootView, keyScreenGuideLine, present));
    }

    public static void drawPopupGuideline(ConstraintLayout rootView, PopupGuidelines previewGuideline) {
        Optional.ofNullable(previewGuideline).ifPresent(present -> applyPopupGuidelineViews(rootView, present));
    }

    public static void drawPreviewGuideline(ConstraintLayout rootView, GuidelineHolder previewGuideline) {
        Optional.ofNullable(previewGuideline).ifPresent(present -> applyPreviewGuidelineViews(rootView, present));
    }

    /**
     * Guideline ids come from the binding's views. findViewById returns null for any that are not
     * inside rootView, and those are skipped.
     */
    private static void applyKeyScreenGuidelineViews(ConstraintLayout rootView, GuidelineKeyScreenBinding keyScreenGuideLine, GuidelineKeyScreenBinding keyScreenGuideLineBg) {
        addViewIfNeeded(rootView, keyScreenGuideLine.keyScreenStartGuideline.getId(), R.id.test_key_screen_start_guideline_view, R.id.test_key_screen_start_guideline_text, COLOR_KEY_SCREEN_GUIDELINE, "KeyScreenStart");
        addViewIfNeeded(rootView, keyScreenGuideLine.keyScreenEndGuideline.getId(), R.id.test_key_screen_end_guideline_view, R.id.test_key_screen_end_guideline_text, COLOR_KEY_SCREEN_GUIDELINE, "KeyScreenEnd");
        addViewIfNeeded(rootView, keyScreenGuideLine.bottomBackgroundGuideline.getId(), R.id.test_bottom_background_guideline_view, R.id.test_bottom_background_guideline_text, COLOR_KEY_SCREEN_GUIDELINE, "Bottom-bg");
        addViewIfNeeded(rootView, keyScreenGuideLine.middleGuideline.getId(), R.id.test_middle_guideline_view, R.id.test_middle_guideline_text, COLOR_KEY_SCREEN_GUIDELINE, "Middle");
    }

    private static void applyPopupGuidelineViews(ConstraintLayout rootView, PopupGuidelines previewGuideline) {
        addViewIfNeeded(rootView, previewGuideline.popupTopGuideline.getId(), R.id.test_popup_top_guideline_view, R.id.test_popup_top_guideline_text, COLOR_POPUP_GUIDELINE, "PopupTopGuide");
        addViewIfNeeded(rootView, previewGuideline.popupMiddleGuideline.getId(), R.id.test_popup_middle_guideline_view, R.id.test_popup_middle_guideline_text, COLOR_POPUP_GUIDELINE, "PopupMiddle");
        addViewIfNeeded(rootView, previewGuideline.popupBottomGuideline.getId(), R.id.test_popup_bottom_guideline_view, R.id.test_popup_bottom_guideline_text, COLOR_POPUP_GUIDELINE, "PopupBottom");
        addViewIfNeeded(rootView, previewGuideline.popupStartGuideline.getId(), R.id.test_popup_start_guideline_view, R.id.test_popup_start_guideline_text, COLOR_POPUP_GUIDELINE, "PopupStart");
        addViewIfNeeded(rootView, previewGuideline.popupEndGuideline.getId(), R.id.test_popup_end_guideline_view, R.id.test_popup_end_guideline_text, COLOR_POPUP_GUIDELINE, "PopupEnd");
        // The zoom guideline comes from a fixed resource id rather than from the binding, so it is
        // drawn only if rootView itself contains it.
        addViewIfNeeded(rootView, R.id.zoom_guideline, R.id.test_zoom_guideline_view, R.id.test_zoom_guideline_text, COLOR_POPUP_GUIDELINE, "PopupZoom");
    }

    /**
     * When all four guidelines exist, red lines spanning the whole root mark the preview's top,
     * bottom, start and end edges.
     */
    private static void applyPreviewGuidelineViews(ConstraintLayout rootView, GuidelineHolder previewGuideline) {
        addViewIfNeeded(rootView, previewGuideline.previewTopGuideline.getId(), R.id.test_preview_top_guideline_view, R.id.test_preview_top_guideline_text, COLOR_PREVIEW_GUIDELINE, "PreviewTop");
        addViewIfNeeded(rootView, previewGuideline.previewBottomGuideline.getId(), R.id.test_preview_bottom_guideline_view, R.id.test_preview_bottom_guideline_text, COLOR_PREVIEW_GUIDELINE, "PreviewBottom");
        addViewIfNeeded(rootView, previewGuideline.previewStartGuideline.getId(), R.id.test_preview_start_guideline_view, R.id.test_preview_start_guideline_text, COLOR_PREVIEW_GUIDELINE, "PreviewStart");
        addViewIfNeeded(rootView, previewGuideline.previewEndGuideline.getId(), R.id.test_preview_end_guideline_view, R.id.test_preview_end_guideline_text, COLOR_PREVIEW_GUIDELINE, "PreviewEnd");
    }
}
