/*
 * Stands in for a real tone-mapping node: it builds the base node with fixed arguments, and its
 * lifecycle calls only log and forward to the base class's dummy routines.
 */
package com.samsung.android.camera.core2.node.videoLocalTM;

import android.annotation.SuppressLint;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.CLog;

public class VideoLocalTMDummyNode extends VideoLocalTMNodeBase {
    private static final CLog.Tag TAG = new CLog.Tag(VideoLocalTMDummyNode.class.getSimpleName());

    @SuppressLint("WrongConstant")
    public VideoLocalTMDummyNode() {
        super(-1, false, false);
    }

    /**
     * The capability and callback are accepted so callers can use either constructor, but both
     * constructors pass the same fixed arguments to the base class and keep nothing.
     */
    @SuppressLint("WrongConstant")
    public VideoLocalTMDummyNode(@NonNull CamCapability camCapability, @NonNull NodeCallback nodeCallback) {
        super(-1, false, false);
    }

    @Override
    protected CLog.Tag getNodeTag() {
        return TAG;
    }

    @Override
    public void initialize(boolean streamingOn, boolean forceSync) {
        printDummyMethodCallingMessage("initialize");
        dummyInitialize();
    }

    @Override
    public void deinitialize() {
        printDummyMethodCallingMessage("deinitialize");
        dummyDeinitialize();
    }
}
