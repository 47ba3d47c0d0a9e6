/*
 * Lays out the dual-recording views for the Fold variant. Lens selection is rebuilt on each call:
 * constraints are cleared, then rewired by layout type. Tablet states are centered on a guideline
 * placed at the key screen middle and sided by screen rotation, while phone, flex-vertical and
 * capture states are centered along the key screen bottom. The icon tint follows isDarkMode, which
 * combines layout type with orientation. PiP size for pip type 2 comes either from fixed
 * dimensions or from half the preview rect width net of the side margins from getSideMargin; other
 * types use PipSizeDelegate.
 */
package com.sec.android.app.camera.shootingmode.braratixV2;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.guideline.KeyScreenGuideline;

import binding.DualRecordingV2Binding;

import delegate.PipSizeDelegate;

import java.util.function.IntSupplier;
import java.util.function.Supplier;

public class FoldBraraTixV2LayoutUpdater extends AbstractBraraTixV2LayoutUpdater {

    public FoldBraraTixV2LayoutUpdater(@NonNull Context context,
                                            @NonNull DualRecordingV2Binding viewBinding,
                                            @NonNull Supplier<Rect> previewRectSupplier,
                                            @NonNull IntSupplier pipTypeSupplier,
                                            @NonNull PipSizeDelegate pipSizeDelegate,
                                            @NonNull Supplier<LayoutState> layoutStateSupplier) {
        super(context, viewBinding, previewRectSupplier, pipTypeSupplier, pipSizeDelegate, layoutStateSupplier);
    }

    /**
     * True for a tablet state in portrait, or for a flex-vertical or capture-view state in
     * landscape; a tablet in landscape or a phone state in any orientation returns false.
     */
    private boolean isDarkMode(@NonNull LayoutState layoutState) {
        return (layoutState.getType() == LayoutState.Type.TABLET && FoldUtil.isPortrait(mContext))
                || ((layoutState.getType() == LayoutState.Type.FLEX_VERTICAL
                || layoutState.getType() == LayoutState.Type.CAPTURE_VIEW)
                && FoldUtil.isLandscape(mContext));
    }

