/*
 * Turns AE, AF and white-balance requests into capture parameters and setting appliers on a
 * CommonEngine session. It uses the Camera and CameraSettings reached through that session's
 * context. Touch focus and metering start from a preview point: calculateActiveRegion maps it into
 * a rectangle inside the sensor crop region, and getMeteringRectangle wraps that rectangle with
 * weight 1000. Most setters log the value, then either set one capture parameter directly or hand
 * the session an applier built with a code. The touch AF paths queue START_AUTO_FOCUS after
 * applying the metering request; the reset paths cancel autofocus only when it is active and not
 * locked.
 */
package aeaf;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;
import android.util.Size;

import app.capture.ScreenFlashController;
import app.camera.control.CameraAction;
import app.camera.control.NightModeType;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import app.camera2.CameraValues;

import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.Camera;

import java.util.Arrays;

public final class AeAfController {
    public final CommonEngine session;
    public final Camera camera;
    public final CameraSettings settings;

    /**
     * The engine's context must be a Camera, or the cast fails; its CameraSettings is cached here
     * for the other methods.
     */
    public AeAfController(CommonEngine commonEngine) {
        this.session = commonEngine;
        this.camera = ((Camera) commonEngine.getCameraContext());
        this.settings = this.camera.cameraSettings;
    }

    /**
     * Returns null when the crop region is null or when the computed region falls outside the
     * centred crop, so callers must handle null.
     */
    public final Rect calculateActiveRegion(Point point, Rect rect, Size size) {
        if (rect == null) {
            Log.w("AeAfController", "getActiveRegion : cropRegion is null!");
            return null;
        }
        Camera camera = this.camera;
        Rect rectQ = camera.previewController.getPreviewLayoutRect();
        Log.d("AeAfController", "getRatioFocusRect : previewRect=" + rectQ.toString());
        int iWidth = rectQ.width();
        int iHeight = rectQ.height();
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        int focusX;
        int focusY;
        // Map the touch point into the sensor orientation of the preview
        if (cameraSettings.layoutState.isRotationApplied()) {
            int iU = camera.previewController.getPreviewRotation();
            // At 90 degrees both offsets are measured from the far edges, and width and height
            // swap. At 270 degrees the offsets are used as they are, with the same swap.
            if (iU == 90) {
                focusX = rectQ.width() - (point.x - rectQ.left);
                focusY = rectQ.height() - (point.y - rectQ.top);
                iWidth = rectQ.height();
                iHeight = rectQ.width();
            } else if (iU == 270) {
                focusX = point.x - rectQ.left;
                focusY = point.y - rectQ.top;
                iWidth = rectQ.height();
                iHeight = rectQ.width();
            } else {
                // Other rotations, and the path with no rotation applied, swap the axes: x becomes
                // the vertical offset and y the distance from the right edge, with the preview
                // width and height kept.
                focusX = point.y - rectQ.top;
                focusY = rectQ.width() - (point.x - rectQ.left);
            }
        } else {
            focusX = point.y - rectQ.top;
            focusY = rectQ.width() - (point.x - rectQ.left);
        }
        // Builds a box of the given size centred on the mapped point and scales it to fractions of
        // the preview, with the size's height paired to x and its width to y. For example, focusX
        // 540, size height 200 and iHeight 1080 give a left edge of (540-100)/1080, about 0.407.
        RectF rectF = new RectF((focusX - ((int) (size.getHeight() / 2.0f))) / (float) iHeight, (focusY - ((int) (size.getWidth() / 2.0f))) / (float) iWidth, (focusX + ((int) (size.getHeight() / 2.0f))) / (float) iHeight, (focusY + ((int) (size.getWidth() / 2.0f))) / (float) iWidth);
        Log.d("AeAfController", "getActiveRegion : ratioFocusRect=" + rectF);
        // The fractions are scaled onto the crop region centre-cropped to the preview layout, so
        // the region lands in the crop's coordinates.
        Rect rectComputeCenterCrop = CameraUtil.computeCenterCrop(rect, camera.previewController.getPreviewLayoutRect());
        int iWidth2 = rectComputeCenterCrop.left + ((int) (rectComputeCenterCrop.width() * rectF.left));
        int iHeight3 = rectComputeCenterCrop.top + ((int) (rectComputeCenterCrop.height() * rectF.top));
        int iWidth3 = (int) (rectF.width() * rectComputeCenterCrop.width());
        int iHeight4 = (int) (rectF.height() * rectComputeCenterCrop.height());
        // Clamping keeps the box inside the crop on both axes. Width and height are forced to at
        // least 1, so a zero-size box still yields a non-empty rectangle.
        int left = CameraUtil.clampInt(iWidth2, rectComputeCenterCrop.left, rectComputeCenterCrop.right - iWidth3);
        int top = CameraUtil.clampInt(iHeight3, rectComputeCenterCrop.top, rectComputeCenterCrop.bottom - iHeight4);
        Rect rect2 = new Rect(left, top, Math.max(1, iWidth3) + left, Math.max(1, iHeight4) + top);
        Log.d("AeAfController", "getActiveRegion : activeRegion=" + rect2);
        if (!rectComputeCenterCrop.contains(rect2)) {
            Log.w("AeAfController", "getActiveRegion : activeRegion is not contained in cropRegion!");
            return null;
        }
        // Mirror the region horizontally inside the crop region
        if (cameraSettings.getFacing() == 1) {
            // Reflects the region across the crop's vertical centre line: for a crop spanning 0 to
            // 4000, a region spanning 100 to 300 becomes 3700 to 3900.
            int i2 = rectComputeCenterCrop.left + rectComputeCenterCrop.right;
            int i3 = i2 - rect2.right;
            int i4 = i2 - rect2.left;
            rect2.left = i3;
            rect2.right = i4;
        }
        return rect2;
    }

