/*
 * Builds one of two kinds of lookup table, depending on the constructor flag. With flag 1 the
 * table starts empty, and addSettingLog fills it with sets of setting log lines keyed by
 * preference name. With any other flag it maps every CaptureResultKey constant to a group A, B or
 * C binder and its id. A caller can then register a callback for a key by calling bindCallback on
 * the stored binder. The binders reach the maker through the static getMaker helper, which rejects
 * a null maker.
 */
package app.camera.maker;

import android.text.TextUtils;

import app.camera.device.ReceiverUtils;
import app.camera.logging.LogDelimiter;
import app.camera.modes.CaptureResultKey;

import com.samsung.android.camera.core2.MakerInterface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Either maps each {@link CaptureResultKey} to the binder that registers its callback
 * on a {@link MakerInterface}, or collects setting log entries per preference name.
 */
public final class MakerCallbackMap {
    /**
     * The map is raw because the two modes store different types: CaptureResultKey to
     * CallbackBinder, or preference name to a set of strings. Callers must know which mode built
     * the instance.
     */
    public final HashMap callbacks;

    /**
     * Shared by all binder groups. It throws NullPointerException when the entry holds no maker,
     * instead of letting the setter call fail later.
     */
    public static MakerInterface getMaker(Map.Entry<Integer, MakerInterface> entry) {
        return Objects.requireNonNull(entry.getValue());
    }

