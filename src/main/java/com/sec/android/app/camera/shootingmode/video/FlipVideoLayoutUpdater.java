/*
 * Positions the video mode's recording progress bar, quick take lock layout and flex camcorder
 * indicator for the Flip layout. The base class routes layout updates to these methods through the
 * updater map. Each method reads the view's current ConstraintLayout params, rewires constraints
 * and margins according to the LayoutState type, portrait or landscape direction, preview position
 * and aspect ratio, then writes the params back. Rotation and translation are applied after the
 * params, using the device orientation only in the landscape and phone branches. Several margins
 * come from measured view sizes, so results depend on the views having been measured.
 */
package com.sec.android.app.camera.shootingmode.video;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;

import binding.VideoViewBinding;

import java.util.function.Supplier;

public class FlipVideoLayoutUpdater extends AbstractVideoLayoutUpdater {
    /**
     * Read each time the quick take button is updated, to pick the large or phone bottom margin.
     */
    private final Supplier<KeyScreenLayerManager.BottomButtonSizeType> mBottomButtonSizeTypeSupplier;

    public FlipVideoLayoutUpdater(Context context,
                                  VideoViewBinding viewBinding,
                                  Supplier<KeyScreenLayerManager.BottomButtonSizeType> bottomButtonSizeTypeSupplier,
                                  Supplier<AspectRatio> aspectRatioSupplier) {
        super(context, viewBinding, aspectRatioSupplier);
        mBottomButtonSizeTypeSupplier = bottomButtonSizeTypeSupplier;
    }

    /**
     * Initial placement of the quick take lock layout: margins cleared, vertical chain with no top
     * target and the bottom button layout as its other end, and always the phone bottom margin.
     * updateQuickTakeButton later repeats this with a size-dependent margin.
     */
    private void initializeQuickTakeButton() {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.quickTakeLockLayout.getLayoutParams();

        LayoutUtil.clearMargins(layoutParams);
        LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.bottomButtonLayout.getId());

        layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.quick_take_lock_layout_bottom_margin_phone);

        mViewBinding.quickTakeLockLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onInitialized() {
        // The base initialization runs first, then the quick take layout gets its starting
        // constraints.
        super.onInitialized();

        initializeQuickTakeButton();
    }

    @Override
    public void updateRecordingProgressBar(LayoutState layoutState) {
        // The existing params object is modified and set back, so constraints not touched below
        // keep their earlier targets.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.recordingProgressBar.getLayoutParams();

        float verticalBias;
        int topMargin;
        // Rotation and shift stay 0 unless a landscape branch sets them, so portrait results end
        // unrotated and untranslated.
        float offsetX = 0.0f;
        int orientation = 0;

        // Resets the wide-width flag on each call; only the flex landscape case with the preview
        // not on top sets it back to true.
        mViewBinding.recordingProgressBar.updateRecordingProgressbarWidth(false);
        switch (layoutState.getType()) {
            case FLEX_HORIZONTAL:
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuidelines.startGuideline.getId(), mViewBinding.previewGuidelines.endGuideline.getId());

                // Flex portrait: top hangs from the anchor's bottom with the bottom unset, and a
                // bias of 1.0 with no top margin.
                if (FoldUtil.isPortrait(mContext)) {
                    LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.TOP, mViewBinding.progressBarTopAnchor.getId(), ConstraintLayout.LayoutParams.BOTTOM);
                    LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.BOTTOM, ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.BOTTOM);

                    verticalBias = 1.0f;
                    topMargin = 0;
                } else {
                    // Flex landscape centres the bar vertically (bias 0.5) between the chosen top
                    // and bottom targets.
                    verticalBias = 0.5f;

                    if (layoutState.isPreviewPositionTop()) {
                        LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.landscapeGuidelines.topGuideline.getId(), mViewBinding.landscapeGuidelines.bottomGuideline.getId());
                        topMargin = 0;
                    } else {
                        // Preview not on top: the bar spans from the landscape top guideline down
                        // to the bottom button layout and uses the wider width.
                        LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.landscapeGuidelines.topGuideline.getId(), mViewBinding.bottomButtonLayout.getId());
                        topMargin = 0;

                        mViewBinding.recordingProgressBar.updateRecordingProgressbarWidth(true);
                    }

                    offsetX = getRecordingProgressBarOffsetX();

                    orientation = Util.getDeviceOrientation(mContext);
                }
                break;
            default:
                // Resizable mode comes first and uses the default constraint. It adds the group y
                // offset only in portrait, so resizable landscape gets top margin 0 without
                // rotation or shift.
                if (layoutState.isResizableMode()) {
                    verticalBias = 1.0f;
                    topMargin = FoldUtil.isPortrait(mContext) ? mResources.getDimensionPixelSize(R.dimen.recording_progressbar_group_pos_y) : 0;

                    applyDefaultRecordingProgressBarConstraint(layoutParams);
                } else if (!FoldUtil.isPortrait(mContext)) {
                    verticalBias = 0.5f;
                    topMargin = 0;

                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.landscapeGuidelines.topGuideline.getId(), mViewBinding.landscapeGuidelines.bottomGuideline.getId());

                    LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuidelines.startGuideline.getId(), mViewBinding.previewGuidelines.endGuideline.getId());

                    offsetX = getRecordingProgressBarOffsetX();

                    orientation = Util.getDeviceOrientation(mContext);
                } else {
                    // Non-resizable portrait: default constraint, bias 1.0 and the group y offset
                    // as top margin.
                    verticalBias = 1.0f;
                    topMargin = mResources.getDimensionPixelSize(R.dimen.recording_progressbar_group_pos_y);

                    applyDefaultRecordingProgressBarConstraint(layoutParams);
                }
                break;
        }

        // Every branch assigns both values before this point, and the bottom margin is always
        // cleared.
        layoutParams.verticalBias = verticalBias;
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = 0;

        mViewBinding.recordingProgressBar.setLayoutParams(layoutParams);
        mViewBinding.recordingProgressBar.setRotation(orientation);
        // Pivot at the measured centre so the rotation turns the bar about its middle; before the
        // first measure the pivot is 0,0.
        mViewBinding.recordingProgressBar.setPivotX((float) mViewBinding.recordingProgressBar.getMeasuredWidth() / 2);
        mViewBinding.recordingProgressBar.setPivotY((float) mViewBinding.recordingProgressBar.getMeasuredHeight() / 2);

        // Applied after the params so the shift sits on top of the constraint position; 0 except
        // in landscape branches.
        mViewBinding.recordingProgressBar.setTranslationX(offsetX);
    }

    @Override
    public void updateQuickTakeButton(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.quickTakeLockLayout.getLayoutParams();

        // Margins are cleared first so only the bottom margin set below remains.
        LayoutUtil.clearMargins(layoutParams);
        LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.bottomButtonLayout.getId());

        // LARGE picks the large bottom margin; any other value, including null, picks the phone
        // margin.
        layoutParams.bottomMargin = (mBottomButtonSizeTypeSupplier.get() == KeyScreenLayerManager.BottomButtonSizeType.LARGE)
                ? mResources.getDimensionPixelSize(R.dimen.quick_take_lock_layout_bottom_margin_large)
                : mResources.getDimensionPixelSize(R.dimen.quick_take_lock_layout_bottom_margin_phone);

        mViewBinding.quickTakeLockLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void updateFlexCamcorderIndicator(LayoutState layoutState) {
        // The three dimensions below are read on every call even when a branch does not use them.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.flexCamcorderIndicator.getLayoutParams();

        int flexCamcorderIndicatorImageStartMargin = mResources.getDimensionPixelSize(R.dimen.flex_camcorder_indicator_image_start_margin);
        int flexCamcorderIndicatorImageRightMargin = mResources.getDimensionPixelSize(R.dimen.flex_camcorder_indicator_image_right_margin);
        int flexCamcorderIndicatorImagePortraitStartMargin = mResources.getDimensionPixelSize(R.dimen.flex_camcorder_indicator_image_portrait_start_margin);

        LayoutUtil.clearMargins(layoutParams);

        // Stays 0 for the default type and for flex portrait; the phone branch and the other flex
        // branches set it to the device orientation.
        int flexCamcorderRotation = 0;
        switch (layoutState.getType()) {
            case PHONE:
                // Phone portrait: start tied to the preview start guideline, and the bottom tied
                // to the indicator anchor with a fixed bottom margin.
                if (FoldUtil.isPortrait(mContext)) {
                    LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuidelines.startGuideline.getId(), -1);
                    LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.flexCamcorderIndicatorAnchor.getId());

                    layoutParams.bottomMargin =
                            mResources.getDimensionPixelSize(R.dimen.flex_camcorder_indicator_image_portrait_top_margin);
                    layoutParams.setMarginStart(flexCamcorderIndicatorImagePortraitStartMargin);
                } else if (FoldUtil.isLandscapeForward(mContext)) {
                    LayoutUtil.connectHorizontalChain(layoutParams, -1, mViewBinding.previewGuidelines.endGuideline.getId());
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.flexCamcorderIndicatorAnchor.getId(), -1);

                    layoutParams.topMargin =
                            (int) (mViewBinding.flexCamcorderIndicator.getMeasuredWidth() / 2.0f) + flexCamcorderIndicatorImageStartMargin;
                    layoutParams.setMarginEnd(flexCamcorderIndicatorImageRightMargin - mViewBinding.flexCamcorderIndicator.getMeasuredHeight());
                } else if (FoldUtil.isLandscapeReverse(mContext)) {
                    LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuidelines.startGuideline.getId(), -1);
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.flexCamcorderIndicatorAnchor.getId(), -1);

                    layoutParams.topMargin =
                            (int) ((float) mViewBinding.flexCamcorderIndicator.getMeasuredWidth() / 2.0f);
                    layoutParams.setMarginStart(flexCamcorderIndicatorImageRightMargin - mViewBinding.flexCamcorderIndicator.getMeasuredHeight());
                }

                // Set for every phone case, including portrait and the case where none of the
                // three orientation checks matched and only the margins were cleared.
                flexCamcorderRotation = Util.getDeviceOrientation(mContext);
                break;
            case FLEX_HORIZONTAL:
                if (FoldUtil.isPortrait(mContext)) {
                    LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuidelines.startGuideline.getId(), -1);

                    // The status bar height is added only when the preview is on top and the
                    // indicator hangs from the parent; otherwise it stays 0.
                    int statusBarHeight = 0;
                    if (layoutState.isPreviewPositionTop()) {
                        LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, -1);
                        statusBarHeight = Util.getStatusBarHeight(mContext);
                    } else {
                        LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuidelines.topGuideline.getId(), -1);
                    }

                    // Order matters: 1x1 with the preview on top is tested before the generic 1x1
                    // case. The generic 1x1 case is therefore reached only with the preview at the
                    // bottom, where the added status bar height is 0.
                    if (mAspectRatioSupplier.get() == AspectRatio.RATIO_1x1 && layoutState.isPreviewPositionTop()) {
                        layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.flex_camcorder_indicator_image_portrait_1x1_top_margin) + statusBarHeight;
                    } else if (mAspectRatioSupplier.get() == AspectRatio.RATIO_9x16 && !layoutState.isPreviewPositionTop()) {
                        layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.flex_camcorder_indicator_image_portrait_preview_bottom_9x16_top_margin);
                    } else if (mAspectRatioSupplier.get() == AspectRatio.RATIO_1x1) {
                        layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.flex_camcorder_indicator_image_portrait_preview_bottom_1x1_top_margin) + statusBarHeight;
                    } else {
                        layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.flex_camcorder_indicator_image_portrait_top_margin) + statusBarHeight;
                    }

                    // This break leaves the switch, so the rotation assignment after the if-chain
                    // is skipped and rotation stays 0.
                    layoutParams.setMarginStart(flexCamcorderIndicatorImagePortraitStartMargin);
                    // Portrait keeps the indicator unrotated
                    break;
                } else if (layoutState.isPreviewPositionTop() && FoldUtil.isLandscapeForward(mContext)) {
                    LayoutUtil.connectHorizontalChain(layoutParams, -1, mViewBinding.previewGuidelines.endGuideline.getId());
                    LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, -1);

                    if (mAspectRatioSupplier.get() == AspectRatio.RATIO_1x1) {
                        layoutParams.topMargin = mViewBinding.flexCamcorderIndicator.getMeasuredWidth() + flexCamcorderIndicatorImageStartMargin;
                    } else {
                        layoutParams.topMargin = mViewBinding.flexCamcorderIndicator.getMeasuredHeight() + flexCamcorderIndicatorImageStartMargin;
                    }

                    layoutParams.setMarginEnd(flexCamcorderIndicatorImageRightMargin - mViewBinding.flexCamcorderIndicator.getMeasuredHeight());
                } else if (layoutState.isPreviewPositionTop() && FoldUtil.isLandscapeReverse(mContext)) {
                    LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuidelines.startGuideline.getId(), -1);
                    LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, -1);

                    if (mAspectRatioSupplier.get() == AspectRatio.RATIO_1x1) {
                        layoutParams.topMargin = mViewBinding.flexCamcorderIndicator.getMeasuredWidth();
                    } else {
                        layoutParams.topMargin = (int) ((float) mViewBinding.flexCamcorderIndicator.getMeasuredWidth() / 2.0f);
                    }

                    layoutParams.setMarginStart(flexCamcorderIndicatorImageRightMargin - mViewBinding.flexCamcorderIndicator.getMeasuredHeight());
                } else if (FoldUtil.isLandscapeForward(mContext)) {
                    LayoutUtil.connectHorizontalChain(layoutParams, -1, mViewBinding.previewGuidelines.endGuideline.getId());
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuidelines.topGuideline.getId(), -1);

                    if (mAspectRatioSupplier.get() == AspectRatio.RATIO_1x1 || mAspectRatioSupplier.get() == AspectRatio.RATIO_9x16) {
                        layoutParams.topMargin = (int) ((float) mViewBinding.flexCamcorderIndicator.getMeasuredWidth() / 2.0f) + flexCamcorderIndicatorImageStartMargin;
                    } else {
                        layoutParams.topMargin = (int) ((float) mViewBinding.flexCamcorderIndicator.getMeasuredWidth() / 2.0f);
                    }

                    layoutParams.setMarginEnd(flexCamcorderIndicatorImageRightMargin - mViewBinding.flexCamcorderIndicator.getMeasuredHeight());
                } else {
                    // Fallback for all remaining flex cases, including any top-preview state that
                    // is neither forward nor reverse: start side and top guideline, with half the
                    // width as top margin.
                    LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuidelines.startGuideline.getId(), -1);
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuidelines.topGuideline.getId(), -1);

                    layoutParams.topMargin = (int) ((float) mViewBinding.flexCamcorderIndicator.getMeasuredWidth() / 2.0f);
                    layoutParams.setMarginStart(flexCamcorderIndicatorImageRightMargin - mViewBinding.flexCamcorderIndicator.getMeasuredHeight());
                }

                flexCamcorderRotation = Util.getDeviceOrientation(mContext);
                break;
            default:
                // Other layout types: centred between the preview guidelines and placed at the
                // parent top with a negative top margin equal to the measured width; rotation
                // stays 0.
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuidelines.startGuideline.getId(), mViewBinding.previewGuidelines.endGuideline.getId());
                LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, -1);
                layoutParams.topMargin = -mViewBinding.flexCamcorderIndicator.getMeasuredWidth();
                break;
        }

        // Params are written before the rotation, and both happen on every call, so a previous
        // rotation is always overwritten.
        mViewBinding.flexCamcorderIndicator.setLayoutParams(layoutParams);
        mViewBinding.flexCamcorderIndicator.setRotation(flexCamcorderRotation);
    }

    /**
     * Empty here; it is only called when the base class registered its key.
     */
    @Override
    public void updateQuickShotTimeIndicator(LayoutState layoutState) {
    }
}
