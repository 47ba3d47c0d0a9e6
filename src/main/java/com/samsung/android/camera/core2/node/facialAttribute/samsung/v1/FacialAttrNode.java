/*
 * Facial attribute node backed by native code. It keeps a bit mask of requested attributes and
 * starts the native engine with the preview size. For each frame that carries both face rectangles
 * and outline points, it first sends the mode and face data, then the image, and reports a false
 * result through the callback. processPreview handles an android Image by its native context, and
 * processCustomPreviewInternal handles an ImageBuffer from the custom port. Face data made
 * natively returns through native callback 1 and goes to onFaceData with its timestamp.
 * Deinitialization clears the mode.
 */
package com.samsung.android.camera.core2.node.facialAttribute.samsung.v1;

import android.graphics.Rect;
import android.media.Image;
import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraPreviewInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.facialAttribute.FacialAttrNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.NativeUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Map;

public class FacialAttrNode extends FacialAttrNodeBase {
    /**
     * Key for the face data native callback; the constructor registers it using the literal 1.
     */
    private static final int NATIVE_CALLBACK_FACE_DATA = 1;
    /**
     * The init command takes the preview width, then the preview height.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT = new NativeNode.Command<Void>(100, Integer.class, Integer.class) {
    };
    /**
     * Processes an Image passed as its native context address.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_FACIAL_ATTRIBUTE = new NativeNode.Command<Boolean>(101, Long.class, ExtraPreviewInfo.class) {
    };
    /**
     * Used by processCustomPreviewInternal, which passes its ImageBuffer in this DirectBuffer
     * slot.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_FACIAL_ATTRIBUTE_BG = new NativeNode.Command<Boolean>(102, DirectBuffer.class, ExtraPreviewInfo.class) {
    };
    /**
     * Carries the mode, the face rectangles and the outline points; both frame paths send it
     * before their process command.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_PROCESS_FACIAL_ATTRIBUTE_INFO = new NativeNode.Command<Void>(103, Integer.class, Rect[].class, float[].class) {
    };
    private static final CLog.Tag SEC_FACIAL_ATTRIBUTE_V1_TAG = new CLog.Tag("FacialAttrNode");
    /**
     * Bit mask built from the FACIAL_* flags; 0 means no attribute is requested.
     */
    private int mFacialAttributeMode;
    private final FacialAttrNodeBase.NodeCallback mNodeCallback;
    private final Size mPreviewSize;

    public FacialAttrNode(Size previewSize, FacialAttrNodeBase.NodeCallback callback) {
        super(400100, SEC_FACIAL_ATTRIBUTE_V1_TAG, true, previewSize);
        this.mFacialAttributeMode = 0;
        // The anonymous callback reads mNodeCallback through getNodeCallback each time an event
        // arrives, so it sees the field assigned later in this constructor.
        this.mNativeCallbacks.put(1, new NativeNode.NativeCallback<byte[], Long, Void>() {
            @Override
            public void onPostEventFromNative(byte[] data, Long timestamp, Void inputArg) {
                FacialAttrNode.getNodeCallback(FacialAttrNode.this).onFaceData(timestamp.longValue(), data);
            }
        });
        CLog.v(SEC_FACIAL_ATTRIBUTE_V1_TAG, "FacialAttrNode - previewSize: %s, callback: %s", previewSize, callback);
        // The null checks come after the native callback is registered and after logging, but
        // before the fields are assigned.
        ConditionChecker.checkNotNull(previewSize, "previewSize");
        ConditionChecker.checkNotNull(callback, "callback");
        this.mNodeCallback = callback;
        this.mPreviewSize = previewSize;
    }

    private String getFacialAttributeErrorString(int error) {
        // Maps -1 to engine fail, -2 to unrecognized mode and -3 to incompatible image buffer; any
        // other value maps to unknown.
        return error != -3 ? error != -2 ? error != -1 ? "ERROR_UNKNOWN" : "ERROR_ENGINE_FAIL" : "ERROR_UNRECOGNIZED_MODE" : "ERROR_INCOMPATIBLE_IMAGE_BUFFER";
    }

    public static FacialAttrNodeBase.NodeCallback getNodeCallback(FacialAttrNode node) {
        return node.mNodeCallback;
    }

    @Override
    public boolean getFacialAgeMode() {
        // Tests bit 2: mode 6 (age plus gender) gives true, and mode 5 (expression plus gender)
        // gives false.
        return (this.mFacialAttributeMode & 2) == 2;
    }

    @Override
    public boolean getFacialExpressionMode() {
        return (this.mFacialAttributeMode & 1) == 1;
    }

    @Override
    public boolean getFacialGenderMode() {
        return (this.mFacialAttributeMode & 4) == 4;
    }

    @Override
    public synchronized void onDeinitialized() {
        super.onDeinitialized();
        // The mode is cleared after base deinitialization, so a node that starts again has no
        // attributes requested.
        this.mFacialAttributeMode = 0;
    }

    @Override
    public synchronized void onInitialized(Map<NativeNode.Command<?>, Object[]> configure) {
        // Native init uses the size captured at construction and runs before base initialization.
        nativeCall(NATIVE_COMMAND_INIT, Integer.valueOf(this.mPreviewSize.getWidth()), Integer.valueOf(this.mPreviewSize.getHeight()));
        super.onInitialized(configure);
    }

