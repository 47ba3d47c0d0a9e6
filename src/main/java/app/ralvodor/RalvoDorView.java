/*
 * Menu layout with three mode buttons (off, zebra pattern, false color), a slider wrapper that
 * hosts the zebra dialer, and a button panel whose left button is the tips button. initialize
 * creates the dialer and its ExposureDialerController, wires the listeners and actions, sets
 * uppercase labels, and after the first layout aligns the three images to the text line counts.
 * The orientation field is written only by applyOrientation and read when building the tips button
 * rect. showItem shows the slider only for the zebra index, and setItemSelected selects exactly
 * one button. viewHolder must be assigned before initialize or any other method runs, because
 * every method dereferences it.
 */
package app.ralvodor;


import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.databinding.RalvoDorBinding;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;

import app.analytics.SaLogUtil;

import app.camera2.DeviceUtils;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import menu.MenuLayout;

public final class RalvoDorView extends MenuLayout implements RalvoDorContract {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Rotation in degrees. getProTipsViewVisibleRect treats 90 and -90 specially and treats every
     * other value as unrotated.
     */
    public int orientation;

    /**
     * Generated binding; it is dereferenced without null checks throughout.
     */
    public RalvoDorBinding viewHolder;

    /**
     * Created in initialize, so setSliderValue before initialize throws NullPointerException.
     */
    public ExposureDialerController dialerController;

