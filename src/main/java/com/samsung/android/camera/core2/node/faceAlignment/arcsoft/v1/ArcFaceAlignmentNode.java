/*
 * Runs face alignment on background preview frames through a native library and publishes two
 * kinds of results. processBackgroundPreviewInternal saves the frame's timestamp, row stride and
 * height slice in fields, then passes the buffer and those values to native code. Native callback
 * 1 forwards raw alignment bytes to the NodeCallback. Callback 2 wraps a returned DirectBuffer as
 * an ImageBuffer, whose info is rebuilt from the saved fields, and sends it with outline points
 * and faces to OUTPUT_PORT_CUSTOM_FA. Orientation and type setters store the value and forward it
 * to native code; deinitialization resets both.
 */
package com.samsung.android.camera.core2.node.faceAlignment.arcsoft.v1;

import android.graphics.Rect;
import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraPreviewInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.faceAlignment.FaceAlignmentNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

public class ArcFaceAlignmentNode extends FaceAlignmentNodeBase {
    private static final CLog.Tag ARC_FACE_ALIGNMENT_V1_TAG = new CLog.Tag("V1/ArcFaceAlignmentNode");

    // Native callback ID
    private static final int NATIVE_CALLBACK_FACE_ALIGNMENT_DATA = 1;
    private static final int NATIVE_CALLBACK_FACE_OUTLINE_POINT_DATA = 2;

