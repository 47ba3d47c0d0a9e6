/*
 * Forwards zoom slider events to the engine, the camera context and the view. Scrolling starts
 * transient zooming, accessibility requests speak or describe the current ZOOM_VALUE setting, and
 * reaching the zoom bar plays a haptic pattern. start, stop and clear do nothing.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.slider;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.VoiceAssistantManager;

public class ZoomSliderPresenter implements ZoomSliderContract.Presenter {
    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final ZoomSliderContract.View mView;
    private final CameraSettings mCameraSettings;

    public ZoomSliderPresenter(CameraContext cameraContext, Engine engine, ZoomSliderContract.View view) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mCameraSettings = cameraContext.getCameraSettings();
        mView = view;
    }

    @Override
    public void start(){
    }

    @Override
    public void stop() {
    }

    @Override
    public void clear() {

    }

    @Override
    public void onScrollStart() {
        // The target zoom ratio is reset first, and transient zooming is then started for the
        // drag.
        mEngine.resetTargetZoomRatio();
        mEngine.startTransientZooming();
    }

    @Override
    public void onScrollEnd() {
        // At scroll end the zoom value is spoken only while a screen reader is on.
        if (VoiceAssistantManager.isScreenReaderEnabled(mCameraContext.getContext())) {
            mView.speakZoomTts(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
        }
    }

    @Override
    public void onScrollForwardRequested() {
        // Forward and backward requests speak the value without checking for a screen reader.
        mView.speakZoomTts(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
    }

    @Override
    public void onScrollBackwardRequested() {
        mView.speakZoomTts(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
    }

    @Override
    public void onAccessibilityFocusRequested() {
        // Gives the slider a content description built from the current zoom value.
        mView.setSliderContentDescription(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
    }

    @Override
    public void onReachZoomBar(CameraContext.HapticPattern zoomBarHapticPattern) {
        mCameraContext.playHaptic(zoomBarHapticPattern);
    }
}
