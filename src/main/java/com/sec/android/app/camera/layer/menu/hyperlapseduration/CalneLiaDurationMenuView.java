/*
 * Shows the hyper-lapse duration menu as a floating container holding a slider. The presenter is
 * set up by initialize(), and it later calls initializeSlider() with an adapter. That builds the
 * slider and wires its progress and touch events back to the presenter. Each showMenu() call
 * recomputes the container's constraints from the current menu item's sub-command id, taking a
 * phone or a tablet path. Tablets also re-pin the container on every orientation change. Either
 * close button calls the presenter's onCloseButtonClicked().
 */
package com.sec.android.app.camera.layer.menu.hyperlapseduration;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.camera.databinding.FloatingContainerBinding8;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;

public class CalneLiaDurationMenuView extends AbstractMenuView<CalneLiaDurationMenuContract.Presenter> implements CalneLiaDurationMenuContract.View, CalneLiaDurationMenuSlider.ProgressChangeListener, CalneLiaDurationMenuSlider.TrackingTouchListener {
    /**
     * Created only in initializeSlider(), so setProgress() and showMenu() must not run before it.
     */
    private CalneLiaDurationMenuSlider mSlider;
    private FloatingContainerBinding8 mViewBinding;

    /**
     * Used as a show-condition supplier on phones, so the right close button is always visible.
     */
    private static Boolean isRightButtonAlwaysShown() {
        return Boolean.TRUE;
    }

    /**
     * Tablet counterpart of the supplier above, keeping the left close button always visible.
     */
    private static Boolean isLeftButtonAlwaysShown() {
        return Boolean.TRUE;
    }

