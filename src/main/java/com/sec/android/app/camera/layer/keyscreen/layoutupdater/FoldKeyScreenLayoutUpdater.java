/*
 * Sizes and anchors the camera key-screen views for a foldable device. It picks dimension
 * resources and constraint anchors by the LayoutState type and, in places, by whether the device
 * is in portrait, forward landscape or reverse landscape. Most update methods read a view's
 * current layout params from the shared binding, rewire its ConstraintLayout connections through
 * LayoutUtil, set sizes and margins, and write the params back so the view lays out again. The
 * only state kept between calls is the last indicator orientation offset, which updateIndicators
 * stores so it can take it back out on a later call. Live inputs such as the center button state,
 * the quick setting view and the indicator orientation data come from suppliers that are read when
 * each method runs.
 */
package com.sec.android.app.camera.layer.keyscreen.layoutupdater;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager.BottomButtonSizeType;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager.CenterButtonState;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.LayoutState.Type;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

import indicator.IndicatorOrientationData;

import binding.KeyScreenBinding;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Each update method takes the current LayoutState and reworks one group of views for it. The
 * types TABLET, CAPTURE_VIEW, FLEX_VERTICAL, FLEX_HORIZONTAL and PHONE are handled explicitly in
 * some methods, and other types fall to a default branch or are left unchanged.
 */
public class FoldKeyScreenLayoutUpdater extends AbstractKeyScreenLayoutUpdater {

    // Suppliers
    private final Supplier<ZoomManager> mZoomManagerSupplier;
    /**
     * The suppliers are read on every call, not cached in the constructor, so each layout pass
     * sees the view and state that are current at that moment.
     */
    private final Supplier<QuickSettingView> mQuickSettingViewSupplier;
    private final Supplier<IndicatorOrientationData> mIndicatorOrientationDataSupplier;
    private final Supplier<CenterButtonState> mCenterButtonStateSupplier;

    // Orientation offset last added to the indicator margins
    private int mIndicatorOffsetX = 0;
    /**
     * In updateIndicators, X is subtracted from the end margin and Y is added to the top margin.
     * The default branch adds X back and subtracts Y so the offset is not applied twice.
     */
    private int mIndicatorOffsetY = 0;

    /**
     * The context, binding, mode-list and setting-view visibility checks and the bottom button
     * size supplier go to the base class. This class keeps only the suppliers that its own update
     * methods read.
     */
    public FoldKeyScreenLayoutUpdater(@NonNull Context context,
                                      @NonNull KeyScreenBinding viewBinding,
                                      @NonNull BooleanSupplier isModeListVisible,
                                      @NonNull Supplier<ZoomManager> zoomManagerSupplier,
                                      @NonNull Supplier<QuickSettingView> quickSettingViewSupplier,
                                      @NonNull Supplier<CenterButtonState> centerButtonStateSupplier,
                                      @NonNull Supplier<BottomButtonSizeType> bottomButtonSizeTypeSupplier,
                                      @NonNull Supplier<IndicatorOrientationData> indicatorOrientationDataSupplier,
                                      @NonNull BooleanSupplier isSettingViewVisible) {
        super(context, viewBinding, isModeListVisible, bottomButtonSizeTypeSupplier, isSettingViewVisible);
        this.mZoomManagerSupplier = zoomManagerSupplier;
        this.mQuickSettingViewSupplier = quickSettingViewSupplier;
        this.mCenterButtonStateSupplier = centerButtonStateSupplier;
        this.mIndicatorOrientationDataSupplier = indicatorOrientationDataSupplier;
    }

    /**
     * Turns off CHANGING transitions on the button's container, so a button moves straight to its
     * new position when its params are replaced instead of animating there.
     */
    private void disableButtonMoveAnimation(@NonNull ConstraintLayout layout) {
        LayoutTransition transition = layout.getLayoutTransition();
        transition.disableTransitionType(LayoutTransition.CHANGING);
    }

    private QuickSettingView getQuickSettingView() {
        return mQuickSettingViewSupplier.get();
    }

    private ZoomManager getZoomManager() {
        return mZoomManagerSupplier.get();
    }

