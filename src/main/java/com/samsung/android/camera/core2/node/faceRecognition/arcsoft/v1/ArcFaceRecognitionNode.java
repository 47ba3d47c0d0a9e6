/*
 * Face recognition node that forwards custom preview frames to a native library through NativeNode
 * commands. onInitialized registers the native callback and runs the init command, throwing
 * InvalidOperationException if init returns false. requestFRFeatureData queues a request. Each
 * processed frame takes at most one queued request and sends it to the native side, then asks the
 * library to extract features using the face ids and outline points in the frame's ExtraBundle.
 * Feature data comes back through the native callback to NodeCallback.onExtractFeatureData, and a
 * failed extraction is reported as onError(-1).
 */
package com.samsung.android.camera.core2.node.faceRecognition.arcsoft.v1;

import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FRFeatureDataRequest;
import com.samsung.android.camera.core2.container.FaceRecognitionFeatureData;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.faceRecognition.FaceRecognitionNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ArcFaceRecognitionNode extends FaceRecognitionNodeBase {
    private static final CLog.Tag ARC_FACE_RECOGNITION_V1_TAG
            = new CLog.Tag("V1/" + ArcFaceRecognitionNode.class.getSimpleName());

    /* NativeCommand definitions */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Boolean>(100) {
            };
    /**
     * The argument classes give the parameter types in call order: buffer info, face ids, face
     * outline points. The Boolean result is checked for success.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_EXTRACT_FEATURES_BG =
            new NativeNode.Command<Boolean>(101, BufferInfo.class, int[].class, float[].class) {
            };

    /**
     * Carries the requested face ids, tags and face count; it returns Void, so its outcome is
     * never checked.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_REQUEST_FACE_RECOGNITION =
            new NativeNode.Command<Void>(102,
                    int[].class, long[].class, Integer.class) {
            };
    /**
     * Handles native event 1, whose first payload is the feature array; the other two payload
     * slots are unused. It is registered only in onInitialized, after the constructor has set
     * mNodeCallback.
     */
    private final NativeNode.NativeCallback mArcFRExtractFeaturesDataNativeCallback =
            new NativeNode.NativeCallback<FaceRecognitionFeatureData[], Void, Void>(1) {
                @Override
                public void onPostEventFromNative(FaceRecognitionFeatureData[] extractFeatureData, Void o, Void o2) {
                    CLog.i(ARC_FACE_RECOGNITION_V1_TAG, "mArcFRExtractFeaturesDataNativeCallback - FaceFrFeature Size %d",
                            extractFeatureData.length);
                    mNodeCallback.onExtractFeatureData(extractFeatureData);
                }
            };
    /**
     * Unbounded, so add never fails for lack of capacity. Each frame removes at most one request,
     * so requests queued faster than frames arrive wait for later frames.
     */
    private BlockingQueue<com.samsung.android.camera.core2.container.FRFeatureDataRequest> mRequestDataQueue
            = new LinkedBlockingQueue<>();
    private final NodeCallback mNodeCallback;

    public ArcFaceRecognitionNode(Size previewSize, NodeCallback callback) {
        super(220100, ARC_FACE_RECOGNITION_V1_TAG,
                true, previewSize);

        CLog.v(ARC_FACE_RECOGNITION_V1_TAG, "%s - previewSize %s, callback %s", "ArcFaceRecognitionNode", previewSize, callback);
        ConditionChecker.checkNotNull(previewSize, "previewSize");
        ConditionChecker.checkNotNull(callback, "callback");

        mNodeCallback = callback;
    }


    @Override
    public boolean needProcessCustom() {
        boolean result = super.needProcessCustom();
        return result;
    }

    /**
     * Sets the faceRecognition data request
     *
     * @param requestData FRFeatureDataRequest object
     */
    @Override
    public void requestFRFeatureData(FRFeatureDataRequest requestData) {
        CLog.i(ARC_FACE_RECOGNITION_V1_TAG, "requestFRFeatureData : faceCount = " +
                requestData.requestFaceCount);
        FRFeatureDataRequest newRequest = new FRFeatureDataRequest(requestData);
        try {
            mRequestDataQueue.add(newRequest);
        } catch (Exception e) {
            // A failure to queue is only logged; the caller gets no error.
            CLog.e(ARC_FACE_RECOGNITION_V1_TAG, "requestFRFeatureData fail - " + e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    synchronized protected void onInitialized(final Map<NativeNode.Command<?>, Object[]> initCommands) {
        // The callback is registered before native init. super.onInitialized runs only after init
        // succeeds, so a failed init throws before the base finishes initializing.
        setNativeCallback(mArcFRExtractFeaturesDataNativeCallback);

        if (!nativeCall(NATIVE_COMMAND_INIT)) {
            throw new InvalidOperationException("onInitialized fail - init lib fail");
        }
        super.onInitialized(initCommands);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void processCustomPreviewInternal(ImageBuffer previewImage,
                                                ExtraBundle extraData) {
        CLog.v(ARC_FACE_RECOGNITION_V1_TAG, "processCustomPreviewInternal");
        // Face ids and outline points come from upstream data in the bundle and are passed
        // unchanged to the extraction command.
        int[] faceIds = extraData.get(ExtraBundle.DATA_FACE_IDS);
        float[] facePoint = extraData.get(ExtraBundle.FACE_OUTLINE_POINT);
        FRFeatureDataRequest requestData = null;
        try {
            // Checking the size first keeps take() from waiting on an empty queue; if interrupted,
            // requestData stays null and only extraction runs for this frame.
            if (mRequestDataQueue.size() > 0) {
                requestData = mRequestDataQueue.take();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The native side gets the frame together with its own size and stride, not the node's
        // default preview size.
        BufferInfo bufferInfo =
                new BufferInfo(previewImage, previewImage.getImageInfo().getSize(),
                        previewImage.getImageInfo().getStrideInfo());
        CLog.v(ARC_FACE_RECOGNITION_V1_TAG, "Face recognition - preview size = %s, %s", bufferInfo.imageSize, bufferInfo.strideInfo);

        // A pending request is sent before extraction on the same frame, so it is in place when
        // that frame's features are extracted.
        if (requestData != null) {
            CLog.e(ARC_FACE_RECOGNITION_V1_TAG, "FaceRecognitionProcessTask - NATIVE_COMMAND_REQUEST_FACE_RECOGNITION = " + requestData.requestFaceCount);
            nativeCall(NATIVE_COMMAND_REQUEST_FACE_RECOGNITION,
                    requestData.requestFaceIDs,
                    requestData.requestTags,
                    requestData.requestFaceCount);
        }
        // A false result is reported as onError(-1) for this frame only; the frame is not retried,
        // and the next frame is processed as usual.
        if (!nativeCall(NATIVE_COMMAND_PROCESS_EXTRACT_FEATURES_BG, bufferInfo, faceIds, facePoint)) {
            CLog.e(ARC_FACE_RECOGNITION_V1_TAG, "Face recognition fail - extractFeatures fail.");
            mNodeCallback.onError(-1);
        }
    }
}