    // Native command ID
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT =
        new NativeNode.Command<Boolean>(100, Size.class, Integer.class) {};
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_PROCESS =
        new NativeNode.Command<Integer>(101, Object.class, DirectBuffer.class, ExtraPreviewInfo.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_DEVICE_ORIENTATION =
        new NativeNode.Command<Void>(102, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_TYPE =
        new NativeNode.Command<Void>(103, Integer.class) {};


    // Value
    private int mDeviceOrientation = Integer.MIN_VALUE;
    private int mType = 0;

    // Member instance
    private final Size mPreviewSize;
    private final int mLensFacing;
    private final int mSensorOrientation;
    private final NodeCallback mNodeCallback;

    // Info of the last processed preview frame
    private long mPreviewTimestamp;
    private int mRowStride;
    private int mHeightSlice;

    public ArcFaceAlignmentNode(FaceAlignmentInitParam initParam, NodeCallback callback) {
        // The null check on initParam keeps the mandatory super call from throwing before the
        // explicit checkNotNull below sees a missing param.
        super(200100, ARC_FACE_ALIGNMENT_V1_TAG, true, initParam != null ? initParam.previewSize : new Size(0, 0));
        mNativeCallbacks.put(NATIVE_CALLBACK_FACE_ALIGNMENT_DATA, new NativeNode.NativeCallback<byte[], Void, Void>() {
            @Override
            public void onPostEventFromNative(byte[] faceInfo, Void dummy1, Void dummy2) {
                mNodeCallback.onFaceAlignmentData(faceInfo);
            }
        });
        mNativeCallbacks.put(NATIVE_CALLBACK_FACE_OUTLINE_POINT_DATA, new NativeNode.NativeCallback<Object, float[], Rect[]>() {

            // Builds the outline buffer's ImageInfo from the node's preview size plus the saved
            // stride fields. For example, a 1920x1080 preview with row stride 1920 and height
            // slice 1088 gives StrideInfo(1920x1080, 1920, 1088), stamped with the saved
            // timestamp.
            private final Consumer<ImageInfo> FACE_OUTLINE_POINT_DATA_NATIVE_CALLBACK_IMG_INFO = info -> {
                info.setTimestamp(mPreviewTimestamp);
                info.setStrideInfo(new StrideInfo(ArcFaceAlignmentNode.this.mPreviewSize, mRowStride, mHeightSlice));
            };

            @Override
            public void onPostEventFromNative(Object obj, float[] faceOutlinePoint, Rect[] faces) {
                // Payloads that are not a DirectBuffer are ignored, and nothing is sent to the
                // port for them.
                if (obj instanceof DirectBuffer) {
                    DirectBuffer depthDirectBuffer = (DirectBuffer) obj;
                    ImageInfo imageInfo = ImageInfo.create(FACE_OUTLINE_POINT_DATA_NATIVE_CALLBACK_IMG_INFO);
                    CLog.v(ARC_FACE_ALIGNMENT_V1_TAG, "ArcFaceAlignmentNode - FaceOutlinePointDataNativeCallback(timestamp %d, rowStride %d, heightSlice %d)",
                            mPreviewTimestamp, mRowStride, mHeightSlice);

                    ImageBuffer depthImageBuffer = ImageBuffer.wrap(depthDirectBuffer, imageInfo);
                    // Rewinds so readers of the port start at the buffer's first byte rather than
                    // wherever native code left the position.
                    depthImageBuffer.rewind();
                    ExtraBundle output = ExtraBundle.create();
                    output.put(ExtraBundle.FACE_OUTLINE_POINT, faceOutlinePoint);
                    output.put(ExtraBundle.FACES, faces);
                    Node.set(OUTPUT_PORT_CUSTOM_FA, depthImageBuffer, output);
                }
            }
        });
        CLog.v(ARC_FACE_ALIGNMENT_V1_TAG, "ArcFaceAlignmentNode - faceAlignmentInitParam %s, callback %s", initParam, callback);
        ConditionChecker.checkNotNull(initParam, "faceAlignmentInitParam");
        ConditionChecker.checkNotNull(callback, "callback");
        mPreviewSize = initParam.previewSize;
        // requireNonNull throws NullPointerException when the capability reports no lens facing or
        // sensor orientation, so construction fails instead of unboxing null later.
        mLensFacing = Objects.requireNonNull(initParam.camCapability.getLensFacing());
        mSensorOrientation = Objects.requireNonNull(initParam.camCapability.getSensorOrientation());
        mNodeCallback = callback;
    }

    @Override
    public int getDeviceOrientation() {
        return mDeviceOrientation;
    }

    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        CLog.d(ARC_FACE_ALIGNMENT_V1_TAG, "setDeviceOrientation " + deviceOrientation);
        mDeviceOrientation = deviceOrientation;
        // Native code receives only the image orientation derived from device orientation, lens
        // facing and sensor orientation, while getDeviceOrientation returns the raw device value.
        int imgOrientation = ImageUtils.getImageOrientation(deviceOrientation, mLensFacing, mSensorOrientation);
        tryNativeCall(NATIVE_COMMAND_SET_DEVICE_ORIENTATION, Integer.valueOf(imgOrientation));
    }

    @Override
    public int getFaceAlignmentType() {
        return mType;
    }

    @Override
    public void setFaceAlignmentType(int type) {
        CLog.d(ARC_FACE_ALIGNMENT_V1_TAG, "setFaceAlignmentType " + type);
        mType = type;
        tryNativeCall(NATIVE_COMMAND_TYPE, Integer.valueOf(type));
    }

    @Override
    public synchronized void onInitialized(Map<NativeNode.Command<?>, Object[]> pendingNativeCommands) {
        // Native init gets the preview size and lens facing; a false result throws before base
        // initialization runs.
        if (!nativeCall(NATIVE_COMMAND_INIT, mPreviewSize, mLensFacing)) {
            throw new InvalidOperationException("onInitialized fail - init lib fail");
        }
        super.onInitialized(pendingNativeCommands);
    }

    @Override
    public synchronized void onDeinitialized() {
        // Base deinitialization runs first, then orientation and type return to their field
        // defaults, so getters do not report settings from before deinitialization.
        super.onDeinitialized();
        mDeviceOrientation = Integer.MIN_VALUE;
        mType = 0;
    }

    @Override
    public void processBackgroundPreviewInternal(DirectBuffer inData, ImageInfo imageInfo, ExtraBundle extraData) {
        try {
            StrideInfo strideInfo = imageInfo.getStrideInfo();
            // The frame's stride values are saved in fields before the native call, so callback 2
            // can rebuild matching ImageInfo for the buffer it returns.
            ExtraPreviewInfo extraPreviewInfo = new ExtraPreviewInfo(imageInfo.getTimestamp(), strideInfo.getRowStride(), strideInfo.getHeightSlice());
            mPreviewTimestamp = extraPreviewInfo.timeStamp;
            mRowStride = extraPreviewInfo.rowStride;
            mHeightSlice = extraPreviewInfo.heightSlice;
            CLog.v(ARC_FACE_ALIGNMENT_V1_TAG, "FaceAlignmentProcessTask: PreviewSize(%s), ExtraPreviewInfo(%s)",
                mPreviewSize.toString(), extraPreviewInfo.toString());
            // The same buffer is passed as both the Object and the DirectBuffer argument; a
            // nonzero result code is only logged and the frame is not retried.
            int errCode = nativeCall(NATIVE_COMMAND_PROCESS, inData, inData, extraPreviewInfo);
            if (errCode != 0) {
                CLog.w(ARC_FACE_ALIGNMENT_V1_TAG, "FaceAlignmentProcessTask fail - process face alignment fail(%d)", errCode);
            }
        } catch (Exception e) {
            CLog.e(ARC_FACE_ALIGNMENT_V1_TAG, "FaceAlignmentProcessTask fail - " + e);
        }
    }
}
