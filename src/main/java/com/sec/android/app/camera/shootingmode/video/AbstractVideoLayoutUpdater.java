/*
 * Shared base for video layout updaters. It stores the view binding and an aspect ratio supplier,
 * registers the video update methods in the updater map, and offers two helpers for placing the
 * recording progress bar. Subclasses implement the per-view updates, but the registration is
 * final, so the set of keys is fixed here. The quick shot time indicator key is added only on
 * non-fold devices with the large cover screen feature enabled, so its handler may never be
 * reached.
 */
package com.sec.android.app.camera.shootingmode.video;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.VideoViewBinding;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

public abstract class AbstractVideoLayoutUpdater extends BaseLayoutUpdater {
    protected final VideoViewBinding mViewBinding;
    protected final Supplier<AspectRatio> mAspectRatioSupplier;

    public AbstractVideoLayoutUpdater(Context context,
                                      VideoViewBinding viewBinding,
                                      Supplier<AspectRatio> aspectRatioSupplier) {
        super(context);

        mViewBinding = viewBinding;
        mAspectRatioSupplier = aspectRatioSupplier;

        // Called last, so the binding and supplier are already set for anything it runs.
        initializeUpdater();
    }

    /**
     * Default progress bar placement, centred horizontally between the preview start and end
     * guidelines.
     */
    public void applyDefaultRecordingProgressBarConstraint(ConstraintLayout.LayoutParams layoutParams) {
        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuidelines.startGuideline.getId(), mViewBinding.previewGuidelines.endGuideline.getId());

        // Top below the anchor view, bottom left unset
        LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.progressBarTopAnchor.getId(), ConstraintLayout.LayoutParams.BOTTOM,
                ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.BOTTOM);
    }

    /**
     * Horizontal shift for the bar in landscape: half the width between the preview guidelines
     * left after removing the bar's measured height, minus the anchor's measured height. Example:
     * guidelines at x 0 and 1000, bar height 40 and anchor height 20 give (1000 - 40) / 2 - 20 =
     * 460. That is returned as 460 for landscape forward and -460 otherwise. Measured sizes are 0
     * before the first measure pass, which changes the result.
     */
    public float getRecordingProgressBarOffsetX() {
        float offsetX = (mViewBinding.previewGuidelines.endGuideline.getX() - mViewBinding.previewGuidelines.startGuideline.getX()
                - mViewBinding.recordingProgressBar.getMeasuredHeight()) / 2
                - mViewBinding.progressBarTopAnchor.getMeasuredHeight();
        return FoldUtil.isLandscapeForward(mContext) ? offsetX : -offsetX;
    }

    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterMap) {
        // Each key maps to one method reference taking the LayoutState; a later put for the same
        // key would replace the earlier handler.
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_VIDEO_FOCUS_ENHANCER_BUTTON, this::updateBriteLioButton);
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_VIDEO_RECORDING_PROGRESS_BAR, this::updateRecordingProgressBar);
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_VIDEO_QUICK_TAKE_BUTTON, this::updateQuickTakeButton);
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_VIDEO_FLEX_CAMCORDER_INDICATOR, this::updateFlexCamcorderIndicator);

        // Only this key is conditional; on fold devices or without the feature,
        // updateQuickShotTimeIndicator is never registered.
        if (!FoldUtil.isDeviceTypeFold() && FeatureChecker.isEnabled(CameraFeature.SUPPORT_LARGE_COVER_SCREEN)) {
            updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_VIDEO_QUICK_SHOT_TIME_INDICATOR, this::updateQuickShotTimeIndicator);
        }
    }

    public abstract void updateRecordingProgressBar(LayoutState layoutState);

    public abstract void updateQuickTakeButton(LayoutState layoutState);

    /**
     * Unlike its siblings it has an empty default body, so subclasses need not override it.
     */
    public void updateBriteLioButton(LayoutState layoutState) { }

    public abstract void updateFlexCamcorderIndicator(LayoutState layoutState);

    public abstract void updateQuickShotTimeIndicator(LayoutState layoutState);
}
