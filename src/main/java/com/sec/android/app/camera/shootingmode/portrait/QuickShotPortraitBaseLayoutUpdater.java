/*
 * Positions the portrait bokeh controls for the quick-shot screen by rewriting each widget's
 * ConstraintLayout.LayoutParams. Each update method fetches its view from the CommonViewGetter by
 * key, casts its params, anchors it to the inherited key-screen, quick-shot, top or bottom
 * guidelines, and picks dimension resources from fold orientation, the current resolution's aspect
 * ratio and feature flags. Results are applied through setLayoutParams, so every pass recomputes
 * margins from scratch rather than adjusting old values. updateFaceGuide reads the effect list's
 * current visibility, so the list's state must be settled before it runs.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layoutupdater.base.CommonViewGetter;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.SceneDetectButton;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.feature2.CameraFeature;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

/**
 * Suppliers are read at each update, so the resolution and menu state used are those current when
 * a method runs.
 */
public class QuickShotPortraitBaseLayoutUpdater extends AbstractPortraitBaseLayoutUpdater {
    public QuickShotPortraitBaseLayoutUpdater(
            Context context, CommonViewGetter viewMap,
            BooleanSupplier showFaceGuideSupplier,
            BooleanSupplier isEffectMenuShowingSupplier,
            Supplier<Resolution> resolutionSupplier) {
        super(context, viewMap, showFaceGuideSupplier, isEffectMenuShowingSupplier, resolutionSupplier);
    }

