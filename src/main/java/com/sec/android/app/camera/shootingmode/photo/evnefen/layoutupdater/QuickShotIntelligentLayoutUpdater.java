/*
 * Lays out the intelligent night button and its area for quick-shot mode, with behaviour split by
 * the SUPPORT_QUICK_SHOT_INTELLIGENT feature. With the feature on, the button aligns to the start
 * or end edge according to the shutter direction, the area spans the horizontal chain anchors, and
 * the margins depend on aspect ratio, orientation and whether an auto-zoom button is shown. With
 * the feature off, the button sits at the parent end with fixed dimension margins. Side margins
 * for three aspect ratios are read once into an EnumMap in the constructor; any other ratio falls
 * back to the full-ratio margin.
 */
package com.sec.android.app.camera.shootingmode.photo.evnefen.layoutupdater;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.SceneDetectButton;

import binding.IntelligentViewBinding;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class QuickShotIntelligentLayoutUpdater extends AbstractIntelligentLayoutUpdater {
    private final Supplier<Resolution> mResolutionSupplier;
    /**
     * When it reports true, the zoom indicator's size and spacing are added to the night-scene
     * bottom margin.
     */
    private final BooleanSupplier mAutoZoomButtonSupplier;
    /**
     * Each pair holds the portrait and landscape side margins in pixels for one aspect ratio.
     */
    private final Map<AspectRatio, Pair<Integer, Integer>> mNightSceneSideMarginMap = new EnumMap<>(AspectRatio.class);


    public QuickShotIntelligentLayoutUpdater(Context context,
                                             IntelligentViewBinding viewBinding,
                                             Supplier<Resolution> resolutionSupplier,
                                             BooleanSupplier autoZoomButtonSupplier) {
        super(context, viewBinding);
        mResolutionSupplier = resolutionSupplier;
        mAutoZoomButtonSupplier = autoZoomButtonSupplier;
        // Fills the side-margin table once; later layout passes only look values up in it.
        initializeNightSceneSideMarginMap();
    }

    @Override
    public void updatePhotoNightButton(@NonNull LayoutState layoutState) {
        SceneDetectButton photoNightButton = mViewBinding.photoNightButton;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoNightButton.getLayoutParams();

        int quickShotNightSceneItemSize = mResources.getDimensionPixelSize(R.dimen.quick_shot_night_scene_item_size);
        // Default end margin, kept only when the feature is off. getDimensionPixelOffset
        // truncates, whereas the size lookups above round.
        int margin = mResources.getDimensionPixelOffset(R.dimen.quick_shot_night_scene_margin_end);
        int buttonStartMargin = 0;

        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_INTELLIGENT)) {
            // Only a direction value of 1 counts as a right shutter; any other value puts the
            // button at the start edge.
            boolean isRightShutter = (layoutState.getQuickShotShutterDirection() == 1);

            // Removes the rule for the unused edge and adds the one in use: a right shutter gives
            // ALIGN_PARENT_END and any other direction gives ALIGN_PARENT_START, so only one
            // alignment remains.
            layoutParams.removeRule(isRightShutter ? RelativeLayout.ALIGN_PARENT_START : RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(!isRightShutter ? RelativeLayout.ALIGN_PARENT_START : RelativeLayout.ALIGN_PARENT_END);

            // The side margin goes on whichever edge the button is aligned to, and the other side
            // gets 0.
            margin = isRightShutter ? getSideMarginForNightScene() : 0;
            buttonStartMargin = isRightShutter ? 0 : getSideMarginForNightScene();
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }

        layoutParams.width = quickShotNightSceneItemSize;
        layoutParams.height = quickShotNightSceneItemSize;
        layoutParams.semSetMarginsRelative(buttonStartMargin,
                0,
                margin,
                0);

        // The button's own size is kept equal to the width and height written into its params.
        photoNightButton.setButtonSize(quickShotNightSceneItemSize);
        photoNightButton.setLayoutParams(layoutParams);
    }

    @Override
    public void updatePhotoNightButtonArea(@NonNull LayoutState layoutState) {
        View photoNightButtonArea = mViewBinding.photoNightButtonArea;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) photoNightButtonArea.getLayoutParams();
        // Constraints are cleared first so that connections from the other feature branch do not
        // remain; both branches reconnect horizontally below.
        LayoutUtil.clearAllConstraints(layoutParams);
        LayoutUtil.connectVerticalChain(layoutParams, -1, 0);

        layoutParams.height = mResources.getDimensionPixelSize(R.dimen.quick_shot_night_scene_item_size);
        // In ConstraintLayout a width of 0 means match-constraint, so the horizontal chain decides
        // the width.
        layoutParams.width = 0;

        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_SHOT_INTELLIGENT)) {
            LayoutUtil.connectHorizontalChain(layoutParams,
                    mViewBinding.chainAnchors.start.getId(),
                    mViewBinding.chainAnchors.end.getId());
            layoutParams.bottomMargin = getBottomMarginForNightScene();
        } else {
            LayoutUtil.connectHorizontalChain(layoutParams, 0, 0);
            layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.quick_shot_night_scene_margin_bottom);
        }

        photoNightButtonArea.setLayoutParams(layoutParams);
    }

    private int getBottomMarginForNightScene() {
        // Orientation 0 uses the portrait margin. Any other orientation uses the 1:1 landscape
        // margin when the fold is landscape and the resolution is square, and the generic margin
        // otherwise.
        int bottomMargin = (Util.getDeviceOrientation(mContext) == 0)
                ? mResources.getDimensionPixelSize(R.dimen.quick_shot_night_scene_margin_bottom_portrait)
                : ((FoldUtil.isLandscape(mContext) && CameraResolution.isSquareResolution(mResolutionSupplier.get()))
                ? mResources.getDimensionPixelSize(R.dimen.quick_shot_night_scene_margin_bottom_1_1_land)
                : mResources.getDimensionPixelSize(R.dimen.quick_shot_night_scene_margin_bottom_else));

        // Example: a 40 px base margin, a 48 px zoom button and an 8 px interval give 40 + 48 + 8
        // = 96 px.
        if (mAutoZoomButtonSupplier.getAsBoolean()) {
            int quickShotAutoZoomHeight = mResources.getDimensionPixelSize(R.dimen.quick_shot_zoom_indicator_button_size);
            int quickShotAutoMargin = mResources.getDimensionPixelSize(R.dimen.quick_shot_zoom_indicator_button_interval_margin);
            bottomMargin += quickShotAutoZoomHeight + quickShotAutoMargin;
        }
        return bottomMargin;
    }

    private int getSideMarginForNightScene() {
        // The supplier must return a resolution. Ratios not in the table (anything other than 4x3,
        // 16x9 or 1x1) use the full-ratio margin for both orientations.
        AspectRatio aspectRatio = mResolutionSupplier.get().getAspectRatio();
        Pair<Integer, Integer> sideMargin = Optional
                .ofNullable(mNightSceneSideMarginMap.get(aspectRatio))
                .orElseGet(() -> Pair.create(
                        mResources.getDimensionPixelSize(R.dimen.quick_shot_night_scene_margin_side_ratio_full),
                        mResources.getDimensionPixelSize(R.dimen.quick_shot_night_scene_margin_side_ratio_full)));

        // Portrait takes the first value of the pair; every other orientation takes the second.
        return FoldUtil.isPortrait(mContext) ? sideMargin.first : sideMargin.second;
    }

    /**
     * Each pair is ordered portrait then landscape, matching the first-or-second choice in
     * getSideMarginForNightScene.
     */
    private void initializeNightSceneSideMarginMap() {
        mNightSceneSideMarginMap.put(AspectRatio.RATIO_4x3, Pair.create(
                mResources.getDimensionPixelSize(R.dimen.quick_shot_night_scene_margin_side_ratio_4_3_portrait),
                mResources.getDimensionPixelSize(R.dimen.quick_shot_night_scene_margin_side_ratio_4_3_land)));
        mNightSceneSideMarginMap.put(AspectRatio.RATIO_16x9, Pair.create(
                mResources.getDimensionPixelSize(R.dimen.quick_shot_night_scene_margin_side_ratio_16_9_portrait),
                mResources.getDimensionPixelSize(R.dimen.quick_shot_night_scene_margin_side_ratio_16_9_land)));
        mNightSceneSideMarginMap.put(AspectRatio.RATIO_1x1, Pair.create(
                mResources.getDimensionPixelSize(R.dimen.quick_shot_night_scene_margin_side_ratio_1_1_portrait),
                mResources.getDimensionPixelSize(R.dimen.quick_shot_night_scene_margin_side_ratio_1_1_land)));
    }
}
