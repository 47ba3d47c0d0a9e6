/*
 * Sends two calls to a gallery content provider through ContentResolver.call: one asks whether an
 * image is in the trash, the other reports pppCompleted for an image along with a temp file path.
 * Both parse the image id string as a long and send it under the same bundle key, so a non-numeric
 * id throws NumberFormatException before any call is made.
 */
package com.samsung.android.camera.core2.processor;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;

public class GalleryProviderHelper {
    private static final String GALLERY_PROVIDER_URI_NAME = "content://com.sec.android.gallery3d.provider2";
    private static final String IS_IN_TRASH_METHOD_NAME = "isInTrash";
    private static final String PROVIDER_NOTIFY_METHOD_NAME = "pppCompleted";

    private static final String BUNDLE_ITEM_SEC_MP_ID = "secMpId";
    private static final String BUNDLE_ITEM_MP_ID = "mediaId";
    private static final String BUNDLE_ITEM_TEMP_FILE_PATH = "tempFilePath";
    private static final String BUNDLE_ITEM_RESULT = "result";

    /**
     * Sent under the mediaId key with every pppCompleted notification, so the provider always gets
     * 0 there and identifies the image by the secMpId value.
     */
    private static final int NO_MP_ID = 0;

    private static final CLog.Tag TAG = new CLog.Tag(GalleryProviderHelper.class.getSimpleName());

    private GalleryProviderHelper() {

    }

    public static boolean isInTrash(Context context, String imageId) {
        Bundle bundle = new Bundle();
        bundle.putLong(BUNDLE_ITEM_SEC_MP_ID, Long.parseLong(imageId));

        Bundle result;
        try {
            result = context.getContentResolver().call(Uri.parse(GALLERY_PROVIDER_URI_NAME), IS_IN_TRASH_METHOD_NAME, null, bundle);
        } catch (Exception e) {
            PLog.e(TAG, "isInTrash - contentResolver.call is failed :" + e);
            // An exception and a null result both return true, so callers treat an unreachable
            // provider as if the item were trashed.
            return true;
        }

        if (result == null) {
            PLog.e(TAG, "isInTrash - [isInTrash] call is failed, result is null");
            return true;
        }

        // Bundle.getBoolean yields false when the provider's bundle lacks the result key.
        return result.getBoolean(BUNDLE_ITEM_RESULT);
    }

    public static void notifyPppCompleted(Context context, String imageId, String filePath, String info) {

        ContentResolver contentResolver = context.getContentResolver();

        Bundle bundle = new Bundle();
        bundle.putLong(BUNDLE_ITEM_MP_ID, NO_MP_ID);
        bundle.putLong(BUNDLE_ITEM_SEC_MP_ID, Long.parseLong(imageId));
        bundle.putString(BUNDLE_ITEM_TEMP_FILE_PATH, filePath);

        try {
            // The info string travels as the call's arg parameter. Exceptions are only logged, so
            // this notification never reports failure to the caller.
            contentResolver.call(Uri.parse(GALLERY_PROVIDER_URI_NAME), PROVIDER_NOTIFY_METHOD_NAME, info, bundle);
        } catch (Exception e) {
            PLog.e(TAG, "notifyPppCompleted - contentResolver.call is failed (%s) ", e.toString());
        }
    }
}
