/*
 * Keeps a process-wide, lock-guarded SparseArray of plug-in camera filters and answers lookups by
 * database id, library name or list position, with several lookups able to query the filter
 * content provider directly instead of the list. Callers fill the list through addPlugInFilters,
 * keyed by each filter's index, and updateFilterIndex later rebuilds it in a new order keyed by
 * position. The list and the new-filter upload flag are static, so every caller in the process
 * shares them. Most list lookups scan linearly and return -1 or null when nothing matches.
 */
package com.sec.android.app.camera.plugin;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.feature.SemFloatingFeature;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.ArrayList;

public class PlugInFilterStorage {
    private static final String TAG = "PlugInFilterStorage";
    /**
     * Rows come back in provider column order because queries pass a null projection, so the
     * INDEX_ constants below are fixed column positions in those rows.
     */
    private static final String AUTHORITY = "com.samsung.android.provider.filterprovider/filters";
    private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
    private static final String FILTER_ORDER = "filter_order";
    private static final int INDEX_ID = 0;
    private static final int INDEX_NAME = 1;
    private static final int INDEX_FILENAME = 2;
    /**
     * Column 10 holds the owning package name; columns 3 to 9 are not read here.
     */
    private static final int INDEX_PACKAGE_NAME = 10;
    private static final int PROVIDER_VERSION_SUPPORT_RECT = 2;

    /**
     * Keys are the filter index given by addPlugInFilters, or list positions 0..n-1 after
     * updateFilterIndex; this reference is replaced by updateFilterIndex, so it is read only under
     * mLock.
     */
    private static SparseArray<PlugInFilter> mFilterList = new SparseArray<>();
    /**
     * Read and written without mLock.
     */
    private static boolean mIsNewFilterUploadedInServer = false;

    private static final Object mLock = new Object();

    /**
     * Immutable record of one provider row; mDBId is the provider's row id and mFilterIndex the
     * position the filter was added with.
     */
    public static class PlugInFilter {
        private final int mDBId;
        private final CommandId mCommandId;
        private final int mFilterIndex;
        private final String mVendorName;
        private final String mFilterName;
        private final String mLibName;
        private final int mVersion;
        private final String mTitle;
        private final String mPackageName;
        public PlugInFilter(int dbId, CommandId commandId, int filterIndex, String vendorName,
                            String filterName, String libName, int version,
                            String title, String packageName) {
            this.mDBId = dbId;
            this.mCommandId = commandId;
            this.mFilterIndex = filterIndex;
            this.mVendorName = vendorName;
            this.mFilterName = filterName;
            this.mLibName = libName;
            this.mVersion = version;
            this.mTitle = title;
            this.mPackageName = packageName;
        }

        public CommandId getCommandId() {
            return mCommandId;
        }

        public int getDBId() { return mDBId; }

        public int getFilterIndex() {
            return mFilterIndex;
        }

        public String getFilterName() { return mFilterName; }

        public String getLibName() {
            return mLibName;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public String getTitle() { return mTitle; }

        public String getVendorName() {
            return mVendorName;
        }

        public int getVersion() {
            return mVersion;
        }
    }

    /**
     * A filter with an index already present replaces the earlier entry instead of adding a second
     * one.
     */
    public static void addPlugInFilters(PlugInFilter filter) {
        synchronized (mLock) {
            mFilterList.put(filter.getFilterIndex(), filter);
        }
    }

    public static void clear() {
        Log.d(TAG, "clear PlugInFilterLoader");
        synchronized (mLock) {
            mFilterList.clear();
        }
    }