    /**
     * Facing 1 converts FLASH through toShotMode, passing whether the screen flash controller
     * reports night mode. Other facings convert BACK_TORCH when the feature reports back-torch
     * mode, and FLASH otherwise. Each conversion is also given whether a shutter speed is
     * available.
     */
    public final int getFlashMode() {
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        int facing = cameraSettings.getFacing();
        CommonEngine commonEngine = this.session;
        if (facing == 1) {
            ScreenFlashController screenFlashController = commonEngine.captureManager.screenFlashController;
            // Normal mode is checked before night mode, so a controller reporting both counts as
            // NORMAL, not as night.
            NightModeType nightModeType = screenFlashController.isNormalMode() ? NightModeType.NORMAL : screenFlashController.isNightMode() ? NightModeType.NIGHT : NightModeType.NONE;
            return CameraValues.toShotMode(cameraSettings.getEffectiveValue(SettingKey.FLASH), nightModeType == NightModeType.NIGHT, commonEngine.isShutterSpeedAvailable());
        }
        if (this.camera.shootingModeFeatureProvider.feature.isBackTorchMode()) {
            return CameraValues.toDriveMode(cameraSettings.getEffectiveValue(SettingKey.BACK_TORCH), commonEngine.isShutterSpeedAvailable());
        }
        return CameraValues.toCaptureMode(cameraSettings.getEffectiveValue(SettingKey.FLASH), commonEngine.isShutterSpeedAvailable());
    }

    public final int getAeModeValue(MakerPublicSettings makerPublicSettings, boolean alternate) {
        CaptureRequest.Key key = MakerPublicKey.Y;
        int iIntValue = ((Integer) makerPublicSettings.maker.getPublicSetting(key)).intValue();
        // Maps the maker setting to a level: 1 and 5 give 2, 2 and 6 give 1, and anything else
        // gives 0.
        int i = iIntValue != 1 ? iIntValue != 2 ? iIntValue != 5 ? iIntValue != 6 ? 0 : 1 : 2 : 1 : 2;
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        // An auto HDR value of 2, or facing 0 while recording or switching, forces the level to 1.
        if (cameraSettings.getAutoHdr() == 2) {
            i = 1;
        }
        if (cameraSettings.getFacing() == 0 && this.camera.isRecordingOrSwitching()) {
            i = 1;
        }
        // The alternate encoding maps levels 1, 2 and 0 to 6, 5 and 4; the default encoding maps
        // them to 2, 1 and 0. For example, maker value 2 with alternate gives level 1 and returns
        // 6.
        if (alternate) {
            return i != 1 ? i != 2 ? 4 : 5 : 6;
        }
        return i != 1 ? i != 2 ? 0 : 1 : 2;
    }

    public final MeteringRectangle getMeteringRectangle(Point point, Rect rect, Size size) {
        Rect rectCalculateActiveRegion = calculateActiveRegion(point, rect, size);
        if (rectCalculateActiveRegion != null) {
            return new MeteringRectangle(rectCalculateActiveRegion, 1000);
        }
        Log.w("AeAfController", "getMeteringRectangle : activeRegion is null!");
        return null;
    }

    public final MeteringRectangle[] buildMeteringRectangles() {
        MeteringRectangle[] meteringRectangleArr = new MeteringRectangle[1];
        // A single rectangle covers the whole active array with weight 0; the copy returns a fresh
        // one-element array.
        meteringRectangleArr[0] = new MeteringRectangle(this.session.getActiveArraySize(), 0);
        return Arrays.copyOf(meteringRectangleArr, 1);
    }

    public final void setAfMode(int value) {
        androidx.room.coroutines.b.logInfoInt(value, "setAfMode : value=", "AeAfController");
        Integer cameraValue = CameraValues.toCameraValue(value);
        this.session.setCaptureParameter(MakerPublicKey.j, cameraValue);
    }

    public final void setAeExposureCompensation(int value) {
        androidx.room.coroutines.b.logInfoInt(value, "setAeExposureCompensation : value=", "AeAfController");
        CaptureRequest.Key key = MakerPublicKey.e;
        Integer integerValueOf = Integer.valueOf(value);
        this.session.setCaptureParameter(key, integerValueOf);
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        // For a multi-camera id the same compensation also goes to the sub camera: the target
        // switches to the sub id, the parameter is set, then the target switches back to the main
        // id. Reordering these three calls would leave the target on the wrong camera.
        if (CameraId.isMultiCamera(cameraSettings.getCameraId())) {
            CameraId subId = CameraId.getSubId(cameraSettings.getCameraId());
            CameraAction cameraAction = CameraAction.SWITCH_TARGET_MAKER;
            this.session.sendRequest(cameraAction, subId);
            this.session.setCaptureParameter(key, Integer.valueOf(value));
            this.session.sendRequest(cameraAction, CameraId.getMainId(cameraSettings.getCameraId()));
        }
    }

