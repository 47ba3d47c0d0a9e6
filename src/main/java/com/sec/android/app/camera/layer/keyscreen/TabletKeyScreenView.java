/*
 * Lays out the key screen for tablets on top of NormalKeyScreenView, re-anchoring the bottom
 * button bar, burst counter, indicator view, guidelines and shooting mode list to the current
 * rotation. initialize makes this view its own rotate action and runs the constraint steps once.
 * refreshLayout repeats those steps after each layout rotation, and onPinEdgeModeChanged redoes
 * the horizontal guidelines and list size when pin edge mode changes. While rotation is enabled,
 * orientation changes go to the center button and quick settings, not to the parent layout. The
 * two restricted-area methods return the union of the on-screen rectangles of visible controls on
 * each side, for limiting touch AE/AF.
 */
package com.sec.android.app.camera.layer.keyscreen;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import accessibility.OrientationCallback;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager.CenterButtonAction;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager.CenterButtonState;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.util.layout.PinEdgeObserver;

import java.util.List;
import java.util.Optional;

public class TabletKeyScreenView extends NormalKeyScreenView implements OrientationCallback {

    public TabletKeyScreenView(Context context) {
        super(context);
    }

    /**
     * Left empty, so whatever the parent does for this call never runs on this screen.
     * applyIndicatorViewConstraint places the indicator instead.
     */
    @Override
    public void updateIndicatorPosition(boolean bForward) {
        // Do nothing
    }

    /**
     * Pins the bottom button layout to the start guideline in reverse landscape and to the end
     * guideline in every other rotation. Both horizontal constraints are cleared first, so only
     * one side stays attached after a rotation.
     */
    private void applyBottomAreaConstraint() {
        ConstraintLayout.LayoutParams bottomAreaParams = (ConstraintLayout.LayoutParams) mNormalViewBinding.bottomButtonLayout.getRoot().getLayoutParams();

        Util.clearConstraint(bottomAreaParams, ConstraintLayout.LayoutParams.START);
        Util.clearConstraint(bottomAreaParams, ConstraintLayout.LayoutParams.END);

        // The delta margin is used only on an IS_DELTA_TABLET device whose current view
        // orientation is landscape. Every other case takes the standard right margin.
        int ninetyDegreeRightMargin = CameraFeatures.ConfigHolder.isEnabled(CameraFeature.IS_DELTA_TABLET)
                && Util.isLandscape(Util.getCurrentViewOrientation(getContext())) ?
                getResources().getDimensionPixelOffset(R.dimen.key_screen_bottom_area_right_margin_delta) :
                getResources().getDimensionPixelOffset(R.dimen.key_screen_bottom_area_right_margin);

        float bottomAreaHeight = getResources().getDimension(R.dimen.base_menu_group_height);
        float bottomAreaIconHeight = getResources().getDimension(R.dimen.base_menu_center_button_area_size);
        // Subtracts half the gap between the group height and the center icon size, so the margin
        // reaches the icon rather than the group's edge. The float difference is truncated before
        // the integer division. Example: margin 100, height 120 and icon 80 give 100 - 40/2 = 80;
        // a difference of 41.5 becomes 41, then 20.
        int bottomRightButtonMargin = ninetyDegreeRightMargin - (int) (bottomAreaHeight - bottomAreaIconHeight) / 2;

        // Reverse landscape anchors to the start side with a start margin, and all other rotations
        // anchor to the end side with an end margin.
        if (Util.isLandscapeReverse(getRotation())) {
            bottomAreaParams.startToStart = mNormalViewBinding.startGuideline.getId();
            bottomAreaParams.setMarginStart(bottomRightButtonMargin);
        } else {
            bottomAreaParams.endToEnd = mNormalViewBinding.endGuideline.getId();
            bottomAreaParams.setMarginEnd(bottomRightButtonMargin);
        }

        // Writing the params back makes the view lay out again with the changed constraints.
        mNormalViewBinding.bottomButtonLayout.getRoot().setLayoutParams(bottomAreaParams);
    }

