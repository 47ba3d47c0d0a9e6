package com.samsung.android.camera.core2.node.dualPanorama;

import android.media.Image;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.BufferDeque;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.dualpanorama.CaptureParam;
import com.samsung.android.dualpanorama.Interface;

import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * the state after calling of DualPanoramaInterface.init is succeed
 */
public class DualPanoramaStateInitialized implements DualPanoramaState {

    private static final String TAG = "DualPanoramaStateInitialized";

    public DualPanoramaNodeBase.DualPanoramaInitParam initParam;
    public Interface panoramaInterface;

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
        this.initParam = initParam;
        this.panoramaInterface = panoramaInterface;
        // intentional no changeState
    }

    /**
     * onStateExit()
     */
    @Override
    public final void onStateExit() {
        CLog.i(TAG, "onStateExit");
        this.initParam = null;
        this.panoramaInterface = null;
    }

    /**
     * startCapture()
     * @param node - this is DualPanoramaNode instance to handle the state event.
     * @param deviceOrientation - device orientation for this capture. it is used in panorama library.
     * @param gripType - grip type for this capture. it is used in panorama library.
     */
    @Override
    public final void startCapture(DualPanoramaNode node, int deviceOrientation, int gripType) {
        // capture start
        CaptureParam param = getCaptureParam(deviceOrientation, gripType);
        // If capture fails, the exception leaves the deques and the state untouched.
        int ret = this.panoramaInterface.capture(param);
        if (ret != 0) {
            throw new InvalidOperationException(String.format(Locale.UK, "startCapture - DualPanoramaInterface.capture fail(%d)", ret));
        }

        // clear buffers of previous images
        node.frontBufferDeque.clear();
        node.rearBufferDeque.clear();

        // change state
        node.changeState(DualPanoramaStateCapture.SingletonLazyHolder.mInstance);
    }

    /**
     * processImage()
     * @param node - this is DualPanoramaNode instance to handle the state event.
     * @param image - rear or front camera image to be processed by panorama library.
     * @param extra - extra data to be used for state event.
     */
    @Override
    public final void processImage(DualPanoramaNode node, Image image, ExtraBundle extra) {
        // Same queueing rules as the capture state: drop frames after shutdown, default to rear,
        // and ignore a rejected submit.
        if (node.panoramaThreadPool.isShutdown()) {
            return;
        }

        // get rear or front information from extra
        int facing = extra.getOrDefault(ExtraBundle.KEY_IMAGE_SOURCE, 1);

        if (!node.checkPreviewTaskFuture(facing)) {
            return;
        }

        // add image to the buffer deque of its source
        BufferDeque bufferDeque = (facing == 0) ? node.frontBufferDeque : node.rearBufferDeque;
        if (bufferDeque != null) {
            bufferDeque.addLastBuffer(image, null);
            try {
                // InitializedPreviewTask is the worker here, in place of CapturePreviewTask.
                Future previewTask = node.panoramaThreadPool.submit(new InitializedPreviewTask(node, bufferDeque, facing));
                node.addPreviewTaskFuture(facing, previewTask);
            } catch (RejectedExecutionException e) { /* ignore */ }
        }
    }

    /**
     * deinitialize()
     */
    @Override
    public final void deinitialize() {
        // A deinit failure is only logged, so deinitialize always returns normally. It changes no
        // state.
        int ret = this.panoramaInterface.deinit();
        if (ret != 0) {
            // do not throw exception
            CLog.e(TAG, "onDeinitialized - DualPanoramaInterface.deinit fail(%d)", ret);
        }
    }

    @Override
    public final State getName() {
        return State.INITIALIZED;
    }

    private CaptureParam getCaptureParam(int deviceOrientation, int gripType) {
        // Converts device orientation to image orientation using the lens facing and sensor
        // orientation stored at entry. It needs initParam, so it is only valid after onStateEntry.
        deviceOrientation = ImageUtils.getImageOrientation(deviceOrientation, this.initParam.lensFacing, this.initParam.sensorOrientation);
        int twistDegreeOption;
        // Grip types map 0→5, 1→6, 2→1. Any other value throws before the library is called.
        switch (gripType) {
            case 0:
                twistDegreeOption = 5;
                break;
            case 1:
                twistDegreeOption = 6;
                break;
            case 2:
                twistDegreeOption = 1;
                break;
            default:
                throw new IllegalArgumentException("Unsupported grip type: " + gripType);
        }

        CaptureParam panoramaCaptureParam = new CaptureParam(
                deviceOrientation,
                0,
                twistDegreeOption
        );
        CLog.i(TAG, "getCaptureParam: panoramaCaptureParam deviceOrientation %d, twistDegreeOption %d",
                panoramaCaptureParam.deviceOrientation, panoramaCaptureParam.twistDegreeOption);

        return panoramaCaptureParam;
    }

    /**
     * SingletonLazyHolder
     */
    public static class SingletonLazyHolder {
        public final static DualPanoramaStateInitialized mInstance = new DualPanoramaStateInitialized();
    }

}
