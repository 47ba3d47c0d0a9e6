/*
 * Implements the WAIT_CAPTURE state, which the preview task enters when processCapture returns
 * false, and keeps only the panorama interface. Cancel returns to INITIALIZED after a successful
 * library cancel. Stop moves the node into STOP and then asks that state to queue the stop task.
 */
package com.samsung.android.camera.core2.node.panorama;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.panorama.Interface;

import java.util.Locale;

public class PanoramaStateWaitCapture implements PanoramaState {

    public static class SingletonLazyHolder {
        public static final PanoramaStateWaitCapture instance = new PanoramaStateWaitCapture();
    }

    public Interface panoramaInterface;

    @Override
    public void onEnter(PanoramaNodeBase.PanoramaInitParam initParam, PanoramaNodeBase.PanoramaNodeCallback callback,
                        Interface panoramaInterface) {
        CLog.i("PanoramaStateWaitCapture", "onStateEntry");
        this.panoramaInterface = panoramaInterface;
    }

    @Override
    public void onExit() {
        CLog.i("PanoramaStateWaitCapture", "onStateExit");
        panoramaInterface = null;
    }

    @Override
    public State getName() {
        return State.WAIT_CAPTURE;
    }

    @Override
    public void onCancelCapture(PanoramaNode panoramaNode) {
        CLog.i("PanoramaStateWaitCapture", "cancelCapture");
        // A nonzero cancel result throws before any transition, leaving the node in WAIT_CAPTURE.
        int result = panoramaInterface.cancel();
        if (result != 0) {
            throw new InvalidOperationException(String.format(Locale.UK, "cancelCapture - PanoramaInterface.cancel" +
                    " fail(%d)", result));
        }
        panoramaNode.changeState(PanoramaStateInitialized.SingletonLazyHolder.instance);
    }

    @Override
    public void onStopCapture(PanoramaNode panoramaNode) {
        // changeState comes first so STOP's onEnter stores the interface and callback before
        // stopCapture queues the task that reads them.
        PanoramaStateStop state = PanoramaStateStop.SingletonLazyHolder.instance;
        panoramaNode.changeState(state);

        state.stopCapture(panoramaNode);
    }
}
