/*
 * Presenter for the zoom slider that holds the camera, session, view and value operator, and reads
 * the current zoom from the camera's cameraSettings2. Its lifecycle methods do nothing, and only
 * announceZoom has behavior.
 */
package app.zoom2;

import app.camera.settings.SettingKey;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.control.CameraSession;

import app.camera2.VoiceAssistantManager;

import app.zoom.FocalLengthOperator;

import com.sec.android.app.camera.Camera;

public final class ZoomSliderPresenterImpl implements ZoomSliderPresenter {
    public final ContextProvider camera;
    public final CameraSession settings;
    public final ZoomSliderContract view;
    public final FocalLengthOperator zoomToValue;
    public final CameraSettings zoomSource;

    public ZoomSliderPresenterImpl(ContextProvider contextProvider, CameraSession cameraSession, ZoomSliderContract zoomSliderContract, FocalLengthOperator focalLengthOperator) {
        this.camera = contextProvider;
        this.settings = cameraSession;
        // contextProvider must be a Camera, or this cast throws; its settings object is captured
        // once here.
        this.zoomSource = ((Camera) contextProvider).cameraSettings2;
        this.view = zoomSliderContract;
        this.zoomToValue = focalLengthOperator;
    }

    /**
     * Reads the effective ZOOM_VALUE, maps it through zoomToValue, and speaks the slider's
     * description with a delay; view must be a ZoomSlider.
     */
    public final void announceZoom() {
        int effectiveValue = ((app.camera.settings2.CameraSettings) this.zoomSource).getEffectiveValue(SettingKey.ZOOM_VALUE);
        int applyAsInt = this.zoomToValue.applyAsInt(effectiveValue);
        ZoomSlider zoomSlider = (ZoomSlider) this.view;
        VoiceAssistantManager.speakDelayed(zoomSlider.getContext(), zoomSlider.getZoomDescription(effectiveValue, applyAsInt));
    }

    @Override // app.camera.settings.Startable
    public final void clear() {
    }

    @Override // app.camera.settings.Startable
    public final void start() {
    }

    @Override // app.camera.settings.Startable
    public final void stop() {
    }
}
