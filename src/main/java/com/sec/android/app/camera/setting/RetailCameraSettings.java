/*
 * Settings variant that, once at construction, loads default values from a content provider and
 * uses them for the front smart-beauty and front reshape level keys. Provider rows are read as
 * (preference key, value) string pairs, matched to Key constants by preference key, and kept only
 * when a match exists. Any other key, or a listed key with no loaded value, falls back to the
 * inherited default.
 */
package com.sec.android.app.camera.setting;

import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;

import java.util.HashMap;
import java.util.Map;

class RetailCameraSettings extends AbstractCameraSettings {
    private static final String TAG = "RetailCameraSettings";
    private final Map<CameraSettingsBase.Key, String> mRetailModeDefaultValueMap = new HashMap<>();

    RetailCameraSettings(CameraContext cameraContext, SettingValueObserver observer) {
        super(cameraContext, observer);
        Log.v(TAG, "RetailCameraSettings created");
        initializeRetailModeDefaultValueMap();
    }

    @Override
    public int getDefaultValue(CameraSettingsBase.Key key) {
        switch (key) {
            case FRONT_SMART_BEAUTY_LEVEL:
            case FRONT_RESHAPE_CHEEK_LEVEL:
            case FRONT_RESHAPE_CHIN_LEVEL:
            case FRONT_RESHAPE_EYES_LEVEL:
            case FRONT_RESHAPE_NOSE_LEVEL:
            case FRONT_RESHAPE_LIP_LEVEL:
                // Missing when the provider gave no row for this key, the query failed, or no row
                // name matched it.
                if (mRetailModeDefaultValueMap.get(key) == null) {
                    Log.w(TAG, ("getDefaultValue : Can't find " + key.name()));
                    return super.getDefaultValue(key);
                }
                return Integer.valueOf(mRetailModeDefaultValueMap.get(key));
        }
        return super.getDefaultValue(key);
    }

    /**
     * Linear scan over all Key constants; returns the first whose non-null preference key equals
     * prefKey, or null when none matches.
     */
    private CameraSettingsBase.Key getKeyByPreferenceKey(String prefKey) {
        for (CameraSettingsBase.Key key : CameraSettingsBase.Key.values()) {
            if (key.getPreferenceKey() != null && key.getPreferenceKey().equals(prefKey)) {
                return key;
            }
        }
        return null;
    }

    // Loads retail mode default values from the retail agent provider, keyed by preference key.
    private void initializeRetailModeDefaultValueMap() {
        long startTime = System.currentTimeMillis();
        Log.i(TAG, "initializeRetailModeDefaultValueMap : Start[" + startTime + "]");

        Map<String, String> valueMap = new HashMap<>();
        Uri uri = Uri.parse("content://com.samsung.retailagent.global.SRMProvider/camera");
        // try-with-resources closes the cursor; a RuntimeException from the query or row iteration
        // is logged and keeps whatever rows valueMap already holds.
        try (Cursor cursor = mCameraContext.getContext().getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
               while (cursor.moveToNext()) {
                        // Per-row catch lets one unreadable row be skipped while later rows are
                        // still read; a repeated column-0 name keeps the last value.
                        try {
                            Log.v(TAG, "SRMProvider result : " + cursor.getString(0) + ", " + cursor.getString(1));
                            valueMap.put(cursor.getString(0), cursor.getString(1));
                        } catch (Exception e) {
                            Log.e(TAG, "SRMProvider query exception : " + e.toString());
                        }
               }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "SRMProvider query exception : " + e.toString());
        }
        // Rows are resolved to keys after the cursor is closed; names with no matching Key are
        // dropped.
        for (Map.Entry<String, String> entry : valueMap.entrySet()) {
            CameraSettingsBase.Key key = getKeyByPreferenceKey(entry.getKey());
            if (key != null) {
                mRetailModeDefaultValueMap.put(key, entry.getValue());
            }
        }

       long endTime = System.currentTimeMillis();
       Log.i(TAG, "initializeRetailModeDefaultValueMap : End["+ endTime + "] ["+ (endTime - startTime ) + "]");
    }

    @Override
    boolean isResizableMode() {
        return false;
    }

    @Override
    boolean isSimpleMode() {
        return false;
    }
}
