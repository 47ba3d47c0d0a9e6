/*
 * Places the camera's popup toasts, tips and guides inside a ConstraintLayout by choosing which
 * guidelines or parent edges each side of a view hangs from, and which margins it gets. Every
 * update method takes a LayoutState and the view's LayoutParams, then branches on the layout type
 * (PHONE or FLEX_HORIZONTAL), whether the preview sits at the top, the fold orientation, the
 * device orientation and the current aspect ratio. The suppliers for resolution, recording-timer
 * offset, large bottom button and quick-shot mode are read on each call, so every pass reflects
 * the state at that moment. Several methods hand off to a resizable or quick-shot variant before
 * any normal placement runs. updateZoomGuideline stores the zoom rect that
 * updateNightShotSettingToastParams later reads, so the zoom update has to run first.
 */
package com.sec.android.app.camera.layer.popup.layoutupdater;

import android.content.Context;
import android.graphics.Rect;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.guideline.BaseGuideline;
import com.sec.android.app.camera.util.guideline.KeyScreenGuideline;

import binding.PopupViewBinding;

import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

/**
 * Overrides the base updater's hooks for this device's layouts. The context, resources, view
 * binding, resolution supplier and recording-timer supplier come from AbstractPopupLayoutUpdater.
 * In the connect calls, 0 matches ConstraintLayout's PARENT_ID and -1 matches its UNSET value.
 * ConstraintLayout applies a margin only on a side that has a constraint, so a margin set on an
 * unconnected side has no effect.
 */
public class FlipPopupLayoutUpdater extends AbstractPopupLayoutUpdater {
    /**
     * Last rect passed to updateZoomGuideline. It stays null until that method runs, and only the
     * orientation-0 branch of the night-shot toast reads it.
     */
    private Rect mZoomRect;
    /**
     * When true, with a FLEX_HORIZONTAL layout and the preview at the top, getBottomBgOffset
     * returns 0.03 and the shutter-area guideline moves up by the same 0.03. It also stops the
     * main-display quick-setting toast from being pinned to the preview bottom.
     */
    private final BooleanSupplier mLargeBottomButtonSupplier;
    /**
     * Read at the start of several methods to route them to the quick-shot placements (guideline
     * percentages, preview-top toast, quick-setting toast) in place of the normal ones.
     */
    private final BooleanSupplier mQuickShotModeSupplier;

    /**
     * The suppliers are stored, not evaluated. A change in resolution, timer offset or mode
     * therefore takes effect at the next update call, with no need to rebuild this object.
     */
    public FlipPopupLayoutUpdater(Context context, PopupViewBinding viewBinding, PopupViewGetter popupViewGetter, Supplier<Resolution> resolutionSupplier, IntSupplier recordingTimerOffsetSupplier, Supplier<Rect> zoomRectSupplier, BooleanSupplier largeBottomButtonSupplier, BooleanSupplier quickShotModeSupplier) {
        super(context, viewBinding, popupViewGetter, resolutionSupplier, recordingTimerOffsetSupplier, zoomRectSupplier);
        this.mLargeBottomButtonSupplier = largeBottomButtonSupplier;
        this.mQuickShotModeSupplier = quickShotModeSupplier;
    }

