/*
 * Abstract base for human tracking nodes. Subclasses must provide device orientation, mode config
 * and FR-tracking activation. It also defines the result callback and the initialization
 * parameters.
 */
package com.samsung.android.camera.core2.node.humanTracking;

import android.graphics.Rect;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Locale;

public abstract class HumanTrackingNodeBase extends Node {
    public HumanTrackingNodeBase(int id, CLog.Tag tag, boolean immediateProcess) {
        super(id, tag, immediateProcess);
    }

    public abstract int getDeviceOrientation();
    public abstract int getModeConfig();
    public abstract void setDeviceOrientation(int deviceOrientation);
    public abstract void setFrTrackingActivated(boolean allowRun);
    public abstract void setModeConfig(int modeConfig);

    /**
     * Receives each frame's tracking data as bytes, together with the detected human and face
     * rectangles.
     */
    public interface NodeCallback {
        void onFrameResult(byte[] humanTrackingData, Rect[] humanRect,
                Rect[] faceRect);
    }

    /**
     * Holds the preview size and camera capability used to set up a tracking node; both fields are
     * public and mutable.
     */
    public static class HumanTrackingInitParam {
        public Size previewSize;
        public CamCapability camCapability;

        public HumanTrackingInitParam(Size previewSize, CamCapability camCapability) {
            this.previewSize = previewSize;
            this.camCapability = camCapability;
        }

        @Override
        public String toString() {
            // Logs the capability only by its identity hash in hex, not by its contents.
            return String.format(Locale.UK, "HumanTrackingInitParam - previewSize %s, camCapability(%s)",
                    previewSize, Integer.toHexString(System.identityHashCode(camCapability)));
        }
    }
}
