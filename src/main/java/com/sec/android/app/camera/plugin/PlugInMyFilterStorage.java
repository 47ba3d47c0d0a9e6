/*
 * Holds the process-wide cache of loaded filters in a static SparseArray keyed by display
 * position. Each entry also carries its provider DB id, file name, thumbnail and title. Each
 * method here touches the array only while holding one static lock, and most lookups walk the
 * array linearly to match a DB id, file name or name. Two lookups can instead query the provider
 * directly when the camera has not launched. PlugInMyFilterLoader fills the cache, and
 * updateMyFilterIndex rekeys it after a reorder.
 */
package com.sec.android.app.camera.plugin;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.ArrayList;

public class PlugInMyFilterStorage {

    private static final int INDEX_ID = 0;
    private static final int INDEX_NAME = 1;
    private static final int INDEX_FILENAME = 2;

    private static final String FILTER_ORDER = "filter_order";
    private static final String AUTHORITY = "com.samsung.android.provider.filterprovider/myfilter";
    private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Keys are display positions, running 0..n-1 after a load with 0 as the original entry. Values
     * may be null after updateMyFilterIndex, which is why readers skip null entries. The field is
     * reassigned on reorder, so it cannot be final.
     */
    private static SparseArray<MyFilter> mMyFilterList = new SparseArray<>();

    /**
     * Guards mMyFilterList, including its reassignment; Java monitors are reentrant, so methods
     * already holding it may call getMyFilter.
     */
    private static final Object mLock = new Object();

    private static final String TAG = "PlugInMyFilterStorage";

    /**
     * Immutable record of one filter. mDBId is the provider row id (0 for the original entry), and
     * mMyFilterIndex is the key it was given at load time. After a reorder, the array key can
     * differ from this stored index.
     */
    public static class MyFilter {
        private final String mFilterName;
        private final String mFileName;
        private final byte[] mMyFilterThumbnail;
        private final String mMyFilterTitle;
        private final String mMyFilterPackageName;
        private final CommandId mCommandId;
        private final int mDBId;
        private final int mMyFilterIndex;

        public MyFilter(int id, CommandId commandId, int myFilterIndex, String filterName, String fileName,
                        byte[] thumbnail, String title, String packageName) {
            mDBId = id;
            mCommandId = commandId;
            mMyFilterIndex = myFilterIndex;
            mFilterName = filterName;
            mFileName = fileName;
            mMyFilterThumbnail = thumbnail;
            mMyFilterTitle = title;
            mMyFilterPackageName = packageName;
        }

        public CommandId getCommandId() {
            return mCommandId;
        }

        public int getDBId() {
            return mDBId;
        }

        public String getFileName() {
            return mFileName;
        }

        public int getMyFilterIndex() {
            return mMyFilterIndex;
        }

        public String getMyFilterName() {
            return mFilterName;
        }

        public String getMyFilterPackageName() {
            return mMyFilterPackageName;
        }

        public byte[] getMyFilterThumbnail() {
            return mMyFilterThumbnail;
        }

        public String getMyFilterTitle() {
            return mMyFilterTitle;
        }
    }

    /**
     * Stores the filter under its own load-time index, replacing any entry already at that key.
     */
    public static void addMyFilter(MyFilter myFilter) {
        synchronized (mLock) {
            mMyFilterList.put(myFilter.getMyFilterIndex(), myFilter);
        }
    }

    public static void clear() {
        Log.d(TAG, "clear PlugInMyFilterStorage");
        synchronized (mLock) {
            mMyFilterList.clear();
        }
    }

    /**
     * id is a DB id, not a key; returns null when no cached filter has it.
     */
    public static String getFilterFileNameByFilterId(int id) {
        MyFilter filter = getMyFilter(id);
        if (filter == null) {
            return null;
        }

        return filter.getFileName();
    }

    /**
     * Returns the key of the cached filter with this DB id, otherwise -1.
     */
    public static int getFilterIndexByDBId(int id) {
        synchronized (mLock) {
            try {
                for (int i = 0; i < mMyFilterList.size(); i++) {
                    int index = mMyFilterList.keyAt(i);
                    PlugInMyFilterStorage.MyFilter myFilter = mMyFilterList.get(index);

                    if (myFilter == null) {
                        continue;
                    }

                    if (id == myFilter.getDBId()) {
                        return index;
                    }
                }
            } catch (Exception e) {
                return -1;
            }
        }

        return -1;
    }

