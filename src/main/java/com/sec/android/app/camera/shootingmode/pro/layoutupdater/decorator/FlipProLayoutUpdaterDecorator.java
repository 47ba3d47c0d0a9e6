/*
 * Positions pro-mode controls in a ConstraintLayout for the non-fold device path, arranged around
 * a control panel guideline. The guideline's pixel offset is a fraction of the screen size minus
 * the item group height. onInitialized ties the control panel, focus panel and slider bottom area
 * to that guideline once, using PHONE metrics. Each state update then moves the guideline, margins
 * and translations, the histogram anchor, the indicator guideline and barrier, and the setting
 * list cover. The branches depend on whether the state type is FLEX_HORIZONTAL, whether the
 * preview sits at the top, the fold orientation, and the resolution's aspect ratio.
 */
package com.sec.android.app.camera.shootingmode.pro.layoutupdater.decorator;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layoutupdater.base.CommonViewGetter;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.guideline.KeyScreenGuideline;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

class FlipProLayoutUpdaterDecorator extends AbstractProLayoutUpdaterDecorator {
    public FlipProLayoutUpdaterDecorator(Context context,
                                         CommonViewGetter commonViewGetter,
                                         LayoutUpdater onLayoutUpdater,
                                         Function<LayoutState, Float> controlPanelTranslationFunction,
                                         Supplier<Resolution> resolutionGetter,
                                         IntSupplier proTipsButtonTypeGetter) {
        super(context, commonViewGetter, onLayoutUpdater, controlPanelTranslationFunction, resolutionGetter, proTipsButtonTypeGetter);
    }

    /**
     * The vertical constraint goes to the control panel guideline with the other end unset, so the
     * panel moves whenever the guideline moves.
     */
    private void initializeFocusControlPanel() {
        View view = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_FOCUS_CONTROL_PANEL);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();

