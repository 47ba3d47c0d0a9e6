/*
 * Builds an in-memory list of camera media from the MediaStore and answers lookups by position.
 * initialize runs two content-resolver queries, videos first and then images. Each query is
 * limited by a path pattern on the data column, either a ShareShot folder or DCIM/Camera on
 * internal storage plus the SD card when it is mounted, and by MIME type. Each cursor row becomes
 * a MediaItem, and the combined list is sorted newest first. The per-position getters read that
 * list and return null or -1 once it is empty or cleared, while the static helpers pull one video
 * frame through MediaMetadataRetriever.
 */
package com.sec.android.app.camera.imageviewer;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Video.Media;
import android.util.Log;

import com.sec.android.app.camera.CheckMemory;
import com.sec.android.app.camera.Util;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MediaList {
    /**
     * Type codes returned by getType; golf is told apart from other images only by its MIME type
     * starting with "image/golf".
     */
    public static final int MEDIA_TYPE_IMAGE = 0;
    public static final int MEDIA_TYPE_GOLF = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    private static final String TAG = "MediaList";
    private ContentResolver mContentResolver = null;
    private ArrayList<MediaItem> mList = new ArrayList<>();
    /**
     * Newest date taken first, with ties broken by the higher _id; both queries use it, but
     * initialize re-sorts the merged list afterwards.
     */
    public static final String DEFAULT_SORT_ORDER = "datetaken DESC, _id DESC";
    /**
     * Column order must match the index constants below; orientation at index 5 exists only in
     * this image projection.
     */
    private static final String[] PROJECTION_IMAGES = new String[] {
            Media._ID,
            Media.DATA,
            Media.TITLE,
            Media.MIME_TYPE,
            Media.DATE_TAKEN,
            ImageColumns.ORIENTATION
    };
    /**
     * Has no orientation column, so MediaItem reads index 5 only for rows whose MIME type is an
     * image type.
     */
    private static final String[] PROJECTION_VIDEOS = new String[] {
            Media._ID,
            Media.DATA,
            Media.TITLE,
            Media.MIME_TYPE,
            Media.DATE_TAKEN
    };
    private static final int MEDIA_ID_INDEX = 0;
    private static final int MEDIA_PATH_INDEX = 1;
    private static final int MEDIA_TITLE_INDEX = 2;
    private static final int MEDIA_MIME_TYPE_INDEX = 3;
    private static final int MEDIA_DATA_TAKEN = 4;
    private static final int IMAGE_ORIENTATION = 5;

    public MediaList(ContentResolver cr) {
        mContentResolver = cr;
    }

    /**
     * sns selects ShareShot folders instead of DCIM/Camera. Items are appended to mList, and
     * nothing here empties it first.
     */
    public void initialize(boolean sns) {
        String whereClause = null;
        Cursor c = null;

        // First pass collects videos, second pass collects images.
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                if (sns) {
                    try {
                        // A NullPointerException from the storage lookups is swallowed, which
                        // leaves whereClause at the value it had before this block.
                        whereClause = Media.DATA + " LIKE '" + CheckMemory.getExternalStoragePath()
                                + "/%ShareShot/%'";
                        // The SD-card pattern is OR-ed in only when storage is mounted, giving
                        // e.g. "_data LIKE '<internal>/%DCIM/Camera/%' OR _data LIKE
                        // '<sd>/%DCIM/Camera/%'".
                        if (CheckMemory.isStorageMounted()) {
                            whereClause += " OR " + Media.DATA
                                    + " LIKE '" + CheckMemory.getExternalSDStoragePath() + "/%ShareShot/%'";
                        }
                    } catch (NullPointerException ex) {}
                } else {
                    try {
                        whereClause = Media.DATA + " LIKE '" + CheckMemory.getExternalStoragePath()
                                + "/%DCIM/Camera/%'";
                        if (CheckMemory.isStorageMounted()) {
                            whereClause += " OR " + Media.DATA
                                    + " LIKE '" + CheckMemory.getExternalSDStoragePath() + "/%DCIM/Camera/%'";
                        }
                    } catch (NullPointerException ex) {}
                }

                // The parentheses keep the MIME filter applied to both path patterns; without them
                // AND would bind only to the last LIKE.
                whereClause = "(" + whereClause + ") AND ("
                        +  Media.MIME_TYPE + " in (?, ?)"
                        + ")";
                // Bound in order to the two "?" placeholders of the IN list.
                String[] selectionArgs = {"video/mp4", "video/3gpp"};
                c = mContentResolver.query(Media.EXTERNAL_CONTENT_URI,
                        PROJECTION_VIDEOS,
                        whereClause,
                        selectionArgs,
                        DEFAULT_SORT_ORDER);
            } else if (i == 1) {
                if (sns) {
                    try {
                        whereClause = Media.DATA + " LIKE '" + CheckMemory.getExternalStoragePath()
                                + "/%ShareShot/%'";
                        if (CheckMemory.isStorageMounted()) {
                            whereClause += " OR " + Media.DATA
                                    + " LIKE '" + CheckMemory.getExternalSDStoragePath() + "/%ShareShot/%'";
                        }
                    } catch (NullPointerException ex) {}
                } else {
                    try {
                        whereClause = Media.DATA + " LIKE '" + CheckMemory.getExternalStoragePath()
                                + "/%DCIM/Camera/%'";
                        if (CheckMemory.isStorageMounted()) {
                            whereClause += " OR " + Media.DATA
                                    + " LIKE '" + CheckMemory.getExternalSDStoragePath() + "/%DCIM/Camera/%'";
                        }
                    } catch (NullPointerException ex) {}
                }
                // The four image MIME types are written inline as literals, so this query passes
                // no selection arguments.
                whereClause = "(" + whereClause + ") AND ("
                        +  Media.MIME_TYPE + "=" +  "'image/jpeg'"
                        + " OR " + Media.MIME_TYPE + "=" +  "'image/jpg'"
                        + " OR " + Media.MIME_TYPE + "=" +  "'image/golf'"
                        + " OR " + Media.MIME_TYPE + "=" +  "'image/gif'"
                        + ")";
                c = mContentResolver.query(Images.Media.EXTERNAL_CONTENT_URI,
                        PROJECTION_IMAGES,
                        whereClause,
                        null,
                        DEFAULT_SORT_ORDER);
            }

            // A null cursor skips this pass, and an empty cursor is closed without reading.
            if (c != null) {
                if (c.getCount() == 0) {
                    c.close();
                } else {
                    c.move(-1);
                    // Each row becomes one MediaItem. Rows whose constructor throws are dropped,
                    // so the list can end up shorter than the cursor count.
                    while (c.moveToNext()) {
                        try {
                            MediaItem item = new MediaItem(c);
                            mList.add(item);
                        } catch (RuntimeException ex) {
                            // ignore it.
                        }
                    }
                    c.close();
                }
            }
        }
        // Sorting after both passes interleaves videos and images into one ordering.
        if (mList.isEmpty() == true) {
            Log.secV(TAG, "mList is Empty");
        } else {
            if (sns) {
                // ShareShot mode orders by _id descending, e.g. id 12 before id 7. Ids from the
                // video and image queries are compared directly.
                Collections.sort(mList, new Comparator<MediaItem>() {
                    @Override
                    public int compare(final MediaItem object1, final MediaItem object2) {
                        // Null items compare as equal; only constructed items are ever added, so
                        // the list holds no nulls.
                        if (object1 == null || object2 == null) {
                            return 0;
                        } else if (object1.id < object2.id) {
                            return 1;
                        } else if (object1.id > object2.id) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            } else {
                // Camera mode orders by date taken descending, so a larger DATE_TAKEN value comes
                // first.
                Collections.sort(mList, new Comparator<MediaItem>() {
                    @Override
                    public int compare(final MediaItem object1, final MediaItem object2) {
                        if (object1 == null || object2 == null) {
                            return 0;
                        } else if (object1.dataTaken < object2.dataTaken) {
                            return 1;
                        } else if (object1.dataTaken > object2.dataTaken) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
        }
    }

    /**
     * Drops the list reference; afterwards getCount returns 0 and every getter returns its null or
     * -1 default.
     */
    public void clear() {
        if (mList != null) {
            mList.clear();
            mList = null;
        }
    }

    public int getCount() {
        return (mList != null) ? mList.size() : 0;
    }

    public String getImagePath(int position) {
        Log.secV(TAG, "getImagePath");
        // The guard only checks for an empty list; position must still be in 0..size-1, or get
        // throws IndexOutOfBoundsException.
        return ((mList != null) && (mList.size() > 0)) ? mList.get(position).path : null;
    }

    public String getMimeType(int position) {
        Log.secV(TAG, "getMimeType");
        return ((mList != null) && (mList.size() > 0)) ? mList.get(position).mimeType : null;
    }

    public long getId(int position) {
        return ((mList != null) && (mList.size() > 0)) ? mList.get(position).id : -1;
    }

    /**
     * Maps the item's MIME type to a type code: "image/golf" gives 1, "image/jpeg" gives 0, and
     * anything not starting with "image/", such as "video/mp4", gives 2.
     */
    public int getType(int position) {
        return ((mList != null) && (mList.size() > 0)) ? (mList.get(position).mimeType
                .startsWith("image/") ? (mList.get(position).mimeType
                .startsWith("image/golf") ? MEDIA_TYPE_GOLF : MEDIA_TYPE_IMAGE)
                : MEDIA_TYPE_VIDEO) : -1;
    }

    public String getTitle(int position) {
        return ((mList != null) && (mList.size() > 0)) ? mList.get(position).title : null;
    }

    /**
     * The type decides the base table. A video with id 42 becomes the video content URI with "/42"
     * appended; any other type uses the images URI.
     */
    public Uri getUri(int position) {
        return ((mList != null) && (mList.size() > 0)) ? mList.get(position)
                .getUri(getType(position) == MEDIA_TYPE_VIDEO) : null;
    }

    /**
     * Videos carry -1 here because MediaItem reads orientation only for image rows.
     */
    public int getOrientation(int position) {
        return ((mList != null) && (mList.size() > 0)) ? mList.get(position).orientation : -1;
    }

    /**
     * Removes the entry from this list only, not from storage; later positions shift down by one.
     */
    public void deleteFile(int position) {
        if ((mList != null) && (mList.size() > 0)) {
            mList.remove(position);
        }
    }

    /**
     * Position 0 is the first entry after sorting, i.e. the newest item by the active ordering.
     */
    public Uri getLastContentUri() {
        return getUri(0);
    }

    /**
     * Passing -1 to getFrameAtTime asks for a representative frame rather than one at a chosen
     * time. The retriever is released in finally even if decoding fails, and the method returns
     * null on any failure.
     */
    public Bitmap getVideoThumbnail(int position, int width, int height) {
        String filePath = getImagePath(position);
        Bitmap b = null;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            retriever.setVideoSize(width, height,false,false);
            b = retriever.getFrameAtTime(-1);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
        return b;
    }

    /**
     * Same as the sized overload but keeps the retriever's own frame size.
     */
    public Bitmap getVideoThumbnail(int position) {
        String filePath = getImagePath(position);
        Bitmap b = null;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            b = retriever.getFrameAtTime(-1);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
        return b;
    }

    /**
     * filePath takes precedence; fd is used only when filePath is null.
     */
    public static Bitmap getVideoThumbnail(String filePath, FileDescriptor fd, int width, int height,
            boolean autoRotation) {
        Bitmap b = null;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (filePath != null) {
                retriever.setDataSource(filePath);
            } else {
                retriever.setDataSource(fd);
            }
            retriever.setVideoSize(width, height,false,false);
            b = retriever.getFrameAtTime(-1);
            int videoImageDegree = 0;
            if (!autoRotation && videoImageDegree != 0) {
                b = Util.rotate(b, 360);
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
        return b;
    }

    /**
     * Unsized variant of the previous method; the frame comes back at the retriever's own size.
     */
    public static Bitmap getVideoThumbnail(String filePath, FileDescriptor fd, boolean autoRotation) {
        Bitmap b = null;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (filePath != null) {
                retriever.setDataSource(filePath);
            } else {
                retriever.setDataSource(fd);
            }
            b = retriever.getFrameAtTime(-1);
            int videoImageDegree = 0;
            if (!autoRotation && videoImageDegree != 0) {
                b = Util.rotate(b, 360);
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
        return b;
    }

    /**
     * Delegates with a null descriptor, so the path is always the data source.
     */
    public static Bitmap getVideoThumbnail(String filePath, int width, int height,
            boolean autoRotation) {
        return getVideoThumbnail(filePath, null, width, height, autoRotation);
    }

    /**
     * Delegates with a null path, so the descriptor becomes the data source.
     */
    public static Bitmap getVideoThumbnail(FileDescriptor fd, int width, int height,
            boolean autoRotation) {
        return getVideoThumbnail(null, fd, width, height, autoRotation);
    }

    /**
     * Logs each position's title in list order, e.g. "dump 0 <title>".
     */
    public void dump() {
        if ((mList != null) && (mList.size() > 0)) {
            for (int i = 0; i < mList.size(); i++) {
                Log.secV(TAG, "dump " + i + " " + getTitle(i));
            }
        }
    }

    /**
     * One cursor row, copied out so the list outlives the closed cursor.
     */
    private class MediaItem {
        private long id;
        public String path;
        public String title;
        public String mimeType;
        public long dataTaken;
        public int orientation;

        public MediaItem(Cursor cursor) {
            id = cursor.getLong(MEDIA_ID_INDEX);
            path = cursor.getString(MEDIA_PATH_INDEX);
            title = cursor.getString(MEDIA_TITLE_INDEX);
            mimeType = cursor.getString(MEDIA_MIME_TYPE_INDEX);
            dataTaken = cursor.getLong(MEDIA_DATA_TAKEN);
            // Throwing here makes initialize skip rows that lack a path, title or MIME type.
            if (path == null || title == null || mimeType == null)
                throw new RuntimeException();
            // Only image rows read index 5, since the video projection has just five columns.
            if (mimeType != null && mimeType.startsWith("image/")) {
                orientation = cursor.getInt(IMAGE_ORIENTATION);
            } else {
                orientation = -1;
            }
        }

        /**
         * The caller supplies isVideo because the item stores only its id, not which table it came
         * from.
         */
        public Uri getUri(boolean isVideo) {
            return isVideo ? ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, id)
                    : ContentUris.withAppendedId(Images.Media.EXTERNAL_CONTENT_URI, id);
        }
    }
}
