/*
 * View side of the exposure value quick control. initialize builds a dialer with one step per
 * exposure label from the presenter, places it in the floating container between a reset button
 * and a close button, and makes this dialog the dialer's scroll listener. The presenter's start
 * then calls updateLayout, which anchors the container to the preview bounds and shows it at the
 * current value. Each dialer tick writes the value to the EXPOSURE_VALUE setting, and each
 * position change fires a haptic event. presenter and layout must be non-null before initialize,
 * because both are dereferenced without checks.
 */
package exposure;

import app.camera.settings.CameraCommand;
import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.HapticPattern;
import app.camera.settings.SettingKey;

import android.content.Context;
import android.graphics.Rect;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.dialer.Dialer;

import camera.dialog.DialogCondition;

import app.databinding.FloatingGuidelineBinding;

import camera.dialer.DialerScale;
import camera.dialer.DialerScaleBuilder;
import camera.dialer.ScrollListener;
import camera.dialer.ScrollPhase;

import java.util.List;

import menu.MenuLayout;

import predicates.StaticCondition;


import app.accessibility.delegate.CameraTaskHandler;

public final class ExposureValueDialog extends MenuLayout implements ExposureValueMenuContract, ScrollListener {
    /**
     * The value the reset button animates the dialer back to, and the starting value of the value
     * field.
     */
    public static final int DEFAULT_VALUE = 0;
    public Dialer dialer;
    /**
     * Stored by updateLayout; the presenter's start reads it right afterwards to position the
     * floating container.
     */
    public Rect indicatorBounds;
    public FloatingGuidelineBinding layout;
    /**
     * The last value received from a dialer tick or passed to updateLayout.
     */
    public int value = DEFAULT_VALUE;

    public ExposureValueDialog(Context context) {
        super(context);
    }

    @Override
    public void clear() {
    }

