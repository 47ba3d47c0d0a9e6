/*
 * Declares the shared contract for beauty-processing nodes in the camera pipeline. The nested
 * enums carry the int ids for the video, tone and effect modes. BeautyNodeCallback lets a node
 * report preview results, errors and software-detected faces. BeautyInitParam packs the preview
 * size and the camera capability values that a node is built or reconfigured with. Level and
 * property storage is left to subclasses through abstract getter and setter pairs. The picture
 * hooks, reconfigure and setPreviewProperties have default bodies that either return the input
 * buffer unchanged or do nothing.
 */
package com.samsung.android.camera.core2.node.beauty;

import android.graphics.Point;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.maker.MakerUtils2;
import com.samsung.android.camera.core2.node.Node2;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public abstract class BeautyNodeBase extends Node2 {

    public enum BeautyVideoMode {
        OFF(0), SDR(1), HLG(2);

        private final int mId;

        BeautyVideoMode(int id) {
            this.mId = id;
        }

        public final int getId() {
            return mId;
        }
    }

    /**
     * Tone ids are not contiguous: COOL is 1 and WARM is 3 while WARM's ordinal is 2, so code that
     * maps an int to a constant must compare against getValue and not use ordinal().
     */
    public enum BeautySelfieToneMode {
        BEAUTY_SELFIE_TONE_MODE_NATURAL(0),
        BEAUTY_SELFIE_TONE_MODE_COOL(1),
        BEAUTY_SELFIE_TONE_MODE_WARM(3);

        private final int mId;

        BeautySelfieToneMode(int id) {
            this.mId = id;
        }

        public final int getValue() {
            return mId;
        }
    }

    /**
     * Each effect mode id equals its constant's ordinal (OFF 0 through AUTO 3), but lookups
     * compare getId, so reordering the constants would not change which id maps to which mode.
     */
    public enum BeautyEffectMode {
        OFF(0),
        BYPASS(1),
        MANUAL(2),
        AUTO(3);

        private final int mId;

        BeautyEffectMode(int id) {
            this.mId = id;
        }

        public final int getId() {
            return mId;
        }

        /**
         * Compares a raw id with one constant; for example, matches(2, MANUAL) is true and
         * matches(2, AUTO) is false. The mode must not be null, because getId is called on it.
         */
        public static boolean matches(int id, BeautyEffectMode mode) {
            return mode.getId() == id;
        }

        /**
         * An unknown id falls back to OFF instead of failing. For example, fromValue(7) returns OFF,
         * which turns the effect off. The ids are unique, so findAny can match at most one
         * constant.
         */
        public static BeautyEffectMode fromValue(int id) {
            return Arrays.stream(BeautyEffectMode.values())
                    .filter(beautyEffectMode -> beautyEffectMode.getId() == id)
                    .findAny().orElse(BeautyEffectMode.OFF);
        }
    }

    /**
     * Callback that a beauty node reports through; besides the NodeCallback members it carries a
     * preview result as a result code plus opaque data, an error signal, and faces found by
     * software detection.
     */
    public interface BeautyNodeCallback extends NodeCallback {
        void onPreviewProcessResult(int result, Object data);
        void onError();
        void onSwFaceDetection(Face[] faceData);
    }

    /**
     * The fields are final and set once in the constructor, so a new preview size or video mode
     * needs a new instance passed to reconfigure.
     */
    public static class BeautyInitParam {
        public final Size previewSize;
        public final BeautyVideoMode beautyVideoMode;
        public final int lensFacing;
        public final int sensorOrientation;
        public final boolean isUnihalBeautyAvailable;

        /**
         * Shortcut for nodes that do no video beauty: the video mode defaults to OFF.
         */
        public BeautyInitParam(@NonNull Size previewSize, @NonNull CamCapability camCapability) {
            this(previewSize, camCapability, BeautyVideoMode.OFF);
        }

        public BeautyInitParam(@NonNull Size previewSize, @NonNull CamCapability camCapability,
                @NonNull BeautyVideoMode beautyVideoMode) {
            this.previewSize = previewSize;
            this.beautyVideoMode = beautyVideoMode;
            this.lensFacing = MakerUtils2.requireCapabilityId(camCapability);
            // Objects.requireNonNull throws NullPointerException here if the capability reports no
            // sensor orientation, so such a capability fails when the parameter object is built.
            this.sensorOrientation = Objects.requireNonNull(camCapability.getSensorOrientation());
            isUnihalBeautyAvailable = camCapability.isBeautyPreviewInHal();
        }

        @NonNull
        @Override
        public final String toString() {
            // Locale.UK makes the %d and %b output independent of the device's default locale, so
            // log lines have the same format everywhere.
            return String.format(Locale.UK,
                    "BeautyInitParam - previewSize %s, beautyVideoMode %s, lensFacing %d, sensorOrientation %d, isUnihalBeautyAvailable %b",
                    previewSize, beautyVideoMode, lensFacing, sensorOrientation, isUnihalBeautyAvailable);
        }
    }

    public BeautyNodeBase(@NonNull NodeId id, @NonNull String tag) {
        super(id, tag);
    }

    public BeautyNodeBase(@NonNull NodeId id, @NonNull String tag, boolean isActive) {
        super(id, tag, isActive);
    }

    @Deprecated
    abstract public boolean getBeautyBrightenControlEnable();

    abstract public int getBeautyBrightenLevel();

    @Deprecated
    abstract public boolean getBeautyBypass();

    @Deprecated
    abstract public boolean getBeautyEffectIgnore();

    abstract public BeautyEffectMode getBeautyEffectMode();

    abstract public boolean getBeautyPropertyControlEnabled();

    abstract public boolean getBeautyStrEnable();

    abstract public int getBrightnessValueProperty();

    abstract public int getColorTemperatureProperty();

    abstract public int getDeviceOrientation();

    abstract public int getFlipModeProperty();

    abstract public int getIsoProperty();

    abstract public boolean getLLSProperty();

    abstract public int getSelfieToneMode();

    abstract public int getBeautyFaceRetouchLevel();

    abstract public int getBeautySmoothnessLevel();

    abstract public int getEyeEnlargementLevel();

    abstract public boolean getFaceDetectionEnable();

    abstract public int getSkinBrightLevel();

    abstract public int getFaceColorLevel();

    abstract public boolean getPreviewBeautyEnable();

    abstract public int getProLightingType();

    @Deprecated
    abstract public int getRelightLevel();

    @Deprecated
    abstract public Point getRelightDirection();

    abstract public int getReshapeCheekLevel();

    abstract public int getReshapeEyeLevel();

    abstract public int getReshapeChinLevel();

    abstract public int getReshapeNoseLevel();

    abstract public int getReshapeLipLevel();

    abstract public int getReshapeAutoSupport();

    abstract public int getSlimFaceLevel();

    @Deprecated
    abstract public boolean getSmartBeautyEnable();

    abstract public int getSmartBeautyLevel();

    /**
     * The meaning of "applied" is left to subclasses; SecBeautyNodeBase, for example, counts a
     * positive basic or reshape level, or a nonzero brighten, chin, nose or lip level.
     */
    abstract public boolean isBeautyLevelApplied();

    /**
     * Separate picture and preview checks let an implementation require different conditions for
     * each; SecBeautyNodeBase's preview check, for example, also requires the preview flag.
     */
    abstract public boolean needPictureBeauty();

    abstract public boolean needPreviewBeauty();

    /**
     * The default picture hooks return the same buffer untouched, so a subclass overrides only the
     * formats it actually processes.
     */
    @NonNull
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer image, @NonNull ExtraBundle extraData) {
        return image;
    }

    @NonNull
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer image, @NonNull ExtraBundle extraData) {
        return image;
    }

    @NonNull
    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer image, @NonNull ExtraBundle extraData) {
        return image;
    }

    @NonNull
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer image, @NonNull ExtraBundle extraData) {
        return image;
    }

    /**
     * No-op by default; a node that keeps init values must override this to pick up a new
     * BeautyInitParam, as SecBeautyNodeBase does.
     */
    public void reconfigure(@NonNull BeautyInitParam beautyInitParam) {
    }

    @Deprecated
    abstract public void setBeautyBrightenControlEnable(boolean enable);

    abstract public void setBeautyBrightenLevel(int level);

    @Deprecated
    abstract public void setBeautyEffectIgnore(boolean ignore);

    @Deprecated
    abstract public void setBeautyBypass(boolean ignore);

    /**
     * The argument is non-null, yet getBeautyEffectMode can still return null in
     * SecBeautyNodeBase, which starts with a null mode and resets it to null in reconfigure.
     */
    abstract public void setBeautyEffectMode(@NonNull BeautyEffectMode mode);

    abstract public void setBeautyFaceRetouchLevel(int level);

    abstract public void setBeautyPropertyControlEnabled(boolean enable);

    abstract public void setBeautyStrEnable(boolean enable);

    abstract public void setDeviceOrientation(int deviceOrientation);

    abstract public void setBeautySmoothnessLevel(int level);

    abstract public void setBrightnessValueProperty(int brightnessValue);

    abstract public void setColorTemperatureProperty(int colorTemperature);

    abstract public void setEyeEnlargementLevel(int level);

    abstract public void setFaceColorLevel(int level);

    abstract public void setFaceDetectionEnable(boolean enabled);

    abstract public void setFlipModeProperty(int flipMode);

    abstract public void setIsoProperty(int iso);

    abstract public void setLLSProperty(boolean enabled);

    abstract public void setPreviewBeautyEnable(boolean enable);

    /**
     * No-op by default; SecBeautyNodeBase overrides it to copy ISO, brightness and colour
     * temperature values from vendor result keys.
     */
    public void setPreviewProperties(@NonNull CaptureResult captureResult) {
    }

    abstract public void setProLightingType(int proLightingType);

    @Deprecated
    abstract public void setRelightLevel(int level);

    @Deprecated
    abstract public void setRelightDirection(@Nullable Point direction);

    abstract public void setReshapeAutoSupport(int enable);

    abstract public void setReshapeCheekLevel(int level);

    abstract public void setReshapeChinLevel(int level);

    abstract public void setReshapeEyeLevel(int level);

    abstract public void setReshapeLipLevel(int level);

    abstract public void setReshapeNoseLevel(int level);

    abstract public void setSelfieToneMode(int mode);

    abstract public void setSkinBrightLevel(int level);

    abstract public void setSlimFaceLevel(int enable);

    @Deprecated
    abstract public void setSmartBeautyEnable(boolean enable);

    abstract public void setSmartBeautyLevel(int level);
}
