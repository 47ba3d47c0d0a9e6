/*
 * Computes and applies layout parameters for the quick shot key screen: the left button, the quick
 * setting handle and drawer, and the shooting mode shortcut area. The constructor reads a table of
 * left-button bottom margins from dimension resources once, keyed by aspect ratio and device
 * orientation. The left-button update later looks this table up using the resolution currently
 * returned by the supplier. onInitializeUpdaterMap registers the update methods against layout
 * keys, adding the left button and quick menu only when their features are supported and the
 * shooting mode shortcut always. Each update method edits a view's layout params from the binding
 * and sets them back so the view is laid out again.
 */
package com.sec.android.app.camera.layer.keyscreen.layoutupdater;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.KeyScreenViewBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class QuickShotKeyScreenLayoutUpdater extends BaseLayoutUpdater {
    private final KeyScreenViewBinding mViewBinding;
    private final Supplier<Resolution> mResolutionSupplier;
    /**
     * Aspect ratio to (device orientation to bottom margin in pixels), holding five ratios each
     * with keys 0, 180, 90 and -90; filled only by the constructor.
     */
    private final Map<AspectRatio, SparseIntArray> mLeftButtonBottomMarginMap = new HashMap<>();

    public QuickShotKeyScreenLayoutUpdater(Context context,
                                           KeyScreenViewBinding keyScreenViewBinding,
                                           Supplier<Resolution> resolutionSupplier) {
        super(context);
        mViewBinding = keyScreenViewBinding;
        mResolutionSupplier = resolutionSupplier;

        // Built once here, so dimension changes after construction are not picked up;
        // getLeftButtonMarginBottom relies on the RATIO_4x3 entry existing as its fallback.
        initializeLeftButtonBottomMarginMap();
    }

    /**
     * The left button view is sized to the larger touch area, while the table margin is measured
     * to the visible button, so half the size difference is subtracted. For example, a touch area
     * of 60px and a button of 40px give a padding of 10, and a table margin of 100 returns 90.
     */
    private int getLeftButtonMarginBottom() {
        int buttonToViewPadding = Math.round((mResources.getDimension(R.dimen.quick_shot_base_menu_side_button_touch_area_size) -
                mResources.getDimension(R.dimen.quick_shot_base_menu_left_button_size)) / 2f);

        // An aspect ratio with no entry falls back to the 4:3 margins.
        SparseIntArray sparseIntArray = mLeftButtonBottomMarginMap.getOrDefault(
                mResolutionSupplier.get().getAspectRatio(), mLeftButtonBottomMarginMap.get(AspectRatio.RATIO_4x3));
        // An orientation not among the four keys falls back to the portrait (0) value of the same
        // ratio.
        int buttonMarginBottom = sparseIntArray.get(Util.getDeviceOrientation(mContext), sparseIntArray.get(0));

        return buttonMarginBottom - buttonToViewPadding;
    }

    /**
     * One SparseIntArray is reused as scratch: each ratio is filled, a clone is stored, then it is
     * cleared for the next ratio. Only 9:16 has a distinct reverse-portrait value; the other
     * ratios use the same resource for 0 and 180, and every ratio shares one landscape value for
     * 90 and -90.
     */
    private void initializeLeftButtonBottomMarginMap() {
        // Keyed by device orientation: 0, 180, 90 and -90
        SparseIntArray sparseIntArray = new SparseIntArray(4);

        sparseIntArray.put(0, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_4_3));
        sparseIntArray.put(180, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_4_3));
        sparseIntArray.put(90, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_4_3_landscape));
        sparseIntArray.put(-90, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_4_3_landscape));

        // The clone is required because this same array is cleared and refilled below; storing it
        // directly would leave every ratio pointing at one array holding the last values written.
        mLeftButtonBottomMarginMap.put(AspectRatio.RATIO_4x3, sparseIntArray.clone());
        sparseIntArray.clear();

        sparseIntArray.put(0, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_16_9));
        sparseIntArray.put(180, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_16_9));
        sparseIntArray.put(90, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_16_9_landscape));
        sparseIntArray.put(-90, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_16_9_landscape));

        mLeftButtonBottomMarginMap.put(AspectRatio.RATIO_16x9, sparseIntArray.clone());
        sparseIntArray.clear();

        sparseIntArray.put(0, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_1_1));
        sparseIntArray.put(180, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_1_1));
        sparseIntArray.put(90, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_1_1_landscape));
        sparseIntArray.put(-90, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_1_1_landscape));

        mLeftButtonBottomMarginMap.put(AspectRatio.RATIO_1x1, sparseIntArray.clone());
        sparseIntArray.clear();

        sparseIntArray.put(0, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_full));
        sparseIntArray.put(180, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_full));
        sparseIntArray.put(90, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_full_landscape));
        sparseIntArray.put(-90, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_full_landscape));

        // RATIO_1x1DOT03 takes the margins from the resources named full.
        mLeftButtonBottomMarginMap.put(AspectRatio.RATIO_1x1DOT03, sparseIntArray.clone());
        sparseIntArray.clear();

        sparseIntArray.put(0, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_9_16));
        sparseIntArray.put(180, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_9_16_reverse_portrait));
        sparseIntArray.put(90, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_9_16_landscape));
        sparseIntArray.put(-90, mResources.getDimensionPixelSize(
                R.dimen.quick_shot_base_menu_left_button_bottom_margin_ratio_9_16_landscape));

        mLeftButtonBottomMarginMap.put(AspectRatio.RATIO_9x16, sparseIntArray.clone());
    }

    /**
     * Constraints and margins are cleared first so none from an earlier layout survive, then the
     * button is centred horizontally between the parent edges and its bottom pinned to the parent
     * bottom.
     */
    private void updateLeftButtonView(LayoutState layoutState) {
        ConstraintLayout.LayoutParams parameters = (ConstraintLayout.LayoutParams) mViewBinding.baseMenu.leftButton.getLayoutParams();

        LayoutUtil.clearAllConstraints(parameters);
        LayoutUtil.clearMargins(parameters);
        LayoutUtil.connectHorizontalChain(parameters, ConstraintLayout.LayoutParams.PARENT_ID,
                ConstraintLayout.LayoutParams.PARENT_ID);
        LayoutUtil.connectVerticalChain(parameters, ConstraintLayout.LayoutParams.UNSET,
                ConstraintLayout.LayoutParams.PARENT_ID);

        // The size comes from the touch area and is truncated by the int cast, while
        // getLeftButtonMarginBottom rounds the halved difference, so the two can differ by a
        // pixel.
        parameters.width = (int) mResources.getDimension(R.dimen.quick_shot_base_menu_side_button_touch_area_size);
        parameters.height = (int) mResources.getDimension(R.dimen.quick_shot_base_menu_side_button_touch_area_size);
        // Set after clearMargins above, so this is the only margin left on the button.
        parameters.bottomMargin = getLeftButtonMarginBottom();

        mViewBinding.baseMenu.leftButton.setLayoutParams(parameters);
    }

    /**
     * The handle is centred between the two guides with its bottom on the top of
     * handleBottomAnchor, and is lifted by a bottom margin only for portrait-wide resolutions held
     * at 0 or 180. The drawer hangs from drawerTopAnchor with an orientation-dependent top margin
     * and is shifted sideways for square and super-wide resolutions.
     */
    private void updateQuickSettingMenu(LayoutState layoutState) {
        ConstraintLayout.LayoutParams parameters = (ConstraintLayout.LayoutParams) mViewBinding.quickSettingHandle.getLayoutParams();

        LayoutUtil.connectHorizontalChain(parameters, mViewBinding.handleGuide.startGuide.getId(), mViewBinding.handleGuide.endGuide.getId());
        LayoutUtil.connectConstraint(parameters, ConstraintLayout.LayoutParams.BOTTOM, mViewBinding.handleBottomAnchor.getId(),
                ConstraintLayout.LayoutParams.TOP);

        Resolution resolution = mResolutionSupplier.get();
        int handlePadding;
        // Landscape orientations, and every non-portrait-wide resolution, get a zero margin, which
        // also clears a margin set by an earlier call.
        if (CameraResolution.isPortraitWideResolution(resolution)) {
            if (Util.getDeviceOrientation(mContext) == 0) {
                handlePadding = mResources.getDimensionPixelSize(R.dimen.quick_shot_quick_setting_portrait_transition_y);
            } else if (Util.getDeviceOrientation(mContext) == 180) {
                handlePadding = mResources.getDimensionPixelSize(R.dimen.quick_shot_quick_setting_reverse_portrait_transition_y);
            } else {
                handlePadding = 0;
            }
        } else {
            handlePadding = 0;
        }

        ConstraintLayout.LayoutParams quickSettingHandleLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.quickSettingHandle.getLayoutParams();
        quickSettingHandleLayoutParams.bottomMargin = handlePadding;
        mViewBinding.quickSettingHandle.setLayoutParams(quickSettingHandleLayoutParams);

        ConstraintLayout.LayoutParams parametersFrameLayout = (ConstraintLayout.LayoutParams) mViewBinding.quickSettingDrawer.getLayoutParams();
        LayoutUtil.connectVerticalChain(
                parametersFrameLayout, mViewBinding.drawerTopAnchor.getId(), ConstraintLayout.LayoutParams.UNSET);

        // For square or super-wide resolutions the drawer is shifted by half the size difference
        // between the left button and the drawer button, to the left when the shutter direction is
        // 1 and to the right otherwise. For example, sizes of 48 and 40 give -4 or 4; any other
        // resolution gets 0.
        float translationSize = (CameraResolution.isSquareResolution(resolution)
                || CameraResolution.isSuperWideResolution(resolution))
                ? layoutState.getQuickShotShutterDirection() == 1
                ? (mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_left_button_size)
                - mResources.getDimensionPixelSize(R.dimen.quick_shot_quick_setting_drawer_button_size)) / -2f
                : (mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_left_button_size)
                - mResources.getDimensionPixelSize(R.dimen.quick_shot_quick_setting_drawer_button_size)) / 2f
                : 0;

        int topMargin;
        // Landscape uses a separate margin for 1:1, reverse portrait uses a separate margin for
        // portrait-wide, and any other orientation value gets 0.
        switch (Util.getDeviceOrientation(mContext)) {
            case -90:
            case 90:
                topMargin = CameraResolution.isSquareResolution(resolution)
                        ? mResources.getDimensionPixelSize(R.dimen.quick_shot_quick_setting_drawer_top_margin_land_1_1)
                        : mResources.getDimensionPixelSize(R.dimen.quick_shot_quick_setting_drawer_top_margin_land);
                break;

            case 0 /* PORTRAIT */:
                topMargin = mResources.getDimensionPixelSize(R.dimen.quick_shot_quick_setting_drawer_top_margin_portrait);
                break;

            case 180 /* REVERSE_PORTRAIT */:
                topMargin = CameraResolution.isPortraitWideResolution(resolution)
                        ? mResources.getDimensionPixelSize(R.dimen.quick_shot_quick_setting_drawer_top_margin_reverse_portrait_9_16)
                        : mResources.getDimensionPixelSize(R.dimen.quick_shot_quick_setting_drawer_top_margin_reverse_portrait);
                break;

            default:
                topMargin = 0;
                break;
        }

        parametersFrameLayout.topMargin = topMargin;
        // Applied as a view translation rather than a margin, so the drawer's constraints and
        // measured position stay unchanged.
        mViewBinding.quickSettingDrawer.setTranslationX(translationSize);
        mViewBinding.quickSettingDrawer.setLayoutParams(parametersFrameLayout);
    }

    /**
     * With the gallery feature, the margins and dot-indicator values are reset to portrait
     * defaults on every call and then overridden for landscape. Without it, all constraints are
     * cleared and the layout is centred vertically in the parent.
     */
    private void updateShootingModeShortcut(LayoutState layoutState) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_GALLERY)) {
            boolean isLandscape = FoldUtil.isLandscape(mContext);
            FrameLayout.LayoutParams shootingModeDotIndicatorLayoutParams = (FrameLayout.LayoutParams) mViewBinding.shootingModeDotIndicator.getLayoutParams();
            ConstraintLayout.LayoutParams shootingModeLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.shootingModeLayout.getLayoutParams();
            // Reused below as a side margin in landscape, so the mode list keeps the same distance
            // from the screen edge that the preview keeps at the bottom.
            int previewBottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.quick_shot_preview_bottom_margin);
            int paddingHorizontal = mContext.getResources().getDimensionPixelSize(R.dimen.quick_shot_shooting_mode_list_padding_horizontal);

            shootingModeDotIndicatorLayoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.quick_shot_shooting_mode_dot_indicator_margin_bottom);
            // Both side margins are zeroed first so a switch between landscape and reverse
            // landscape does not keep the margin from the previous side.
            shootingModeLayoutParams.rightMargin = 0;
            shootingModeLayoutParams.leftMargin = 0;
            shootingModeDotIndicatorLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;

            if (isLandscape) {
                paddingHorizontal = mContext.getResources()
                        .getDimensionPixelSize(R.dimen.quick_shot_shooting_mode_list_land_padding_horizontal);
                // Only 1:1 in landscape changes the dot indicator's bottom margin; other ratios
                // keep the default set above.
                if (mResolutionSupplier.get().getAspectRatio() == AspectRatio.RATIO_1x1) {
                    shootingModeDotIndicatorLayoutParams.bottomMargin = mResources.getDimensionPixelSize(
                            R.dimen.quick_shot_shooting_mode_dot_indicator_land_1by1_margin_bottom);
                }

                // The margin goes on the left in reverse landscape and on the right in normal
                // landscape.
                if (FoldUtil.isLandscapeReverse(mContext)) {
                    shootingModeLayoutParams.leftMargin = previewBottomMargin;
                } else {
                    shootingModeLayoutParams.rightMargin = previewBottomMargin;
                }
            }

            // Relative padding applies the value to start and end, so it follows the layout
            // direction.
            mViewBinding.shootingModeList.setPaddingRelative(paddingHorizontal, 0, paddingHorizontal, 0);
            mViewBinding.shootingModeDotIndicator.setLayoutParams(shootingModeDotIndicatorLayoutParams);
            mViewBinding.shootingModeLayout.setLayoutParams(shootingModeLayoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.shootingModeLayout.getLayoutParams();
            LayoutUtil.clearAllConstraints(layoutParams);
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
            mViewBinding.shootingModeLayout.setLayoutParams(layoutParams);
        }
    }

    // region LayoutUpdater
    @Override
    public void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterMap) {
        // When a feature is unsupported its key gets no entry from this class, so nothing here
        // updates that view.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_GALLERY)) {
            updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_LEFT_BUTTON_VIEW, this::updateLeftButtonView);
        }
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_QUICK_SHOT_QUICK_SETTING)) {
            updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_QUICK_MENU, this::updateQuickSettingMenu);
        }
        // Registered unconditionally because updateShootingModeShortcut checks the gallery feature
        // itself and handles both cases.
        updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_SHOOTING_MODE_SHORTCUT_AREA, this::updateShootingModeShortcut);
    }
    // endregion
}
