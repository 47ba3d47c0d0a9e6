/*
 * Lays out the quick-shot recording time indicator below the quick-shot anchor and places the
 * recording progress bar under that indicator, both between the start and end guidelines. The
 * indicator's top margin is picked from device rotation and aspect ratio. Flex camcorder indicator
 * and quick-take button updates do nothing in this layout.
 */
package com.sec.android.app.camera.shootingmode.video;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;

import databinding.VideoViewBinding;

import java.util.function.Supplier;

public class QuickShotVideoLayoutUpdater extends AbstractVideoLayoutUpdater {

    @Override
    public void updateQuickShotTimeIndicator(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.quickShotTimeIndicator.getLayoutParams();
        LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.quickShotAnchor.getId(), ConstraintSet.UNSET);
        LayoutUtil.connectHorizontalChain(
                layoutParams, mViewBinding.guidelines.startGuideline.getId(), mViewBinding.guidelines.endGuideline.getId());
        // Margins are cleared after the constraints are connected, so the top margin set next is
        // the only margin left.
        LayoutUtil.clearMargins(layoutParams);
        layoutParams.topMargin = getQuickShotTimeIndicatorTopMargin();
        mViewBinding.quickShotTimeIndicator.setLayoutParams(layoutParams);
    }

    @Override
    public void updateRecordingProgressBar(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.recordingProgressBar.getLayoutParams();
        // The bar's top is attached to the indicator's bottom, so the bar moves whenever the
        // indicator's margin changes.
        LayoutUtil.connectConstraint(layoutParams, ConstraintSet.TOP, mViewBinding.quickShotTimeIndicator.getId(), ConstraintSet.BOTTOM);
        LayoutUtil.connectHorizontalChain(
                layoutParams, mViewBinding.guidelines.startGuideline.getId(), mViewBinding.guidelines.endGuideline.getId());
    }

    @Override
    public void updateFlexCamcorderIndicator(LayoutState layoutState) {
    }

    @Override
    public void updateQuickTakeButton(LayoutState layoutState) {
    }

    public QuickShotVideoLayoutUpdater(Context context, VideoViewBinding viewBinding, Supplier<AspectRatio> aspectRatioSupplier) {
        super(context, viewBinding, aspectRatioSupplier);
    }

    /**
     * The default margin holds for rotation 0 or any other value not handled below. At ±90 only a
     * 1:1 ratio changes it, and at 180 a 9:16 ratio gets its own value while every other ratio
     * gets the general reverse-portrait value. For example, rotation 90 with a 16:9 ratio keeps
     * the default.
     */
    private int getQuickShotTimeIndicatorTopMargin() {
        int margin = mResources.getDimensionPixelSize(R.dimen.quick_shot_recording_time_indicator_top_margin);
        int deviceRotation = Util.getDeviceOrientation(mContext);
        if (deviceRotation == -90 || deviceRotation == 90) {
            if (mAspectRatioSupplier.get() == AspectRatio.RATIO_1x1) {
                margin = mResources.getDimensionPixelSize(R.dimen.quick_shot_recording_time_indicator_top_margin_land_ratio_1_1);
            }
        } else if (deviceRotation == 180) {
            if (mAspectRatioSupplier.get() == AspectRatio.RATIO_9x16) {
                margin = mResources.getDimensionPixelSize(R.dimen.quick_shot_recording_time_indicator_top_margin_reverse_port_ratio_9_16);
            } else {
                margin = mResources.getDimensionPixelSize(R.dimen.quick_shot_recording_time_indicator_top_margin_reverse_port);
            }
        }
        return margin;
    }
}