    public RalvoDorView(Context context) {
        super(context);
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Screen bounds of the tips button, taking the current rotation into account.
     */
    public Rect getProTipsViewVisibleRect() {
        // Example at 90: location (500, 200) with a button 80 wide and 60 tall gives left 440, top
        // 200, right 500 and bottom 280.
        Rect result = new Rect();
        int[] location = new int[2];
        View leftBtn = this.viewHolder.buttonPanel.getLeftButton();
        leftBtn.getLocationOnScreen(location);
        switch (this.orientation) {
            // When rotated, the button's screen extent swaps width and height. At 90 the reported
            // location is the rotated top-right corner, so the rect extends left and down; at -90
            // it is the bottom-left corner, so the rect extends right and up.
            case 90:
                result.left = location[0] - leftBtn.getHeight();
                result.top = location[1];
                result.right = location[0];
                result.bottom = location[1] + leftBtn.getWidth();
                break;
            case -90:
                result.left = location[0];
                result.top = location[1] - leftBtn.getWidth();
                result.right = location[0] + leftBtn.getHeight();
                result.bottom = location[1];
                break;
            // 0, 180 and any other value fall here and use the unrotated width and height.
            default:
                result.left = location[0];
                result.top = location[1];
                result.right = location[0] + leftBtn.getWidth();
                result.bottom = location[1] + leftBtn.getHeight();
        }
        return result;
    }

    @Override
    public final void initialize() {
        Dialer dialerLayout = new Dialer(getContext());
        // Built from the same array that ExposureDialerController.onPositionChanged indexes, so
        // each dialer label lines up with the value parsed for its position.
        List zebraPatterns = Stream.of(getResources().getStringArray(R.array.exposure_monitor_zebra_pattern_value)).collect(Collectors.toList());
        // The dialer is attached to the wrapper before the controller configures it.
        this.viewHolder.sliderWrapper.setCenterView(dialerLayout);
        this.viewHolder.sliderWrapper.setCenterViewHorizontalMargin(getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_dialer_horizontal_margin));
        this.viewHolder.buttonPanel.setHorizontalMargins(getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_panel_start_margin),
                getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_panel_end_margin));
        this.viewHolder.buttonPanel.setShowRightButtonCondition(buttonCondition());
        // Both panel actions use the same class and are told apart by the integer, 0 for the right
        // button and 1 for the left button.
        this.viewHolder.buttonPanel.setRightButtonAction(new RalvoDorAction(this, 0));
        // High contrast mode changes only the light-theme drawable; the dark drawable stays the
        // same.
        this.viewHolder.buttonPanel.setLeftButtonDrawables(DeviceUtils.isHighContrastMode(getContext()) ? R.drawable.pro_tips_button_selector_high_contrast : R.drawable.pro_tips_button_selector_light, R.drawable.pro_tips_button_selector_dark);
        this.viewHolder.buttonPanel.getLeftButton().setContentDescription(getResources().getString(R.string.tts_information));
        this.viewHolder.buttonPanel.setShowLeftButtonCondition(buttonCondition());
        this.viewHolder.buttonPanel.setLeftButtonAction(new RalvoDorAction(this, 1));
        this.dialerController = new ExposureDialerController(this, dialerLayout, zebraPatterns, getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_dialer_tick_distance));
        // This also registers the controller as the dialer's scroll listener.
        this.dialerController.setUpDialer();
        // Listener indices 0, 1 and 2 follow the same button order that setItemSelected uses.
        this.viewHolder.offButton.setOnClickListener(new RalvoDorClickListener(this, 0));
        this.viewHolder.zebraPatternButton.setOnClickListener(new RalvoDorClickListener(this, 1));
        this.viewHolder.falseColorButton.setOnClickListener(new RalvoDorClickListener(this, 2));
        // One local variable is reused for all three labels. Each uppercased string becomes both
        // the visible text and the content description, so screen readers announce the same text.
        String cameraButtonId = getResources().getString(R.string.OPTION_OFF).toUpperCase();
        this.viewHolder.offText.setText(cameraButtonId);
        this.viewHolder.offButton.setContentDescription(cameraButtonId);
        cameraButtonId = getResources().getString(R.string.exposure_zebra_pattern).toUpperCase();
        this.viewHolder.zebraPatternText.setText(cameraButtonId);
        this.viewHolder.zebraPatternButton.setContentDescription(cameraButtonId);
        cameraButtonId = getResources().getString(R.string.exposure_false_color).toUpperCase();
        this.viewHolder.falseColorText.setText(cameraButtonId);
        this.viewHolder.falseColorButton.setContentDescription(cameraButtonId);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so alignment runs once, after the first
                // layout, when TextView line counts are available.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                alignImagesToTextLines();
            }
        });
    }

    /**
     * After the first layout, moves the three images to the multi-line or single-line top margin
     * (this stood as app/animation/LayoutListener kind 9, built only here).
     */
    private void alignImagesToTextLines() {
        RalvoDorView ralvoDorView = this;
        // Same rule as LayoutListener branch 8, with the margins written inline. A null image, or layout
        // params without margins, skips only that image.
        if (!RalvoDorView.isSingleLineText(ralvoDorView.viewHolder.firstText) || !RalvoDorView.isSingleLineText(ralvoDorView.viewHolder.secondText) || !RalvoDorView.isSingleLineText(ralvoDorView.viewHolder.thirdText)) {
            View view = ralvoDorView.viewHolder.firstImage;
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ralvoDorView.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_image_margin_top_multi_line);
                    view.setLayoutParams(layoutParams);
                }
            }
            View view2 = ralvoDorView.viewHolder.secondImage;
            if (view2 != null) {
                ViewGroup.LayoutParams layoutParams2 = view2.getLayoutParams();
                if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams2).topMargin = ralvoDorView.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_image_margin_top_multi_line);
                    view2.setLayoutParams(layoutParams2);
                }
            }
            View view3 = ralvoDorView.viewHolder.thirdImage;
            if (view3 != null) {
                ViewGroup.LayoutParams layoutParams3 = view3.getLayoutParams();
                if (layoutParams3 instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams3).topMargin = ralvoDorView.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_image_margin_top_multi_line);
                    view3.setLayoutParams(layoutParams3);
                    // These returns only end the method; nothing follows the multi-line branch.
                    return;
                }
                return;
            }
            return;
        }
        View view4 = ralvoDorView.viewHolder.firstImage;
        if (view4 != null) {
            ViewGroup.LayoutParams layoutParams4 = view4.getLayoutParams();
            if (layoutParams4 instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams4).topMargin = ralvoDorView.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_image_margin_top_single_line);
                view4.setLayoutParams(layoutParams4);
            }
        }
        View view5 = ralvoDorView.viewHolder.secondImage;
        if (view5 != null) {
            ViewGroup.LayoutParams layoutParams5 = view5.getLayoutParams();
            if (layoutParams5 instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams5).topMargin = ralvoDorView.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_image_margin_top_single_line);
                view5.setLayoutParams(layoutParams5);
            }
        }
        View view6 = ralvoDorView.viewHolder.thirdImage;
        if (view6 != null) {
            ViewGroup.LayoutParams layoutParams6 = view6.getLayoutParams();
            if (layoutParams6 instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams6).topMargin = ralvoDorView.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_image_margin_top_single_line);
                view6.setLayoutParams(layoutParams6);
                return;
            }
            return;
        }
        return;
    }

    @Override
    public final void dispatchItemSelected(int obj) {
        // Item selection rotates without animation, while index changes may animate. In both cases
        // the int argument is the target orientation.
        applyOrientation(obj, false);
    }

    @Override
    public final void onIndexChanged(int obj) {
        applyOrientation(obj, true);
    }

    @Override
    public final void clear() {
    }

    public void setSliderValue(int obj) {
        // Forwards to the dialer controller, which sets the dialer value.
        this.dialerController.setValue(obj);
    }

    public final void showItem(int index, boolean needAnimation) {
        // Logs and sends an analytics event on every call, including calls that hide the slider.
        Log.i("RalvoDorView", "showItem position : " + index + " isNeedAnimation = " + needAnimation);
        SaLogUtil.sendEventWithValue(SaLogEventId.EXPOSURE_MONITOR_MENU, index);
        // Only index 1 shows the slider. Every other index hides it without animation whatever
        // needAnimation says, and a hidden slider makes onPositionChanged skip its updates.
        switch (index) {
            case 1:
                this.viewHolder.sliderWrapper.show(needAnimation);
                return;
            default:
                this.viewHolder.sliderWrapper.hide(false);
        }
    }

    /**
     * An index outside 0 to 2 leaves the current selection unchanged.
     */
    public void setItemSelected(int index) {
        switch (index) {
            case 0:
                this.viewHolder.offButton.setSelected(true);
                this.viewHolder.zebraPatternButton.setSelected(false);
                this.viewHolder.falseColorButton.setSelected(false);
                return;
            case 1:
                this.viewHolder.offButton.setSelected(false);
                this.viewHolder.zebraPatternButton.setSelected(true);
                this.viewHolder.falseColorButton.setSelected(false);
                return;
            case 2:
                this.viewHolder.offButton.setSelected(false);
                this.viewHolder.zebraPatternButton.setSelected(false);
                this.viewHolder.falseColorButton.setSelected(true);
                return;
            default:
        }
    }

    public final void showPanel() {
        // If the panel is already visible, it returns without re-animating or moving accessibility
        // focus.
        if (this.viewHolder.buttonPanel.getVisibility() == VISIBLE) {
            return;
        }
        this.viewHolder.buttonPanel.show(true);
        // After showing the panel, accessibility focus moves to the off button.
        this.viewHolder.offButton.semRequestAccessibilityFocus();
    }

    public final void updateLayout(int x, int y, boolean useDisplayPlusBackground) {
        if (this.isLaidOut()) {
            // With the display plus background, only the button panel is moved and the slider
            // keeps its position. The other branch resets the background and moves both.
            if (useDisplayPlusBackground) {
                this.viewHolder.sliderWrapper.applyBackground(R.drawable.widget_slider_wrapper_background_display_plus);
                this.viewHolder.buttonPanel.updatePosition(x, y);
            } else {
                this.viewHolder.sliderWrapper.resetBackground();
                this.viewHolder.sliderWrapper.updatePosition(x, y);
                this.viewHolder.buttonPanel.updatePosition(x, y);
            }

            return;
        }
        // Not laid out yet: retry once layout has happened
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ExposureLayoutListener(this, x, y, useDisplayPlusBackground));
    }

    public final void applyOrientation(int targetOrientation, boolean needAnimation) {
        // Animates only if animation was requested and the angle actually changes. Example: from 0
        // to 90 with true animates; from 90 to 90 with true does not.
        needAnimation = (!needAnimation || this.orientation == targetOrientation) ? false : true;
        // The new angle is stored before rotating, so the tips rect computed afterwards already
        // uses it.
        this.orientation = targetOrientation;
        rotateView(this.viewHolder.offButton, targetOrientation, needAnimation);
        rotateView(this.viewHolder.zebraPatternButton, targetOrientation, needAnimation);
        rotateView(this.viewHolder.falseColorButton, targetOrientation, needAnimation);
        rotateView(this.viewHolder.buttonPanel.getLeftButton(), targetOrientation, needAnimation);
        this.viewHolder.buttonPanel.setOrientation(targetOrientation);
        this.viewHolder.sliderWrapper.setOrientation(targetOrientation);
    }

    public static void rotateView(View target, int degree, boolean isAnimated) {
        // Any running rotation is cancelled first so that it cannot overwrite the new angle.
        target.animate().cancel();
        // Views that are not shown jump straight to the angle.
        if (isAnimated && target.isShown()) {
            target.animate().rotation(degree);
        } else {
            target.setRotation(degree);
        }
    }

    public static boolean isSingleLineText(TextView view) {
        // Returns false for a null view, null or empty text, or any line count other than one.
        // Before layout, getLineCount is 0, so the result is false then.
        return (view != null) && (view.getText() != null) && (!view.getText().toString().isEmpty()) && (view.getLineCount() == 1);
    }

    public final void updateLeftButtonEnabled() {
        CameraSettings settings = ((RalvoDorPresenter) this.presenter).settings;
        SettingKey settingKey = SettingKey.EXPOSURE_MONITOR;
        // An effective value of 0 disables the tips button. Example: 0 disables it, sets alpha 0.4
        // and clears its selection; any non-zero value enables it at full alpha.
        boolean enabled = settings.getEffectiveValue(settingKey) != 0;
        View leftButton = this.viewHolder.buttonPanel.getLeftButton();
        leftButton.setEnabled(enabled);
        leftButton.setAlpha((enabled) ? 1.0F : 0.4F);
        if (!enabled) {
            // Clears selection so a disabled tips button does not stay highlighted.
            leftButton.setSelected(false);
        }
    }

    public void setTipsButtonSelected(boolean selected) {
        this.viewHolder.buttonPanel.getLeftButton().setSelected(selected);
    }

    /** Both panel buttons always show (it stood as motionphoto DefaultValueSupplier kind 28, built only here). */
    private static java.util.function.Supplier<Boolean> buttonCondition() {
        return () -> {
            int position = DEFAULT_POSITION;
            return true;
        };
    }
}