    /**
     * Matches on file name; a null fileName throws inside the loop and is reported as -1, the same
     * as a miss.
     */
    public static int getFilterIndexByFileName(String fileName) {
        synchronized (mLock) {
            try {
                for (int i = 0; i < mMyFilterList.size(); i++) {
                    int index = mMyFilterList.keyAt(i);
                    PlugInMyFilterStorage.MyFilter myFilter = mMyFilterList.get(index);

                    if (myFilter == null) {
                        continue;
                    }

                    if (fileName.equals(myFilter.getFileName())) {
                        return index;
                    }
                }
            } catch (Exception e) {
                return -1;
            }
        }

        return -1;
    }

    /**
     * With isCameraLaunched, the cache is searched by DB id and the last match wins, since the
     * loop does not stop. Otherwise the provider is queried in filter_order order and the first
     * row with that id supplies the name. Returns null on no match, on a failed cache walk, or
     * after logging a provider failure.
     */
    public static String getFilterNameByFilterId(Context context, int id, boolean isCameraLaunched) {
        String name = null;

        if (isCameraLaunched) {
            synchronized (mLock) {
                try {
                    for (int i = 0; i < mMyFilterList.size(); i++) {
                        int index = mMyFilterList.keyAt(i);
                        PlugInMyFilterStorage.MyFilter myFilter = mMyFilterList.get(index);

                        if (myFilter == null) {
                            continue;
                        }

                        if (id == myFilter.getDBId()) {
                            name = myFilter.getMyFilterName();
                        }
                    }
                } catch (Exception e) {
                    return null;
                }
            }
        } else {
            try (Cursor cursor = context.getContentResolver().query(BASE_URI, null, null, null, FILTER_ORDER)) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    do {
                        int filterId = cursor.getInt(INDEX_ID);

                        if (id == filterId) {
                            name = cursor.getString(INDEX_NAME);
                            break;
                        }
                    } while (cursor.moveToNext());
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "getFilterNameByFilterId : Cursor failed.");
            }
        }

        return name;
    }

    /**
     * Returns the first entry whose DB id equals id, or null; after a load, id 0 finds the
     * original entry.
     */
    public static MyFilter getMyFilter(int id) {
        synchronized (mLock) {
            if (mMyFilterList != null) {
                for (int i = 0; i < mMyFilterList.size(); i++) {
                    int index = mMyFilterList.keyAt(i);
                    MyFilter filter = mMyFilterList.get(index);
                    if (filter != null && filter.getDBId() == id) {
                        return filter;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Counts keys, including the original entry at key 0 and any keys left holding null after a
     * reorder.
     */
    public static int getMyFilterCount() {
        synchronized (mLock) {
            if (mMyFilterList != null) {
                return mMyFilterList.size();
            }
        }

        return 0;
    }

    public static int getMyFilterDBIdByFileName(String fileName) {
        synchronized (mLock) {
            try {
                for (int i = 0; i < mMyFilterList.size(); i++) {
                    int index = mMyFilterList.keyAt(i);
                    PlugInMyFilterStorage.MyFilter myFilter = mMyFilterList.get(index);

                    if (myFilter == null) {
                        continue;
                    }

                    if (fileName.equals(myFilter.getFileName())) {
                        return myFilter.getDBId();
                    }
                }
            } catch (Exception e) {
                return -1;
            }
        }

        return -1;
    }

    /**
     * Looks up by key through a walk rather than a direct get; returns -1 when the key is absent
     * or holds null.
     */
    public static int getMyFilterDBIdByIndex(int index) {
        synchronized (mLock) {
            try {
                for (int i = 0; i < mMyFilterList.size(); i++) {
                    int position = mMyFilterList.keyAt(i);
                    PlugInMyFilterStorage.MyFilter myFilter = mMyFilterList.get(position);

                    if (myFilter == null) {
                        continue;
                    }

                    if (index == position) {
                        return myFilter.getDBId();
                    }
                }
            } catch (Exception e) {
                return -1;
            }
        }

        return -1;
    }

    /**
     * Resolves a DB id to the filter's file name, from the cache when the camera is launched or
     * from the provider otherwise, and prefixes it with [MYFILTER]. For example, a file name abc
     * becomes [MYFILTER]abc. The original entry's empty file name still gets the prefix, giving
     * just [MYFILTER]. Returns null when no match is found.
     */
    public static String getMyFilterForSet(Context context, int filterId, boolean isCameraLaunched) {
        String fileName = null;

        if (isCameraLaunched) {
            MyFilter myFilter = getMyFilter(filterId);
            if (myFilter == null) {
                return null;
            }

            fileName = myFilter.getFileName();
        } else {
            try (Cursor cursor = context.getContentResolver().query(BASE_URI, null, null, null, FILTER_ORDER)) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        int id = cursor.getInt(INDEX_ID);
                        if (filterId == id) {
                            fileName = cursor.getString(INDEX_FILENAME);
                            break;
                        }
                    } while (cursor.moveToNext());
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "getMyFilterForSet : Cursor failed.");
            }
        }

        if (fileName != null) {
            fileName = "[MYFILTER]" + fileName;
            Log.d(TAG, "getMyFilterForSet = my filter file name : " + fileName);
        } else {
            return null;
        }

        return fileName;
    }

    public static SparseArray<MyFilter> getMyFilterList() {
        synchronized (mLock) {
            return mMyFilterList;
        }
    }

    /**
     * Removing %d from the name format leaves its fixed text. Each cached name containing that
     * text has it stripped, and the remainder is marked used if it parses to 0-99. The first
     * unused number from 1 to 99 is formatted into a new name: with a format of Filter %d and
     * names Filter 1 and Filter 3, Filter 2 is returned.
     */
    public static String getNewMyFilterName(Context context) {
        synchronized (mLock) {
            String subString = context.getString(R.string.new_my_filter_name_with_index).replace("%d", "");
            try {
                boolean[] isIntervalNum = new boolean[100];

                // get(i) reads by key, so this walk depends on keys running 0..size-1, as they do
                // after a load or reorder.
                for (int i = 0; i < mMyFilterList.size(); i++) {
                    if (mMyFilterList.get(i) == null) {
                        continue;
                    }
                    String filterName = mMyFilterList.get(i).mFilterName;
                    if (filterName.contains(subString)) {
                        subString = filterName.substring(filterName.indexOf(subString),
                                filterName.indexOf(subString) +
                                        subString.length());
                        String removeSubString = filterName.replace(subString, "");
                        try {
                            int indexNum = Integer.parseInt(removeSubString);
                            // A number of 100 or more, or a negative one, is outside the tracked
                            // range and is skipped.
                            if (indexNum >= 0 && indexNum < isIntervalNum.length) {
                                isIntervalNum[indexNum] = true;
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
                // Starts at 1, so 0 is never suggested. If 1-99 are all taken, the entry count
                // plus 1 is used instead, and any exception returns the fixed text alone.
                for (int i = 1; i < 100; i++) {
                    if (!isIntervalNum[i]) {
                        return context.getString(R.string.new_my_filter_name_with_index, i);
                    }
                }

                return context.getString(R.string.new_my_filter_name_with_index, mMyFilterList.size() + 1);
            } catch (Exception e) {
                Log.w(TAG, "getNewMyFilterName : Exception");
                return subString;
            }
        }
    }

    /**
     * Compares names exactly, case included; a null name throws inside the loop and gives false.
     */
    public static boolean isSameFilterNameExist(String filterName) {
        synchronized (mLock) {
            try {
                for (int i = 0; i < mMyFilterList.size(); i++) {
                    int index = mMyFilterList.keyAt(i);
                    PlugInMyFilterStorage.MyFilter myFilter = mMyFilterList.get(index);

                    if (myFilter == null) {
                        continue;
                    }

                    if (filterName.equals(myFilter.getMyFilterName())) {
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /**
     * True when no cached entry has this DB id, including when the cache is empty, so a check made
     * before any load reports every id as uninstalled.
     */
    public static boolean isUninstalledFilter(int id) {
        synchronized (mLock) {
            boolean isUninstalled;
            boolean bFindFilter = false;
            for (int i = 0; i < mMyFilterList.size(); i++) {
                MyFilter myFilter = mMyFilterList.get(mMyFilterList.keyAt(i));
                if (myFilter != null && myFilter.getDBId() == id) {
                    bFindFilter = true;
                    break;
                }
            }
            isUninstalled = !bFindFilter;

            return isUninstalled;
        }
    }

    /**
     * dBIdList holds DB ids in the new display order. Each id becomes key 0, 1, 2 in turn, paired
     * with the filter found in the current cache or with null if it is not cached. For example,
     * ids [0, 7, 5] give keys 0, 1 and 2 for the filters with DB ids 0, 7 and 5. The cache is then
     * swapped for the new array.
     */
    static void updateMyFilterIndex(ArrayList<Integer> dBIdList) {
        synchronized (mLock) {
            SparseArray<MyFilter> myFilters = new SparseArray<>();
            int index = 0;

            for (Integer dBid : dBIdList) {
                // getMyFilter takes mLock again, which the reentrant monitor allows, and it still
                // reads the old array because the swap happens only after the loop.
                myFilters.put(index, getMyFilter(dBid));
                index++;
            }

            mMyFilterList.clear();
            mMyFilterList = myFilters;
        }
    }

    /**
     * True when a selected key is non-negative and at or past the count, that is, outside the
     * cached range: with 3 filters, 3 gives true, while 2 and -1 give false.
     */
    public static boolean needToUpdateFilterIndex(int selectedFilterIndex, int myFilterCount) {
        return (selectedFilterIndex >= myFilterCount && selectedFilterIndex >= 0);
    }
}
