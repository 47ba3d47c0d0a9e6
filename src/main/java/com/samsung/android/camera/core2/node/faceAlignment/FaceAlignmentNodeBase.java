/*
 * Defines the face alignment node contract on top of BackgroundPreviewNodeBase, which hands
 * preview frames to subclasses as DirectBuffer data. Subclasses expose getters and setters for
 * device orientation and alignment type, and report alignment data through NodeCallback as raw
 * bytes. They can also publish ImageBuffer results on OUTPUT_PORT_CUSTOM_FA.
 * FaceAlignmentInitParam carries the preview size and camera capability an implementation uses to
 * set itself up.
 */
package com.samsung.android.camera.core2.node.faceAlignment;

import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.BackgroundPreviewNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.PortType;
import com.samsung.android.camera.core2.node.OutputPort;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Locale;

public abstract class FaceAlignmentNodeBase extends BackgroundPreviewNodeBase<DirectBuffer> {
    /**
     * Declared per instance rather than static, so each node creates its own CUSTOM_FA port type
     * and output port.
     */
    private final PortType<ImageBuffer> PORT_TYPE_CUSTOM_FA =
        new PortType<ImageBuffer>("CUSTOM_FA") {};

    public final OutputPort<ImageBuffer> OUTPUT_PORT_CUSTOM_FA =
        new OutputPort<>(PORT_TYPE_CUSTOM_FA);

    public FaceAlignmentNodeBase(int nodeId,
                                 CLog.Tag nodeTag,
                                 boolean enableLog,
                                 Size previewSize) {
        // Every subclass passes the same 0L argument and DirectBuffer element type; only node id,
        // tag, logging flag and preview size vary.
        super(nodeId, nodeTag, enableLog, previewSize, 0L, DirectBuffer.class);
    }

    public abstract int getDeviceOrientation();

    public abstract void setDeviceOrientation(int deviceOrientation);

    public abstract int getFaceAlignmentType();

    public abstract void setFaceAlignmentType(int type);

    public interface NodeCallback {
        void onFaceAlignmentData(final byte[] faceInfo);
    }

    public static class FaceAlignmentInitParam {
        public Size previewSize;
        public CamCapability camCapability;

        public FaceAlignmentInitParam(Size previewSize,
                                      CamCapability camCapability) {
            this.previewSize = previewSize;
            this.camCapability = camCapability;
        }

        @Override
        public String toString() {
            // The capability appears as its identity hash in hex, naming the instance without
            // calling that object's own toString.
            return String.format(Locale.UK,
                    "FaceAlignmentInitParam - previewSize %s, camCapability(%s)",
                    previewSize,
                    Integer.toHexString(System.identityHashCode(camCapability)));
        }
    }
}
