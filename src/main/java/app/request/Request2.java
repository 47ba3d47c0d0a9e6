/*
 * Base for requests that the camera maker runs; run executes a request only when it is not
 * cancelled, logging start and end around execute. Equality and hashing use only requestKey, so
 * two requests with the same action count as equal.
 */
package app.request;

import android.util.Log;

import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.FeatureFlag;
import app.camera.control.PreviewStateListener;
import app.camera.maker.MakerHolder;
import app.camera.modes.CameraFrameSource;
import app.capture.CaptureManager;

/**
 * Base class of the requests run by the camera maker.
 */
public abstract class Request2 implements Runnable {
    /**
     * Default returned by getTimeoutMs, in milliseconds, for subclasses that do not override it.
     */
    protected static final int DEFAULT_TIMEOUT_MS = 5000;
    public final PreviewStateListener controller;
    public final CameraAction requestKey;
    public final MakerHolder maker;
    public CameraFrameSource settings;
    public FeatureFlag stateHolder;
    public CaptureManager listener;
    public boolean cancelled = false;
    public CameraStatus errorState = null;
    public CameraState recordingState = null;

    public Request2(MakerHolder maker, PreviewStateListener controller, CameraAction requestorKey) {
        this.maker = maker;
        this.controller = controller;
        this.requestKey = requestorKey;
    }

    public Request2(MakerHolder maker, PreviewStateListener controller, CaptureManager listener, CameraAction requestorKey) {
        this(maker,controller,requestorKey);
        this.listener = listener;
    }
    public Request2(CameraFrameSource settings, MakerHolder maker, PreviewStateListener controller,
                   CameraAction requestorKey) {
        this(maker,controller,requestorKey);
        this.settings = settings;
    }

    /**
     * This constructor sets the fields directly, so listener and settings stay null.
     */
    public Request2(MakerHolder maker, PreviewStateListener controller, FeatureFlag stateHolder, CameraAction requestorKey) {
        this.maker = maker;
        this.controller = controller;
        this.stateHolder = stateHolder;
        this.requestKey = requestorKey;
    }
    /**
     * Equal means the same requestKey by reference, whatever the request class; any non-Request2
     * or null gives false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof Request2 other) {
            CameraAction key = other.requestKey;
            if (this.requestKey == key) {
                return true;
            }
        }
        return false;
    }

    public int getTimeoutMs() {
        return DEFAULT_TIMEOUT_MS;
    }

    public boolean isPreviewRequest() {
        return this instanceof ChangePreviewSurfaceSizeRequest;
    }

    /**
     * Every request except an open camera request may be cancelled.
     */
    public boolean isCancellable() {
        return !(this instanceof OpenCameraRequest);
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: equal keys give the same id.
        return requestKey.getId();
    }

    public abstract void execute();

    public abstract String getName();

    public CameraState getStartState() {
        return null;
    }

    public abstract boolean canRunIn(CameraState currentState);

    public abstract boolean acceptsState(CameraStatus errorState);
    public CameraStatus getErrorState() {
        return null;
    }

    public void onPrepare() {

    }

    public void onFinish() {

    }

    @Override
    public final void run() {
        // cancelled is checked only before execute starts; setting it during execute does not stop
        // it.
        if (cancelled) {
            return;
        }
        Log.i("Request", getName().concat(" - Start"));
        execute();
        Log.i("Request", getName().concat(" - End"));
    }
}
