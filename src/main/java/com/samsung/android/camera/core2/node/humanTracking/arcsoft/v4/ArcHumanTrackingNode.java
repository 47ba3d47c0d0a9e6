/*
 * A version-4 tracking node built on the base class that adds three things. It sends a maximum
 * avatar face count to the library before initialization. Its FR-tracking switch actually works,
 * so native results can be held in fields. After each frame is processed, it copies any held
 * results into that frame's ExtraBundle.
 */
package com.samsung.android.camera.core2.node.humanTracking.arcsoft.v4;

import com.samsung.android.camera.core2.node.NativeNode.Command;

import android.media.Image;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraPreviewInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.humanTracking.arcsoft.ArcHumanTrackingNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.FloatingFeatureUtils;
import com.samsung.android.camera.core2.util.NativeUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Map;
import java.util.Optional;

public class ArcHumanTrackingNode extends ArcHumanTrackingNodeBase {

    protected static final Command<Void> NATIVE_COMMAND_SET_MAX_AVATAR_FACE_NUM =
            new Command<Void>(104, Integer.class) {};

    private static final CLog.Tag ARC_HUMAN_TRACKING_V4_TAG = new CLog.Tag("V4/ArcHumanTrackingNode");

    public ArcHumanTrackingNode(HumanTrackingInitParam humanTrackingInitParam, NodeCallback callback) {
        super(700400, ARC_HUMAN_TRACKING_V4_TAG, humanTrackingInitParam, callback);
    }

    @Override
    public synchronized void onInitialized(Map<Command<?>, Object[]> bindings) {
        // Read again on every initialization from the floating-feature configuration.
        int maxNum = FloatingFeatureUtils.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_AVATAR_MAX_FACE_NUM");

        // Sent before super.onInitialized, so the limit reaches native code ahead of the init
        // command.
        nativeCall(NATIVE_COMMAND_SET_MAX_AVATAR_FACE_NUM, maxNum);

        super.onInitialized(bindings);
    }

    @Override
    public Image processPreview(Image image, ExtraBundle extraBundle) {
        synchronized (this) {
            try {
                StrideInfo strideInfo = new StrideInfo(image);
                ExtraPreviewInfo previewInfo = new ExtraPreviewInfo(image.getTimestamp(),
                        strideInfo.getRowStride(),
                        strideInfo.getHeightSlice());
                int result = nativeCall(NATIVE_COMMAND_PROCESS, NativeUtils.getNativeContext(image), previewInfo);
                if (result != 0) {
                    CLog.w(getNodeTag(), "processPreview fail - process human tracking fail(%d)", result);
                }
            } catch (InvalidOperationException e) {
                CLog.e(getNodeTag(), "processPreview fail - " + e);
                // On failure the method returns null and adds nothing to the bundle.
                return null;
            }

            // A null field is skipped, so its key is left out of the bundle. These fields are
            // never cleared, so once set they are attached to every later frame.
            Optional.ofNullable(mHumanInfo).ifPresent(v -> extraBundle.put(ExtraBundle.HUMAN_INFO, v));
            Optional.ofNullable(mNormalizedFaces).ifPresent(v -> extraBundle.put(ExtraBundle.NORMALIZED_FACES, v));
            Optional.ofNullable(mNormalizedBodies).ifPresent(v -> extraBundle.put(ExtraBundle.NORMALIZED_BODIES, v));
        }
        return image;
    }

    @Override
    public void setFrTrackingActivated(boolean frTrackingActivated) {
        // True makes the base callback store results for processPreview instead of calling the
        // node callback. False does not clear results already stored.
        mIsFrTrackingActivated = frTrackingActivated;
    }

}
