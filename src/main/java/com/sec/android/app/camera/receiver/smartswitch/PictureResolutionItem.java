/*
 * Backs up the back and front camera picture resolution preferences as JSON text inside XML
 * elements, one element per key. Restore does not reuse the saved id: it takes the saved aspect
 * ratio and pixel size and looks up a resolution this device supports. The constructor builds the
 * reverse map from preference key string to settings key. backup walks the static table directly,
 * while restore goes through that map and then getSuitablePictureResolution.
 */
package com.sec.android.app.camera.receiver.smartswitch;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlSerializer;

public class PictureResolutionItem implements SmartSwitchItem {
    private static final String TAG = "PictureResolutionItem";

    private Context mContext;
    private GsonBuilder mGsonBuilder;

    /**
     * Each setting to back up is paired with an enabled flag, and both flags are true here.
     * EnumMap iterates in the Key enum's declaration order, which fixes the order of the XML
     * elements.
     */
    private final static EnumMap<Key, Boolean> mBackupList = new EnumMap<Key, Boolean>(Key.class) {{
        put(Key.BACK_CAMERA_RESOLUTION, true);
        put(Key.FRONT_CAMERA_RESOLUTION, true);
    }};

    /**
     * Reverse lookup from preference key string to settings key, filled per instance from
     * mBackupList; restore matches the incoming name against these strings.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();

    public PictureResolutionItem(Context context, GsonBuilder builder) {
        mContext = context;
        for (CameraSettings.Key key : mBackupList.keySet()) {
            mSettingKeyMap.put(key.getPreferenceKey(), key);
        }
        mGsonBuilder = builder;
    }

    @Override
    public void backup(XmlSerializer serializer) {
        // The catch sits outside the loop, so an IOException from the serializer stops the
        // remaining keys from being written; elements already emitted stay in the output.
        try {
            CameraSettings.Key key;
            for (EnumMap.Entry<CameraSettings.Key, Boolean>  item : mBackupList.entrySet()) {
                key = item.getKey();
                // Keys never stored in preferences are skipped, so no element with a default value
                // is written for them.
                if (SharedPreferencesHelper.contains(mContext, key.getPreferenceKey())) {
                    if (item.getValue()) {
                        serializer.startTag(null, key.name().toLowerCase(Locale.US));

                        // The stored value is read as a string ("0" if absent) and parsed as an
                        // integer id to find the Resolution.
                        Resolution resolution = Resolution.getResolution(
                                Integer.valueOf(SharedPreferencesHelper.loadPreferences(mContext, key.getPreferenceKey(), "0")));
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty(ItemInfo.RESOLUTION_NAME.name(), resolution.toString());
                        jsonObject.addProperty(ItemInfo.RESOLUTION_ID.name(), resolution.getId());
                        jsonObject.addProperty(ItemInfo.RESOLUTION_RATIO.name(), resolution.getAspectRatio().toString());
                        jsonObject.addProperty(ItemInfo.RESOLUTION_MAX_FPS.name(), resolution.getMaxFps());
                        // The pixel size comes from CameraResolution for this key and id; restore
                        // reads back only this value and RESOLUTION_RATIO, while name, id and max
                        // fps are written but not used here.
                        jsonObject.addProperty(ItemInfo.RESOLUTION_PICTURE_SIZE.name(), CameraResolution.getPictureSize(key, resolution.getId()));

                        serializer.text(mGsonBuilder.create().toJson(jsonObject));
                        serializer.endTag(null, key.name().toLowerCase(Locale.US));
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "IOException");
        }
    }

    @Override
    public boolean restore(String name, String value) {
        CameraSettings.Key key;
        if ((key = mSettingKeyMap.get(name)) == null) {
            Log.d(TAG, "No matched tag = " + name);
            return false;
        }

        // The key is always in mBackupList because mSettingKeyMap was built from its keys, so the
        // unboxing has a value to read.
        if (!mBackupList.get(key)) {
            Log.d(TAG, "No feature = " + key);
            return false;
        }

        // The stored id will be whatever this device's lookup returns for the saved ratio and
        // size, which may differ from the RESOLUTION_ID in the backup.
        JsonObject obj = mGsonBuilder.create().fromJson(value, JsonObject.class);
        Resolution resolution = getSuitablePictureResolution(key,
                obj.getAsJsonPrimitive(ItemInfo.RESOLUTION_RATIO.name()).getAsString(),
                obj.getAsJsonPrimitive(ItemInfo.RESOLUTION_PICTURE_SIZE.name()).getAsInt());
        if (resolution == null) {
            Log.d(TAG, "No matched resolution = " + key);
            return false;
        }

        SharedPreferencesHelper.savePreferences(mContext, key.getPreferenceKey(), resolution.getId());
        return true;
    }

    /**
     * Two-step lookup: exact ratio and pixel size first, then the same ratio with size 0. If the
     * ratio string fails to parse, pictureRatio stays 0 and the retry uses 0 as the ratio. Because
     * the return sits in finally, any exception thrown in the try or catch blocks is discarded and
     * the current resolution is returned; null means neither lookup succeeded.
     */
    private Resolution getSuitablePictureResolution(CameraSettings.Key key, String ratio, int pictureSize) {
        Resolution resolution = null;
        int pictureRatio = 0;

        try {
            pictureRatio = CameraResolution.getPictureRatio(AspectRatio.getAspectRatio(ratio));
            resolution = Resolution.getResolution(CameraResolution.getPictureResolution(key, pictureSize, pictureRatio));
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "getSuitablePictureResolution no matched resolution = " + key);
        } finally {
            // Retry with picture size 0 when no resolution was found
            if (resolution == null) {
                try {
                    resolution = Resolution.getResolution(CameraResolution.getPictureResolution(key, 0, pictureRatio));
                } catch (IllegalArgumentException ex) {
                    Log.d(TAG, "getSuitablePictureResolution no matched ratio = " + key);
                }
            }
            return resolution;
        }
    }
}
