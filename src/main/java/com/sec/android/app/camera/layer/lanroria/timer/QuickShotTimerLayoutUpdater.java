/*
 * Positions the quick-shot timer number and the interval progress dot. The number is placed by
 * ConstraintLayout params and is also resized square from a dimension resource. The constructor
 * fills two lookup tables, mapping aspect ratio and device orientation to pixel margins, that
 * updateTimerNumber reads through getMargin. initializeTimerNumber sets the base layout: it runs
 * from onInitialized and again whenever updateTimerNumber sees no quick-shot shutter direction.
 * With quick-shot quick setting unsupported, updateTimerNumber does nothing, so the layout from
 * onInitialized stays in place.
 */
package com.sec.android.app.camera.layer.lanroria.timer;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;

import binding.LayerViewBinding;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class QuickShotTimerLayoutUpdater extends AbstractTimerLayoutUpdater {

    /**
     * Maps aspect ratio to a SparseIntArray keyed by device orientation in degrees (0, 180, 90,
     * -90), holding bottom margins in pixels. It is filled once in the constructor and then only
     * read.
     */
    private final Map<AspectRatio, SparseIntArray> mMarginBottomMapForEnabledShutter = new HashMap<>();
    private final Map<AspectRatio, SparseIntArray> mMarginEndMapForEnabledShutter = new HashMap<>();

    public QuickShotTimerLayoutUpdater(@NonNull Context context,
                                @NonNull LayerViewBinding binding,
                                @NonNull Supplier<Resolution> currentSensorResolutionSupplier) {
        super(context, binding, currentSensorResolutionSupplier);
        initializeMarginBottomMapForEnabledShutter();
        initializeMarginEndMapForEnabledShutter();
    }

    /**
     * Looks up the current aspect ratio, falling back to the 4:3 table for any ratio not stored.
     * Within that table it looks up the device orientation, falling back to the value stored for
     * 0. For example, an unmapped ratio with orientation 90 yields the 4:3 landscape entry, and an
     * orientation that is not a key yields the portrait value.
     */
    private int getMargin(@NonNull Map<AspectRatio, SparseIntArray> margins) {
        SparseIntArray marginsForCurrentAspectRatio = margins.getOrDefault(getCurrentAspectRatio(), margins.get(AspectRatio.RATIO_4x3));
        return marginsForCurrentAspectRatio.get(Util.getDeviceOrientation(mContext), marginsForCurrentAspectRatio.get(0));
    }

    private View getPreviewEndGuideline() {
        return getViewBinding().previewEndGuideline;
    }

    /**
     * A single SparseIntArray is refilled and cloned for each ratio. Without clone() every map
     * entry would share one array and end up holding the last ratio's values, and rewriting all
     * four keys each time keeps stale values from being carried over. Square ratios use a separate
     * landscape resource only for 90 and keep the base value for -90.
     */
    private void initializeMarginBottomMapForEnabledShutter() {
        SparseIntArray marginBottoms = new SparseIntArray(4);

        marginBottoms.put(0, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_bottom));
        marginBottoms.put(180, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_bottom));
        marginBottoms.put(90, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_bottom_landscape_5));
        marginBottoms.put(-90, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_bottom_landscape_5));
        mMarginBottomMapForEnabledShutter.put(AspectRatio.RATIO_4x3, marginBottoms.clone());

        marginBottoms.put(0, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_bottom));
        marginBottoms.put(180, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_bottom));
        marginBottoms.put(90, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_bottom_landscape_5));
        marginBottoms.put(-90, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_bottom_landscape_5));
        mMarginBottomMapForEnabledShutter.put(AspectRatio.RATIO_16x9, marginBottoms.clone());

        marginBottoms.put(0, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_bottom));
        marginBottoms.put(180, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_bottom));
        marginBottoms.put(90, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_bottom_landscape_18));
        marginBottoms.put(-90, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_bottom));
        mMarginBottomMapForEnabledShutter.put(AspectRatio.RATIO_1x1, marginBottoms.clone());

        marginBottoms.put(0, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_bottom));
        marginBottoms.put(180, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_bottom));
        marginBottoms.put(90, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_bottom_landscape_18));
        marginBottoms.put(-90, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_bottom));
        mMarginBottomMapForEnabledShutter.put(AspectRatio.RATIO_1x1DOT03, marginBottoms.clone());
    }

    /**
     * Built the same way as the bottom table. Only 4:3 at orientation 90 differs from the shared
     * end margin.
     */
    private void initializeMarginEndMapForEnabledShutter() {
        SparseIntArray marginEnds = new SparseIntArray(4);

        marginEnds.put(0, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_end));
        marginEnds.put(180, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_end));
        marginEnds.put(90, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_end_ratio_4_3_landscape));
        marginEnds.put(-90, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_end));
        mMarginEndMapForEnabledShutter.put(AspectRatio.RATIO_4x3, marginEnds.clone());

        marginEnds.put(0, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_end));
        marginEnds.put(180, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_end));
        marginEnds.put(90, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_end));
        marginEnds.put(-90, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_end));
        mMarginEndMapForEnabledShutter.put(AspectRatio.RATIO_16x9, marginEnds.clone());

        marginEnds.put(0, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_end));
        marginEnds.put(180, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_end));
        marginEnds.put(90, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_end));
        marginEnds.put(-90, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_end));
        mMarginEndMapForEnabledShutter.put(AspectRatio.RATIO_1x1, marginEnds.clone());

        marginEnds.put(0, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_end));
        marginEnds.put(180, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_end));
        marginEnds.put(90, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_end));
        marginEnds.put(-90, mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_end));
        mMarginEndMapForEnabledShutter.put(AspectRatio.RATIO_1x1DOT03, marginEnds.clone());
    }

    /**
     * Clears every constraint and margin before rebuilding, so this can run again over a layout
     * already changed by updateTimerNumber. With quick setting, the number's end is tied to the
     * preview end guideline and its bottom to the progress-wheel guideline. Without it, the number
     * is pinned to the parent's end and centred vertically.
     */
    private void initializeTimerNumber() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getTimerNumber().getLayoutParams();
        LayoutUtil.clearAllConstraints(layoutParams);
        LayoutUtil.clearMargins(layoutParams);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, getPreviewEndGuideline().getId());
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, getProgressWheelGuideline().getId());
            layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_bottom);
        } else {
            LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.PARENT_ID);
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
        }

        layoutParams.setMarginEnd(mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_margin_end));
        layoutParams.verticalBias = 0.5f;

        getTimerNumber().setLayoutParams(layoutParams);
        
        // Each child of the timer number is sized to the same square dimension. updateTimerNumber
        // does not touch children, so this size persists across later updates.
        int timerNumberSize = mResources.getDimensionPixelSize(R.dimen.quick_shot_timer_number_size);
        for (int i = 0, childCount = getTimerNumber().getChildCount(); i < childCount; ++i) {
            View child = getTimerNumber().getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();

            params.width = timerNumberSize;
            params.height = timerNumberSize;

            child.setLayoutParams(params);
        }
    }

    @Override
    public void onInitialized() {
        initializeTimerNumber();
    }

    /**
     * Only the top margin changes here, and the layout state is ignored. The dot's other
     * constraints and margins are left as they already were.
     */
    @Override
    public void updateTimerIntervalProgressDot(@NonNull LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getTimerIntervalProgressDot().getLayoutParams();
        layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.timer_interval_progress_dot_side_margin);
        getTimerIntervalProgressDot().setLayoutParams(layoutParams);
    }

    @Override
    public void updateTimerNumber(@NonNull LayoutState layoutState) {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            return;
        }

        // A direction of -1 restores the base layout from initializeTimerNumber instead of the
        // shutter-relative placement.
        if (layoutState.getQuickShotShutterDirection() == -1) {
            initializeTimerNumber();
            return;
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getTimerNumber().getLayoutParams();
        LayoutUtil.clearAllConstraints(layoutParams);
        LayoutUtil.clearMargins(layoutParams);

        // The bottom is tied to the progress-wheel guideline and the top is unset, so the bottom
        // margin from the table sets the height above it.
        LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, getProgressWheelGuideline().getId());

        // In landscape 16:9 the end is tied to the parent rather than the preview end guideline.
        if (FoldUtil.isLandscape(mContext) && getCurrentAspectRatio() == AspectRatio.RATIO_16x9) {
            LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.PARENT_ID);
        } else {
            LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, getPreviewEndGuideline().getId());
        }

        layoutParams.bottomMargin = getMargin(mMarginBottomMapForEnabledShutter);
        layoutParams.setMarginEnd(getMargin(mMarginEndMapForEnabledShutter));
        layoutParams.verticalBias = 0.5f;

        getTimerNumber().setLayoutParams(layoutParams);
    }
}
