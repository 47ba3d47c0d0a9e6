/*
 * Samsung AI ISP zoom node base that gathers side data reported by the native layer while leaving
 * the picture buffers untouched. The constructor registers two lambdas in the inherited
 * mNativeCallbacks map, keyed by event id. Event 1 stores a private copy of the debug-info bytes,
 * or clears it when the native side passes null. Event 2 stores a light-map buffer and its
 * description, but only as a pair. The camera capability is then read from the init parameters.
 * The four picture paths return their input unchanged, so subclasses read the stored fields when
 * they do real processing.
 */
package com.samsung.android.camera.core2.node.aiIspZoom.samsung;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.container.LightMapInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.maker.MakerUtils2;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.aiIspZoom.AiIspZoomNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

public class SecAiIspZoomNodeBase extends AiIspZoomNodeBase {
    /**
     * These ids are the keys in mNativeCallbacks; the native event id picks which of the two
     * lambdas receives the data.
     */
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 1;
    private static final int NATIVE_CALLBACK_LIGHT_MAP_INFO = 2;
    protected ExtraCaptureInfo mAiIspZoomExtraCaptureInfo;
    protected CamCapability mCamCapability;
    /**
     * Replaced, not merged, on each debug-info callback. It becomes null after a null report.
     */
    protected byte[] mDebugInfo = null;
    protected ImageInfo mLastPictureImageInfo = null;
    protected LightMapInfo mLightMapInfo = null;
    /**
     * Written only together with mLightMapInfo, so the two always come from the same callback.
     */
    protected DirectBuffer mLightMapBuffer = null;
    protected CaptureMetadata mRepresentingCaptureMetadata;

    public SecAiIspZoomNodeBase(@NonNull NodeId nodeId, @NonNull String nodeTag, @NonNull MultiFrameInitParam initParam, @NonNull MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        // Unlike the dummy node, the validity flag passed to the base is fixed at true.
        super(nodeId, nodeTag, true, callback);

        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, (data, event, sessionId) -> {
            byte[] rawData = (byte[]) data;
            if (rawData != null) {
                MakerUtils2.appendAndLog(new StringBuilder("AiIspZoomDebugInfoNativeCallback: debugInfo size="), rawData.length, getNodeTag());
                // The array is copied, so later changes to the array passed in do not reach
                // mDebugInfo. For example, a 512-byte report yields a new 512-byte array.
                mDebugInfo = new byte[rawData.length];
                System.arraycopy(rawData, 0, mDebugInfo, 0, rawData.length);
            } else {
                CLog.i(getNodeTag(), "AiIspZoomDebugInfoNativeCallback: debugInfo is null.");
                mDebugInfo = null;
            }
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_LIGHT_MAP_INFO, (data1, data2, sessionId) -> {
            DirectBuffer directBuffer = (DirectBuffer) data1;
            LightMapInfo internalLightMapInfo = (LightMapInfo) data2;
            // A report missing either part is ignored without logging, and the earlier buffer and
            // info stay in place.
            if (directBuffer != null && internalLightMapInfo != null) {
                CLog.i(getNodeTag(), "AiIspZoomDebugInfoNativeCallback: " + internalLightMapInfo);
                mLightMapBuffer = directBuffer;
                mLightMapInfo = internalLightMapInfo;
            }
        });

        // The capability is taken from initParam after both callbacks are registered.
        mCamCapability = initParam.camCapability;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }
}
