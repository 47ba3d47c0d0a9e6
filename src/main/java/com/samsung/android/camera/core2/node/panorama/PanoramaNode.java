/*
 * Drives a panorama capture as a state machine: each capture call and preview frame is handed to
 * the current PanoramaState together with this node. changeState moves the node on by exiting the
 * old state and entering the new one with the shared init parameters, callback and library
 * interface. A ReentrantLock guards the state and the lifecycle steps; because it is reentrant,
 * code already holding it, such as onDeinitialized, can call changeState. onInitialized has to run
 * first, since it sets the initial state and creates the library interface, and onDeinitialized
 * returns the node to the None state and frees its buffers.
 */
package com.samsung.android.camera.core2.node.panorama;

import android.content.Context;
import android.graphics.ImageFormat;
import android.media.Image;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.BufferDeque;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ExecutorServiceEx;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.panorama.Interface;
import com.sec.android.app.TraceWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

public class PanoramaNode extends PanoramaNodeBase {
    private final static boolean DEBUG = false;
    private static final String SEC_PANORAMA_TAG = "PanoramaNode";
    /**
     * Upper bound that checkPreviewTaskFuture applies to unfinished preview tasks.
     */
    static final int MAX_CONCURRENT_PREVIEW_TASK = 2;

    /**
     * These fields are package-private so state classes in this package, which receive this node,
     * can reach the lock, worker pool, pending preview futures and buffers.
     */
    final ReentrantLock lock = new ReentrantLock();
    final ExecutorServiceEx panoramaThreadPool = new ExecutorServiceEx(Executors.newCachedThreadPool());
    final List<Future<?>> previewTaskFutures = Collections.synchronizedList(new ArrayList<>());
    final PanoramaInitParam initParam;
    final PanoramaNodeCallback nodeCallback;
    final Context context;
    BufferDeque bufferDeque; // for NV21 format
    private PanoramaState panoramaState;
    private Interface panoramaInterface;
    /**
     * Written by setDeviceOrientation without the lock and handed to the state when capture
     * starts.
     */
    private int deviceOrientation;

    public PanoramaNode(@NonNull PanoramaInitParam param, @NonNull PanoramaNodeCallback callback, @NonNull Context context) {
        super(NodeId.NODE_PANORAMA, SEC_PANORAMA_TAG, false);
        CLog.i(SEC_PANORAMA_TAG, "PanoramaNode - %s, %s", param, callback);
        this.initParam = param;
        this.nodeCallback = callback;
        this.context = context;
    }

    @Override
    public void cancelCapture() {
        TraceWrapper.traceBegin("PanoramaNode-cancelCapture");
        lock.lock();
        try {
            // The default onCancelCapture does nothing, so this has no effect in states that don't
            // override it.
            panoramaState.onCancelCapture(this);
        } finally {
            lock.unlock();
        }
        TraceWrapper.traceEnd();
    }

    public void changeState(PanoramaState state) {
        lock.lock();
        try {
            CLog.i(SEC_PANORAMA_TAG, "changeState from %s to %s", panoramaState.getName(), state.getName());
            // The old state's onExit runs before the field changes and the new state's onEnter
            // after it, so each state sees only its own entry and exit.
            panoramaState.onExit();
            panoramaState = state;
            panoramaState.onEnter(initParam, nodeCallback, panoramaInterface);
        } finally {
            lock.unlock();
        }
    }

    public boolean checkPreviewTaskFuture() {
        // Finished tasks are dropped first: with two tasks of which one is done, one remains and
        // this returns true, while with two still running it returns false.
        previewTaskFutures.removeIf(future -> future.isDone());
        return previewTaskFutures.size() < MAX_CONCURRENT_PREVIEW_TASK;
    }

    @Override
    public int getDeviceOrientation() {
        return deviceOrientation;
    }

