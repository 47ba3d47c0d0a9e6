/*
 * Sizes, places and rotates the intelligent-view buttons for fold devices, choosing dimensions by
 * LayoutState type: TABLET, FLEX_VERTICAL (split again by whether the fold is portrait) and a
 * default for every other type. updateCommonButton changes the view's RelativeLayout params in
 * place, first the size and then the position, applies them, and then starts the rotation. The
 * night-button area uses the same type split for its height and bottom margin and is chained to
 * the bottom anchor. The resolution supplier is read only for the tablet start margin.
 */
package com.sec.android.app.camera.shootingmode.photo.evnefen.layoutupdater;

import android.content.Context;
import android.util.Size;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.SizeFactory;

import binding.IntelligentViewBinding;

import java.util.function.Supplier;

public class FoldIntelligentLayoutUpdater extends AbstractIntelligentLayoutUpdater {
    /**
     * Read on each tablet position update, so the resolution current at that time decides whether
     * the extra portrait start margin applies.
     */
    private final Supplier<Resolution> mResolutionSupplier;

    public FoldIntelligentLayoutUpdater(Context context,
                                        IntelligentViewBinding viewBinding,
                                        Supplier<Resolution> resolutionSupplier) {
        super(context, viewBinding);
        mResolutionSupplier = resolutionSupplier;
    }

    @Override
    public void updateCommonButton(@NonNull LayoutState layoutState,
                                   @NonNull View view) {
        // The cast requires the view's parent to be a RelativeLayout. Both helpers change this one
        // params object, and nothing takes effect until setLayoutParams.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        updateCommonButtonSize(layoutState, layoutParams);
        updateCommonButtonPosition(layoutState, layoutParams);
        view.setLayoutParams(layoutParams);
        // Rotation comes after the params are applied and does not depend on the size or position
        // chosen above.
        startRotateAnimation(layoutState, view);
    }

    @Override
    public void updatePhotoNightButtonArea(@NonNull LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.photoNightButtonArea.getLayoutParams();
        // The area is chained to the bottom anchor; its height and bottom margin below use the
        // same three-way split as the common button size.
        LayoutUtil.connectVerticalChain(layoutParams, -1, mViewBinding.chainAnchors.bottom.getId());

        layoutParams.height = getPhotoNightButtonHeight(layoutState);
        layoutParams.bottomMargin = getPhotoNightButtonBottomMargin(layoutState);

        mViewBinding.photoNightButtonArea.setLayoutParams(layoutParams);
    }

