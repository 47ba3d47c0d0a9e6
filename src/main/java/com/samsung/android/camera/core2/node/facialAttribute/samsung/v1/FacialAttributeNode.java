/*
 * Runs a native facial-attribute engine on preview frames and hands its byte results, with the
 * frame timestamp, to the node callback. Three setters share one int of mode bits. Each processing
 * path reads that int once per frame and sends it to the engine together with the face rectangles
 * and outline points taken from the frame's extra bundle. Then it sends the image itself: an Image
 * goes by its native context and an ImageBuffer goes directly. Problems are reported to the
 * callback's onError as negative codes.
 */
package com.samsung.android.camera.core2.node.facialAttribute.samsung.v1;

import com.samsung.android.camera.core2.node.NativeNode.NativeCallback;
import com.samsung.android.camera.core2.util.StrideInfo;

import android.graphics.Rect;
import android.media.Image;
import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraPreviewInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.facialAttribute.FacialAttributeNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.NativeUtils;

import java.util.Map;

public class FacialAttributeNode extends FacialAttributeNodeBase {
    private static final CLog.Tag SEC_FACIAL_ATTRIBUTE_V1_TAG = new CLog.Tag(FacialAttributeNode.class.getSimpleName());

    /**
     * Command 100 carries two Integers: the preview width and height sent in onInitialized.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT = new NativeNode.Command<Void>(
            100, Integer.class, Integer.class) {};
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_FACIAL_ATTRIBUTE = new NativeNode.Command<Boolean>(
            101, Long.class, ExtraPreviewInfo.class) {};
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_FACIAL_ATTRIBUTE_BG = new NativeNode.Command<Boolean>(
            102, DirectBuffer.class, ExtraPreviewInfo.class) {};
    /**
     * Command 103 carries the mode bits, face rectangles and outline points. Both processing paths
     * send it just before the image command (101 or 102) for the same frame.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_PROCESS_FACIAL_ATTRIBUTE_INFO = new NativeNode.Command<Void>(
            103, Integer.class, Rect[].class, float[].class) {};

    private final Size mPreviewSize;
    private final NodeCallback mNodeCallback;
    // Bit flags: 1 = expression, 2 = age, 4 = gender
    private int mFacialAttributeMode = 0;

    public FacialAttributeNode(Size previewSize, NodeCallback callback) {
        super(400100, SEC_FACIAL_ATTRIBUTE_V1_TAG, true, previewSize);
        CLog.v(SEC_FACIAL_ATTRIBUTE_V1_TAG, "FacialAttributeNode - previewSize: %s, callback: %s",
                previewSize, callback);

        ConditionChecker.checkNotNull(previewSize, "previewSize");
        ConditionChecker.checkNotNull(callback, "callback");

        mNodeCallback = callback;
        mPreviewSize = previewSize;
    }

    /**
     * Native event 1 is forwarded unchanged: the attribute bytes and the image timestamp go to
     * onFacialAttributeResult.
     */
    private final NativeCallback mFacialAttributeFaceDataNativeCallback =
            new NativeCallback<byte[], Long, Void>(1) {
                @Override
                public void onPostEventFromNative(byte[] facialAttributeData, Long imageTimestamp, Void userParams) {
                    mNodeCallback.onFacialAttributeResult(imageTimestamp, facialAttributeData);
                }
            };

    @Override
    public boolean getFacialAgeMode() {
        // Tests bit 2 alone, so other bits do not matter. For example, mode 6 (age and gender)
        // gives 6 & 2 = 2, which is true.
        return (mFacialAttributeMode & 2) == 2;
    }

    @Override
    public void setFacialAgeMode(boolean on) {
        if (on) {
            mFacialAttributeMode |= 2;
        } else {
            // Clearing with the complement keeps the other bits. For example, 7 & ~2 = 5 leaves
            // expression and gender on.
            mFacialAttributeMode &= ~2;
        }
    }

    @Override
    public boolean getFacialExpressionMode() {
        return (mFacialAttributeMode & 1) == 1;
    }

    @Override
    public void setFacialExpressionMode(boolean on) {
        CLog.v(SEC_FACIAL_ATTRIBUTE_V1_TAG, "setFacialExpressionMode " + on);
        if (on) {
            mFacialAttributeMode |= 1;
        } else {
            mFacialAttributeMode &= ~1;
        }
    }

    @Override
    public boolean getFacialGenderMode() {
        return (mFacialAttributeMode & 4) == 4;
    }

    @Override
    public void setFacialGenderMode(boolean on) {
        if (on) {
            mFacialAttributeMode |= 4;
        } else {
            mFacialAttributeMode &= ~4;
        }
    }

    @Override
    protected synchronized void onInitialized(Map<NativeNode.Command<?>, Object[]> cachedParams) {
        // The result callback is registered before the native init command and before the base
        // initialization, which gets the cached parameters.
        setNativeCallback(mFacialAttributeFaceDataNativeCallback);

        nativeCall(NATIVE_COMMAND_INIT, mPreviewSize.getWidth(), mPreviewSize.getHeight());

        super.onInitialized(cachedParams);
    }