    @Override
    public void processCustomPreviewInternal(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        CLog.v(SEC_FACIAL_ATTRIBUTE_V1_TAG, "processCustomPreviewInternal");
        Rect[] faces = (Rect[]) extraBundle.get(ExtraBundle.FACES);
        float[] faceOutlinePoint = (float[]) extraBundle.get(ExtraBundle.FACE_OUTLINE_POINT);
        // The mode is read once into a local, so the error check and the native call use the same
        // value.
        int mode = this.mFacialAttributeMode;
        // If faces or outline points are missing, this path does nothing and reports no error,
        // unlike processPreview.
        if (faces != null && faceOutlinePoint != null) {
            CLog.v(SEC_FACIAL_ATTRIBUTE_V1_TAG, "processCustomPreviewInternal: faceOutlinePoint.length=%d, faces.length=%d, mode=%d", Integer.valueOf(faceOutlinePoint.length), Integer.valueOf(faces.length), Integer.valueOf(mode));
            // A mode of 0 reports -2, but processing still goes on with that mode.
            if (mode <= 0) {
                this.mNodeCallback.onError(-2);
            }
            // The timestamp, row stride and height slice describe the buffer layout to the native
            // side.
            ExtraPreviewInfo extraPreviewInfo = new ExtraPreviewInfo(imageBuffer.getImageInfo().getTimestamp(), imageBuffer.getImageInfo().getStrideInfo().getRowStride(), imageBuffer.getImageInfo().getStrideInfo().getHeightSlice());
            CLog.v(SEC_FACIAL_ATTRIBUTE_V1_TAG, "processCustomPreviewInternal: ExtraPreviewInfo(%s)", extraPreviewInfo.toString());
            nativeCall(NATIVE_COMMAND_PROCESS_FACIAL_ATTRIBUTE_INFO, Integer.valueOf(mode), faces, faceOutlinePoint);
            boolean processResult = ((Boolean) nativeCall(NATIVE_COMMAND_PROCESS_FACIAL_ATTRIBUTE_BG, imageBuffer, extraPreviewInfo)).booleanValue();
            if (!processResult) {
                CLog.e(SEC_FACIAL_ATTRIBUTE_V1_TAG, "FacialAttributeTask fail - process FacialAttribute fail");
                // -3 is reported when the native process command returns false.
                this.mNodeCallback.onError(-3);
            }
        }
    }

    @Override
    public Image processPreview(Image image, ExtraBundle extraBundle) {
        // While an earlier task in mFuture is still running, the frame is returned untouched and
        // not processed.
        if (this.mFuture != null && !this.mFuture.isDone()) {
            return image;
        }
        try {
            CLog.v(SEC_FACIAL_ATTRIBUTE_V1_TAG, "processPreview");
            float[] faceOutlinePoint = (float[]) extraBundle.get(ExtraBundle.FACE_OUTLINE_POINT);
            Rect[] faces = (Rect[]) extraBundle.get(ExtraBundle.FACES);
            int mode = this.mFacialAttributeMode;
            if (faces != null && faceOutlinePoint != null) {
                CLog.d(SEC_FACIAL_ATTRIBUTE_V1_TAG, "processPreview: faceOutlinePoint.length=%d, faces.length=%d, mode=%d", Integer.valueOf(faceOutlinePoint.length), Integer.valueOf(faces.length), Integer.valueOf(mode));
                if (mode <= 0) {
                    this.mNodeCallback.onError(-2);
                }
                StrideInfo strideInfo = new StrideInfo(image);
                ExtraPreviewInfo extraPreviewInfo = new ExtraPreviewInfo(image.getTimestamp(), strideInfo.getRowStride(), strideInfo.getHeightSlice());
                nativeCall(NATIVE_COMMAND_PROCESS_FACIAL_ATTRIBUTE_INFO, Integer.valueOf(mode), faces, faceOutlinePoint);
                // The Image is passed as its native context pointer, not as the Java object.
                boolean processResult = ((Boolean) nativeCall(NATIVE_COMMAND_PROCESS_FACIAL_ATTRIBUTE, Long.valueOf(NativeUtils.getNativeContext(image)), extraPreviewInfo)).booleanValue();
                if (!processResult) {
                    CLog.e(SEC_FACIAL_ATTRIBUTE_V1_TAG, "FacialAttributeTask fail - process FacialAttribute fail");
                    this.mNodeCallback.onError(-3);
                }
                return image;
            }
            // Reached when faces or outline points are missing; unlike the custom path, this path
            // reports -3.
            this.mNodeCallback.onError(-3);
            return image;
        } catch (InvalidOperationException e) {
            CLog.e(SEC_FACIAL_ATTRIBUTE_V1_TAG, "processPreview fail - " + e);
            return null;
        }
    }

    @Override
    public void setFacialAgeMode(boolean use) {
        // Each setter sets or clears only its own bit. For example, mode 1 with use true becomes
        // 3, and mode 3 with use false becomes 1.
        if (use) {
            this.mFacialAttributeMode |= 2;
        } else {
            this.mFacialAttributeMode &= ~2;
        }
    }

    @Override
    public void setFacialExpressionMode(boolean use) {
        CLog.v(SEC_FACIAL_ATTRIBUTE_V1_TAG, "setFacialExpressionMode " + use);
        if (use) {
            this.mFacialAttributeMode |= 1;
        } else {
            this.mFacialAttributeMode &= ~1;
        }
    }

    @Override
    public void setFacialGenderMode(boolean use) {
        if (use) {
            this.mFacialAttributeMode |= 4;
        } else {
            this.mFacialAttributeMode &= ~4;
        }
    }
}
