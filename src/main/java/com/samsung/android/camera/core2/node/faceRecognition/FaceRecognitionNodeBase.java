/*
 * Base for face-recognition nodes that receive custom preview ImageBuffers through a CUSTOM_FR
 * input and output port pair. The input port's CoreInterface hands needProcess and process to
 * needProcessCustom and processCustom from CustomPreviewNodeBase, and it is linked to the matching
 * output port. Subclasses implement requestFRFeatureData and report results or errors through
 * NodeCallback.
 */
package com.samsung.android.camera.core2.node.faceRecognition;

import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FRFeatureDataRequest;
import com.samsung.android.camera.core2.container.FaceRecognitionFeatureData;
import com.samsung.android.camera.core2.node.CustomPreviewNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.PortType;
import com.samsung.android.camera.core2.node.OutputPort;
import com.samsung.android.camera.core2.node.InputPort;
import com.samsung.android.camera.core2.node.CoreInterface;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class FaceRecognitionNodeBase extends CustomPreviewNodeBase {
    /**
     * Not static, so each node instance builds its own anonymous PortType; both ports below use
     * this same instance.
     */
    private final PortType<ImageBuffer> PORT_TYPE_CUSTOM_FR =
            new PortType<ImageBuffer>("CUSTOM_FR") {
            };

    public final OutputPort<ImageBuffer> OUTPUTPORT_CUSTOM_FR
            = new OutputPort<>(PORT_TYPE_CUSTOM_FR);

    /**
     * Field initializers run in declaration order, so OUTPUTPORT_CUSTOM_FR already exists when it
     * is passed here; declaring it after this field would pass null.
     */
    public InputPort<ImageBuffer> INPUTPORT_CUSTOM_FR = new InputPort<>(PORT_TYPE_CUSTOM_FR,
            new CoreInterface<ImageBuffer>() {
                @Override
                public boolean needProcess() {
                    return FaceRecognitionNodeBase.this.needProcessCustom();
                }

                @Override
                public Object process(ImageBuffer buffer, ExtraBundle extraData) {
                    return FaceRecognitionNodeBase.this.processCustom(buffer, extraData);
                }
            },
            OUTPUTPORT_CUSTOM_FR);

    protected FaceRecognitionNodeBase(int id, CLog.Tag logTag, boolean rejectNullResult,
                                      Size defaultSize) {
        super(id, logTag, rejectNullResult, defaultSize, 0);
    }

    public abstract void requestFRFeatureData(FRFeatureDataRequest request);

    /**
     * Implemented by the node's owner: onExtractFeatureData receives extracted features and
     * onError receives an integer code.
     */
    public interface NodeCallback {
        void onExtractFeatureData(final FaceRecognitionFeatureData[] featureDatas);

        void onError(int errorCode);
    }
}