    /**
     * TABLET and the default case return a square of one dimension. FLEX_VERTICAL uses the normal
     * side-button size in portrait and the flexible-vertical size otherwise, for both width and
     * height, so every result is square.
     */
    private Size getCommonButtonSize(@NonNull LayoutState layoutState) {
        switch (layoutState.getType()) {
            case TABLET:
                int standardTabletButtonSize = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size_tablet);
                return SizeFactory.create(standardTabletButtonSize, standardTabletButtonSize);
            case FLEX_VERTICAL:
                int flexVerticalPortraitButtonWidth = mResources.getDimensionPixelSize(FoldUtil.isPortrait(mContext)
                        ? R.dimen.shooting_mode_side_button_size
                        : R.dimen.shooting_mode_side_button_size_flexible_vertical);
                int flexVerticalPortraitButtonHeight = mResources.getDimensionPixelSize(FoldUtil.isPortrait(mContext)
                        ? R.dimen.shooting_mode_side_button_size
                        : R.dimen.shooting_mode_side_button_size_flexible_vertical);
                return SizeFactory.create(flexVerticalPortraitButtonWidth, flexVerticalPortraitButtonHeight);
            default:
                int buttonSize = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size);
                return SizeFactory.create(buttonSize, buttonSize);
        }
    }

    /**
     * In FLEX_VERTICAL a fold that is not portrait uses the flexible-vertical margin; TABLET and
     * every other type use fixed margins.
     */
    private int getPhotoNightButtonBottomMargin(@NonNull LayoutState layoutState) {
        switch (layoutState.getType()) {
            case TABLET:
                return mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_bottom_margin_tablet);
            case FLEX_VERTICAL:
                return mResources.getDimensionPixelSize(FoldUtil.isPortrait(mContext)
                        ? R.dimen.shooting_mode_side_button_bottom_margin
                        : R.dimen.shooting_mode_size_button_bottom_margin_flexible_vertical);
            default:
                return mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_bottom_margin);
        }
    }

    /**
     * Matches getCommonButtonSize case by case, so the night-button area is exactly as tall as a
     * common button is wide.
     */
    private int getPhotoNightButtonHeight(@NonNull LayoutState layoutState) {
        switch (layoutState.getType()) {
            case TABLET:
                return mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size_tablet);
            case FLEX_VERTICAL:
                return mResources.getDimensionPixelSize(FoldUtil.isPortrait(mContext)
                        ? R.dimen.shooting_mode_side_button_size
                        : R.dimen.shooting_mode_side_button_size_flexible_vertical);
            default:
                return mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size);
        }
    }

    private void startRotateAnimation(@NonNull LayoutState layoutState,
                                      @NonNull View view) {
        // A rotatable state resets the button to 0 degrees; otherwise the button rotates to the
        // current device orientation.
        if (layoutState.isRotatableState()) {
            AnimationUtil.rotationAnimation(view, 0.0F, 0, null);
        } else {
            AnimationUtil.rotationAnimation(view, Util.getDeviceOrientation(mContext));
        }
    }

    private void updateCommonButtonPosition(@NonNull LayoutState layoutState,
                                            @NonNull RelativeLayout.LayoutParams layoutParams) {
        // Margins are cleared first because the non-tablet branch sets only the end margin;
        // without this, a start margin left from a tablet layout would remain.
        LayoutUtil.clearMargins(layoutParams);

        // A tablet aligns the button to the parent start, or to the parent end when the fold is in
        // reverse landscape. The opposite rule is removed, so the two alignments are never set
        // together.
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            boolean isLandscapeReverse = FoldUtil.isLandscapeReverse(mContext);
            layoutParams.removeRule(isLandscapeReverse
                    ? RelativeLayout.ALIGN_PARENT_START
                    : RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(isLandscapeReverse
                    ? RelativeLayout.ALIGN_PARENT_END
                    : RelativeLayout.ALIGN_PARENT_START);

            int sceneDetectButtonSideMarginTablet = mResources.getDimensionPixelSize(R.dimen.scene_detect_button_side_margin_tablet);
            // The side margin goes on the aligned edge only: on the start edge normally, and on
            // the end edge (below) in reverse landscape.
            layoutParams.setMarginStart(isLandscapeReverse ? 0 : sceneDetectButtonSideMarginTablet);

            // Portrait at a normal resolution adds the offset to the start margin just set, so
            // this must run after the setMarginStart above. Example: a 24 px margin with a 10 px
            // offset gives 34 px.
            if (FoldUtil.isPortrait(mContext) && CameraResolution.isNormalResolution(mResolutionSupplier.get())) {
                int extraMarginStart = mResources.getDimensionPixelSize(R.dimen.scene_detect_button_start_margin_ratio_3_4_tablet_offset);
                layoutParams.setMarginStart(layoutParams.getMarginStart() + extraMarginStart);
            }
            layoutParams.setMarginEnd(isLandscapeReverse ? sceneDetectButtonSideMarginTablet : 0);
        } else {
            // Every non-tablet type aligns to the parent end. FLEX_VERTICAL in landscape uses its
            // own end margin, and every other case uses the standard side margin.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            int sceneDetectButtonEndMargin = mResources.getDimensionPixelSize(layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(mContext)
                    ? R.dimen.scene_detect_button_side_margin_flex_vertical_land
                    : R.dimen.scene_detect_button_side_margin);
            layoutParams.setMarginEnd(sceneDetectButtonEndMargin);
        }
    }

    private void updateCommonButtonSize(@NonNull LayoutState layoutState,
                                        @NonNull RelativeLayout.LayoutParams layoutParams) {
        // Only the params are written here; the caller applies them with setLayoutParams.
        Size buttonSize = getCommonButtonSize(layoutState);
        layoutParams.width = buttonSize.getWidth();
        layoutParams.height = buttonSize.getHeight();
    }
}
