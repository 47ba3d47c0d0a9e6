/*
 * Runs native lens distortion correction on captured pictures, guided by zoom ratio, faces and
 * crop region. setActivate starts or stops the native side and records this in mInit, and
 * onDeinitialized also stops it; processPicture does work only while mInit is true. For each
 * picture, face and region data go to the native side first, then the image with its size, stride
 * and zoom. On success, bit 0 of the bundle's PROCESSED_OPTION is set. The methods that touch
 * mInit lock on the node, so starting, stopping and processing never interleave.
 */
package com.samsung.android.camera.core2.node.ultraLensDistortion.samsung.v1;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.ultraLensDistortion.UltraLensDistortionNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Map;
import java.util.Optional;

public class UltraLensDistortionNode extends UltraLensDistortionNodeBase {
    private static final String TAG = UltraLensDistortionNode.class.getSimpleName();
    private static final CLog.Tag SEC_ULTRA_LENS_DISTORTION_V1_TAG = new CLog.Tag(TAG);

    private static final int NODE_ID = 2600100;

    /**
     * Each code pairs with one Command below. The PROCESS and FACE_INFO commands also declare
     * argument classes, and the nativeCall arguments follow that order.
     */
    private static final int COMMAND_TYPE_INIT      = 1;
    private static final int COMMAND_TYPE_DEINIT    = 2;
    private static final int COMMAND_TYPE_PROCESS   = 3;
    private static final int COMMAND_TYPE_FACE_INFO = 4;

    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT = new NativeNode.Command<Void>(
            COMMAND_TYPE_INIT) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_DEINIT = new NativeNode.Command<Void>(
            COMMAND_TYPE_DEINIT) {};
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS = new NativeNode.Command<Boolean>(
            COMMAND_TYPE_PROCESS, DirectBuffer.class, UltraLensDistortionParam.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_FACE_INFO = new NativeNode.Command<Void>(
            COMMAND_TYPE_FACE_INFO, Face[].class, Rect.class, Rect.class) {};

    /**
     * True only between a native INIT and the next DEINIT; checking it keeps repeated activate or
     * deinitialize calls from sending the same command twice.
     */
    private boolean mInit;
    /**
     * Set by the constructor and reconfigure, and replaced by any capability found in a picture's
     * extra bundle; it decides whether the stream type is read before the active array lookup.
     */
    private CamCapability mCapability;

    public UltraLensDistortionNode(CamCapability capability,
                                   NodeCallback callback) {
        super(NODE_ID,
                SEC_ULTRA_LENS_DISTORTION_V1_TAG,
                true);

        mCapability = capability;
    }

    /**
     * {@link UltraLensDistortionNodeBase#reconfigure(CamCapability)}
     */
    @Override
    public void reconfigure(CamCapability capability) {
        mCapability = capability;
    }

    /**
     * {@link Node#processPicture(ImageBuffer, ExtraBundle)}
     */
    @Override
    public synchronized ImageBuffer processPicture(ImageBuffer buffer, ExtraBundle extraBundle) {
        CLog.i(SEC_ULTRA_LENS_DISTORTION_V1_TAG, "processPicture E");
        if (mInit) {
            TotalCaptureResult result = buffer.getImageInfo().getCaptureResult();
            // A missing zoom ratio skips all native work, and the buffer comes back unchanged.
            Float zoom = SemCaptureResult.get(result, SemCaptureResult.zoomRatio);

            // A capability in the bundle replaces the stored one, so later pictures keep using it
            // until reconfigure or another bundle changes it.
            if (extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY) != null) {
                mCapability = extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY);
            }

            if (zoom != null) {
                Face[] faces = SemCaptureResult.get(result, CaptureResult.STATISTICS_FACES);

                // we need to divide stream type because it's different whether sensor cropping
                Integer streamType = null;
                // Without sensor crop, streamType stays null and the active array is looked up
                // with null.
                if (mCapability.isSensorCrop()) {
                    streamType = SemCaptureResult.get(result, SemCaptureResult.streamType);
                }
                Rect sensorSize = mCapability.getSensorInfoActiveArraySize(streamType);
                // The vendor crop region is preferred; the standard SCALER_CROP_REGION is used
                // only when it is absent.
                Rect zoomRegion = Optional.ofNullable(SemCaptureResult.get(result, SemCaptureResult.cropRegion))
                        .orElse(SemCaptureResult.get(result, CaptureResult.SCALER_CROP_REGION));

                // Face data for this frame is sent before the process command that uses the same
                // capture result.
                nativeCall(NATIVE_COMMAND_FACE_INFO, faces, sensorSize, zoomRegion);

                UltraLensDistortionParam ultraLensDistortion = new UltraLensDistortionParam();
                ultraLensDistortion.pictureSize = buffer.getImageInfo().getSize();
                ultraLensDistortion.strideInfo = buffer.getImageInfo().getStrideInfo();
                ultraLensDistortion.zoomRatio = zoom;

                Boolean isProcessed = nativeCall(NATIVE_COMMAND_PROCESS, buffer, ultraLensDistortion);

                if (isProcessed) {
                    final int ULTRA_LENS_DISTORTION_FLAG = 0x01;    // 1 << 0

                    Integer processedFlag = extraBundle.get(ExtraBundle.PROCESSED_OPTION);
                    if (processedFlag == null) {
                        processedFlag = 0;
                    }

                    // Example: an existing flag of 0x04 becomes 0x05; a missing flag starts at 0
                    // and becomes 0x01.
                    processedFlag |= ULTRA_LENS_DISTORTION_FLAG;
                    extraBundle.put(ExtraBundle.PROCESSED_OPTION, processedFlag);
                }
            }
        } else {
            CLog.w(SEC_ULTRA_LENS_DISTORTION_V1_TAG, "processPicture - need Initialize");
        }
        CLog.i(SEC_ULTRA_LENS_DISTORTION_V1_TAG, "processPicture X");
        // The input buffer object is returned on every path, processed or not.
        return buffer;
    }

    /**
     * {@link NativeNode#onDeinitialized()}
     */
    @Override
    protected synchronized void onDeinitialized() {
        // The base teardown runs first, then native DEINIT is sent only if setActivate has not
        // already sent it.
        super.onDeinitialized();
        if (mInit) {
            nativeCall(NATIVE_COMMAND_DEINIT);
            mInit = false;
        }
    }

    /**
     * {@link NativeNode#onInitialized(Map)}
     */
    @Override
    protected synchronized void onInitialized(Map<NativeNode.Command<?>, Object[]> commandList) {
        super.onInitialized(commandList);
    }

    /**
     * {@link Node#setActivate(boolean)}
     */
    @Override
    public void setActivate(boolean activate) {
        super.setActivate(activate);

        // The base activation runs outside the lock. mInit then turns a repeated true or false
        // into a no-op.
        synchronized (this) {
            if (activate) {
                if (!mInit) {
                    nativeCall(NATIVE_COMMAND_INIT);
                    mInit = true;
                }
            } else {
                if (mInit) {
                    nativeCall(NATIVE_COMMAND_DEINIT);
                    mInit = false;
                }
            }
        }
    }
}
