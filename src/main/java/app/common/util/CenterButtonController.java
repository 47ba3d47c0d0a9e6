/*
 * Holds the collaborators that center button code reaches through its presenter: the context
 * provider, the button view, the settings manager and the capture manager. The gesture handlers
 * cast the context provider to Camera, and SwipeDownHandler asks the capture manager whether a
 * capture is running. clear and start do nothing, while stop resets the center button.
 */
package app.common.util;

import app.camera.settings.ContextProvider;
import app.camera2.CameraSettingsManager;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;

import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;

public final class CenterButtonController implements CenterButtonPresenter {
    public final ContextProvider camera;
    public final CenterButtonCallback view;
    public final CameraSettingsManager presenter;
    public final CaptureManager helper;

    public CenterButtonController(ContextProvider context,
            CenterButtonView view, CameraSettingsManager settings,
            CaptureManager captureManager) {
        this.camera = context;
        this.view = view;
        this.presenter = settings;
        this.helper = captureManager;
    }

    @Override
    public void clear() {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        ((CenterButtonView) this.view).resetCenterButton();
    }
}
