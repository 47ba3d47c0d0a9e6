/*
 * Stand-in for the request side of a camera HAL: the default settings of each request template
 * (CameraDevice#createCaptureRequest), and the result of each capture: the request's controls as
 * applied, the exposure the auto-exposure chose for the scene's light, the states of auto exposure, focus and
 * white balance as they move from frame to frame, the crop the zoom gives, the sensor timestamp, and what the
 * HAL's scene statistics report (dynamic shot, brightness value, light condition, night scene), the burst rate and
 * a hyperlapse's state at its stop trigger.
 */
package com.sec.android.app.camera.start.device;

import android.graphics.Rect;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.hardware.camera2.params.Face;
import android.util.Pair;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Map;

final class DeviceRequests {

    static final long DEFAULT_EXPOSURE = 10_000_000L;
    static final int DEFAULT_SENSITIVITY = 100;

    private DeviceRequests() {
    }

    static int captureIntent(int template) {
        switch (template) {
            case CameraDevice.TEMPLATE_PREVIEW:
                return CameraMetadata.CONTROL_CAPTURE_INTENT_PREVIEW;
            case CameraDevice.TEMPLATE_STILL_CAPTURE:
                return CameraMetadata.CONTROL_CAPTURE_INTENT_STILL_CAPTURE;
            case CameraDevice.TEMPLATE_RECORD:
                return CameraMetadata.CONTROL_CAPTURE_INTENT_VIDEO_RECORD;
            case CameraDevice.TEMPLATE_VIDEO_SNAPSHOT:
                return CameraMetadata.CONTROL_CAPTURE_INTENT_VIDEO_SNAPSHOT;
            case CameraDevice.TEMPLATE_ZERO_SHUTTER_LAG:
                return CameraMetadata.CONTROL_CAPTURE_INTENT_ZERO_SHUTTER_LAG;
            case CameraDevice.TEMPLATE_MANUAL:
                return CameraMetadata.CONTROL_CAPTURE_INTENT_MANUAL;
            default:
                throw new IllegalArgumentException("Unknown template " + template);
        }
    }