    /**
     * Centers the burst shot counter vertically on the bottom button layout and places it beside
     * that layout. It sits after the layout's end in reverse landscape and before the layout's
     * start otherwise. All four edges and all margins are cleared first, so constraints from an
     * earlier rotation do not pile up.
     */
    private void applyBurstCountTextConstraint() {
        ConstraintLayout.LayoutParams burstCountTextParams = (ConstraintLayout.LayoutParams) mNormalViewBinding.burstShotCounter.getLayoutParams();

        Util.clearConstraint(burstCountTextParams, ConstraintLayout.LayoutParams.START);
        Util.clearConstraint(burstCountTextParams, ConstraintLayout.LayoutParams.END);
        Util.clearConstraint(burstCountTextParams, ConstraintLayout.LayoutParams.TOP);
        Util.clearConstraint(burstCountTextParams, ConstraintLayout.LayoutParams.BOTTOM);

        burstCountTextParams.semSetMarginsRelative(0, 0, 0, 0);
        burstCountTextParams.bottomToBottom = mNormalViewBinding.bottomButtonLayout.getRoot().getId();
        burstCountTextParams.topToTop = mNormalViewBinding.bottomButtonLayout.getRoot().getId();

        if (Util.isLandscapeReverse(getRotation())) {
            burstCountTextParams.startToEnd = mNormalViewBinding.bottomButtonLayout.getRoot().getId();
            burstCountTextParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.base_menu_burst_progress_text_side_margin_tablet));
        } else {
            burstCountTextParams.endToStart = mNormalViewBinding.bottomButtonLayout.getRoot().getId();
            burstCountTextParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.base_menu_burst_progress_text_side_margin_tablet));
        }

        mNormalViewBinding.burstShotCounter.setLayoutParams(burstCountTextParams);
    }

    private void applyIndicatorViewConstraint() {
        // DEVICE_TABLET devices let the indicator view set its own margins. Only other devices get
        // the manual constraints below.
        if (CameraFeatures.ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            mNormalViewBinding.indicatorView.updateTabletIndicatorMargin();
        } else {
            ConstraintLayout.LayoutParams indicatorViewLayoutParams = (ConstraintLayout.LayoutParams) mNormalViewBinding.indicatorView.getLayoutParams();

            // All four horizontal links are reset, so the side picked below is the only one
            // attached.
            indicatorViewLayoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            indicatorViewLayoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
            indicatorViewLayoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
            indicatorViewLayoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
            indicatorViewLayoutParams.semSetMarginsRelative(0, 0, 0, 0);
            indicatorViewLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;

            // The indicator is pinned to the parent's top and to the parent's start in reverse
            // landscape, or to its end otherwise. The right-margin dimension is used on whichever
            // side it is pinned.
            if (Util.isLandscapeReverse(getRotation())) {
                indicatorViewLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                indicatorViewLayoutParams.semSetMarginsRelative(getResources().getDimensionPixelSize(R.dimen.indicator_group_right_margin),
                        getResources().getDimensionPixelSize(R.dimen.indicator_group_top_margin),
                        0, 0);
            } else {
                indicatorViewLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                indicatorViewLayoutParams.semSetMarginsRelative(0,
                        getResources().getDimensionPixelSize(R.dimen.indicator_group_top_margin),
                        getResources().getDimensionPixelSize(R.dimen.indicator_group_right_margin),
                        0);
            }
            // The width is set on every non-tablet pass, whatever the rotation.
            indicatorViewLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.indicator_bt_mic_item_width);

            mNormalViewBinding.indicatorView.setLayoutParams(indicatorViewLayoutParams);
        }
    }

    /**
     * Sets the vertical guideline percents for the current rotation: the center guidelines go to
     * 18% and 82% in portrait and to 30% and 70% otherwise, the origin and start guidelines to 0,
     * and the end guideline to 1. Each binding field is wrapped in Optional, so a null guideline
     * is skipped instead of throwing.
     */
    private void applyKeyScreenConstraint() {
        Optional.ofNullable(mNormalViewBinding.originGuideline).ifPresent(guideline -> guideline.setGuidelinePercent(0f));

        if (Util.isPortrait(getRotation())) {
            Optional.ofNullable(mNormalViewBinding.centerStartGuideline).ifPresent(guideline -> guideline.setGuidelinePercent(0.18f));
            Optional.ofNullable(mNormalViewBinding.centerEndGuideline).ifPresent(guideline -> guideline.setGuidelinePercent(0.82f));
        } else {
            Optional.ofNullable(mNormalViewBinding.centerStartGuideline).ifPresent(guideline -> guideline.setGuidelinePercent(0.3f));
            Optional.ofNullable(mNormalViewBinding.centerEndGuideline).ifPresent(guideline -> guideline.setGuidelinePercent(0.70f));
        }

        Optional.ofNullable(mNormalViewBinding.startGuideline).ifPresent(guideline -> guideline.setGuidelinePercent(0.0f));
        Optional.ofNullable(mNormalViewBinding.endGuideline).ifPresent(guideline -> guideline.setGuidelinePercent(1.0f));

        // The LayoutUtil calls run last, after the vertical percents are in place.
        LayoutUtil.setShutterAreaCenterGuideline(getContext(), this);
        LayoutUtil.setHorizontalTabletGuidelines(this, getRotation());
    }

    /**
     * Called by the PinEdgeObserver registered in initialize. The new mode value is ignored, and
     * the horizontal guidelines and list size are worked out again from the current rotation and
     * orientation.
     */
    private void onPinEdgeModeChanged() {
        LayoutUtil.setHorizontalTabletGuidelines(this, getRotation());
        updateShootingModeListSize();
    }

    @Override
    public void initialize() {
        // The parent setup runs before any tablet constraint is applied.
        super.initialize();

        // While this is on, onOrientationChanged hands 0 to the parent. The layout rotates only
        // with a rotate action, and this screen is its own (refreshLayout below).
        setRotateAction(this);
        setRotateActionEnabled(true);

        // Same steps as refreshLayout without applyKeyScreenConstraint, except that here the
        // shooting mode list is sized before the indicator constraint rather than after.
        applyBottomAreaConstraint();
        getQuickSettingView().invalidateItemDecorations();
        ((ZoomView) getZoomManager()).updateTabletZoomView(true);
        updateShootingModeListSize();
        applyIndicatorViewConstraint();

        // Burst text is placed only when quick take is not supported. refreshLayout follows the same
        // rule.
        if (!CameraFeatures.ConfigHolder.isEnabled(CameraFeature.SUPPORT_QUICK_TAKE)) {
            applyBurstCountTextConstraint();
        }

        // Each pin edge mode change re-runs onPinEdgeModeChanged.
        PinEdgeObserver.observePinEdgeMode(this, isPinEdgeMode -> onPinEdgeModeChanged());
    }

    /**
     * The children stay through a rotation: refreshLayout re-pins them and inflates nothing.
     */
    @Override
    public boolean prepareRotation() {
        return false;
    }

    /**
     * Runs after each rotation of the layout. Repeats the initialize steps, but first runs
     * applyKeyScreenConstraint, which initialize does not call.
     */
    @Override
    public void refreshLayout(boolean force) {
        // The guideline percents come first because applyBottomAreaConstraint, next, pins the
        // bottom area to startGuideline or endGuideline.
        applyKeyScreenConstraint();
        applyBottomAreaConstraint();
        getQuickSettingView().invalidateItemDecorations();
        ((ZoomView) getZoomManager()).updateTabletZoomView(true);
        applyIndicatorViewConstraint();
        updateShootingModeListSize();

        if (!CameraFeatures.ConfigHolder.isEnabled(CameraFeature.SUPPORT_QUICK_TAKE)) {
            applyBurstCountTextConstraint();
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Only the center button and quick settings get the real orientation. With rotation
        // disabled, neither is updated here and the parent receives the value unchanged.
        if (rotateEnabled) {
            getCenterButton().setKeyScreenLayerOrientation(orientation);
            getQuickSettingView().onOrientationChanged(orientation);
            orientation = 0;
        }

        super.onOrientationChanged(orientation);
    }

    /**
     * After the parent handles the list, swipe right and swipe left are turned on for the center
     * button only when listed. A null list skips this, and actions missing from the list are not
     * turned off here.
     */
    @Override
    public void setCenterButtonAction(List<CenterButtonAction> actions) {
        super.setCenterButtonAction(actions);

        if (actions != null) {
            if (actions.contains(CenterButtonAction.SWIPE_RIGHT)) {
                mNormalViewBinding.bottomButtonLayout.centerButton.enableSwipeRightAction();
            }
            if (actions.contains(CenterButtonAction.SWIPE_LEFT)) {
                mNormalViewBinding.bottomButtonLayout.centerButton.enableSwipeLeftAction();
            }
        }
    }

    @Override
    public void setCenterButtonState(CenterButtonState state) {
        // The side-button margins change only when updateButtonState returns true or the camera is
        // not running. The left and right buttons get the new state in every case.
        if (mNormalViewBinding.bottomButtonLayout.centerButton.updateButtonState(state, 0) || !mPresenter.isCameraRunning()) {
            setCenterButtonMargin(state);
        }

        mNormalViewBinding.bottomButtonLayout.rightButton.updateButton(state);
        mNormalViewBinding.bottomButtonLayout.leftButton.updateButton(state);
    }

    /**
     * IDLE uses the normal center margins and CAPTURING the cell-division margins. Any other state
     * returns early and leaves the current margins as they are.
     */
    private void setCenterButtonMargin(CenterButtonState state) {
        if (state != CenterButtonState.IDLE && state != CenterButtonState.CAPTURING) {
            return;
        }

        int leftButtonMarginToCenter;
        int rightButtonMarginToCenter;

        if (state == CenterButtonState.IDLE) {
            leftButtonMarginToCenter = getResources().getDimensionPixelSize(R.dimen.base_menu_left_button_margin_to_center);
            rightButtonMarginToCenter = getResources().getDimensionPixelSize(R.dimen.base_menu_right_button_margin_to_center);
        } else {
            leftButtonMarginToCenter = getResources().getDimensionPixelSize(R.dimen.base_menu_left_button_margin_to_center_cell_division);
            rightButtonMarginToCenter = getResources().getDimensionPixelSize(R.dimen.base_menu_right_button_margin_to_center_cell_division);
        }

        changeLeftButtonMarginToCenter(leftButtonMarginToCenter);
        changeRightButtonMarginToCenter(rightButtonMarginToCenter);
    }

    @Override
    public void changeLeftButtonMarginToCenter(int margin) {
        // Sets only the top margin and zeroes the other three, so any earlier side or bottom
        // margin on the left button is dropped.
        ConstraintLayout.LayoutParams leftButtonParams = (ConstraintLayout.LayoutParams) getLeftButton().getLayoutParams();
        leftButtonParams.setMargins(0, margin, 0, 0);
        getLeftButton().setLayoutParams(leftButtonParams);
    }

    @Override
    public void changeRightButtonMarginToCenter(int margin) {
        // Counterpart of the left version: only the bottom margin is set, and the other three are
        // zeroed.
        ConstraintLayout.LayoutParams rightButtonParams = (ConstraintLayout.LayoutParams) getRightButton().getLayoutParams();
        rightButtonParams.setMargins(0, 0, 0, margin);
        getRightButton().setLayoutParams(rightButtonParams);
    }

    /**
     * Portrait uses the fixed tablet list width, and landscape sets the list width to the screen
     * height. The outer layout's height is set to the shortcut height in both cases. The
     * orientation comes from the context's current view orientation, not from getRotation as in
     * the constraint methods.
     */
    private void updateShootingModeListSize() {
        ViewGroup.LayoutParams shootingModeListLayoutParams = getShootingModeListLayout().getLayoutParams();
        ViewGroup.LayoutParams shootingModeListParams = ((ShootingModeListView) getShootingModeShortcut()).getLayoutParams();

        if (Util.isPortrait(Util.getCurrentViewOrientation(getContext()))) {
            shootingModeListParams.width = (int) getResources().getDimension(R.dimen.shooting_mode_shortcut_list_width_tablet);
        } else {
            shootingModeListParams.width = Util.getScreenPixels(getContext()).getHeight();
        }
        shootingModeListLayoutParams.height = (int) getResources().getDimension(R.dimen.shooting_mode_shortcut_height);

        // Both params are written back so each view lays out again.
        getShootingModeListLayout().setLayoutParams(shootingModeListLayoutParams);
        ((ShootingModeListView) getShootingModeShortcut()).setLayoutParams(shootingModeListParams);
    }

    @Override
    public Rect getTouchAeAfRestrictedLeftArea() {
        // Starts empty. Rect.union replaces an empty Rect with the first rectangle it is given, so
        // rectangles (0,100,80,400) and (0,420,80,500) end as (0,100,80,500). With neither control
        // counted, an empty Rect is returned.
        Rect aeAfRectTotal = new Rect();
        Rect aeAfRect = new Rect();
        Rect leftAreaRect = new Rect();

        View zoomListAreaView = ((ZoomView) getZoomManager()).findViewById(R.id.zoom_button_list);
        // Either lookup can return null, and the checks below skip that view.
        View quickSettingView = getQuickSettingView().findViewById(R.id.quick_setting_entry_button);

        if (zoomListAreaView != null && zoomListAreaView.getVisibility() == View.VISIBLE) {
            // getGlobalVisibleRect returns false when the view is entirely off screen, and such a
            // view adds nothing.
            if (zoomListAreaView.getGlobalVisibleRect(leftAreaRect)) {
                aeAfRectTotal.union(leftAreaRect);
            }
        }

        if (quickSettingView != null && quickSettingView.getVisibility() == View.VISIBLE) {
            if (quickSettingView.getGlobalVisibleRect(aeAfRect)) {
                aeAfRectTotal.union(aeAfRect);
            }
        }

        return aeAfRectTotal;
    }

    @Override
    public Rect getTouchAeAfRestrictedRightArea() {
        // Reused as scratch for each control. This works because union copies its bounds into
        // aeAfRectTotal before the next getGlobalVisibleRect overwrites it.
        Rect indicatorRect = new Rect();
        Rect aeAfRectTotal = new Rect();

        // Each control counts only when it is VISIBLE and at least partly on screen.
        if (mNormalViewBinding.bottomButtonLayout.centerButton.getVisibility() == View.VISIBLE &&
                mNormalViewBinding.bottomButtonLayout.centerButton.getGlobalVisibleRect(indicatorRect)) {
            aeAfRectTotal.union(indicatorRect);
        }
        if (mNormalViewBinding.bottomButtonLayout.rightButton.getVisibility() == View.VISIBLE &&
                mNormalViewBinding.bottomButtonLayout.rightButton.getGlobalVisibleRect(indicatorRect)) {
            aeAfRectTotal.union(indicatorRect);
        }

        QuickSettingView quickSettingView = getQuickSettingView();
        if (quickSettingView != null && quickSettingView.getVisibility() == View.VISIBLE) {
            // getIndicatorListAreaView is reached only once quick settings is non-null and
            // visible.
            if (quickSettingView.getIndicatorListAreaView().getVisibility() == View.VISIBLE) {
                if (quickSettingView.getIndicatorListAreaView().getGlobalVisibleRect(indicatorRect)) {
                    aeAfRectTotal.union(indicatorRect);
                }
            }
        }

        return aeAfRectTotal;
    }
}
