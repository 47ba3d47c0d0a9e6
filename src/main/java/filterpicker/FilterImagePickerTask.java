/*
 * Queries the image media URI from ImageUtils2 for images dated no later than now that are not in
 * a hidden album, newest first, and turns each row into a MediaItem with a MediaStore image URI.
 * Burst shots collapse to one entry per group: the row flagged best_image if there is one,
 * otherwise the group's first row, which is held until the group ends. Runs as a Callable and
 * stops early when its thread is interrupted. A null or empty cursor, or a RuntimeException while
 * reading, returns the items collected so far, which may be none, instead of throwing.
 */
package filterpicker;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.camera2.DeviceUtils;
import app.camera2.ImageUtils2;

public final class FilterImagePickerTask implements Callable<ArrayList<MediaItem>> {
    private final Context context;
    private static final String LOG_TAG = "FilterImagePickerTask";
    /**
     * media_id and datetime are resolved to column indexes once, while burst_group_id and
     * best_image are looked up again on each row.
     */
    public static final String[] PROJECTION = {"media_id", "mime_type", "burst_group_id", "best_image", "datetime"};

    public FilterImagePickerTask(Context context) {
        this.context = context;
    }

    @Override // java.util.concurrent.Callable
    public ArrayList<MediaItem> call() {
        Context context = this.context;
        ArrayList<MediaItem> list = new ArrayList<>();
        try (Cursor cursor = DeviceUtils.query(context.getContentResolver(), ImageUtils2.secMediaUri, PROJECTION, buildQueryArgs())) {
            if (cursor == null) {
                Log.e(LOG_TAG, "FilterImagePickerTask cursor is null.");
                return list;
            }
            if (cursor.getCount() <= 0) {
                Log.e(LOG_TAG, "FilterImagePickerTask cursor size is 0.");
                return list;
            }
            int idColumn = cursor.getColumnIndexOrThrow("media_id");
            int dateColumn = cursor.getColumnIndexOrThrow("datetime");
            cursor.moveToFirst();
            // a burst group shows up once: as its best image if one is flagged, else as its first item
            String groupId = null;
            // pending holds a group's first row until it is known whether a best image follows.
            // bestAdded records that the current group has already contributed an item, and
            // groupId is the group of the last row that was processed.
            MediaItem pending = null;
            boolean bestAdded = false;
            do {
                // Checked on every row, so cancelling the future with interruption stops the scan
                // while keeping the rows already collected.
                if (Thread.currentThread().isInterrupted()) {
                    Log.i(LOG_TAG, "FilterImagePickerTask query processing is canceled.");
                    break;
                }
                // Rows with media_id 0 are skipped and do not affect the group tracking.
                if (cursor.getInt(idColumn) != 0) {
                    String burstGroupId = cursor.getString(cursor.getColumnIndexOrThrow("burst_group_id"));
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getInt(idColumn));
                    long dateTime = cursor.getLong(dateColumn);
                    MediaItem item = new MediaItem(uri, dateTime);
                    int bestImage = cursor.getInt(cursor.getColumnIndexOrThrow("best_image"));
                    // A plain image that neither follows a group nor starts one is added directly.
                    if (groupId == null && burstGroupId == null) {
                        list.add(item);
                    } else if (groupId == null || burstGroupId != null) {
                        if (groupId == null) {
                            if (bestImage == 1) {
                                list.add(item);
                                groupId = burstGroupId;
                                bestAdded = true;
                                continue;
                            }
                            groupId = burstGroupId;
                            pending = item;
                            continue;
                        }
                        // A new group begins, so the previous group's held first row is flushed if
                        // that group never found a best image.
                        if (!groupId.equals(burstGroupId)) {
                            if (!bestAdded && pending != null) {
                                list.add(pending);
                            }
                            if (bestImage == 1) {
                                list.add(item);
                                groupId = burstGroupId;
                                bestAdded = true;
                                continue;
                            }
                            bestAdded = false;
                            groupId = burstGroupId;
                            pending = item;
                            continue;
                        }
                        // Within the same group, a best image is added if the group has none yet,
                        // and the held first row is then never added. Other rows of the group are
                        // dropped. Example: A(g1), B(g1, best), C(plain) gives [B, C]. A(g1),
                        // B(g1), C(g2, best) gives [A, C].
                        if (!bestAdded && bestImage == 1) {
                            list.add(item);
                            groupId = burstGroupId;
                            bestAdded = true;
                            continue;
                        }
                    } else {
                        // Leaving a group for a plain image flushes the held first row if no best
                        // image was found, then adds the plain image.
                        if (!bestAdded && pending != null) {
                            list.add(pending);
                        }
                        list.add(item);
                        bestAdded = false;
                    }
                    groupId = burstGroupId;
                }
            } while (cursor.moveToNext());
            // A group that ends the cursor still contributes its held first item.
            if (groupId != null && !bestAdded && pending != null) {
                list.add(pending);
            }
        } catch (RuntimeException e) {
            Log.e(LOG_TAG, "FilterImagePickerTask get uri failed.");
        }
        return list;
    }

    /**
     * The selection bounds datetime by the current time in milliseconds, excludes rows that joined
     * a hidden album entry, and keeps media_type 1. Rows are sorted newest first, with _id
     * breaking ties. The join table and the empty limit string are passed to the query as they
     * are.
     */
    public static Bundle buildQueryArgs() {
        long currentTimeMillis = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        String selection = androidx.compose.animation.b.concatTwo(androidx.compose.remote.core.operations.a_2.concatLongBetween(currentTimeMillis,
                "(datetime <= ", ")"), " AND hide_album.is_hide IS NULL") + " AND media_type IN (1)";
        bundle.putString("android:query-arg-join-table", "hide_album");
        bundle.putString("android:query-arg-sql-selection", selection);
        bundle.putString("android:query-arg-sql-sort-order", "datetime DESC, _id DESC");
        bundle.putString("android:query-arg-sql-limit", "");
        Log.v(LOG_TAG, "getSqlQueryArgument : datetime " + currentTimeMillis);
        return bundle;
    }
}