    public CalneLiaDurationMenuView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflates and attaches the layout to this view. The two guidelines then take their
        // percentages from config; the phone layouts anchor the container to them.
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.menu_hyper_lapse_duration_menu, this, true, DataBindingUtil.getDefaultComponent());
        mViewBinding.guidelineStart.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        mViewBinding.guidelineCenter.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
    }

    private void onLeftButtonAction() {
        mPresenter.onCloseButtonClicked();
    }

    private void onRightButtonAction() {
        mPresenter.onCloseButtonClicked();
    }

    // Entry points for the button actions (the close action holder that called them stays out).
    public static void performLeftButtonAction(CalneLiaDurationMenuView view) {
        view.onLeftButtonAction();
    }

    public static void performRightButtonAction(CalneLiaDurationMenuView view) {
        view.onRightButtonAction();
    }

    private void updateLayoutConstraints() {
        // The indicator entry point anchors the container to the top of guidelineCenter, and every
        // other entry point anchors it below guidelineStart. On tablets both entry points go to
        // applyTabletConstraint().
        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            updateIndicatorLayoutConstraints();
        } else {
            updateQuickSettingLayoutConstraints();
        }
    }

    private void updateIndicatorLayoutConstraints() {
        if (ConfigHolder.checkDeviceType(CameraFeature.DEVICE_TABLET)) {
            applyTabletConstraint(Util.getCurrentViewOrientation(getContext()));
            return;
        }
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.floatingContainer.getLayoutParams();
        // In ConstraintLayout, 0 is PARENT_ID, so start and end to parent centre the container
        // horizontally. The -1 (UNSET) clears the other top constraint, leaving one vertical
        // anchor.
        lp.endToEnd = 0;
        lp.startToStart = 0;
        lp.topToTop = mViewBinding.guidelineCenter.getId();
        lp.topToBottom = -1;
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_floating_container_top_margin);
        mViewBinding.floatingContainer.setLayoutParams(lp);
    }

    private void updateQuickSettingLayoutConstraints() {
        if (ConfigHolder.checkDeviceType(CameraFeature.DEVICE_TABLET)) {
            applyTabletConstraint(Util.getCurrentViewOrientation(getContext()));
            return;
        }
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.floatingContainer.getLayoutParams();
        lp.endToEnd = 0;
        lp.startToStart = 0;
        // Mirror of the indicator case: topToTop is cleared and the container sits below
        // guidelineStart instead of aligned to guidelineCenter.
        lp.topToTop = -1;
        lp.topToBottom = mViewBinding.guidelineStart.getId();
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_floating_container_top_margin);
        mViewBinding.floatingContainer.setLayoutParams(lp);
    }

    @Override
    public void applyTabletConstraint(int viewOrientation) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.floatingContainer.getLayoutParams();
        // All margins and constraints are wiped first so that phone-layout constraints from
        // earlier calls don't combine with the tablet ones set below.
        LayoutUtil.clearMargins(lp);
        LayoutUtil.clearAllConstraints(lp);
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.width = getResources().getDimensionPixelSize(R.dimen.calnelia_widget_floating_container_width);
        lp.height = getResources().getDimensionPixelSize(R.dimen.calnelia_widget_floating_container_height);
        lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.calnelia_widget_floating_container_bottom_margin);

        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            mViewBinding.guidelineEnd.setGuidelinePercent(getResources().getFloat(AppResources.dimen.video_resolution_chooser_menu_guideline_percent));
            // Top and bottom both tie to guidelineEnd, which replaces the parent bottom set above
            // and centres the container vertically on that guideline.
            lp.topToTop = mViewBinding.guidelineEnd.getId();
            lp.bottomToBottom = mViewBinding.guidelineEnd.getId();

            // For the indicator menu, -90 pins the container to the parent's left edge and any
            // other orientation to the right. The quick-setting branch below does the reverse, so
            // -90 there pins it to the right with quick_setting_chooser_layout_start_margin.
            if (viewOrientation == -90) {
                Util.clearConstraint(lp, ConstraintLayout.LayoutParams.RIGHT);
                lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.quick_setting_chooser_indicator_layout_start_margin);
            } else {
                Util.clearConstraint(lp, ConstraintLayout.LayoutParams.LEFT);
                lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.quick_setting_chooser_indicator_layout_start_margin);
            }
        } else {
            LayoutUtil.setShutterAreaCenterGuideline(getContext(), mViewBinding.guidelineEnd);
            if (viewOrientation == -90) {
                Util.clearConstraint(lp, ConstraintLayout.LayoutParams.LEFT);
                lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.quick_setting_chooser_layout_start_margin);
            } else {
                Util.clearConstraint(lp, ConstraintLayout.LayoutParams.RIGHT);
                lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.quick_setting_chooser_layout_start_margin);
            }
        }

        mViewBinding.floatingContainer.setBackgroundCornerRadius(getResources().getDimension(R.dimen.motion_speed_widget_floating_container_background_radius));
        mViewBinding.floatingContainer.setLayoutParams(lp);
        // Sets the slider's right centre margin to 0. initializeSlider() sets both margins, so
        // whichever of the two runs last decides the right margin.
        mViewBinding.floatingContainer.setCenterMargins(getResources().getDimensionPixelSize(R.dimen.menu_hyper_lapse_duration_menu_slider_left_margin), 0);

        // Apply the orientation once the container has been laid out with the new constraints.
        mViewBinding.floatingContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the rotation runs once per
                // applyTabletConstraint() call. Each call adds a fresh listener.
                mViewBinding.floatingContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mViewBinding.floatingContainer.positionRotated(viewOrientation, CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId()));
            }
        });
    }

    @Override
    public void clear() {

    }

    @Override
    public void hideMenuWithAnimation() {
        // The hide animation starts before the presenter is told, and the presenter decides what
        // follows.
        mViewBinding.floatingContainer.hideWithAnimation(true);
        mPresenter.onMenuHideRequested();
    }

    @Override
    public void initialize() {
        // Hands control to the presenter, which is expected to call back initializeSlider() with
        // the adapter.
        mPresenter.onInitialized();
    }

    @Override
    public void initializeSlider(CalneLiaDurationListAdapter adapter) {
        // A new slider is built on every call and replaces the container's centre view. This view
        // listens to both its progress and its touch tracking.
        mSlider = new CalneLiaDurationMenuSlider(getContext());
        mSlider.initialize(adapter);
        mSlider.setProgressChangeListener(this);
        mSlider.setTrackingTouchListener(this);
        mViewBinding.floatingContainer.setCenterView(mSlider);
        mViewBinding.floatingContainer.setCenterMargins(getResources().getDimensionPixelSize(R.dimen.menu_hyper_lapse_duration_menu_slider_left_margin), getResources().getDimensionPixelSize(R.dimen.menu_hyper_lapse_duration_menu_slider_right_margin));
        // Tablets use the left button with the quick-close light/dark icons and phones use the
        // right button. Both buttons end in onCloseButtonClicked().
        if (ConfigHolder.checkDeviceType(CameraFeature.DEVICE_TABLET)) {
            mViewBinding.floatingContainer.setShowLeftButtonCondition(CalneLiaDurationMenuView::isLeftButtonAlwaysShown);
            mViewBinding.floatingContainer.setLeftButtonAction(this::onLeftButtonAction);
            mViewBinding.floatingContainer.setIcons(AppResources.drawable.quick_close_light, AppResources.drawable.quick_close_dark);
        } else {
            mViewBinding.floatingContainer.setShowRightButtonCondition(CalneLiaDurationMenuView::isRightButtonAlwaysShown);
            mViewBinding.floatingContainer.setRightButtonAction(this::onRightButtonAction);
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        // The container always gets the new orientation. Only tablets rebuild constraints, because
        // the tablet position depends on orientation and the phone one does not.
        mViewBinding.floatingContainer.setOrientation(orientation);
        if (ConfigHolder.checkDeviceType(CameraFeature.DEVICE_TABLET)) {
            applyTabletConstraint(orientation);
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        // Slider events pass straight through; the presenter owns the duration value and any
        // resulting state.
        mPresenter.onProgressChanged(progress);
    }

    @Override
    public void onStartTrackingTouch() {
        mPresenter.onStartTrackingTouch();
    }

    @Override
    public void onStopTrackingTouch() {
        mPresenter.onStopTrackingTouch();
    }

    @Override
    public void setProgress(int progress) {
        mSlider.setProgress(progress);
    }

    @Override
    public void showMenu(boolean isVisible) {
        // Runs before animating so the container shows or hides from its current position.
        updateLayoutConstraints();
        if (isVisible) {
            mViewBinding.floatingContainer.showAnimated(true);
        } else {
            mViewBinding.floatingContainer.hideWithAnimation(true);
        }
        // Accessibility focus moves to the slider on both show and hide.
        mSlider.semRequestAccessibilityFocus();
    }
}
