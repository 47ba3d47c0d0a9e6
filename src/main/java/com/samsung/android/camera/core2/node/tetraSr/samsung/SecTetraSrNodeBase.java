/*
 * Vendor tetraSR node base that keeps results reported back from native code. The constructor
 * registers two handlers in the inherited native-callback map: one stores debug bytes, and the
 * other stores a light map buffer with its info. These values stay in protected fields for
 * subclasses to read. The constructor also stores the camera capability and asks the parent for
 * capture engine buffers. All four picture formats pass through unchanged.
 */
package com.samsung.android.camera.core2.node.tetraSr.samsung;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.container.LightMapInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.maker.MakerUtils2;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.tetraSr.TetraSrNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

public class SecTetraSrNodeBase extends TetraSrNodeBase {
    /**
     * Keys under which the constructor registers its two handlers in mNativeCallbacks.
     */
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 1;
    private static final int NATIVE_CALLBACK_LIGHT_MAP_INFO = 2;

    protected CamCapability mCamCapability;
    protected ExtraCaptureInfo mTetraSrExtraCaptureInfo;
    /**
     * Null until the debug-info handler runs with data, and reset to null whenever it runs with
     * none.
     */
    protected byte[] mDebugInfo = null;
    protected ImageInfo mLastPictureImageInfo = null;
    /**
     * Set together with mLightMapBuffer, and only when a light map callback delivers both values;
     * if either is missing, the earlier pair stays in place.
     */
    protected LightMapInfo mLightMapInfo = null;
    protected DirectBuffer mLightMapBuffer = null;

    protected CaptureMetadata mRepresentingCaptureMetadata;

    /**
     * Initialization multiframe node belonged to tetraSR.
     * It handles native call back for tetraSR core.
     *
     * @param nodeId         tetraSR node id value
     * @param nodeTag        tetraSR node tag
     * @param initParam      multi frame initialize parameter
     * @param dshotCallback  multi frame node callback
     */
    public SecTetraSrNodeBase(@NonNull NodeId nodeId, @NonNull String nodeTag,
                              @NonNull MultiFrameInitParam initParam,
                              @NonNull MultiFrameNodeCallback dshotCallback) {
        // Passes true so this node uses capture engine buffers, and the callback is required here,
        // unlike in TetraSrNodeBase.
        super(nodeId, nodeTag,
                true,
                dshotCallback);

        // Handler for key 1 copies the incoming bytes into a new array of the same length, so
        // mDebugInfo shares no storage with the array passed in; null input clears the field.
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, (obj1, obj2, obj3) -> {
            byte[] debugInfo = (byte[]) obj1;
            if (debugInfo != null) {
                MakerUtils2.appendAndLog(new StringBuilder("TetraSrDebugInfoNativeCallback: debugInfo size="), debugInfo.length, getNodeTag());
                mDebugInfo = new byte[debugInfo.length];
                System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
            } else {
                CLog.i(getNodeTag(), "TetraSrDebugInfoNativeCallback: debugInfo is null.");
                mDebugInfo = null;
            }
        });

        // Handler for key 2 keeps the buffer by reference rather than copying it.
        mNativeCallbacks.put(NATIVE_CALLBACK_LIGHT_MAP_INFO, (obj1, obj2, obj3) -> {
            DirectBuffer buffer = (DirectBuffer) obj1;
            LightMapInfo info = (LightMapInfo) obj2;
            if (buffer != null && info != null) {
                CLog.i(getNodeTag(), "TetraSrDebugInfoNativeCallback: lightMapInfo " + info);
                mLightMapBuffer = buffer;
                mLightMapInfo = info;
            }
        });

        // Runs after the handlers are registered; the handlers call getNodeTag() when they fire,
        // not when they are registered.
        ConditionChecker.checkNotNull(getNodeTag(), "nodeTag");

        mCamCapability = initParam.camCapability;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }
}
