package com.samsung.context.sdk.samsunganalytics.internal.sender;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import app.camera.settings.CameraCommand;
import app.camera.settings.ScreenId;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The shared helpers that the app's files call under this class's name: the analytics screen ids
 * of the shooting modes, face and pet rect mapping, point list copies, the diagnostic SDK's log
 * lines and the zoom announcement. SenderUtils in this package holds the same helpers under
 * descriptive names (with the Kotlin runtime pieces that were merged beside them); this is the
 * copy the build compiles.
 */
public final class b {

    private static final String TAG = "DRADALIA_SDK";

    /** The analytics sender kept for the process; the application clears it when it resets the client. */
    public static Object b_2;

    /** The diagnostic SDK's info that the log tag carries; set once by P. */
    private static String logPrefix;

    private b() {
    }

    /** A copy of the list holding a new PointF per element, so changes to the copy leave the source points as they were. */
    public static ArrayList<PointF> w(ArrayList<PointF> points) {
        ArrayList<PointF> result = new ArrayList<>();
        for (PointF point : points) {
            result.add(new PointF(point.x, point.y));
        }
        return result;
    }

    /** True when every coordinate of the polygon is 0, that is when nothing was detected. */
    public static boolean R(float[] points) {
        for (float value : points) {
            if (value != 0.0f) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps the rects (sensor coordinates) in place into the -1000..1000 space of the crop region
     * trimmed to the preview's ratio. Without mapping (mapping off or no crop region) the rects
     * are left as they are.
     */
    public static void M(Rect[] rects, Rect cropRegion, Rect activeArray, Rect previewRect, boolean mapping) {
        if (rects.length == 0 || !mapping || cropRegion == null) {
            return;
        }
        Matrix matrix = mappingMatrix(cropRegion, activeArray, previewRect);
        RectF rectF = new RectF();
        for (Rect rect : rects) {
            rectF.set(rect);
            matrix.mapRect(rectF);
            // roundOut grows the rect to whole units that fully cover the mapped float rect.
            rectF.roundOut(rect);
        }
    }

    /**
     * The mapping of app.camera2.CameraUtil.createFocusMatrix: the crop is trimmed about its centre
     * to the preview's ratio (long side over short side), scaled about its centre by the zoom
     * factor, moved to the origin, stretched to 2000 on both sides and shifted by -1000.
     */
    private static Matrix mappingMatrix(Rect cropRegion, Rect activeArray, Rect previewRect) {
        Matrix matrix = new Matrix();
        Rect crop = new Rect(cropRegion);
        float sourceRatio = (float) Math.max(crop.width(), crop.height()) / Math.min(crop.width(), crop.height());
        float targetRatio = (float) Math.max(previewRect.width(), previewRect.height())
                / Math.min(previewRect.width(), previewRect.height());
        int comparison = AspectRatio.compareRatio(sourceRatio, targetRatio);
        int insetX = 0;
        int insetY = 0;
        if (comparison < 0) {
            insetY = (int) ((crop.height() - crop.width() / targetRatio) / 2.0f);
        } else if (comparison > 0) {
            insetX = (int) ((crop.width() - crop.height() * targetRatio) / 2.0f);
        }
        crop.inset(insetX, insetY);
        float scale = Math.min((float) cropRegion.width() / activeArray.width(),
                (float) cropRegion.height() / activeArray.height());
        matrix.postTranslate(-crop.centerX(), -crop.centerY());
        matrix.postScale(scale, scale);
        matrix.postTranslate(crop.centerX(), crop.centerY());
        matrix.postTranslate(-crop.left, -crop.top);
        matrix.postScale(2000.0f / crop.width(), 2000.0f / crop.height());
        matrix.postTranslate(-1000.0f, -1000.0f);
        return matrix;
    }

    /**
     * Gives each current rect the id of the unmatched existing rect it overlaps most, or a new id
     * after the last one; ids left without a rect are removed.
     */
    public static SortedMap<Integer, Rect> C(SortedMap<Integer, Rect> existingMap, Rect[] currentRects) {
        // The input map is cleared and returned as the same instance.
        if (currentRects.length == 0) {
            existingMap.clear();
            return existingMap;
        }
        // A new map with ids 0..n-1 in array order; the input map is left untouched.
        if (existingMap.isEmpty()) {
            TreeMap<Integer, Rect> resultMap = new TreeMap<>();
            for (int i = 0; i < currentRects.length; i++) {
                resultMap.put(i, currentRects[i]);
            }
            return resultMap;
        }
        ArrayList<Rect> rectsToProcess = new ArrayList<>(Arrays.asList(currentRects));
        // Larger rects first: they claim their ids before the smaller ones.
        rectsToProcess.sort((left, right) -> right.height() * right.width() - left.height() * left.width());
        ArrayList<Integer> matchedIds = new ArrayList<>();
        for (Rect currentRect : rectsToProcess) {
            int bestMatchId = -1;
            // Only a positive overlap counts; a tie goes to the lower id.
            int bestOverlapArea = 0;
            for (java.util.Map.Entry<Integer, Rect> entry : existingMap.entrySet()) {
                int existingId = entry.getKey();
                if (matchedIds.contains(existingId)) {
                    continue;
                }
                Rect intersection = new Rect();
                int overlapArea = intersection.setIntersect(currentRect, new Rect(entry.getValue()))
                        ? intersection.height() * intersection.width() : 0;
                if (bestOverlapArea < overlapArea) {
                    bestOverlapArea = overlapArea;
                    bestMatchId = existingId;
                }
            }
            if (bestMatchId == -1) {
                int nextId = existingMap.lastKey() + 1;
                matchedIds.add(nextId);
                existingMap.put(nextId, currentRect);
            } else {
                matchedIds.add(bestMatchId);
                existingMap.replace(bestMatchId, currentRect);
            }
        }
        for (Integer existingId : new ArrayList<>(existingMap.keySet())) {
            if (!matchedIds.contains(existingId)) {
                existingMap.remove(existingId);
            }
        }
        return existingMap;
    }

    /** The video screen of the facing (0 rear, else front): attach, then quick take, then recording. */
    public static ScreenId K(int facing, boolean isAttach, boolean isRecording, boolean isQuickTakeRecording) {
        if (facing == 0) {
            if (isAttach) {
                return isRecording ? ScreenId.REAR_SHOOTINGMODE_ATTACH_VIDEO_RECORDING : ScreenId.REAR_SHOOTINGMODE_ATTACH_VIDEO;
            }
            if (isQuickTakeRecording) {
                return ScreenId.REAR_SHOOTINGMODE_QUICK_TAKE_RECORDING;
            }
            return isRecording ? ScreenId.REAR_SHOOTINGMODE_VIDEO_RECORDING : ScreenId.REAR_SHOOTINGMODE_VIDEO;
        }
        if (isAttach) {
            return isRecording ? ScreenId.FRONT_SHOOTINGMODE_ATTACH_VIDEO_RECORDING : ScreenId.FRONT_SHOOTINGMODE_ATTACH_VIDEO;
        }
        if (isQuickTakeRecording) {
            return ScreenId.FRONT_SHOOTINGMODE_QUICK_TAKE_RECORDING;
        }
        return isRecording ? ScreenId.FRONT_SHOOTINGMODE_VIDEO_RECORDING : ScreenId.FRONT_SHOOTINGMODE_VIDEO;
    }

    /** The screen of a shooting mode for the facing (0 rear, else front); null for modes without one. */
    public static ScreenId L(int shootingMode, int facing) {
        switch (shootingMode) {
            case 0:
                return facing == 0 ? ScreenId.REAR_SHOOTINGMODE_PHOTO : ScreenId.FRONT_SHOOTINGMODE_PHOTO;
            case 1:
                return facing == 0 ? ScreenId.REAR_SHOOTINGMODE_VIDEO : ScreenId.FRONT_SHOOTINGMODE_VIDEO;
            case 3:
                return facing == 0 ? ScreenId.REAR_SHOOTINGMODE_PRO : ScreenId.FRONT_SHOOTINGMODE_PRO;
            case 18:
                return facing == 0 ? ScreenId.REAR_SHOOTINGMODE_NIGHT : ScreenId.FRONT_SHOOTINGMODE_NIGHT;
            case 32:
                return facing == 0 ? ScreenId.REAR_SHOOTINGMODE_PORTRAIT_VIDEO : ScreenId.FRONT_SHOOTINGMODE_PORTRAIT_VIDEO;
            case 40:
                return ScreenId.QR_SCANNER;
            case 42:
            case 43:
            case 37:
                return facing == 0 ? ScreenId.REAR_SHOOTINGMODE_SINGLE_TAKE : ScreenId.FRONT_SHOOTINGMODE_SINGLE_TAKE;
            case 11:
                return facing == 0 ? ScreenId.REAR_SHOOTINGMODE_SLOW_MOTION : ScreenId.FRONT_SHOOTINGMODE_SLOW_MOTION;
            case 12:
                return facing == 0 ? ScreenId.REAR_SHOOTINGMODE_CALNELIA : ScreenId.FRONT_SHOOTINGMODE_CALNELIA;
            case 13:
                return ScreenId.REAR_SHOOTINGMODE_FOOD;
            // Here only 1 means front, so another facing value gives the rear screen.
            case 28:
                return facing == 1 ? ScreenId.FRONT_SHOOTINGMODE_PORTRAIT : ScreenId.REAR_SHOOTINGMODE_PORTRAIT;
            case 29:
                return ScreenId.REAR_SHOOTINGMODE_SUPER_SLOW_MOTION;
            case 30:
                return ScreenId.FRONT_SHOOTINGMODE_PORTRAIT;
            case 35:
                return ScreenId.REAR_SHOOTINGMODE_MORE;
            case 36:
                return facing == 0 ? ScreenId.REAR_SHOOTINGMODE_PRO_VIDEO : ScreenId.FRONT_SHOOTINGMODE_PRO_VIDEO;
            case 45:
                return ScreenId.SCAN_MULTI_PREVIEW;
            case 46:
                return ScreenId.MIRROR;
            case 47:
                return ScreenId.VISION_AI;
            // These modes have no screen id.
            case 5:
            case 33:
            case 39:
                return null;
            default:
                Log.e("SaLogScreenIdConverter", "No screen id is defined with this shooting mode, Failed! : " + shootingMode);
                return null;
        }
    }

    /** The multi recording screen while not recording: 1 split, 2 single, else picture in picture. */
    public static ScreenId H(int facing, int combinationType) {
        if (facing == 0) {
            switch (combinationType) {
                case 1:
                    return ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT;
                case 2:
                    return ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SINGLE;
                default:
                    return ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_PIP;
            }
        }
        switch (combinationType) {
            case 1:
                return ScreenId.FRONT_SHOOTINGMODE_MULTI_RECORDING_SPLIT;
            case 2:
                return ScreenId.FRONT_SHOOTINGMODE_MULTI_RECORDING_SINGLE;
            default:
                return ScreenId.FRONT_SHOOTINGMODE_MULTI_RECORDING_PIP;
        }
    }

    /** The multi recording screen while recording: 1 split, 2 single, else picture in picture. */
    public static ScreenId I(int facing, int combinationType) {
        if (facing == 0) {
            switch (combinationType) {
                case 1:
                    return ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT_RECORDING;
                case 2:
                    return ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SINGLE_RECORDING;
                default:
                    return ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_PIP_RECORDING;
            }
        }
        switch (combinationType) {
            case 1:
                return ScreenId.FRONT_SHOOTINGMODE_MULTI_RECORDING_SPLIT_RECORDING;
            case 2:
                return ScreenId.FRONT_SHOOTINGMODE_MULTI_RECORDING_SINGLE_RECORDING;
            default:
                return ScreenId.FRONT_SHOOTINGMODE_MULTI_RECORDING_PIP_RECORDING;
        }
    }

    /** The effects screen that an effects menu command opens; null for other commands. */
    public static ScreenId J(CameraCommand command) {
        switch (command) {
            case BACK_PHOTO_FILTERS_MENU:
            case BACK_PHOTO_BEAUTY_MENU:
            // White balance shares the back photo effects screen with filters and beauty.
            case BACK_PHOTO_WHITE_BALANCE_MENU:
                return ScreenId.BACK_PHOTO_EFFECTS;
            case FRONT_PHOTO_FILTERS_MENU:
            case FRONT_PHOTO_BEAUTY_MENU:
            case FRONT_PHOTO_COLOR_TONE_MENU:
                return ScreenId.FRONT_PHOTO_EFFECTS;
            case BACK_VIDEO_BEAUTY_MENU:
                return ScreenId.BACK_VIDEO_EFFECTS;
            case FRONT_VIDEO_BEAUTY_MENU:
                return ScreenId.FRONT_VIDEO_EFFECTS;
            case BACK_BOKEH_FILTERS_MENU:
                return ScreenId.BACK_PORTRAIT_EFFECTS;
            case SINGLE_BOKEH_FILTERS_MENU:
                return ScreenId.FRONT_PORTRAIT_EFFECTS;
            default:
                Log.e("SaLogScreenIdConverter", "No screen id is defined with this command id, Failed! : " + command);
                return null;
        }
    }

    /**
     * The spoken zoom text: below 1x one decimal (0.6), from 1x none (2.5 gives 3). Locale.UK keeps
     * '.' as the separator whatever the device locale is.
     */
    public static String N(float zoomValue, Context context) {
        String number = zoomValue < 1.0f
                ? String.format(Locale.UK, "%.1f", zoomValue)
                : String.format(Locale.UK, "%1.0f", zoomValue);
        return context.getString(R.string.zoom_tts) + " " + number;
    }

    /** Rethrows the errors that must not be swallowed; any other throwable returns normally. */
    public static void i0(Throwable throwable) {
        if (throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError) throwable;
        }
        if (throwable instanceof ThreadDeath) {
            throw (ThreadDeath) throwable;
        }
        if (throwable instanceof LinkageError) {
            throw (LinkageError) throwable;
        }
    }

    /** Keeps the SDK info as the log tag's suffix; only the first call that gives one sets it. */
    public static void P(Context context, String sdkInfo) {
        if (logPrefix == null && context != null && !TextUtils.isEmpty(sdkInfo)) {
            logPrefix = sdkInfo;
        }
    }

    private static String tag() {
        return logPrefix == null ? TAG : TAG + "[" + logPrefix + "]";
    }

    public static void v(String msg) {
        Log.i(tag(), msg);
    }

    public static void O(String msg) {
        Log.d(tag(), msg);
    }

    public static void q0(String msg) {
        Log.w(tag(), msg);
    }

    public static void x(String msg) {
        Log.e(tag(), msg);
    }
}
