/*
 * Builds the key/value payloads that describe camera events: photo captures, video recording start
 * and stop, feature use, setting changes and mode changes. Photo and video sets are Bundles, and
 * the other three are ContentValues. All of them use the string keys declared here and always
 * carry app_id. convertToOrientation and getCurrentDateFormat supply the derived orientation and
 * timestamp values.
 */
package com.sec.android.app.camera;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;

import com.sec.android.app.camera.command.CmdIdStringMapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ContextProviderUtils {

    public static final String TAG = "ContextProviderUtils";

    /**
     * Key names written into the payloads; receivers look values up by these exact strings.
     * Several differ from their constant names, e.g. SETTING_OPTION writes "extra" and CAMERA_MODE
     * writes "camera_id".
     */
    public static final String PATH = "filepath";
    public static final String URI = "uri";
    public static final String TYPE = "type";
    public static final String ORIENTATION = "orientation";
    public static final String APP_ID = "app_id";
    public static final String FEATURE = "feature";
    public static final String START_TIME = "start_time";
    public static final String STOP_TIME = "stop_time";
    public static final String DURATION = "duration";
    public static final String RECORD_STATE = "record_state";
    public static final String SETTING_OPTION = "extra";
    public static final String CAMERA_MODE = "camera_id";
    /**
     * Used by getFeatureSet as a value of the feature key, not as a key.
     */
    public static final String VOICE_CONTROL = "0013";
    public static final String WIDTH = "pixel_width";
    public static final String HEIGHT = "pixel_height";
    public static final String BURST_MAXCOUNT = "burst_maxcount";

    /**
     * Values for record_state; getRecordVideoSet compares only against RECORD_START and treats
     * every other value as a stop.
     */
    public static final int RECORD_START = 0;
    public static final int RECORD_STOP = 1;
    public static final int UNKNOWN_TYPE = 100;
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    /**
     * Optional entries are left out rather than stored empty: a null contentUri adds no uri key,
     * and a maxCount of 0 adds no burst_maxcount key. The raw orientation in degrees is reduced to
     * 0 or 1 by convertToOrientation, so 90 is stored as 1.
     */
    public static Bundle getTakePhotoSet(String appId, int orientation, int pixel_width,
            int pixel_height, Uri contentUri, int type,int cameraId, int maxCount) {

        Bundle takePhotoSet = new Bundle();

        takePhotoSet.putString(APP_ID, appId);
        takePhotoSet.putInt(ORIENTATION, convertToOrientation(orientation));
        takePhotoSet.putInt(WIDTH, pixel_width);
        takePhotoSet.putInt(HEIGHT, pixel_height);
        if(null != contentUri) {
            takePhotoSet.putString(URI, contentUri.toString());
        }
        takePhotoSet.putInt(TYPE, type);
        takePhotoSet.putInt(CAMERA_MODE, cameraId);
        if(maxCount != 0){
            takePhotoSet.putInt(BURST_MAXCOUNT, maxCount);
        }

        return takePhotoSet;
    }

    public static Bundle getRecordVideoSet(String appId, int pixel_width,int pixel_height,
            Uri contentUri, String filepath,int recordState,int cameraId,long duration) {

        Bundle recordVideoSet = new Bundle();

        recordVideoSet.putString(APP_ID, appId);
        recordVideoSet.putInt(WIDTH, pixel_width);
        recordVideoSet.putInt(HEIGHT, pixel_height);
        if(null != contentUri) {
            recordVideoSet.putString(URI, contentUri.toString());
        }
        recordVideoSet.putString(PATH, filepath);
        recordVideoSet.putInt(RECORD_STATE, recordState);
        recordVideoSet.putInt(CAMERA_MODE, cameraId);
        // A start event gets only start_time. Any other state, e.g. RECORD_STOP, gets stop_time
        // plus duration, so duration is ignored when recording starts.
        if(recordState == ContextProviderUtils.RECORD_START) {
            recordVideoSet.putString(START_TIME, ContextProviderUtils.getCurrentDateFormat());
        } else{
            recordVideoSet.putString(STOP_TIME, ContextProviderUtils.getCurrentDateFormat());
            recordVideoSet.putLong(DURATION, duration);
        }

        return recordVideoSet;
    }

    public static ContentValues getFeatureSet (String appId) {

        ContentValues featureSet = new ContentValues();

        featureSet.put(APP_ID, appId);
        featureSet.put(FEATURE, ContextProviderUtils.VOICE_CONTROL);

        return featureSet;
    }

    /**
     * An extra of -1 means no option: the extra key is omitted, and only app_id and the mapped
     * feature string are stored.
     */
    public static ContentValues getSettingsSet(String appId, int cmdId, int extra) {

        ContentValues settingSet = new ContentValues();

        settingSet.put(APP_ID, appId);
        settingSet.put(FEATURE, CmdIdStringMapper.getStringForSettingFeature(cmdId));
        if(extra != -1) {
            settingSet.put(SETTING_OPTION, CmdIdStringMapper.getString(extra));
        }
        return settingSet;
    }

    public static ContentValues getModeSet(String appId,int state) {
        ContentValues modesSet = new ContentValues();
        modesSet.put(APP_ID, appId);
          // Only the listed state values map to a feature code; any other state, e.g. 1, returns a
          // set holding app_id alone.
          switch(state) {
                case 0:
                    modesSet.put(FEATURE, "0001");
                    break;
                case 2:
                    modesSet.put(FEATURE, "0004");
                    break;
                case 17:
                    modesSet.put(FEATURE, "0005");
                    break;
                case 46:
                    modesSet.put(FEATURE, "0008");
                    break;
                case 7:
                    modesSet.put(FEATURE, "0006");
                    break;
                case 48:
                    modesSet.put(FEATURE, "0011");
                    break;
                case 47:
                    modesSet.put(FEATURE, "0012");
                    break;
                case 23:
                    modesSet.put(FEATURE, "0014");
                    break;
              }
        return modesSet;
    }

    /**
     * 0 and 180 degrees give ORIENTATION_HORIZONTAL, 90 and 270 give ORIENTATION_VERTICAL, and any
     * other value, such as 45 or -90, falls back to horizontal.
     */
    public static int convertToOrientation(int orientation) {
        switch(orientation) {
            case 0:
            case 180:
                return ORIENTATION_HORIZONTAL;
            case 90:
            case 270:
                return ORIENTATION_VERTICAL;
            default:
                return ORIENTATION_HORIZONTAL;
        }
    }

    public static String getCurrentDateFormat() {
        // A new formatter per call keeps the non-thread-safe SimpleDateFormat out of shared state.
        // Locale.US fixes ASCII digits, and UTC keeps start_time and stop_time comparable whatever
        // the device time zone.
        SimpleDateFormat mTimeFormatUtc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        Date currentTime = new Date();
        mTimeFormatUtc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new String(mTimeFormatUtc.format(currentTime));
    }
}
