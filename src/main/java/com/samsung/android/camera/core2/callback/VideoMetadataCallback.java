/*
 * Delivers video metadata for each capture result together with its timestamp. A
 * VideoMetadata.Builder wraps one CaptureResult and the camera capability. Each load method reads
 * one vendor key into a public builder field and uses a default when the lookup is null. build
 * then copies the fields into a VideoMetadata through the static getters. Fields that are never
 * loaded keep Java defaults (0, 0.0 or null). loadStereoRectifierInfo reads shootingMode, so
 * loadShootingMode must run before it.
 */
package com.samsung.android.camera.core2.callback;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.SemWrapper;

import java.util.Arrays;
import java.util.Locale;
import java.util.Optional;

/**
 * Callback for receiving video metadata.
 */
public interface VideoMetadataCallback extends MakerCallback {
    void onVideoMetadata(Long timestamp, VideoMetadata metadata,
                            CamDevice camDevice);

    class VideoMetadata {

        public final int lensType;
        public final int captureTotalGain;
        public final int brightnessValue;
        public final float zoomRatio;
        public final int shootingMode;
        public final int focalLengthIn35mm;
        public final int originalFocalLengthIn35mm;
        public final float[] stereoRectifierInfo;
        public final byte[] videoDebugInfo;

        /**
         * Reads every value through Builder's static getters and loads nothing itself, so it
         * reflects only the load calls made beforehand; a builder with no loads gives zoomRatio
         * 0.0, not the 1.0 fallback of loadZoomRatio.
         */
        public VideoMetadata(Builder builder) {
            lensType = Builder.getLensType(builder);
            captureTotalGain = Builder.getCaptureTotalGain(builder);
            brightnessValue = Builder.getBrightnessValue(builder);
            zoomRatio = Builder.getZoomRatio(builder);
            shootingMode = Builder.getShootingMode(builder);
            focalLengthIn35mm = Builder.getFocalLengthIn35mm(builder);
            originalFocalLengthIn35mm = Builder.getOriginalFocalLengthIn35mm(builder);
            stereoRectifierInfo = Builder.getStereoRectifierInfo(builder);
            videoDebugInfo = Builder.getVideoDebugInfo(builder);
        }

        @Override
        public final String toString() {
            // Locale.UK gives a dot as the decimal separator, and %f prints zoomRatio with six
            // decimals (2.0 becomes 2.000000); null arrays print as null.
            return String.format(Locale.UK, "LensType(%d), CaptureTotalGain(%d), BrightnessValue(%d), ZoomRatio(%f), ShootingMode(%d), focalLengthIn35mm(%d), originalFocalLengthIn35mm(%d), StereoRectifierInfo(%s), VideoDebugInfo(%s)",
                    this.lensType, this.captureTotalGain, this.brightnessValue, this.zoomRatio, this.shootingMode, this.focalLengthIn35mm, this.originalFocalLengthIn35mm, Arrays.toString(this.stereoRectifierInfo), Arrays.toString(this.videoDebugInfo));
        }

        /**
         * Its fields are public, so callers may set values directly instead of using the load
         * methods; build uses whatever the fields hold at that moment.
         */
        public static class Builder {

            public final CaptureResult captureResult;
            public final CamCapability capability;
            public int lensType;
            public int captureTotalGain;
            public int brightnessValue;
            public float zoomRatio;
            public int shootingMode;
            public int focalLengthIn35mm;
            public int originalFocalLengthIn35mm;
            public float[] stereoRectifierInfo;
            public byte[] videoDebugInfo;

            /**
             * Stores references only; nothing is read from the CaptureResult until a load method
             * runs, and only loadVideoDebugInfo uses capability.
             */
            public Builder(CaptureResult captureResult, CamCapability capability) {
                this.captureResult = captureResult;
                this.capability = capability;
            }

            public final void loadLensType() {
                CaptureResult captureResult = this.captureResult;
                // A semFirstSdkInt of 35 or more selects the generalLensType key, and lower values
                // read cameraType; in both cases a null lookup becomes 0.
                if (SemWrapper.semFirstSdkInt() >= 35) {
                    this.lensType = Optional.ofNullable(SemCaptureResult.getCaptureResultValue(captureResult, SemCaptureResult.generalLensType))
                            .orElse(0);
                } else {
                    this.lensType = Optional.ofNullable(SemCaptureResult.getCaptureResultValue(captureResult, SemCaptureResult.cameraType))
                            .orElse(0);
                }
            }