    /**
     * Decides whether the recording-timer offset is added to the main-display quick-setting toast.
     * Worked cases: landscape, FLEX_HORIZONTAL, preview top, 4:3 gives true; the same with 16:9
     * gives false; landscape FLEX_HORIZONTAL with the preview at the bottom falls through to the
     * PHONE test and gives false; landscape PHONE gives true; any portrait case gives false.
     */
    private boolean isRecordingIndicatorOffsetRequired(LayoutState layoutState, AspectRatio aspectRatio) {
        // This check comes first, so no layout type or aspect ratio can add the offset in
        // portrait.
        if (!FoldUtil.isLandscape(this.mContext)) {
            return false;
        }
        // With the preview at the top, the wide ratios 16:9, 21:9 and 22:9 skip the offset. Every
        // other ratio keeps it.
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && layoutState.isPreviewPositionTop()) {
            return aspectRatio != AspectRatio.RATIO_16x9 && aspectRatio != AspectRatio.RATIO_21x9 && aspectRatio != AspectRatio.RATIO_22x9;
        }
        // A FLEX_HORIZONTAL layout with the preview at the bottom also ends up here, and its type
        // is not PHONE, so it gets no offset.
        return layoutState.getType() == LayoutState.Type.PHONE;
    }

    /**
     * Normal (not resizable, not quick-shot) placement of the quick-setting toast. Margins and
     * default anchors are set first: between the preview start and end guidelines, with the top
     * hung from the quick-setting guideline. The branches below then re-anchor one axis or the
     * other. Whatever a branch does not touch keeps these defaults, so moving the default lines
     * below the branches would change which placement wins.
     */
    private void updateMainDisplayQuickSettingToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // The aspect ratio is read once here and used both for the offset decision and for the
        // wide-ratio test in the non-FLEX branch.
        AspectRatio aspectRatio = this.mResolutionSupplier.get().getAspectRatio();
        boolean isRecordingIndicatorOffsetRequired = isRecordingIndicatorOffsetRequired(layoutState, aspectRatio);
        // Example: top margin dimen 20 px and a timer offset of 36 px give 56 px. With no offset
        // required, it is just 20 px. The supplier is read separately for the top and bottom
        // margins.
        layoutParams.topMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin) + (isRecordingIndicatorOffsetRequired ? this.mRecordingTimerOffsetSupplier.getAsInt() : 0);
        layoutParams.bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin) + (isRecordingIndicatorOffsetRequired ? this.mRecordingTimerOffsetSupplier.getAsInt() : 0);
        LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
        // Only the top is constrained, to the quick-setting guideline. The bottom is left unset
        // (-1), so the toast hangs down from that line.
        LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.quickSettingGuideline.getId(), -1);
        // Covers every type that is not FLEX_HORIZONTAL, PHONE included.
        if (layoutState.getType() != LayoutState.Type.FLEX_HORIZONTAL) {
            // In landscape with a 16:9, 21:9 or 22:9 ratio, the horizontal span is narrowed from
            // the preview edges to the key-screen guidelines.
            if (FoldUtil.isLandscape(this.mContext) && (aspectRatio == AspectRatio.RATIO_16x9 || aspectRatio == AspectRatio.RATIO_21x9 || aspectRatio == AspectRatio.RATIO_22x9)) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
            }
            // Landscape and square resolutions stop here and keep the quick-setting guideline
            // anchor. Only a portrait, non-square case goes on to be moved under the toast-top
            // guideline.
            if (!FoldUtil.isPortrait(this.mContext) || CameraResolution.isSquareResolution(this.mResolutionSupplier.get())) {
                return;
            }
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.toastTopGuideline.getId(), -1);
        } else if (layoutState.isPreviewPositionTop()) {
            if (FoldUtil.isLandscape(this.mContext)) {
                LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
            } else if (!this.mLargeBottomButtonSupplier.getAsBoolean() && !FoldUtil.isLandscape(this.mContext)) {
                // This branch replaces the bottom margin with the flex-horizontal dual-recording
                // dimen, dropping any timer offset added above. Its top becomes unset, so the top
                // margin no longer applies.
                LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.previewGuidelines.bottomGuideline.getId());
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                layoutParams.bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.quick_setting_popup_dual_recording_flex_horizontal_bottom_margin);
            }
        } else if (FoldUtil.isLandscapeForward(this.mContext)) {
            LayoutUtil.connectHorizontalChain(layoutParams, 0, this.mViewBinding.popupGuidelines.foldVerticalGuideline.getId());
        } else if (FoldUtil.isLandscapeReverse(this.mContext)) {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.foldVerticalGuideline.getId(), 0);
        }
    }

    /**
     * Quick-shot replacement for the base guideline update. It sets the two key-screen guidelines,
     * the quick-setting guideline and the bottom guideline as percentages, computed by the
     * guideline enums for quick shot from the context alone. The layout state and preview rect
     * play no part.
     */
    private void updateQuickShotPopupGuideline() {
        this.mViewBinding.popupGuidelines.keyScreenStartGuideline.setGuidelinePercent(KeyScreenGuideline.START.getValueForQuickShot(this.mContext));
        this.mViewBinding.popupGuidelines.keyScreenEndGuideline.setGuidelinePercent(KeyScreenGuideline.END.getValueForQuickShot(this.mContext));
        this.mViewBinding.popupGuidelines.quickSettingGuideline.setGuidelinePercent(BaseGuideline.QUICK_SETTING.getValueForQuickShot(this.mContext));
        this.mViewBinding.popupGuidelines.bottomGuideline.setGuidelinePercent(BaseGuideline.BOTTOM.getValueForQuickShot(this.mContext));
    }

    /**
     * Preview-top toast in quick-shot mode. The base top margin is the popup top margin plus the
     * recording-timer offset. Example: 20 px + 36 px = 56 px. In the parent-anchored case, a
     * dual-preview margin of, say, 30 px makes it 86 px. Only topMargin is written, so the bottom
     * and side margins keep whatever they held before.
     */
    private void updateQuickShotPreviewTopToastLayoutParams(ConstraintLayout.LayoutParams layoutParams) {
        int dimensionPixelSize = this.mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin);
        int asInt = dimensionPixelSize + this.mRecordingTimerOffsetSupplier.getAsInt();
        // The feature flag is fixed for the device, but the orientation here is the orientation
        // manager's last reported value, not Util.getDeviceOrientation. An orientation of 180 (or
        // no large cover screen) sends the toast to the parent branch.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_LARGE_COVER_SCREEN) && CameraOrientationEventManager.getInstance(this.mContext).getLastOrientation() != 180) {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
        } else {
            // The horizontal chain goes to the parent on both sides and the top goes to the
            // parent. The extra dual-preview margin added below then moves the toast down from the
            // screen top in place of the preview's top guideline.
            LayoutUtil.connectHorizontalChain(layoutParams, 0, 0);
            LayoutUtil.connectVerticalChain(layoutParams, 0, -1);
            asInt += this.mResources.getDimensionPixelSize(R.dimen.dual_preview_top_margin);
        }
        layoutParams.topMargin = asInt;
    }

    /**
     * Quick-shot placement shared by the quick-setting and auto-framing toasts. Horizontally it
     * sits between the key-screen guidelines. Vertically its top hangs from the preview top in
     * landscape with a wide resolution, and from the quick-setting guideline otherwise.
     * bottomMargin is never written here, so the caller's earlier value stays.
     */
    private void updateQuickShotQuickSettingToastLayoutParams(ConstraintLayout.LayoutParams layoutParams) {
        LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
        if (FoldUtil.isLandscape(this.mContext) && CameraResolution.isWideResolution(this.mResolutionSupplier.get())) {
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.quickSettingGuideline.getId(), -1);
        }
        // Example for a portrait-wide resolution at device orientation 0: a top margin dimen of 60
        // px minus a portrait transition of 20 px gives 40 px. At 180 the reverse-portrait
        // transition dimen is subtracted instead. Any other orientation, or a resolution that is
        // not portrait-wide, keeps the full 60 px.
        int dimensionPixelSize = this.mResources.getDimensionPixelSize(R.dimen.quick_shot_popup_view_top_margin);
        if (CameraResolution.isPortraitWideResolution(this.mResolutionSupplier.get())) {
            // The device orientation is fetched again for the 180 test, so both comparisons use
            // live values. Orientations such as 90 or -90 match neither test.
            if (Util.getDeviceOrientation(this.mContext) == 0) {
                dimensionPixelSize -= this.mResources.getDimensionPixelSize(R.dimen.quick_shot_quick_setting_portrait_transition_y);
            } else if (Util.getDeviceOrientation(this.mContext) == 180) {
                dimensionPixelSize -= this.mResources.getDimensionPixelSize(R.dimen.quick_shot_quick_setting_reverse_portrait_transition_y);
            }
        }
        layoutParams.topMargin = dimensionPixelSize;
    }

    /**
     * Returns a guideline fraction, not pixels. The 0.03 matches the amount
     * updateAddingFiltersButtonGuideLayoutParams subtracts from the shutter-area guideline, so the
     * background and the guide move together.
     */
    @Override
    public float getBottomBgOffset(LayoutState layoutState) {
        return (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && layoutState.isPreviewPositionTop() && this.mLargeBottomButtonSupplier.getAsBoolean()) ? 0.03f : 0.0f;
    }

    /**
     * Moves the shutter-area guideline, then rebuilds the adding-filters guide's constraints from
     * scratch. Example: a SHUTTER_AREA value of 0.80 in a FLEX_HORIZONTAL preview-top layout with
     * the large bottom button becomes 0.77. Without those conditions it stays 0.80. In the
     * preview-top landscape branches, one horizontal end hangs from that moved guideline.
     */
    @Override
    public void updateAddingFiltersButtonGuideLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        float value = BaseGuideline.SHUTTER_AREA.getValue(this.mContext, layoutState);
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && layoutState.isPreviewPositionTop() && this.mLargeBottomButtonSupplier.getAsBoolean()) {
            value -= 0.03f;
        }
        LayoutUtil.setGuidelinePercent(this.mViewBinding.shutterAreaGuideline, value);
        // Clearing constraints and margins first means each branch starts from a blank state. A
        // margin not set by the chosen branch stays cleared rather than keeping a value from an
        // earlier layout.
        LayoutUtil.clearAllConstraints(layoutParams);
        LayoutUtil.clearMargins(layoutParams);
        // Default horizontal span. Every FLEX_HORIZONTAL landscape branch below replaces it; the
        // portrait and non-FLEX landscape branches keep it.
        LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
        // FLEX_HORIZONTAL landscape: reverse landscape pins the guide to the parent top, and any
        // other landscape pins it to the parent bottom, both with the flex-horizontal margin. The
        // horizontal span then depends on whether the preview is at the top.
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && FoldUtil.isLandscape(this.mContext)) {
            if (FoldUtil.isLandscapeReverse(this.mContext)) {
                LayoutUtil.connectVerticalChain(layoutParams, 0, -1);
                layoutParams.topMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin_flex_horizontal);
                if (layoutState.isPreviewPositionTop()) {
                    // The preview is at the top in reverse landscape, so the guide spans from the
                    // shutter-area guideline to the key-screen end.
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.shutterAreaGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
                    return;
                } else {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                    return;
                }
            }
            LayoutUtil.connectVerticalChain(layoutParams, -1, 0);
            layoutParams.bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin_flex_horizontal);
            if (layoutState.isPreviewPositionTop()) {
                // The preview is at the top in forward landscape, so the guide spans from the
                // key-screen start to the shutter-area guideline, mirroring the reverse case
                // above.
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.shutterAreaGuideline.getId());
                return;
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                return;
            }
        }
        // Portrait: a FLEX_HORIZONTAL preview-top layout sits directly above the shutter-area
        // guideline with no margin. Every other portrait layout sits on the parent bottom with the
        // phone margin.
        if (FoldUtil.isPortrait(this.mContext)) {
            if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && layoutState.isPreviewPositionTop()) {
                LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.shutterAreaGuideline.getId());
                return;
            } else {
                LayoutUtil.connectVerticalChain(layoutParams, -1, 0);
                layoutParams.bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.adding_filter_popup_view_bottom_margin_phone);
                return;
            }
        }
        // Reached for landscape layouts that are not FLEX_HORIZONTAL. Reverse landscape hangs the
        // guide under the preview top, and other orientations stand it on the preview bottom. Both
        // use the popup bottom-margin dimen, as the top or the bottom margin.
        if (FoldUtil.isLandscapeReverse(this.mContext)) {
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
            layoutParams.topMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.previewGuidelines.bottomGuideline.getId());
            layoutParams.bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
        }
    }

    /**
     * In quick-shot mode this toast uses the quick-shot quick-setting placement. Otherwise both
     * vertical margins are zeroed and the placement depends on the device orientation: 0, 90, or
     * any other value (for example -90 or 180), which is handled by the mirrored block at the end.
     */
    @Override
    public void updateAutoFramingSettingToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        if (this.mQuickShotModeSupplier.getAsBoolean()) {
            updateQuickShotQuickSettingToastLayoutParams(layoutParams);
            return;
        }
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
        int deviceOrientation = Util.getDeviceOrientation(this.mContext);
        // Orientation 0: the toast sits between the key-screen guidelines. With a FLEX_HORIZONTAL
        // preview-top layout it hangs under the quick-setting guideline with its own top margin.
        // Otherwise it stands on the popup bottom guideline with its own bottom margin.
        if (deviceOrientation == 0) {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
            if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && layoutState.isPreviewPositionTop()) {
                LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.quickSettingGuideline.getId(), -1);
                layoutParams.topMargin = this.mResources.getDimensionPixelSize(R.dimen.recording_auto_framing_toast_top_margin);
                return;
            } else {
                LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.bottomGuideline.getId());
                layoutParams.bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.recording_auto_framing_toast_bottom_margin);
                return;
            }
        }
        if (deviceOrientation == 90) {
            // For FLEX_HORIZONTAL with the preview at the bottom and a ratio other than 9:16, the
            // right end is pulled in to the key-screen end guideline. Every other case spans the
            // full preview width.
            if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && !layoutState.isPreviewPositionTop() && this.mResolutionSupplier.get().getAspectRatio() != AspectRatio.RATIO_9x16) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            }
            LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.previewGuidelines.bottomGuideline.getId());
            layoutParams.bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
            return;
        }
        // Any orientation other than 0 or 90 mirrors the 90 case. The narrowed side moves to the
        // start (key-screen start to preview end), and the toast hangs from the preview top with
        // the popup bottom-margin dimen used as a top margin.
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && !layoutState.isPreviewPositionTop() && this.mResolutionSupplier.get().getAspectRatio() != AspectRatio.RATIO_9x16) {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
        } else {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
        }
        LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
        layoutParams.topMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
    }

    /**
     * Runs the base placement first, then overrides the horizontal anchors, the top anchor and
     * topMargin. Anything else the base sets, such as a bottom margin, is kept. Example: at device
     * orientation 180 with a super-wide resolution, topMargin is the zoom-toast margin plus the
     * quick-shot preview bottom margin; every other case uses the zoom-toast margin alone.
     */
    @Override
    public void updateAutoZoomOnOffToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        super.updateAutoZoomOnOffToastLayoutParams(layoutState, layoutParams);
        LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
        LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
        if (Util.getDeviceOrientation(this.mContext) == 180 && CameraResolution.isSuperWideResolution(this.mResolutionSupplier.get())) {
            layoutParams.topMargin = this.mResources.getDimensionPixelSize(R.dimen.quick_shot_flex_zoom_toast_margin_top) + this.mResources.getDimensionPixelSize(R.dimen.quick_shot_preview_bottom_margin);
        } else {
            layoutParams.topMargin = this.mResources.getDimensionPixelSize(R.dimen.quick_shot_flex_zoom_toast_margin_top);
        }
    }

    /**
     * Clears the margins and ties all four sides to the parent, which centres the guide in the
     * layout whatever the layout state is.
     */
    @Override
    public void updateBurstShotGuideOnQuickTakeParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        LayoutUtil.clearMargins(layoutParams);
        LayoutUtil.connectVerticalChain(layoutParams, 0, 0);
        LayoutUtil.connectHorizontalChain(layoutParams, 0, 0);
    }

    /**
     * Same orientation split as the auto-framing toast, but with no quick-shot path and no 9:16
     * exception. At orientation 0 it stands on the toast-bottom guideline instead of the popup
     * bottom guideline. Both margins are zeroed first, so only the margin on the connected side
     * carries a value.
     */
    @Override
    public void updateDetailEnhancerToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
        int deviceOrientation = Util.getDeviceOrientation(this.mContext);
        if (deviceOrientation == 0) {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
            LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.toastBottomGuideline.getId());
            layoutParams.bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
            return;
        }
        if (deviceOrientation == 90) {
            // Orientation 90 with a FLEX_HORIZONTAL preview-bottom layout: the toast is pulled in
            // at the end to the key-screen end guideline. Any other layout spans the preview.
            if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && !layoutState.isPreviewPositionTop()) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            }
            LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.previewGuidelines.bottomGuideline.getId());
            layoutParams.bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
            return;
        }
        // Every orientation other than 0 and 90 lands here and mirrors the 90 case. The start is
        // pulled in to the key-screen start, and the toast hangs from the preview top.
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && !layoutState.isPreviewPositionTop()) {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
        } else {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
        }
        LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
        layoutParams.topMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
    }

    /**
     * Sets anchors only and never touches margins, so any margins from an earlier placement stay.
     * PHONE places the tips above the popup bottom guideline within the preview width. Layout
     * types other than PHONE and FLEX_HORIZONTAL leave the params unchanged.
     */
    @Override
    public void updateEditFilterTipsLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        LayoutState.Type type = layoutState.getType();
        if (type == LayoutState.Type.PHONE) {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.bottomGuideline.getId());
            return;
        }
        if (type != LayoutState.Type.FLEX_HORIZONTAL) {
            return;
        }
        // FLEX_HORIZONTAL portrait hangs the tips below the fold's horizontal guideline and
        // returns early, skipping the aspect-ratio check below.
        if (FoldUtil.isPortrait(this.mContext)) {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.foldHorizontalGuideline.getId(), -1);
            return;
        } else if (FoldUtil.isLandscapeForward(this.mContext)) {
            LayoutUtil.connectHorizontalChain(layoutParams, 0, this.mViewBinding.popupGuidelines.foldVerticalGuideline.getId());
        } else {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.foldVerticalGuideline.getId(), 0);
        }
        // Landscape FLEX_HORIZONTAL: only a 16:9 ratio with the preview at the top stands the tips
        // on the preview bottom. Other ratios, or a preview at the bottom, use the popup bottom
        // guideline.
        if (this.mResolutionSupplier.get().getAspectRatio() == AspectRatio.RATIO_16x9 && layoutState.isPreviewPositionTop()) {
            LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.previewGuidelines.bottomGuideline.getId());
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.bottomGuideline.getId());
        }
    }

    /**
     * The orientation-90 branch clears margins before it sets a top margin, so the bottom and side
     * margins end up cleared. The delegate also clears margins on its own, so both paths start
     * from cleared margins.
     */
    @Override
    public void updateCalneLiaNightSettingToastParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Only orientation 90 gets a calnelia-specific top placement. All other orientations use
        // the night-shot placement, including its zoom-rect check at 0.
        if (Util.getDeviceOrientation(this.mContext) == 90) {
            LayoutUtil.clearMargins(layoutParams);
            // A FLEX_HORIZONTAL preview-bottom layout narrows the right end to the key-screen end
            // guideline. Other layouts span the preview width.
            if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && !layoutState.isPreviewPositionTop()) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            }
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
            layoutParams.topMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin);
            return;
        }
        updateNightShotSettingToastParams(layoutState, layoutParams);
    }

    /**
     * Anchors the mode-suggestion tips by their bottom edge, then sets the bottom margin from the
     * base class's getModeSuggestionTipsBottomMargin on every path. Layout types other than
     * FLEX_HORIZONTAL use the toast-bottom guideline across the preview width.
     */
    @Override
    public void updateModeSuggestionTips(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL) {
            if (layoutState.isPreviewPositionTop()) {
                if (FoldUtil.isPortrait(this.mContext)) {
                    // zoomGuideline is positioned by updateZoomGuideline. Example: with a
                    // non-empty zoom rect whose top is 1500 px in portrait, the tips' bottom lands
                    // at y = 1500. If that method has not run for the current rect, the guideline
                    // keeps its older position.
                    LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.zoomGuideline.getId());
                } else {
                    LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.toastBottomGuideline.getId());
                }
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            } else {
                // Preview at the bottom: forward landscape pulls the end in to the key-screen end,
                // reverse landscape pulls the start in to the key-screen start, and any other
                // orientation spans the preview.
                LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.toastBottomGuideline.getId());
                if (FoldUtil.isLandscapeForward(this.mContext)) {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
                } else if (FoldUtil.isLandscapeReverse(this.mContext)) {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                } else {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                }
            }
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.toastBottomGuideline.getId());
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
        }
        layoutParams.bottomMargin = getModeSuggestionTipsBottomMargin(layoutState);
    }

    /**
     * Clears the margins, then switches on the device orientation. -90 and 90 fall through to the
     * shared block at the end; 0 has its own zoom-dependent placement. Any other value (for
     * example 180) returns with only the margins cleared and the previous anchors still in place.
     */
    @Override
    public void updateNightShotSettingToastParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        LayoutUtil.clearMargins(layoutParams);
        int deviceOrientation = Util.getDeviceOrientation(this.mContext);
        if (deviceOrientation != -90) {
            if (deviceOrientation != 0) {
                if (deviceOrientation != 90) {
                    return;
                }
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
                // This reads the rect saved by updateZoomGuideline, which must have run before
                // this call for the field to be set. An empty rect stands the toast on the popup
                // bottom guideline with the night-shot margin. A non-empty rect uses the
                // toast-bottom guideline with the popup bottom margin.
                if (this.mZoomRect.isEmpty()) {
                    LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.bottomGuideline.getId());
                    layoutParams.bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.night_shot_setting_bottom_margin);
                    return;
                } else {
                    LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.toastBottomGuideline.getId());
                    layoutParams.bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
                    return;
                }
            }
        }
        // For orientations -90 and 90 in a FLEX_HORIZONTAL layout with the preview at the bottom,
        // forward landscape spans the preview start to the key-screen end, and anything else spans
        // the key-screen start to the preview end.
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && !layoutState.isPreviewPositionTop()) {
            if (FoldUtil.isLandscapeForward(this.mContext)) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            }
        } else {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
        }
        // Both landscape orientations stand the toast on the preview's bottom guideline with the
        // popup bottom margin.
        LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.previewGuidelines.bottomGuideline.getId());
        layoutParams.bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
    }

    /**
     * Margins are cleared and the horizontal position is always centred in the parent. Vertically
     * the help is centred in the parent for a FLEX_HORIZONTAL landscape layout, and otherwise
     * hangs from the top of the overlayHelpAnchor view.
     */
    @Override
    public void updateOverlayHelpLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        LayoutUtil.clearMargins(layoutParams);
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && FoldUtil.isLandscape(this.mContext)) {
            LayoutUtil.connectVerticalChain(layoutParams, 0, 0);
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.overlayHelpAnchor.getId(), -1);
        }
        LayoutUtil.connectHorizontalChain(layoutParams, 0, 0);
    }

    /**
     * topMargin is set to the base popup margin before any branching. Layout types other than
     * FLEX_HORIZONTAL and PHONE return with only that margin changed. Example: for a
     * FLEX_HORIZONTAL preview-top portrait layout with a 20 px base and a 48 px flex margin, the
     * top margin becomes 68 px.
     */
    @Override
    public void updatePanoramaToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        int dimensionPixelSize = this.mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin);
        layoutParams.topMargin = dimensionPixelSize;
        LayoutState.Type type = layoutState.getType();
        if (type == LayoutState.Type.FLEX_HORIZONTAL) {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            if (layoutState.isPreviewPositionTop()) {
                LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
                // In landscape the preview-top case keeps the plain base margin; only portrait
                // adds the flex-horizontal extra.
                if (FoldUtil.isPortrait(this.mContext)) {
                    layoutParams.topMargin = dimensionPixelSize + this.mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin_flex_horizontal);
                    return;
                }
                return;
            }
            // Preview at the bottom in landscape: the horizontal chain set above is replaced to
            // narrow one side to the key-screen guideline, and the toast hangs from the preview
            // top.
            if (FoldUtil.isLandscape(this.mContext)) {
                if (FoldUtil.isLandscapeForward(this.mContext)) {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
                } else {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                }
                LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
                return;
            }
            // The non-landscape preview-bottom case keeps the preview-width chain from above and
            // hangs the toast below the fold's horizontal guideline.
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.foldHorizontalGuideline.getId(), -1);
            return;
        }
        if (type != LayoutState.Type.PHONE) {
            return;
        }
        // PHONE portrait hangs the toast from the quick-setting guideline. Any other PHONE
        // orientation pulls its end in to the key-screen end and hangs it from the preview top.
        if (FoldUtil.isPortrait(this.mContext)) {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.quickSettingGuideline.getId(), -1);
        } else {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
        }
    }

    /**
     * Both margins are set at the end on every path. Because ConstraintLayout applies a margin
     * only on a constrained side, just the one that matches the chosen vertical anchor has an
     * effect. For FLEX_HORIZONTAL, a device orientation other than -90, 0 or 90 leaves the earlier
     * anchors unchanged.
     */
    @Override
    public void updatePhotoNightShotSettingToastParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        LayoutState.Type type = layoutState.getType();
        if (type != LayoutState.Type.FLEX_HORIZONTAL) {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
            // Layouts that are not FLEX_HORIZONTAL: forward landscape hangs the toast under the
            // quick-setting guideline, and every other orientation stands it on the toast-bottom
            // guideline.
            if (FoldUtil.isLandscapeForward(this.mContext)) {
                LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.quickSettingGuideline.getId(), -1);
            } else {
                LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.toastBottomGuideline.getId());
            }
        } else {
            int deviceOrientation = Util.getDeviceOrientation(this.mContext);
            if (deviceOrientation == -90) {
                if (layoutState.isPreviewPositionTop()) {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                } else {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                }
                // At -90 the toast sits on the parent bottom. A preview at the top spans the
                // preview, and a preview at the bottom narrows the start to the key-screen start.
                LayoutUtil.connectVerticalChain(layoutParams, -1, 0);
            } else if (deviceOrientation == 0) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
                // At 0 the toast stands on zoomGuideline, whose position comes from the last
                // updateZoomGuideline call.
                LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.zoomGuideline.getId());
            } else if (deviceOrientation == 90) {
                if (layoutState.isPreviewPositionTop()) {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                } else {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
                }
                // At 90 the toast hangs from the parent top, narrowing its end to the key-screen
                // end when the preview is at the bottom.
                LayoutUtil.connectVerticalChain(layoutParams, 0, -1);
            }
        }
        layoutParams.topMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin);
        layoutParams.bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
    }

    /**
     * In quick-shot mode the layout state and rect are ignored, and fixed quick-shot percentages
     * are applied. Otherwise the base class positions the guidelines from the state and rect.
     */
    @Override
    public void updatePopupGuideline(LayoutState layoutState, Rect rect) {
        if (this.mQuickShotModeSupplier.getAsBoolean()) {
            updateQuickShotPopupGuideline();
        } else {
            super.updatePopupGuideline(layoutState, rect);
        }
    }

    /**
     * bottomMargin is written on every path, but topMargin is never touched. PHONE uses the
     * key-screen span only in landscape when the base's isPreviewOverlappedBottomBackground is
     * true, and the preview span otherwise. Every non-PHONE type goes through the preview-position
     * branch.
     */
    @Override
    public void updatePreviewBottomToastParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        if (layoutState.getType() == LayoutState.Type.PHONE) {
            if (FoldUtil.isLandscape(this.mContext) && isPreviewOverlappedBottomBackground(layoutState)) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            }
            LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.toastBottomGuideline.getId());
        } else {
            // A preview at the top stands the toast on the preview's own bottom guideline. A
            // preview at the bottom uses the toast-bottom guideline, with the horizontal span
            // chosen by orientation.
            if (layoutState.isPreviewPositionTop()) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.previewGuidelines.bottomGuideline.getId());
            } else {
                if (FoldUtil.isPortrait(this.mContext)) {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                } else if (FoldUtil.isLandscapeForward(this.mContext)) {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
                } else {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                }
                LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.toastBottomGuideline.getId());
            }
        }
        layoutParams.bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
    }

    /**
     * Checks run in a fixed priority: resizable mode first, then quick-shot mode, then the normal
     * placement. Both margins get the recording-timer offset added. Layout types other than
     * FLEX_HORIZONTAL and PHONE get the margins but keep their previous anchors.
     */
    @Override
    public void updatePreviewTopToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        if (layoutState.isResizableMode()) {
            updateResizablePreviewTopToastLayoutParams(layoutParams);
            return;
        }
        if (this.mQuickShotModeSupplier.getAsBoolean()) {
            updateQuickShotPreviewTopToastLayoutParams(layoutParams);
            return;
        }
        AspectRatio aspectRatio = this.mResolutionSupplier.get().getAspectRatio();
        // The offset is read once here and reused, so the top and bottom margins and the zero test
        // below all use the same value.
        int asInt = this.mRecordingTimerOffsetSupplier.getAsInt();
        layoutParams.topMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin) + asInt;
        layoutParams.bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin) + asInt;
        LayoutState.Type type = layoutState.getType();
        if (type == LayoutState.Type.FLEX_HORIZONTAL) {
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
            // In landscape with a nonzero offset and a 16:9 or 22:9 ratio, the offset is taken
            // back out of topMargin; bottomMargin keeps it. Example: a 20 px base and a 36 px
            // offset give 56 px, then reset to 20 px. 21:9 is not in this list, so it keeps the 56
            // px.
            if (FoldUtil.isLandscape(this.mContext) && asInt != 0 && (aspectRatio == AspectRatio.RATIO_16x9 || aspectRatio == AspectRatio.RATIO_22x9)) {
                layoutParams.topMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin);
            }
            if (layoutState.isPreviewPositionTop()) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                // Example for portrait, preview at the top, 4:3: 20 px + 36 px offset + 48 px flex
                // margin = 104 px. A ratio of 1:1 or 9:16 stops at 56 px.
                if (FoldUtil.isPortrait(this.mContext) && aspectRatio != AspectRatio.RATIO_1x1 && aspectRatio != AspectRatio.RATIO_9x16) {
                    layoutParams.topMargin += this.mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin_flex_horizontal);
                }
            } else if (FoldUtil.isPortrait(this.mContext) || aspectRatio == AspectRatio.RATIO_9x16) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            } else if (FoldUtil.isLandscapeForward(this.mContext)) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            }
        } else if (type == LayoutState.Type.PHONE) {
            // PHONE widens to the key-screen span only in landscape when the preview overlaps the
            // bottom background.
            if (FoldUtil.isLandscape(this.mContext) && isPreviewOverlappedBottomBackground(layoutState)) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            }
            // In portrait, 1:1 and super-wide resolutions hang the toast from the quick-setting
            // guideline instead of the preview top.
            if (FoldUtil.isPortrait(this.mContext) && (aspectRatio == AspectRatio.RATIO_1x1 || CameraResolution.isSuperWideResolution(this.mResolutionSupplier.get()))) {
                LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.quickSettingGuideline.getId(), -1);
            } else {
                LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
            }
        }
    }

    /**
     * The toast stands on the popup bottom guideline, and the top margin is forced to 0. Example:
     * a 40 px overlay margin plus a 120 px pro item group height gives a bottom margin of 160 px
     * for a FLEX_HORIZONTAL preview-bottom portrait layout; every other case keeps 40 px.
     */
    @Override
    public void updateProLongExposureWaitToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.bottomGuideline.getId());
        int dimensionPixelSize = this.mResources.getDimensionPixelSize(R.dimen.overlay_layout_toast_bottom_margin);
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && !layoutState.isPreviewPositionTop() && FoldUtil.isPortrait(this.mContext)) {
            dimensionPixelSize += this.mResources.getDimensionPixelSize(R.dimen.pro_item_group_height);
        }
        // Portrait uses the key-screen span. In landscape, a FLEX_HORIZONTAL preview-bottom
        // layout, or a PHONE layout with a wide or super-wide resolution, is narrowed on one side
        // by orientation. Every other case spans the preview.
        if (FoldUtil.isPortrait(this.mContext)) {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
        } else if (FoldUtil.isLandscape(this.mContext) && ((layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && !layoutState.isPreviewPositionTop()) || (layoutState.getType() == LayoutState.Type.PHONE && (CameraResolution.isWideResolution(this.mResolutionSupplier.get()) || CameraResolution.isSuperWideResolution(this.mResolutionSupplier.get()))))) {
            if (FoldUtil.isLandscapeReverse(this.mContext)) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
            }
        } else {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
        }
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = dimensionPixelSize;
    }

    /**
     * Only the size is changed: -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and
     * height. Constraints and margins are left as they were.
     */
    @Override
    public void updateProTipsLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        layoutParams.width = -1;
        layoutParams.height = -1;
    }

    /**
     * The top value starts as the popup top margin plus the recording-timer offset, and the side
     * margins start at 0. All four values are written in one call at the end, with the bottom as
     * 0.
     */
    @Override
    public void updateProVideoAudioInputToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        AspectRatio aspectRatio = this.mResolutionSupplier.get().getAspectRatio();
        int dimensionPixelSize = this.mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin) + this.mRecordingTimerOffsetSupplier.getAsInt();
        int endMargin = 0;
        int startMargin = 0;
        LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL) {
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
            // Preview at the bottom: the side narrowed to a key-screen guideline also gets a
            // margin equal to the pro item group height, at the end in forward landscape or at the
            // start in reverse. In neither orientation the preview span and zero side margins
            // remain.
            if (!layoutState.isPreviewPositionTop()) {
                int proItemGroupHeight = this.mResources.getDimensionPixelSize(R.dimen.pro_item_group_height);
                if (FoldUtil.isLandscapeForward(this.mContext)) {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
                    endMargin = proItemGroupHeight;
                } else if (FoldUtil.isLandscapeReverse(this.mContext)) {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                    startMargin = proItemGroupHeight;
                }
            }
            // Example: portrait, preview at the top, 4:3, a 20 px base and a 0 offset give 20 px +
            // 48 px flex margin = 68 px. Ratios 1:1 and 9:16 are excluded.
            if (FoldUtil.isPortrait(this.mContext) && layoutState.isPreviewPositionTop() && aspectRatio != AspectRatio.RATIO_1x1 && aspectRatio != AspectRatio.RATIO_9x16) {
                dimensionPixelSize += this.mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin_flex_horizontal);
            }
        } else {
            // Layout types other than FLEX_HORIZONTAL hang the toast from the toast-top guideline
            // and keep the preview span set above.
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.toastTopGuideline.getId(), -1);
        }
        // The arguments go in as startMargin, the computed top value, endMargin and 0 for the
        // bottom.
        layoutParams.semSetMarginsRelative(startMargin, dimensionPixelSize, endMargin, 0);
    }

    /**
     * Only bottomMargin is set, so the code's placement is always bottom-anchored and topMargin
     * keeps its earlier value. Layout types other than PHONE branch on portrait and preview
     * position. PHONE chooses its span by aspect ratio.
     */
    @Override
    public void updateQrCodeLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        int dimensionPixelSize = this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
        AspectRatio aspectRatio = this.mResolutionSupplier.get().getAspectRatio();
        LayoutState.Type type = layoutState.getType();
        if (type != LayoutState.Type.PHONE) {
            if (FoldUtil.isPortrait(this.mContext)) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
                // Portrait: a preview at the top stands the code on the preview bottom, and a
                // preview at the bottom uses the toast-bottom guideline. Both stay within the
                // key-screen span.
                if (layoutState.isPreviewPositionTop()) {
                    LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.previewGuidelines.bottomGuideline.getId());
                } else {
                    LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.toastBottomGuideline.getId());
                }
            } else if (layoutState.isPreviewPositionTop()) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.bottomGuideline.getId());
                // The resolution supplier is read again here. A 4:3 ratio moves the bottom anchor
                // set on the line above up to the preview's bottom guideline.
                if (this.mResolutionSupplier.get().getAspectRatio() == AspectRatio.RATIO_4x3) {
                    LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.previewGuidelines.bottomGuideline.getId());
                }
            } else {
                LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.bottomGuideline.getId());
                // Preview at the bottom: device orientation -90 narrows the start to the
                // key-screen start. Any other orientation narrows the end to the key-screen end.
                if (Util.getDeviceOrientation(this.mContext) == -90) {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                } else {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
                }
            }
        } else {
            // PHONE: 1:1 and 4:3 span the preview, and other ratios span the key-screen
            // guidelines.
            if (aspectRatio == AspectRatio.RATIO_1x1 || aspectRatio == AspectRatio.RATIO_4x3) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
            }
            // Both vertical ends are given, from the quick-setting guideline to the toast-bottom
            // guideline, so the view is placed between those two lines.
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.quickSettingGuideline.getId(), this.mViewBinding.popupGuidelines.toastBottomGuideline.getId());
        }
        layoutParams.bottomMargin = dimensionPixelSize;
    }

    @Override
    public void updateQuickSettingDescriptionToastParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Outside quick-shot mode the params are left entirely unchanged.
        if (!this.mQuickShotModeSupplier.getAsBoolean()) {
            return;
        }
        LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
        if (FoldUtil.isLandscape(this.mContext) && CameraResolution.isWideResolution(this.mResolutionSupplier.get())) {
            // Side 3 is ConstraintSet.TOP, so this ties the view's top to the top of the preview's
            // top guideline. A landscape wide resolution uses that guideline, and every other case
            // uses the quick-setting guideline.
            LayoutUtil.connectConstraint(layoutParams, 3, this.mViewBinding.previewGuidelines.topGuideline.getId(), 3);
        } else {
            LayoutUtil.connectConstraint(layoutParams, 3, this.mViewBinding.popupGuidelines.quickSettingGuideline.getId(), 3);
        }
        layoutParams.topMargin = this.mResources.getDimensionPixelSize(R.dimen.quick_shot_shooting_method_help_text_top_margin);
    }

    /**
     * Same priority as the preview-top toast: resizable mode first, then quick-shot mode, then the
     * main-display placement.
     */
    @Override
    public void updateQuickSettingToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        if (layoutState.isResizableMode()) {
            updateResizablePreviewTopToastLayoutParams(layoutParams);
        } else if (this.mQuickShotModeSupplier.getAsBoolean()) {
            updateQuickShotQuickSettingToastLayoutParams(layoutParams);
        } else {
            updateMainDisplayQuickSettingToastLayoutParams(layoutState, layoutParams);
        }
    }

    /**
     * topMargin is assigned after whichever branch runs, so even the delegated smart-tips
     * placement ends with topMargin 0 unless the FLEX_HORIZONTAL preview-top portrait branch sets
     * its own value.
     */
    @Override
    public void updateRecording360BtMicTipsLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        int topMargin = 0;
        if (layoutState.getType() == LayoutState.Type.PHONE && FoldUtil.isLandscape(this.mContext)) {
            // PHONE landscape: square resolutions span the preview and others span the key-screen
            // guidelines. The tips sit between the toast-top guideline and the preview bottom.
            if (CameraResolution.isSquareResolution(this.mResolutionSupplier.get())) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
            }
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.toastTopGuideline.getId(), this.mViewBinding.previewGuidelines.bottomGuideline.getId());
        } else if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && layoutState.isPreviewPositionTop() && FoldUtil.isPortrait(this.mContext)) {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            // FLEX_HORIZONTAL, preview at the top, portrait: the tips hang from the parent top
            // with a dedicated flex-horizontal top margin.
            LayoutUtil.connectVerticalChain(layoutParams, 0, -1);
            topMargin = this.mResources.getDimensionPixelSize(R.dimen.recording_360_bt_mic_tips_top_margin_flex_horizontal);
        } else {
            updateSelfieSmartTipsLayoutParams(layoutState, layoutParams);
        }
        layoutParams.topMargin = topMargin;
    }

    /**
     * Sets anchors only and no margins. Layout types other than PHONE and FLEX_HORIZONTAL leave
     * the params unchanged.
     */
    @Override
    public void updateSelfieSmartTipsLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        LayoutState.Type type = layoutState.getType();
        if (type == LayoutState.Type.PHONE) {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.toastTopGuideline.getId(), this.mViewBinding.previewGuidelines.bottomGuideline.getId());
            return;
        }
        if (type != LayoutState.Type.FLEX_HORIZONTAL) {
            return;
        }
        // Preview at the bottom: portrait hangs the tips from the quick-setting guideline. In
        // landscape the tips take the half of the screen on one side of the fold's vertical
        // guideline, set by orientation, and hang from the preview top.
        if (!layoutState.isPreviewPositionTop()) {
            if (FoldUtil.isPortrait(this.mContext)) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.quickSettingGuideline.getId(), -1);
                return;
            } else if (FoldUtil.isLandscapeForward(this.mContext)) {
                LayoutUtil.connectHorizontalChain(layoutParams, 0, this.mViewBinding.popupGuidelines.foldVerticalGuideline.getId());
                LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
                return;
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.foldVerticalGuideline.getId(), 0);
                LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
                return;
            }
        }
        // Preview at the top: portrait stands the tips on the fold's horizontal guideline. The
        // landscape halves match the preview-bottom case.
        if (FoldUtil.isPortrait(this.mContext)) {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.foldHorizontalGuideline.getId());
        } else if (FoldUtil.isLandscapeForward(this.mContext)) {
            LayoutUtil.connectHorizontalChain(layoutParams, 0, this.mViewBinding.popupGuidelines.foldVerticalGuideline.getId());
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
        } else {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.foldVerticalGuideline.getId(), 0);
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
        }
    }

    /**
     * Outside quick-shot mode nothing changes. In quick-shot mode the help is sized MATCH_PARENT
     * (-1) in both directions and tied to the parent on all four sides.
     */
    @Override
    public void updateShutterMoveHelpLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        if (!this.mQuickShotModeSupplier.getAsBoolean()) {
            return;
        }
        layoutParams.width = -1;
        layoutParams.height = -1;
        LayoutUtil.connectHorizontalChain(layoutParams, 0, 0);
        LayoutUtil.connectVerticalChain(layoutParams, 0, 0);
    }

    /**
     * Anchors only, no margins. Layout types other than FLEX_HORIZONTAL and PHONE are left
     * unchanged. updateZoomLockTipsLayoutParams reuses this method, so changes here move both
     * kinds of tips.
     */
    @Override
    public void updateSmartTipsLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        LayoutState.Type type = layoutState.getType();
        if (type == LayoutState.Type.FLEX_HORIZONTAL) {
            // FLEX_HORIZONTAL portrait spans the preview and hangs from the parent top when the
            // preview is at the top, or from the quick-setting guideline when it is at the bottom.
            if (FoldUtil.isPortrait(this.mContext)) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                if (layoutState.isPreviewPositionTop()) {
                    LayoutUtil.connectVerticalChain(layoutParams, 0, -1);
                    return;
                } else {
                    LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.quickSettingGuideline.getId(), -1);
                    return;
                }
            }
            // FLEX_HORIZONTAL landscape ignores the preview position: the tips take one side of
            // the fold's vertical guideline and hang from the preview top.
            if (FoldUtil.isLandscapeForward(this.mContext)) {
                LayoutUtil.connectHorizontalChain(layoutParams, 0, this.mViewBinding.popupGuidelines.foldVerticalGuideline.getId());
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.foldVerticalGuideline.getId(), 0);
            }
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
            return;
        }
        if (type != LayoutState.Type.PHONE) {
            return;
        }
        LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
        LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.toastTopGuideline.getId(), this.mViewBinding.previewGuidelines.bottomGuideline.getId());
    }

    /**
     * The margins are kept in locals and written at the end, so each branch only overrides the one
     * it needs. Both base dimens are applied otherwise; just the margin on the constrained side
     * takes effect.
     */
    @Override
    public void updateTemperatureWarningToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        int topMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin);
        int bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
        LayoutState.Type type = layoutState.getType();
        if (type == LayoutState.Type.FLEX_HORIZONTAL) {
            // FLEX_HORIZONTAL portrait: a preview at the top stands the toast on the popup bottom
            // guideline, and a preview at the bottom stands it on the toast-bottom guideline.
            if (FoldUtil.isPortrait(this.mContext)) {
                LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
                if (layoutState.isPreviewPositionTop()) {
                    LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.bottomGuideline.getId());
                } else {
                    LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.popupGuidelines.toastBottomGuideline.getId());
                }
            } else {
                if (layoutState.isPreviewPositionTop()) {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                } else if (FoldUtil.isLandscapeForward(this.mContext)) {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.popupGuidelines.keyScreenEndGuideline.getId());
                } else {
                    LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.keyScreenStartGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
                }
                // FLEX_HORIZONTAL landscape: only forward landscape hangs the toast from the
                // preview top. Every other orientation stands it on the preview bottom.
                if (FoldUtil.isLandscapeForward(this.mContext)) {
                    LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
                } else {
                    LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.previewGuidelines.bottomGuideline.getId());
                }
            }
        } else {
            // Every type other than FLEX_HORIZONTAL spans the preview. In landscape the recording
            // help-guide dimen replaces the top margin for forward and the bottom margin for other
            // orientations.
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            if (FoldUtil.isPortrait(this.mContext)) {
                LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
            } else if (FoldUtil.isLandscapeForward(this.mContext)) {
                LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
                topMargin = this.mResources.getDimensionPixelSize(R.dimen.help_guide_landscape_top_margin_during_recording);
            } else {
                LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.previewGuidelines.bottomGuideline.getId());
                bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.help_guide_landscape_top_margin_during_recording);
            }
        }
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = bottomMargin;
    }

    /**
     * Resizable and quick-shot modes are handled exactly as in updatePreviewTopToastLayoutParams.
     * For PHONE, this version always spans the preview, even in landscape with an overlapped
     * bottom background. Every other type is passed on to updatePreviewTopToastLayoutParams.
     */
    @Override
    public void updateTopPreviewCenterToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        if (layoutState.isResizableMode()) {
            updateResizablePreviewTopToastLayoutParams(layoutParams);
            return;
        }
        if (this.mQuickShotModeSupplier.getAsBoolean()) {
            updateQuickShotPreviewTopToastLayoutParams(layoutParams);
            return;
        }
        AspectRatio aspectRatio = this.mResolutionSupplier.get().getAspectRatio();
        if (layoutState.getType() == LayoutState.Type.PHONE) {
            // Example: a 20 px top dimen and a 36 px timer offset give 56 px. The bottom margin
            // gets the same offset on top of its own dimen.
            layoutParams.topMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin) + this.mRecordingTimerOffsetSupplier.getAsInt();
            layoutParams.bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin) + this.mRecordingTimerOffsetSupplier.getAsInt();
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            if (FoldUtil.isPortrait(this.mContext) && (aspectRatio == AspectRatio.RATIO_1x1 || CameraResolution.isSuperWideResolution(this.mResolutionSupplier.get()))) {
                LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.quickSettingGuideline.getId(), -1);
                return;
            } else {
                LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
                return;
            }
        }
        // Resizable and quick-shot modes have already returned above, so the delegate goes
        // straight to its normal placement.
        updatePreviewTopToastLayoutParams(layoutState, layoutParams);
    }

    /**
     * topMargin is set before branching, so even layout types other than PHONE and
     * FLEX_HORIZONTAL, which otherwise return unchanged, get the popup top margin.
     */
    @Override
    public void updateWidgetSettingTipsParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        layoutParams.topMargin = this.mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin);
        LayoutState.Type type = layoutState.getType();
        if (type == LayoutState.Type.PHONE) {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.toastTopGuideline.getId(), this.mViewBinding.previewGuidelines.bottomGuideline.getId());
            return;
        }
        if (type != LayoutState.Type.FLEX_HORIZONTAL) {
            return;
        }
        // FLEX_HORIZONTAL portrait hangs the tips from the parent top with the preview at the top,
        // or from the quick-setting guideline with it at the bottom.
        if (FoldUtil.isPortrait(this.mContext)) {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.previewGuidelines.startGuideline.getId(), this.mViewBinding.previewGuidelines.endGuideline.getId());
            if (layoutState.isPreviewPositionTop()) {
                LayoutUtil.connectVerticalChain(layoutParams, 0, -1);
            } else {
                LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.popupGuidelines.quickSettingGuideline.getId(), -1);
            }
            return;
        }
        // FLEX_HORIZONTAL landscape takes one half of the fold's vertical guideline by orientation
        // and hangs from the preview top.
        if (FoldUtil.isLandscapeForward(this.mContext)) {
            LayoutUtil.connectHorizontalChain(layoutParams, 0, this.mViewBinding.popupGuidelines.foldVerticalGuideline.getId());
        } else {
            LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.popupGuidelines.foldVerticalGuideline.getId(), 0);
        }
        LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.previewGuidelines.topGuideline.getId(), -1);
    }

    /**
     * Stores the rect for the night-shot toast and sets zoomGuideline in pixels from the top. The
     * rect must not be null, because isEmpty is called on it. Example: in portrait, a rect with
     * top 1500 puts the guideline at 1500. An empty rect, or any landscape state, moves it to the
     * full screen height from Util.getScreenPixels.
     */
    @Override
    public void updateZoomGuideline(LayoutState layoutState, Rect rect) {
        this.mZoomRect = rect;
        if (rect.isEmpty() || FoldUtil.isLandscape(this.mContext)) {
            this.mViewBinding.zoomGuideline.setGuidelineBegin(Util.getScreenPixels(this.mContext).getHeight());
        } else {
            this.mViewBinding.zoomGuideline.setGuidelineBegin(rect.top);
        }
    }

    /**
     * Zoom-lock tips have no placement of their own and follow the smart-tips rules exactly.
     */
    @Override
    public void updateZoomLockTipsLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        updateSmartTipsLayoutParams(layoutState, layoutParams);
    }
}