    @Override
    public void updateLensSelectionLayout(@NonNull LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams_layout =
                (ConstraintLayout.LayoutParams) mViewBinding.lensSelectionLayout.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams_image =
                (ConstraintLayout.LayoutParams) mViewBinding.lensSelectionButton.getLayoutParams();

        // Each branch wires only some sides, so clearing first stops constraints from an earlier
        // layout state, such as a tablet end anchor, from surviving into the next one.
        LayoutUtil.clearAllConstraints(layoutParams_layout);
        LayoutUtil.clearAllConstraints(layoutParams_image);

        switch (layoutState.getType()) {
            case TABLET:
                // Places the lens-selection guideline at the key screen middle value for tablets;
                // both views then hang off it.
                mViewBinding.lensSelectionGuideline.setGuidelinePercent(
                        KeyScreenGuideline.MIDDLE.getValue(
                                mContext, LayoutState.Type.TABLET, false));
                // Constraining top and bottom to the same guideline centers each view vertically
                // on that guideline.
                LayoutUtil.connectVerticalChain(layoutParams_layout, mViewBinding.lensSelectionGuideline.getId(),
                        mViewBinding.lensSelectionGuideline.getId());
                LayoutUtil.connectVerticalChain(layoutParams_image, mViewBinding.lensSelectionGuideline.getId(),
                        mViewBinding.lensSelectionGuideline.getId());

                // In reverse landscape the views hug the key screen end guideline and the margin
                // dimension goes in the third argument; otherwise they hug the start guideline
                // with the same dimension as the first argument.
                if (FoldUtil.isLandscapeReverse(mContext)) {
                    LayoutUtil.connectConstraint(layoutParams_layout, ConstraintLayout.LayoutParams.END,
                            mViewBinding.keyScreenGuidelines.end.getId(), ConstraintLayout.LayoutParams.END);
                    LayoutUtil.connectConstraint(layoutParams_image, ConstraintLayout.LayoutParams.END,
                            mViewBinding.keyScreenGuidelines.end.getId(), ConstraintLayout.LayoutParams.END);
                    layoutParams_image.semSetMarginsRelative(0, 0,
                            mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_layout_tablet_start_margin), 0);
                    layoutParams_layout.semSetMarginsRelative(0, 0,
                            mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_layout_tablet_start_margin), 0);
                } else {
                    LayoutUtil.connectHorizontalChain(layoutParams_layout, mViewBinding.keyScreenGuidelines.start.getId(),
                            ConstraintLayout.LayoutParams.UNSET);
                    LayoutUtil.connectHorizontalChain(layoutParams_image, mViewBinding.keyScreenGuidelines.start.getId(),
                            ConstraintLayout.LayoutParams.UNSET);
                    layoutParams_image.semSetMarginsRelative(
                            mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_layout_tablet_start_margin),
                            0, 0, 0);
                    layoutParams_layout.semSetMarginsRelative(
                            mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_layout_tablet_start_margin),
                            0, 0, 0);
                }

                // Only the button gets the tablet size; the lens-selection layout keeps whatever
                // width and height it already had.
                layoutParams_image.width = mResources.getDimensionPixelSize(
                        R.dimen.dual_recording_v2_lens_select_image_button_size_tablet);
                layoutParams_image.height = mResources.getDimensionPixelSize(
                        R.dimen.dual_recording_v2_lens_select_image_button_size_tablet);
                break;

            case PHONE:
            case FLEX_VERTICAL:
            case CAPTURE_VIEW:
                // The bottom is anchored with top UNSET, and the views are chained between start
                // and end so they sit centered horizontally above the key screen bottom guideline,
                // lifted by the margin in the fourth argument.
                LayoutUtil.connectVerticalChain(layoutParams_layout, ConstraintLayout.LayoutParams.UNSET,
                        mViewBinding.keyScreenGuidelines.bottom.getId());
                LayoutUtil.connectVerticalChain(layoutParams_image, ConstraintLayout.LayoutParams.UNSET,
                        mViewBinding.keyScreenGuidelines.bottom.getId());
                LayoutUtil.connectHorizontalChain(layoutParams_layout, mViewBinding.keyScreenGuidelines.start.getId(),
                        mViewBinding.keyScreenGuidelines.end.getId());
                LayoutUtil.connectHorizontalChain(layoutParams_image, mViewBinding.keyScreenGuidelines.start.getId(),
                        mViewBinding.keyScreenGuidelines.end.getId());
                layoutParams_image.semSetMarginsRelative(0, 0, 0,
                        mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_layout_bottom_margin));
                layoutParams_layout.semSetMarginsRelative(0, 0, 0,
                        mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_layout_bottom_margin));
                layoutParams_image.width = mResources.getDimensionPixelSize(
                        R.dimen.dual_recording_v2_lens_select_image_button_size);
                layoutParams_image.height = mResources.getDimensionPixelSize(
                        R.dimen.dual_recording_v2_lens_select_image_button_size);
                break;

            // Other types, such as FLEX_HORIZONTAL, fall through with every constraint cleared and
            // none added back; the icon and params below are still applied.
            default:
                break;
        }

        // The icon is set after the switch so it is updated for every type, including the default
        // branch.
        if (isDarkMode(layoutState)) {
            mViewBinding.lensSelectionButton.setImageDrawable(mResources.getDrawable(R.drawable.dual_recording_lens_select_ic_dark, null));
        } else {
            mViewBinding.lensSelectionButton.setImageDrawable(mResources.getDrawable(R.drawable.dual_recording_lens_select_ic_light, null));
        }

        mViewBinding.lensSelectionLayout.setLayoutParams(layoutParams_layout);
        mViewBinding.lensSelectionButton.setLayoutParams(layoutParams_image);
    }

    @Override
    public void updatePipViewSize(@NonNull LayoutState layoutState) {
        ViewGroup.LayoutParams layoutParams = mViewBinding.pipView.getLayoutParams();

        // The fixed quarter-rect dimensions apply only to pip type 2 in a flex-vertical landscape
        // state with the preview not at the top.
        if (mPipTypeSupplier.getAsInt() == 2) {
            if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL
                    && FoldUtil.isLandscape(mContext)
                    && !layoutState.isPreviewPositionTop()) {
                layoutParams.width = mResources.getDimensionPixelSize(
                        R.dimen.multi_recording_list_pip_flex_low_preview_quarter_rect_width);
                layoutParams.height = mResources.getDimensionPixelSize(
                        R.dimen.multi_recording_list_pip_flex_low_preview_quarter_rect_height);
            } else {
                // Otherwise the width is the preview rect width less both side margins, halved: a
                // rect from 0 to 1200 with a 30 px side margin gives (1200 - 60) / 2 = 570, and
                // the height is that width times the 16:9 ratio value, truncated.
                layoutParams.width = (mPreviewRectSupplier.get().right - mPreviewRectSupplier.get().left -
                        getSideMargin(layoutState) * 2) / 2;
                layoutParams.height = (int) (layoutParams.width * AspectRatio.RATIO_16x9.getRatio());
            }
        } else {
            // Other pip types take the delegate's PiP rect size as it is.
            layoutParams.width = mPipSizeDelegate.getPipRectSize().getWidth();
            layoutParams.height = mPipSizeDelegate.getPipRectSize().getHeight();
        }

        mViewBinding.pipView.setLayoutParams(layoutParams);
    }
}