    public static int getFilterCount() {
        synchronized (mLock) {
            if (mFilterList != null) {
                return mFilterList.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns the database id of the first filter whose stored index matches, or -1 when none
     * matches; the stored field is compared, not the array key.
     */
    public static int getFilterDBIdByIndex(int filterIndex) {
        int index = -1;
        PlugInFilter filter = null;

        synchronized (mLock) {
            try {
                for (int i = 0; i < mFilterList.size(); i++) {
                    int key = mFilterList.keyAt(i);
                    filter = mFilterList.get(key);

                    if (filter != null && (filterIndex == filter.getFilterIndex())) {
                        index = filter.getDBId();
                        break;
                    }
                }
            } catch (Exception e) {
                return -1;
            }
            return index;
        }
    }

    /**
     * A null name throws inside the loop and is turned into -1 by the catch.
     */
    public static int getFilterDBIdByLibName(String name) {
        int index = -1;
        PlugInFilter filter = null;

        synchronized (mLock) {
            try {
                for (int i = 0; i < mFilterList.size(); i++) {
                    int key = mFilterList.keyAt(i);
                    filter = mFilterList.get(key);

                    if (filter != null && name.equals(filter.getLibName())) {
                        index = filter.getDBId();
                        break;
                    }
                }
            } catch (Exception e) {
                return -1;
            }
            return index;
        }
    }

    /**
     * Builds "package,file" for the filter with this database id, from the in-memory list when
     * needFilter is true or else from a fresh provider query. Example: package "a.b" and file
     * "a.b.libx.so" give "a.b,libx.so". Returns null when the id is not found or either value is
     * missing.
     */
    public static String getFilterForSet(Context context, int filterId,
                                         boolean needFilter) {
        String filterPath = null;
        String packageName = null;

        if (needFilter) {
            PlugInFilter filter = getPlugInFilter(filterId);
            if (filter == null) {
                return null;
            }
            filterPath = filter.getLibName();
            packageName = filter.getPackageName();
        } else {
            // Rows are sorted by filter_order; the first row whose id matches wins.
            try (Cursor cursor = context.getContentResolver().query(BASE_URI, null, null, null,
                    FILTER_ORDER)) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        int tableID = cursor.getInt(INDEX_ID);
                        if (filterId == tableID) {
                            filterPath = cursor.getString(INDEX_FILENAME);
                            packageName = cursor.getString(INDEX_PACKAGE_NAME);
                            break;
                        }
                    } while (cursor.moveToNext());
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "getFilterForSet : Cursor failed.");
            }
        }

        if (filterPath == null || packageName == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(packageName);
        sb.append(',');
        // Drops the package name plus one separator character from the front of the file name,
        // which requires the file name to be longer than the package name.
        sb.append(filterPath.substring(packageName.length() + 1));
        Log.d(TAG, "getFilterForSet = filter file name : " + sb.toString());
        return sb.toString();
    }

    /**
     * Maps a database id back to the index stored in the filter, or -1 when the id is not in the
     * list.
     */
    public static int getFilterIndexByDBId(int tableId) {
        int index = -1;
        PlugInFilter filter = null;

        synchronized (mLock) {
            try {
                for (int i = 0; i < mFilterList.size(); i++) {
                    int key = mFilterList.keyAt(i);
                    filter = mFilterList.get(key);

                    if (filter != null && (tableId == filter.getDBId())) {
                        index = filter.getFilterIndex();
                        break;
                    }
                }
            } catch (Exception e) {
                return -1;
            }
            return index;
        }
    }

    /**
     * Unlike getFilterIndexByDBId this returns the SparseArray key, which is the list position
     * after updateFilterIndex and can differ from the filter's stored index.
     */
    public static int getFilterIndexByLibName(String name) {
        int index = -1;
        PlugInFilter filter = null;

        synchronized (mLock) {
            try {
                for (int i = 0; i < mFilterList.size(); i++) {
                    int key = mFilterList.keyAt(i);
                    filter = mFilterList.get(key);

                    if (filter != null && name.equals(filter.getLibName())) {
                        index = key;
                        break;
                    }
                }
            } catch (Exception e) {
                return -1;
            }
            return index;
        }
    }

    public static String getFilterLibNameByFilterId(int filterId) {
        PlugInFilter filter = getPlugInFilter(filterId);
        if (filter == null) {
            return null;
        }

        return filter.getLibName();
    }

    /**
     * With needFilter false the name is read from the provider, otherwise from the list; in both
     * paths the loop does not stop early, so the last matching row or entry wins.
     */
    public static String getFilterNameByFilterId(Context context, int filterId,
                                                 boolean needFilter) {
        String filterName = null;

        if (!needFilter) {
            try (Cursor cursor = context.getContentResolver().query(BASE_URI, null, null,
                    null, FILTER_ORDER)) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        int id = cursor.getInt(INDEX_ID);
                        if (filterId == id) {
                            filterName = cursor.getString(INDEX_NAME);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "getFilterNameByFilterId : Cursor failed.");
                return null;
            }
            return filterName;
        }

        synchronized (mLock) {
            try {
                for (int i = 0; i < mFilterList.size(); i++) {
                    int key = mFilterList.keyAt(i);
                    PlugInFilter filter = mFilterList.get(key);

                    if (filter != null && (filterId == filter.getDBId())) {
                        filterName = filter.getFilterName();
                    }
                }
            } catch (Exception e) {
                return null;
            }
            return filterName;
        }
    }