    public PanoramaState getPanoramaState() {
        lock.lock();
        try {
            return panoramaState;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onDeinitialized() {
        CLog.i(SEC_PANORAMA_TAG, "onDeinitialized");
        lock.lock();
        try {
            // Order of teardown: cancel any capture, let the state deinitialize, return to None,
            // then free the deque and interface. The default deinitialize throws
            // InvalidOperationException, and any exception skips the remaining steps and is only
            // logged.
            panoramaState.onCancelCapture(this);
            panoramaState.deinitialize();
            changeState(PanoramaStateNone.SingletonLazyHolder.instance);
            if (bufferDeque != null) {
                bufferDeque.close();
                bufferDeque = null;
            }
            panoramaInterface = null;
            previewTaskFutures.clear();
        } catch (Exception e) {
            CLog.e(SEC_PANORAMA_TAG, "onDeinitialized fail - " + e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> invokedNativeCommand) {
        CLog.i(SEC_PANORAMA_TAG, "onInitialized");
        lock.lock();
        try {
            // Set directly rather than through changeState, so no onExit runs for whatever state
            // was held before.
            panoramaState = PanoramaStateNone.SingletonLazyHolder.instance;
            // The library interface is built with the callback held by the Stop state singleton.
            panoramaInterface = new Interface(PanoramaStateStop.SingletonLazyHolder.instance.panoCallback, context);
            panoramaState.onEnter(initParam, nodeCallback, panoramaInterface);
            int previewFormat = initParam.imageFormat;
            // Only YUV_420_888 gets a BufferDeque of 3 with the padded NV21 size of the preview
            // and moves on to Initialized. P010 throws after None was entered, which also skips
            // super.onInitialized, and any other format stays in None.
            if (previewFormat == ImageFormat.YUV_420_888) {
                bufferDeque = new BufferDeque(3, ImageUtils.getPaddedNV21BufferSize(initParam.previewSize));
                changeState(PanoramaStateInitialized.SingletonLazyHolder.instance);
            } else if (previewFormat == ImageFormat.YCBCR_P010) {
                throw new InvalidOperationException("YCbCrP010 format is not supported");
            }
        } finally {
            lock.unlock();
        }

        super.onInitialized(invokedNativeCommand);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer pictureHeicBuffer, @NonNull ExtraBundle extraBundle) {
        return pictureHeicBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer pictureJpegBuffer, @NonNull ExtraBundle extraBundle) {
        return pictureJpegBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer pictureRawBuffer, @NonNull ExtraBundle extraBundle) {
        return pictureRawBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer pictureYuvBuffer, @NonNull ExtraBundle extraBundle) {
        return pictureYuvBuffer;
    }

    @Override
    public Image processPreview(@NonNull Image image, @NonNull ExtraBundle extraBundle) {
        // Unlike the capture calls, this reads the state without the lock; the frame is returned
        // unchanged after the state sees it.
        panoramaState.onPreviewImage(this, image);
        return image;
    }

    @Override
    public void release() {
        CLog.i(SEC_PANORAMA_TAG, "release");
        // The worker pool is shut down before the base release runs.
        panoramaThreadPool.shutdownSafely(SEC_PANORAMA_TAG, 3L);
        super.release();
    }

    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        androidx.room.coroutines.b.logInfoInt(deviceOrientation, "setDeviceOrientation - ", SEC_PANORAMA_TAG);
        this.deviceOrientation = deviceOrientation;
    }

    /**
     * pictureFormat is the maker's requested output; the states pick the library's output format.
     */
    @Override
    public void startCapture(int pictureFormat) {
        CLog.i(SEC_PANORAMA_TAG, "startCapture");
        TraceWrapper.traceBegin("PanoramaNode-startCapture");
        lock.lock();
        try {
            // States that don't override onStartCapture throw InvalidOperationException, which
            // propagates to the caller once the lock is released.
            panoramaState.onStartCapture(this, deviceOrientation);
        } finally {
            lock.unlock();
        }
        TraceWrapper.traceEnd();
    }

    @Override
    public void stopCapture() {
        CLog.i(SEC_PANORAMA_TAG, "stopCapture");
        lock.lock();
        try {
            // As with start, states that don't override onStopCapture throw
            // InvalidOperationException here.
            panoramaState.onStopCapture(this);
        } finally {
            lock.unlock();
        }
    }
}
