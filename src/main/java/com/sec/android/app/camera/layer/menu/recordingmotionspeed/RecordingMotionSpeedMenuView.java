/*
 * Hosts the motion-speed dialer inside a floating container and relays between that dialer and the
 * presenter. The constructor inflates the container and creates the dialer. initializeSlider then
 * configures the dialer, puts it in the wrapper and wires the side buttons to the presenter's
 * reset and close calls. Scroll callbacks from the dialer pass straight to the presenter. The
 * mIsResetButtonEnabled flag is shared with the reset button's show-condition lambda. Each
 * showMenu call recomputes placement, choosing indicator or quick-setting layout from the menu
 * item's sub-command id. Tablets use orientation-dependent placement through
 * applyTabletConstraint.
 */
package com.sec.android.app.camera.layer.menu.recordingmotionspeed;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.camera.databinding.FloatingContainerBinding2;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.dialer.DialerParams;
import com.sec.android.app.camera.widget.dialer.DialerParamsBuilder;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.DialerScrollListener;
import com.sec.android.app.camera.widget.dialer.ScrollState;

/**
 * An implementation of the RecordingMotionSpeedMenuContract.View interface, responsible for managing the UI components for the Recording Motion Speed based quick settings menu in the camera application.
 * <p>
 * This class inherits from the AbstractMenuView class and overrides its methods to customize the behavior of the view according to the Recording Motion Speed menu requirements.
 * It also implements the RecordingMotionSpeedMenuContract.View interface to define the specific actions or events that need to be handled by the Recording Motion Speed menu.
 */
