/*
 * Shared base for the Arc de-flicker nodes. It always registers as a multi-frame node and hooks a
 * native callback that stores the debug bytes reported by the native side in debugInfo, where
 * subclasses pick them up when building the output image info. All four format methods return the
 * input untouched until a subclass overrides them.
 */
package com.samsung.android.camera.core2.node.deFlicker.arcsoft;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.maker.MakerUtils2;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.deFlicker.DeFlickerNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class ArcDeFlickerNodeBase extends DeFlickerNodeBase {

    /**
     * Key under which the debug-info handler is stored in mNativeCallbacks.
     */
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 1;
    /**
     * Last debug bytes reported by the native side, or null; a subclass reads it and may reset it
     * after attaching it to a result.
     */
    protected byte[] debugInfo = null;

    public ArcDeFlickerNodeBase(
            @NonNull NodeId nodeId,
            @NonNull String nodeTag,
            @NonNull MultiFrameInitParam initParam,
            @NonNull MultiFrameNodeCallback callback) {
        super(nodeId, nodeTag, true, callback);
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, (obj, unusedPostfix, unusedName) -> {
            byte[] data = (byte[]) obj;
            if (data != null) {
                MakerUtils2.appendAndLog(new StringBuilder("NativeCallback DebugInfo size = "), data.length,
                        getNodeTag());
                // Copies into a fresh array sized to the incoming data, so debugInfo does not
                // share storage with the array the callback received.
                debugInfo = new byte[data.length];
                System.arraycopy(data, 0, debugInfo, 0, data.length);
            } else {
                CLog.i(getNodeTag(), "NativeCallback DebugInfo is null.");
                // A null report clears any bytes left from an earlier capture.
                debugInfo = null;
            }
        });
        ConditionChecker.checkNotNull(callback, "callback");
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle bundle) {
        // pass-through
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle bundle) {
        // pass-through
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle bundle) {
        // pass-through
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle bundle) {
        // pass-through
        return imageBuffer;
    }
}
