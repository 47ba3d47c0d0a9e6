/*
 * Packs camera events into key-value containers: photo captures and video recordings into a
 * Bundle, feature settings into ContentValues, under the key constants below. The builders
 * normalise inputs first, turning booleans into the integer codes declared here, rotation degrees
 * into a two-value orientation and the current instant into a UTC timestamp string. A null URI, a
 * zero burst count or a null single setting id is left out entirely, so readers must check for the
 * key rather than for a null value.
 */
package com.sec.android.app.camera.util;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.util.secutil.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ContextProviderUtils {
    public static final String TAG = "ContextProviderUtils";

    /**
     * Readers find each value only under these exact key strings.
     */
    public static final String APP_ID = "app_id";
    public static final String URI = "uri";
    public static final String FEATURE = "feature";
    public static final String SETTING_OPTION = "extra";
    public static final String ORIENTATION = "orientation";
    public static final String WIDTH = "pixel_width";
    public static final String HEIGHT = "pixel_height";
    public static final String EFFECT_NAME = "effect_name";
    public static final String CAMERA_ID = "camera_id";
    public static final String VOICE_CAPTURE = "voice_recognized";
    public static final String BEAUTY_LEVEL = "beauty_level";
    public static final String COVER_MODE = "cover_mode";
    public static final String SHOOTINGMODE_NAME = "shootingmode_name";
    public static final String TYPE = "type";
    public static final String BURST_MAXCOUNT = "burst_maxcount";
    public static final String PATH = "filepath";
    public static final String RECORD_STATE = "record_state";
    public static final String START_TIME = "start_time";
    public static final String STOP_TIME = "stop_time";
    public static final String DURATION = "duration";

    public static final int FRONT = 1;
    public static final int REAR = 0;

    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    /**
     * Only RECORD_START selects the start branch in getRecordVideoSet.
     */
    public static final int RECORD_START = 0;
    public static final int RECORD_STOP = 1;

    public static final int COVER_MODE_ON = 1;
    public static final int COVER_MODE_NONE = 0;

    /**
     * Strings such as effectName and shootingModeName are stored as given, null included; the
     * orientation argument is in degrees and is stored as 0 or 1, e.g. 90 becomes
     * ORIENTATION_VERTICAL and 180 becomes ORIENTATION_HORIZONTAL.
     */
    public static Bundle getTakePhotoSet(String appId, int orientation, int width, int height,
                                         Uri uri, String shootingModeName, int type, int maxcount, boolean isFront, String effectName,
                                         int beautyIntensity, boolean isCoverOpen, boolean isVoiceCaptured) {

        Bundle data = new Bundle();

        data.putString(APP_ID, appId);
        data.putInt(ORIENTATION, convertToOrientation(orientation));
        data.putInt(WIDTH, width);
        data.putInt(HEIGHT, height);
        data.putString(EFFECT_NAME, effectName);
        data.putBoolean(VOICE_CAPTURE, isVoiceCaptured);
        data.putInt(BEAUTY_LEVEL, beautyIntensity);
        if(isFront == true) {
            data.putInt(CAMERA_ID, FRONT);
        }else{
            data.putInt(CAMERA_ID, REAR);
        }
        if(isCoverOpen) {
            data.putInt(COVER_MODE, COVER_MODE_ON);
        }else{
            data.putInt(COVER_MODE, COVER_MODE_NONE);
        }
        if (uri != null) {
            data.putString(URI, uri.toString());
        }
        data.putString(SHOOTINGMODE_NAME, shootingModeName);
        data.putInt(TYPE, type);
        // A zero maxcount omits the key, so a reader cannot tell zero from unset.
        if(maxcount != 0) {
            data.putInt(BURST_MAXCOUNT, maxcount);
        }

        return data;
    }

    public static Bundle getRecordVideoSet(String appId, int width, int height, Uri uri, String path, int state, long duration, boolean isFront, boolean isCoverOpen, String modeName,boolean isVoiceCaptured) {
        Bundle data = new Bundle();

        data.putString(APP_ID, appId);
        data.putInt(WIDTH, width);
        data.putInt(HEIGHT, height);
        data.putBoolean(VOICE_CAPTURE, isVoiceCaptured);
        if (uri != null) {
            data.putString(URI, uri.toString());
        }
        if(isFront == true) {
            data.putInt(CAMERA_ID, FRONT);
        }else{
            data.putInt(CAMERA_ID, REAR);
        }
        data.putString(SHOOTINGMODE_NAME, modeName);
        if(isCoverOpen) {
            data.putInt(COVER_MODE, COVER_MODE_ON);
        }else{
            data.putInt(COVER_MODE, COVER_MODE_NONE);
        }
        data.putString(PATH, path);
        data.putInt(RECORD_STATE, state);
        // Any state other than RECORD_START takes the stop branch; a start record has no DURATION
        // and a stop record no START_TIME, and each timestamp is taken at the moment of this call.
        if(state == RECORD_START) {
            data.putString(START_TIME, getCurrentDateTime());
        }else{
            data.putString(STOP_TIME, getCurrentDateTime());
            data.putLong(DURATION, duration);
        }

        return data;
    }

    public static ContentValues getSettingsSet(String appId, String featureId, String settingsId) {
        ContentValues set = new ContentValues();
        set.put(APP_ID, appId);
        set.put(FEATURE, featureId);
        if (settingsId != null) {
            set.put(SETTING_OPTION, settingsId);
        }
        Log.secV(TAG, "Feature ID : "+featureId);
        Log.secV(TAG, "Setting ID : "+settingsId);
        return set;
    }

    /**
     * Pairs featureId[i] with settingsId[i]; settingsId must be at least as long as featureId or
     * the loop throws ArrayIndexOutOfBoundsException. An empty featureId gives an empty array, and
     * unlike getSettingsSet a null setting is stored as a null extra.
     */
    public static ContentValues[] getMultipleStatusSet(String appId, String[] featureId, String[] settingsId) {
        ContentValues[] set = new ContentValues[featureId.length];
        for(int loop = 0; loop < featureId.length; loop++) {
            set[loop] = new ContentValues();
            set[loop].put(APP_ID, appId);
            set[loop].put(FEATURE, featureId[loop]);
            set[loop].put(SETTING_OPTION, settingsId[loop]);
            Log.secV(TAG, "Status feature ID : "+featureId[loop]);
            Log.secV(TAG, "Status extra ID : "+settingsId[loop]);
        }
        return set;
    }

    /**
     * Only exact 90 and 270 give vertical; 0, 180 and anything else, such as -90 or 45, give
     * horizontal.
     */
    public static int convertToOrientation(int degree) {
        int orientation;

        switch (degree) {
            case 0:
            case 180:
                orientation = ORIENTATION_HORIZONTAL;
                break;
            case 90:
            case 270:
                orientation = ORIENTATION_VERTICAL;
                break;
            default:
                orientation = ORIENTATION_HORIZONTAL;
                break;
        }

        return orientation;
    }
    
    public static String getCurrentDateTime() {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads;
        // Locale.US keeps the output independent of the device locale, and the pattern yields a
        // four-digit year, month, day, 24-hour time and milliseconds.
        SimpleDateFormat mTimeFormatUtc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        Date currentTime = new Date();

        mTimeFormatUtc.setTimeZone(TimeZone.getTimeZone("UTC"));

        return mTimeFormatUtc.format(currentTime);
    }
}
