/*
 * Drives a native face landmark library through numbered commands and turns its callbacks into
 * node output. onInitialized sends the preview size, lens facing and current mode to the library,
 * and fails if it returns false. Orientation and type changes are forwarded as soon as they are
 * set. Each preview frame records its timestamp and strides in fields, then runs the process
 * command. The callbacks registered in the constructor read those fields to describe returned
 * buffers, so their ImageInfo matches the most recently processed frame. Outline results go to the
 * CUSTOM_FA port, id results go to CUSTOM_FR, and raw landmark bytes go to the NodeCallback.
 */
package com.samsung.android.camera.core2.node.faceLandmark.arcsoft;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraPreviewInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.faceLandmark.FaceLandmarkNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Map;

/**
 * Face landmark node backed by the ArcSoft library; processes preview frames and delivers
 * landmark, outline and id point data through native callbacks.
 */
public class ArcFaceLandmarkNodeBase extends FaceLandmarkNodeBase {

    /**
     * The argument types Size, Integer, Integer match the call in onInitialized: preview size,
     * lens facing and mode. The Boolean result decides whether init succeeded.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT = new NativeNode.Command<Boolean>(100,
            Size.class,
            Integer.class,
            Integer.class) {
    };

    /**
     * Returns an integer status; processBackgroundPreviewInternal treats 0 as success and logs any
     * other value.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_PROCESS = new NativeNode.Command<Integer>(101,
            Object.class,
            DirectBuffer.class,
            ExtraPreviewInfo.class) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_DEVICE_ORIENTATION = new NativeNode.Command<Void>(102,
            Integer.class) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_TYPE = new NativeNode.Command<Void>(103,
            Integer.class) {
    };

    /**
     * These ids are keys in mNativeCallbacks and select which handler registered in the
     * constructor receives a native event.
     */
    private static final int NATIVE_CALLBACK_FACE_LANDMARK_DATA = 1;
    private static final int NATIVE_CALLBACK_FACE_OUTLINE_POINT_RECT_DATA = 2;
    private static final int NATIVE_CALLBACK_FACE_OUTLINE_ID_POINT_DATA = 3;

    /**
     * Type indicates the type of face detector and can be one of the following
     * SW (0) - Software based face detector.
     * HW (1) - Hardware based face detector.
     * BOTH (2) - Both the hardware and software variant of the detector shall be run.
     * UNKNOWN(-1)
     */
    public enum FaceDetectionType {
        SW(0), HW(1), BOTH(2), UNKNOWN(-1);

        public final int value;

        FaceDetectionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    private final Size mPreviewSize;
    private final int mLensFacing;

    /**
     * Default mode 5, restored by onDeinitialized.
     */
    protected int mFaceLandmarkMode = 5;

    protected FaceDetectionType mFDSolutionType = FaceDetectionType.UNKNOWN;

    /**
     * Integer.MIN_VALUE means no orientation has been set yet; getDeviceOrientation returns it
     * until setDeviceOrientation is called.
     */
    private int mDeviceOrientation = Integer.MIN_VALUE;
    private int mType = 0;

    protected CaptureResult mLatestRepeatingCaptureResult;
    protected final CamCapability mCamCapability;
    protected final Boolean mSensorCropAvailable;

    private final int mSensorOrientation;
    private final NodeCallback mNodeCallback;

    /**
     * These three fields are written for each frame in processBackgroundPreviewInternal and read
     * by the outline callbacks to build the StrideInfo of the buffer they receive.
     */
    private int mRowStride;
    private int mHeightSlice;
    private long mPreviewTimestamp;

    @Override
    public int getDeviceOrientation() {
        return mDeviceOrientation;
    }

    @Override
    public int getFaceLandmarkMode() {
        return mFaceLandmarkMode;
    }

    @Override
    public int getFaceLandmarkType() {
        return mType;
    }

    @Override
    public synchronized void onDeinitialized() {
        super.onDeinitialized();
        // Resets mode, type and the stored capture result so the next init starts from the
        // defaults. The type reset is not sent to native here; the native side only gets a new
        // type on the next setFaceLandmarkType.
        mFaceLandmarkMode = 5;
        mLatestRepeatingCaptureResult = null;
        mType = 0;
    }

