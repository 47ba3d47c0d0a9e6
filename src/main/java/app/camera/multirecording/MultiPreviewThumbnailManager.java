/*
 * Receives metering areas and preview frames from the camera for the multi-recording thumbnails.
 * onMeteringAreas caches the crop rectangles, and with auto-tracking support also the per-slot
 * metering weights. It posts changed weights to the presenter on the Camera main handler.
 * onFrameAvailable hands each frame to the handler that MultiPreviewPresenter.start creates,
 * leaving at most one frame message queued. handler, handlerThread and controller are set and
 * cleared by the presenter's start and stop, with frameLock guarding handler. setAutoTrackingRect
 * sends the camera a metering request that selects one slot.
 */
package app.camera.multirecording;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.sec.android.app.camera.Camera;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.RequestSettingsApplier;
import app.camera.callback.CameraEventHub;
import app.camera.control.CameraSession;
import app.camera.control.MeteringListener;
import app.camera.control.PreviewFrameListener;
import app.dispatch4.DispatchRunnable;
import braratix.PresenterMessageHandler;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.recording2.RecordingManager;

public final class MultiPreviewThumbnailManager
        implements PreviewFrameListener,
        MeteringListener {

    public final CameraEventHub cameraController;

    public final CameraSession host;

    public final Object frameLock;

    public MultiPreviewPresenter controller;

    public PresenterMessageHandler handler;

    public HandlerThread handlerThread;

    public boolean thumbnailHidden;

    /**
     * Set true at each metering callback and false as soon as a rectangle of non-positive width is
     * met.
     */
    public boolean trackingValid;

    public Rect[] cropRects = null;

    public int[] meteringWeights = null;

    public MultiPreviewThumbnailManager(CameraSession host) {
        this.thumbnailHidden = false;
        this.frameLock = new Object();
        this.trackingValid = false;
        this.host = host;
        this.cameraController = ((CommonEngine) this.host).cameraStateManager;
    }

    @Override
    public void onMeteringAreas(MeteringRectangle[] rectangles, boolean flag) {
        // With auto-tracking nine input rectangles are read, so rectangles must hold at least
        // nine; otherwise it must hold at least three.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DIRECTORS_VIEW_AUTO_TRACKING)) {
            // Allocated once and then reused. The six entries match the six list positions that
            // setAutoTrackingRect accepts.
            if (this.cropRects == null) {
                this.cropRects = new Rect[6];
            }

            if (this.meteringWeights == null) {
                this.meteringWeights = new int[6];
            }

            this.trackingValid = true;
            boolean weightChanged = false;

            // Input slots 0, 1, 2, 3, 5 and 7 fill cropRects 0 to 5, mirroring the
            // position-to-slot mapping in setAutoTrackingRect. Slots 4, 6 and 8 are checked for
            // width but not stored.
            for (int index = 0; index <= 8; ++index) {
                // The first rectangle of non-positive width ends the scan. Later cropRects entries
                // keep their values from the previous callback, and weight changes found before it
                // are still posted.
                if (rectangles[index].getRect().width() <= 0) {
                    this.trackingValid = false;
                    break;
                }

                int weight = rectangles[index].getMeteringWeight();
                // Only slots 3, 5 and 7 report weight changes
                switch (index) {
                    case 0:
                        this.cropRects[0] = rectangles[index].getRect();
                        break;
                    case 1:
                        this.cropRects[1] = rectangles[index].getRect();
                        break;
                    case 2:
                        this.cropRects[2] = rectangles[index].getRect();
                        break;
                    case 3:
                        this.cropRects[3] = rectangles[index].getRect();
                        if (this.meteringWeights[3] != weight) {
                            this.meteringWeights[3] = weight;
                            weightChanged = true;
                        }
                        break;
                    case 4:
                    case 6:
                    case 8:
                    default:
                        break;
                    case 5:
                        this.cropRects[4] = rectangles[index].getRect();
                        if (this.meteringWeights[4] != weight) {
                            this.meteringWeights[4] = weight;
                            weightChanged = true;
                        }
                        break;
                    case 7:
                        this.cropRects[5] = rectangles[index].getRect();
                        if (this.meteringWeights[5] != weight) {
                            this.meteringWeights[5] = weight;
                            weightChanged = true;
                        }
                }
            }

            // Posted only when a weight changed and a presenter is attached. The runnable runs on
            // the Camera main handler's thread.
            if (weightChanged) {
                var presenter = this.controller;
                if (presenter != null) {
                    int[] weights = this.meteringWeights;
                    ((Camera) presenter.camera).mainHandler.post(new DispatchRunnable(18, presenter, weights));
                    return;
                }
            }
        } else {
            if (this.cropRects == null) {
                this.cropRects = new Rect[3];
            }

            if (this.meteringWeights == null) {
                this.meteringWeights = new int[3];
            }

            this.trackingValid = true;

            // Without auto-tracking, only three slots are read, and an invalid one returns at
            // once.
            for (int index = 0; index <= 2; ++index) {
                if (rectangles[index].getRect().width() <= 0) {
                    this.trackingValid = false;
                    return;
                }

                switch (index) {
                    case 0:
                        this.cropRects[0] = rectangles[index].getRect();
                        break;
                    case 1:
                        this.cropRects[1] = rectangles[index].getRect();
                        break;
                    case 2:
                        this.cropRects[2] = rectangles[index].getRect();
                }
            }
        }

    }

    /**
     * position is a list index from 0 to 5. Any other value maps to -1, so no slot is selected and
     * all nine rectangles carry weight 0.
     */
    public void setAutoTrackingRect(int position) {
        RecordingManager _recording = ((CommonEngine) this.host).recordingManager;
        int rectIndex;
        // Map the list position to its metering rectangle slot
        switch (position) {
            case 0:
                rectIndex = 0;
                break;
            case 1:
                rectIndex = 1;
                break;
            case 2:
                rectIndex = 2;
                break;
            case 3:
                rectIndex = 3;
                break;
            case 4:
                rectIndex = 5;
                break;
            case 5:
                rectIndex = 7;
                break;
            default:
                rectIndex = -1;
        }

        // Only the selected slot gets a metering weight of 1
        Rect emptyRect = new Rect(0, 0, 0, 0);
        MeteringRectangle unselected = new MeteringRectangle(emptyRect, 0);
        Rect selectedRect = new Rect(0, 0, 0, 0);
        MeteringRectangle selected = new MeteringRectangle(selectedRect, 1);
        // Example: position 4 maps to slot 5, so rectangles[5] has weight 1 and the other eight
        // share the one weight-0 instance; both instances hold an empty Rect.
        MeteringRectangle[] rectangles = new MeteringRectangle[9];
        for (int index = 0; index <= 8; index++) {
            rectangles[index] = index == rectIndex ? selected : unselected;
        }
        var _submitter = _recording.requestTarget;
        RequestSettingsApplier _applier = new RequestSettingsApplier(rectangles, 2);
        ((CommonEngine) _submitter).submit(_applier);

        StringBuilder _logMsg = (new StringBuilder()).append("setAutoTracking request rect : ");
        // The same mapping is computed again into position for the log, so the log shows the slot
        // index rather than the list position.
        switch (position) {
            case 0:
                position = 0;
                break;
            case 1:
                position = 1;
                break;
            case 2:
                position = 2;
                break;
            case 3:
                position = 3;
                break;
            case 4:
                position = 5;
                break;
            case 5:
                position = 7;
                break;
            default:
                position = -1;
        }
        androidx.compose.remote.core.operations.a_2.appendIntAndLogDebug(position, _logMsg, "MultiPreviewThumbnailManager");
    }

    @Override
    public void onFrameAvailable(byte[] frame, int arg1, int arg2, boolean flag) {
        // cropRects stays null until the first metering callback, even an invalid one.
        if (this.cropRects == null) {
            Log.w("MultiPreviewThumbnailManager", "onPreviewFrame return : crop rect info is not ready yet");
            return;
        }
        if (this.thumbnailHidden) {
            Log.w("MultiPreviewThumbnailManager", "onPreviewFrame return : Thumbnail is not showing, skip processing ");
            return;
        }
        synchronized (this.frameLock) {
            Handler _handler = this.handler;
            if (_handler != null) {
                // Dropping an unprocessed frame leaves only the newest one queued, so a slow
                // handler thread does not build a backlog of stale frames.
                if (_handler.hasMessages(1)) {
                    Log.v("MultiPreviewThumbnailManager", "onPreviewFrame -- removeMessage");
                    this.handler.removeMessages(1);
                }

                // Uses the same what value 1 as hasMessages and removeMessages above. arg1 and
                // arg2 pass the callback's integers through unchanged.
                Message _msg = new Message();
                _msg.what = 1;
                _msg.obj = frame;
                _msg.arg1 = arg1;
                _msg.arg2 = arg2;
                this.handler.sendMessage(_msg);
                return;
            }
            // Reached before start creates the handler or after stop clears it; the frame is
            // dropped.
            Log.w("MultiPreviewThumbnailManager", "onPreviewFrame return : preview handler is null");
        }
    }

    /**
     * While hidden, onFrameAvailable skips frames; the presenter's stop resets this to false.
     */
    public void setThumbnailHidden(boolean hidden) {
        this.thumbnailHidden = hidden;
    }
}