    @Override
    public void initialize() {
        final ExposureValueMenu exposureValueMenu = (ExposureValueMenu) this.presenter;
        DialerScaleBuilder builder = DialerScaleBuilder.createDefault();
        List exposureValues = exposureValueMenu.exposureValues;
        // One dialer step per label; with the presenter's 41-entry list this gives 41 steps.
        builder.setTotalStep(exposureValues.size());
        builder.setTickDistance(exposureValueMenu.camera.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.exposure_value_menu_dialer_tick_distance));
        builder.setLabels(exposureValues);
        // Step-to-drawable map from the presenter: a distinct mark every tenth step and a zero
        // mark at the centre step.
        builder.setStepMap(exposureValueMenu.tickDrawables);
        DialerScale dialerScale = builder.build();
        // The dialer is built on the presenter's view, not on this directly. These casts throw
        // unless that view is an ExposureValueDialog.
        ExposureValueDialog exposureValueDialog = (ExposureValueDialog) ((ExposureValueMenuContract) exposureValueMenu.view);
        exposureValueDialog.dialer = new Dialer(exposureValueDialog.getContext());
        exposureValueDialog.dialer.bindModel(R.string.Title_ExposureValue, -20, dialerScale);
        // Routes onTick, onPositionChanged and onStateChanged from the dialer back to this dialog.
        exposureValueDialog.dialer.setDialerScrollListener(exposureValueDialog);
        exposureValueDialog.dialer.setTitleVisibility(0);
        exposureValueDialog.layout.floatingContainer.setCenterView(exposureValueDialog.dialer);
        // The left button resets to the default value and the right button closes the menu, as
        // handled in ExposureButtonAction.
        exposureValueDialog.layout.floatingContainer.setLeftButtonAction(new ExposureButtonAction(exposureValueDialog, 0));
        exposureValueDialog.layout.floatingContainer.setRightButtonAction(new ExposureButtonAction(exposureValueDialog, 1));
        // The left button's visibility depends on this dialog through DialogCondition; the right
        // button uses a fixed condition.
        exposureValueDialog.layout.floatingContainer.setShowLeftButtonCondition(new DialogCondition(exposureValueDialog, 1));
        exposureValueDialog.layout.floatingContainer.setShowRightButtonCondition(new StaticCondition(1));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hides the floating container whenever the dialog leaves the window.
        this.layout.floatingContainer.hideContainer(false);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        this.layout.floatingContainer.setOrientation(orientation);
    }

    @Override
    public void onPositionChanged(int position) {
        HapticPattern hapticPattern;
        // The presenter's camera receives the haptic event; the cast requires it to be a Camera.
        ContextProvider contextProvider = ((ExposureValueMenu) this.presenter).camera;
        // Every tenth step gets the stronger tick
        if (position % 10 == 0) {
            hapticPattern = HapticPattern.EXPOSURE_SLIDER_LARGE_TICK;
        } else {
            hapticPattern = HapticPattern.SLIDER;
        }
        ((Camera) contextProvider).dispatchEvent(hapticPattern);
    }

    @Override
    public void onStateChanged(ScrollPhase scrollPhase) {
        // Scroll phase changes need no handling here
    }

    @Override
    public void onTick(int value) {
        // Stores the value locally, persists it to the camera settings, then refreshes the buttons
        // so their conditions see the new value.
        this.value = value;
        CameraSettings settings = ((ExposureValueMenu) this.presenter).settings;
        ((CameraSettings) settings).setSettingValue(SettingKey.EXPOSURE_VALUE, value);
        this.layout.floatingContainer.updateButtons(true);
    }

    /**
     * Places the floating container as one of three layouts, then shows it at the given value. In
     * ConstraintLayout parameters, 0 is the parent id and -1 means unset, so each branch first
     * clears the anchors it does not use.
     */
    public void updateLayout(int value, Rect rect) {
        boolean square;
        int topAnchor;
        this.indicatorBounds = rect;
        // The end guideline always starts at the top of the given bounds; only the square
        // indicator layout anchors to it.
        this.layout.endGuideline.setGuidelineBegin(rect.top);
        // Indicator quick-setting layout: square bounds put the container's bottom above the end
        // guideline with a bottom margin. Other bounds align its top with the bottom guideline and
        // add a top margin.
        if (CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((CameraTaskHandler) this.menuItem).command)) {
            if (this.indicatorBounds.width() == this.indicatorBounds.height()) {
                square = true;
            } else {
                square = false;
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.layout.floatingContainer.getLayoutParams();
            // Both start and end are tied to the parent, which centres the container horizontally.
            layoutParams.endToEnd = 0;
            layoutParams.startToStart = 0;
            if (square) {
                topAnchor = -1;
            } else {
                topAnchor = this.layout.bottomGuideline.getId();
            }
            layoutParams.topToTop = topAnchor;
            layoutParams.topToBottom = -1;
            layoutParams.topMargin = square ? 0 : getResources().getDimensionPixelSize(R.dimen.exposure_value_menu_indicator_top_margin);
            layoutParams.bottomToTop = square ? this.layout.endGuideline.getId() : -1;
            layoutParams.bottomMargin = square ? getResources().getDimensionPixelSize(R.dimen.exposure_value_menu_indicator_bottom_margin) : 0;
            this.layout.floatingContainer.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.layout.floatingContainer.getLayoutParams();
            layoutParams2.endToEnd = 0;
            layoutParams2.startToStart = 0;
            layoutParams2.topToTop = -1;
            layoutParams2.topToBottom = this.layout.startGuideline.getId();
            layoutParams2.topMargin = getResources().getDimensionPixelSize(R.dimen.widget_floating_container_top_margin);
            layoutParams2.bottomToTop = -1;
            layoutParams2.bottomMargin = 0;
            this.layout.floatingContainer.setLayoutParams(layoutParams2);
        }
        // The value is set before the container is shown and the dialer is moved, so later ticks
        // start from the shown value.
        this.value = value;
        this.layout.floatingContainer.showContainer(true);
        this.dialer.setValue(this.value);
        // Moves accessibility focus to the container once it is visible.
        this.layout.floatingContainer.semRequestAccessibilityFocus();
    }
}
