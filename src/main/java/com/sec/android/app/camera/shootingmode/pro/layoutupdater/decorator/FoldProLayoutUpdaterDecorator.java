/*
 * Lays out the Pro shooting mode's overlay views (control panel, focus control panel, slider
 * container and its bottom area, histogram, tips button, indicator guidelines and barriers) inside
 * a ConstraintLayout for each LayoutState type and screen orientation. Each method looks a view up
 * by key in the shared CommonViewGetter, reads its ConstraintLayout.LayoutParams, rewires
 * constraints through LayoutUtil, sets size and margins, and writes the params back. The indicator
 * guidelines are referenced by the barriers, and the barriers anchor the histogram. The control
 * panel guideline anchors the control panel, which in turn anchors the focus panel, the slider
 * bottom area and the tips button. Every update override except updateProControlPanel calls the
 * superclass version first and then overwrites what it set.
 */
package com.sec.android.app.camera.shootingmode.pro.layoutupdater.decorator;

import static com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey.*;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layoutupdater.base.CommonViewGetter;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdater;
import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelView;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.shootingmode.pro.procontrolpanel.ProControlPanelView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.guideline.KeyScreenGuideline;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

class FoldProLayoutUpdaterDecorator extends AbstractProLayoutUpdaterDecorator {

    public FoldProLayoutUpdaterDecorator(Context context, CommonViewGetter commonViewGetter,
            LayoutUpdater delegation, Function<LayoutState, Float> deltaRatioRounder,
            Supplier<Resolution> resolutionGetter, IntSupplier previewHeightGetter) {
        super(context, commonViewGetter, delegation, deltaRatioRounder, resolutionGetter, previewHeightGetter);
    }

