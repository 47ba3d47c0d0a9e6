/*
 * Base class for hand gesture nodes, built on BackgroundPreviewNodeBase with DirectBuffer frames.
 * Subclasses implement processBackgroundPreviewInternal, as the dummy shows, plus orientation
 * accessors. Results and failures are meant to reach clients through NodeCallback.
 * HandGestureInitParam bundles the preview size and camera capability for setup.
 */
package com.samsung.android.camera.core2.node.handGesture;

import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.BackgroundPreviewNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;

import java.util.Locale;

public abstract class HandGestureNodeBase extends BackgroundPreviewNodeBase<DirectBuffer> {

    /**
     * Mutable holder of the preview size and camera capability.
     */
    public static class HandGestureInitParam {
        public Size previewSize;
        public CamCapability camCapability;

        public HandGestureInitParam(Size previewSize, CamCapability camCapability){
            this.previewSize = previewSize;
            this.camCapability = camCapability;
        }
        @Override
        public String toString() {
            // A fixed locale keeps the format independent of device settings. The capability is
            // shown by its identity hash, not its contents.
            return String.format(Locale.UK, "%s - previewSize %s, camCapability(%s)",
                    this.getClass().getSimpleName(), previewSize,
                    Integer.toHexString(System.identityHashCode(camCapability)));
        }
    }

    public interface NodeCallback {
        void onGestureDetected(byte[] data);
        void onError(int msg);
    }


    public HandGestureNodeBase(int nodeId, CLog.Tag logicalCamId, boolean isDummy,
            Size defaultBufferSize, long waitTimeMillis) {
        // DirectBuffer.class is passed along with the default buffer size and wait time, matching
        // the type parameter.
        super(nodeId, logicalCamId, isDummy, defaultBufferSize, waitTimeMillis, DirectBuffer.class);
    }

    public abstract int getDeviceOrientation();

    public abstract void setDeviceOrientation(int orientation);
}
