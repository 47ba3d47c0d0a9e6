/*
 * Samsung AI ISP node base that routes native results into Java fields. The constructor registers
 * two handlers in mNativeCallbacks and records the camera capability from the init parameter. One
 * handler keeps a private copy of the debug-info bytes; the other keeps the latest light-map
 * buffer with its description. reconfigure refreshes the capability. The process methods defer to
 * AiIspNodeBase, so pictures pass through unchanged at this level.
 */
package com.samsung.android.camera.core2.node.aiIsp.samsung;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.container.LightMapInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.maker.MakerUtils2;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.aiIsp.AiIspNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;

/**
 * Declares the capture metadata keys this node depends on: colour correction, exposure and gain,
 * scaler crop and zoom, face and lens-shading statistics, and several control hints.
 */
@RequiredCaptureMetadata(keys = {
        CaptureMetadataKey.COLOR_CORRECTION_GAINS,
        CaptureMetadataKey.COLOR_CORRECTION_GAINS_SW_ISP,
        CaptureMetadataKey.COLOR_CORRECTION_TRANSFORM,
        CaptureMetadataKey.COLOR_CORRECTION_TRANSFORM_SW_ISP,
        CaptureMetadataKey.CONTROL_BRIGHTNESS_VALUE,
        CaptureMetadataKey.CONTROL_CAPTURE_PHYSICAL_ID,
        CaptureMetadataKey.CONTROL_COLOR_TEMPERATURE,
        CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_EXTRA_INFO,
        CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_HINT,
        CaptureMetadataKey.CONTROL_GLOBAL_TONE_MAP,
        CaptureMetadataKey.CONTROL_OVER_HEAT_HINT,
        CaptureMetadataKey.CONTROL_IQA_RESULT,
        CaptureMetadataKey.CONTROL_PERSONAL_PRESET_INDEX,
        CaptureMetadataKey.CONTROL_POST_RAW_SENSITIVITY_BOOST,
        CaptureMetadataKey.CONTROL_RAW_BUFFER_COMPRESSED_SIZE,
        CaptureMetadataKey.CONTROL_RGB_GAMMA_WEIGHT,
        CaptureMetadataKey.CONTROL_RUNNING_PHYSICAL_ID,
        CaptureMetadataKey.CONTROL_SCENE_DETECTION_INFO,
        CaptureMetadataKey.CONTROL_SHOOTING_MODE,
        CaptureMetadataKey.CONTROL_SUN_DETECTION_INFO,
        CaptureMetadataKey.CONTROL_ZOOM_RATIO,
        CaptureMetadataKey.EDGE_MODE,
        CaptureMetadataKey.JPEG_ORIENTATION,
        CaptureMetadataKey.SAMSUNG_SCALER_CROP_REGION,
        CaptureMetadataKey.SCALER_BASE_IMAGE_COORDINATES,
        CaptureMetadataKey.SCALER_CROP_REGION,
        CaptureMetadataKey.SCALER_FLIP_MODE,
        CaptureMetadataKey.SCALER_RAW_SENSOR_INFO,
        CaptureMetadataKey.SCALER_ZOOM_RATIO,
        CaptureMetadataKey.SENSOR_CAPTURE_EV,
        CaptureMetadataKey.SENSOR_CAPTURE_TOTAL_GAIN,
        CaptureMetadataKey.SENSOR_DRC_RATIO,
        CaptureMetadataKey.SENSOR_DYNAMIC_BLACK_LEVEL,
        CaptureMetadataKey.SENSOR_MULTI_FRAME_EV,
        CaptureMetadataKey.SENSOR_STREAM_TYPE,
        CaptureMetadataKey.SENSOR_WDR_EXPOSURE_TIME,
        CaptureMetadataKey.SENSOR_WDR_SENSITIVITY,
        CaptureMetadataKey.STATISTICS_FACES,
        CaptureMetadataKey.STATISTICS_LENS_SHADING_CORRECTION_MAP,
        CaptureMetadataKey.STATISTICS_LENS_SHADING_MAP_MODE,
        CaptureMetadataKey.STATISTICS_SCENE_FLICKER_VALUE,
        CaptureMetadataKey.STATISTICS_SPECIAL_SCENE_AE
})
public class SecAiIspNodeBase extends AiIspNodeBase {
    // Map key for the debug-info handler; it must differ from NATIVE_CALLBACK_LIGHT_MAP_INFO, or
    // the second put would replace the first handler.
    protected static final int NATIVE_CALLBACK_DEBUG_INFO = 1;
    // Map key for the light-map handler, which takes a DirectBuffer and a LightMapInfo.
    protected static final int NATIVE_CALLBACK_LIGHT_MAP_INFO = 2;
    // This node's own copy of the last debug info, or null after a callback that delivered none.
    protected byte[] mDebugInfo = null;
    // Set together with mLightMapBuffer, and only when both callback arguments are non-null, so
    // the pair always comes from one delivery.
    protected LightMapInfo mLightMapInfo = null;
    protected DirectBuffer mLightMapBuffer = null;
    protected ExtraCaptureInfo mAiIspExtraCaptureInfo;
    protected CaptureMetadata mRepresentingCaptureMetadata;
    // Taken from the init parameter at construction and replaced on each reconfigure.
    protected CamCapability mCamCapability;

