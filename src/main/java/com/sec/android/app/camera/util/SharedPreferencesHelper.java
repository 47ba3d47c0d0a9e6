/*
 * Wraps Android SharedPreferences so that every value the savePreferences overloads write,
 * whatever its Java type, is stored as a String. Overloads taking a Context work on the default
 * preferences from androidx PreferenceManager, while those taking a SharedPreferences act on the
 * instance passed in. The typed loadPreferences overloads read a string and parse it, so they rely
 * on values written by the matching savePreferences. validatePreferences rewrites existing
 * non-string entries as strings so those string reads can succeed. Bitmaps are stored as Base64
 * JPEG text, and each write goes through an editor and apply().
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import androidx.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class SharedPreferencesHelper {
    private static final String TAG = "SharedPreferencesHelper";

    public static final String KEY_RECENT_STUB_CALL_TIME = "pref_key_recent_call_stub_time";
    public static final String KEY_RECENT_STUB_CHECK_TIME = "pref_key_recent_checking_stub_time";
    public static final String KEY_DOWNLOADABLE_PREFIX = "pref_key_downloadable_";

    private SharedPreferencesHelper() {}

    public static void clearDebugFeaturePreferences(Context context) {
        // This is a separate file from the default preferences.
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_debug_features", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    public static void clearPreferences(Context context) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.clear();
        editor.apply();
        // Both stores are cleared, the default file first and then the separate debug file, each
        // through its own editor.
        clearDebugFeaturePreferences(context);
    }

    /**
     * True for a key of any stored type, not only the strings this class writes.
     */
    public static boolean contains(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(key);
    }

    /**
     * Reads from the instance passed in, not the default file; a non-string value stored under key
     * makes getString throw ClassCastException.
     */
    public static String loadPreferences(SharedPreferences sharedPreferences, String key, String defaultValue) {
        String value = sharedPreferences.getString(key, defaultValue);
        return value;
    }

    public static void removePreferences(Context context, String key) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove(key);
        editor.apply();
    }

    public static void savePreferences(SharedPreferences sharedPreferences, String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void validatePreferences(Context context) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Every conversion is queued on one editor and written together by the single apply after
        // the loop.
        for (Map.Entry<String,?> entry : sharedPreferences.getAll().entrySet()) {
            // Each Integer, Boolean, Float or Long entry is rewritten under the same key in its
            // String.valueOf form, so Integer 5 becomes "5" and Boolean true becomes "true", which
            // the getString-based loaders below can then read. String and string-set entries match
            // no branch and are kept as they are.
            if (entry.getValue().getClass().equals(Integer.class)) {
                Log.d(TAG, "validatePreferences: Integer");
                int value = sharedPreferences.getInt(entry.getKey(), 0);
                editor.putString(entry.getKey(), String.valueOf(value));
            } else if (entry.getValue().getClass().equals(Boolean.class)) {
                Log.d(TAG, "validatePreferences: Boolean");
                boolean value = sharedPreferences.getBoolean(entry.getKey(), false);
                editor.putString(entry.getKey(), String.valueOf(value));
            } else if (entry.getValue().getClass().equals(Float.class)) {
                Log.d(TAG, "validatePreferences: Float");
                float value = sharedPreferences.getFloat(entry.getKey(), 0);
                editor.putString(entry.getKey(), String.valueOf(value));
            } else if (entry.getValue().getClass().equals(Long.class)) {
                Log.d(TAG, "validatePreferences: Long");
                long value = sharedPreferences.getLong(entry.getKey(), 0);
                editor.putString(entry.getKey(), String.valueOf(value));
            }
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // the converted values are visible to reads right after this call.
        editor.apply();
    }

    public static boolean loadPreferences(Context context, String key, boolean defaultValue) {
        String value =
                PreferenceManager.getDefaultSharedPreferences(context).getString(key, String.valueOf(defaultValue));
        // parseBoolean returns true only for "true", ignoring case; any other text, such as "1",
        // gives false instead of an error.
        return Boolean.parseBoolean(value);
    }

    public static float loadPreferences(Context context, String key, float defaultValue) {
        String value =
                PreferenceManager.getDefaultSharedPreferences(context).getString(key, String.valueOf(defaultValue));
        // A missing key parses the default's own text, so 0.5f becomes "0.5" and then 0.5; stored
        // text that isn't a number throws NumberFormatException.
        return Float.parseFloat(value);
    }

    public static void savePreferences(Context context, String key, Bitmap bitmap) {
        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(context);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG at quality 70 is lossy and has no alpha channel, so the bitmap loaded later won't
        // match the original pixel for pixel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
        SharedPreferences.Editor editor = pref.edit();
        // The Base64.DEFAULT flag here must match the one used to decode in the Bitmap
        // loadPreferences overload.
        editor.putString(key, Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        editor.apply();
    }

    public static void removePreferences(SharedPreferences sharedPreferences, String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public static Bitmap loadPreferences(Context context, String key) {
        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(context);
        String given_data = pref.getString(key, null);
        if (given_data == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(given_data, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, so null also covers
            // valid Base64 that holds no picture.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        } catch (Exception e) {
            // stored value is not valid Base64
            return null;
        }
    }

    // Values are stored as strings; "true" and "false" map to 1 and 0.
    public static int loadPreferences(Context context, String key, int defaultValue) {
        String value =
                PreferenceManager.getDefaultSharedPreferences(context).getString(key, String.valueOf(defaultValue));

        // For example, stored "true" gives 1 and "12" gives 12, and with no key and a default of 4
        // the string "4" parses back to 4. Any other text, such as "1.5", throws
        // NumberFormatException.
        switch(value) {
            case "false":
                return 0;
            case "true":
                return 1;
            default:
                return Integer.parseInt(value);
        }
    }

    public static void savePreferences(Context context, String key, boolean value) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Booleans are stored as "true" or "false", which the boolean loader reads back directly
        // and the int loader reads as 1 or 0.
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public static long loadPreferences(Context context, String key, long defaultValue) {
        String value =
                PreferenceManager.getDefaultSharedPreferences(context).getString(key, String.valueOf(defaultValue));
        // A missing key parses the default's text; non-numeric text, or a number outside the long
        // range, throws NumberFormatException.
        return Long.parseLong(value);
    }

    public static void savePreferences(Context context, String key, float value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public static String loadPreferences(Context context, String key, String defaultValue) {
        String value =
                PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
        return value;
    }

    public static void savePreferences(Context context, String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public static void savePreferences(Context context, String key, long value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public static void savePreferences(Context context, String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        // A null value is passed straight to putString, which SharedPreferences treats the same as
        // removing the key.
        editor.putString(key, value);
        editor.apply();
    }
}
