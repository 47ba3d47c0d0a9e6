/*
 * Base for macro raw super-resolution nodes that keep native debug data and the camera capability.
 * The constructor turns on AEB bracket support, registers a native callback under
 * NATIVE_CALLBACK_DEBUG_INFO that keeps a private copy of the debug bytes in mDebugInfo, and
 * stores the capability from the init parameters. The picture methods return their input
 * unchanged, as the parent's do.
 */
package com.samsung.android.camera.core2.node.macroRawSr.arcsoft;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.maker.MakerUtils2;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.macroRawSr.MacroRawSrNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class ArcMacroRawSrNodeBase extends MacroRawSrNodeBase {
    protected static final int NATIVE_CALLBACK_DEBUG_INFO = 1;

    protected ExtraCaptureInfo mMacroRawSrExtraCaptureInfo;
    protected CamCapability mCamCapability;
    /**
     * Null until the native callback delivers data, and set back to null whenever it reports none.
     */
    protected byte[] mDebugInfo = null;
    protected CaptureMetadata mRepresentingCaptureMetadata;

    public ArcMacroRawSrNodeBase(@NonNull NodeId nodeId, @NonNull String tag, @NonNull MultiFrameInitParam param, @NonNull MultiFrameNodeCallback callback) {
        // True turns on AEB bracket support, and unlike in the parent the callback is marked
        // non-null here.
        super(nodeId, tag, true, callback);

        // Copies the debug info handed over by the native layer
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, (debugInfoObject, v1, v2) -> {
            // Only the first argument is used; this handler ignores the two extra arguments.
            byte[] debugInfo = (byte[]) debugInfoObject;
            if (debugInfo != null) {
                MakerUtils2.appendAndLog(new StringBuilder("SrDebugInfoNativeCallback: debugInfo size="), debugInfo.length, getNodeTag());
                // A fresh array of the same length is filled, so mDebugInfo never shares storage
                // with the array the native side handed over.
                mDebugInfo = new byte[debugInfo.length];
                System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
            } else {
                CLog.i(getNodeTag(), "SrDebugInfoNativeCallback: debugInfo is null.");
                // Clearing here means a null report leaves no bytes from an earlier callback
                // behind.
                mDebugInfo = null;
            }
        });
        mCamCapability = param.camCapability;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extra) {
        return inputBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extra) {
        return inputBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extra) {
        return inputBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extra) {
        return inputBuffer;
    }
}