    /**
     * useList picks the in-memory list (last match wins) or a provider query (first match wins,
     * failures logged and null returned).
     */
    public static String getFilterPackageNameByFilterId(Context context, int tableId,
                                                        boolean useList) {
        String packageName = null;

        if (useList) {
            synchronized (mLock) {
                try {
                    for (int i = 0; i < mFilterList.size(); i++) {
                        int key = mFilterList.keyAt(i);
                        PlugInFilter filter = mFilterList.get(key);

                        if (filter != null && (tableId == filter.getDBId())) {
                            packageName = filter.getPackageName();
                        }
                    }
                } catch (Exception e) {
                    return null;
                }
                return packageName;
            }
        } else {
            try (Cursor cursor = context.getContentResolver().query(BASE_URI, null, null,
                    null, FILTER_ORDER)) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        int id = cursor.getInt(INDEX_ID);
                        if (tableId == id) {
                            packageName = cursor.getString(INDEX_PACKAGE_NAME);
                            break;
                        }
                    } while (cursor.moveToNext());
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "getFilterPackageNameByFilterId : Cursor failed.");
            }
            return packageName;
        }
    }

    /**
     * Returns 0 as soon as any filter reports version 2, and returns 2 when none does or the list
     * is empty.
     */
    public static int getFilterThumbnailEdgeType() {
        synchronized (mLock) {
            if (mFilterList != null) {
                for (int i = 0; i < mFilterList.size(); i++) {
                    int key = mFilterList.keyAt(i);
                    PlugInFilter filter = mFilterList.get(key);
                    if (filter != null && filter.getVersion() == PROVIDER_VERSION_SUPPORT_RECT) {
                        return 0;
                    }
                }
            }
            return PROVIDER_VERSION_SUPPORT_RECT;
        }
    }

    /**
     * Linear search by database id; returns null when absent. Called from updateFilterIndex while
     * mLock is already held, which works because Java monitors are reentrant.
     */
    public static PlugInFilter getPlugInFilter(int dbId) {
        synchronized (mLock) {
            if (mFilterList != null) {
                for (int i = 0; i < mFilterList.size(); i++) {
                    int key = mFilterList.keyAt(i);
                    PlugInFilter filter = mFilterList.get(key);
                    if (filter != null && filter.getDBId() == dbId) {
                        return filter;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Hands out the live array, not a copy, so a caller holding it sees later clears and may
     * iterate it outside mLock; after updateFilterIndex the caller keeps the old, emptied array.
     */
    public static SparseArray<PlugInFilter> getPlugInFilterList() {
        synchronized (mLock) {
            return mFilterList;
        }
    }

    /**
     * The floating-feature value must parse as an integer; a value above 1 enables categories, the
     * default "0" disables them, and a non-numeric value throws NumberFormatException to the
     * caller.
     */
    public static boolean isFilterCategorySupported() {
        return Integer.parseInt(SemFloatingFeature.getInstance().getString(
                "SEC_FLOATING_FEATURE_CAMERA_CONFIG_VERSION_FILTER_PROVIDER", "0")) > 1;
    }

    public static boolean isNewFilterUploaded() {
        Log.d(TAG, "isNewFilterUploaded : " + mIsNewFilterUploadedInServer);
        return mIsNewFilterUploadedInServer;
    }

    /**
     * True for any filter from the provider's own package, or for one of the fixed library names
     * listed here regardless of package.
     */
    public static boolean isPreloadFilter(String packageName, String libName) {
        return "com.samsung.android.provider.filterprovider".equals(packageName) ||
                "com.linecorp.aillis.filter.libdelicious.so".equals(libName) ||
                "com.linecorp.b612.filter.libriddle.so".equals(libName) ||
                "com.pinguo.camera360filter.libgold.so".equals(libName) ||
                "com.pinguo.camera360filter.libsweet.so".equals(libName) ||
                "com.thundersoft.ucamera.filter.libnostalgia.so".equals(libName) ||
                "com.thundersoft.ucamera.filter.librose.so".equals(libName) ||
                "com.candycamera.android.filter.libmonogram.so".equals(libName) ||
                "com.candycamera.android.filter.libeveryday.so".equals(libName) ||
                "com.linecorp.aillis.filter.libsunrise.so".equals(libName) ||
                "com.thundersoft.ucamera.filter.libmaple.so".equals(libName) ||
                "com.pinguo.camera360filter.libmemory.so".equals(libName) ||
                "com.candycamera.android.filter.libcookiencream.so".equals(libName);
    }

    /**
     * A database id counts as uninstalled whenever it is missing from the current list, including
     * when the list is empty.
     */
    public static boolean isUninstalledFilter(int dbId) {
        boolean isUninstalled = true;

        synchronized (mLock) {
            for (int i = 0; i < mFilterList.size(); i++) {
                int key = mFilterList.keyAt(i);
                if (mFilterList.get(key) != null && mFilterList.get(key).getDBId() == dbId) {
                    isUninstalled = false;
                    break;
                }
            }
        }
        return isUninstalled;
    }

    /**
     * True when both ids resolve and the first one's index is at least the second's; example:
     * indices 3 and 1 give true, 1 and 3 give false, and an unknown first id (-1) gives false.
     */
    public static boolean needToUpdateFilterIndex(int dbId1, int dbId2) {
        int filterId1 = getFilterIndexByDBId(dbId1);
        int filterId2 = getFilterIndexByDBId(dbId2);
        return (filterId1 >= filterId2) && (filterId1 >= 0);
    }

    public static void setNewFiltersUploadInfo(boolean isNewFilterUploaded) {
        Log.d(TAG, "setNewFiltersUploadInfo : " + isNewFilterUploaded);
        mIsNewFilterUploadedInServer = isNewFilterUploaded;
    }

    /**
     * Rebuilds the list so position i holds the filter with database id filterIds.get(i); ids not
     * in the list store null at their position. Filters keep their original stored index.
     */
    static void updateFilterIndex(ArrayList<Integer> filterIds) {
        synchronized (mLock) {
            SparseArray<PlugInFilter> newFilterList = new SparseArray<>();
            for (int i = 0; i < filterIds.size(); i++) {
                // Looks up each filter in the old list, so the new array must be built completely
                // before the old one is cleared below.
                newFilterList.put(i, PlugInFilterStorage.getPlugInFilter(filterIds.get(i)));
            }
            // Clearing the old array also empties any reference that getPlugInFilterList handed
            // out earlier.
            mFilterList.clear();
            mFilterList = newFilterList;
        }
    }

}
