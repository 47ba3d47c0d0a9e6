/*
 * Reports whether a device policy blocks the camera, microphone, audio or video recording, or SD
 * card writes, by querying a policy content provider for one named flag. It also looks up the
 * matching system message string ids by resource name. Each is-method funnels into one query
 * helper that treats only an explicit "false" value as restricted.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class RestrictionPolicyUtil {
    private static final String TAG = "RestrictionPolicyUtil";

    private RestrictionPolicyUtil() {}

    /**
     * Resolves the id from the platform's own resources by name on each call; getIdentifier
     * returns 0 when the name does not exist on the device.
     */
    public static int getAudioRecordRestrictedStringId() {
        return Resources.getSystem().getIdentifier("restriction_audio_record", "string", "android");
    }

    public static int getCameraRestrictedStringId() {
        return Resources.getSystem().getIdentifier("camera_restrict", "string", "android");
    }

    public static int getMicrophoneRestrictedStringId() {
        return Resources.getSystem().getIdentifier("microphone_restrict", "string", "android");
    }

    public static int getSdCardWriteRestrictedStringId() {
        return Resources.getSystem().getIdentifier("restriction_SDCard_Move", "string", "android");
    }

    public static int getVideoRecordingRestrictedStringId() {
        return Resources.getSystem().getIdentifier("restriction_video_record", "string", "android");
    }

    public static boolean isAudioRecordRestricted(Context context) {
        return isRestrictedByPolicy(context,
                "content://com.sec.knox.provider/RestrictionPolicy1", "isAudioRecordAllowed");
    }

    public static boolean isCameraRestricted(Context context) {
        return isRestrictedByPolicy(context,
                "content://com.sec.knox.provider/RestrictionPolicy1", "isCameraEnabled");
    }

    public static boolean isMicroPhoneRestricted(Context context) {
        return isRestrictedByPolicy(context,
                "content://com.sec.knox.provider/RestrictionPolicy2", "isMicrophoneEnabled");
    }

    /**
     * Passes the policy key as the selection with "false" as its argument, then reads the first
     * row's column of the same name. Only the exact string "false" counts as restricted. A null
     * context, a null cursor, any other value, or a RuntimeException while querying or reading all
     * return false. Try-with-resources closes the cursor even on the early return.
     */
    private static boolean isRestrictedByPolicy(Context context, String contentUri,
                                                String policyKey) {
        Uri uri = Uri.parse(contentUri);
        if (context != null) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, policyKey,
                    new String[]{"false"}, null)) {
                if (cursor != null) {
                    boolean restricted = false;
                    cursor.moveToFirst();
                    if (cursor.getString(cursor.getColumnIndex(policyKey)).equals("false")) {
                        restricted = true;
                    }

                    if (restricted) {
                        return true;
                    }
                }
            } catch (RuntimeException re) {
                Log.e(TAG, "isRestrictedByPolicy cursor failed : " + re.toString());
            }
        }
        return false;
    }

    public static boolean isSdCardWriteRestricted(Context context) {
        return isRestrictedByPolicy(context,
                "content://com.sec.knox.provider/RestrictionPolicy4", "isSDCardWriteAllowed");
    }

    public static boolean isVideoRecordRestricted(Context context) {
        return isRestrictedByPolicy(context,
                "content://com.sec.knox.provider/RestrictionPolicy4", "isVideoRecordAllowed");
    }
}