    /**
     * Moves the guideline that bounds the bottom of the shortcut area when the type is PHONE. The
     * guideline percent is read from the 16:9 phone preview guideline for the edge that faces the
     * menu in the current orientation.
     */
    private void updateShootingModeListGuideline() {

        // Portrait uses the BOTTOM guideline and forward landscape uses RIGHT. Reverse landscape
        // mirrors LEFT, so a LEFT value of 0.2 gives 1 - 0.2 = 0.8.
        float landscapeGuidePercent = FoldUtil.isPortrait(mContext) ? (PreviewGuideline.BOTTOM.getValue(mContext, Type.PHONE, false, AspectRatio.RATIO_16x9))
                : FoldUtil.isLandscapeForward(mContext) ? (PreviewGuideline.RIGHT.getValue(mContext, Type.PHONE, false, AspectRatio.RATIO_16x9))
                : 1 - (PreviewGuideline.LEFT.getValue(mContext, Type.PHONE, false, AspectRatio.RATIO_16x9));

        LayoutUtil.setGuidelinePercent(mViewBinding.shootingModeListGuideline, landscapeGuidePercent);
    }

    @Override
    public void updateCaptureViewButton(LayoutState layoutState) {
        // TABLET and CAPTURE_VIEW each use their own touch size and margins. Every other type
        // reuses the tablet touch size with zero top and start margins.
        int width, height, topMargin, startMargin;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewBinding.optionalButtons.captureViewButton.getLayoutParams();
        switch (layoutState.getType()) {
            case TABLET:
                width = mResources.getDimensionPixelSize(R.dimen.left_optional_button_touch_width_tablet);
                height = mResources.getDimensionPixelSize(R.dimen.left_optional_button_touch_height_tablet);
                topMargin = mResources.getDimensionPixelSize(R.dimen.optional_button_top_margin);
                startMargin = mResources.getDimensionPixelSize(R.dimen.left_optional_button_start_margin);
                break;
            case CAPTURE_VIEW:
                width = mResources.getDimensionPixelSize(R.dimen.left_optional_button_touch_width_capture_view);
                height = mResources.getDimensionPixelSize(R.dimen.left_optional_button_touch_height_capture_view);
                topMargin = mResources.getDimensionPixelSize(R.dimen.optional_button_top_margin_capture_view);
                startMargin = mResources.getDimensionPixelSize(R.dimen.left_optional_button_start_margin_capture_view);
                break;
            default:
                width = mResources.getDimensionPixelSize(R.dimen.left_optional_button_touch_width_tablet);
                height = mResources.getDimensionPixelSize(R.dimen.left_optional_button_touch_height_tablet);
                topMargin = 0;
                startMargin = 0;
                break;
        }
        // Only the start and top margins carry values here; the end and bottom margins are always
        // reset to 0.
        layoutParams.semSetMarginsRelative(startMargin, topMargin, 0, 0);
        // Minimum width and height enlarge the touch area without fixing the view size.
        mViewBinding.optionalButtons.captureViewButton.setMinWidth(width);
        mViewBinding.optionalButtons.captureViewButton.setMinHeight(height);
        mViewBinding.optionalButtons.captureViewButton.setLayoutParams(layoutParams);
        // The params are applied first, and then the button refreshes its own content for the new
        // layout state.
        mViewBinding.optionalButtons.captureViewButton.updateLayout(layoutState);
    }

