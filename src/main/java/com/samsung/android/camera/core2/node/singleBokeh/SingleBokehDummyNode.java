/*
 * Stands in for a real single-bokeh node when no working implementation is wanted. It is built
 * with NODE_DUMMY, a fixed tag, no parallel processing and no callback. Every abstract setter of
 * SingleBokehNodeBase only reports the call through printDummyMethodCallingMessage. The four
 * picture-processing overrides hand the incoming frame straight back, so a pipeline holding this
 * node passes captures through unmodified. The node keeps no state, so calls can arrive in any
 * order with no effect on output.
 */
package com.samsung.android.camera.core2.node.singleBokeh;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.PetInfo;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class SingleBokehDummyNode extends SingleBokehNodeBase {

    /**
     * Passed to the super constructor as the node tag, so it is the tag this node's logging
     * carries.
     */
    private static final String SINGLE_BOKEH_DUMMY_TAG = "V1/SingleBokehDummyNode";

    /**
     * Lint's WrongConstant check is suppressed for this constructor, whose super call passes
     * NodeId.NODE_DUMMY.
     */
    @SuppressLint("WrongConstant")
    public SingleBokehDummyNode() {
        // False turns off parallel processing, and null means no MultiFrameNodeCallback is
        // registered for this node.
        super(NodeId.NODE_DUMMY, SINGLE_BOKEH_DUMMY_TAG, false, null);
    }

    @Override
    public void setSaveAsFlipProperty(boolean value) {
        // The argument is dropped and only the method name reaches printDummyMethodCallingMessage;
        // every setter in this class follows this pattern.
        printDummyMethodCallingMessage("setSaveAsFlipProperty");
    }

    @Override
    public void setFaceDetectionEnable(boolean enable) {
        printDummyMethodCallingMessage("setFaceDetectionEnable");
    }

    @Override
    public void setPreviewSkinSoftenLevel(int level) {
        printDummyMethodCallingMessage("setPreviewSkinSoftenLevel");
    }

    @Override
    public void setSkinBrightLevel(int level) {
        printDummyMethodCallingMessage("setSkinBrightLevel");
    }

    @Override
    public void setPreviewResult(CaptureResult result) {
        printDummyMethodCallingMessage("setPreviewResult");
    }

    @Override
    public void setPreviewHwFaceInfo(Face[] faces, Rect previewCropRegion, Rect sensorReferenceSize) {
        printDummyMethodCallingMessage("setPreviewHwFaceInfo");
    }

    @Override
    public void setPreviewPetDetectionInfo(PetInfo petInfo, Rect previewCropRegion, Rect sensorReferenceSize) {
        printDummyMethodCallingMessage("setPreviewPetDetectionInfo");
    }

    @Override
    public void setAfRegion(MeteringRectangle[] afRegion, Rect previewCropRegion, Rect sensorReferenceSize) {
        printDummyMethodCallingMessage("setAfRegion");
    }

    @Override
    public void setRelightLevel(int level) {
        printDummyMethodCallingMessage("setRelightLevel");
    }

    @Override
    public void setAeFlashMode(boolean isShot) {
        printDummyMethodCallingMessage("setAeFlashMode");
    }

    @Override
    public void prepareTakePicture(@NonNull Integer id) {
        // Nothing is prepared and the id is ignored, so a following capture behaves exactly as it
        // would without this call.
        printDummyMethodCallingMessage("prepareTakePicture");
    }

    @Override
    public void setDeviceOrientation(int orientation) {
        printDummyMethodCallingMessage("setDeviceOrientation");
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer frame, @NonNull ExtraBundle extraBundle) {
        // Returns the same ImageBuffer instance it received and never reads extraBundle; the YUV,
        // HEIC and RAW variants below behave identically.
        return frame;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer frame, @NonNull ExtraBundle extraBundle) {
        return frame;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer frame, @NonNull ExtraBundle extraBundle) {
        return frame;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer frame, @NonNull ExtraBundle extraBundle) {
        return frame;
    }

    @Override
    public void setSelfieToneMode(int mode) {
        printDummyMethodCallingMessage("setSelfieToneMode");
    }

    @Override
    public void setBokehFaceRetouchLevel(int level) {
        printDummyMethodCallingMessage("setBokehFaceRetouchLevel");
    }

    @Override
    public void setPictureSkinSoftenLevel(int level) {
        printDummyMethodCallingMessage("setPictureSkinSoftenLevel");
    }

    @Override
    public void setEyeEnlargementLevel(int level) {
        printDummyMethodCallingMessage("setEyeEnlargementLevel");
    }

    @Override
    public void setSlimFaceLevel(int level) {
        printDummyMethodCallingMessage("setSlimFaceLevel");
    }

    @Override
    public void setFaceColorLevel(int level) {
        printDummyMethodCallingMessage("setFaceColorLevel");
    }

    @Override
    public void setSpecialEffectInfo(Pair<Integer, Integer> specialEffectInfo) {
        // The pair's contents are never inspected, so a null pair is accepted.
        printDummyMethodCallingMessage("setSpecialEffectInfo");
    }
}