    @Override
    public synchronized void onInitialized(Map<NativeNode.Command<?>, Object[]> initOptions) {
        // super.onInitialized runs only after the library reports success; on false the exception
        // is thrown and the base init is skipped.
        if (!nativeCall(NATIVE_COMMAND_INIT, mPreviewSize, mLensFacing, mFaceLandmarkMode)) {
            throw new InvalidOperationException("onInitialized fail - init lib fail");
        }
        super.onInitialized(initOptions);
    }

    @Override
    public void setDeviceOrientation(int rotation) {
        CLog.i(getNodeTag(), "setDeviceOrientation " + rotation);
        // The stored value is the raw rotation that getDeviceOrientation returns. Native instead
        // receives the value converted with lens facing and sensor orientation.
        mDeviceOrientation = rotation;
        int deviceOrientation = ImageUtils.getImageOrientation(rotation, mLensFacing, mSensorOrientation);
        tryNativeCall(NATIVE_COMMAND_SET_DEVICE_ORIENTATION, deviceOrientation);
    }

    @Override
    public void setFaceLandmarkMode(int mode) {
        CLog.d(getNodeTag(), "setFaceLandmarkMode: mode = " + mode);
        // Only stored. In this class the mode reaches native only through onInitialized. For
        // example, setFaceLandmarkMode(3) before init makes init send 3, but calling it after init
        // has no native effect until the next init.
        mFaceLandmarkMode = mode;
    }

    @Override
    public void setFaceLandmarkType(int type) {
        CLog.i(getNodeTag(), "setFaceLandmarkType " + type);
        mType = type;
        // Unlike the mode, the type is sent to native immediately.
        tryNativeCall(NATIVE_COMMAND_TYPE, mType);
    }

    @Override
    public void setLatestRepeatingCaptureResult(CaptureResult captureResult) {
        mLatestRepeatingCaptureResult = captureResult;
    }

    public void setFaceInfo(CaptureResult captureResult) {
        // Any call throws, so processing reaches this only when mFDSolutionType is HW or BOTH.
        // That field stays UNKNOWN unless a subclass assigns it.
        throw new UnsupportedOperationException("FaceLandmarkNode variants cannot support setFaceInfo");
    }

    @Override
    public void processBackgroundPreviewInternal(DirectBuffer buffer, ImageInfo frameInfo, ExtraBundle
            extraBundle) {
        // Copies the frame's timestamp and stride values into the structure the process command
        // expects.
        ExtraPreviewInfo extraPreviewInfo = new ExtraPreviewInfo(frameInfo.getTimestamp(),
                frameInfo.getStrideInfo().getRowStride(),
                frameInfo.getStrideInfo().getHeightSlice());

        // Saved so the native callbacks can describe the buffers they return; a later frame
        // overwrites these values.
        mPreviewTimestamp = extraPreviewInfo.timeStamp;
        mRowStride = extraPreviewInfo.rowStride;
        mHeightSlice = extraPreviewInfo.heightSlice;
        CLog.v(getNodeTag(),
                "FaceLandmarkProcessTask: PreviewSize(%s), ExtraPreviewInfo(%s)",
                mPreviewSize.toString(),
                extraPreviewInfo.toString());

        // pass face info from the latest capture result when hardware face detection is used
        if (mFDSolutionType == FaceDetectionType.HW || mFDSolutionType == FaceDetectionType.BOTH) {
            setFaceInfo(mLatestRepeatingCaptureResult);
        }

        // The buffer fills both the Object and DirectBuffer slots of the command signature. A
        // nonzero status is only logged and the method returns normally.
        int result = nativeCall(NATIVE_COMMAND_PROCESS, buffer, buffer, extraPreviewInfo);
        if (result != 0) {
            CLog.e(getNodeTag(), "FaceLandmarkProcessTask fail - process face landmark fail(%d)", result);
        }
    }

