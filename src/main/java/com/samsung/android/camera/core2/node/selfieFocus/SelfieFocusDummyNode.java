package com.samsung.android.camera.core2.node.selfieFocus;

import android.annotation.SuppressLint;

import com.samsung.android.camera.core2.util.CLog;

public class SelfieFocusDummyNode extends SelfieFocusNodeBase {
    private final static CLog.Tag TAG = new CLog.Tag("V1/" + SelfieFocusDummyNode.class.getSimpleName());

    @SuppressLint("WrongConstant")
    public SelfieFocusDummyNode() {
        // This reaches the three-argument base constructor with useNativeNode false, so the Node2
        // is built without requesting a native node. The lint suppression covers the -1 type.
        super(-1, false, false);
    }

    @Override
    public void initialize(boolean useThread, boolean useSync) {
        // Both flags are ignored; the same steps run whatever the caller passes.
        printDummyMethodCallingMessage("initialize");
        dummyInitialize();
    }

    @Override
    public void deinitialize() {
        printDummyMethodCallingMessage("deinitialize");
        dummyDeinitialize();
    }

    @Override
    protected CLog.Tag getNodeTag() {
        return TAG;
    }

    @Override
    public int getBokehFaceRetouchLevel() {
        printDummyMethodCallingMessage("getBokehFaceRetouchLevel");
        return -1;
    }

    @Override
    public void setBokehFaceRetouchLevel(int level) {
        printDummyMethodCallingMessage("setBokehFaceRetouchLevel");
    }

    @Override
    public int getDeviceOrientation() {
        // Orientation also reports -1 rather than any angle.
        printDummyMethodCallingMessage("getDeviceOrientation");
        return -1;
    }

    @Override
    public void setDeviceOrientation(int orientation) {
        printDummyMethodCallingMessage("setDeviceOrientation");
    }

    @Override
    public int getEyeEnlargementLevel() {
        printDummyMethodCallingMessage("getEyeEnlargementLevel");
        return -1;
    }

    @Override
    public void setEyeEnlargementLevel(int level) {
        printDummyMethodCallingMessage("setEyeEnlargementLevel");
    }

    @Override
    public int getFaceColorLevel() {
        printDummyMethodCallingMessage("getFaceColorLevel");
        return -1;
    }

    @Override
    public void setFaceColorLevel(int level) {
        printDummyMethodCallingMessage("setFaceColorLevel");
    }

    @Override
    public boolean getFaceDetectionEnable() {
        // False here means face detection always reads as disabled, even after
        // setFaceDetectionEnable(true).
        printDummyMethodCallingMessage("getFaceDetectionEnable");
        return false;
    }

    @Override
    public void setFaceDetectionEnable(boolean isFaceDetectionEnable) {
        printDummyMethodCallingMessage("setFaceDetectionEnable");
    }

    @Override
    public boolean getLLSProperty() {
        // Like the other boolean getters, this stays false, and setLLSProperty does not change it.
        printDummyMethodCallingMessage("getLLSProperty");
        return false;
    }

    @Override
    public void setLLSProperty(boolean llsprop) {
        printDummyMethodCallingMessage("setLLSProperty");
    }

    @Override
    public int getSceneBvProperty() {
        // Returns -1, and the bv property passed to setSceneBvProperty is dropped.
        printDummyMethodCallingMessage("getSceneBvProperty");
        return -1;
    }

    @Override
    public void setSceneBvProperty(int bvProperty) {
        printDummyMethodCallingMessage("setSceneBvProperty");
    }

    @Override
    public int getPictureSkinSoftenLevel() {
        printDummyMethodCallingMessage("getPictureSkinSoftenLevel");
        return -1;
    }

    @Override
    public void setPictureSkinSoftenLevel(int level) {
        printDummyMethodCallingMessage("setPictureSkinSoftenLevel");
    }

    @Override
    public int getPreviewSkinSoftenLevel() {
        printDummyMethodCallingMessage("getPreviewSkinSoftenLevel");
        return -1;
    }

    @Override
    public void setPreviewSkinSoftenLevel(int level) {
        printDummyMethodCallingMessage("setPreviewSkinSoftenLevel");
    }

    @Override
    public int getSkinBrightLevel() {
        printDummyMethodCallingMessage("getSkinBrightLevel");
        return -1;
    }

    @Override
    public void setSkinBrightLevel(int level) {
        printDummyMethodCallingMessage("setSkinBrightLevel");
    }

    @Override
    public int getSlimFaceLevel() {
        printDummyMethodCallingMessage("getSlimFaceLevel");
        return -1;
    }

    @Override
    public void setSlimFaceLevel(int level) {
        printDummyMethodCallingMessage("setSlimFaceLevel");
    }

    @Override
    public boolean getSaveAsFlipProperty() {
        // Stays false, so the flip setting never reads back as enabled.
        printDummyMethodCallingMessage("getSaveAsFlipProperty");
        return false;
    }

    @Override
    public void setSaveAsFlipProperty(boolean isSaveAsFlip) {
        printDummyMethodCallingMessage("setSaveAsFlipProperty");
    }

    @Override
    public void prepareTakePicture() {
        printDummyMethodCallingMessage("prepareTakePicture");
    }
}
