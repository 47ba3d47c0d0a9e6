/*
 * Groups what a camera session is set up with: the output surfaces, preview and picture formats,
 * callback image size configs, mirroring, extra shot info bits and a Parameters object of vendor
 * capture-request values. All fields are public and mutable and are filled in by callers before
 * the configuration is used. Parameters keeps a map from CaptureRequest keys to values, seeded
 * with defaults in its constructor. Its setters write the map and, for some keys, a typed field
 * alongside, so the two agree only when those setters are used. equals and hashCode skip
 * mirrorOption, which only toString shows.
 */
package com.samsung.android.camera.core2.container;

import android.hardware.camera2.CaptureRequest;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceConfiguration {
    public SurfaceData surfaceData;
    /**
     * The main preview's size when the session is set up before its surface exists; the surface
     * of this size is added later (MakerInterface#addMainPreviewSurface).
     */
    public Size mainPreviewSurfaceSize;
    /**
     * The first and second recorder surfaces.
     */
    public Surface previewSurface;
    public Surface recordSurface;
    /**
     * The first and second extra preview surfaces.
     */
    public Surface callbackSurface;
    public Surface stillSurface;
    /**
     * The depth and metadata surfaces.
     */
    public Surface secondarySurface;
    public Surface tertiarySurface;
    /**
     * The device usage type ({@link DeviceUsageType}): 1 for a multi-camera id, else 0.
     */
    public int previewFormat;
    public int pictureEncodeFormat;
    public PreviewCbImgSizeConfig previewCbImgSizeConfig;
    public PreviewCbImgSizeConfig previewCbImgSizeConfigSub;
    public PicCbImgSizeConfig picCbImgSizeConfig;
    public PicCbImgSizeConfig picCbImgSizeConfigSub;
    /**
     * toString prints this in hex, so 16 shows as 0x10.
     */
    public int extraShotInfo;
    public Parameters parameters;
    public MirrorOption mirrorOption;
    /**
     * Each option carries an int code read through getValue: 0 for none, 3 for horizontal flip and
     * 2 for vertical flip.
     */
    public enum MirrorOption {
        NONE(0),
        H_FLIP(3),
        V_FLIP(2);

        private final int value;

        MirrorOption(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }



    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The pattern variable binds the cast in the instanceof test, and since the class is not
        // final, subclass instances also pass the check.
        if (!(obj instanceof DeviceConfiguration deviceConfiguration)) {
            return false;
        }
        // mirrorOption is not compared, so two configurations that differ only in mirroring are
        // equal.
        if (!(Objects.equals(this.surfaceData, deviceConfiguration.surfaceData) && Objects.equals(this.mainPreviewSurfaceSize, deviceConfiguration.mainPreviewSurfaceSize) && Objects.equals(this.previewSurface, deviceConfiguration.previewSurface) && Objects.equals(this.recordSurface, deviceConfiguration.recordSurface) && Objects.equals(this.callbackSurface, deviceConfiguration.callbackSurface) && Objects.equals(this.stillSurface, deviceConfiguration.stillSurface) && Objects.equals(this.secondarySurface, deviceConfiguration.secondarySurface) && Objects.equals(this.tertiarySurface, deviceConfiguration.tertiarySurface) && Objects.equals(this.previewCbImgSizeConfig, deviceConfiguration.previewCbImgSizeConfig) && Objects.equals(this.previewCbImgSizeConfigSub, deviceConfiguration.previewCbImgSizeConfigSub) && Objects.equals(this.picCbImgSizeConfig, deviceConfiguration.picCbImgSizeConfig) && Objects.equals(this.picCbImgSizeConfigSub, deviceConfiguration.picCbImgSizeConfigSub) && this.previewFormat == deviceConfiguration.previewFormat && this.pictureEncodeFormat == deviceConfiguration.pictureEncodeFormat && this.extraShotInfo == deviceConfiguration.extraShotInfo && Objects.equals(this.parameters, deviceConfiguration.parameters))) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The literal nulls hash as fixed slots and are the same for every instance. mirrorOption
        // is left out, as in equals, so equal objects still hash alike.
        return Objects.hash(this.surfaceData, this.mainPreviewSurfaceSize, null, null, this.previewSurface, this.recordSurface, this.callbackSurface, this.stillSurface, null, this.secondarySurface, this.tertiarySurface, Integer.valueOf(this.previewFormat), Integer.valueOf(this.pictureEncodeFormat), this.previewCbImgSizeConfig, this.previewCbImgSizeConfigSub, this.picCbImgSizeConfig, this.picCbImgSizeConfigSub, this.parameters, Integer.valueOf(this.extraShotInfo));
    }

    @Override
    public final String toString() {
        // Each ToStringAppender index selects the label for one field, and entries built on a
        // literal null never append. pictureEncodeFormat and extraShotInfo are always printed,
        // each with a leading ", "; previewFormat is not printed. Locale.UK keeps the digits ASCII
        // whatever the device locale.
        StringBuilder sb = new StringBuilder();
        Optional.ofNullable(this.surfaceData).ifPresent(new ToStringAppender(sb, 0));
        Optional.ofNullable(this.mainPreviewSurfaceSize).ifPresent(new ToStringAppender(sb, 15));
        Optional.ofNullable(null).ifPresent(new ToStringAppender(sb, 16));
        Optional.ofNullable(null).ifPresent(new ToStringAppender(sb, 1));
        Optional.ofNullable(this.previewSurface).ifPresent(new ToStringAppender(sb, 2));
        Optional.ofNullable(this.recordSurface).ifPresent(new ToStringAppender(sb, 3));
        Optional.ofNullable(this.callbackSurface).ifPresent(new ToStringAppender(sb, 4));
        Optional.ofNullable(this.stillSurface).ifPresent(new ToStringAppender(sb, 5));
        Optional.ofNullable(null).ifPresent(new ToStringAppender(sb, 6));
        Optional.ofNullable(this.mirrorOption).ifPresent(new ToStringAppender(sb, 7));
        Optional.ofNullable(this.secondarySurface).ifPresent(new ToStringAppender(sb, 8));
        Optional.ofNullable(this.tertiarySurface).ifPresent(new ToStringAppender(sb, 9));
        sb.append(String.format(Locale.UK, ", pictureEncodeFormat = %d", Integer.valueOf(this.pictureEncodeFormat)));
        Optional.ofNullable(this.previewCbImgSizeConfig).ifPresent(new ToStringAppender(sb, 10));
        Optional.ofNullable(this.previewCbImgSizeConfigSub).ifPresent(new ToStringAppender(sb, 11));
        Optional.ofNullable(this.picCbImgSizeConfig).ifPresent(new ToStringAppender(sb, 12));
        Optional.ofNullable(this.picCbImgSizeConfigSub).ifPresent(new ToStringAppender(sb, 13));
        sb.append(String.format(Locale.UK, ", extraShotInfo = 0x%X", Integer.valueOf(this.extraShotInfo)));
        Optional.ofNullable(this.parameters).ifPresent(new ToStringAppender(sb, 14));
        return sb.toString();
    }

    /**
     * Both annotations have source retention and no members, so they only mark int fields or
     * parameters for readers and tools and are absent from the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceUsageType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PictureEncodeFormat {
    }

    public static class Parameters {
        /**
         * Keys are CaptureRequest keys and values are their boxed settings. As a ConcurrentHashMap
         * it throws NullPointerException on a null value, so a setter that takes a boxed argument
         * must not get null. Setters from several threads can write it without outside locking.
         */
        public final ConcurrentHashMap requestValues = new ConcurrentHashMap();
        /**
         * Typed copies of some map entries, set alongside them in the constructor. Writing these
         * fields directly leaves requestValues unchanged.
         */
        public Byte byteSetting;
        public Byte byteSettingAlt;
        public Boolean boolSetting;
        public Integer intSetting;
        public ColorSpaceMode colorSpaceMode;
        public Integer intSettingAlt;
        public Long longSetting;
        /**
         * The stereo recording mode of the connection (0: not stereo). The engine's video request
         * sets the recording fps range and effect processor only for 0; no connection setter
         * writes another value yet.
         */
        public Integer stereoMode = 0;
        /**
         * motionBlurMode starts null and has no map entry. recordingDrMode, ssmShotMode and
         * streamType are seeded with MODE_SDR, MODE_UNKNOWN and TYPE_FULL.
         */
        public MotionBlurMode motionBlurMode = null;
        public RecordingDrMode recordingDrMode;
        public SsmShotMode ssmShotMode;
        public StreamType streamType;

        /**
         * The code sent for the cameraClient key through setCameraClientMode. Codes are not
         * contiguous (there is no 1, and they jump to 100 and 200), so use getValue rather than
         * ordinal().
         */
        public enum CameraClient {
            CAMERA_CLIENT_SAMSUNG_DEFAULT(0),
            CAMERA_CLIENT_3RD_UNIHAL_DEFAULT(2),
            CAMERA_CLIENT_CAMERA_X(3),
            CAMERA_CLIENT_SAMSUNG_VIP_SDK(4),
            CAMERA_CLIENT_SAMSUNG_ATTACH(5),
            CAMERA_CLIENT_3RD_UNIHAL_VIP(6),
            CAMERA_CLIENT_3RD_UNIHAL_VIDEO(7),
            CAMERA_CLIENT_SAMSUNG_QR(8),
            CAMERA_CLIENT_SAMSUNG_MULTI_DOC_SCAN(9),
            CAMERA_CLIENT_3RD_UNIHAL_ALLOWLIST(100),
            CAMERA_CLIENT_3RD_UNIHAL_ALLOWLIST_LITE(101),
            CAMERA_CLIENT_EXECUTOR(200);

            private final int value;

            CameraClient(int value) {
                this.value = value;
            }

            public final int getValue() {
                return value;
            }
        }

        public enum CameraClientHint {
            CAMERA_CLIENT_HINT_NONE(0),
            CAMERA_CLIENT_HINT_CAPTURE_PREVIEW_SKIP(1),
            CAMERA_CLIENT_HINT_RECOVERY_MODE(2);

            private final int value;

            CameraClientHint(int value) {
                this.value = value;
            }

            public final int getValue() {
                return value;
            }
        }

        /**
         * Unlike the other enums here, the view mode's code has no getter.
         */
        public enum CameraViewMode {
            CAMERA_VIEW_MODE_SINGLE(0),
            CAMERA_VIEW_MODE_DUAL(1);

            private final int value;

            CameraViewMode(int value) {
                this.value = value;
            }
        }

        public enum ColorSpaceMode {
            MODE_SRGB(0),
            MODE_DISPLAY_P3_PHOTO(1),
            MODE_DISPLAY_P3_VIDEO(2),
            MODE_BT2020_VIDEO(3);

            private final int value;

            ColorSpaceMode(int value) {
                this.value = value;
            }

            public final int getValue() {
                return value;
            }
        }

        /**
         * Each mode has a numeric id, which goes into the request, and a text label. HDR10+ and
         * HDR10 share the label "hdr10", so only the id tells them apart.
         */
        public enum RecordingDrMode {
            MODE_SDR(0, "sdr"),
            MODE_HDR10_PLUS(1, "hdr10"),
            MODE_3HDR(2, "3hdr"),
            MODE_HLG(3, "hlg"),
            MODE_HDR10(4, "hdr10"),
            MODE_LOG10(5, "log10");

            private final int id;
            private final String value;

            RecordingDrMode(int id, String value) {
                this.id = id;
                this.value = value;
            }

            public final int getId() {
                return this.id;
            }

            public final String getLabel() {
                return this.value;
            }
        }

        public enum ExternalDeviceConnected {
            EXTERNAL_DEVICE_CONNECTED_NONE(0),
            EXTERNAL_DEVICE_CONNECTED_SMART_VIEW(1);

            private final int value;

            ExternalDeviceConnected(int value) {
                this.value = value;
            }

            public final int getValue() {
                return value;
            }
        }

        /**
         * The codes run the other way from MotionBlurMode: here on is 0 and off is 1, and the
         * constructor seeds the adaptivePixelMode key with on.
         */
        public enum AdaptivePixelMode {
            MODE_ON(0),
            MODE_OFF(1);

            private final int value;

            AdaptivePixelMode(int value) {
                this.value = value;
            }

            public final int getValue() {
                return value;
            }
        }

        public enum MotionBlurMode {
            MODE_OFF(0),
            MODE_ON(1);

            private final int value;

            MotionBlurMode(int value) {
                this.value = value;
            }

            public final int getValue() {
                return value;
            }
        }

        /**
         * The codes act as bits: horizontal 1 plus vertical 2 gives 3 for both, and the physical
         * flips use the separate bits 4 and 8. The value field is package-private and is read
         * directly by setSensorFlipMode.
         */
        public enum SensorFlipMode {
            FLIP_MODE_NONE(0),
            FLIP_MODE_HORIZONTAL(1),
            FLIP_MODE_VERTICAL(2),
            FLIP_MODE_HORIZONTAL_VERTICAL(3),
            FLIP_MODE_PHYSICAL_HORIZONTAL(4),
            FLIP_MODE_PHYSICAL_VERTICAL(8);

            final int value;

            SensorFlipMode(int value) {
                this.value = value;
            }
        }

        public enum StreamType {
            TYPE_FULL(0),
            TYPE_CROP(1);

            private final int value;

            StreamType(int value) {
                this.value = value;
            }

            public final int getValue() {
                return value;
            }
        }

        public enum SsmShotMode {
            MODE_UNKNOWN(0),
            MODE_MULTI(1),
            MODE_SINGLE(2),
            MODE_MULTI_FRC(3),
            MODE_SINGLE_FRC(4);

            private final int value;

            SsmShotMode(int value) {
                this.value = value;
            }

            public final int getValue() {
                return value;
            }
        }

        public Parameters() {
            // Every key written here gets a default before any setter runs, so a fresh Parameters
            // already has an entry for each of them. Keys such as cameraClient or sensorFlipMode
            // appear only once their setter is called.
            CaptureRequest.Key key = SemCaptureRequest.EXTRA_INT_SETTING;
            Byte byteSetting = (byte) 0;
            // One boxed zero is shared by the EXTRA_INT_SETTING entry and both int fields. Integer
            // values cannot change, so sharing the one object has no effect on later writes.
            Integer zero = 0;
            // This key, externalDeviceConnected and adaptivePixelMode get map entries with no
            // typed field to match.
            this.requestValues.put(key, zero);

            CaptureRequest.Key key2 = SemCaptureRequest.INT_SETTING;
            this.intSetting = zero;
            this.requestValues.put(key2, this.intSetting);

            CaptureRequest.Key key3 = SemCaptureRequest.BYTE_SETTING;

            this.byteSetting = byteSetting;
            this.requestValues.put(key3, this.byteSetting);

            CaptureRequest.Key key4 = SemCaptureRequest.BYTE_SETTING_ALT;

            this.byteSettingAlt = byteSetting;
            this.requestValues.put(key4, this.byteSettingAlt);

            CaptureRequest.Key key5 = SemCaptureRequest.BOOL_SETTING;

            this.boolSetting = Boolean.FALSE;
            this.requestValues.put(key5, this.boolSetting);

            CaptureRequest.Key key6 = SemCaptureRequest.recordingDrMode;

            // Enum-backed settings go in as their int codes. SDR here and every enum default below
            // map to 0, so a fresh map holds 0 for each of them.
            this.recordingDrMode = RecordingDrMode.MODE_SDR;
            this.requestValues.put(key6, this.recordingDrMode.getId());

            CaptureRequest.Key key7 = SemCaptureRequest.ssmShotMode;

            this.ssmShotMode = SsmShotMode.MODE_UNKNOWN;
            this.requestValues.put(key7, this.ssmShotMode.getValue());

            CaptureRequest.Key key8 = SemCaptureRequest.streamType;

            this.streamType = StreamType.TYPE_FULL;
            this.requestValues.put(key8, this.streamType.getValue());

            CaptureRequest.Key key9 = SemCaptureRequest.externalDeviceConnected;

            this.requestValues.put(key9, ExternalDeviceConnected.EXTERNAL_DEVICE_CONNECTED_NONE.getValue());

            CaptureRequest.Key key10 = SemCaptureRequest.colorSpaceMode;
            this.colorSpaceMode = ColorSpaceMode.MODE_SRGB;
            this.requestValues.put(key10, this.colorSpaceMode.getValue());

            CaptureRequest.Key key11 = SemCaptureRequest.LONG_SETTING;
            this.longSetting = 0L;
            this.requestValues.put(key11, this.longSetting);

            CaptureRequest.Key key12 = SemCaptureRequest.adaptivePixelMode;
            this.requestValues.put(key12, AdaptivePixelMode.MODE_ON.getValue());

            CaptureRequest.Key key13 = SemCaptureRequest.INT_SETTING_ALT;

            this.intSettingAlt = zero;
            this.requestValues.put(key13, this.intSettingAlt);
        }

        public final void setCameraClientMode(CameraClient cameraClient) {
            // No entry exists for the client until this is first called.
            this.requestValues.put(SemCaptureRequest.cameraClient, cameraClient.getValue());
        }

        /**
         * Keeps the field and the colorSpaceMode entry in step; the entry holds the mode's code,
         * e.g. 1 for MODE_DISPLAY_P3_PHOTO.
         */
        public final void setColorSpaceMode(ColorSpaceMode colorSpaceMode) {
            this.colorSpaceMode = colorSpaceMode;
            this.requestValues.put(SemCaptureRequest.colorSpaceMode, colorSpaceMode.getValue());
        }

        /**
         * Only the map records the external device; e.g. SMART_VIEW stores 1.
         */
        public final void setExternalDeviceType(ExternalDeviceConnected externalDeviceConnected) {
            this.requestValues.put(SemCaptureRequest.externalDeviceConnected, externalDeviceConnected.getValue());
        }

        /**
         * A null argument here or in setQualityOptimizationMode makes the map put throw
         * NullPointerException.
         */
        public final void setPreviewLutColorSpace(Integer colorSpace) {
            this.requestValues.put(SemCaptureRequest.logPreviewLutColorSpace, colorSpace);
        }

        public final void setQualityOptimizationMode(Integer mode) {
            this.requestValues.put(SemCaptureRequest.fastCaptureOption, mode);
        }

        /**
         * The request gets the mode's id, not the enum.
         */
        public final void setRecordingDrMode(RecordingDrMode recordingDrMode) {
            this.recordingDrMode = recordingDrMode;
            this.requestValues.put(SemCaptureRequest.recordingDrMode, recordingDrMode.getId());
        }

        public final void setSsmShotMode(SsmShotMode ssmShotMode) {
            // As with the colour space, both the field and the map change; e.g. MODE_MULTI_FRC
            // stores 3.
            this.ssmShotMode = ssmShotMode;
            this.requestValues.put(SemCaptureRequest.ssmShotMode, ssmShotMode.getValue());
        }

        /**
         * The super video stabilization mode; the same byte goes to the field and the request.
         */
        public final void setSuperVdisMode(Byte mode) {
            // The field is written before the put, so a null mode leaves byteSettingAlt null while
            // the map put throws. The request entry goes under swSuperVideoStabilization, and the
            // BYTE_SETTING_ALT entry from the constructor keeps its value.
            this.byteSettingAlt = mode;
            this.requestValues.put(SemCaptureRequest.swSuperVideoStabilization, mode);
        }

        public final void setSensorFlipMode(SensorFlipMode sensorFlipMode) {
            CaptureRequest.Key key = SemCaptureRequest.sensorFlipMode;
            // Only the map gets the code, and no typed field records the flip mode. For
            // FLIP_MODE_HORIZONTAL_VERTICAL the stored value is 3.
            Integer num = sensorFlipMode.value;
            this.requestValues.put(key, num);
        }
    }
}
