package app.capture;

import app.camera.control.ExposureHolder;
import app.camera.control.PreviewStateListener;
import app.camera.settings.ContextProvider;
import app.dispatch2.DispatchTask;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.Camera;

public final class CaptureDependencies {

    public final PreviewStateListener context;
    public final ExposureHolder stateSource;
    public final CaptureManager featureProvider;
    public final ContextProvider camera;
    public final DispatchTask listener = new DispatchTask(this, 10);

    public CaptureDependencies(CaptureManager featureProvider,
                               ExposureHolder stateSource,
                               PreviewStateListener context) {
        this.context = context;
        this.stateSource = stateSource;
        this.featureProvider = featureProvider;

        this.camera = ((Camera) ((CommonEngine) context).getCameraContext());
    }
}
