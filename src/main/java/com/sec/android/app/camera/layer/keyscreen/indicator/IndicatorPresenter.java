/*
 * Decides whether the key screen shows a count of remaining shots, and keeps the tablet indicator
 * margins in step with the preview. On start it estimates how many pictures fit, from the storage,
 * resolution and picture format settings, and shows that number if it qualifies. Later counts
 * arrive through onSetRemainCountIndicatorRequested, which can show or hide the indicator. Start
 * registers for preview events and stop unregisters, so the two calls must be paired.
 */
package com.sec.android.app.camera.layer.keyscreen.indicator;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.StorageProvider;

public class IndicatorPresenter implements IndicatorContract.Presenter, Engine.PreviewEventListener, PreviewManager.PreviewLayoutChangedListener {
    private static final int VISIBLE_REMAIN_COUNT = 300;
    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final IndicatorContract.View mView;

    public IndicatorPresenter(CameraContext cameraContext, IndicatorContract.View view, Engine engine) {
        this.mCameraContext = cameraContext;
        this.mView = view;
        this.mEngine = engine;
    }

    @Override // com.sec.android.app.camera.layer.keyscreen.indicator.IndicatorContract.Presenter
    public void start() {
        int i = this.mCameraContext.getCameraSettings().get(CameraSettings.Key.STORAGE);
        // Format values 1 and 2 are passed as two separate flags; any other format gives false for
        // both.
        int availableCaptureCount = StorageProvider.getAvailableCaptureCount(i, Resolution.getResolution(this.mCameraContext.getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION)), this.mCameraContext.getCameraSettings().get(CameraSettings.Key.PICTURE_FORMAT) == 1, this.mCameraContext.getCameraSettings().get(CameraSettings.Key.PICTURE_FORMAT) == 2);
        if (isRemainCounterAvailable(availableCaptureCount)) {
            this.mView.showRemainCountIndicator(availableCaptureCount);
        }
        // This runs whether or not a count was shown, so margin updates still arrive.
        this.mEngine.registerPreviewEventListener(this);
    }

    @Override // com.sec.android.app.camera.layer.keyscreen.indicator.IndicatorContract.Presenter
    public void stop() {
        this.mEngine.unregisterPreviewEventListener(this);
    }

    @Override // com.sec.android.app.camera.layer.keyscreen.indicator.IndicatorContract.Presenter
    public void clear() {
    }

    @Override // com.sec.android.app.camera.interfaces.PreviewManager.PreviewLayoutChangedListener
    public void onPreviewLayoutChanged() {
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            this.mView.updateTabletIndicatorMargin();
        }
    }

    @Override // com.sec.android.app.camera.layer.keyscreen.indicator.IndicatorContract.Presenter
    public void onSetRemainCountIndicatorRequested(int remainCount) {
        if (isRemainCounterAvailable(remainCount)) {
            this.mView.showRemainCountIndicator(remainCount);
        } else {
            // Unlike start, which leaves the indicator untouched, an out-of-range count hides it
            // here.
            this.mView.hideRemainCountIndicator();
        }
    }

    private boolean isRemainCounterAvailable(int remainCount) {
        // The range is 0 to 300 inclusive: 300 passes, while 301 and -1 are rejected.
        if (remainCount > 300 || remainCount < 0) {
            return false;
        }
        // Outside recording modes any in-range count shows; in a recording mode it shows only when
        // the custom mode setting equals 42.
        return !this.mCameraContext.getShootingModeFeature().isRecordingMode() || this.mCameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.Engine.PreviewEventListener
    public void onStartPreviewRequested() {
    }

    @Override // com.sec.android.app.camera.engine.interfaces.Engine.PreviewEventListener
    public void onStartPreviewCompleted() {
        // A completed preview start refreshes the margins on tablets only, as a layout change
        // does.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            this.mView.updateTabletIndicatorMargin();
        }
    }
}
