/*
 * Shared base for super-resolution RAW nodes backed by native code. Its constructor enables the
 * node, registers a handler for native debug-info events, and keeps the camera capability from the
 * init parameters. The handler stores a private copy of each debug-info payload in mDebugInfo,
 * replacing the previous one, so subclasses can read the latest value. Each of the four
 * picture-processing overrides returns its source buffer unchanged, so only formats a subclass
 * overrides get processed.
 */
package com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.maker.MakerUtils2;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.superResolutionRaw.SRRawNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

public abstract class ArcSRRawNodeBase extends SRRawNodeBase {
    protected static final int NATIVE_CALLBACK_DEBUG_INFO = 1;

    /**
     * Holds the latest native debug info. It is null before the first callback and after a null
     * payload, and each callback replaces the whole array.
     */
    protected byte[] mDebugInfo = null;
    protected CamCapability mCamCapability;
    protected CaptureMetadata mRepresentingCaptureMetadata;
    protected ExtraCaptureInfo mSrRawExtraCaptureInfo;
    protected ImageInfo mLastPictureImageInfo = null;

    public ArcSRRawNodeBase(@NonNull NodeId nodeId, @NonNull String tag, @NonNull MultiFrameInitParam param, @NonNull MultiFrameNodeCallback nodeCallback) {
        super(nodeId, tag, true, nodeCallback);
        // The handler for NATIVE_CALLBACK_DEBUG_INFO goes into the inherited callback map before
        // the node tag is checked. getNodeTag is only read later, when an event arrives.
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, new NativeNode.NativeCallback<byte[], Void, Void>() {
            @Override
            public void onPostEventFromNative(byte[] debugInfo, Void extra1, Void extra2) {
                // The native payload must be a byte array; any other type throws
                // ClassCastException before this method runs.
                if(debugInfo != null) {
                    MakerUtils2.appendAndLog(new StringBuilder("SrDebugInfoNativeCallback: debugInfo size="), debugInfo.length, getNodeTag());
                    // Copies into a new array so mDebugInfo does not share storage with the array
                    // handed over by the native layer.
                    mDebugInfo = new byte[debugInfo.length];
                    System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);

                } else{
                    CLog.i(getNodeTag(), "SrDebugInfoNativeCallback: debugInfo is null.");
                    mDebugInfo = null;
                }
            }
        });

        ConditionChecker.checkNotNull(getNodeTag(), "nodeTag");
        // Only the capability is taken from param. The base constructor gets the callback and an
        // enabled flag of true, but not param itself.
        mCamCapability = param.camCapability;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer srcBuffer, @NonNull ExtraBundle extraBundle) {
        // SR RAW do not process YUV image buffer
        return srcBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer srcBuffer, @NonNull ExtraBundle extraBundle) {
        // SR RAW do not process JPEG image buffer
        return srcBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer srcBuffer, @NonNull ExtraBundle extraBundle) {
        // SR RAW do not process HEIC image buffer
        return srcBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer srcBuffer, @NonNull ExtraBundle extraBundle) {
        // SR RAW do not process RAW image buffer
        return srcBuffer;
    }
}