    public SecAiIspNodeBase(@NonNull NodeId nodeId, @NonNull String APP_CALLBACK_TAG, @NonNull MultiFrameInitParam initParam, @NonNull MultiFrameNodeCallback nodeCallback) {
        // Always passes true for isCrucialNode, unlike the dummy node, and here the callback is
        // required to be non-null.
        super(nodeId, APP_CALLBACK_TAG, true, nodeCallback);
        // Debug-info handler; only the first argument carries data, and the two Void parameters
        // are ignored.
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, (byte[] aiIspDebugInfo, Void p2, Void p3) -> {
            if (aiIspDebugInfo != null) {
                String TAG = getNodeTag().toString();
                MakerUtils2.appendAndLog(new StringBuilder("AiIspDebugInfoNativeCallback: debugInfo size="), aiIspDebugInfo.length, TAG);
                // Allocates a fresh array and copies into it, so mDebugInfo never shares storage
                // with the caller's array; a 512-byte payload yields a separate 512-byte array.
                mDebugInfo = new byte[aiIspDebugInfo.length];
                System.arraycopy(aiIspDebugInfo, 0,
                        mDebugInfo, 0, aiIspDebugInfo.length);
            } else {
                CLog.i(getNodeTag(), "AiIspDebugInfoNativeCallback: debugInfo is null.");
                // Clearing on null keeps debug info from an earlier delivery from being reused.
                mDebugInfo = null;
            }
        });
        mNativeCallbacks.put(NATIVE_CALLBACK_LIGHT_MAP_INFO, (DirectBuffer lightMapBuffer, LightMapInfo lightMapinfo, Void p3) -> {
            // If either argument is null the call is ignored and the previous buffer and info stay
            // in place.
            if (lightMapBuffer != null && lightMapinfo != null) {
                CLog.i(getNodeTag(), "AiIspDebugInfoNativeCallback: " + lightMapinfo);
                // The buffer reference is stored as given, without copying its contents.
                mLightMapBuffer = lightMapBuffer;
                mLightMapInfo = lightMapinfo;
            }
        });
        mCamCapability = initParam.camCapability;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer jpegBuffer, @NonNull ExtraBundle extraBundle) {
        // Delegates to AiIspNodeBase, which returns jpegBuffer unchanged.
        return super.processPictureJpeg(jpegBuffer, extraBundle);
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer rawBuffer, @NonNull ExtraBundle extraBundle) {
        return super.processPictureRaw(rawBuffer, extraBundle);
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer yuvBuffer, @NonNull ExtraBundle extraBundle) {
        return super.processPictureYuv(yuvBuffer, extraBundle);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer heicBuffer, @NonNull ExtraBundle extraBundle) {
        return super.processPictureHeic(heicBuffer, extraBundle);
    }

    @Override
    public void reconfigure(@NonNull Object obj) {
        // The base reconfigure runs first, then the capability is refreshed.
        super.reconfigure(obj);
        // obj must be a MultiFrameInitParam; any other type makes this cast throw
        // ClassCastException before mCamCapability changes.
        MultiFrameInitParam initParam = (MultiFrameInitParam) obj;
        CLog.i(getNodeTag(), "reconfigure - %s", initParam);
        mCamCapability = initParam.camCapability;
    }
}
