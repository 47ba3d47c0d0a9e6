/*
 * Answers capability queries for the portrait-video shooting mode, one self-contained method per
 * query, with no fields and no state shared between calls. Fixed answers are hard-coded, and the
 * rest read device flags from ConfigHolder on every call. Several answers depend on the
 * lens-facing argument. The zoom answer calls isAngleChangeSupported, so changing that method also
 * changes zoom behaviour. Queries not overridden here take the interface's own default.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PortraitVideoFeature implements ShootingModeFeature {
    /**
     * Delegates camera selection to CameraShootingMode with this mode's command id, passing
     * facing, physical id and the switch flag through unchanged.
     */
    @Override
    public CameraId getCameraId(int lensFacing, int physicalCameraId, boolean cameraSwitch) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_PORTRAIT_VIDEO, lensFacing, physicalCameraId, cameraSwitch);
    }

    /**
     * Builds a new anonymous HashMap on each call, fills it in an instance initializer, and wraps
     * it as unmodifiable, so a caller's put throws. videoStorageType does not change the result.
     */
    @Override
    public Map getMediaRecorderProfile(int videoStorageType) {
        return Collections.unmodifiableMap(new HashMap() {{
            put("recordingMode", 24);
        }});
    }

    /**
     * The preview size comes only from this mode's map entry in the CameraFeature2 config,
     * converted by getPreviewSize and then Resolution.getResolution. Neither currentState nor
     * defaultFullFovPreview is read.
     */
    @Override
    public Resolution getPreviewResolution(int currentState, Resolution defaultFullFovPreview) {
        return Resolution.getResolution(CameraShootingMode.getPreviewSize(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_PORTRAIT_VIDEO)));
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int facing) {
        return SupportedFaceDetectionType.HW;
    }

    @Override
    public boolean isRecordingMode() {
        return true;
    }

    /**
     * Only facing 0 gets the video torch; every other facing value reports no flash.
     */
    @Override
    public SupportedFlashType getSupportedFlashType(int lensFacing) {
        return lensFacing == 0 ? SupportedFlashType.VIDEO_TORCH : SupportedFlashType.NOT_SUPPORTED;
    }

    /**
     * Touch EV and touch AE (see isTouchAeSupported) both turn off when the natural-blur flag is
     * set, so the two answers stay in step.
     */
    @Override
    public SupportedTouchEvType getSupportedTouchEvType(int lensFacing) {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_NATURAL_BLUR) ? SupportedTouchEvType.NOT_SUPPORTED : SupportedTouchEvType.NORMAL;
    }

    /**
     * Facing 0 has three outcomes: the seamless-zoom flag gives PORTRAIT_VIDEO; failing that, the
     * lens-type-change flag (via isAngleChangeSupported) gives LENS_PHYSICAL; otherwise
     * NOT_SUPPORTED. Any other facing is NOT_SUPPORTED without reading a flag. For example, facing
     * 0 with seamless false and lens change true yields LENS_PHYSICAL.
     */
    @Override
    public ZoomType getSupportedZoomType(int lensFacing) {
        return (lensFacing == 0)
                ? (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_SEAMLESS_ZOOM)
                ? ZoomType.PORTRAIT_VIDEO : (isAngleChangeSupported(lensFacing) ? ZoomType.LENS_PHYSICAL : ZoomType.NOT_SUPPORTED))
                : ZoomType.NOT_SUPPORTED;
    }

    /**
     * Facing 1 reads the FRONT beauty flag; any other value, including unexpected ones, reads the
     * BACK flag.
     */
    @Override
    public boolean isBeautyFaceSupported(int lensFacing) {
        return lensFacing == 1 ? ConfigHolder.getBoolean(CameraFeature.SUPPORT_FRONT_VIDEO_BOKEH_BEAUTY) :
                ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_VIDEO_BOKEH_BEAUTY);
    }

    @Override
    public boolean isCleanHdmiSupported() {
        return true;
    }

    @Override
    public SupportedBokehEffectType getSupportedBokehEffectType() {
        return SupportedBokehEffectType.VIDEO_BOKEH;
    }

    @Override
    public boolean isTouchAeSupported(int facing) {
        return !ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_NATURAL_BLUR);
    }

    @Override
    public boolean isPalmDetectionSupported(int facing) {
        return facing == 1;
    }

    /**
     * Also decides getSupportedZoomType's fallback for facing 0 when seamless zoom is off.
     */
    @Override
    public boolean isAngleChangeSupported(int facing) {
        return facing == 0 && ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE);
    }

    @Override
    public boolean isAeAfLockSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isUsbStorageSupported() {
        return true;
    }

    @Override
    public boolean isRecordingSupported() {
        return true;
    }

    @Override
    public boolean isLiveHdrSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isHlgRecordingSupported() {
        return true;
    }

    /**
     * Follows the multi-mic zoom flag for every facing.
     */
    @Override
    public boolean isZoomInMicSupported(int lensFacing) {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS);
    }

}
