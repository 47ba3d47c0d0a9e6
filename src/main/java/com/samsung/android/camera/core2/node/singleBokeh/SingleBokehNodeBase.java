/*
 * Defines the contract every single-bokeh node implements on top of MultiFrameNodeBase. It
 * declares abstract setters for preview metadata, beauty levels and capture preparation. Its
 * picture-processing hooks default to returning the frame untouched. SingleBokehInitParam bundles
 * the configuration handed to reconfigure. SingleBokehNodeCallback adds optional listener events
 * for preview analysis results. Subclasses decide what each setter does; SingleBokehDummyNode, for
 * example, only reports each call.
 */
package com.samsung.android.camera.core2.node.singleBokeh;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Pair;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.NormalizedRect;
import com.samsung.android.camera.core2.container.PetInfo;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;


public abstract class SingleBokehNodeBase extends MultiFrameNodeBase {

    /**
     * Configuration snapshot whose fields are all final and are set once, in the full constructor.
     */
    public static class SingleBokehInitParam {
        public final Context context;
        public final CamCapability cam;
        public final boolean enablePreview;
        public final boolean enableCapture;
        /**
         * Not a constructor argument: it is derived from cam.isSingleBokehPreviewInHal() at
         * construction, so it reflects the capability at that moment.
         */
        public final boolean enableUnihalSingleBokehPreview;
        public final Size previewSize;
        public final boolean loadModel;
        public final boolean isLiteMode;

        // constructor with default values
        public SingleBokehInitParam(Context context, Size previewSize, CamCapability cam) {
            // The argument order differs from the full constructor, where cam comes before
            // previewSize. The defaults filled in are enablePreview false, enableCapture true,
            // loadModel false and isLiteMode false.
            this(context, cam, previewSize,
                    false, // enablePreview
                    true, // enableCapture
                    false, // loadModel
                    false // isLiteMode
            );
        }

        /**
         * cam must be non-null because it is dereferenced to derive
         * enableUnihalSingleBokehPreview; context and previewSize are stored without checks.
         */
        public SingleBokehInitParam(Context context, CamCapability cam, Size previewSize, boolean enablePreview,
                                    boolean enableCapture, boolean loadModel, boolean isLiteMode) {
            this.context = context;
            this.cam = cam;
            this.previewSize = previewSize;
            this.enablePreview = enablePreview;
            this.enableCapture = enableCapture;
            this.enableUnihalSingleBokehPreview = cam.isSingleBokehPreviewInHal();
            this.loadModel = loadModel;
            this.isLiteMode = isLiteMode;
        }

        @Override
        public final String toString() {
            // Prints the identity hash in hex rather than cam.toString(), so the log shows which
            // capability instance is in use without dumping its contents; an identity hash of 255
            // prints as ff.
            String cameraCapabilityTag = Integer.toHexString(System.identityHashCode(cam));
            StringBuilder builder = new StringBuilder("SingleBokehInitParam - ");
            builder.append("previewSize ").append(previewSize);
            builder.append(", camCapability(").append(cameraCapabilityTag).append(")");
            builder.append(", enablePreview ").append(enablePreview);
            builder.append(", enableCapture ").append(enableCapture);
            // Logged under the label isUnihalSingleBokehPreviewAvailable, although the field is
            // enableUnihalSingleBokehPreview.
            builder.append(", isUnihalSingleBokehPreviewAvailable ").append(enableUnihalSingleBokehPreview);
            builder.append(", loadModel ").append(loadModel);
            // This last entry is joined with a space instead of the comma used before the other
            // entries.
            builder.append(" ").append("isLiteMode ").append(isLiteMode);
            return builder.toString();
        }
    }

    public SingleBokehNodeBase(@NonNull NodeId id, @NonNull String tag, boolean needParallelProcess,
                               @Nullable MultiFrameNodeCallback callback) {
        // needParallelProcess and callback go unchanged to MultiFrameNodeBase, and callback may be
        // null.
        super(id, tag, needParallelProcess, callback);
    }

    /**
     * Every event has an empty default body, so an implementation overrides only the events it
     * handles.
     */
    public interface SingleBokehNodeCallback extends MultiFrameNodeCallback {
        default void onSingleBokehInfoChanged(int startPoint, NormalizedRect[] rect) {}
        default void onSingleBokehInfoV2Changed(int points, int[] sizes) {}
        default void onPreviewLandmark(int[][] points, int[][] weights) {}
        default void onPreviewColor(byte[] colors, int colorArraySize) {}
        default void onPreviewObjectInfo(int[] objectValue, Rect[] objectArea) {}
        default void onSwFaceDetection(Face[] face) {}
    }

    @Override
    public boolean needPictureDump() {
        // Always false for this node type; subclasses inherit it unless they override it.
        return false;
    }

    @Override
    public boolean needProcessYuvForDepth() {
        // Always true for this node type; subclasses inherit it unless they override it.
        return true;
    }

    /**
     * Accepts only SingleBokehInitParam through this entry point and forwards it unchanged to the
     * base reconfigure.
     */
    public void reconfigure(@NonNull SingleBokehInitParam initParam) {
        super.reconfigure(initParam);
    }

    /**
     * Subclass hooks, each receiving one preview or capture setting; this class imposes no call
     * order or value range on them.
     */
    public abstract void setSaveAsFlipProperty(boolean hFlip);
    public abstract void setFaceDetectionEnable(boolean enable);
    public abstract void setPreviewSkinSoftenLevel(int level);
    public abstract void setSkinBrightLevel(int level);
    public abstract void setPreviewResult(CaptureResult result);
    public abstract void setPreviewHwFaceInfo(Face[] face, Rect previewCropRegion, Rect sensorReferenceSize);
    public abstract void setPreviewPetDetectionInfo(PetInfo petInfo, Rect previewCropRegion, Rect sensorReferenceSize);
    public abstract void setAfRegion(MeteringRectangle[] afRegion, Rect previewCropRegion, Rect sensorReferenceSize);
    public abstract void setRelightLevel(int level);
    public abstract void setAeFlashMode(boolean isShot);
    public abstract void prepareTakePicture(@NonNull Integer id);
    public abstract void setDeviceOrientation(int orientation);
    public abstract void setSelfieToneMode(int mode);
    public abstract void setBokehFaceRetouchLevel(int level);
    public abstract void setPictureSkinSoftenLevel(int level);
    public abstract void setEyeEnlargementLevel(int level);
    public abstract void setSlimFaceLevel(int level);
    public abstract void setFaceColorLevel(int level);
    public abstract void setSpecialEffectInfo(Pair<Integer, Integer> specialEffectInfo);

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer frame, @NonNull ExtraBundle extraBundle) {
        // These defaults return the input frame unchanged and ignore extraBundle. A subclass that
        // overrides none of them passes JPEG, HEIC, YUV and RAW captures through as they are.
        return frame;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer frame, @NonNull ExtraBundle extraBundle) {
        return frame;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer frame, @NonNull ExtraBundle extraBundle) {
        return frame;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer frame, @NonNull ExtraBundle extraBundle) {
        return frame;
    }
}
