/*
 * Defines the contract for FR tracking nodes. Each one is a Node that accepts face indices through
 * registerFace. It is configured from an FRTrackingInitParam holding a preview size and a camera
 * capability. It reports each result through NodeCallback as parallel data: tracking IDs, raw
 * human info bytes, and normalized face and body rectangles.
 */
package com.samsung.android.camera.core2.node.fRTracking;

import android.graphics.Rect;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Locale;

public abstract class FRTrackingNodeBase extends Node {
    public FRTrackingNodeBase(int nodeId, CLog.Tag nodeTag, boolean enableLog) {
        super(nodeId, nodeTag, enableLog);
    }

    public abstract void registerFace(int faceIndex);

    public static class FRTrackingInitParam {
        public Size size;
        public CamCapability camCapability;

        public FRTrackingInitParam(Size size, CamCapability camCapability) {
            this.size = size;
            this.camCapability = camCapability;
        }

        @Override
        public String toString() {
            // The capability is printed as its identity hash in hex, so the log shows which
            // instance was passed without calling that object's own toString.
            return String.format(Locale.UK,
                "FRTrackingInitParam - previewSize(%s), camCapability(%s)",
                size, Integer.toHexString(System.identityHashCode(camCapability)));
        }
    }

    public interface NodeCallback {
        void onTrackingResult(int[] trackingID, byte[] humanInfo, Rect[] normalizedFaces, Rect[] normalizedBodies);
    }
}
