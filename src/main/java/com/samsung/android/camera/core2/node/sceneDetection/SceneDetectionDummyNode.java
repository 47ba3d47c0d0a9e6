/*
 * Supplies a scene-detection node under the dummy node id that does no detection. Its getters and
 * setters only log through printDummyMethodCallingMessage and return fixed defaults. The
 * capture-result hook ignores its input, and every picture hook hands the buffer back untouched.
 */
package com.samsung.android.camera.core2.node.sceneDetection;

import com.samsung.android.camera.core2.util.CLog;
import android.annotation.SuppressLint;
import android.hardware.camera2.CaptureResult;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class SceneDetectionDummyNode extends SceneDetectionNodeBase {
    private static final String SCENE_DETECTION_DUMMY_TAG = "SceneDetectionDummyNode";

    @SuppressLint("WrongConstant")
    public SceneDetectionDummyNode() {
        // Registers under the dummy node id, with a log tag built from the class constant.
        super(NodeId.NODE_DUMMY.getId(), new CLog.Tag(SCENE_DETECTION_DUMMY_TAG), false);
    }

    @Override
    public int getDeviceOrientation() {
        printDummyMethodCallingMessage("getDeviceOrientation");
        // Returns -1 because setDeviceOrientation stores nothing here.
        return -1;
    }

    @Override
    public int getSceneDetectMode() {
        printDummyMethodCallingMessage("getSceneDetectMode");
        // 0 is the value the real node treats as disabled, since its setSceneDetectMode enables
        // only for mode > 0.
        return 0;
    }

    @Override
    public int[] getSupportedSceneMode() {
        printDummyMethodCallingMessage("getSupportedSceneMode");
        // Returns an empty array rather than null, so callers see zero supported modes.
        int[] tmp = {};
        return tmp;
    }

    @Override
    public void onRepeatingCaptureResult(CaptureResult result, boolean force) {
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle output) {
        // The buffer passes through unchanged and the output bundle is not touched. The Jpeg, Raw
        // and Yuv hooks below do the same.
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle output) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle output) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle output) {
        return buffer;
    }

    @Override
    public void setDeviceOrientation(int orientation) {
        // The orientation is dropped, so getDeviceOrientation keeps returning -1.
        printDummyMethodCallingMessage("setDeviceOrientation");
    }

    @Override
    public void setSceneDetectMode(int mode) {
        // The mode is not stored, so getSceneDetectMode stays 0 whatever is passed.
        printDummyMethodCallingMessage("setSceneDetectMode");
    }
}
