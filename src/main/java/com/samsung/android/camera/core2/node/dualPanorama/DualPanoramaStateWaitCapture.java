/*
 * Waiting state that the node enters when panoramaCapture rejects a frame during capture; it holds
 * only the panorama interface, from entry to exit. stopCapture hands the work to the stop state,
 * and cancelCapture cancels the native session and returns the node to the initialized state.
 */
package com.samsung.android.camera.core2.node.dualPanorama;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.dualpanorama.Interface;

import java.util.Locale;

public class DualPanoramaStateWaitCapture implements DualPanoramaState {
    private final static String TAG = "DualPanoramaStateWaitCapture";

    public Interface panoramaInterface = null;

    @Override
    public final void onStateEntry(DualPanoramaNodeBase.DualPanoramaInitParam initParam,
                                   DualPanoramaNodeBase.DualPanoramaNodeCallback callback,
                                   Interface panoramaInterface) {
        CLog.i(TAG, "onStateEntry");
        this.panoramaInterface = panoramaInterface;
    }

    @Override
    public final void onStateExit() {
        CLog.i(TAG, "onStateExit");
        panoramaInterface = null;
    }

    @Override
    public final void stopCapture(DualPanoramaNode node) {
        // The stop state is entered before stopCapture2 queues a StopTask. That task reads the
        // interface and callback held by the stop state and skips the stop if either is null.
        DualPanoramaStateStop stopState = DualPanoramaStateStop.SingletonLazyHolder.instance;
        node.changeState(stopState);
        stopState.stopCapture2(node);
    }

    @Override
    public final void cancelCapture(DualPanoramaNode node) {
        CLog.i(TAG, "cancelCapture");

        final Interface panoramaInterface = this.panoramaInterface;
        final DualPanoramaStateInitialized nextState = DualPanoramaStateInitialized.SingletonLazyHolder.instance;
        // If the interface is already released, the native cancel is skipped, but the node still
        // moves to the initialized state.
        if (panoramaInterface == null) {
            CLog.w(TAG, "cancelCapture is skipped - panoramaInterface is already released");
            node.changeState(nextState);
            return;
        }

        int ret = panoramaInterface.cancel();
        // A failing cancel throws, which leaves the node in this state.
        if (ret != 0) {
            throw new InvalidOperationException(
                    String.format(Locale.UK, "cancelCapture - DualPanoramaInterface.cancel fail(%d)", ret));
        }
        node.changeState(nextState);
    }

    @Override
    public final DualPanoramaState.State getName() {
        return DualPanoramaState.State.WAIT_CAPTURE;
    }

    /**
     * Holder idiom: the instance is created when this holder class is first accessed.
     */
    public static class SingletonLazyHolder {
        public static final DualPanoramaStateWaitCapture instance = new DualPanoramaStateWaitCapture();
    }
}