    /** A request builder holding the template's defaults for this camera. */
    static CaptureRequest.Builder newBuilder(DeviceCameras.Spec spec, int template, java.util.Set<String> physicalIds) {
        int intent = captureIntent(template);
        CaptureRequest.Builder b = new CaptureRequest.Builder(new CameraMetadataNative(), false, -1, spec.id,
                physicalIds);
        boolean manual = template == CameraDevice.TEMPLATE_MANUAL;
        boolean video = template == CameraDevice.TEMPLATE_RECORD || template == CameraDevice.TEMPLATE_VIDEO_SNAPSHOT;
        boolean still = template == CameraDevice.TEMPLATE_STILL_CAPTURE;
        b.set(CaptureRequest.CONTROL_CAPTURE_INTENT, intent);
        b.set(CaptureRequest.CONTROL_MODE, manual ? CameraMetadata.CONTROL_MODE_OFF : CameraMetadata.CONTROL_MODE_AUTO);
        b.set(CaptureRequest.CONTROL_AE_MODE, manual ? CameraMetadata.CONTROL_AE_MODE_OFF : CameraMetadata.CONTROL_AE_MODE_ON);
        b.set(CaptureRequest.CONTROL_AF_MODE, manual || !spec.autoFocus() ? CameraMetadata.CONTROL_AF_MODE_OFF
                : video ? CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO : CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        b.set(CaptureRequest.CONTROL_AWB_MODE, manual ? CameraMetadata.CONTROL_AWB_MODE_OFF : CameraMetadata.CONTROL_AWB_MODE_AUTO);
        b.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, video ? new Range<>(30, 30) : new Range<>(15, 30));
        b.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 0);
        b.set(CaptureRequest.CONTROL_AE_LOCK, false);
        b.set(CaptureRequest.CONTROL_AWB_LOCK, false);
        b.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_AUTO);
        b.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
        b.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        b.set(CaptureRequest.CONTROL_EFFECT_MODE, CameraMetadata.CONTROL_EFFECT_MODE_OFF);
        b.set(CaptureRequest.CONTROL_SCENE_MODE, CameraMetadata.CONTROL_SCENE_MODE_DISABLED);
        b.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
        b.set(CaptureRequest.CONTROL_ZOOM_RATIO, 1f);
        b.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
        b.set(CaptureRequest.SCALER_CROP_REGION, spec.activeArray());
        b.set(CaptureRequest.SENSOR_EXPOSURE_TIME, DEFAULT_EXPOSURE);
        b.set(CaptureRequest.SENSOR_SENSITIVITY, DEFAULT_SENSITIVITY);
        b.set(CaptureRequest.SENSOR_FRAME_DURATION, DeviceCameras.FRAME_DURATION_30FPS);
        b.set(CaptureRequest.LENS_APERTURE, spec.aperture);
        b.set(CaptureRequest.LENS_FOCAL_LENGTH, spec.focalLength);
        b.set(CaptureRequest.LENS_FOCUS_DISTANCE, 0f);
        b.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_OFF);
        b.set(CaptureRequest.JPEG_QUALITY, (byte) 95);
        b.set(CaptureRequest.JPEG_ORIENTATION, 0);
        b.set(CaptureRequest.JPEG_THUMBNAIL_SIZE, new Size(320, 240));
        b.set(CaptureRequest.JPEG_THUMBNAIL_QUALITY, (byte) 85);
        b.set(CaptureRequest.NOISE_REDUCTION_MODE, still ? CameraMetadata.NOISE_REDUCTION_MODE_HIGH_QUALITY
                : CameraMetadata.NOISE_REDUCTION_MODE_FAST);
        b.set(CaptureRequest.EDGE_MODE, still ? CameraMetadata.EDGE_MODE_HIGH_QUALITY : CameraMetadata.EDGE_MODE_FAST);
        b.set(CaptureRequest.COLOR_CORRECTION_ABERRATION_MODE, CameraMetadata.COLOR_CORRECTION_ABERRATION_MODE_FAST);
        b.set(CaptureRequest.TONEMAP_MODE, still ? CameraMetadata.TONEMAP_MODE_HIGH_QUALITY : CameraMetadata.TONEMAP_MODE_FAST);
        b.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CameraMetadata.STATISTICS_FACE_DETECT_MODE_OFF);
        return b;
    }

    static <T> T get(CaptureRequest request, CaptureRequest.Key<T> key, T fallback) {
        T value = request.get(key);
        return value == null ? fallback : value;
    }

    /** The state of 3A that carries over from frame to frame within a session. */
    static final class ThreeA {
        int aeState = CameraMetadata.CONTROL_AE_STATE_INACTIVE;
        int afState = CameraMetadata.CONTROL_AF_STATE_INACTIVE;
        int awbState = CameraMetadata.CONTROL_AWB_STATE_INACTIVE;
        int framesSinceStart;
        int aeCountdown;
        int afCountdown;
        int lastAfMode = -1;
    }

    /** What the sensor does for one request: exposure, crop, effect. */
    static final class Exposure {
        long exposureTime;
        int sensitivity;
        long frameDuration;
        Rect crop;
    }

    static Exposure expose(DeviceCameras.Spec spec, CaptureRequest request) {
        Exposure e = new Exposure();
        int controlMode = get(request, CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        int aeMode = get(request, CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
        Range<Integer> fps = get(request, CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(30, 30));
        if (controlMode == CameraMetadata.CONTROL_MODE_OFF || aeMode == CameraMetadata.CONTROL_AE_MODE_OFF) {
            e.exposureTime = get(request, CaptureRequest.SENSOR_EXPOSURE_TIME, DEFAULT_EXPOSURE);
            e.sensitivity = get(request, CaptureRequest.SENSOR_SENSITIVITY, DEFAULT_SENSITIVITY);
        } else {
            // Auto exposure meters the scene's light to the nominal exposure, moved by the compensation (1/10 EV
            // steps): the sensitivity at the nominal exposure time; past the sensitivity range the exposure time
            // is lengthened (up to the slowest frame the fps range allows) or shortened.
            int compensation = get(request, CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 0);
            double needed = DEFAULT_EXPOSURE * DEFAULT_SENSITIVITY * Math.pow(2, compensation / 10.0) / Frame.sceneLight();
            e.exposureTime = DEFAULT_EXPOSURE;
            if (needed > DEFAULT_EXPOSURE * 3200.0) {
                e.exposureTime = (long) Math.max(DEFAULT_EXPOSURE, Math.min(1e9 / Math.max(1, fps.getLower()), needed / 3200));
            } else if (needed < DEFAULT_EXPOSURE * 50.0) {
                e.exposureTime = (long) (needed / 50);
            }
            e.sensitivity = (int) Math.round(Math.max(50, Math.min(3200, needed / e.exposureTime)));
        }
        long frameDuration = Math.max(DeviceCameras.FRAME_DURATION_30FPS, 1_000_000_000L / Math.max(1, fps.getUpper()));
        if (controlMode == CameraMetadata.CONTROL_MODE_OFF || aeMode == CameraMetadata.CONTROL_AE_MODE_OFF) {
            frameDuration = get(request, CaptureRequest.SENSOR_FRAME_DURATION, frameDuration);
        }
        e.frameDuration = Math.max(frameDuration, e.exposureTime);

        Rect active = spec.activeArray();
        Rect crop = new Rect(get(request, CaptureRequest.SCALER_CROP_REGION, active));
        if (!crop.intersect(active) || crop.width() < 16 || crop.height() < 16) {
            crop = new Rect(active);
        }
        float ratio = get(request, CaptureRequest.CONTROL_ZOOM_RATIO, 1f);
        ratio = Math.max(1f, Math.min(spec.maxZoom, ratio));
        if (ratio > 1f) {
            int w = Math.round(crop.width() / ratio);
            int h = Math.round(crop.height() / ratio);
            crop = new Rect(crop.centerX() - w / 2, crop.centerY() - h / 2, crop.centerX() - w / 2 + w,
                    crop.centerY() - h / 2 + h);
        }
        e.crop = crop;
        return e;
    }

    /** Moves 3A on by one frame for the request, as a HAL's 3A state machines do. */
    static void advance(DeviceCameras.Spec spec, ThreeA s, CaptureRequest request) {
        s.framesSinceStart++;
        int controlMode = get(request, CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        int aeMode = get(request, CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
        boolean aeLock = get(request, CaptureRequest.CONTROL_AE_LOCK, false);
        int precapture = get(request, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
        if (controlMode == CameraMetadata.CONTROL_MODE_OFF || aeMode == CameraMetadata.CONTROL_AE_MODE_OFF) {
            s.aeState = CameraMetadata.CONTROL_AE_STATE_INACTIVE;
        } else if (precapture == CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START) {
            s.aeState = CameraMetadata.CONTROL_AE_STATE_PRECAPTURE;
            s.aeCountdown = 2;
        } else if (precapture == CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL) {
            s.aeState = CameraMetadata.CONTROL_AE_STATE_SEARCHING;
            s.aeCountdown = 1;
        } else if (s.aeState == CameraMetadata.CONTROL_AE_STATE_PRECAPTURE && s.aeCountdown > 0) {
            s.aeCountdown--;
        } else if (aeLock) {
            s.aeState = CameraMetadata.CONTROL_AE_STATE_LOCKED;
        } else if (s.aeState == CameraMetadata.CONTROL_AE_STATE_INACTIVE || s.aeState == CameraMetadata.CONTROL_AE_STATE_LOCKED) {
            s.aeState = CameraMetadata.CONTROL_AE_STATE_SEARCHING;
            s.aeCountdown = 3;
        } else if (s.aeCountdown > 0) {
            s.aeCountdown--;
        } else {
            s.aeState = CameraMetadata.CONTROL_AE_STATE_CONVERGED;
        }
        if (s.aeState == CameraMetadata.CONTROL_AE_STATE_PRECAPTURE && s.aeCountdown == 0
                && precapture != CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START) {
            s.aeState = aeLock ? CameraMetadata.CONTROL_AE_STATE_LOCKED : CameraMetadata.CONTROL_AE_STATE_CONVERGED;
        }

        int afMode = get(request, CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_OFF);
        int afTrigger = get(request, CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        if (afMode != s.lastAfMode) {
            s.afState = CameraMetadata.CONTROL_AF_STATE_INACTIVE;
            s.lastAfMode = afMode;
        }
        if (!spec.autoFocus() || controlMode == CameraMetadata.CONTROL_MODE_OFF
                || afMode == CameraMetadata.CONTROL_AF_MODE_OFF || afMode == CameraMetadata.CONTROL_AF_MODE_EDOF) {
            s.afState = CameraMetadata.CONTROL_AF_STATE_INACTIVE;
        } else if (afTrigger == CameraMetadata.CONTROL_AF_TRIGGER_CANCEL) {
            s.afState = CameraMetadata.CONTROL_AF_STATE_INACTIVE;
        } else if (afMode == CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                || afMode == CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO) {
            if (afTrigger == CameraMetadata.CONTROL_AF_TRIGGER_START) {
                s.afState = CameraMetadata.CONTROL_AF_STATE_FOCUSED_LOCKED;
            } else if (s.afState == CameraMetadata.CONTROL_AF_STATE_INACTIVE) {
                s.afState = CameraMetadata.CONTROL_AF_STATE_PASSIVE_SCAN;
                s.afCountdown = 3;
            } else if (s.afState == CameraMetadata.CONTROL_AF_STATE_PASSIVE_SCAN) {
                if (--s.afCountdown <= 0) {
                    s.afState = CameraMetadata.CONTROL_AF_STATE_PASSIVE_FOCUSED;
                }
            }
        } else {
            if (afTrigger == CameraMetadata.CONTROL_AF_TRIGGER_START) {
                s.afState = CameraMetadata.CONTROL_AF_STATE_ACTIVE_SCAN;
                s.afCountdown = 2;
            } else if (s.afState == CameraMetadata.CONTROL_AF_STATE_ACTIVE_SCAN && --s.afCountdown <= 0) {
                s.afState = CameraMetadata.CONTROL_AF_STATE_FOCUSED_LOCKED;
            }
        }

        int awbMode = get(request, CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_AUTO);
        boolean awbLock = get(request, CaptureRequest.CONTROL_AWB_LOCK, false);
        if (controlMode == CameraMetadata.CONTROL_MODE_OFF || awbMode != CameraMetadata.CONTROL_AWB_MODE_AUTO) {
            s.awbState = CameraMetadata.CONTROL_AWB_STATE_INACTIVE;
        } else if (awbLock) {
            s.awbState = CameraMetadata.CONTROL_AWB_STATE_LOCKED;
        } else if (s.awbState == CameraMetadata.CONTROL_AWB_STATE_INACTIVE || s.awbState == CameraMetadata.CONTROL_AWB_STATE_LOCKED) {
            s.awbState = CameraMetadata.CONTROL_AWB_STATE_SEARCHING;
        } else {
            s.awbState = CameraMetadata.CONTROL_AWB_STATE_CONVERGED;
        }
    }

    /** The result metadata of one capture: the request's controls with what the device did. */
    static CameraMetadataNative result(DeviceCameras.Spec spec, CaptureRequest request, ThreeA s, Exposure e,
            long timestamp, Frame frame) {
        CameraMetadataNative settings = ReflectionHelpers.getField(request, "mLogicalCameraSettings");
        Map<Object, Object> echoed = DeviceMetadataShadow.copyOf(settings);
        CameraMetadataNative result = new CameraMetadataNative();
        DeviceMetadataShadow.putAll(result, echoed);
        result.set(CaptureResult.SENSOR_TIMESTAMP, timestamp);
        result.set(CaptureResult.SENSOR_EXPOSURE_TIME, e.exposureTime);
        result.set(CaptureResult.SENSOR_SENSITIVITY, e.sensitivity);
        result.set(CaptureResult.SENSOR_FRAME_DURATION, e.frameDuration);
        result.set(CaptureResult.SENSOR_ROLLING_SHUTTER_SKEW, e.frameDuration / 2);
        result.set(CaptureResult.SCALER_CROP_REGION, e.crop);
        result.set(CaptureResult.CONTROL_AE_STATE, s.aeState);
        result.set(CaptureResult.CONTROL_AF_STATE, s.afState);
        result.set(CaptureResult.CONTROL_AWB_STATE, s.awbState);
        result.set(CaptureResult.LENS_STATE, s.afState == CameraMetadata.CONTROL_AF_STATE_PASSIVE_SCAN
                || s.afState == CameraMetadata.CONTROL_AF_STATE_ACTIVE_SCAN
                ? CameraMetadata.LENS_STATE_MOVING : CameraMetadata.LENS_STATE_STATIONARY);
        result.set(CaptureResult.LENS_APERTURE, spec.aperture);
        result.set(CaptureResult.LENS_FOCAL_LENGTH, spec.focalLength);
        // The RAW's colour and noise (DNG): no cast (neutral at 1:1:1), noise growing with the gain (ISO 100: 1x), and the
        // lens's 35 mm equivalent (the diagonal of 35 mm film, 43.27 mm, over the sensor's).
        result.set(CaptureResult.SENSOR_NEUTRAL_COLOR_POINT, new Rational[]{Rational.parseRational("1/1"),
                Rational.parseRational("1/1"), Rational.parseRational("1/1")});
        double gain = e.sensitivity / 100.0;
        result.set(CaptureResult.SENSOR_NOISE_PROFILE, Collections.nCopies(4, Pair.create(1e-5 * gain, 1e-7 * gain * gain))
                .toArray(new Pair[0]));
        double diagonal = Math.hypot(spec.sensorWidth, spec.sensorHeight) * spec.pixelPitchUm / 1000;
        result.set(new CaptureResult.Key<>("samsung.android.lens.info.focalLengthIn35mmFilm", Integer.class),
                (int) Math.round(spec.focalLength * 43.27 / diagonal));
        result.set(CaptureResult.LENS_FOCUS_DISTANCE, spec.autoFocus()
                ? get(request, CaptureRequest.LENS_FOCUS_DISTANCE, 0f) == 0f ? 0.5f
                : get(request, CaptureRequest.LENS_FOCUS_DISTANCE, 0f) : 0f);
        int flashMode = get(request, CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
        result.set(CaptureResult.FLASH_STATE, !spec.flash ? CameraMetadata.FLASH_STATE_UNAVAILABLE
                : flashMode == CameraMetadata.FLASH_MODE_TORCH || flashMode == CameraMetadata.FLASH_MODE_SINGLE
                ? CameraMetadata.FLASH_STATE_FIRED : CameraMetadata.FLASH_STATE_READY);
        result.set(CaptureResult.REQUEST_PIPELINE_DEPTH, (byte) 3);
        result.set(CaptureResult.STATISTICS_FACES, new Face[0]);
        result.set(CaptureResult.STATISTICS_SCENE_FLICKER, CameraMetadata.STATISTICS_SCENE_FLICKER_NONE);
        // What the HAL's scene statistics report of the frame: its dynamic shot, the scene's brightness value,
        // light condition and night scene (the night icon and night mode suggestion) and the time the shot takes.
        double luma = frame.meanLuma();
        boolean dark = luma / Math.max(frame.brightness(), 1e-6) < LOW_LIGHT_SCENE_LUMA;
        int nightShot = get(request, new CaptureRequest.Key<>("samsung.android.control.superNightShotMode", Integer.class), 0);
        int liveHdr = get(request, new CaptureRequest.Key<>("samsung.android.control.liveHdrMode", Integer.class), 0);
        int condition = dynamicShotCondition(luma, dark, nightShot, liveHdr > 0 && frame.clipped() > 0.1);
        result.set(vendorKey("dynamicShotCondition", Integer.class), condition);
        // The extra info a capture asked for is the one it was taken with (a dual bokeh capture's); else none.
        if (result.get(vendorKey("dynamicShotExtraInfo", Integer.class)) == null) {
            result.set(vendorKey("dynamicShotExtraInfo", Integer.class), 0);
        }
        int duration = captureDuration(condition, luma, e);
        result.set(vendorKey("dynamicShotCaptureDuration", Integer[].class), new Integer[]{duration, duration});
        result.set(vendorKey("brightnessValue", Integer.class), brightnessValue(spec, e, luma));
        // The burst rate the HAL keeps at this exposure: a picture per frame, at most 20 a second.
        result.set(vendorKey("burstShotFps", Integer.class), (int) Math.min(20, 1e9 / Math.max(e.exposureTime, e.frameDuration)));
        result.set(vendorKey("lightCondition", Integer.class), dark ? 16 : 0); // LOW, HIGH
        result.set(vendorKey("nightIconState", Integer.class), !dark ? 0 : nightShot > 0 ? 1 : 2); // none, on, off
        result.set(vendorKey("nightModeSuggestion", Integer.class), dark && nightShot == 0 ? 1 : 0);
        // A hyperlapse's stop trigger is answered by its capture going idle (calnelia state 0).
        if (get(request, new CaptureRequest.Key<>("samsung.android.control.calneliaTrigger", Integer.class), 0) == 1) {
            result.set(vendorKey("calneliaState", Integer.class), 0);
        }
        // The HAL's text detection: print on a page in the frame (as the smart scan engine's stand-in finds the page).
        int[] px = frame.resized(64, 48, frame.format).argb();
        int[] lumas = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            lumas[i] = Frame.luma(px[i]);
        }
        result.set(vendorKey("textDetectionInfo", Integer.class), DeviceNativeNodeShadow.pageBox(lumas, 64, 48) != null ? 1 : 0);
        // A logical camera names the physical cameras it streams from: its main one and, beside it, the sub.
        java.util.List<String> physical = DeviceCameras.physicalIds(spec);
        if (!physical.isEmpty()) {
            result.set(vendorKey("runningPhysicalId", String.class), physical.get(0));
            result.set(vendorKey("runningSubPhysicalId", String.class), physical.get(1));
        }
        return result;
    }

    private static <T> CaptureResult.Key<T> vendorKey(String name, Class<T> type) {
        return new CaptureResult.Key<>("samsung.android.control." + name, type);
    }

    /** Mid-grey: the luma that auto exposure aims a frame at. */
    static final double MID_GREY = 118;

    /** The scene's luma at the nominal exposure below which one frame does not do: low light. */
    static final double LOW_LIGHT_SCENE_LUMA = 24;

    /** The sensitivity at which a night shot gathers its light (the noise it allows). */
    static final int NIGHT_SENSITIVITY = 800;

    /**
     * The dynamic shot condition the HAL reports for a frame (core2's DynamicShotMode in bits 16 and up,
     * the count of pictures to merge in the low 8 bits): the scene's brightness is the frame's rendered
     * luma taken back to the nominal exposure; a plain-light scene is a single shot (SINGLE, 0), a dark
     * one a merge of as many frames as lift the frame to mid-grey: a hand-held night shot
     * (SUPER_NIGHT_HANDHELD, 80) when the request asks for the night shot (superNightShotMode), else a
     * low-light merge (LLHDR_MERGE_LZT, 30); a lit scene whose highlights clip while live HDR is asked, a merge
     * of a bracket of three (MFHDR_MERGE_LZT, 20).
     */
    static int dynamicShotCondition(double luma, boolean dark, int nightShot, boolean highlightsClipped) {
        if (!dark) {
            return highlightsClipped ? 20 << 16 | 3 : 0;
        }
        int pictures = (int) Math.min(15, Math.max(2, Math.ceil(MID_GREY / Math.max(1, luma))));
        return ((nightShot > 0 ? 80 : 30) << 16) | pictures;
    }

    /**
     * The time (ms) a shot of that condition takes: one frame for a single shot, the merged frames at
     * the frame's exposure for a low-light merge, and for a night shot the exposure that lifts the frame
     * to mid-grey at the night sensitivity (in 100 ms steps).
     */
    static int captureDuration(int condition, double luma, Exposure e) {
        if (condition >> 16 == 80) {
            double exposure = e.exposureTime * (MID_GREY / Math.max(1, luma)) * e.sensitivity / NIGHT_SENSITIVITY;
            return (int) Math.round(exposure / 1e8) * 100;
        }
        return (int) Math.round(Math.max(1, condition & 0xFF) * e.frameDuration / 1e6);
    }

    /**
     * The scene's APEX brightness value in 1/256 steps (the HAL's brightnessValue): Av + Tv - Sv of the
     * exposure, moved by how far the frame stands from mid-grey.
     */
    static int brightnessValue(DeviceCameras.Spec spec, Exposure e, double luma) {
        double av = 2 * Math.log(spec.aperture) / Math.log(2);
        double tv = -Math.log(e.exposureTime / 1e9) / Math.log(2);
        double sv = Math.log(e.sensitivity / 3.125) / Math.log(2);
        return (int) Math.round(256 * (av + tv - sv + Math.log(Math.max(1, luma) / MID_GREY) / Math.log(2)));
    }
}