            /**
             * The static getters return the raw field, so a field whose load was skipped comes
             * back as its Java default.
             */
            public static int getLensType(Builder builder) {
                return builder.lensType;
            }

            public final void loadCaptureTotalGain() {
                this.captureTotalGain = Optional.ofNullable(SemCaptureResult.getCaptureResultValue(this.captureResult, SemCaptureResult.captureTotalGain))
                        .orElse(0);
            }

            public static int getCaptureTotalGain(Builder builder) {
                return builder.captureTotalGain;
            }

            public final void loadBrightnessValue() {
                this.brightnessValue = Optional.ofNullable(SemCaptureResult.getCaptureResultValue(this.captureResult, SemCaptureResult.brightnessValue))
                        .orElse(0);
            }

            public static int getBrightnessValue(Builder builder) {
                return builder.brightnessValue;
            }

            public final void loadZoomRatio() {
                // Falls back to 1.0 rather than 0 when the lookup is null, so a missing value
                // reads as a 1x ratio.
                this.zoomRatio = Optional.ofNullable(SemCaptureResult.getCaptureResultValue(this.captureResult, SemCaptureResult.zoomRatio))
                        .orElse(1.f);
            }

            public static float getZoomRatio(Builder builder) {
                return builder.zoomRatio;
            }

            public final void loadShootingMode() {
                this.shootingMode = Optional.ofNullable(SemCaptureResult.getCaptureResultValue(this.captureResult, SemCaptureResult.shootingMode))
                        .orElse(0);
            }

            public static int getShootingMode(Builder builder) {
                return builder.shootingMode;
            }

            public final void loadFocalLengthIn35mm() {
                this.focalLengthIn35mm = Optional.ofNullable(SemCaptureResult.getCaptureResultValue(this.captureResult, SemCaptureResult.focalLengthIn35mmFilm))
                        .orElse(0);
            }

            public static int getFocalLengthIn35mm(Builder builder) {
                return builder.focalLengthIn35mm;
            }

            public final void loadOriginalFocalLengthIn35mm() {
                // Below SDK level 35 the key is never read and the field is set to 0, the same
                // value as the fallback for a null lookup.
                if (SemWrapper.semFirstSdkInt() >= 35) {
                    this.originalFocalLengthIn35mm = Optional.ofNullable(SemCaptureResult.getCaptureResultValue(this.captureResult, SemCaptureResult.originalFocalLengthIn35mmFilm))
                            .orElse(0);
                } else {
                    this.originalFocalLengthIn35mm = 0;
                }
            }

            public static int getOriginalFocalLengthIn35mm(Builder builder) {
                return builder.originalFocalLengthIn35mm;
            }

            public final void loadStereoRectifierInfo() {
                // Only shootingMode 46 reads the key, and no fallback is applied, so the array can
                // still be null. If loadShootingMode has not run, shootingMode is 0 and the info
                // stays null.
                if (this.shootingMode == 46) {
                    this.stereoRectifierInfo = SemCaptureResult.getCaptureResultValue(this.captureResult, SemCaptureResult.stereoRectifierInfo);
                } else {
                    this.stereoRectifierInfo = null;
                }
            }

            public static float[] getStereoRectifierInfo(Builder builder) {
                return builder.stereoRectifierInfo;
            }

            public final void loadVideoDebugInfo() {
                // Dereferences capability, so the builder needs a non-null capability here; the
                // debug bytes are read only when VIDEO_DEBUG_INFO is available and are null
                // otherwise.
                if (this.capability.featureCapability.isAvailable(AvailableFeature.VIDEO_DEBUG_INFO)) {
                    this.videoDebugInfo = SemCaptureResult.getCaptureResultValue(this.captureResult, SemCaptureResult.videoDebugInfo);
                } else {
                    this.videoDebugInfo = null;
                }
            }

            public static byte[] getVideoDebugInfo(Builder builder) {
                return builder.videoDebugInfo;
            }

            /**
             * Each call makes a new VideoMetadata from the current field values, and every result
             * shares the builder's array references.
             */
            public final VideoMetadata build() {
                return new VideoMetadata(this);
            }
        }
    }
}
