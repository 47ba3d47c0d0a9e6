/*
 * Keeps every value in the app's default SharedPreferences as a string, whatever its Java type,
 * and parses it back on load. A key saved as one type can therefore be read as another, within the
 * parser's limits. Bitmaps are stored as Base64 text of a JPEG encoding. The loaders use
 * getString, which throws ClassCastException for entries stored with typed putters.
 * validatePreferences converts such int, boolean, float and long entries to strings and must run
 * before those keys are loaded.
 */
package com.sec.android.app.camera.cropper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class SharedPreferencesHelper {

    private static final String TAG = "SharedPreferencesHelper";

    private SharedPreferencesHelper() {
    }

    /* SET PREFERENCE */

    public static void savePreferences(final Context context, final String key, final int value) {
        // Each save opens its own editor and uses apply(), which updates memory at once and writes
        // to disk asynchronously.
        final SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(context).edit();
        // For example, 5 is stored as "5", which every numeric loader can parse back.
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public static void savePreferences(final Context context, final String key, final float value) {
        final SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(context).edit();
        // 1.5f is stored as "1.5". The int and long loaders throw NumberFormatException on it.
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public static void savePreferences(final Context context, final String key, final long value) {
        final SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public static void savePreferences(final Context context, final String key, final boolean value) {
        final SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Stored as "true" or "false", which the int loader also reads back as 1 or 0.
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public static void savePreferences(final Context context, final String key, final String value) {
        final SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(context).edit();
        // SharedPreferences treats a null value here the same as removing the key.
        editor.putString(key, value);
        editor.apply();
    }

    public static void savePreferences(final Context context, final String key, final Bitmap bitmap) {
        final SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        // Convert bitmap to byte array
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // JPEG at quality 70 is lossy and drops transparency, so the bitmap read back is not
        // pixel-identical.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);

        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Base64.DEFAULT inserts line breaks, and the loader decodes with the same flag.
        editor.putString(key, Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT));
        editor.apply();
    }

    /* GET PREFERENCE */

    public static int loadPreferences(final Context context, final String key, final int defValue) {
        final SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        // The default is turned into a string, so a missing key goes through the same parsing as a
        // stored value.
        final String value = preferences.getString(key, String.valueOf(defValue));
        // boolean strings map to 1 / 0
        switch (value) {
            case "true":
                return 1;

            case "false":
                return 0;

            default:
                return Integer.parseInt(value);
        }
    }

    public static float loadPreferences(final Context context, final String key, final float defValue) {
        final SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        final String value = preferences.getString(key, String.valueOf(defValue));
        // Integer strings also parse, so "5" gives 5.0f, while "true" throws
        // NumberFormatException.
        return Float.parseFloat(value);
    }

    public static long loadPreferences(final Context context, final String key, final long defValue) {
        final SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        final String value = preferences.getString(key, String.valueOf(defValue));
        // Only whole numbers parse. "1.5" or "true" throws NumberFormatException.
        return Long.parseLong(value);
    }

    public static boolean loadPreferences(final Context context, final String key, final boolean defValue) {
        final SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        final String value = preferences.getString(key, String.valueOf(defValue));
        // Only "true", in any letter case, gives true. Stored text such as "1" gives false.
        return Boolean.parseBoolean(value);
    }

    public static String loadPreferences(final Context context, final String key, final String defValue) {
        final SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, defValue);
    }

    public static Bitmap loadPreferences(final Context context, final String key) {
        final SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        // The null default lets an absent key return null without attempting a decode.
        final String value = preferences.getString(key, null);

        if (value == null) {
            return null;
        }

        // Malformed Base64 throws IllegalArgumentException, which is caught. Bytes that are not an
        // image make decodeByteArray return null.
        try {
            final byte[] data = Base64.decode(value, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    /* COMMON */

    public static boolean contains(final Context context, final String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(key);
    }

    public static void removePreferences(final Context context, final String key) {
        final SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove(key);
        editor.apply();
    }

    public static void clearPreferences(final Context context) {
        final SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Wipes every key in the default preferences, including keys this helper did not write.
        editor.clear();
        editor.apply();
    }

    public static void validatePreferences(final Context context) {
        final SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = pref.edit();

        // rewrite non-string stored preferences as strings.
        for (Map.Entry<String, ?> entry : pref.getAll().entrySet()) {
            if (entry.getValue().getClass().equals(Integer.class)) {
                Log.d(TAG, "validatePreferences: Integer");
                // Each branch reads the value back through the matching typed getter and stores
                // its String.valueOf form under the same key.
                final int value = pref.getInt(entry.getKey(), 0);
                editor.putString(entry.getKey(), String.valueOf(value));
                continue;
            }

            if (entry.getValue().getClass().equals(Boolean.class)) {
                Log.d(TAG, "validatePreferences: Boolean");
                final boolean value = pref.getBoolean(entry.getKey(), false);
                editor.putString(entry.getKey(), String.valueOf(value));
                continue;
            }

            if (entry.getValue().getClass().equals(Float.class)) {
                Log.d(TAG, "validatePreferences: Float");
                final float value = pref.getFloat(entry.getKey(), 0.0f);
                editor.putString(entry.getKey(), String.valueOf(value));
                continue;
            }

            // Entries that are already strings, and string sets, match none of the checks and are
            // left unchanged.
            if (entry.getValue().getClass().equals(Long.class)) {
                Log.d(TAG, "validatePreferences: Long");
                final long value = pref.getLong(entry.getKey(), 0);
                editor.putString(entry.getKey(), String.valueOf(value));
            }
        }

        editor.apply();
    }

}
