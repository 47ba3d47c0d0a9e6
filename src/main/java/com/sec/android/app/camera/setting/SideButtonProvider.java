/*
 * Answers a single provider call, "sidebutton/getInfo", with a Bundle that describes one
 * side-button camera shortcut chosen by the "key" string in the call's extras. The reply holds a
 * localized title, an availability flag that is always true, the intent type, and an intent URI.
 * The URI targets the Camera activity and may carry extras that pick the shooting mode and the
 * lens facing. Every content operation is inert: delete and update return 0, and query, insert and
 * getType return null.
 */
package com.sec.android.app.camera.setting;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.compose.remote.core.operations.a_2;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public class SideButtonProvider extends ContentProvider {

    private static final String FUNCTION_GET_DESCRIPTION = "sidebutton/getInfo";
    private static final String KEY_KEY = "key";
    private static final String KEY_TITLE = "title";
    private static final String KEY_AVAILABLE = "isAvailable";
    private static final String KEY_INTENT_TYPE = "intentType";
    private static final String KEY_INTENT_URI = "intentUri";
    private static final String KEY_RECORD_VIDEO = "key_record_video";
    private static final String KEY_TAKE_SELFIE = "key_take_selfie";
    private static final String KEY_TAKE_PORTRAIT = "key_take_portrait";
    private static final String KEY_QUICK_LAUNCH = "key_quick_launch_camera";

    private static final String KEY_INTENT_ACTIVITY_NAME = "activity_name";
    private static final String ACTION_ACTIVITY_NAME_PHOTO = "com.sec.android.app.camera.shootingmode.photo";
    private static final String ACTION_ACTIVITY_NAME_VIDEO = "com.sec.android.app.camera.shootingmode.video";
    private static final String ACTION_ACTIVITY_NAME_LIVE_FOCUS = "com.sec.android.app.camera.shootingmode.livefocus";

    private static final String KEY_CAMERA_FACING = "camerafacing";
    private static final String CAMERA_FACING_BACK = "back";
    private static final String CAMERA_FACING_FRONT = "front";

    @Override
    public final Bundle call(String method, String key, Bundle args) {
        // Null extras are rejected before the method name is checked, so a wrong method with null
        // extras also reports "extras is null".
        if (args == null) {
            throw new IllegalArgumentException("call - extras is null");
        }

        if (!TextUtils.equals(FUNCTION_GET_DESCRIPTION, method)) {
            throw new IllegalArgumentException(a_2.concatTwo("call - unknown method : ", method));
        }

        Bundle bundleForReturn = new Bundle();

        // When the extras have no "key" entry, keyValue is null and the switch on it throws
        // NullPointerException.
        String keyValue = args.getString(KEY_KEY);
        Intent intent = new Intent();
        // The intent is filled inside the switch but gets its component only after it, so every
        // key, known or not, yields an intent aimed at Camera.
        switch (keyValue) {
            case KEY_RECORD_VIDEO:
                bundleForReturn.putString(KEY_TITLE, getContext().getResources().getString(R.string.record_video));
                intent.putExtra(KEY_INTENT_ACTIVITY_NAME, ACTION_ACTIVITY_NAME_VIDEO);
                intent.putExtra(KEY_CAMERA_FACING, CAMERA_FACING_BACK);
                break;

            case KEY_TAKE_SELFIE:
                bundleForReturn.putString(KEY_TITLE, getContext().getResources().getString(R.string.take_selfie));
                intent.putExtra(KEY_INTENT_ACTIVITY_NAME, ACTION_ACTIVITY_NAME_PHOTO);
                intent.putExtra(KEY_CAMERA_FACING, CAMERA_FACING_FRONT);
                break;

            case KEY_TAKE_PORTRAIT:
                bundleForReturn.putString(KEY_TITLE, getContext().getResources().getString(R.string.take_portrait));
                intent.putExtra(KEY_INTENT_ACTIVITY_NAME, ACTION_ACTIVITY_NAME_LIVE_FOCUS);
                intent.putExtra(KEY_CAMERA_FACING, CAMERA_FACING_BACK);
                break;

            // Quick launch adds no extras, so its URI only names the Camera component and the app
            // opens in its default state.
            case KEY_QUICK_LAUNCH:
                bundleForReturn.putString(KEY_TITLE, getContext().getResources().getString(R.string.open_camera));
                break;

            // An unknown key gets no title, yet the reply still reports the shortcut as available
            // and carries a bare Camera intent URI.
            default:
                break;
        }
        bundleForReturn.putBoolean(KEY_AVAILABLE, true);
        // The caller reads this type to know how to parse KEY_INTENT_URI back into an Intent; it
        // must match the flag passed to toUri below.
        bundleForReturn.putInt(KEY_INTENT_TYPE, Intent.URI_INTENT_SCHEME);
        intent.setComponent(new ComponentName(Camera.class.getPackageName(), Camera.class.getName()));
        // toUri with URI_INTENT_SCHEME serializes the component and the string extras into one
        // "intent:" string that Intent.parseUri can rebuild.
        bundleForReturn.putString(KEY_INTENT_URI, intent.toUri(Intent.URI_INTENT_SCHEME));
        return bundleForReturn;
    }
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final boolean onCreate() {
        return false;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
