/*
 * Defines the view and presenter pair for the pro mode audio control panel. The View shows and
 * hides the panel, sets button selection, enabled state and background icons, runs the slider and
 * the internal mic toggle, and is handed the AudioControlPanelAdapter. The Presenter takes slider,
 * item click, scroll end, close and reset events, is given a RecordingManager, and also listens
 * for CameraSettings changes.
 */
package com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel;

import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.ArrayList;

public interface AudioControlPanelContract {

    /**
     * View needs to provide functions in order to handle audio control panel UI.
     **/
    interface View extends BaseContract.View<AudioControlPanelContract.Presenter> {

        void setSelected(int index, boolean enable);

        void enableButton(int index, boolean enable);

        void show();

        void hide();

        /**
         * Both background calls take a button index and an audio icon value, split into an initial
         * set and a later update.
         */
        void initButtonBackground(int index, int audioIcon);
        void updateButtonBackground(int index, int audioIcon);

        void setAdapter(AudioControlPanelAdapter proControlPanelAdapter);

        void setSliderEnabled(int index, boolean enabled);

        /**
         * showSlider takes the current value and the minimum, while resetSlider takes only the
         * minimum.
         */
        void showSlider(int sliderValue, int minValue);

        int getOrientation();

        void resetSlider(int minValue);

        void enableInternalMic(boolean enabled);

        void startAudioControlPanelAnimation();
    }

    /**
     * Presenter needs to handle the event from the view and provide interface to control.
     **/
    interface Presenter extends BaseContract.Presenter, CameraSettings.CameraSettingChangedListener {

        void onSliderShow();

        void onSliderHide();

        void onSliderValueChanged(int value);

        void onSliderReached();

        void onAudioControlPanelItemClicked(int index);

        void onScrollEnd(int selectedPosition);

        void onInitialize();

        void setAudioControlPanelRecordingManager(RecordingManager recordingManager);

        void onShow();

        void updateBluetoothType(CameraAudioManager.BluetoothType bluetoothType);

        /**
         * Receives the audio setting group status as a list of integers.
         */
        void updateAudioSettingGroup(ArrayList<Integer> status);

        void onCloseButtonClicked();

        void onResetButtonClicked();
    }
}
