/*
 * Floating-container view for the ZaltaVo menu that hosts a skin smoothness dialer. The
 * constructor inflates the menu_bokeh_beauty_menu layout. Later the presenter calls
 * initializeSkinSmoothnessDialer, which builds a Dialer, forwards its value, scroll and tick
 * callbacks to the presenter, and wires a close button. On tablets the container is re-anchored
 * for the current orientation against the shutter-area guideline, both when the dialer is built
 * and on each orientation change.
 */
package com.sec.android.app.camera.layer.menu.zaltavo;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.dialer.Dialer;
import com.sec.android.app.camera.widget.dialer.DialerPropertiesBuilder;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.DialerScrollListener;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import app.camera.databinding.FloatingContainerBinding4;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class ZaltaVoMenuView extends AbstractMenuView<ZaltaVoMenuContract.Presenter>
        implements ZaltaVoMenuContract.View {

    /**
     * Set in init() from the constructor. Gives access to the root layout, the floating container
     * and the guidelines used by every other method.
     */
    private FloatingContainerBinding4 mViewBinding;

    /**
     * Replaced with a new Dialer on every initializeSkinSmoothnessDialer call.
     */
    private Dialer mDialer;

    public ZaltaVoMenuView(Context context) {
        super(context);

        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // Inflates with attachToParent set, so the layout becomes this view's content.
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.menu_bokeh_beauty_menu, this, true,
                defaultComponent);

        Util.updateBottomGuideLineIfSmartView(getContext(), mViewBinding.bottomGuideline);
    }

    /**
     * Tablet-only re-anchoring of the floating container. It clones the current constraints,
     * clears the container's four anchors, pins it to one side by orientation and centers it on
     * the shutter-area guideline. It then applies the set and repositions the container rotated
     * once layout has run.
     */
    private void applyTabletConstraint() {
        ConstraintLayout rootLayout = mViewBinding.layout;

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);

        int floatingContainerId = mViewBinding.floatingContainer.getId();
        // Clearing all four sides first stops anchors from an earlier orientation from surviving
        // alongside the new connections.
        constraintSet.clear(floatingContainerId, ConstraintSet.START);
        constraintSet.clear(floatingContainerId, ConstraintSet.END);
        constraintSet.clear(floatingContainerId, ConstraintSet.TOP);
        constraintSet.clear(floatingContainerId, ConstraintSet.BOTTOM);
        int orientation = Util.getCurrentViewOrientation(getContext());
        // Orientations 90, 180 and 0 pin the start edge and -90 pins the end edge, both with the
        // same margin dimension. Any other value leaves the container with no horizontal anchor.
        switch (orientation) {
            case 90:
            case 180:
            case 0:
                constraintSet.connect(floatingContainerId, ConstraintSet.START, rootLayout.getId(), ConstraintSet.START);
                constraintSet.setMargin(floatingContainerId, ConstraintSet.START,
                        getResources().getDimensionPixelSize(AppResources.dimen.portrait_beauty_slider_left_margin));
                break;
            case -90:
                constraintSet.connect(floatingContainerId, ConstraintSet.END, rootLayout.getId(), ConstraintSet.END);
                constraintSet.setMargin(floatingContainerId, ConstraintSet.END,
                        getResources().getDimensionPixelSize(AppResources.dimen.portrait_beauty_slider_left_margin));
                break;
        }
        // Connecting top to top and bottom to bottom of the same guideline centers the container
        // vertically on it.
        constraintSet.connect(floatingContainerId, ConstraintSet.TOP,
                R.id.shutter_area_center_guideline, ConstraintSet.TOP);
        constraintSet.connect(floatingContainerId, ConstraintSet.BOTTOM,
                R.id.shutter_area_center_guideline, ConstraintSet.BOTTOM);

        constraintSet.applyTo(rootLayout);
        mViewBinding.floatingContainer.setCenterViewSize(
                (int) getResources().getDimension(AppResources.dimen.dialer_width),
                (int) getResources().getDimension(AppResources.dimen.dialer_height));

        // The rotated position needs the new layout, so it waits for the next global layout pass.
        // The listener removes itself first so it runs once per call, using the orientation read
        // above.
        mViewBinding.floatingContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mViewBinding.floatingContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mViewBinding.floatingContainer.positionRotated(orientation, false);
            }
        });
    }

    /**
     * Moves the shutter-area center guideline to a percentage read as a float resource. The delta
     * tablet resource is chosen when that feature is enabled.
     */
    private void applyTabletShutterButtonGuideline() {
        TypedValue typedValue = new TypedValue();

        int guide_line_center;
        if (ConfigHolder.isEnabled(CameraFeature.IS_DELTA_TABLET)) {
            guide_line_center = R.integer.delta_tablet_shutter_button_center_guide_line;
        } else {
            guide_line_center = R.integer.shutter_button_center_guide_line;
        }
        // With resolveRefs true, references are followed so typedValue holds the final float.
        getResources().getValue(guide_line_center, typedValue, true);
        float guide_line_center_percent = typedValue.getFloat();

        ConstraintLayout.LayoutParams layoutParamsCenter = (ConstraintLayout.LayoutParams)
                mViewBinding.shutterAreaCenterGuideline.getLayoutParams();
        layoutParamsCenter.guidePercent = guide_line_center_percent;
        mViewBinding.shutterAreaCenterGuideline.setLayoutParams(layoutParamsCenter);
    }

    @Override
    public void clear() {
    }

    @Override
    public void initialize() {
    }

    @Override
    public void initializeSkinSmoothnessDialer(int titleRes, int stepCnt, int value) {
        DialerPropertiesBuilder dialerPropertiesBuilder = DialerPropertiesBuilder.create();
        dialerPropertiesBuilder.totalStep = stepCnt;
        dialerPropertiesBuilder.tickDistance = getResources().getDimensionPixelSize(
                AppResources.dimen.portrait_dialer_bokeh_effect_tick_distance);
        dialerPropertiesBuilder.labels = IntStream.range(0, stepCnt)
                .mapToObj(Integer::toString).collect(Collectors.toList());
        DialerProperties dialerProperties = new DialerProperties(dialerPropertiesBuilder);

        mDialer = new Dialer(getContext(), null, 0);
        mDialer.initialize(titleRes, dialerProperties);
        // Forwards each dialer callback unchanged to the presenter; the tick value is dropped.
        mDialer.setDialerScrollListener(new DialerScrollListener() {
            @Override
            public void onScrollChanged(int value) {
                mPresenter.onSkinSmoothnessSliderValueChanged(value);
            }

            @Override
            public void onScrollEvent(ScrollState scrollState) {
                mPresenter.onScrollEvent(scrollState);
            }

            @Override
            public void onScrollTickReached(int value) {
                mPresenter.onScrollTickReached();
            }
        });

        FloatingContainerWidget floatingContainer = mViewBinding.floatingContainer;
        floatingContainer.setCenterView(mDialer);
        // Tablets re-anchor first and put the close action on the left button with light and dark
        // close icons. Other devices use the right button and set no icons.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            applyTabletConstraint();
            floatingContainer.setShowLeftButtonCondition(() -> true);
            floatingContainer.setLeftButtonAction(this::handleLeftButtonClick);
            floatingContainer.setIcons(AppResources.drawable.quick_close_light,
                    AppResources.drawable.quick_close_dark);
        } else {
            floatingContainer.setShowRightButtonCondition(() -> true);
            floatingContainer.setRightButtonAction(this::handleRightButtonClick);
        }

        // The stored value is applied after the container is shown, and accessibility focus then
        // moves to the container.
        floatingContainer.showAnimated(true);
        mDialer.setValue(value);
        floatingContainer.semRequestAccessibilityFocus();
    }

    /**
     * Both close buttons end the menu the same way through the presenter.
     */
    private void handleLeftButtonClick() {
        mPresenter.onCloseButtonClicked();
    }

    private void handleRightButtonClick() {
        mPresenter.onCloseButtonClicked();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        mViewBinding.floatingContainer.setOrientation(orientation);
        // The guideline percent is updated before applyTabletConstraint clones the constraints.
        // The cloned set then carries the new percent instead of restoring the old one when
        // applied.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            applyTabletShutterButtonGuideline();
            applyTabletConstraint();
            // Casts the view's context to CameraContext, so this branch requires the view to be
            // created with a context that implements it.
            updateDarkMode(((CameraContext) getContext()).getPreviewManager().getPreviewLayoutRect().bottom,
                    ((CameraContext) getContext()).getCurrentWindowHeight());
        }
    }

    @Override
    public void updateDarkMode(int darkModeHeight, int scrollMaxValue) {
        mViewBinding.floatingContainer.postOrientation(darkModeHeight, scrollMaxValue);
    }
}
