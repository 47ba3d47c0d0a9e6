/*
 * Stands in for a beauty node when no beauty engine is used. It is registered as
 * NodeId.NODE_DUMMY, marked invalid, and keeps no state. Every setter discards its argument and
 * every getter returns a fixed default (0, false, null or BeautyEffectMode.OFF), so a value is
 * never read back. For example, setSlimFaceLevel(5) followed by getSlimFaceLevel() yields 0. The
 * picture paths return their input buffer, and most other members pass their own name to
 * printDummyMethodCallingMessage before returning.
 */
package com.samsung.android.camera.core2.node.beauty;

import android.annotation.SuppressLint;
import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class BeautyDummyNode extends BeautyNodeBase {
    private static final String BEAUTY_DUMMY_TAG = "BeautyDummyNode";

    @SuppressLint("WrongConstant")
    public BeautyDummyNode() {
        // This is the three-argument base constructor: it takes no callback, and the validity flag
        // is false.
        super(NodeId.NODE_DUMMY, BEAUTY_DUMMY_TAG, false);
    }

    @Override
    public void initialize(boolean needInitFirst, boolean needSecond) {
        printDummyMethodCallingMessage("initialize");
    }

    @Override
    public void deinitialize() {
        printDummyMethodCallingMessage("deinitialize");
    }

    @Override
    public boolean needPreviewBeauty() {
        printDummyMethodCallingMessage("needPreviewBeauty");
        return false;
    }

    @Override
    public boolean needPictureBeauty() {
        printDummyMethodCallingMessage("needPictureBeauty");
        return false;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer original, @NonNull ExtraBundle extraBundle) {
        return original;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer original, @NonNull ExtraBundle extraBundle) {
        return original;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer original, @NonNull ExtraBundle extraBundle) {
        return original;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer original, @NonNull ExtraBundle extraBundle) {
        return original;
    }

    @Override
    public boolean isBeautyLevelApplied() {
        printDummyMethodCallingMessage("isBeautyLevelApplied");
        return false;
    }

    @Override
    public int getFaceColorLevel() {
        printDummyMethodCallingMessage("getFaceColorLevel");
        return 0;
    }

    @Override
    public void setFaceColorLevel(int level) {
        printDummyMethodCallingMessage("setFaceColorLevel");

    }

    @Override
    public int getSkinBrightLevel() {
        printDummyMethodCallingMessage("getSkinBrightLevel");
        return 0;
    }

    @Override
    public void setSkinBrightLevel(int level) {
        printDummyMethodCallingMessage("setSkinBrightLevel");
    }

    @Override
    public int getSlimFaceLevel() {
        printDummyMethodCallingMessage("getSlimFaceLevel");
        return 0;
    }

    @Override
    public void setSlimFaceLevel(int level) {
        printDummyMethodCallingMessage("setSlimFaceLevel");
    }

    @Override
    public void setProLightingType(int lightingType) {
        printDummyMethodCallingMessage("setProLightingType");
    }

    @Override
    public void setRelightLevel(int level) {
        printDummyMethodCallingMessage("setRelightLevel");
    }

    @Override
    public void setRelightDirection(@Nullable Point direction) {
        printDummyMethodCallingMessage("setRelightDirection");
    }

    @Override
    public int getProLightingType() {
        printDummyMethodCallingMessage("getProLightingType");
        return 0;
    }

    @Override
    public int getRelightLevel() {
        printDummyMethodCallingMessage("getRelightLevel");
        return 0;
    }

    @Override
    public Point getRelightDirection() {
        printDummyMethodCallingMessage("getRelightDirection");
        return null;
    }

    @Override
    public void setBeautyEffectMode(@NonNull BeautyEffectMode mode) {
        printDummyMethodCallingMessage("setBeautyEffectMode");
    }

    @Override
    public BeautyEffectMode getBeautyEffectMode() {
        printDummyMethodCallingMessage("getBeautyEffectMode");
        return BeautyEffectMode.OFF;
    }

    @Override
    public boolean getPreviewBeautyEnable() {
        printDummyMethodCallingMessage("getPreviewBeautyEnable");
        return false;
    }

    @Override
    public void setPreviewBeautyEnable(boolean enable) {
        printDummyMethodCallingMessage("setPreviewBeautyEnable");
    }

    @Override
    public int getIsoProperty() {
        printDummyMethodCallingMessage("getIsoProperty");
        return 0;
    }

    /**
     * Unlike their getters, the four property setters (ISO, LLS, brightness value, color
     * temperature) have empty bodies and report nothing.
     */
    @Override
    public void setIsoProperty(int value) {
    }

    @Override
    public boolean getLLSProperty() {
        printDummyMethodCallingMessage("getLLSProperty");
        return false;
    }

    @Override
    public void setLLSProperty(boolean value) {
    }

    @Override
    public int getBrightnessValueProperty() {
        printDummyMethodCallingMessage("getBrightnessValueProperty");
        return 0;
    }

    @Override
    public void setBrightnessValueProperty(int value) {
    }

    @Override
    public int getColorTemperatureProperty() {
        printDummyMethodCallingMessage("getColorTemperatureProperty");
        return 0;
    }

    @Override
    public void setColorTemperatureProperty(int value) {
    }

    @Override
    public int getDeviceOrientation() {
        printDummyMethodCallingMessage("getDeviceOrientation");
        return 0;
    }

    @Override
    public void setDeviceOrientation(int orientation) {
        printDummyMethodCallingMessage("setDeviceOrientation");
    }

    @Override
    public boolean getBeautyBypass() {
        printDummyMethodCallingMessage("getBeautyBypass");
        return false;
    }

    @Override
    public void setBeautyBypass(boolean value) {
        printDummyMethodCallingMessage("setBeautyBypass");
    }

    @Override
    public boolean getBeautyEffectIgnore() {
        printDummyMethodCallingMessage("getBeautyEffectIgnore");
        return false;
    }

    @Override
    public void setBeautyEffectIgnore(boolean enable) {
        printDummyMethodCallingMessage("setBeautyEffectIgnore");
    }

    @Override
    public boolean getBeautyBrightenControlEnable() {
        printDummyMethodCallingMessage("getBeautyBrightenControlEnable");
        return false;
    }

    @Override
    public void setBeautyBrightenControlEnable(boolean enable) {
        printDummyMethodCallingMessage("setBeautyBrightenControlEnable");
    }

    @Override
    public int getBeautyBrightenLevel() {
        printDummyMethodCallingMessage("getBeautyBrightenLevel");
        return 0;
    }

    @Override
    public void setBeautyBrightenLevel(int level) {
        printDummyMethodCallingMessage("setBeautyBrightenLevel");
    }

    @Override
    public int getFlipModeProperty() {
        printDummyMethodCallingMessage("getFlipModeProperty");
        return 0;
    }

    @Override
    public void setFlipModeProperty(int mode) {
        printDummyMethodCallingMessage("setFlipModeProperty");
    }

    @Override
    public int getReshapeEyeLevel() {
        printDummyMethodCallingMessage("getReshapeEyeLevel");
        return 0;
    }

    @Override
    public void setReshapeEyeLevel(int level) {
        printDummyMethodCallingMessage("setReshapeEyeLevel");
    }

    @Override
    public int getReshapeNoseLevel() {
        printDummyMethodCallingMessage("getReshapeNoseLevel");
        return 0;
    }

    @Override
    public void setReshapeNoseLevel(int level) {
        printDummyMethodCallingMessage("setReshapeNoseLevel");
    }

    @Override
    public int getReshapeCheekLevel() {
        printDummyMethodCallingMessage("getReshapeCheekLevel");
        return 0;
    }

    @Override
    public void setReshapeCheekLevel(int level) {
        printDummyMethodCallingMessage("setReshapeCheekLevel");
    }

    @Override
    public int getReshapeChinLevel() {
        printDummyMethodCallingMessage("getReshapeChinLevel");
        return 0;
    }

    @Override
    public void setReshapeChinLevel(int level) {
        printDummyMethodCallingMessage("setReshapeChinLevel");
    }

    @Override
    public int getReshapeLipLevel() {
        printDummyMethodCallingMessage("getReshapeLipLevel");
        return 0;
    }

    @Override
    public void setReshapeLipLevel(int level) {
        printDummyMethodCallingMessage("setReshapeLipLevel");
    }

    @Override
    public int getReshapeAutoSupport() {
        printDummyMethodCallingMessage("getReshapeAutoSupport");
        return 0;
    }

    @Override
    public void setReshapeAutoSupport(int support) {
        printDummyMethodCallingMessage("setReshapeAutoSupport");
    }

    @Override
    public int getEyeEnlargementLevel() {
        printDummyMethodCallingMessage("getEyeEnlargementLevel");
        return 0;
    }

    @Override
    public void setEyeEnlargementLevel(int level) {
        printDummyMethodCallingMessage("setEyeEnlargementLevel");
    }

    @Override
    public boolean getSmartBeautyEnable() {
        printDummyMethodCallingMessage("getSmartBeautyEnable");
        return false;
    }

    @Override
    public void setSmartBeautyEnable(boolean enable) {
        printDummyMethodCallingMessage("setSmartBeautyEnable");
    }

    @Override
    public void setBeautyFaceRetouchLevel(int level) {
        printDummyMethodCallingMessage("setBeautyFaceRetouchLevel");
    }

    @Override
    public int getBeautyFaceRetouchLevel() {
        printDummyMethodCallingMessage("getBeautyFaceRetouchLevel");
        return 0;
    }

    @Override
    public void setBeautySmoothnessLevel(int level) {
        printDummyMethodCallingMessage("setBeautySmoothnessLevel");
    }

    @Override
    public int getBeautySmoothnessLevel() {
        printDummyMethodCallingMessage("getBeautySmoothnessLevel");
        return 0;
    }

    @Override
    public void setBeautyStrEnable(boolean enable) {
        printDummyMethodCallingMessage("setBeautyStrEnable");
    }

    @Override
    public boolean getBeautyStrEnable() {
        printDummyMethodCallingMessage("getBeautyStrEnable");
        return false;
    }

    @Override
    public void setBeautyPropertyControlEnabled(boolean enabled) {
        printDummyMethodCallingMessage("setBeautyPropertyControlEnabled");
    }

    @Override
    public boolean getBeautyPropertyControlEnabled() {
        printDummyMethodCallingMessage("getBeautyPropertyControlEnabled");
        return false;
    }

    @Override
    public void setFaceDetectionEnable(boolean enable) {
        printDummyMethodCallingMessage("setFaceDetectionEnable");
    }

    @Override
    public boolean getFaceDetectionEnable() {
        printDummyMethodCallingMessage("getFaceDetectionEnable");
        return false;
    }

    @Override
    public void setSelfieToneMode(int selfieToneMode) {
        printDummyMethodCallingMessage("setSelfieToneMode");
    }

    @Override
    public int getSelfieToneMode() {
        printDummyMethodCallingMessage("getSelfieToneMode");
        return 0;
    }

    @Override
    public void setSmartBeautyLevel(int beautyLevel) {
        printDummyMethodCallingMessage("setSmartBeautyLevel");
    }

    @Override
    public int getSmartBeautyLevel() {
        printDummyMethodCallingMessage("getSmartBeautyLevel");
        return 0;
    }
}
