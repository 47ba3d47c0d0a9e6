/*
 * Lays out video-mode controls on a foldable layout by rewriting the ConstraintLayout params of
 * the brite lio button, the recording progress bar and the quick-take lock button. Each choice
 * depends on the LayoutState type, the fold orientation and the current aspect ratio. Each update
 * method takes the view's current params, rewires its constraints to guidelines, anchors or the
 * parent, sets margins from dimension resources, and writes the params back with setLayoutParams.
 * The aspect ratio is read from the supplier on every call, so it reflects the ratio in effect
 * when the update runs. The flex camcorder indicator and quick-shot time indicator updates do
 * nothing here.
 */
package com.sec.android.app.camera.shootingmode.video;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioButtonUtil;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;

import databinding.VideoViewBinding;

import java.util.function.Supplier;

public class FoldVideoLayoutUpdater extends AbstractVideoLayoutUpdater {
    @Override
    public void updateBriteLioButton(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.briteLioButton.getLayoutParams();
        // Margins are cleared first because each branch below sets only a start or an end margin,
        // so a margin left over from the other orientation would otherwise stay.
        LayoutUtil.clearMargins(layoutParams);
        // A tablet layout in reverse landscape mirrors the usual placement: the button hangs off
        // the end guideline, and the start-margin value is reused as the end margin.
        if (layoutState.getType() == LayoutState.Type.TABLET && FoldUtil.isLandscapeReverse(mContext)) {
            LayoutUtil.connectHorizontalChain(layoutParams, ConstraintSet.UNSET, mViewBinding.guidelines.endGuideline.getId());
            layoutParams.setMarginEnd(BriteLioButtonUtil.getMarginStartOfBriteLioButton(mContext, layoutState, mAspectRatioSupplier.get()));
        } else {
            LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.guidelines.startGuideline.getId(), ConstraintSet.UNSET);
            layoutParams.setMarginStart(BriteLioButtonUtil.getMarginStartOfBriteLioButton(mContext, layoutState, mAspectRatioSupplier.get()));
        }
        // The bottom constraint is the bottom guideline and the top is unset, so bottomMargin
        // alone fixes the vertical position.
        LayoutUtil.connectVerticalChain(layoutParams, ConstraintSet.UNSET, mViewBinding.guidelines.bottomGuideline.getId());
        layoutParams.bottomMargin = BriteLioButtonUtil.getMarginBottomOfBriteLioButton(mContext, layoutState);
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            // On a tablet the gap to the bottom guideline is reduced by the translation offset
            // dimension, for example 100px minus 20px gives 80px.
            layoutParams.bottomMargin -= mResources.getDimensionPixelSize(R.dimen.focus_enhancer_button_translation_y_offset);
        }
        mViewBinding.briteLioButton.setLayoutParams(layoutParams);
        mViewBinding.briteLioButton.updateButtonSize(layoutState);
    }

    @Override
    public void updateRecordingProgressBar(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.recordingProgressBar.getLayoutParams();
        // These defaults (no rotation, bias 1, no horizontal shift) hold in every branch except
        // non-resizable landscape in the default case.
        float rotationDegree = 0f;
        float verticalBias = 1f;
        float translationX = 0f;
        switch (layoutState.getType()) {
            case TABLET:
                applyDefaultRecordingProgressBarConstraint(layoutParams);
                break;
            case FLEX_VERTICAL:
                if (FoldUtil.isPortrait(mContext)) {
                    applyDefaultRecordingProgressBarConstraint(layoutParams);
                } else {
                    if (layoutState.isPreviewPositionTop()) {
                        // Id 0 is ConstraintLayout's parent id: with the preview at the top both
                        // sides attach to the parent, otherwise the bar runs from the parent to
                        // the start guideline.
                        LayoutUtil.connectHorizontalChain(layoutParams, 0, 0);
                    } else {
                        LayoutUtil.connectHorizontalChain(layoutParams, 0, mViewBinding.guidelines.startGuideline.getId());
                    }
                    // The top attaches to the bottom of the top anchor and the other vertical side
                    // is left unset, which places the bar just under that anchor.
                    LayoutUtil.connectVerticalChain(
                            layoutParams, mViewBinding.topAnchor.getId(), ConstraintSet.BOTTOM, ConstraintSet.UNSET, ConstraintSet.BOTTOM);

                    verticalBias = 1f;
                    rotationDegree = 0f;
                }
                break;
            default:
                // Resizable mode and portrait both use the default constraint, so only
                // non-resizable landscape rotates and shifts the bar.
                if (layoutState.isResizableMode()) {
                    applyDefaultRecordingProgressBarConstraint(layoutParams);
                } else if (FoldUtil.isPortrait(mContext)) {
                    applyDefaultRecordingProgressBarConstraint(layoutParams);
                } else {
                    LayoutUtil.connectHorizontalChain(
                            layoutParams, mViewBinding.guidelines.startGuideline.getId(), mViewBinding.guidelines.endGuideline.getId());
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.progressBarGuidelines.topGuideline.getId(),
                            mViewBinding.progressBarGuidelines.bottomGuideline.getId());
                    // A bias of 0.5 centres the bar between the progress-bar guidelines; the bar
                    // is then shifted by the offset and turned to the device orientation in
                    // degrees.
                    verticalBias = 0.5f;
                    translationX = getRecordingProgressBarOffsetX();
                    rotationDegree = Util.getDeviceOrientation(mContext);
                }
                break;
        }
        // Bias and zero vertical margins are applied after every branch so values from an earlier
        // layout state never linger.
        layoutParams.verticalBias = verticalBias;
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;

        mViewBinding.recordingProgressBar.setLayoutParams(layoutParams);
        mViewBinding.recordingProgressBar.setRotation(rotationDegree);
        // The pivot is set to the centre of the last measured size so the rotation turns the bar
        // in place; before the first measure pass that size is 0 and the pivot sits at the
        // top-left corner.
        mViewBinding.recordingProgressBar.setPivotX(mViewBinding.recordingProgressBar.getMeasuredWidth() / 2f);
        mViewBinding.recordingProgressBar.setPivotY(mViewBinding.recordingProgressBar.getMeasuredHeight() / 2f);
        mViewBinding.recordingProgressBar.setTranslationX(translationX);
    }

    @Override
    public void updateFlexCamcorderIndicator(LayoutState layoutState) {
    }

    @Override
    public void updateQuickTakeButton(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.quickTakeLockButton.getLayoutParams();
        // Margins are cleared because the branches set different ones (start, end or bottom), and
        // a stale one would otherwise shift the button.
        LayoutUtil.clearMargins(layoutParams);
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            layoutParams.width = mResources.getDimensionPixelSize(R.dimen.quick_take_lock_layout_size_tablet_type);
            layoutParams.height = mResources.getDimensionPixelSize(R.dimen.quick_take_lock_layout_size_tablet_type);
            // Both vertical ends use the top guideline, so the button's vertical position follows
            // that guideline alone.
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.guidelines.topGuideline.getId(), mViewBinding.guidelines.topGuideline.getId());
            // In reverse landscape the button is pinned to the parent start; otherwise it goes to
            // the parent end, with its own side margin for a 4:3 ratio.
            if (FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectHorizontalChain(layoutParams, 0, ConstraintSet.UNSET);
                layoutParams.setMarginStart(mResources.getDimensionPixelSize(R.dimen.quick_take_lock_layout_side_margin_tablet));
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, ConstraintSet.UNSET, 0);
                if (mAspectRatioSupplier.get() == AspectRatio.RATIO_4x3) {
                    layoutParams.setMarginEnd(mResources.getDimensionPixelSize(R.dimen.quick_take_lock_layout_side_margin_tablet_4x3));
                } else {
                    layoutParams.setMarginEnd(mResources.getDimensionPixelSize(R.dimen.quick_take_lock_layout_side_margin_tablet));
                }
            }
        } else {
            // Outside tablet layouts the button is centred between the start and end guidelines
            // and sits above the bottom anchor, with a bottom margin that depends on the layout
            // type.
            layoutParams.width = mResources.getDimensionPixelSize(R.dimen.quick_take_lock_layout_size);
            layoutParams.height = mResources.getDimensionPixelSize(R.dimen.quick_take_lock_layout_size);
            layoutParams.bottomMargin = getQuickTakeLockLayoutMargin(layoutState);
            LayoutUtil.connectHorizontalChain(
                    layoutParams, mViewBinding.guidelines.startGuideline.getId(), mViewBinding.guidelines.endGuideline.getId());
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintSet.UNSET, mViewBinding.bottomAnchor.getId());
        }
        mViewBinding.quickTakeLockButton.setLayoutParams(layoutParams);
    }

    @Override
    public void updateQuickShotTimeIndicator(LayoutState layoutState) {
    }

    /**
     * FLEX_VERTICAL and CAPTURE_VIEW share the capture-view bottom margin; every other type gets
     * the phone margin.
     */
    private int getQuickTakeLockLayoutMargin(LayoutState layoutState) {
        switch (layoutState.getType()) {
            case FLEX_VERTICAL:
            case CAPTURE_VIEW:
                return mResources.getDimensionPixelSize(R.dimen.quick_take_lock_layout_bottom_margin_capture_view);
            default:
                return mResources.getDimensionPixelSize(R.dimen.quick_take_lock_layout_bottom_margin_phone);
        }
    }

    public FoldVideoLayoutUpdater(Context context, VideoViewBinding viewBinding, Supplier<AspectRatio> aspectRatioSupplier) {
        super(context, viewBinding, aspectRatioSupplier);
    }
}