    /**
     * Landscape with a 1:1 ratio takes its own bottom margin; every other combination shares the
     * default.
     */
    private int getBottomMarginForEffectButton() {
        int margin;
        if (FoldUtil.isLandscape(mContext) &&
                mResolutionSupplier.get().getAspectRatio() == AspectRatio.RATIO_1x1) {
            margin = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_bokeh_button_bottom_margin_1_1_land);
        } else {
            margin = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_bokeh_button_bottom_margin);
        }
        return margin;
    }

    /**
     * Landscape ignores the aspect ratio entirely; in portrait, 22:9 and 16:9 share a margin, and
     * any ratio not listed falls to the default.
     */
    private int getSideMarginForEffectButton() {
        int margin;
        if (FoldUtil.isLandscape(mContext)) {
            margin = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_bokeh_button_side_margin_land);
        } else {
            switch (mResolutionSupplier.get().getAspectRatio()) {
                case RATIO_22x9:
                case RATIO_16x9:
                    margin = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_bokeh_button_side_margin_16_9);
                    break;
                case RATIO_1x1:
                    margin = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_bokeh_button_side_margin_1_1);
                    break;
                case RATIO_4x3:
                    margin = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_bokeh_button_side_margin_4_3);
                    break;
                default:
                    margin = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_bokeh_button_side_margin);
            }
        }
        return margin;
    }

    @Override
    public void updateBokehEffectListConstraint(LayoutState state) {
        // The base class sets up the list first; the width, height, chain and bottom margin below
        // then override what it chose.
        super.updateBokehEffectListConstraint(state);

        View effectListLayout = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_LIST_LAYOUT);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) effectListLayout.getLayoutParams();
        // A width of 0 is ConstraintLayout's match-constraint, so the list stretches between the
        // key-screen start and end guidelines.
        lp.width = 0;
        lp.height = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_bokeh_effect_list_height);
        LayoutUtil.connectHorizontalChain(lp,
                mKeyScreenGuideLine.startGuideline.getId(),
                mKeyScreenGuideLine.endGuideline.getId()
        );
        if (FoldUtil.isLandscape(mContext) &&
                mResolutionSupplier.get().getAspectRatio() == AspectRatio.RATIO_1x1) {
            lp.bottomMargin = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_bokeh_effect_list_bottom_margin_1_1_land);
        } else {
            lp.bottomMargin = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_bokeh_effect_list_bottom_margin);
        }
        effectListLayout.setLayoutParams(lp);
    }

    @Override
    public void updateBokehEffectTitleConstraint(LayoutState state) {
        View bokehEffectTitle = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_TITLE);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) bokehEffectTitle.getLayoutParams();
        ((TextView) bokehEffectTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_bokeh_effect_title_font_size));
        LayoutUtil.connectHorizontalChain(lp,
                mKeyScreenGuideLine.startGuideline.getId(),
                mKeyScreenGuideLine.endGuideline.getId()
        );
        if (FoldUtil.isLandscape(mContext) &&
                mResolutionSupplier.get().getAspectRatio() == AspectRatio.RATIO_1x1) {
            lp.bottomMargin = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_bokeh_effect_title_bottom_margin_1_1_land);
        } else {
            lp.bottomMargin = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_bokeh_effect_title_bottom_margin);
        }
        bokehEffectTitle.setLayoutParams(lp);
    }

    @Override
    public void updateEffectButtonConstraint(LayoutState state) {
        View bokehButton = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_BUTTON);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) bokehButton.getLayoutParams();

        // The bottom margin stays mutable because the crop-zoom feature replaces it with a fixed
        // value further down.
        final int marginSide = getSideMarginForEffectButton();
        int marginBottom = getBottomMarginForEffectButton();

        lp.width = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_bokeh_button_size);
        lp.height = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_bokeh_button_size);
        // Start is anchored first; the -1 leaves the end side to be decided by the shutter
        // direction below.
        LayoutUtil.connectHorizontalChain(lp, mKeyScreenGuideLine.startGuideline.getId(), -1);

        // When the direction is 1 the button is pinned toward the end side and the side margin
        // goes in the third margin slot; otherwise it goes in the first slot, mirroring the
        // placement.
        if (state.getQuickShotShutterDirection() == 1) {
            LayoutUtil.connectHorizontalChain(lp, -1, mKeyScreenGuideLine.endGuideline.getId());
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2)) {
                // Passing the same guideline for both sides centres the button on that quick-shot
                // guideline, and its bottom is tied to the quick-shot bottom guideline.
                LayoutUtil.connectHorizontalChain(lp, mQuickShotGuideLine.endGuideline.getId(), mQuickShotGuideLine.endGuideline.getId());
                LayoutUtil.connectVerticalChain(lp, -1, mQuickShotGuideLine.bottomGuideline.getId());
                marginBottom = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_effect_button_margin_bottom);
            }
            // The margin write comes after any crop-zoom override, so the replaced bottom margin
            // is the one applied.
            lp.semSetMarginsRelative(0, 0, marginSide, marginBottom);
        } else {
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2)) {
                LayoutUtil.connectHorizontalChain(lp, mQuickShotGuideLine.startGuideline.getId(), mQuickShotGuideLine.startGuideline.getId());
                LayoutUtil.connectVerticalChain(lp, -1, mQuickShotGuideLine.bottomGuideline.getId());
                marginBottom = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_effect_button_margin_bottom);
            }
            lp.semSetMarginsRelative(marginSide, 0, 0, marginBottom);
        }
        bokehButton.setLayoutParams(lp);
    }

    @Override
    public void updateFaceGuide(LayoutState state) {
        View faceGuide = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_FACE_GUIDE);
        View bokehEffectList = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_LIST);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) faceGuide.getLayoutParams();
        LayoutUtil.connectVerticalChain(lp, mTopGuideLine.getId(), mBottomGuideLine.getId());
        LayoutUtil.connectHorizontalChain(lp, mKeyScreenGuideLine.startGuideline.getId(), mKeyScreenGuideLine.endGuideline.getId());
        lp.topMargin = 0;
        lp.bottomMargin = 0;

        if (bokehEffectList.getVisibility() == View.VISIBLE) {
            if (FoldUtil.isPortrait(mContext)) {
                LayoutUtil.connectVerticalChain(lp, mTopGuideLine.getId(), -1);
                lp.topMargin = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_face_guide_top_margin);
            }
            // Not an else of the portrait check: a landscape screen whose ratio is 1:1 or matches
            // the ratio of the back-camera resolution returned for these arguments also gets the
            // top-anchored placement, with the landscape margin.
            if (FoldUtil.isLandscape(mContext) &&
                    (mResolutionSupplier.get().getAspectRatio() == AspectRatio.RATIO_1x1 ||
                            mResolutionSupplier.get().getAspectRatio() == Resolution.getResolution(CameraResolution.getBackPictureResolution(0, 3)).getAspectRatio())) {
                LayoutUtil.connectVerticalChain(lp, mTopGuideLine.getId(), -1);
                lp.topMargin = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_face_guide_top_margin_land);
            }
        }
        faceGuide.setLayoutParams(lp);

        // A hidden face guide skips the extra layout pass; its new params take effect once it is
        // shown.
        if (faceGuide.getVisibility() == View.VISIBLE) {
            faceGuide.requestLayout();
        }
    }

    @Override
    public void updateGuideTextViewConstraint(LayoutState state) {
        View guideText = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_GUIDE_TEXT);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) guideText.getLayoutParams();
        // Margins are cleared first so values left by the other branch or an earlier pass cannot
        // remain.
        LayoutUtil.clearMargins(lp);
        int marginEnd = 0;
        int marginBottom = 0;
        int marginTop = 0;

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_PORTRAIT_BOKEH_MENU)) {
            LayoutUtil.connectHorizontalChain(lp, mKeyScreenGuideLine.startGuideline.getId(), mKeyScreenGuideLine.endGuideline.getId());
            LayoutUtil.connectVerticalChain(lp, mTopGuideLine.getId(), -1);
            ((TextView) guideText).setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_bokeh_menu_guide_text_size));
            marginTop = mResources.getDimensionPixelOffset(R.dimen.quick_shot_portrait_bokeh_menu_guide_top_margin);

            if (FoldUtil.isPortrait(mContext)) {
                lp.matchConstraintMaxWidth = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_max_width);
                // A device rotation of 180 degrees selects the reverse-portrait top margin instead
                // of the default.
                if (Util.getDeviceOrientation(mContext) == 180) {
                    marginTop = mResources.getDimensionPixelOffset(R.dimen.quick_shot_portrait_bokeh_menu_guide_top_margin_reverse_portrait);
                }
            } else {
                lp.matchConstraintMaxWidth = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_max_width_land);
                if (mResolutionSupplier.get().getAspectRatio() == AspectRatio.RATIO_1x1) {
                    marginTop = mResources.getDimensionPixelOffset(R.dimen.quick_shot_portrait_bokeh_menu_guide_top_margin_1_1_land);
                }
            }
        } else {
            // An ID of 0 is ConstraintLayout's parent ID, so this side of each axis is tied to the
            // parent.
            LayoutUtil.connectHorizontalChain(lp, -1, 0);
            LayoutUtil.connectVerticalChain(lp, -1, 0);
            guideText.setBackgroundResource(R.drawable.quick_shot_popup_layer_toast_background);
            ((TextView) guideText).setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_guide_text_size));
            lp.matchConstraintMinHeight = mResources.getDimensionPixelSize(R.dimen.quick_shot_portrait_ready_background_height);
            marginBottom = mResources.getDimensionPixelOffset(R.dimen.quick_shot_portrait_guide_text_margin_bottom);
            marginEnd = mResources.getDimensionPixelOffset(R.dimen.quick_shot_portrait_guide_text_margin_end);
        }

        // Every margin is written in one call; any of the three left at 0 by the chosen branch is
        // applied as 0.
        lp.semSetMarginsRelative(0, marginTop, marginEnd, marginBottom);
        guideText.setLayoutParams(lp);
    }

    @Override
    public void updateNightModeButton(LayoutState state) {
        View sceneDetectButton = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_SUPER_NIGHT_MODE_BUTTON);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) sceneDetectButton.getLayoutParams();
        LayoutUtil.clearAllConstraints(lp);

        int marginBottom = 0;
        int marginEnd = 0;
        int buttonSize = mResources.getDimensionPixelSize(R.dimen.quick_shot_night_scene_item_size);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_INTELLIGENT_NIGHT_BUTTON)) {
            View bokehEffectButton = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_BUTTON);
            // Centres the night button horizontally on the bokeh effect button and stacks its
            // bottom onto that button's top, so no margins are needed.
            LayoutUtil.connectHorizontalChain(lp, bokehEffectButton.getId(), bokehEffectButton.getId());
            LayoutUtil.connectConstraint(lp, ConstraintSet.BOTTOM, bokehEffectButton.getId(), ConstraintSet.TOP);
        } else {
            // Without the intelligent night feature the button is pinned to the parent's
            // bottom-right corner with its own margins.
            LayoutUtil.connectConstraint(lp, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
            LayoutUtil.connectConstraint(lp, ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT);

            marginBottom = mResources.getDimensionPixelSize(R.dimen.quick_shot_night_scene_margin_bottom);
            marginEnd = mResources.getDimensionPixelOffset(R.dimen.quick_shot_night_scene_margin_end);
        }

        lp.width = buttonSize;
        lp.height = buttonSize;
        lp.semSetMarginsRelative(0, 0, marginEnd, marginBottom);
        ((SceneDetectButton)sceneDetectButton).setButtonSize(buttonSize);
        sceneDetectButton.setLayoutParams(lp);
    }
}
