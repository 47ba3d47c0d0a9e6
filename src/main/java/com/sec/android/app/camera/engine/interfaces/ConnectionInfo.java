/*
 * Holds the connection settings a caller fills in when
 * Engine.MakerEventListener.onConnectMakerPrepared hands one over: initial zoom, effect processor
 * modes, exposure compensation, video fps range, callback and picture sizes, quality optimization
 * and super slow motion mode.
 */
package com.sec.android.app.camera.engine.interfaces;

import android.util.Size;

public interface ConnectionInfo {
    enum QualityOptimizationMode {
        MIN,
        MID,
        MAX
    }

    enum SsmMode {
        SINGLE,
        MULTI,
        SINGLE_FRC,
        MULTI_FRC
    }

    void setInitialZoomRatio(float zoomRatio);

    void setEffectProcessorMode(int effectProcessorMode);

    void setMultiCameraEffectProcessorMode(int multiCameraEffectProcessorMode);

    void setAeLastExposureCompensation(int aeCompensation);

    void setVideoFpsRange(int min, int max);

    void setSubPreviewCallbackSize(Size subPreviewCallbackSize);

    void setMainPreviewCallbackSize(Size mainPreviewCallbackSize);

    void setPictureSize(Size pictureSize);

    /**
     * Unlike setPictureSize, this ties the size to a camera id string, so the size is given per
     * camera.
     */
    void setExtraPictureSize(Size pictureSize, String cameraId);

    void setQualityOptimizationMode(QualityOptimizationMode optimizationMode);

    void setSuperSlowMotionMode(SsmMode ssmMode);
}