    /**
     * Flag 1 selects the setting log mode. Every other value, including 0, builds the full
     * callback table and runs its completeness check.
     */
    public MakerCallbackMap(int flag) {
        callbacks = switch (flag) {
            case 1 -> new HashMap<>();
            default -> {
                // Each group plus id pair below must agree with the case numbering in that group's
                // bindCallback. For example, DOF_MULTI_INFO uses group C id 0, which calls
                // setDofMultiInfoCallback.
                HashMap<CaptureResultKey, CallbackBinder> callbackMap = new HashMap<>();

                callbackMap.put(CaptureResultKey.ADAPTIVE_LENS_MODE_INFO, new CallbackBinderGroupA(this, 2));
                callbackMap.put(CaptureResultKey.AE_INFO, new CallbackBinderGroupA(this, 14));
                callbackMap.put(CaptureResultKey.AF_INFO, new CallbackBinderGroupA(this, 26));
                callbackMap.put(CaptureResultKey.AGIF_EVENT, new CallbackBinderGroupB(this, 8));
                callbackMap.put(CaptureResultKey.AUTO_FRAMING_INFO, new CallbackBinderGroupB(this, 20));
                callbackMap.put(CaptureResultKey.BEAUTY_IN_HAL_FACE_DETECTION, new CallbackBinderGroupB(this, 24));
                callbackMap.put(CaptureResultKey.BOKEH_INFO, new CallbackBinderGroupB(this, 26));
                callbackMap.put(CaptureResultKey.BRIGHTNESS_VALUE, new CallbackBinderGroupB(this, 27));
                callbackMap.put(CaptureResultKey.BURST_SHOT_FPS, new CallbackBinderGroupB(this, 28));
                callbackMap.put(CaptureResultKey.CAMERA_RUNNING_DEBUG_INFO, new CallbackBinderGroupA(this, 11));
                callbackMap.put(CaptureResultKey.COLOR_TEMPERATURE, new CallbackBinderGroupA(this, 22));
                callbackMap.put(CaptureResultKey.COMPOSITION_GUIDE_EVENT, new CallbackBinderGroupB(this, 3));
                callbackMap.put(CaptureResultKey.COMPOSITION_GUIDE_INFO, new CallbackBinderGroupB(this, 14));
                callbackMap.put(CaptureResultKey.DEPTH_INFO, new CallbackBinderGroupB(this, 25));
                callbackMap.put(CaptureResultKey.DOCUMENT_DETECTION_IN_HAL, new CallbackBinderGroupB(this, 29));
                callbackMap.put(CaptureResultKey.DOF_MULTI_INFO, new CallbackBinderGroupC(this, 0));
                callbackMap.put(CaptureResultKey.DYNAMIC_SHOT_CAPTURE_DURATION, new CallbackBinderGroupC(this, 1));
                callbackMap.put(CaptureResultKey.DYNAMIC_SHOT_INFO, new CallbackBinderGroupC(this, 2));
                callbackMap.put(CaptureResultKey.EV_COMPENSATION_VALUE, new CallbackBinderGroupA(this, 1));
                callbackMap.put(CaptureResultKey.EXPOSURE_TIME, new CallbackBinderGroupA(this, 4));
                callbackMap.put(CaptureResultKey.FACE_DETECTION, new CallbackBinderGroupA(this, 5));
                callbackMap.put(CaptureResultKey.FOOD_EVENT, new CallbackBinderGroupA(this, 6));
                callbackMap.put(CaptureResultKey.HAND_GESTURE_DETECTION_INFO, new CallbackBinderGroupA(this, 7));
                callbackMap.put(CaptureResultKey.HYPER_LAPSE_INFO, new CallbackBinderGroupA(this, 8));
                callbackMap.put(CaptureResultKey.LENS_DIRTY_DETECT, new CallbackBinderGroupA(this, 9));
                callbackMap.put(CaptureResultKey.LENS_INFO, new CallbackBinderGroupA(this, 10));
                callbackMap.put(CaptureResultKey.LIGHT_CONDITION, new CallbackBinderGroupA(this, 12));
                callbackMap.put(CaptureResultKey.LIVE_HDR_STATE, new CallbackBinderGroupA(this, 13));
                callbackMap.put(CaptureResultKey.MOTION_PHOTO_VDIS, new CallbackBinderGroupA(this, 15));
                callbackMap.put(CaptureResultKey.MULTI_DOCUMENT_DETECTION, new CallbackBinderGroupA(this, 16));
                callbackMap.put(CaptureResultKey.NIGHT_SCENE_INFO, new CallbackBinderGroupA(this, 19));
                callbackMap.put(CaptureResultKey.OBJECT_DETECTION_INFO, new CallbackBinderGroupA(this, 20));
                callbackMap.put(CaptureResultKey.OBJECT_TRACKING_INFO, new CallbackBinderGroupA(this, 21));
                callbackMap.put(CaptureResultKey.PALM_DETECTION, new CallbackBinderGroupA(this, 24));
                callbackMap.put(CaptureResultKey.PANORAMA_EVENT, new CallbackBinderGroupA(this, 25));
                callbackMap.put(CaptureResultKey.PET_DETECTION, new CallbackBinderGroupA(this, 27));
                callbackMap.put(CaptureResultKey.POST_PROCESSOR_STATUS, new CallbackBinderGroupA(this, 28));
                callbackMap.put(CaptureResultKey.PREVIEW_SNAPSHOT, new CallbackBinderGroupA(this, 29));
                callbackMap.put(CaptureResultKey.QR_CODE_DETECTION_IN_HAL, new CallbackBinderGroupB(this, 1));
                callbackMap.put(CaptureResultKey.QR_CODE_DETECTION_EVENT, new CallbackBinderGroupB(this, 2));
                callbackMap.put(CaptureResultKey.RAPID_MOMENT_SCORE, new CallbackBinderGroupB(this, 4));
                callbackMap.put(CaptureResultKey.SCENE_DETECTION_EVENT, new CallbackBinderGroupB(this, 5));
                callbackMap.put(CaptureResultKey.SCENE_DETECTION_INFO, new CallbackBinderGroupB(this, 6));

                // These entries belong to the same map and count toward the same size check as
                // those above.
                callbackMap.put(CaptureResultKey.ACTION_SHOT_RESULT, new CallbackBinderGroupA(this, 0));
                callbackMap.put(CaptureResultKey.EVENT_FINDER_RESULT, new CallbackBinderGroupA(this, 3));
                callbackMap.put(CaptureResultKey.MULTI_VIEW_CROP_ROI_INFO, new CallbackBinderGroupA(this, 17));
                callbackMap.put(CaptureResultKey.SENSOR_SENSITIVITY, new CallbackBinderGroupB(this, 7));
                callbackMap.put(CaptureResultKey.SINGLE_BOKEH_EVENT, new CallbackBinderGroupB(this, 9));
                callbackMap.put(CaptureResultKey.STEREO_STATE, new CallbackBinderGroupB(this, 13));
                callbackMap.put(CaptureResultKey.STILL_CAPTURE_PROGRESS, new CallbackBinderGroupB(this, 15));
                callbackMap.put(CaptureResultKey.SMART_SCAN_EVENT, new CallbackBinderGroupB(this, 12));
                callbackMap.put(CaptureResultKey.NATURAL_BLUR_INFO, new CallbackBinderGroupA(this, 18));
                callbackMap.put(CaptureResultKey.PREVIEW_DATASPACE_RANGE_TYPE, new CallbackBinderGroupA(this, 23));
                callbackMap.put(CaptureResultKey.PREVIEW_STATE, new CallbackBinderGroupB(this, 0));
                callbackMap.put(CaptureResultKey.SINGLE_TAKE_PICTURE, new CallbackBinderGroupB(this, 10));
                callbackMap.put(CaptureResultKey.SLOW_MOTION_EVENT_DETECTION, new CallbackBinderGroupB(this, 11));
                callbackMap.put(CaptureResultKey.SUPER_SLOW_MOTION_INFO, new CallbackBinderGroupB(this, 16));
                callbackMap.put(CaptureResultKey.SW_FACE_DETECTION_EVENT, new CallbackBinderGroupB(this, 17));
                callbackMap.put(CaptureResultKey.TOUCH_AE_STATE, new CallbackBinderGroupB(this, 19));
                callbackMap.put(CaptureResultKey.TEXT_DETECTION_INFO, new CallbackBinderGroupB(this, 18));
                callbackMap.put(CaptureResultKey.VDIS_PREVIEW_MARGIN, new CallbackBinderGroupB(this, 21));
                callbackMap.put(CaptureResultKey.VIDEO_METADATA_INFO, new CallbackBinderGroupB(this, 22));
                callbackMap.put(CaptureResultKey.ZOOM_LOCK_STATE, new CallbackBinderGroupB(this, 23));

                // A HashMap keyed by the enum reaches the enum's constant count only if every
                // constant was put once. A missing key, or a key put twice so that one entry
                // overwrites another, leaves the size short. Construction then fails with
                // RuntimeException, so a new CaptureResultKey constant needs a matching put here.
                if (callbackMap.size() != CaptureResultKey.values().length)
                    throw new RuntimeException("RequestBuilder : MakerCallbackId size = " +
                            CaptureResultKey.values().length + ", Map size = " + callbackMap.size());

                // Only reached when the map covers every CaptureResultKey constant.
                yield callbackMap;
            }
        };
    }

    /**
     * Adds one setting log line under partKey and creates that key's set on first use. The line is
     * key, then the THREE_DEPTH separator, then value; when value is null it is just the key. The
     * set drops duplicates, so logging the same key and value twice stores a single line. Only a
     * map built with flag 1 holds sets here.
     */
    public void addSettingLog(String partKey, String key, String value) {

        // An empty or null key only produces an error report and does not stop the method.
        if (TextUtils.isEmpty(key)) {
            ReceiverUtils.reportError("Failure to build logs [setting preference] : Setting key cannot be null.");
        }

        // A new HashSet is created only for a non-empty partKey not yet present. An empty or null
        // partKey reports an error and returns without storing anything.
        if (!callbacks.containsKey(partKey) && !TextUtils.isEmpty(partKey)) {
            callbacks.put(partKey, new HashSet<>());
        } else if (TextUtils.isEmpty(partKey)) {
            ReceiverUtils.reportError("Failure to build logs [setting preference] : Preference name cannot be null.");
            return;
        }

        ((Set) callbacks.get(partKey)).add((value != null) ? new StringBuilder().append(key).append(LogDelimiter.THREE_DEPTH.getSeparator()).append(value).toString() : key);
    }
}
