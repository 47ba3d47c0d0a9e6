/*
 * Provides a do-nothing implementation of the QuataVik panel presenter contract. Every void
 * callback has an empty body, methods returning objects give null, and boolean queries give false.
 * Code holding this presenter must handle null from getManager and getProItemList.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik;

import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.PanelManager;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelPresenter;

import camera.interfaces.menu.ItemState;

import java.util.List;

public class EmptyQuataVikPresenter extends AbstractPanelPresenter<QuataVikContract.View> implements QuataVikContract.Presenter {
    @Override
    public void clear() {
    }

    @Override
    public void disableEvButton() {
    }

    @Override
    public void enableEvButton() {
    }

    @Override
    public void updateExposureValueButtonColor(int textColorResId){
    }

    @Override
    public PanelManager getManager() {
        // No manager is ever stored here, so this stays null.
        return null;
    }

    @Override
    public List<ItemState> getProItemList() {
        // This returns null rather than an empty list, so iterating the result without a null
        // check throws NullPointerException.
        return null;
    }

    @Override
    public void handleCameraIdChanged() {
    }

    @Override
    public boolean isDefaultValue(int id) {
        // This is false for every id, so no item is ever reported as holding its default value.
        return false;
    }

    @Override
    public boolean isSlideAnimationSupported(int id) {
        return false;
    }

    @Override
    public void onCameraIdChanged(CameraId cameraId, int mode, boolean isSupportConcurrentTypeCamera) {
    }

    @Override
    public void onUpdateExposureValueButtonRequested(int exposureValue) {
    }

    @Override
    public void onUpdateManualFocusButtonRequested(boolean resetToAuto) {
    }

    @Override
    public void updateButtonState(int itemId) {
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key cameraSettingKey, int oldValue, int newValue) {
    }

    @Override
    public void onInitialize() {
    }

    @Override
    public void onItemSelected(int itemId, boolean selected) {
    }

    /**
     * The manager passed in is dropped, which is why getManager keeps returning null.
     */
    @Override
    public void onProIndicatorManagerCreated(PanelManager manager) {
    }

    @Override
    public void onProSettingReset() {
    }

    @Override
    public void onSensorInfoChanged(int mode, int inst, String event) {
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect previewRect, boolean isFullScreen, boolean needToSendIntent) {
    }

    @Override
    public void setProSettingKeyList(List<CameraSettings.Key> keyList) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void initControlPanelItemProperty() {
    }

    @Override
    public boolean isSettingChanged() {
        return false;
    }

    @Override
    public void onUpdateResetButtonRequested() {
    }
    @Override
    public void initProList() {
    }
}
