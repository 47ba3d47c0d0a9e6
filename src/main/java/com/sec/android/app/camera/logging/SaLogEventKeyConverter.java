/*
 * Turns an integer effect type plus a camera position into the analytics event key that names that
 * effect. It uses six fixed lookup tables: video bokeh, capture bokeh and capture bokeh lighting,
 * each with a back and a front table. Position 0 selects the back table and any other value
 * selects the front one. The capture lookup throws an exception for unmapped types, while the
 * video and lighting lookups return null for them.
 */
package com.sec.android.app.camera.logging;

import com.sec.android.app.camera.interfaces.SaLogEventKey;

import java.util.HashMap;
import java.util.Objects;

public class SaLogEventKeyConverter {
    /**
     * Video bokeh types 0 to 3 are mapped; any other type has no entry.
     */
    private static final HashMap<Integer, SaLogEventKey> mBackVideoBokehEffectEventKeyMap = new HashMap<Integer, SaLogEventKey>() {
        {
            put(0, SaLogEventKey.BACK_VIDEO_BOKEH_RECORD_STOP_BLUR_LEVEL);
            put(1, SaLogEventKey.BACK_VIDEO_BOKEH_RECORD_STOP_COLOR_POINT_LEVEL);
            put(2, SaLogEventKey.BACK_VIDEO_BOKEH_RECORD_STOP_BIG_BOKEH_LEVEL);
            put(3, SaLogEventKey.BACK_VIDEO_BOKEH_RECORD_STOP_GLITCH_LEVEL);
        }
    };
    private static final HashMap<Integer, SaLogEventKey> mFrontVideoBokehEffectEventKeyMap = new HashMap<Integer, SaLogEventKey>() {
        {
            put(0, SaLogEventKey.FRONT_VIDEO_BOKEH_RECORD_STOP_BLUR_LEVEL);
            put(1, SaLogEventKey.FRONT_VIDEO_BOKEH_RECORD_STOP_COLOR_POINT_LEVEL);
            put(2, SaLogEventKey.FRONT_VIDEO_BOKEH_RECORD_STOP_BIG_BOKEH_LEVEL);
            put(3, SaLogEventKey.FRONT_VIDEO_BOKEH_RECORD_STOP_GLITCH_LEVEL);
        }
    };
    /**
     * Capture bokeh types 0, 1, 2 and 6 to 11 are mapped; types 3, 4 and 5 have no entry, so
     * getBokehEffectTypeEventKey throws for them.
     */
    private static final HashMap<Integer, SaLogEventKey> mBackBokehEffectEventKeyMap = new HashMap<Integer, SaLogEventKey>() {
        {
            put(0, SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_BLUR_LEVEL);
            put(1, SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_SPIN_LEVEL);
            put(2, SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_ZOOM_LEVEL);
            put(7, SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_BIG_BOKEH_LEVEL);
            put(6, SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_COLOR_POINT_LEVEL);
            put(8, SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_HIGH_KEY_LEVEL);
            put(9, SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_LOW_KEY_LEVEL);
            put(10, SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_BACKDROP_LEVEL);
            put(11, SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_STUDIO_LEVEL);
        }
    };
    /**
     * Uses the same type numbers as the back table, mapped to the front-camera keys.
     */
    private static final HashMap<Integer, SaLogEventKey> mFrontBokehEffectEventKeyMap = new HashMap<Integer, SaLogEventKey>() {
        {
            put(0, SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_BLUR_LEVEL);
            put(1, SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_SPIN_LEVEL);
            put(2, SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_ZOOM_LEVEL);
            put(7, SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_BIG_BOKEH_LEVEL);
            put(6, SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_COLOR_POINT_LEVEL);
            put(8, SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_HIGH_KEY_LEVEL);
            put(9, SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_LOW_KEY_LEVEL);
            put(10, SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_BACKDROP_LEVEL);
            put(11, SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_STUDIO_LEVEL);
        }
    };
    /**
     * Only types 6, 8, 9, 10 and 11 have a lighting key; type 7 has a capture key but no lighting
     * key, so a lighting lookup for it returns null.
     */
    private static final HashMap<Integer, SaLogEventKey> mBackBokehEffectLightingEventKeyMap = new HashMap<Integer, SaLogEventKey>() {
        {
            put(6, SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_COLOR_POINT_LIGHTING_LEVEL);
            put(10, SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_BACKDROP_LIGHTING_LEVEL);
            put(8, SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_HIGH_KEY_LIGHTING_LEVEL);
            put(9, SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_LOW_KEY_LIGHTING_LEVEL);
            put(11, SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_STUDIO_LIGHTING_LEVEL);
        }
    };
    private static final HashMap<Integer, SaLogEventKey> mFrontBokehEffectLightingEventKeyMap = new HashMap<Integer, SaLogEventKey>() {
        {
            put(6, SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_COLOR_POINT_LIGHTING_LEVEL);
            put(10, SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_BACKDROP_LIGHTING_LEVEL);
            put(8, SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_HIGH_KEY_LIGHTING_LEVEL);
            put(9, SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_LOW_KEY_LIGHTING_LEVEL);
            put(11, SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_STUDIO_LIGHTING_LEVEL);
        }
    };

    /**
     * Returns null for any type missing from the lighting table, and that null reaches the caller
     * unchanged; e.g. (0, 0) gives null while (0, 8) gives the back high-key lighting key.
     */
    public static SaLogEventKey getBokehEffectLightingEventKey(int cameraPosition, int bokehEffectType) {
        if (cameraPosition == 0) {
            return mBackBokehEffectLightingEventKeyMap.get(bokehEffectType);
        }
        return mFrontBokehEffectLightingEventKeyMap.get(bokehEffectType);
    }

    /**
     * Unlike the other two lookups, this one fails fast: an unmapped type throws
     * NullPointerException with the type in its message. For example, (1, 4) throws "Invalid
     * bokehEffectType : 4", while (1, 7) returns the front big-bokeh key.
     */
    public static SaLogEventKey getBokehEffectTypeEventKey(int cameraPosition, int recordedBokehEffect) {
        if (cameraPosition == 0) {
            SaLogEventKey result = mBackBokehEffectEventKeyMap.get(recordedBokehEffect);
            Objects.requireNonNull(result, "Invalid bokehEffectType : " + recordedBokehEffect);
            return result;
        }
        SaLogEventKey result2 = mFrontBokehEffectEventKeyMap.get(recordedBokehEffect);
        Objects.requireNonNull(result2, "Invalid bokehEffectType : " + recordedBokehEffect);
        return result2;
    }

    /**
     * Returns null for types outside 0 to 3; e.g. (0, 2) gives the back big-bokeh recording-stop
     * key and (0, 4) gives null.
     */
    public static SaLogEventKey getVideoBokehEffectEventKey(int cameraPosition, int bokehEffectType) {
        if (cameraPosition == 0) {
            return mBackVideoBokehEffectEventKeyMap.get(bokehEffectType);
        }
        return mFrontVideoBokehEffectEventKeyMap.get(bokehEffectType);
    }
}
