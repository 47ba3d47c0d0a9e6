/*
 * Builds the list of image URIs shown in the filter picker by querying a media table newest first
 * and reducing each burst group to one entry. call runs getImageUri with the stored context, which
 * applies the filter and sort from getSqlQueryArgument and then makes a single pass over the
 * cursor. Rows whose media id is not synchronized are skipped, and each kept row becomes a
 * MediaStore external image URI built from its media id.
 */
package com.sec.android.app.camera.layer.menu.effects.picker;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.compose.foundation.text.a_2;

import com.sec.android.app.camera.util.ImageUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class FilterImagePickerTask implements Callable<ArrayList<Uri>> {
    private static final String TAG = "FilterImagePickerTask";

    /**
     * The media id forms the URI, while the burst group id and best-image flag drive the burst
     * reduction.
     */
    private static final String[] MEDIA_PROJECTION = {
            "media_id",
            "mime_type",
            "burst_group_id",
            "best_image",
    };

    private static final int BEST_IMAGE_IN_BURST_SHOT = 1;
    private static final int MEDIA_ID_NOT_SYNCHRONIZED = 0;
    private final Context mContext;

    public FilterImagePickerTask(Context context) {
        mContext = context;
    }

    @Override
    public ArrayList<Uri> call() {
        return getImageUri(mContext);
    }

    private static ArrayList<Uri> getImageUri(Context context) {
        ArrayList<Uri> imageUriArray = new ArrayList<>();
        // Burst state carried between rows: the current group id (null outside a group), the
        // group's first URI held back until the group ends, and whether the group's best shot was
        // already added.
        String previousBurstGroupId = null;
        Uri prevUri = null;
        boolean prevIsBestShot = false;

        try (Cursor cursor = context.getContentResolver().query(ImageUtils.DB_SEC_MEDIA_URI,
                MEDIA_PROJECTION, getSqlQueryArgument(), null)) {
            if (cursor == null) {
                Log.e(TAG, "FilterImagePickerTask cursor is null.");
                return imageUriArray;
            }

            if (cursor.getCount() <= 0) {
                Log.e(TAG, "FilterImagePickerTask cursor size is 0.");
                return imageUriArray;
            }

            int mediaIdIndex = cursor.getColumnIndexOrThrow("media_id");
            cursor.moveToFirst();

            // Burst shots are reduced to one image per group: the best shot, or else the first one
            do {
                String burstGroupId;
                boolean isBestShot;

                int mediaId = cursor.getInt(mediaIdIndex);
                if (mediaId == MEDIA_ID_NOT_SYNCHRONIZED) {
                    // In a do-while loop, continue still runs cursor.moveToNext, so a skipped row
                    // leaves the burst state unchanged and the loop moves on.
                    continue;
                }

                burstGroupId = cursor.getString(cursor.getColumnIndexOrThrow("burst_group_id"));

                Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);

                isBestShot = cursor.getInt(cursor.getColumnIndexOrThrow("best_image")) == BEST_IMAGE_IN_BURST_SHOT;

                // Trace with rows A (no group), B and C in group g1 with C best, then D and E in
                // g2 with no best. A is added and B is held, then C is added and marks g1 done.
                // D's new group drops the held B and holds D, E is ignored, and the tail adds D,
                // giving A, C, D.
                if (previousBurstGroupId == null && burstGroupId == null) {
                    imageUriArray.add(imageUri);
                } else if (previousBurstGroupId == null || burstGroupId != null) {
                    // First row of a group: a best shot is added at once; otherwise the row is
                    // held as the group's fallback.
                    if (previousBurstGroupId == null && isBestShot) {
                        imageUriArray.add(imageUri);
                        prevIsBestShot = true;
                    } else if (previousBurstGroupId == null) {
                        prevUri = imageUri;
                        previousBurstGroupId = burstGroupId;
                        continue;
                    } else if (!previousBurstGroupId.equals(burstGroupId)) {
                        if (!prevIsBestShot) {
                            imageUriArray.add(prevUri);
                        }
                        if (isBestShot) {
                            imageUriArray.add(imageUri);
                            prevIsBestShot = true;
                            previousBurstGroupId = burstGroupId;
                            continue;
                        } else {
                            prevIsBestShot = false;
                            prevUri = imageUri;
                            previousBurstGroupId = burstGroupId;
                            continue;
                        }
                    } else {
                        // Within the same group only the first best shot is added, and later rows
                        // are dropped.
                        if (!prevIsBestShot && isBestShot) {
                            imageUriArray.add(imageUri);
                            prevIsBestShot = true;
                            previousBurstGroupId = burstGroupId;
                            continue;
                        }
                    }
                } else {
                    // Leaving a group for an ungrouped row flushes the held member if needed, adds
                    // this row and clears the best flag.
                    if (!prevIsBestShot) {
                        imageUriArray.add(prevUri);
                    }
                    imageUriArray.add(imageUri);
                    prevIsBestShot = false;
                }

                previousBurstGroupId = burstGroupId;
            } while (cursor.moveToNext());

            // A group that ends the cursor still contributes its held first member.
            if (previousBurstGroupId != null && !prevIsBestShot) {
                imageUriArray.add(prevUri);
            }
        } catch (RuntimeException ex) {
            // A runtime error from the query or a column lookup ends the pass, and the URIs
            // collected so far are returned.
            Log.e(TAG, "FilterImagePickerTask get uri failed.");
        }

        return imageUriArray;
    }

    private static Bundle getSqlQueryArgument() {
        long currentTimeMillis = System.currentTimeMillis();

        Bundle queryArgs = new Bundle();
        // The selection keeps rows with datetime no later than the current time, not flagged
        // hidden and with media_type 1; rows sort newest first, with _id breaking ties.
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION,
                a_2.concatTwo("(datetime <= " + currentTimeMillis + ")", " AND (is_hide != 1 OR is_hide is NULL)")
                        + " AND media_type IN (1)");
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, "datetime DESC, _id DESC");
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_LIMIT, "");

        Log.v(TAG, "getSqlQueryArgument : datetime " + currentTimeMillis);

        return queryArgs;
    }
}
