/*
 * Camera settings variant whose default front smart beauty and skin tone levels can come from an
 * external content provider instead of the base defaults. The constructor queries that provider
 * once. It maps the first column of each row, a preference key, to a CameraSettings.Key and keeps
 * the second column as the default text. getDefaultValue reads this map only for those two keys
 * and otherwise falls back to the base class. It also reports the mode as not resizable.
 */
package com.sec.android.app.camera.setting.repository;

import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

 class RetailCameraSettings extends AbstractCameraSettings {
    private static final String TAG = "RetailCameraSettings";
    /**
     * Filled only during construction and afterwards only read by getDefaultValue; holds raw
     * strings that are parsed on each lookup.
     */
    private final EnumMap<CameraSettings.Key, String> mRetailModeDefaultValueMap = new EnumMap(CameraSettings.Key.class);

    public RetailCameraSettings(CameraContext cameraContext, SettingValueObserver observer) {
        super(cameraContext, observer);
        Log.v(TAG, "RetailCameraSettings created");
        // Runs the provider query on the constructing thread, so construction waits for the query;
        // the start and end times are logged to show that cost.
        initializeRetailModeDefaultValueMap();
    }

    /**
     * Linear scan over all keys that returns the first key whose preference key equals the
     * argument. Keys without a preference key are skipped, and no match, including a null
     * argument, gives null.
     */
    private CameraSettings.Key getKeyByPreferenceKey(String preferenceKey) {
        for (CameraSettings.Key key : (CameraSettings.Key[]) CameraSettings.Key.values().clone()) {
            if (key.getPreferenceKey() != null ? key.getPreferenceKey().equals(preferenceKey) : false) {
                return key;
            }
        }
        return null;
    }

    private void initializeRetailModeDefaultValueMap() {
        long startTime = System.currentTimeMillis();
        Log.i(TAG, "initializeRetailModeDefaultValueMap : Start[" + startTime + "]");
        // Staging map: if several rows share the same first column, the last row read wins.
        HashMap<String, String> map = new HashMap();
        Uri data = Uri.parse("content://com.samsung.retailagent.global.SRMProvider/camera");
        try {
            Cursor cursor = mCameraContext.getApplicationContext().getContentResolver().query(data, null, null, null, null);
            if (cursor != null) {
                try {
                    // An empty or null cursor leaves the staging map empty, so getDefaultValue
                    // later falls back to the base defaults.
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            try {
                                Log.v(TAG, "SRMProvider result : " + cursor.getString(0) + ", " + cursor.getString(1));
                                map.put(cursor.getString(0), cursor.getString(1));
                            } catch (Exception e) {
                                Log.e(TAG, "SRMProvider query exception : " + e.toString());
                            }
                        }
                    }
                } catch (Throwable e2) {
                    Throwable th = e2;
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable e22) {
                            th.addSuppressed(e22);
                        }
                    }
                    throw e2;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (RuntimeException e3) {
            Log.e(TAG, "SRMProvider query exception : " + e3.toString());
        }
        // Rows whose key text matches no CameraSettings.Key are dropped here.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            CameraSettings.Key key = getKeyByPreferenceKey((String) entry.getKey());
            if (key != null) {
                mRetailModeDefaultValueMap.put(key, (String) entry.getValue());
            }
        }
        Log.i(TAG, "initializeRetailModeDefaultValueMap : End[" + System.currentTimeMillis() + "] [" + (System.currentTimeMillis() - startTime) + "]");
    }

    @Override
    public int getDefaultValue(CameraSettings.Key key) {
        // Only these two keys consult the retail values; every other key goes straight to the base
        // class.
        if (key != CameraSettings.Key.FRONT_SMART_BEAUTY_LEVEL && key != CameraSettings.Key.FRONT_SKIN_TONE_LEVEL) {
            return super.getDefaultValue(key);
        }
        if (mRetailModeDefaultValueMap.get(key) != null)
            return Integer.valueOf((String) mRetailModeDefaultValueMap.get(key));
        Log.w(TAG, "getDefaultValue : Can't find " + key.name());
        return super.getDefaultValue(key);
    }

    @Override
    public boolean isResizableMode() {
        return false;
    }
}
