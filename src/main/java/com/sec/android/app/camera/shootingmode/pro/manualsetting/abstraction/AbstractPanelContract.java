/*
 * Declares the view and presenter pair for a pro settings panel. The view is driven by item
 * positions, and the presenter receives selections, resets, sensor info and requests to update the
 * EV, manual focus and reset buttons.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.List;

public interface AbstractPanelContract {

    interface View<P extends Presenter> extends BaseContract.View<P> {

        void disableButton(int position);

        void enableButton(int position);

        boolean isSelected(int position);

        void setButtonText(int position, String value);

        void setButtonValueState(int position, boolean isVisible);

        void setItemData(int position, final int data);

        /**
         * AbstractPanelView forwards this to its adapter's setSlideAnimationSupported.
         */
        void setItemProperty(int position, boolean isSlideAnimationSupported);

        void setProItemColor(int position, int color);

        void setSelectItem(int position, boolean isSelected);

        void updateBackground(int position);

        /**
         * In AbstractPanelView the argument is a screen Y coordinate for the bottom of the dark
         * area, not an item index.
         */
        void updateButtonBackground(int position);
    }

    interface Presenter extends BaseContract.Presenter {

        void onInitialize();

        void onItemSelected(int position, boolean isSelected);

        void onProSettingReset();

        void onSensorInfoChanged(int position, int state, String value);

        void onUpdateExposureValueButtonRequested(int index);

        void onUpdateManualFocusButtonRequested(boolean isDark);

        void onUpdateResetButtonRequested();

        void setProSettingKeyList(List<CameraSettings.Key> cameraSettingKeyList);
    }
}