    public ArcFaceLandmarkNodeBase(int tagId, CLog.Tag tag, FaceLandmarkInitParam initParam,
                                   NodeCallback callback) {
        super(tagId, tag, true, initParam.previewSize);

        mNativeCallbacks.put(NATIVE_CALLBACK_FACE_LANDMARK_DATA, new NativeNode.NativeCallback<byte[], Void, Void>() {
            @Override
            public void onPostEventFromNative(byte[] arg1, Void arg2, Void arg3) {
                // Landmark bytes are forwarded unchanged to the NodeCallback passed to the
                // constructor.
                mNodeCallback.onByteData(arg1);
            }
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_FACE_OUTLINE_POINT_RECT_DATA, new NativeNode
                .NativeCallback<Object, float[], Rect[]>() {

            @Override
            public void onPostEventFromNative(Object arg1, float[] arg2, Rect[] arg3) {
                // Payloads that are not a DirectBuffer are ignored, and nothing is sent to the
                // port.
                if (arg1 instanceof DirectBuffer) {
                    final ImageInfo imageInfo = ImageInfo.create((t) -> {
                        t.setTimestamp(mPreviewTimestamp);
                        t.setSize(mPreviewSize);
                        t.setStrideInfo(new StrideInfo(mPreviewSize, mRowStride, mHeightSlice));
                    });

                    CLog.v(getNodeTag(),
                            "ArcFaceLandmarkNode - ArcFaceOutlinePointDataNativeCallback(timestamp %d, rowStride %d, heightSlice %d)",
                            mPreviewTimestamp,
                            mRowStride,
                            mHeightSlice);
                    ImageBuffer mainBuffer = ImageBuffer.wrap((DirectBuffer) arg1, imageInfo);

                    // Rewinds so consumers of the port read the buffer from its start.
                    mainBuffer.rewind();
                    ExtraBundle extraBundle = ExtraBundle.create();
                    extraBundle.put(ExtraBundle.FACE_OUTLINE_POINT, arg2);
                    extraBundle.put(ExtraBundle.FACES, arg3);

                    // The FA output carries the outline points as float[] and the face rectangles
                    // as Rect[] alongside the image.
                    Node.set(OUTPUTPORT_CUSTOM_FA, mainBuffer, extraBundle);
                }
            }
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_FACE_OUTLINE_ID_POINT_DATA, new NativeNode
                .NativeCallback<Object, int[], float[]>() {

            @Override
            public void onPostEventFromNative(Object arg1, int[] arg2, float[] arg3) {
                // Same DirectBuffer check as the outline callback; other payloads produce no
                // output.
                if (arg1 instanceof DirectBuffer) {

                    final ImageInfo imageInfo = ImageInfo.create((t) -> {
                        t.setTimestamp(mPreviewTimestamp);
                        t.setSize(mPreviewSize);
                        t.setStrideInfo(new StrideInfo(mPreviewSize, mRowStride, mHeightSlice));
                    });

                    CLog.v(getNodeTag(),
                            "ArcFaceLandmarkNode - ArcFaceIdPointDataNativeCallback(timestamp %d, mPreviewSize %s, rowStride %d, heightSlice %d)",
                            mPreviewTimestamp,
                            mPreviewSize,
                            mRowStride,
                            mHeightSlice);

                    ImageBuffer mainBuffer = ImageBuffer.wrap((DirectBuffer) arg1, imageInfo);

                    mainBuffer.rewind();
                    ExtraBundle extraBundle = ExtraBundle.create();
                    extraBundle.put(ExtraBundle.DATA_FACE_IDS, arg2);
                    extraBundle.put(ExtraBundle.FACE_OUTLINE_POINT, arg3);

                    // The FR output carries face ids as int[] with their outline points as
                    // float[].
                    Node.set(OUTPUTPORT_CUSTOM_FR, mainBuffer, extraBundle);
                }
            }
        });

        CLog.v(getNodeTag(), "ArcFaceLandmarkNode - FaceLandmarkInitParam %s, callback %s", initParam, callback);

        // These checks run after the callbacks are registered, and only the callback is stored
        // after them.
        ConditionChecker.checkNotNull(initParam, "FaceLandmarkInitParam");
        ConditionChecker.checkNotNull(callback, "callback");

        mPreviewSize = initParam.previewSize;
        mCamCapability = initParam.camCapability;
        // Lens facing and sensor orientation are read once here; they feed the init command and
        // the orientation conversion in setDeviceOrientation.
        mLensFacing = mCamCapability.getLensFacing();
        mSensorOrientation = mCamCapability.getSensorOrientation();
        mSensorCropAvailable = mCamCapability.isSensorCrop();

        mNodeCallback = callback;
    }

}