    public final void setSensorExposureTime(int value) {
        androidx.room.coroutines.b.logInfoInt(value, "setSensorExposureTime : value=", "AeAfController");
        // CaptureSettingApplier gets this controller, the value and a distinct code per setter: 3
        // here, 5 for sensitivity, 0 for AWB mode and 2 for colour temperature.
        this.session.applySettings(new CaptureSettingApplier(this, value, 3));
    }

    public final void setSensorSensitivity(int value) {
        androidx.room.coroutines.b.logInfoInt(value, "setSensorSensitivity : value=", "AeAfController");
        this.session.applySettings(new CaptureSettingApplier(this, value, 5));
    }

    public final void setColorTint(int value) {
        androidx.room.coroutines.b.logInfoInt(value, "setColorTint : value=", "AeAfController");
        // Colour tint uses SimpleSettingApplier, which is given no reference to this controller,
        // unlike the other setters.
        this.session.applySettings(new SimpleSettingApplier(value, 0));
    }

    public final void setAwbMode(int value) {
        androidx.room.coroutines.b.logInfoInt(value, "setAwbMode : value=", "AeAfController");
        this.session.applySettings(new CaptureSettingApplier(this, value, 0));
    }

    public final void unlockAwb() {
        Log.i("AeAfController", "unlockAwb");
        // Sets a single parameter to false directly, whereas unlockAeAwb goes through a
        // ToggleRequest applier.
        CaptureRequest.Key key = MakerPublicKey.l;
        Boolean bool = Boolean.FALSE;
        this.session.setCaptureParameter(key, bool);
    }

    public final void unlockAeAwb() {
        Log.i("AeAfController", "unlockAeAwb");
        this.session.applySettings(new ToggleRequest(1));
    }

    public final void setColorTemperature(int value) {
        androidx.room.coroutines.b.logInfoInt(value, "setColorTemperature : value=", "AeAfController");
        this.session.applySettings(new CaptureSettingApplier(this, value, 2));
    }

    public final void setTouchAe(Point point, Size size) {
        Log.i("AeAfController", "setTouchAe: focusPoint=" + point.toString());
        CommonEngine commonEngine = this.session;
        commonEngine.applySettings(new MeteringRequestUpdater(this, point, size, 2));
    }

    public final void setTouchAf(Point focusPoint, Size previewSize, boolean clearMetering) {
        Log.i("AeAfController", "setTouchAf: focusPoint=" + focusPoint.toString());
        // The metering request is applied before START_AUTO_FOCUS is queued, so the focus run sees
        // the new region. The final code, 0 here and 1 in setTouchAfWithAe, is the only difference
        // between the two methods.
        MeteringRequest meteringRequest = new MeteringRequest(this, focusPoint, previewSize, clearMetering, 0);
        CommonEngine commonEngine = this.session;
        commonEngine.applySettings(meteringRequest);
        commonEngine.addRequest(CameraAction.START_AUTO_FOCUS);
    }

    public final void setTouchAfWithAe(Point point, Size size, boolean clearMetering) {
        Log.i("AeAfController", "setTouchAfWithAe: focusPoint=" + point.toString());
        MeteringRequest meteringRequest = new MeteringRequest(this, point, size, clearMetering, 1);
        CommonEngine commonEngine = this.session;
        commonEngine.applySettings(meteringRequest);
        commonEngine.addRequest(CameraAction.START_AUTO_FOCUS);
    }

    public final void resetTouchAfWithAe() {
        Log.i("AeAfController", "resetTouchAfWithAe");
        CommonEngine commonEngine = this.session;
        commonEngine.applySettings(new FocusRequestUpdater(this, 2));
        // Cancelling is skipped when AF is locked or not active, so a locked or idle AF never
        // receives CANCEL_AUTO_FOCUS.
        if (((CameraCapabilities) commonEngine.getCurrentCameraSession()).afLocked || !((CameraCapabilities) commonEngine.getCurrentCameraSession()).afActive) {
            return;
        }
        commonEngine.addRequest(CameraAction.CANCEL_AUTO_FOCUS);
    }

    public final void resetTouchAf() {
        Log.i("AeAfController", "resetTouchAf");
        CommonEngine commonEngine = this.session;
        // Same as resetTouchAfWithAe, except the FocusRequestUpdater code is 3 instead of 2.
        commonEngine.applySettings(new FocusRequestUpdater(this, 3));
        if (((CameraCapabilities) commonEngine.getCurrentCameraSession()).afLocked || !((CameraCapabilities) commonEngine.getCurrentCameraSession()).afActive) {
            return;
        }
        commonEngine.addRequest(CameraAction.CANCEL_AUTO_FOCUS);
    }
}