        LayoutUtil.connectVerticalChain(params, mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL_GUIDELINE).getId(),
                ConstraintLayout.LayoutParams.UNSET);

        int topMargin = ProUtil.getDralaTiaTopMargin(mContext, LayoutState.Type.PHONE);
        int subButtonHeight = mResources.getDimensionPixelSize(R.dimen.pro_slider_height);
        // The height spans the slider top margin plus one slider row. For example, a 20 px margin
        // and a 60 px slider give an 80 px panel.
        params.height = topMargin + subButtonHeight;
        view.setLayoutParams(params);

        // Clears any translation left from earlier use, since this view's position comes only from
        // its constraints.
        view.setTranslationY(0);
    }

    private void initializeProControlPanel() {
        View view = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();

        LayoutUtil.connectVerticalChain(params, mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL_GUIDELINE).getId(),
                ConstraintLayout.LayoutParams.UNSET);
        view.setLayoutParams(params);
    }

    private void initializeDralaTiaBottomArea() {
        View view = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_SLIDER_CONTAINER_BOTTOM_AREA);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();

        LayoutUtil.connectVerticalChain(params, mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL_GUIDELINE).getId(),
                ConstraintLayout.LayoutParams.UNSET);
        // Uses the same PHONE top margin as the focus panel height, so the slider bottom area
        // lines up with the focus panel.
        params.topMargin = ProUtil.getDralaTiaTopMargin(mContext, LayoutState.Type.PHONE);
        view.setLayoutParams(params);
    }

    /**
     * super runs first; the three views are then anchored to the guideline before any per-state
     * update moves it.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        initializeProControlPanel();
        initializeFocusControlPanel();
        initializeDralaTiaBottomArea();
    }

    /**
     * super updates the indicator guideline and barrier first, so the barrier this method may
     * anchor to is already current.
     */
    @Override
    public void updateHistogram(LayoutState state) {
        super.updateHistogram(state);
        HistogramView histogram = (HistogramView) mCommonViewGetter.get(
                LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_HISTOGRAM);
        ConstraintLayout.LayoutParams histParams = (ConstraintLayout.LayoutParams) histogram.getLayoutParams();

        // Applies only in landscape, with an aspect ratio value below 1, in the PHONE layout. The
        // histogram then hangs from the preview's bottom guideline instead of the indicator
        // barrier.
        if (FoldUtil.isLandscape(mContext) && (mResolutionGetter.get().getAspectRatio()).getRatio() < 1.0f
                && (state.getType() == LayoutState.Type.PHONE)) {
            LayoutUtil.connectVerticalChain(histParams,
                    mCommonViewGetter.getGuidelinePreview().bottom.getId(), ConstraintLayout.LayoutParams.UNSET);
        } else {
            LayoutUtil.connectVerticalChain(histParams,
                    mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_INDICATOR_BARRIER_TOP).getId(),
                    ConstraintLayout.LayoutParams.PARENT_ID);
        }

        // In ConstraintLayout a height of 0 means match constraints, so the histogram's height
        // comes from the chain endpoints just set.
        histParams.height = 0;
        histogram.setLayoutParams(histParams);
        // Lets the view adjust its own contents after its bounds change.
        histogram.updateLayout(state);
    }

    @Override
    public void updateIndicatorGuideline(LayoutState state) {
        super.updateIndicatorGuideline(state);
        Guideline quickSettingGuideline = (Guideline) mCommonViewGetter.get(LayoutUpdaterKey.COMMON_QUICK_SETTING_GUIDELINE);
        Guideline indicatorGuideline = (Guideline) mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_TOP);
        Barrier indicatorBarrier = (Barrier) mCommonViewGetter.get(
                LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_INDICATOR_BARRIER_TOP);

        // Picks which preview edge gives the indicator's position: top in portrait, left in
        // forward landscape, and right in any other case.
        PreviewGuideline previewGuideline;
        if (FoldUtil.isPortrait(mContext)) {
            previewGuideline = PreviewGuideline.TOP;
        } else if (FoldUtil.isLandscapeForward(mContext)) {
            previewGuideline = PreviewGuideline.LEFT;
        } else {
            previewGuideline = PreviewGuideline.RIGHT;
        }

        // In FLEX_HORIZONTAL the indicator guideline is placed in absolute pixels or as a percent,
        // depending on the preview position and resolution. Other types always use a percent.
        if (state.getType() == LayoutState.Type.FLEX_HORIZONTAL) {
            if (state.isPreviewPositionTop()) {
                int position = mResources.getDimensionPixelSize(
                        R.dimen.pro_indicator_guideline_top_flex_horizontal_preview_top);

                // The audio volume display margin is subtracted so the indicator sits that far
                // higher than the base dimension.
                position = position - mResources.getDimensionPixelSize(R.dimen.pro_audio_volume_display_top_margin);
                LayoutUtil.setGuidelineBegin(indicatorGuideline, position);
            } else if (CameraResolution.isPortraitWideResolution(mResolutionGetter.get())) {
                float y = previewGuideline.getValue(mContext, state, mResolutionGetter.get().getAspectRatio());

                // A reversed landscape mirrors the fraction. For example, a fraction of 0.3
                // becomes 0.7.
                if (FoldUtil.isLandscapeReverse(mContext)) {
                    y = 1 - y;
                }

                // Converts the fraction to pixels from the root view's current height. For
                // example, a height of 2000 and y of 0.4 give 800, minus the 16:9 top margin. A
                // root view not yet laid out reports height 0.
                int position = Math.round(mCommonViewGetter.get(LayoutUpdaterKey.COMMON_ROOT_VIEW).getHeight() * y)
                        - mResources.getDimensionPixelSize(
                        R.dimen.pro_indicator_widget_top_margin_flex_horizontal_preview_bottom_16by9);

                LayoutUtil.setGuidelineBegin(indicatorGuideline, position);
            } else if (CameraResolution.isSquareResolution(mResolutionGetter.get())) {
                float y = previewGuideline.getValue(mContext, state, mResolutionGetter.get().getAspectRatio());

                if (FoldUtil.isLandscapeReverse(mContext)) {
                    y = 1 - y;
                }

                int position = Math.round(mCommonViewGetter.get(LayoutUpdaterKey.COMMON_ROOT_VIEW).getHeight() * y)
                        - mResources.getDimensionPixelSize(
                        R.dimen.pro_indicator_widget_top_margin_flex_horizontal_preview_bottom_1by1);

                LayoutUtil.setGuidelineBegin(indicatorGuideline, position);
            } else {
                // Any other resolution falls back to the 16:9 preview fraction and uses a percent
                // guideline, so no pixel margin is subtracted.
                float y = previewGuideline.getValue(mContext, state, AspectRatio.RATIO_16x9);

                if (FoldUtil.isLandscapeReverse(mContext)) {
                    y = 1 - y;
                }

                LayoutUtil.setGuidelinePercent(indicatorGuideline, y);
            }
        } else {
            // Outside FLEX_HORIZONTAL the fraction is always taken for the PHONE type, not wide,
            // at 16:9, whatever the current resolution.
            final boolean isFlipWide = false;
            float y = previewGuideline.getValue(mContext, LayoutState.Type.PHONE, isFlipWide, AspectRatio.RATIO_16x9);

            if (FoldUtil.isLandscapeReverse(mContext)) {
                y = 1 - y;
            }

            LayoutUtil.setGuidelinePercent(indicatorGuideline, y);
        }
        // Chooses which lines the indicator barrier follows. The preview left guideline is
        // included only where the preview is at the top or in non-flex layouts, and the quick
        // setting guideline only in non-flex layouts.
        if (state.getType() == LayoutState.Type.FLEX_HORIZONTAL) {
            if (state.isPreviewPositionTop()) {
                // At 1:1 with the preview on top, only the preview left guideline is referenced,
                // so the indicator guideline's position does not move the barrier.
                if (mResolutionGetter.get().getAspectRatio() == AspectRatio.RATIO_1x1) {
                    indicatorBarrier.setReferencedIds(new int[]{
                            mCommonViewGetter.getGuidelinePreview().left.getId()});
                } else if (mResolutionGetter.get().getAspectRatio() == AspectRatio.RATIO_9x16
                        && FoldUtil.isLandscape(mContext)) {
                    indicatorBarrier.setReferencedIds(new int[]{
                            indicatorGuideline.getId()});
                } else {
                    indicatorBarrier.setReferencedIds(new int[]{
                            indicatorGuideline.getId(),
                            mCommonViewGetter.getGuidelinePreview().left.getId()});
                }
            } else {
                indicatorBarrier.setReferencedIds(new int[]{
                        indicatorGuideline.getId()});
            }
        } else {
            indicatorBarrier.setReferencedIds(new int[]{
                    indicatorGuideline.getId(),
                    mCommonViewGetter.getGuidelinePreview().left.getId(),
                    quickSettingGuideline.getId()});
        }
    }

    /**
     * The extra top margin matches the height added to the guideline offset in
     * updateProControlPanelGuideline, so the panel keeps its place relative to the content when
     * the move-down state toggles.
     */
    @Override
    public void updateProControlPanel(LayoutState state) {
        View view = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();

        params.topMargin = ProUtil.isItemDefaultMoveDownState(
                state) ? mResources.getDimensionPixelSize(R.dimen.pro_button_group_moving_height) : 0;
        view.setLayoutParams(params);
    }

    @Override
    public void updateProControlPanelGuideline(LayoutState state) {
        super.updateProControlPanelGuideline(state);

        // begin is a fraction of the screen dimension used below.
        float begin = KeyScreenGuideline.BOTTOM_BACKGROUND.getValue(mContext, state);

        if (state.getType() == LayoutState.Type.FLEX_HORIZONTAL && state.isPreviewPositionTop()) {
            // Shifts the guideline up by 3% of the screen dimension when the flex preview is on
            // top.
            begin -= 0.03f;
        }

        // The item group height, plus the moving height in the move-down state, is subtracted so
        // the guideline marks the top of the panel area.
        int offset = mResources.getDimensionPixelSize(R.dimen.pro_item_group_height);
        if (ProUtil.isItemDefaultMoveDownState(state)) {
            offset += mResources.getDimensionPixelSize(R.dimen.pro_button_group_moving_height);
        }

        // Uses the screen width when not portrait. The cast truncates. For example, 2640 px × 0.8
        // gives 2112, from which the offset is subtracted.
        int screenHeight = FoldUtil.isPortrait(mContext)
                ? Util.getScreenPixels(mContext).getHeight() : Util.getScreenPixels(mContext).getWidth();
        LayoutUtil.setGuidelineBegin((Guideline) mCommonViewGetter.get(
                LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL_GUIDELINE),
                (int) (screenHeight * begin) - offset);
    }

    @Override
    public void updateProTipsButton(LayoutState state) {
        super.updateProTipsButton(state);

        View view = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_TIPS_BUTTON);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();

        float y;

        // The button's bottom is tied to the control panel guideline with the top unset, so
        // bottomMargin lifts it above the guideline.
        LayoutUtil.connectVerticalChain(params, ConstraintLayout.LayoutParams.UNSET,
                mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL_GUIDELINE).getId());
        if (state.getType() == LayoutState.Type.FLEX_HORIZONTAL) {
            if (state.isPreviewPositionTop()) {
                params.bottomMargin = mResources.getDimensionPixelSize(
                        R.dimen.pro_tips_button_bottom_margin_flex_horizontal_preview_top);
                y = 0.f;
            } else {
                params.bottomMargin = mResources.getDimensionPixelSize(
                        R.dimen.pro_tips_button_bottom_margin_flex_horizontal_preview_bottom);
                // Only with the flex preview at the bottom does a type value of 1 shift the button
                // down by the moving height. getDimension keeps the fractional pixel value for
                // translationY.
                int proButtonType = mProTipsButtonTypeGetter.getAsInt();
                y = proButtonType == 1 ? mResources.getDimension(
                        R.dimen.pro_button_group_moving_height) : 0.f;
            }
        } else {
            params.bottomMargin = mResources.getDimensionPixelSize(R.dimen.pro_tips_button_bottom_margin);
            y = 0.f;
        }

        view.setLayoutParams(params);

        view.setTranslationY(y);
    }

    @Override
    public void updateSettingListCoverView(LayoutState state) {
        super.updateSettingListCoverView(state);
        View view = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PRO_COMMON_SETTING_LIST_COVER_VIEW);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();

        int color;
        // With the flex preview on top, the cover is stretched across the key screen guidelines
        // and filled black. Otherwise it is made transparent and all four constraints are unset.
        if (state.getType() == LayoutState.Type.FLEX_HORIZONTAL && state.isPreviewPositionTop()) {
            color = mContext.getColor(R.color.default_black_color);
            LayoutUtil.connectHorizontalChain(
                    params,
                    mCommonViewGetter.getGuidelineKeyScreen().left.getId(),
                    mCommonViewGetter.getGuidelineKeyScreen().right.getId()
            );
            LayoutUtil.connectVerticalChain(
                    params,
                    mCommonViewGetter.getGuidelineKeyScreen().top.getId(),
                    mCommonViewGetter.getGuidelineKeyScreen().bottom.getId()
            );
        } else {
            color = mContext.getColor(android.R.color.transparent);
            LayoutUtil.connectHorizontalChain(
                    params,
                    ConstraintLayout.LayoutParams.UNSET,
                    ConstraintLayout.LayoutParams.UNSET
            );
            LayoutUtil.connectVerticalChain(
                    params,
                    ConstraintLayout.LayoutParams.UNSET,
                    ConstraintLayout.LayoutParams.UNSET
            );
        }
        view.setBackgroundColor(color);
        view.setLayoutParams(params);
    }
}
