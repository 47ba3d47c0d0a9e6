/*
 * Runs the native tone-mapping step on a picture. processPicture reads faces, scene, gain, DRC
 * ratio, EV, zoom and related metadata from the frame's CaptureResult into a
 * VideoLocalTMInitParam, then sends the image and that parameter object to native code through one
 * command. The native side can post a debug-info byte array back through a callback that is
 * registered in onInitialized. After the native call, any debug info received so far is attached
 * to the picture's ImageInfo and cleared, so the same bytes are not added to a later frame.
 */
package com.samsung.android.camera.core2.node.videoLocalTM.samsung.v1;

import android.hardware.camera2.CaptureResult;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.videoLocalTM.VideoLocalTMNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Map;

public class SecVideoLocalTMNode extends VideoLocalTMNodeBase {
    private static final CLog.Tag TAG = new CLog.Tag(SecVideoLocalTMNode.class.getSimpleName());
    /**
     * Native command taking the image buffer and the parameter object and returning an Integer.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_PROCEE_VIDEO_OPTIMIZER = new NativeNode
            .Command<Integer>(1, DirectBuffer.class, VideoLocalTMInitParam.class) {
    };
    private final NodeCallback mNodeCallback;
    private CamCapability mCapability;
    /**
     * Written by the native callback and read by processPicture; cleared after use so each picture
     * gets its own debug data.
     */
    private byte[] mDebugInfo = null;

    public SecVideoLocalTMNode(@NonNull CamCapability camCapability, @NonNull NodeCallback nodeCallback) {
        super(2700100, true, true);
        mCapability = camCapability;
        mNodeCallback = nodeCallback;
    }

    @Override
    protected CLog.Tag getNodeTag() {
        return TAG;
    }

    @Override
    public void reconfigure(@NonNull CamCapability camCapability) {
        mCapability = camCapability;
    }

    /**
     * Synchronized, so frames are processed one at a time and mDebugInfo is not mixed between
     * concurrent pictures. Returns the same buffer it was given, after native code has worked on
     * it.
     */
    @Override
    public synchronized ImageBuffer processPicture(ImageBuffer source, ExtraBundle extraBundle) {
        CLog.d(TAG, "processPicture");
        CaptureResult captureResult = source.getImageInfo().getCaptureResult();

        // A capability in the ExtraBundle overrides the stored one for this frame, for example
        // when the request was made with a different configuration.
        CamCapability camCapability = mCapability;
        if (extraBundle != null && extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY) != null) {
            camCapability = extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY);
        }

        VideoLocalTMInitParam videoLocalTMInitParam = new VideoLocalTMInitParam();
        videoLocalTMInitParam.pictureSize = source.getImageInfo().getSize();
        videoLocalTMInitParam.faces = SemCaptureResult.get(captureResult, CaptureResult.STATISTICS_FACES);
        // Each missing optional key falls back to a default (0, 0.0f, or -1 for the scene index)
        // instead of leaving a null.
        Integer runtype = SemCaptureResult.get(captureResult, SemCaptureResult.dynamicShotCondition);
        videoLocalTMInitParam.runType = runtype == null ? 0 : runtype.intValue();
        long[] sceneDetectinfo = SemCaptureResult.get(captureResult, SemCaptureResult.sceneDetectionInfo);
        // Only the second element of the scene-detection array is used; an array with fewer than
        // two entries yields -1.
        videoLocalTMInitParam.sceneIndex =
                (sceneDetectinfo != null && sceneDetectinfo.length > 1) ? sceneDetectinfo[1] : -1;
        Integer drcRatio = SemCaptureResult.get(captureResult, SemCaptureResult.drcRatio);
        videoLocalTMInitParam.drcRatio = drcRatio == null ? 0.0f : drcRatio.intValue();
        Integer captureTotalGain = SemCaptureResult.get(captureResult, SemCaptureResult.captureTotalGain);
        videoLocalTMInitParam.gain = captureTotalGain == null ? 0.0f : captureTotalGain.intValue();
        String cameraType = SemCaptureResult.get(captureResult, SemCaptureResult.runningPhysicalId);
        // Without a running physical id, the camera id of the stored capability is used.
        videoLocalTMInitParam.cameraType = cameraType == null ? mCapability.getCameraId() : cameraType;
        // The active-array size is looked up for the frame's stream type, and zoom is the ratio of
        // widths; for example, an active width of 4000 and a crop width of 2000 give a zoomRatio
        // of 2.0.
        float activeArrayWidth = camCapability.getSensorInfoActiveArraySize(SemCaptureResult.get(captureResult,
                SemCaptureResult.streamType)).width();
        float cropRegionWidth = captureResult.get(CaptureResult.SCALER_CROP_REGION).width();
        videoLocalTMInitParam.zoomRatio = activeArrayWidth / cropRegionWidth;
        Integer captureEv = SemCaptureResult.get(captureResult, SemCaptureResult.captureEv);
        videoLocalTMInitParam.ev = captureEv == null ? 0 : captureEv.intValue();
        videoLocalTMInitParam.aeStates4VO = SemCaptureResult.get(captureResult, SemCaptureResult.STATISTICS_VIDEO_OPTIMIZER);

        // The native call works on the image buffer in place; its integer result is not used here.
        nativeCall(NATIVE_COMMAND_PROCEE_VIDEO_OPTIMIZER, source, videoLocalTMInitParam).intValue();

        // An empty array counts the same as no debug info.
        if (mDebugInfo != null && mDebugInfo.length > 0) {
            source.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);
            mDebugInfo = null;
        }

        return source;
    }


    /**
     * The callback is registered before super.onInitialized so that it is in place before the node
     * is treated as initialized.
     */
    @Override
    protected void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> nodeResponses) {
        setNativeCallback(mNativeDebugInfoCallback);
        super.onInitialized(nodeResponses);
    }

    @Override
    protected void onDeinitialized() {

        super.onDeinitialized();
    }

    /**
     * Receives debug-info bytes from native code. A null buffer clears any bytes held from
     * earlier, so stale data is not attached.
     */
    private final NativeNode.NativeCallback<byte[], Void, Void> mNativeDebugInfoCallback =
            new NativeNode.NativeCallback<byte[], Void, Void>(1) {
        @Override
        public void onPostEventFromNative(byte[] buffer, Void arg1, Void arg2) {
            if (buffer != null) {
                CLog.d(TAG, "mNativeDebugInfoCallback: debugInfo size=" + buffer.length);
                mDebugInfo = buffer;
            } else {
                CLog.d(TAG, "mNativeDebugInfoCallback: debugInfo is null.");
                mDebugInfo = null;
            }
        }
    };
}
