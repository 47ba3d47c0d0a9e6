/*
 * Declares the presenter and view pair for the pro slider container. The Presenter takes slider
 * events by index: scroll start, move and end, value changes, reset, hide and auto-button clicks.
 * It also takes control and focus panel clicks and sensor and lens info. The View exposes what the
 * presenter drives: backgrounds, slider ranges, modes, text, level images, enabled state,
 * visibility and hiding.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import android.util.Range;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CameraSettings;

public interface DralaTiaContainerContract {
    /**
     * Because the Presenter extends CameraSettingChangedListener, any Presenter instance can be
     * passed wherever a CameraSettingChangedListener is expected.
     */
    interface Presenter extends BaseContract.Presenter,
                               CameraSettings.CameraSettingChangedListener {
        void updateLastValues(int index);

        boolean isSliderAvailable();
        boolean isDefaultValue(int index);

        /**
         * The ISO dialer level crosses between presenter and view as a String, and the View
         * declares a matching setProIsoDialerLevel(String).
         */
        void setProIsoDialerLevel(String isoStr);

        void onAfLensInfoChanged(int lensInfo);

        void onScrollStart(int index);
        void onScrollEnd(int index);
        void onScrollMove(int index);
        void onSliderValueChanged(int viewIndex, int value);
        void onSliderReached();
        void onSliderResetButtonClicked(int index);
        void onSliderHide(int index, int easingDuration);
        void onAutoButtonClicked(int index, boolean isAutoBySelection);

        void onProControlPanelItemClicked(int itemId);
        void onProFocusPanelItemClicked();
        /**
         * Hands the presenter a DralaTiaContainerManager, which exposes AE/AF state, focus peaking
         * and the ISO and shutter-speed range lookups.
         */
        void onDralaTiaContainerManagerCreated(DralaTiaContainerManager manager);

        void onSensorInfoChanged(int position, int min, String unit);
        void onRefreshIsoSliderRange();
        void onRefreshShutterSpeedSliderRange();
    }

    // Note: MVP-View associated with BaseContract.View
    interface View extends BaseContract.View<Presenter> {
        void initSliderBackground(AspectRatio aspectRatio);
        void updateSliderBackground(AspectRatio aspectRatio);
        void initButtonBackground(int direction);
        void updateButtonBackground(int orientation, boolean isVerticalMode);

        void setFocusSliderStep(int step);
        /**
         * DralaTiaContainerManager.getIsoScrollerRange builds such a Range<Integer> from indexes
         * into ProConstants.ISO_VALUES. It returns null when the capability reports no sensitivity
         * range.
         */
        void setIsoSliderRange(Range<Integer> range);

        void setSliderMode(int viewIndex, boolean isAuto, int value);
        void setSliderLeftButtonImage(int viewIndex, int value, int index);
        void setAutoButtonEnabled(boolean enabled);
        void setSliderEnabled(boolean enabled);


        void setProIsoDialerLevel(String value);

        /**
         * The shutter-speed counterpart: DralaTiaContainerManager.getShutterSpeedScrollerRange
         * yields indexes into ProConstants.SHUTTER_SPEED_VALUES, or null when no exposure time
         * range is reported.
         */
        void setShutterSpeedSliderRange(Range<Integer> range);
        void refreshShutterSpeedSliderRange();
        void refreshIsoSliderRange();

        void cancelAnimation();

        void onProControlPanelItemClicked(int value);
        void onFocusPanelItemClicked();

        void hide(int duration, boolean easing, int delay);

        void resetSliderValue(int viewIndex, int value);

        void setDialerLevelImage(int index, int value, boolean reset);

        void setSliderText(int viewIndex, String value);

        boolean isSliderVisible(int index);

        void setMultiAfSupported(boolean isSupported);
        boolean isSliderAutoMode(int index);

        boolean isScrolling();
    }

    /**
     * How the slider container hides or shows (ALPHA_MOVE fades and slides, SWITCH hands over to
     * another slider; the container's hideContainer and showContainer say what each does).
     */
    enum SliderAnimationType {
        NONE,
        ALPHA,
        ALPHA_MOVE,
        SWITCH
    }
}
