/*
 * Reacts to maker connection and device ready events by releasing or interrupting engine requests
 * that are waiting on them. A successful connect notifies CONNECT_MAKER before checking for
 * shutdown, so the waiting request is released even in SHUTDOWN, while the follow-up connected
 * handling runs only outside that state. A failed connect interrupts the same request and reports
 * camera error -20. Device readiness notifies at most one waiting stop request, checked in a fixed
 * order.
 */
package com.sec.android.app.camera.engine;

import android.util.Log;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.core.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.util.PerformanceLog;

public class MakerStateListener implements MakerHolder.MakerStateListener {
    private static final String TAG = "MakerStateListener";
    private final CommonEngine mEngine;

    public MakerStateListener(CommonEngine engine) {
        this.mEngine = engine;
    }

    @Override // com.sec.android.app.camera.engine.core.MakerHolder.MakerStateListener
    public void onCamDeviceReady() {
        // Only the first waiting request in the order STOP_PREVIEW, STOP_VIDEO_PREVIEW,
        // STOP_MULTI_VIDEO_PREVIEW is notified; if several are waiting, this call leaves the
        // others waiting.
        if (this.mEngine.isRequestWaiting(RequestId.STOP_PREVIEW)) {
            PerformanceLog.log("Device - NotifyStopPreviewRequest");
            this.mEngine.notifyRequest(RequestId.STOP_PREVIEW);
        } else if (this.mEngine.isRequestWaiting(RequestId.STOP_VIDEO_PREVIEW)) {
            this.mEngine.notifyRequest(RequestId.STOP_VIDEO_PREVIEW);
        } else if (this.mEngine.isRequestWaiting(RequestId.STOP_MULTI_VIDEO_PREVIEW)) {
            this.mEngine.notifyRequest(RequestId.STOP_MULTI_VIDEO_PREVIEW);
        }
    }

    @Override // com.sec.android.app.camera.engine.core.MakerHolder.MakerStateListener
    public void onConnectFailed() {
        // The pending CONNECT_MAKER request is interrupted rather than notified, and only then is
        // the error passed to the engine.
        this.mEngine.interruptRequest(RequestId.CONNECT_MAKER);
        this.mEngine.handleCameraError(-20);
    }

    @Override // com.sec.android.app.camera.engine.core.MakerHolder.MakerStateListener
    public void onConnected() {
        TraceWrapper.asyncTraceEnd("ConnectMakerRequest", 0);
        PerformanceLog.log("Maker - ConnectMakerRequest", false);
        this.mEngine.notifyRequest(RequestId.CONNECT_MAKER);
        if (this.mEngine.getCurrentState() != Engine.State.SHUTDOWN) {
            // Skipped in SHUTDOWN so connected handling does not run while the engine is shutting
            // down; only a warning is logged.
            this.mEngine.handleMakerConnected();
        } else {
            Log.w(TAG, "onConnected : SHUTDOWN state. return.");
        }
    }

    @Override // com.sec.android.app.camera.engine.core.MakerHolder.MakerStateListener
    public void onDisconnected() {
        // Forwarded unconditionally, without the SHUTDOWN check that onConnected applies.
        this.mEngine.handleMakerDisconnected();
    }
}
