/*
 * Represents the state before the panorama library is initialized. Entering it calls the library's
 * init with the image format, rear, front and UI sizes, sensor orientation and capture option from
 * the node's init parameters, and throws InvalidOperationException when the result is nonzero. The
 * state keeps no fields, so exit has nothing to release. It inherits the interface defaults, which
 * reject startCapture, stopCapture and deinitialize.
 */
package com.samsung.android.camera.core2.node.dualPanorama;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.dualpanorama.InitParam;
import com.samsung.android.dualpanorama.Interface;

import java.util.Locale;

/**
 * the initial state before calling of DualPanoramaInterface.init
 */
public class DualPanoramaStateNone implements DualPanoramaState {

    private static final String TAG = "DualPanoramaStateNone";

    /**
     * onStateEntry()
     * @param initParam - init param to create panorama library.
     * @param callback - callback interface for sending the panorama result.
     * @param panoramaInterface - panorama library interface.
     */
    @Override
    public final void onStateEntry(DualPanoramaNodeBase.DualPanoramaInitParam initParam,
            DualPanoramaNodeBase.DualPanoramaNodeCallback callback, Interface panoramaInterface) {
        CLog.i(TAG, "onStateEntry");
        // The argument after sensor orientation is always a constant 0, not a value taken from
        // initParam.
        int ret = panoramaInterface.init(new InitParam(
                initParam.imageFormat,
                initParam.rearWidth,
                initParam.rearHeight,
                initParam.frontWidth,
                initParam.frontHeight,
                initParam.rearUIWidth,
                initParam.rearUIHeight,
                initParam.frontUIWidth,
                initParam.frontUIHeight,
                initParam.sensorOrientation,
                0,
                initParam.captureOption
        ));
        // On failure the exception leaves onStateEntry directly, with no state change made here.
        if (ret != 0) {
            throw new InvalidOperationException(String.format(Locale.UK, "onStateEntry - initialization for panorama library fail(%d)", ret));
        }
        // intentional no changeState
    }

    /**
     * onStateExit()
     */
    @Override
    public final void onStateExit() {
        CLog.i(TAG, "onStateExit");
        // intentional nothing to do
    }

    @Override
    public final State getName() {
        return State.NONE;
    }

    /**
     * SingletonLazyHolder
     */
    public static class SingletonLazyHolder {
        /**
         * The one shared instance; it holds no fields, so nothing carries over between uses.
         */
        public final static DualPanoramaStateNone mInstance = new DualPanoramaStateNone();
    }

}
