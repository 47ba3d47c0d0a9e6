/*
 * Runnable whose job is set by the constructor that builds it: one forwards a smart-scan flag,
 * float array and device to a SmartScanEventCallbackForwarder's target, the other moves a
 * JalleVioPresenter into its frozen state. The freeze path first clears the in-flight flag. It
 * then either recycles the bitmap if the presenter is no longer active, or stores the bitmap and
 * URI, disables the controller's state manager and turns the torch off. It also shows the still
 * image, hides the key screen layer, asks EllaZa to freeze its UI when connected, clears the
 * result list and registers a back listener.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import cameracontrol.CameraController;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import logging.DebugLogger;
import settingsimpl.CameraSettingsImpl;
import jallevio.JalleVioHost;
import jallevio.JalleVioPresenter;
import jallevio.JalleVioView;
import app.tortavik.EllaZaClient;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SmartScanEventCallback;
import com.samsung.android.ellaza.EllaZa;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.LayerManager;

import java.util.Collections;

/**
 * Runnable with two jobs chosen by the constructor. Type 0 forwards a smart-scan result. Type 1
 * puts JalleVioPresenter into its frozen state with a captured bitmap.
 */
public final class FreezeCaptureTask implements Runnable {

    public final int type;

    /**
     * Either the smart-scan forwarder (type 0) or the presenter (type 1); run() casts it according
     * to type.
     */
    public final Object target;

    /**
     * A float array for type 0 or a Bitmap for type 1; second is likewise a CamDevice or a Uri.
     */
    public final Object first;

    public final Object second;

    /**
     * For type 0 this is the smart-scan flag; for type 1 it decides whether the frozen scene is
     * shared once the freeze is set up.
     */
    public final boolean flag;

    public FreezeCaptureTask(SmartScanEventCallbackForwarder smartScanEventCallbackForwarder, boolean z, float[] fArr, CamDevice camDevice) {
        this.type = 0;
        this.target = smartScanEventCallbackForwarder;
        this.flag = z;
        this.first = fArr;
        this.second = camDevice;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((SmartScanEventCallback) ((SmartScanEventCallbackForwarder) this.target).callbackTarget).onSmartScanResult(this.flag, (float[]) this.first, (CamDevice) this.second);
                return;
            default:
                JalleVioPresenter jalleVioPresenter = (JalleVioPresenter) this.target;
                boolean share = this.flag;
                Bitmap bitmap = (Bitmap) this.first;
                Uri uri = (Uri) this.second;
                // Cleared before the active check, so both the dropped-snapshot return and the
                // full freeze path end the in-flight state.
                jalleVioPresenter.freezeInFlight = false;
                if (!jalleVioPresenter.active) {
                    Log.w("JalleVioPresenter", "requestFreezeCapture: no longer activated, snapshot dropped");
                    // The dropped bitmap is recycled because this path never stores it anywhere.
                    bitmap.recycle();
                    return;
                }
                ContextProvider contextProvider = jalleVioPresenter.contextProvider;
                jalleVioPresenter.frozenBitmap = bitmap;
                jalleVioPresenter.frozenSceneUri = uri;
                jalleVioPresenter.frozen = true;
                ((CameraController) jalleVioPresenter.controller).stateManager.setEnabled(false);
                jalleVioPresenter.stabilityStatus = -1;
                SettingKey torchKey = SettingKey.VISION_AI_TORCH;
                CameraSettingsImpl cameraSettings = (CameraSettingsImpl) jalleVioPresenter.cameraSettings;
                // remember the torch value so it can be restored, and switch the torch off while frozen
                if ((jalleVioPresenter.previousTorchValue = cameraSettings.getSettingValue(torchKey)) != 0) {
                    // Reached only for a nonzero stored value; when the torch is already 0 nothing
                    // is written, though previousTorchValue is still overwritten with 0.
                    DebugLogger.logValue(new StringBuilder("turnOffTorch: previous="), jalleVioPresenter.previousTorchValue, "JalleVioPresenter");
                    cameraSettings.setSettingValue(torchKey, 0);
                }
                JalleVioView view = (JalleVioView) (JalleVioHost) jalleVioPresenter.view;
                view.binding.freezeImage.setImageBitmap(bitmap);
                // Visibility 0 is View.VISIBLE, and the 8 passed for the key screen layer below is
                // View.GONE.
                view.binding.freezeImage.setVisibility(0);
                view.isFrozen = true;
                view.refreshFreezeUi();
                Camera camera = (Camera) contextProvider;
                camera.getLayerManagerView().getKeyScreenLayerManager().setLayerVisibility(8);
                EllaZaClient.getInstance();
                Log.d("EllaZaClient", "freezeUi");
                // freezeUi is tried only while connected, and an IllegalStateException from it is
                // logged and swallowed so the rest of the freeze still runs.
                if (EllaZa.isConnected()) {
                    try {
                        EllaZa.freezeUi();
                    } catch (IllegalStateException e) {
                        Log.w("EllaZaClient", "freezeUi: EllaZa unavailable", e);
                    }
                }
                Pair resultPair = jalleVioPresenter.getResultPair();
                // An empty list is passed with the presenter's current result pair, so the shown
                // results are cleared while frozen.
                jalleVioPresenter.updateResults(Collections.emptyList(), resultPair);
                // The layer registers BackInvokedEventManagerImpl; back leaves the freeze through the
                // presenter's onBackInvoked.
                camera.getLayerManagerView().getBackInvokedEventManager().registerListener(LayerManager.LayerId.SHOOTING_MODE_LAYER, jalleVioPresenter::onBackInvoked);
                Log.i("JalleVioPresenter", "enterFreeze: uri=" + uri);
                // Sharing starts only after the freeze state, torch, UI and back listener are all
                // set, and is passed null.
                if (share) {
                    jalleVioPresenter.shareFrozenSceneToGemini(null);
                }
                return;
        }
    }

    public FreezeCaptureTask(JalleVioPresenter jalleVioPresenter, Bitmap bitmap, Uri uri, boolean z) {
        this.type = 1;
        this.target = jalleVioPresenter;
        this.first = bitmap;
        this.second = uri;
        this.flag = z;
    }
}
