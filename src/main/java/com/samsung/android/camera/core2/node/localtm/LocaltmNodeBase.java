/*
 * Forms the parent of the local tone-mapping nodes on top of Node. It forwards id, tag and
 * sequential flag unchanged. By default it returns every picture format untouched and ignores
 * reconfiguration. It also narrows the supported camera types to the main camera alone. A nested
 * holder class gathers the per-capture scene, exposure, face and device values that tone mapping
 * uses.
 */
package com.samsung.android.camera.core2.node.localtm;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

public abstract class LocaltmNodeBase extends Node {
    public LocaltmNodeBase(@NonNull NodeId nodeId, @NonNull String nodeTag, boolean needSequential) {
        super(nodeId, nodeTag, needSequential);
    }

    /**
     * Does nothing by default; a subclass that overrides it receives the new capability.
     */
    public void reconfigure(@NonNull CamCapability camCapability) {

    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    /**
     * The physicalCamType argument is not read. The set is cleared and then holds only MAIN_CAM,
     * whatever type is passed.
     */
    @Override
    public void setSupportedCamType(int physicalCamType) {
        this.mSupportedCamType.clear();
        this.mSupportedCamType.add(ImageInfo.CameraUsage.MAIN_CAM);
    }

    // Runtime information that will be used for Local tone mapping
    public static class LocaltmInitParam {
        public int[] sunDetectionInfo;
        /**
         * Starts at -1, while the other numeric fields start at Java's 0 until a caller sets them.
         */
        public long sceneIndex = -1;
        public int brightnessValue;
        public int lightCondition;
        public Rect[] faces = null;
        public int colorTemperature;
        public float gain;
        /**
         * Defaults to 1.0, meaning no zoom, and personalPresetIndex defaults to 0.
         */
        public float zoomRatio = 1.0F;
        public int overHeatHint;
        public int ev;
        public int[] personalizeParams;
        public int personalPresetIndex = 0;
        public int[] specialSceneAe;
        public int cameraPhysicalType;
        public float drcRatio;
        public String cameraType;
        public int runType;
        public int jpegOrientation;
        public int shootingMode;
    }
}