public class RecordingMotionSpeedMenuView extends AbstractMenuView<RecordingMotionSpeedMenuContract.Presenter>
        implements RecordingMotionSpeedMenuContract.View, DialerScrollListener {
    /**
     * Read lazily by the reset button's show condition. enableResetButton writes it and then asks
     * the wrapper to refresh button visibility.
     */
    private boolean mIsResetButtonEnabled;
    /**
     * Created in initView, but placed in the wrapper only by initializeSlider.
     */
    private RecordingMotionSpeedMenuDialer mDialer;
    private FloatingContainerBinding2 mViewBinding;

    /**
     * Constructs a new instance of the {@link RecordingMotionSpeedMenuView} with the specified context.
     * @param context The context in which the menu view is created.
     */
    public RecordingMotionSpeedMenuView(Context context) {
        super(context);
        // Runs in the constructor, so mViewBinding and mDialer exist before any contract method is
        // called.
        initView(context);
    }

    private void initView(@NonNull Context context) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        mViewBinding = (FloatingContainerBinding2) DataBindingUtil.inflate(inflater,
                R.layout.menu_recording_motion_speed_menu, this, true, defaultComponent);

        mDialer = new RecordingMotionSpeedMenuDialer(context);

        // These two guidelines anchor the phone placements below. The quick-setting case hangs
        // below topGuideline, and the indicator case tops at shutterAreaCenterGuideline.
        mViewBinding.topGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        mViewBinding.shutterAreaCenterGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));

        // Routes touches on the whole menu to this view's own touch handling.
        setOnTouchListener(this);
    }

    private void updateLayoutConstraints() {
        // mMenuItem must be set before showMenu runs. Only the indicator sub-command id selects
        // indicator placement; any other id gets quick-setting placement.
        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            updateIndicatorLayoutConstraints();
        } else {
            updateQuickSettingLayoutConstraints();
        }
    }

    private void updateIndicatorLayoutConstraints() {
        // Tablets skip the phone constraints and use the orientation-dependent placement instead.
        if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
            applyTabletConstraint(Util.getCurrentViewOrientation(getContext()));
            return;
        }

        ConstraintLayout.LayoutParams dialerWrapperParams = (ConstraintLayout.LayoutParams) mViewBinding.dialerWrapper.getLayoutParams();

        dialerWrapperParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        dialerWrapperParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        // The wrapper is centered horizontally, with its top on the shutter-area guideline.
        // topToBottom and bottomToTop are unset, so constraints left by a previous quick-setting
        // placement do not linger across repeated showMenu calls.
        dialerWrapperParams.topToTop = mViewBinding.shutterAreaCenterGuideline.getId();
        dialerWrapperParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        dialerWrapperParams.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_floating_container_top_margin);
        dialerWrapperParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        dialerWrapperParams.bottomMargin = 0;
        mViewBinding.dialerWrapper.setLayoutParams(dialerWrapperParams);
    }

    private void updateQuickSettingLayoutConstraints() {
        if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
            applyTabletConstraint(Util.getCurrentViewOrientation(getContext()));
            return;
        }

        ConstraintLayout.LayoutParams dialerWrapperParams = (ConstraintLayout.LayoutParams) mViewBinding.dialerWrapper.getLayoutParams();

        dialerWrapperParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        dialerWrapperParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        dialerWrapperParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        // The wrapper hangs below topGuideline. topToTop is unset to drop any earlier indicator
        // anchoring.
        dialerWrapperParams.topToBottom = mViewBinding.topGuideline.getId();
        dialerWrapperParams.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_floating_container_top_margin);
        dialerWrapperParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        dialerWrapperParams.bottomMargin = 0;
        mViewBinding.dialerWrapper.setLayoutParams(dialerWrapperParams);
    }

    @Override
    public void applyTabletConstraint(int orientation) {
        ConstraintLayout.LayoutParams dialerWrapperParams = (ConstraintLayout.LayoutParams) mViewBinding.dialerWrapper.getLayoutParams();
        // Margins and constraints are wiped first, so nothing from a previous orientation or phone
        // placement survives. The edges are then rebuilt from scratch.
        LayoutUtil.clearMargins(dialerWrapperParams);
        LayoutUtil.clearAllConstraints(dialerWrapperParams);

        dialerWrapperParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        dialerWrapperParams.width = getResources().getDimensionPixelSize(R.dimen.calnelia_widget_floating_container_width);
        dialerWrapperParams.height = getResources().getDimensionPixelSize(R.dimen.calnelia_widget_floating_container_height);
        dialerWrapperParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.calnelia_widget_floating_container_bottom_margin);

        // Indicator on tablet: the wrapper is pinned top and bottom to bottomGuideline, whose
        // percent comes from a resource. For example, orientation 0 clears the left constraint and
        // attaches it to the right parent edge with the indicator margin. Only -90 attaches it to
        // the left edge.
        if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId())) {
            mViewBinding.bottomGuideline.setGuidelinePercent(getResources().getFloat(AppResources.dimen.video_resolution_chooser_menu_guideline_percent));
            dialerWrapperParams.topToTop = mViewBinding.bottomGuideline.getId();
            dialerWrapperParams.bottomToBottom = mViewBinding.bottomGuideline.getId();

            if (orientation == -90) {
                Util.clearConstraint(dialerWrapperParams, ConstraintLayout.LayoutParams.RIGHT);
                dialerWrapperParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                dialerWrapperParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.quick_setting_chooser_indicator_layout_start_margin);

            } else {
                Util.clearConstraint(dialerWrapperParams, ConstraintLayout.LayoutParams.LEFT);
                dialerWrapperParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                dialerWrapperParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.quick_setting_chooser_indicator_layout_start_margin);
            }

        } else {
            // Quick-setting on tablet: bottomGuideline moves to the shutter-area center. The side
            // choice is mirrored from the indicator case: -90 attaches to the right edge, and any
            // other orientation to the left, both with the menu's left-margin dimension.
            LayoutUtil.setShutterAreaCenterGuideline(getContext(), mViewBinding.bottomGuideline);

            if (orientation == -90) {
                Util.clearConstraint(dialerWrapperParams, ConstraintLayout.LayoutParams.LEFT);
                dialerWrapperParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

                dialerWrapperParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.menu_recording_motion_speed_menu_left_margin);
            } else {
                Util.clearConstraint(dialerWrapperParams, ConstraintLayout.LayoutParams.RIGHT);
                dialerWrapperParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;

                dialerWrapperParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.menu_recording_motion_speed_menu_left_margin);
            }
        }

        mViewBinding.dialerWrapper.setBackgroundCornerRadius(getResources().getDimension(R.dimen.motion_speed_widget_floating_container_background_radius));
        // The button sizes and the center view size come from dimension resources, truncated to
        // int.
        mViewBinding.dialerWrapper.setLayoutParams(dialerWrapperParams);
        mViewBinding.dialerWrapper.setLeftButtonSize((int) getResources().getDimension(R.dimen.motion_speed_widget_floating_container_button_size));
        mViewBinding.dialerWrapper.setRightButtonSize((int) getResources().getDimension(R.dimen.motion_speed_widget_floating_container_button_size));
        mViewBinding.dialerWrapper.setCenterViewSize(
                (int) getResources().getDimension(R.dimen.menu_recording_motion_speed_menu_dialer_scroll_view_width),
                (int) getResources().getDimension(R.dimen.menu_recording_motion_speed_menu_dialer_scroll_view_height));

        // positionRotated is deferred until after the next layout pass, when the new parameters
        // have taken effect. The listener removes itself, so it runs once per
        // applyTabletConstraint call, using the orientation passed in.
        mViewBinding.dialerWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mViewBinding.dialerWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mViewBinding.dialerWrapper.positionRotated(orientation, CommandId.INDICATOR_QUICK_SETTING_MENU.equals(mMenuItem.getSubCommandId()));
            }
        });
    }

    @Override
    public void clear() {

    }

    @Override
    public void initialize() {
        // Setup is driven by the presenter; the view builds nothing itself here.
        mPresenter.onInitialized();
    }

    @Override
    public void setSliderContentDescription(String contentDescription) {
        // Forwarded to the dialer, which sets it on its scroll view.
        mDialer.setContentDescriptionForTts(contentDescription);
    }

    @Override
    public void initializeSlider(DialerProperties dialerProperties, int selectedValue) {
        // The builder starts from defaults and overrides the tick margin, label offset, label size
        // and typeface. centerX receives the selected-label color.
        DialerParamsBuilder builder = DialerParamsBuilder.createDefault();
        builder.resources = getResources();
        builder.topMargin = getResources().getDimensionPixelSize(R.dimen.menu_recording_motion_speed_menu_dialer_tick_margin_top);
        builder.labelOffset = getResources().getDimensionPixelSize(R.dimen.menu_recording_motion_speed_menu_dialer_tick_label_text_margin_top);
        builder.textSize = getResources().getDimension(R.dimen.menu_recording_motion_speed_menu_dialer_tick_label_text_size);
        builder.typeface = TextUtil.getSecNumFixedSemiBold();
        builder.centerX = getResources().getColor(AppResources.color.menu_recording_motion_speed_menu_label_text_selected_color, null);

        DialerParams dialerParams = new DialerParams(builder);
        // The order is initialize, then setValue, then listener registration. Any callback that
        // setValue raises synchronously therefore finds no listener and does not reach the
        // presenter.
        mDialer.initialize(AppResources.string.null_string, dialerProperties, dialerParams);
        mDialer.setValue(selectedValue);
        mDialer.setDialerScrollListener(this);

        mViewBinding.dialerWrapper.setCenterView(mDialer);
        mViewBinding.dialerWrapper.setCenterViewHorizontalMargin(
                getResources().getDimensionPixelSize(R.dimen.menu_recording_motion_speed_menu_dialer_side_margin));

        // On tablets the left button is close, always shown, and the right button is reset, shown
        // while mIsResetButtonEnabled is true. On phones the sides are swapped. The conditions are
        // lambdas, so each visibility refresh sees the current flag.
        if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
            mViewBinding.dialerWrapper.setShowRightButtonCondition(() -> mIsResetButtonEnabled);
            mViewBinding.dialerWrapper.setRightButtonAction(() -> mPresenter.onResetButtonClicked());

            mViewBinding.dialerWrapper.setShowLeftButtonCondition(RecordingMotionSpeedMenuView::alwaysShowLeft);

            mViewBinding.dialerWrapper.setLeftButtonAction(() -> mPresenter.onCloseButtonClicked());
            mViewBinding.dialerWrapper.setIcons(AppResources.drawable.quick_close_light, AppResources.drawable.quick_close_dark);
            // Reset icons are assigned directly on the widget
            mViewBinding.dialerWrapper.rightLightIcon = AppResources.drawable.quick_reset_light;
            mViewBinding.dialerWrapper.rightDarkIcon = AppResources.drawable.quick_reset_dark;

            mViewBinding.dialerWrapper.setLeftButtonMargin(
                    (int) getResources().getDimension(R.dimen.widget_floating_container_button_horizontal_margin));
            mViewBinding.dialerWrapper.setRightButtonMargin(
                    (int) getResources().getDimension(R.dimen.widget_floating_container_button_horizontal_margin));

        } else {
            mViewBinding.dialerWrapper.setShowLeftButtonCondition(() -> mIsResetButtonEnabled);
            mViewBinding.dialerWrapper.setLeftButtonAction(() -> mPresenter.onResetButtonClicked());

            mViewBinding.dialerWrapper.setShowRightButtonCondition(RecordingMotionSpeedMenuView::alwaysShowRight);

            mViewBinding.dialerWrapper.setRightButtonAction(() -> mPresenter.onCloseButtonClicked());
        }

        // The reset button starts enabled only when the selected value is not the default.
        enableResetButton(!mPresenter.isDefaultValue(selectedValue));
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        // The wrapper takes the new orientation in every case. Only tablets recompute constraints,
        // because the side they attach to depends on whether the orientation is -90.
        super.onOrientationChanged(newOrientation);

        mViewBinding.dialerWrapper.setOrientation(newOrientation);

        if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
            applyTabletConstraint(newOrientation);
        }
    }

    @Override
    public void onScrollEvent(ScrollState scrollState) {
        // The three scroll callbacks pass straight through to the presenter unchanged.
        mPresenter.onScrollEvent(scrollState);
    }

    @Override
    public void onScrollChanged(int currentPosition) {
        mPresenter.onScrollChanged(currentPosition);
    }

    @Override
    public void onScrollTickReached(int scrollTickIndex) {
        mPresenter.onScrollTickReached(scrollTickIndex);
    }

    /**
     * Method references used as the close button's show condition. Both always return true.
     */
    private static Boolean alwaysShowLeft() {
        return true;
    }

    private static Boolean alwaysShowRight() {
        return true;
    }

    @Override
    public void showMenu(boolean show) {
        // Placement is recomputed on every show and hide, so it follows the current sub-command id
        // and orientation. Accessibility focus is requested on the dialer in both cases.
        updateLayoutConstraints();

        if (show) {
            mViewBinding.dialerWrapper.showAnimated(true);
        } else {
            mViewBinding.dialerWrapper.hideWithAnimation(true);
        }
        mDialer.semRequestAccessibilityFocus();
    }

    @Override
    public void hideMenuWithAnimation() {
        mViewBinding.dialerWrapper.hideWithAnimation(true);
        // The presenter is notified after the hide animation starts.
        mPresenter.onMenuHideRequested();
    }

    @Override
    public void enableResetButton(boolean enable) {
        mIsResetButtonEnabled = enable;
        // The button visibility conditions are re-evaluated against the flag just written.
        mViewBinding.dialerWrapper.updateButtonVisibility(true);
    }

    @Override
    public void setValue(int newValue) {
        // Only the dialer moves. The reset button state is not updated here; enableResetButton
        // does that.
        mDialer.setValue(newValue);
    }
}