    @Override
    public void updateIndicators(LayoutState layoutState) {
        // Constraints and margins are rebuilt in place on the existing params, so connections that
        // are not cleared here stay in effect.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.indicatorGroup.getLayoutParams();
        // START and RIGHT are cleared so that only the TOP and END connections set below position
        // the group horizontally.
        LayoutUtil.clearConstraint(layoutParams, ConstraintSet.START);
        LayoutUtil.clearConstraint(layoutParams, ConstraintSet.RIGHT);
        switch (layoutState.getType()) {
            case TABLET:
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.indicator_group_top_margin_tablet);
                // Reverse landscape gets a different end margin on tablets.
                if (FoldUtil.isLandscapeReverse(mContext)) {
                    layoutParams.setMarginEnd(mResources.getDimensionPixelSize(R.dimen.indicator_group_right_margin_tablet_reverse_land));
                } else {
                    layoutParams.setMarginEnd(mResources.getDimensionPixelSize(R.dimen.indicator_group_right_margin_tablet));
                }
                break;
            // CAPTURE_VIEW and FLEX_VERTICAL share one branch. In portrait the top is anchored to
            // the indicator top anchor; otherwise it is anchored to the top of the preview.
            case CAPTURE_VIEW:
            case FLEX_VERTICAL:
                if (FoldUtil.isPortrait(mContext)) {
                    LayoutUtil.connectConstraint(layoutParams, ConstraintSet.TOP, mViewBinding.indicatorTopAnchor.getId(), ConstraintSet.TOP);
                } else {
                    LayoutUtil.connectConstraint(layoutParams, ConstraintSet.TOP, mViewBinding.previewAnchors.previewTop.getId(), ConstraintSet.TOP);
                }
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.END, mViewBinding.previewAnchors.previewEnd.getId(), ConstraintSet.END);
                layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.indicator_group_top_margin);
                layoutParams.setMarginEnd(mResources.getDimensionPixelSize(R.dimen.indicator_group_right_margin));
                break;
            case PHONE:
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.TOP, mViewBinding.indicatorTopAnchor.getId(), ConstraintSet.TOP);
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.END, mViewBinding.previewAnchors.previewEnd.getId(), ConstraintSet.END);
                layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.indicator_group_top_margin);
                layoutParams.setMarginEnd(mResources.getDimensionPixelSize(R.dimen.indicator_group_right_margin));
                break;
            // Covers FLEX_HORIZONTAL and any other type. Constraints are kept and the margins are
            // not reloaded, so the offset added last time is reversed first. For example, with a
            // base top margin of 30 and a stored Y of 20, the margin reads 50 and returns to 30
            // before the new offset is added.
            default:
                layoutParams.topMargin -= mIndicatorOffsetY;
                layoutParams.setMarginEnd(layoutParams.getMarginEnd() + mIndicatorOffsetX);
                break;
        }
        // The offset depends on the current device orientation. first is a horizontal shift taken
        // off the end margin and second is a vertical shift added to the top margin.
        Pair<Integer, Integer> offset = mIndicatorOrientationDataSupplier.get().getOffset(Util.getDeviceOrientation(mContext));
        layoutParams.topMargin += offset.second;
        layoutParams.setMarginEnd(layoutParams.getMarginEnd() - offset.first);
        // The offset is stored so the default branch can undo it on the next call.
        mIndicatorOffsetX = offset.first;
        mIndicatorOffsetY = offset.second;

        mViewBinding.indicatorGroup.setLayoutParams(layoutParams);
    }

    @Override
    public void updateLeftButtonView(LayoutState layoutState) {
        // Container transitions are disabled only after the left button view reports that it is
        // initialized.
        if (mViewBinding.baseMenu.leftButtonView.isInitialized()) {
            disableButtonMoveAnimation(mViewBinding.baseMenu.leftButtonView);
        }
        ConstraintLayout.LayoutParams leftButtonLayout = (ConstraintLayout.LayoutParams) mViewBinding.baseMenu.leftButtonView.getLayoutParams();
        // Every connection and margin is cleared, so the branch below defines the whole position
        // and stale anchors from the previous type cannot remain.
        LayoutUtil.clearAllConstraints(leftButtonLayout); //clear all constraints first
        LayoutUtil.clearMargins(leftButtonLayout); //clear all margins first

        // On tablets the button is centered horizontally in the parent and chained vertically
        // against the center button. Its width and height swap the group height and width
        // dimensions, and the gap to the center button becomes a top margin.
        if (layoutState.getType() == Type.TABLET) {
            LayoutUtil.connectHorizontalChain(leftButtonLayout, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
            LayoutUtil.connectVerticalChain(leftButtonLayout, mViewBinding.baseMenu.centerButton.getId(), ConstraintSet.UNSET);

            leftButtonLayout.width = mResources.getDimensionPixelSize(R.dimen.base_menu_left_button_group_height);
            leftButtonLayout.height = mResources.getDimensionPixelSize(R.dimen.base_menu_left_button_group_width);
            // A CenterButtonState of IDLE uses the regular gap; any other state uses the
            // cell-division gap.
            leftButtonLayout.topMargin = mResources.getDimensionPixelSize(mCenterButtonStateSupplier.get() == CenterButtonState.IDLE ? R.dimen.base_menu_left_button_margin_to_center_tablet_type : R.dimen.base_menu_left_button_margin_to_center_cell_division_tablet_type);
        } else {
            // Outside tablets the button sits before the center button area, centered vertically
            // in the parent, with the gap to the center button kept as an end margin.
            LayoutUtil.connectHorizontalChain(leftButtonLayout, ConstraintSet.UNSET, mViewBinding.baseMenu.centerButtonArea.getId());
            LayoutUtil.connectVerticalChain(leftButtonLayout, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
            leftButtonLayout.width = mResources.getDimensionPixelSize(R.dimen.base_menu_left_button_group_width);
            leftButtonLayout.height = mResources.getDimensionPixelSize(R.dimen.base_menu_left_button_group_height);
            leftButtonLayout.setMarginEnd(mResources.getDimensionPixelSize(mCenterButtonStateSupplier.get() == CenterButtonState.IDLE ? R.dimen.base_menu_left_button_margin_to_center : R.dimen.base_menu_left_button_margin_to_center_cell_division));
        }
        mViewBinding.baseMenu.leftButtonView.setLayoutParams(leftButtonLayout);
        // The params are set before the view updates its own contents for the layout state.
        mViewBinding.baseMenu.leftButtonView.updateLayout(layoutState);
    }

    @Override
    public void updateMoreModeTitle(LayoutState layoutState) {
        int padding;
        // On tablets the title takes the fixed height of a shortcut item, is centered, and gets
        // equal start and end padding. getDimension is truncated to whole pixels by the int cast.
        if (layoutState.getType() == Type.TABLET) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.moreModeTitle.getLayoutParams();
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.shooting_mode_shortcut_item_height);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            padding = (int) mContext.getResources().getDimension(R.dimen.more_shooting_mode_list_empty_text_tablet_padding);
            mViewBinding.moreModeTitle.setGravity(Gravity.CENTER);
        } else {
            // Outside tablets the title wraps its content and the padding is 0.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.moreModeTitle.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            padding = 0;
        }
        // The dimension is already converted to pixels, so the size is passed in COMPLEX_UNIT_PX
        // to avoid scaling it a second time.
        mViewBinding.moreModeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.more_shooting_mode_list_empty_text_size));
        mViewBinding.moreModeTitle.setPadding(padding, 0, padding, 0);
    }

    @Override
    public void updateQuickSettingMenu(LayoutState layoutState) {
        ConstraintLayout.LayoutParams qsMenuLayoutParams = (ConstraintLayout.LayoutParams) getQuickSettingView().getLayoutParams();
        // By default the menu is chained between the menu start and end anchors. TABLET and the
        // default branch replace this with parent-to-parent centering.
        LayoutUtil.connectHorizontalChain(qsMenuLayoutParams, mViewBinding.menuAnchors.menuStart.getId(), mViewBinding.menuAnchors.menuEnd.getId());
        switch (layoutState.getType()) {
            case TABLET:
                qsMenuLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.quick_setting_group_width_tablet);
                qsMenuLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.quick_setting_height);
                LayoutUtil.connectHorizontalChain(qsMenuLayoutParams, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
                break;
            case CAPTURE_VIEW:
                qsMenuLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.quick_setting_group_width_capture_view);
                qsMenuLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.quick_setting_group_height_capture_view);
                break;
            case FLEX_VERTICAL:
                qsMenuLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.quick_setting_group_width_flex);
                qsMenuLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.quick_setting_group_height_capture_view);
                break;
            // FLEX_HORIZONTAL and the default branch fill the available width. The default branch
            // leaves the height as it was.
            case FLEX_HORIZONTAL:
                qsMenuLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                qsMenuLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.quick_setting_group_height_flex_horizontal);
                break;
            default:
                qsMenuLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                LayoutUtil.connectHorizontalChain(qsMenuLayoutParams, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
                break;
        }
        getQuickSettingView().setLayoutParams(qsMenuLayoutParams);
    }

    @Override
    public void updateRearSelfieButton(LayoutState layoutState) {
        // The button refreshes its own state first, and then only its start margin is reset.
        mViewBinding.optionalButtons.rearSelfieButton.updateButton();
        final ConstraintLayout.LayoutParams rearBtnLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.optionalButtons.rearSelfieButton.getLayoutParams();
        rearBtnLayoutParams.setMarginStart(mResources.getDimensionPixelSize(R.dimen.rear_selfie_button_start_margin));
        mViewBinding.optionalButtons.rearSelfieButton.setLayoutParams(rearBtnLayoutParams);
    }

    @Override
    public void updateRightButtonView(LayoutState layoutState) {
        // Unlike the left button, transitions here are disabled without an initialization check.
        disableButtonMoveAnimation(mViewBinding.baseMenu.rightButtonView);
        ConstraintLayout.LayoutParams rightButtonLayout = (ConstraintLayout.LayoutParams) mViewBinding.baseMenu.rightButtonView.getLayoutParams();
        // Clearing everything first means the branch below is the only source of constraints and
        // margins.
        LayoutUtil.clearAllConstraints(rightButtonLayout); //clear all constraints first
        LayoutUtil.clearMargins(rightButtonLayout); //clear all margins first

        // On tablets the button is centered horizontally and chained upward against the center
        // button, with the gap kept as a bottom margin. This mirrors the left button, which sits
        // below the center button.
        if (layoutState.getType() == Type.TABLET) {
            LayoutUtil.connectHorizontalChain(rightButtonLayout, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
            LayoutUtil.connectVerticalChain(rightButtonLayout, ConstraintSet.UNSET, mViewBinding.baseMenu.centerButton.getId());

            rightButtonLayout.width = mResources.getDimensionPixelSize(R.dimen.base_menu_side_button_touch_area_size_tablet_type);
            rightButtonLayout.height = mResources.getDimensionPixelSize(R.dimen.base_menu_side_button_touch_area_size_tablet_type);
            rightButtonLayout.bottomMargin = mResources.getDimensionPixelSize(mCenterButtonStateSupplier.get() == CenterButtonState.IDLE ? R.dimen.base_menu_right_button_margin_to_center_tablet_type : R.dimen.base_menu_right_button_margin_to_center_cell_division_tablet_type);
        } else {
            // Outside tablets the button sits after the center button area, centered vertically,
            // with the gap kept as a start margin. IDLE again picks the regular gap over the
            // cell-division one.
            LayoutUtil.connectHorizontalChain(rightButtonLayout, mViewBinding.baseMenu.centerButtonArea.getId(), ConstraintSet.UNSET);
            LayoutUtil.connectVerticalChain(rightButtonLayout, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);

            rightButtonLayout.width = mResources.getDimensionPixelSize(R.dimen.base_menu_side_button_touch_area_size);
            rightButtonLayout.height = mResources.getDimensionPixelSize(R.dimen.base_menu_side_button_touch_area_size);
            rightButtonLayout.setMarginStart(mResources.getDimensionPixelSize(mCenterButtonStateSupplier.get() == CenterButtonState.IDLE ? R.dimen.base_menu_right_button_margin_to_center : R.dimen.base_menu_right_button_margin_to_center_cell_division));
        }
        mViewBinding.baseMenu.rightButtonView.setLayoutParams(rightButtonLayout);
        mViewBinding.baseMenu.rightButtonView.updateLayout(layoutState);
    }

    @Override
    public void updateShootingModeShortcutArea(LayoutState layoutState) {
        ConstraintLayout.LayoutParams shootingModeShortcutLayout = (ConstraintLayout.LayoutParams) mViewBinding.shootingModeShortcutArea.getLayoutParams();
        // update shortcut buttons constraints correctly
        LayoutUtil.connectHorizontalChain(shootingModeShortcutLayout, mViewBinding.menuAnchors.menuStart.getId(), mViewBinding.menuAnchors.menuEnd.getId());

        // The list guideline bounds the area only for PHONE, and only when a smart view connection
        // and fit-to-active-display are not both true. In all other cases the dedicated bottom
        // anchor is used.
        if (layoutState.getType() == Type.PHONE && (!Util.isSmartViewConnected(mContext) || !Util.isFitToActiveDisplay(mContext))) {
            updateShootingModeListGuideline();
            LayoutUtil.connectVerticalChain(shootingModeShortcutLayout, mViewBinding.menuAnchors.menuTop.getId(), mViewBinding.shootingModeListGuideline.getId());
        } else {
            LayoutUtil.connectVerticalChain(shootingModeShortcutLayout, mViewBinding.menuAnchors.menuTop.getId(), mViewBinding.shootingModeShortcutBottomAnchor.getId());
        }

        // Margins are cleared before the height is set and the vertical bias defaults to 1.0,
        // which pushes the area to the bottom of its vertical chain.
        LayoutUtil.clearMargins(shootingModeShortcutLayout);
        shootingModeShortcutLayout.height = mResources.getDimensionPixelSize(R.dimen.shooting_mode_shortcut_height);
        shootingModeShortcutLayout.verticalBias = 1.0f;

        // The margins start at 0, so types with no case below keep zero margins and keep the width
        // they had before.
        int width = 0, leftMargin = 0, rightMargin = 0, bottomMargin = 0;
        switch (layoutState.getType()) {
            case TABLET:
                width = mResources.getDimensionPixelSize(R.dimen.shooting_mode_shortcut_list_width);
                shootingModeShortcutLayout.width = width;
                shootingModeShortcutLayout.verticalBias = 0.5f;
                // The fixed width is centered by splitting the remaining screen width equally. For
                // example, a screen width of 1800 and a list width of 1000 give 400 on each side;
                // integer division drops an odd leftover pixel.
                leftMargin = rightMargin = (Util.getScreenPixels(mContext).getWidth() - width) / 2;
                break;
            case CAPTURE_VIEW:
                // A width of 0 is match-constraint, so the area spans between the menu start and
                // end anchors.
                shootingModeShortcutLayout.width = 0;
                shootingModeShortcutLayout.verticalBias = FoldUtil.isPortrait(mContext) ? 0.5f : 1.0f;
                bottomMargin = mResources.getDimensionPixelSize(R.dimen.shooting_mode_shortcut_bottom_margin_for_capture_view);
                break;
            case FLEX_VERTICAL:
                shootingModeShortcutLayout.width = 0;
                // In non-portrait FLEX_VERTICAL a bias of 0 moves the area to the top of its
                // chain.
                shootingModeShortcutLayout.verticalBias = FoldUtil.isPortrait(mContext) ? 0.5f : 0;
                bottomMargin = mResources.getDimensionPixelSize(R.dimen.shooting_mode_shortcut_bottom_margin_for_flex_vertical);
                break;
            case PHONE:
                shootingModeShortcutLayout.width = 0;
                bottomMargin = mResources.getDimensionPixelSize(R.dimen.shooting_mode_shortcut_bottom_margin_for_phone);
                break;
        }
        // Left and right are passed as start and end, so on tablets the equal values keep the area
        // centered in both text directions.
        shootingModeShortcutLayout.semSetMarginsRelative(leftMargin, 0, rightMargin, bottomMargin);
        mViewBinding.shootingModeShortcutArea.setLayoutParams(shootingModeShortcutLayout);
    }

    @Override
    public void updateShootingModeShortcutEditButton(LayoutState layoutState) {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewBinding.shootingModeShortcutEditButton.getLayoutParams();
        // On tablets the edit button sits flush with the right edge; otherwise it keeps the list
        // info edit margin.
        if (layoutState.getType() == Type.TABLET) {
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.rightMargin = mResources.getDimensionPixelSize(R.dimen.more_shooting_mode_list_info_edit_margin);
        }
        mViewBinding.shootingModeShortcutEditButton.setLayoutParams(layoutParams);
    }

    @Override
    public void updateShutterSpinningWheelAnimation(LayoutState layoutState) {
        ConstraintLayout.LayoutParams shutterSpinningWheelLayout =
                (ConstraintLayout.LayoutParams) mViewBinding.baseMenu.shutterSpinningWheel.getLayoutParams();
        // The wheel is always a square the size of the center button area, whatever the layout
        // type.
        shutterSpinningWheelLayout.width = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_area_size);
        shutterSpinningWheelLayout.height = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_area_size);
        mViewBinding.baseMenu.shutterSpinningWheel.setLayoutParams(shutterSpinningWheelLayout);
    }
}
