/*
 * Translates back-camera settings and resolutions into their quick-shot equivalents, and answers a
 * few questions about the device for that mode. Resolution conversion takes, from a candidate
 * array, the first entry that matches the given resolution, and treats super-wide resolutions as a
 * separate group that only matches other super-wide entries; when nothing matches it throws.
 * Setting keys go through a fixed lookup table that the static initializer fills once, and keys
 * not in the table come back as they are. The other helpers ask AppOps whether camera or
 * microphone use is denied, and compare the display's real aspect ratio with a given ratio.
 */
package com.sec.android.app.camera.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Process;
import android.view.Display;
import android.view.Surface;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.factory.PointFactory;

import java.util.EnumMap;

public class QuickShotUtil {
    public static final float QUICK_SHOT_TOAST_SMALL_COVER_MAX_WIDTH_RATIO = 0.8f;
    public static final float QUICK_SHOT_TOAST_LARGE_COVER_MAX_WIDTH_RATIO = 0.7f;
    public static final float QUICK_SHOT_TOAST_ZOOM_RESTRICTION_MAX_WIDTH_LANDSCAPE = 0.55f;
    public static final float QUICK_SHOT_TOAST_ZOOM_RESTRICTION_MAX_WIDTH_PORTRAIT = 0.5f;

    /**
     * The static block below fills this once, before any static method can run; after that
     * getQuickShotSettingKey only reads it.
     */
    private static final EnumMap<CameraSettings.Key, CameraSettings.Key> mQuickShotSettingKeyMap = new EnumMap<>(CameraSettings.Key.class);

    static {
        initializeQuickShotSettingKeyMap();
    }

    private QuickShotUtil() {
    }

    /**
     * A non-super-wide input matches a candidate with the same id, so the result equals the input
     * id whenever that id is in the array. A super-wide input instead takes the first super-wide
     * candidate with the same aspect ratio. An empty array, or no match, ends in the
     * IllegalArgumentException.
     */
    public static int convertCamcorderResolution(Resolution resolution, Resolution[] resolutions) {
        for (Resolution resolution1 : resolutions) {
            if (!CameraResolution.isSuperWideResolution(resolution) && resolution1.getId() == resolution.getId()) {
                return resolution1.getId();
            } else if (isMatchedSuperResolutions(resolution, resolution1)) {
                return resolution1.getId();
            }
        }
        throw new IllegalArgumentException("convertCamcorderResolution - resolution is not matched: " + resolution);
    }

    /**
     * Unlike the camcorder variant, a non-super-wide input matches on aspect ratio alone, so the
     * first candidate in array order with that ratio wins even when its id differs.
     */
    public static int convertPictureResolution(Resolution resolution, Resolution[] resolutions) {
        for (Resolution resolution1 : resolutions) {
            if (!CameraResolution.isSuperWideResolution(resolution) && resolution1.getAspectRatio() == resolution.getAspectRatio()) {
                return resolution1.getId();
            } else if (isMatchedSuperResolutions(resolution, resolution1)) {
                return resolution1.getId();
            }
        }
        throw new IllegalArgumentException("convertPictureResolution - resolution is not matched: " + resolution);
    }

    /**
     * Keys outside the table come back unchanged, so callers can pass any key, including one that
     * is already a quick-shot key.
     */
    public static CameraSettings.Key getQuickShotSettingKey(CameraSettings.Key key) {
        if (mQuickShotSettingKeyMap.containsKey(key)) {
            return mQuickShotSettingKeyMap.get(key);
        } else {
            return key;
        }
    }

    private static void initializeQuickShotSettingKeyMap() {
        mQuickShotSettingKeyMap.put(CameraSettings.Key.BACK_CAMCORDER_PORTRAIT_WIDE_RESOLUTION, CameraSettings.Key.QUICK_SHOT_CAMCORDER_PORTRAIT_WIDE_RESOLUTION);
        mQuickShotSettingKeyMap.put(CameraSettings.Key.BACK_CAMCORDER_RATIO, CameraSettings.Key.QUICK_SHOT_CAMCORDER_RATIO);
        mQuickShotSettingKeyMap.put(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, CameraSettings.Key.QUICK_SHOT_CAMCORDER_RESOLUTION);
        mQuickShotSettingKeyMap.put(CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION, CameraSettings.Key.QUICK_SHOT_CAMCORDER_WIDE_RESOLUTION);
        mQuickShotSettingKeyMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, CameraSettings.Key.QUICK_SHOT_CAMCORDER_SUPER_STEADY_RATIO);
        mQuickShotSettingKeyMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, CameraSettings.Key.QUICK_SHOT_CAMCORDER_SUPER_STEADY_RESOLUTION);
        mQuickShotSettingKeyMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, CameraSettings.Key.QUICK_SHOT_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION);
        mQuickShotSettingKeyMap.put(CameraSettings.Key.BACK_CAMERA_RESOLUTION, CameraSettings.Key.QUICK_SHOT_CAMERA_RESOLUTION);
        mQuickShotSettingKeyMap.put(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO, CameraSettings.Key.QUICK_SHOT_CAMERA_PICTURE_RATIO);
        mQuickShotSettingKeyMap.put(CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE, CameraSettings.Key.QUICK_SHOT_CAMERA_PICTURE_SIZE);
        // The timer is the one entry mapped to a front-camera key rather than a quick-shot key.
        mQuickShotSettingKeyMap.put(CameraSettings.Key.BACK_TIMER, CameraSettings.Key.FRONT_TIMER);
        mQuickShotSettingKeyMap.put(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, CameraSettings.Key.QUICK_SHOT_SUPER_VIDEO_STABILIZATION);
        mQuickShotSettingKeyMap.put(CameraSettings.Key.BACK_PHOTO_EFFECTS_TAB, CameraSettings.Key.QUICK_SHOT_PHOTO_EFFECTS_TAB);
    }

    /**
     * True only when both resolutions are super-wide and share an aspect ratio, so a
     * non-super-wide first argument always gives false.
     */
    private static boolean isMatchedSuperResolutions(Resolution resolution, Resolution resolution1) {
        boolean isMatched = false;
        if (CameraResolution.isSuperWideResolution(resolution)) {
            if (CameraResolution.isSuperWideResolution(resolution1)) {
                isMatched = resolution.getAspectRatio() == resolution1.getAspectRatio();
            }
        }
        return isMatched;
    }

    public static boolean isQuickShotCameraAccessDenied(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Checks the camera op for this app's own uid and package. Only MODE_DENIED counts, so
        // allowed, ignored, default or errored modes all return false.
        return appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_CAMERA, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_DENIED;
    }

    public static boolean isQuickShotMicAccessDenied(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_RECORD_AUDIO, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_DENIED;
    }

    public static boolean isQuickShotScreenRatio(Context context, AspectRatio ar) {
        boolean is20to9 = false;
        Point size = PointFactory.create();
        Display display = context.getDisplay();
        display.getRealSize(size);
        // getRealSize reports the size in the current rotation, so a 90 or 270 rotation swaps the
        // axes back, and y over x is then taken in the unrotated orientation.
        if (display.getRotation() == Surface.ROTATION_90 || display.getRotation() == Surface.ROTATION_270) {
            size.set(size.y, size.x);
        }
        // Example: a 1080 x 2400 display gives 2400/1080 ≈ 2.222. That matches a ratio of 2.222
        // but not 2.0, because the difference must stay under 0.0111.
        if (Math.abs(ar.getRatio() - (float) size.y / size.x) < 0.0111f) {
            is20to9 = true;
        }
        return is20to9;
    }
}
