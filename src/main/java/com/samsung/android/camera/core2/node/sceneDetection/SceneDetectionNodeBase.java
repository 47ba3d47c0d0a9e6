/*
 * Declares the shared base for a scene detection node built directly on Node rather than the
 * multi-frame base. An init record holds context, size and capability, and a callback reports a
 * detected scene as an int together with a long array of region data. SceneDetectionParam bundles
 * the per-frame inputs a subclass analyses, such as preview size, stride, orientation, faces, crop
 * region, AF mode, focus distance and brightness. Subclasses must supply the scene-mode and
 * orientation getters and setters and consume repeating capture results, while the picture hooks
 * pass buffers through unchanged.
 */
package com.samsung.android.camera.core2.node.sceneDetection;

import com.samsung.android.camera.core2.node.NodeCallback;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;


import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;

/**
 * This class represents common abstraction for SceneDetectionNode class.
 */
abstract public class SceneDetectionNodeBase extends Node {

    /**
     * Immutable init record; equals, hashCode and toString all use the order size, camCapability,
     * context, not the constructor's parameter order.
     */
    public static final class SceneDetectionInitParam extends RecordBase {
        public final Context context;
        public final Size size;
        public final CamCapability camCapability;

        public SceneDetectionInitParam(Context context, Size size, CamCapability camCapability) {
            this.size = size;
            this.camCapability = camCapability;
            this.context = context;
        }

        @Override
        public final boolean equals(Object o) {
            // Null or any class other than this exact one compares unequal before the cast.
            if (o == null || SceneDetectionInitParam.class != o.getClass()) {
                return false;
            }
            SceneDetectionInitParam other = (SceneDetectionInitParam) o;
            // Element-wise equals with null-safe matching; two records with the same size and null
            // capability and context are equal.
            return Arrays.equals(new Object[]{size, camCapability, context},
                    new Object[]{other.size, other.camCapability, other.context});
        }

        @Override
        public final int hashCode() {
            // Built from the same three fields as equals, so equal records always hash alike.
            return SceneDetectionInitParam.class.hashCode()
                    + Arrays.hashCode(new Object[]{size, camCapability, context}) * 31;
        }

        @Override
        public final String toString() {
            Object[] values = {size, camCapability, context};
            // labels paired with the values above, in the same order
            String[] names = "a;b;c".split(";");
            StringBuilder builder = new StringBuilder();
            builder.append(SceneDetectionInitParam.class.getSimpleName()).append("[");
            // Yields SceneDetectionInitParam[a=size, b=capability, c=context], with commas only
            // between entries.
            for (int i = 0; i < names.length; i++) {
                builder.append(names[i]).append("=").append(values[i]);
                if (i != names.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }

    public interface SceneDetectionNodeCallback extends NodeCallback {
        /**
         * Delivers the detection outcome as a single int and an optional long array of region
         * values to whoever registered the callback.
         */
        void onDetectScene(int sceneDetectedInfo, long[] sceneRoi);
    } // Make Abstract methods by Feature-Node

    /**
     * Per-frame input holder; every field is final, so a new instance is needed for each frame's
     * values.
     */
    public static class SceneDetectionParam {
        /**
         * The boxed AF mode, lens focus distance and brightness value may be null; each then
         * becomes 0 or 0.0f, so these fields always hold a number. The faces array and the rects
         * are kept by reference and may be null, so later changes by the caller show through here.
         */
        public SceneDetectionParam(Size previewSize, StrideInfo strideInfo, int imageOrientation, Face[] faces,
                                   Rect activeArraySize, Rect cropRegion, Integer autoMode,
                                   Float lensFocusDistance, Integer brightnessValue) {
            this.previewSize = previewSize;
            this.strideInfo = strideInfo;
            this.imageOrientation = imageOrientation;
            this.faces = faces;
            this.activeArraySize = activeArraySize;
            this.cropRegion = cropRegion;
            this.autoMode = (autoMode != null) ? autoMode : 0;
            this.lensFocusDistance = (lensFocusDistance != null) ? lensFocusDistance : 0.0f;
            this.brightnessValue = (brightnessValue != null) ? brightnessValue : 0;
        }

        public final Size previewSize;
        public final StrideInfo strideInfo;
        public final int imageOrientation;
        public final Face[] faces;
        public final Rect activeArraySize;
        public final Rect cropRegion;
        public final int autoMode;
        public final float lensFocusDistance;
        public final int brightnessValue;
    }

    /**
     * Protected millisecond defaults shared with subclasses; neither is read in this class.
     */
    protected static final long DEFAULT_ANALYZING_BREAK_TIME_MILLIS = 1500;

    protected static final long DEFAULT_INTERVAL_TIME_MILLIS = 0;

    public SceneDetectionNodeBase(int type, CLog.Tag tag, boolean permanent) {
        super(type, tag, permanent);
    }

    /**
     * Subclasses report which scene modes they can detect and keep the current mode and device
     * orientation in step with the setters below.
     */
    abstract public int[] getSupportedSceneMode();

    abstract public int getSceneDetectMode();

    abstract public int getDeviceOrientation();

    abstract public void setSceneDetectMode(int sceneDetect);

    abstract public void setDeviceOrientation(int orientation);

    /**
     * Receives each repeating capture result; partial is true for a camera2 partial result that
     * may lack some keys.
     */
    abstract public void onRepeatingCaptureResult(CaptureResult result, boolean partial);

    /**
     * Pass-through: the buffer comes back unchanged, as in the other three picture hooks.
     */
    @Override
    public ImageBuffer processPictureRaw(ImageBuffer buffer, ExtraBundle bundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer buffer, ExtraBundle bundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer buffer, ExtraBundle bundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer buffer, ExtraBundle bundle) {
        return buffer;
    }
}