    @Override
    public Image processPreview(final Image image, final ExtraBundle extraBundle) {
        try {
            // A new frame is processed only when no earlier task is pending. Otherwise the image
            // passes through untouched.
            if (mFuture == null || mFuture.isDone()) {
                CLog.v(SEC_FACIAL_ATTRIBUTE_V1_TAG, "processPreview");

                float[] faceOutline = extraBundle.get(ExtraBundle.FACE_OUTLINE_POINT);
                Rect[] faces = extraBundle.get(ExtraBundle.FACES);

                // The shared mode is copied once, so the check, the log and the native call below
                // all see the same value even if a setter runs meanwhile.
                int mode = mFacialAttributeMode;

                // Without faces or outline points there is nothing to analyse. The callback gets
                // -3 and the frame is returned unchanged.
                if (faces == null || faceOutline == null) {
                    mNodeCallback.onError(-3);
                    return image;
                }

                CLog.i(SEC_FACIAL_ATTRIBUTE_V1_TAG,
                        "processPreview: faceOutlinePoint.length=%d, faces.length=%d, mode=%d",
                        faceOutline.length, faces.length, mode);

                // Only bits 1, 2 and 4 are ever set, so mode is 0 to 7 and this fires only when no
                // attribute is selected. It reports -2 and does not return, so the native calls
                // below still run.
                if (mode <= 0) {
                    mNodeCallback.onError(-2);
                }

                final StrideInfo info = new StrideInfo(image);

                // The timestamp, row stride and height slice of this frame are passed to the
                // engine alongside its native image context.
                final ExtraPreviewInfo previewImageInfo = new ExtraPreviewInfo(image.getTimestamp(), info.getRowStride(), info.getHeightSlice());

                nativeCall(NATIVE_COMMAND_PROCESS_FACIAL_ATTRIBUTE_INFO, mode, faces, faceOutline);

                // A false result from the engine is logged and reported as -3. The image is still
                // returned.
                if (!nativeCall(NATIVE_COMMAND_PROCESS_FACIAL_ATTRIBUTE, NativeUtils.getNativeContext(image), previewImageInfo)) {
                    CLog.e(SEC_FACIAL_ATTRIBUTE_V1_TAG, "FacialAttributeTask fail - process FacialAttribute fail");
                    mNodeCallback.onError(-3);
                }
            }
        } catch (InvalidOperationException e) {
            CLog.e(SEC_FACIAL_ATTRIBUTE_V1_TAG, "processPreview fail - " + e);
            // A failed native call makes this method return null instead of the frame.
            return null;
        }
        return image;
    }

    @Override
    protected void processCustomPreviewInternal(final ImageBuffer imageBuffer, final ExtraBundle extrabundle) {
        CLog.v(SEC_FACIAL_ATTRIBUTE_V1_TAG, "processCustomPreviewInternal");
        final Rect[] faces = extrabundle.get(ExtraBundle.FACES);
        final float[] faceOutlinePoints = extrabundle.get(ExtraBundle.FACE_OUTLINE_POINT);

        int mode = mFacialAttributeMode;

        if (faces == null || faceOutlinePoints == null) {
            return;
        }

        CLog.v(SEC_FACIAL_ATTRIBUTE_V1_TAG,
                "processCustomPreviewInternal: faceOutlinePoint.length=%d, faces.length=%d, mode=%d",
                faceOutlinePoints.length, faces.length, mode);

        if (mode <= 0) {
            mNodeCallback.onError(-2);
        }

        final ExtraPreviewInfo previewImageInfo = new ExtraPreviewInfo(imageBuffer.getImageInfo().getTimestamp(),
                imageBuffer.getImageInfo().getStrideInfo().getRowStride(),
                imageBuffer.getImageInfo().getStrideInfo().getHeightSlice());

        CLog.v(SEC_FACIAL_ATTRIBUTE_V1_TAG, "processCustomPreviewInternal: ExtraPreviewInfo(%s)", previewImageInfo.toString());

        nativeCall(NATIVE_COMMAND_PROCESS_FACIAL_ATTRIBUTE_INFO, mode, faces, faceOutlinePoints);

        if (!nativeCall(NATIVE_COMMAND_PROCESS_FACIAL_ATTRIBUTE_BG, imageBuffer,
                previewImageInfo)) {
            CLog.e(SEC_FACIAL_ATTRIBUTE_V1_TAG, "FacialAttributeTask fail - process FacialAttribute fail");
            mNodeCallback.onError(-3);
        }
    }

    /**
     * Maps the negative codes used with onError to names: -1 is engine failure, -2 is unrecognized
     * mode, -3 is incompatible image buffer, and anything else is unknown.
     */
    private String getFacialAttributeErrorString(int error){
        switch (error){
            case -1:
                return "ERROR_ENGINE_FAIL";
            case -3:
                return "ERROR_INCOMPATIBLE_IMAGE_BUFFER";
            case -2:
                return "ERROR_UNRECOGNIZED_MODE";
            default:
                return "ERROR_UNKNOWN";
        }
    }
}
