/*
 * Extends ConnectionInfo with engine-side settings for a camera connection: feature toggles,
 * surfaces for preview, recording, depth map and metadata, requested sizes, and a set of mode
 * enums. Each setter that takes an enum selects one mode. The exception is setRecordingExtraMode,
 * which takes an EnumSet so that several extra modes can be passed at once.
 */
package com.sec.android.app.camera.engine.core.interfaces;

import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.SurfaceData;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;

import java.util.EnumSet;

public interface InternalConnectionInfo extends ConnectionInfo {

    public enum ColorSpaceMode {
        SRGB, DISPLAY_P3_PHOTO, DISPLAY_P3_VIDEO
    }

    /**
     * SuperVdisMode and VdisMode are separate enums with their own setters, so each is set
     * independently of the other.
     */
    public enum SuperVdisMode {
        OFF, NORMAL, HORIZONTAL_LOCK
    }

    public enum VdisMode {
        VDIS_OFF, VDIS_NORMAL, VDIS_CENTER_CROP
    }

    void enableAdaptivePixel(boolean z);

    /**
     * Takes two flags, while every other enable method here takes one.
     */
    void enableAnamorphicLens(boolean z, boolean z2);

    void enableAutoFallBack(boolean z);

    void enableDigitalZoomUpscale(boolean z);

    void enableDofAdapter(boolean z);

    void enableVideoBeautyFace(boolean z);

    Surface getDepthMapSurface();

    Size getMainPreviewCallbackSize();

    Surface getMetadataSurface();

    DeviceConfiguration.Parameters getParameters();

    Size getPictureSize();

    /**
     * Preview is described by a SurfaceData, while the recorder, second recorder, depth map and
     * metadata targets are plain Surfaces.
     */
    SurfaceData getPreviewSurfaceData();

    Surface getRecorderSurface();

    Surface getSecondRecorderSurface();

    Size getSubPreviewCallbackSize();

    boolean isFusionHighResolutionSupported();

    void setColorSpaceMode(ColorSpaceMode colorSpaceMode);

    void setDepthMapSurface(Surface surface);

    void setFusionHighResolutionSupported(boolean z);

    void setMetadataSurface(Surface surface);

    void setPreviewSurfaceData(SurfaceData surfaceData);

    void setRecorderSurface(Surface surface);

    void setSecondRecorderSurface(Surface surface);

    void setSuperVdisMode(SuperVdisMode superVdisMode);

    void setVdisMode(VdisMode vdisMode);

    public enum CameraClientMode {
        DEFAULT, ATTACH, MULTI_DOC_SCAN
    }

    public enum ExternalDeviceType {
        NONE, SMART_VIEW
    }

    public enum PreviewLutColorSpace {
        DEFAULT, BT709, BT2020_HLG
    }

    /**
     * Only one dynamic range mode can be passed per call, since the setter takes a single value.
     */
    public enum RecordingDrMode {
        SDR, HDR10_PLUS, HLG, LOG
    }

    public enum RecordingExtraMode {
        NONE, AUTO_FRAMING, NIGHT, APV
    }

    /**
     * Covers no flip, either axis alone, or both axes together.
     */
    public enum SensorFlipMode {
        FLIP_MODE_NONE, FLIP_MODE_HORIZONTAL, FLIP_MODE_VERTICAL, FLIP_MODE_HORIZONTAL_VERTICAL
    }

    public enum SensorStreamType {
        FULL, CROP
    }

    /**
     * Returns a Size paired with a String, whereas getPictureSize returns a bare Size.
     */
    Pair<Size, String> getExtraPictureSize();

    void setCameraClientMode(CameraClientMode cameraClientMode);

    int getEffectProcessorMode();

    int getMultiCameraEffectProcessorMode();

    void setExternalDeviceType(ExternalDeviceType externalDeviceType);

    void setPreviewLutColorSpace(PreviewLutColorSpace previewLutColorSpace);

    void setRecordingDrMode(RecordingDrMode recordingDrMode);

    /**
     * Takes an EnumSet, so, for example, NIGHT and AUTO_FRAMING can be passed together in one
     * call.
     */
    void setRecordingExtraMode(EnumSet<RecordingExtraMode> enumSet);

    void setSensorFlipMode(SensorFlipMode sensorFlipMode);

    void setSensorStreamType(SensorStreamType sensorStreamType);
}