    /**
     * Returns a pixel width only for CAPTURE_VIEW, or for FLEX_VERTICAL in portrait, and 0
     * otherwise. The width is the key-screen START to END span, as a fraction of the screen width,
     * minus both margins. Example: START 0.1, END 0.9 and a 1000 px screen give 800 px, and
     * margins of 20 and 30 leave 750. A 0 result, set as a ConstraintLayout width, makes the view
     * match its constraints instead.
     */
    private int getHorizontalProControlPanelWidth(LayoutState layoutState, int customMarginStart, int customMarginEnd) {
        int horizontalProControlPanelWidth = 0;
        if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW
                || (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isPortrait(mContext))) {
            float screenWidth = Util.getScreenPixels(mContext).getWidth();
            // The guideline values are fractions of the screen, so the difference is scaled by the
            // screen width before the float is truncated to int.
            float width = (KeyScreenGuideline.END.getValue(mContext, layoutState) - KeyScreenGuideline.START.getValue(mContext, layoutState)) * screenWidth;
            horizontalProControlPanelWidth = (int) width - (customMarginStart + customMarginEnd);
        }
        return horizontalProControlPanelWidth;
    }

    /**
     * Sets the starting references of the three indicator barriers. Each barrier pairs an
     * indicator or quick-setting guideline with the matching preview guideline edge. updateBarrier
     * later replaces these lists for the current layout state.
     */
    private void initializeBarrier() {
        Barrier barrierTop = (Barrier) mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_BARRIER_TOP);

        barrierTop.setReferencedIds(new int[]{
                mCommonViewGetter.get(COMMON_QUICK_SETTING_GUIDELINE).getId(),
                mCommonViewGetter.getGuidelinePreview().top.getId()
        });

        Barrier barrierStart = (Barrier) mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_BARRIER_START);

        barrierStart.setReferencedIds(new int[]{
                mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_START).getId(),
                mCommonViewGetter.getGuidelinePreview().left.getId()
        });


        Barrier barrierEnd = (Barrier) mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_BARRIER_END);

        barrierEnd.setReferencedIds(new int[]{
                mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_END).getId(),
                mCommonViewGetter.getGuidelinePreview().right.getId()
        });
    }

    /**
     * True only for the 4:3, 16:9 and 21:9 aspect ratios of the current resolution; any other
     * ratio gives false. The resolution getter is queried again for each comparison.
     */
    private boolean isWideFoldDeltaRatio() {
        return mResolutionGetter.get().getAspectRatio() == AspectRatio.RATIO_4x3
                || mResolutionGetter.get().getAspectRatio() == AspectRatio.RATIO_16x9
                || mResolutionGetter.get().getAspectRatio() == AspectRatio.RATIO_21x9;
    }

    @Override
    public void onClear() {
        super.onClear();
    }

    /**
     * The barrier references can only be set after the superclass has finished its initialization,
     * which is why initializeBarrier runs second.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();

        initializeBarrier();
    }

    /**
     * The reference lists chosen here decide which guidelines bound the indicator area. The
     * histogram is anchored to the top and end barriers, so a change here moves it.
     */
    @Override
    public void updateBarrier(LayoutState layoutState) {
        super.updateBarrier(layoutState);
        ConstraintHelper barrierTop = (Barrier) mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_BARRIER_TOP);

        // In TABLET the top barrier follows only the indicator top guideline, which
        // updateIndicatorGuideline places at a fixed tablet offset when the state is rotatable.
        if(layoutState.getType() == LayoutState.Type.TABLET) {
            barrierTop.setReferencedIds(new int[] {
                    mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_TOP).getId()
            });
        }
        else if(layoutState.getType() == LayoutState.Type.FLEX_VERTICAL
                && FoldUtil.isLandscape(mContext)) {
            barrierTop.setReferencedIds(new int[]{
                    mCommonViewGetter.getGuidelinePreview().top.getId()
            });
        }
        else if(layoutState.getType() == LayoutState.Type.PHONE) {
            // In PHONE, the quick-setting guideline is added to the references only when a Smart
            // View connection is active and the output fits the active display. Otherwise the
            // indicator top guideline and the preview top decide the position.
            if(Util.isSmartViewConnected(mContext) && Util.isFitToActiveDisplay(mContext)) {
                barrierTop.setReferencedIds(new int[] {
                        mCommonViewGetter.get(COMMON_QUICK_SETTING_GUIDELINE).getId(),
                        mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_TOP).getId(),
                        mCommonViewGetter.getGuidelinePreview().top.getId()
                });
            }
            else {
                barrierTop.setReferencedIds(new int[] {
                        mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_TOP).getId(),
                        mCommonViewGetter.getGuidelinePreview().top.getId()
                });
            }
        }
        else {
            barrierTop.setReferencedIds(new int[]{
                    mCommonViewGetter.get(COMMON_QUICK_SETTING_GUIDELINE).getId(),
                    mCommonViewGetter.getGuidelinePreview().top.getId()
            });
        }

        Barrier barrierStart = (Barrier) mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_BARRIER_START);
        Barrier barrierEnd = (Barrier) mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_BARRIER_END);

        // This condition matches the one in updateIndicatorGuideline. In that state the indicator
        // guidelines already sit on the 16:9 preview's left and right edges, so the barriers
        // follow them alone and the live preview edges are left out.
        if(layoutState.getType() == LayoutState.Type.FLEX_VERTICAL
                && FoldUtil.isLandscape(mContext)
                && !layoutState.isPreviewPositionTop()
                && mCommonViewGetter.contains(SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_LEVEL_INDICATOR)) {
            barrierStart.setReferencedIds(new int[] {
                    mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_START).getId()
            });

            barrierEnd.setReferencedIds(new int[] {
                    mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_END).getId()
            });
        }
        else {
            barrierStart.setReferencedIds(new int[] {
                    mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_START).getId(),
                    mCommonViewGetter.getGuidelinePreview().left.getId()
            });

            barrierEnd.setReferencedIds(new int[] {
                    mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_END).getId(),
                    mCommonViewGetter.getGuidelinePreview().right.getId()
            });
        }
    }

    @Override
    public void updateFocusControlPanel(LayoutState layoutState) {
        super.updateFocusControlPanel(layoutState);

        FocusControlPanelView focusControlPanelView = (FocusControlPanelView) mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_FOCUS_CONTROL_PANEL);
        // Tablet layouts scroll the focus panel's items vertically, and every other type scrolls
        // them horizontally. The same rule is used for the control panel and the slider container.
        focusControlPanelView.updateScrollOrientation(layoutState.getType() == LayoutState.Type.TABLET ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) focusControlPanelView.getLayoutParams();
        // On tablet the panel has a fixed size. Both vertical ends attach to the key-screen center
        // guideline, which centers it on that line. Only one horizontal side is attached: the
        // key-screen end in reverse landscape and the start otherwise. Passing -1,
        // ConstraintLayout's UNSET value, leaves the other side free.
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            params.width = mResources.getDimensionPixelSize(R.dimen.pro_audio_slider_container_group_width_vertical);
            params.height = mResources.getDimensionPixelSize(R.dimen.pro_audio_slider_container_group_height_vertical);

            LayoutUtil.connectVerticalChain(params, mCommonViewGetter.getGuidelineKeyScreen().center.getId(),
                    mCommonViewGetter.getGuidelineKeyScreen().center.getId());

            if(FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectHorizontalChain(params, -1,
                        mCommonViewGetter.getGuidelineKeyScreen().end.getId());
            }
            else {
                LayoutUtil.connectHorizontalChain(params, mCommonViewGetter.getGuidelineKeyScreen().start.getId(),
                        -1);
            }

        } else {
            int proControlPanelId = mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL).getId();

            // A width of 0 makes the panel match its constraints, so it spans the control panel's
            // horizontal extent.
            params.width = 0;
            // The same slider top margin is used in updateDralaTiaBottomArea. The height covers
            // the slider plus that gap.
            int marginBottom = ProUtil.getDralaTiaTopMargin(mContext, layoutState.getType()); //from dralaTia
            int focusControlPanelHeight = (int) mResources.getDimensionPixelSize(R.dimen.pro_slider_height);
            params.height = focusControlPanelHeight + marginBottom;

            // The panel is attached vertically to the control panel only, and horizontally to both
            // sides of it so that it matches its width.
            LayoutUtil.connectVerticalChain(params, mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL).getId(), -1);
            LayoutUtil.connectHorizontalChain(params, proControlPanelId , proControlPanelId);
        }

        // Only landscape CAPTURE_VIEW caps the matched width. The params object is reused from the
        // view, so other states reset the cap to -1 or a cap from an earlier landscape pass would
        // stay in force.
        if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW && FoldUtil.isLandscape(mContext)) {
            params.matchConstraintMaxWidth = mResources.getDimensionPixelSize(R.dimen.pro_item_group_max_width_horizontal);
        } else {
            params.matchConstraintMaxWidth = -1;
        }

        focusControlPanelView.setLayoutParams(params);
        // Clears any vertical offset left on the view, so the new constraints alone decide its
        // position.
        focusControlPanelView.setTranslationY(0);
    }

    @Override
    public void updateHistogram(LayoutState layoutState) {
        super.updateHistogram(layoutState);

        // The histogram's end attaches to the indicator end barrier and its top to the indicator
        // top barrier, with the opposite sides unset, so it hugs the top-end corner of the
        // indicator area.
        HistogramView histogramView = (HistogramView) mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_HISTOGRAM);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) histogramView.getLayoutParams();
        LayoutUtil.connectHorizontalChain(params, -1, mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_BARRIER_END).getId()); //barrier layer
        LayoutUtil.connectVerticalChain(params, mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_BARRIER_TOP).getId(), -1);
        // The direction flag and updateLayout are applied after the params are set, so the view
        // sees the new constraints when it relayouts for this state.
        histogramView.setDirectionTop(true);
        histogramView.setLayoutParams(params);

        histogramView.updateLayout(layoutState);
    }

    /**
     * Positions the start, end and top indicator guidelines that updateBarrier references. The
     * start and end guidelines are placed first, and the top guideline separately, according to
     * whether the state is rotatable.
     */
    @Override
    public void updateIndicatorGuideline(LayoutState layoutState) {
        super.updateIndicatorGuideline(layoutState);

        Guideline guidelineStart = (Guideline) mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_START);
        Guideline guidelineEnd = (Guideline) mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_END);

        // On tablet both side guidelines are pixel offsets from their edges, each reduced by the
        // widget side margin. Example: a 120 px start offset and a 16 px side margin put the start
        // guideline at 104 px. Reverse landscape uses its own end offset.
        if (layoutState.getType() == LayoutState.Type.TABLET) {

            LayoutUtil.setGuidelineBegin(guidelineStart,
                    mResources.getDimensionPixelSize(R.dimen.pro_indicator_guideline_start_tablet)
                            - mResources.getDimensionPixelSize(R.dimen.pro_indicator_widget_side_margin_default));

            int guidelineEnd2 = FoldUtil.isLandscapeReverse(mContext) ?
                    R.dimen.pro_indicator_guideline_end_tablet_reverse_landscape :
                    R.dimen.pro_indicator_guideline_end_tablet;
            LayoutUtil.setGuidelineEnd(guidelineEnd,
                    mResources.getDimensionPixelSize(guidelineEnd2)
                            - mResources.getDimensionPixelSize(R.dimen.pro_indicator_widget_side_margin_default));
        } else {
            // With preview not on top, landscape FLEX_VERTICAL and the audio level indicator
            // present, the side guidelines move to the 16:9 preview's left and right fractions.
            // Every other non-tablet state spans the full width from 0 to 1.
            if(layoutState.getType() == LayoutState.Type.FLEX_VERTICAL
                    && FoldUtil.isLandscape(mContext)
                    && !layoutState.isPreviewPositionTop()
                    && mCommonViewGetter.contains(SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_LEVEL_INDICATOR)) {
                LayoutUtil.setGuidelinePercent(guidelineStart, PreviewGuideline.LEFT.getValue(mContext, layoutState, AspectRatio.RATIO_16x9));
                LayoutUtil.setGuidelinePercent(guidelineEnd, PreviewGuideline.RIGHT.getValue(mContext, layoutState, AspectRatio.RATIO_16x9));
            }
            else {
                LayoutUtil.setGuidelinePercent(guidelineStart, 0f);
                LayoutUtil.setGuidelinePercent(guidelineEnd, 1f);
            }
        }

        Guideline guidelineTop = (Guideline) mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_INDICATOR_GUIDELINE_TOP);

        // In a rotatable state the top guideline is a fixed tablet offset or the very top (0). In
        // a non-rotatable state it follows the 16:9 preview edge chosen for the current
        // orientation.
        if(layoutState.isRotatableState()) {
            if (layoutState.getType() == LayoutState.Type.TABLET) {
                LayoutUtil.setGuidelineBegin(guidelineTop, mResources.getDimensionPixelSize(R.dimen.pro_indicator_guideline_top_tablet));
            } else {
                LayoutUtil.setGuidelinePercent(guidelineTop, 0f);
            }
        }
        else {
            float value = 0f;
            if(FoldUtil.isPortrait(mContext)) {
                value = PreviewGuideline.TOP.getValue(mContext, layoutState, AspectRatio.RATIO_16x9);

            }
            else if(FoldUtil.isLandscapeForward(mContext)) {
                value = PreviewGuideline.LEFT.getValue(mContext, layoutState, AspectRatio.RATIO_16x9); // landscape forward
            }
            else {
                // In reverse landscape the value is the preview's distance from the right edge.
                // Example: a RIGHT value of 0.85 gives 0.15.
                value = 1.0f - PreviewGuideline.RIGHT.getValue(mContext, layoutState, AspectRatio.RATIO_16x9); // landscape reverse
            }

            LayoutUtil.setGuidelinePercent(guidelineTop, value);
        }
    }

    /**
     * This is final and does not call the superclass version, so the size, constraints, margins
     * and width cap below are the only layout the control panel gets. All four margins start at 0,
     * so a value set for one state never leaks into another.
     */
    @Override
    public final void updateProControlPanel(LayoutState layoutState) {
        ProControlPanelView proControlPanelView = (ProControlPanelView) mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL);
        proControlPanelView.updateScrollOrientation(layoutState.getType() == LayoutState.Type.TABLET ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);

        int marginStart = 0;
        int width = 0;
        int height = 0;
        int marginEnd = 0;
        int marginTop = 0;
        int marginBottom = 0;

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) proControlPanelView.getLayoutParams();
        // On tablet the panel is a fixed-size column on one key-screen side: the end in reverse
        // landscape with an end margin, and the start otherwise with a start margin. In portrait,
        // with a 4:3, 16:9 or 21:9 resolution, the start margin grows by an extra offset.
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            if(FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectHorizontalChain(params, -1, mCommonViewGetter.getGuidelineKeyScreen().end.getId());

                marginEnd = mResources.getDimensionPixelSize(R.dimen.pro_item_group_margin_side_vertical);
            }
            else {
                LayoutUtil.connectHorizontalChain(params, mCommonViewGetter.getGuidelineKeyScreen().start.getId(),
                        -1);

                marginStart = mResources.getDimensionPixelSize(R.dimen.pro_item_group_margin_side_vertical);
                if (isWideFoldDeltaRatio() && FoldUtil.isPortrait(mContext)) {
                    marginStart+=mResources.getDimensionPixelSize(R.dimen.pro_item_group_margin_side_vertical_offset);
                }
            }

            width = mResources.getDimensionPixelSize(R.dimen.pro_item_size_large);
            height = mResources.getDimensionPixelSize(R.dimen.pro_item_group_height_vertical);
            // 0 is ConstraintSet.PARENT_ID. Portrait attaches only the bottom to the parent and
            // lifts the panel by the bottom margin. Landscape attaches both ends to the parent,
            // which centers the panel vertically.
            if (FoldUtil.isPortrait(mContext)) {
                LayoutUtil.connectVerticalChain(params, -1, 0);
                marginBottom = mResources.getDimensionPixelSize(R.dimen.pro_item_group_margin_bottom_vertical);
            }
            else { //landscape
                LayoutUtil.connectVerticalChain(params, 0, 0);
            }
        } else {

            // Off tablet the panel hangs from the control panel guideline that
            // updateProControlPanelGuideline places, and spans the key-screen start to end
            // guidelines.
            LayoutUtil.connectVerticalChain(params,
                    mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL_GUIDELINE).getId(), -1);
            LayoutUtil.connectHorizontalChain(params, mCommonViewGetter.getGuidelineKeyScreen().start.getId(),
                    mCommonViewGetter.getGuidelineKeyScreen().end.getId());

            // In the states where the helper returns 0, the panel matches the key-screen span.
            // Otherwise it takes the explicit width computed from the same guidelines.
            width = getHorizontalProControlPanelWidth(layoutState, 0, 0);
            height = mResources.getDimensionPixelSize(R.dimen.pro_item_group_height);

            // A negative top margin equal to the panel height moves the panel up by its own height
            // from the guideline. Landscape CAPTURE_VIEW subtracts an extra offset. Example: a 200
            // px height and a 40 px offset give a top margin of -240.
            marginTop = -mResources.getDimensionPixelSize(R.dimen.pro_item_group_height);
            if(FoldUtil.isLandscape(mContext) && layoutState.getType() == LayoutState.Type.CAPTURE_VIEW) {
                marginTop -= mResources.getDimensionPixelSize(R.dimen.pro_control_panel_position_capture_view_offset);
            }
        }

        // This uses the same width cap and reset as the focus control panel, so the two stay the
        // same width in landscape CAPTURE_VIEW.
        if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW && FoldUtil.isLandscape(mContext)) {
            params.matchConstraintMaxWidth = mResources.getDimensionPixelSize(R.dimen.pro_item_group_max_width_horizontal);
        } else {
            params.matchConstraintMaxWidth = -1;
        }

        params.width = width;
        params.height = height;
        params.semSetMarginsRelative(marginStart, marginTop, marginEnd, marginBottom);

        proControlPanelView.setLayoutParams(params);
    }

    @Override
    public void updateProControlPanelGuideline(LayoutState layoutState) {
        super.updateProControlPanelGuideline(layoutState);
        // The guideline goes to the key screen's BOTTOM_BACKGROUND fraction. updateProControlPanel
        // anchors the non-tablet control panel to this guideline.
        LayoutUtil.setGuidelinePercent((Guideline) mCommonViewGetter.get(
                        SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL_GUIDELINE),
                KeyScreenGuideline.BOTTOM_BACKGROUND.getValue(mContext, layoutState));
    }

    @Override
    public void updateDralaTiaBottomArea(LayoutState layoutState) {
        super.updateDralaTiaBottomArea(layoutState);

        View view = mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_PRO_SLIDER_CONTAINER_BOTTOM_AREA);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();

        // The control panel is the anchor for this area in every layout type.
        int proControlPanelId = mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL).getId();

        // On tablet the area is as wide as the slider group plus its side margin, with a height
        // that wraps its content. It is centered on the key-screen center guideline and placed
        // right beside the control panel.
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            int dralaTiaContainerWidth = mResources.getDimensionPixelSize(R.dimen.pro_slider_group_width_vertical);
            dralaTiaContainerWidth += mResources.getDimensionPixelSize(R.dimen.pro_slider_margin_side_vertical);

            params.width = dralaTiaContainerWidth;
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;

            LayoutUtil.connectVerticalChain(params, mCommonViewGetter.getGuidelineKeyScreen().center.getId(),
                    mCommonViewGetter.getGuidelineKeyScreen().center.getId());

            // The side opposite the new attachment is cleared. Without this, a START or END
            // constraint left from the other landscape direction would stay on the reused params
            // and pull against the new one.
            if(FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.clearConstraint(params, ConstraintSet.START);
                LayoutUtil.connectConstraint(params, ConstraintSet.END,
                        proControlPanelId, ConstraintSet.START);
            }
            else {
                LayoutUtil.connectConstraint(params, ConstraintSet.START,
                        proControlPanelId, ConstraintSet.END);
                LayoutUtil.clearConstraint(params, ConstraintSet.END);
            }

        } else {
            // Off tablet both dimensions match their constraints. The area spans the control
            // panel's width and reaches down to the parent (id 0).
            params.width = 0;
            params.height = 0;

            LayoutUtil.connectHorizontalChain(params, proControlPanelId, proControlPanelId);
            // Rotatable CAPTURE_VIEW and FLEX_VERTICAL start the area at the control panel. Other
            // rotatable types start it at the key-screen top guideline. Non-rotatable states start
            // it at the control panel again.
            if(layoutState.isRotatableState()) {
                if(layoutState.getType() == LayoutState.Type.CAPTURE_VIEW
                        || layoutState.getType() == LayoutState.Type.FLEX_VERTICAL) {
                    LayoutUtil.connectVerticalChain(params, proControlPanelId , 0);
                }
                else {
                    LayoutUtil.connectVerticalChain(params, mCommonViewGetter.getGuidelineKeyScreen().top.getId(), 0);
                }
            }
            else {
                LayoutUtil.connectVerticalChain(params, mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL).getId(), 0);
            }
        }

        // The same slider top margin is added to the focus control panel's height, so the two stay
        // in step.
        int marginTop = ProUtil.getDralaTiaTopMargin(mContext, layoutState.getType()); //from dralaTia
        params.semSetMarginsRelative(0, marginTop, 0, 0);

        view.setLayoutParams(params);
    }

    /**
     * This is final: the superclass layout runs first, and its size, constraints and margins are
     * then replaced here.
     */
    @Override
    public final void updateDralaTiaContainer(LayoutState layoutState) {
        super.updateDralaTiaContainer(layoutState);

        DralaTiaContainerView dralaTiaContainerView = (DralaTiaContainerView) mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_PRO_SLIDER_CONTAINER);
        dralaTiaContainerView.updateScrollOrientation(layoutState.getType() == LayoutState.Type.TABLET ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) dralaTiaContainerView.getLayoutParams();

        int marginStart = 0;
        int marginEnd = 0;

        // On tablet the container has a fixed size and is centered vertically in the parent. It is
        // attached horizontally only to the parent's end in reverse landscape, or to the parent's
        // start otherwise, with the side margin on that side.
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            int dralaTiaContainerWidth = mResources.getDimensionPixelSize(R.dimen.pro_slider_group_width_vertical);

            params.width = dralaTiaContainerWidth;
            params.height = mResources.getDimensionPixelSize(R.dimen.pro_slider_group_height_vertical);

            LayoutUtil.connectVerticalChain(params, ConstraintSet.PARENT_ID,
                    ConstraintSet.PARENT_ID);
            if(FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectHorizontalChain(params, -1, ConstraintSet.PARENT_ID);
                marginEnd = mResources.getDimensionPixelSize(R.dimen.pro_slider_margin_side_vertical);
            }
            else {
                LayoutUtil.connectHorizontalChain(params,
                        ConstraintSet.PARENT_ID, -1);
                marginStart = mResources.getDimensionPixelSize(R.dimen.pro_slider_margin_side_vertical);
            }
        } else {
            // Off tablet the container has a fixed slider height, spans the parent's full width
            // and is attached only at the parent's top, with no side margins.
            int dralaTiaContainerHeight = mResources.getDimensionPixelSize(R.dimen.pro_slider_height);

            params.width = 0;
            params.height = dralaTiaContainerHeight;

            LayoutUtil.connectVerticalChain(params, ConstraintSet.PARENT_ID, -1);
            LayoutUtil.connectHorizontalChain(params, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
        }
        // Both margins are reset on every call, so only the side used by the current tablet
        // orientation keeps a margin.
        params.semSetMarginsRelative(marginStart, 0, marginEnd, 0);

        dralaTiaContainerView.setLayoutParams(params);
    }

    @Override
    public void updateProTipsButton(LayoutState layoutState) {
        super.updateProTipsButton(layoutState);
        View view = mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_PRO_TIPS_BUTTON);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();

        // This id is the tips button's anchor. In a non-rotatable non-tablet state it is replaced
        // by the common bottom guideline.
        int proControlPanelId = mCommonViewGetter.get(SHOOTING_MODE_PRO_COMMON_PRO_CONTROL_PANEL).getId();
        int size = 0;
        int marginBottom = 0;
        int marginStart = 0;

        // On tablet every old constraint is cleared first. The button's bottom then attaches to
        // the control panel's top, and it is centered over the panel horizontally.
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            size = mResources.getDimensionPixelSize(R.dimen.pro_tips_button_size);

            LayoutUtil.clearAllConstraints(params);
            LayoutUtil.connectConstraint(params, ConstraintSet.BOTTOM, proControlPanelId, ConstraintSet.TOP);
            LayoutUtil.connectHorizontalChain(params, proControlPanelId, proControlPanelId);
            // Reverse landscape lifts the button by a positive bottom margin. Forward landscape
            // with a 4:3, 16:9 or 21:9 resolution uses a negative margin, which moves it toward
            // the panel. All other tablet cases use no bottom margin.
            if(FoldUtil.isLandscapeReverse((mContext))) {
                marginBottom = mResources.getDimensionPixelSize(R.dimen.pro_tips_button_bottom_margin_tablet_land_reverse);
            }
            else if(isWideFoldDeltaRatio()) {
                if(FoldUtil.isLandscapeForward(mContext)) {
                    marginBottom = -mResources.getDimensionPixelSize(R.dimen.pro_tips_button_bottom_margin_tablet_land_forward);
                }
            }
        } else {
            // Rotatable states use the capture-view size and margins above the control panel.
            // Otherwise the default size and margins are used above the common bottom guideline.
            if (layoutState.isRotatableState()) {
                size = mResources.getDimensionPixelSize(R.dimen.pro_tips_button_size_capture_view);

                marginStart = mResources.getDimensionPixelSize(R.dimen.pro_tips_button_start_margin_capture_view);
                marginBottom = mResources.getDimensionPixelSize(R.dimen.pro_tips_button_bottom_margin_capture_view);
            } else {
                size = mResources.getDimensionPixelSize(R.dimen.pro_tips_button_size);

                marginStart = mResources.getDimensionPixelSize(R.dimen.pro_tips_button_start_margin);
                marginBottom = mResources.getDimensionPixelSize(R.dimen.pro_tips_button_bottom_margin);
                proControlPanelId = mCommonViewGetter.get(COMMON_BOTTOM_GUIDELINE).getId();
            }

            // Clearing TOP leaves the bottom attachment as the only vertical constraint, so the
            // bottom margin alone sets the height above the anchor. The start attaches to the
            // key-screen start guideline.
            LayoutUtil.clearConstraint(params, ConstraintSet.TOP);
            LayoutUtil.connectConstraint(params, ConstraintSet.BOTTOM, proControlPanelId, ConstraintSet.TOP);
            LayoutUtil.connectHorizontalChain(params, mCommonViewGetter.getGuidelineKeyScreen().start.getId(), -1);
        }

        // The button is square: one size is used for both width and height. The margins are
        // written relative to the layout direction.
        params.width = size;
        params.height = size;

        params.semSetMarginsRelative(marginStart, 0, 0, marginBottom);
        view.setLayoutParams(params);
    }
}
