/*
 * Declares the presenter and view roles of the pro control panel as a pair of nested interfaces
 * built on BaseContract. The presenter takes camera setting changes, sensor readings and button
 * update requests, and is handed the ProControlPanelManager once it is created. The view exposes
 * position-based operations that mirror the adapter's item model, along with show, hide and
 * animation controls.
 */
package com.sec.android.app.camera.shootingmode.pro.procontrolpanel;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.List;

public interface ProControlPanelContract {

    /**
     * Also a CameraSettingChangedListener, so a presenter can be registered for setting changes
     * directly.
     */
    interface Presenter extends BaseContract.Presenter, CameraSettings.CameraSettingChangedListener {
        void disableResetButton();

        void onControlPanelAnimationStarted(int direction);

        void onInitialize();

        void onProControlPanelManagerCreated(ProControlPanelManager proControlPanelManager);

        void onSensorInfoChanged(int type, int value, String text);

        void onUpdateExposureValueButtonRequested(int value);

        void onUpdateManualFocusButtonRequested(boolean enabled);

        void onUpdateResetButtonRequested();

        void setProSettingKeyList(List<CameraSettings.Key> keys);

        void updateBluetoothType(CameraAudioManager.BluetoothType bluetoothType);
    }

    /**
     * Positions are adapter item positions; the view receives its adapter and click listener from
     * outside.
     */
    interface View extends BaseContract.View<Presenter> {
        void cancelAnimation();

        void disableButton(int position);

        void enableButton(int position);

        int getItemCount();

        void hide();

        void initButtonBackground(int position);

        boolean isSelected(int position);

        void setAdapter(ProControlPanelAdapter proControlPanelAdapter);

        void setButtonText(int position, String text);

        void setButtonValueState(int position, boolean state);

        /**
         * The three setItemChanged overloads differ only in their argument: none, a text, or an
         * enabled flag.
         */
        void setItemChanged(int position);

        void setItemChanged(int position, String text);

        void setItemChanged(int position, boolean enabled);

        void setItemClickListener(ProControlPanelAdapter.ItemClickListener itemClickListener);

        void setItemData(int position, int value);

        void setItemProperty(int position, boolean property);

        void setProItemColor(int position, int color);

        void setProItemIdsPositionList(List<Integer> list);

        void show();

        void showWithAnimation(int direction, int duration);

        void slideItemButtonText(int direction);

        void updateButtonBackground(int position);

        void updateResetButton();
    }
}
