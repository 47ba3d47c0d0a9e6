/*
 * Loads camera filters from a filter content provider into PlugInFilterStorage, first on a
 * background thread when run as an AsyncTask and again whenever the provider reports a change. A
 * ContentObserver registered in the constructor decodes the change URI into install, uninstall or
 * update. Each handler reloads the list or raises a flag, broadcasts a local intent while the
 * camera is running, and uninstall and update can reset stored filter ids to 0. The loaded flag is
 * cleared at the start of each reload and set at its end, and saveOrder and the reload share this
 * object's lock. release unregisters the observer.
 */
package com.sec.android.app.camera.plugin;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;

import java.util.ArrayList;

public class PlugInFilterLoader extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "PlugInFilterLoader";

    private static final String AUTHORITY = "com.samsung.android.provider.filterprovider/filters";
    /**
     * Rows are queried from BASE_URI, but the observer listens on the bare provider root with
     * descendants, so notifications on any sub-path reach onChange.
     */
    private static final Uri FILTER_CHANGE_URI = Uri.parse("content://com.samsung.android.provider.filterprovider");
    private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
    private static final String CATEGORY = "category";
    /**
     * A change URI's last path segment is split on this separator, and only its first piece is
     * matched against the three notify keys below; a segment starting with notifyAdd followed by
     * the separator dispatches to handleInstall.
     */
    private static final String NOTIFY_INDEX_SEPARATOR = "-";
    private static final String NOTIFY_INDEX_INSTALL = "notifyAdd";
    private static final String NOTIFY_INDEX_UNINSTALL = "notifyDelete";
    private static final String NOTIFY_INDEX_UPDATED = "isUpdated";
    private static final String[] FILTER_PROJECTION_WITH_CATEGORY =
            new String[] { "_ID", "name", "filename", "version",
                    "vendor", "filter_type", "title", "package_name", "country", "resource_name", CATEGORY,
                    "deleted", "filter_order", "front_filter_order", "front_deleted"};

    private static final String _ID = "_ID";
    private static final String LIBRARY_NAME = "filename";
    private static final String FILTER_NAME = "name";
    private static final String VERSION = "version";
    private static final String FILTER_TYPE = "filter_type";
    private static final String VENDOR = "vendor";
    private static final String TITLE = "title";
    private static final String PACKAGE_NAME = "package_name";
    private static final String COUNTRY = "country";
    private static final String RES_NAME = "resource_name";
    private static final String DELETED = "deleted";
    private static final String FILTER_ORDER = "filter_order";
    private static final String FRONT_FILTER_ORDER = "front_filter_order";
    private static final String FRONT_DELETED = "front_deleted";

    /**
     * These column positions are read from a query made with a null projection, so they follow the
     * provider's own column order, not FILTER_PROJECTION_WITH_CATEGORY.
     */
    private static final int INDEX_ID = 0;
    private static final int INDEX_NAME = 1;
    private static final int INDEX_FILENAME = 2;
    private static final int INDEX_VERSION = 3;
    private static final int INDEX_FILTER_TYPE = 4;
    private static final int INDEX_VENDOR = 5;
    private static final int INDEX_FILTER_ORDER = 6;
    private static final int INDEX_FRONT_FILTER_ORDER = 7;
    private static final int INDEX_CATEGORY = 8;
    private static final int INDEX_TITLE_ID = 9;
    private static final int INDEX_PACKAGE_NAME = 10;
    private static final int INDEX_PRELOAD_FILTER = 12;
    private static final int INDEX_FILE_PATH = 11;
    private static final String ACTION_CHECK_LATEST_UPDATED_FILTER = "com.samsung.android.provider.filterprovider.CHECK_LATEST_UPDATED_FILTER";
    private static final String ACTION_SYNC_UPDATED_FILTER_TO_DB = "com.samsung.android.provider.filterprovider.SYNC_UPDATED_FILTER_TO_DB";

    private final ContentObserver mFilterDBChangeObserver;
    /**
     * This flag is written by loadPlugInFilter on whichever thread runs it (the AsyncTask worker
     * or the observer's handler thread) and by release, and is read through isFilterLoaded.
     */
    private boolean mIsFilterLoaded = false;
    private final CameraContext mCameraContext;

    public boolean isFilterLoaded() {
        return mIsFilterLoaded;
    }

    private void setFilterLoaded(boolean isLoaded) {
        mIsFilterLoaded = isLoaded;
    }

    public PlugInFilterLoader(CameraContext cameraContext) {
        Log.d(TAG, "create PlugInFilterLoader");

        mCameraContext = cameraContext;
        // new Handler() binds to the constructing thread's Looper, so the loader must be created
        // on a thread with a Looper, and onChange, including any reload it triggers, runs on that
        // thread.
        mFilterDBChangeObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                Log.v(TAG, "PlugInFilterLoader : onChange");

                // Changes that arrive during camera teardown are dropped, so no reload, broadcast
                // or settings write happens then.
                if (mCameraContext.isDestroying()) {
                    Log.w(TAG, "onChange - ignore case, camera is destroying");
                    return;
                }

                String path = uri.getLastPathSegment();
                String notifyIndex = path.split(NOTIFY_INDEX_SEPARATOR)[0];
                // Any other prefix matches no case and is ignored.
                switch (notifyIndex) {
                    case NOTIFY_INDEX_INSTALL:
                        handleInstall();
                        break;
                    case NOTIFY_INDEX_UNINSTALL:
                        handleUninstall();
                        break;
                    case NOTIFY_INDEX_UPDATED:
                        handleUpdate();
                        break;
                }
            }
        };

        mCameraContext.getContext().getContentResolver()
                .registerContentObserver(FILTER_CHANGE_URI, true, mFilterDBChangeObserver);
    }

    public void release() {
        // Marks the list as not loaded so isFilterLoaded callers stop treating storage as current;
        // storage itself is not cleared here.
        mCameraContext.getContext().getContentResolver().unregisterContentObserver(mFilterDBChangeObserver);
        setFilterLoaded(false);
    }

    /**
     * indexList holds the new order of storage indices and preIndexList the previous one. Only
     * positions whose index changed are written. With new [0,2,1] and old [0,1,2], positions 1 and
     * 2 get filter_order 1 and 2. Entries with no stored filter keep their position but are not
     * written.
     */
    public synchronized void saveOrder(Context context, ArrayList<Integer> indexList, ArrayList<Integer> preIndexList) {
        Log.d(TAG, "saveOrder");

        // Holds one entry per position of indexList: the provider _ID of the stored filter at that
        // index, or null when storage has none there.
        ArrayList<Integer> idList = new ArrayList<>();

        int size = indexList.size();
        for (int i = 0; i < size; i++) {
            PlugInFilterStorage.PlugInFilter plugInFilter = PlugInFilterStorage.getPlugInFilter(indexList.get(i));
            idList.add(plugInFilter != null ? plugInFilter.getDBId() : null);
        }

        try {
            int length = idList.size();
            // The loop covers every position of indexList. preIndexList must be at least that
            // long.
            for (int i = 0; i < length; i++) {
                if (idList.get(i) != null && !indexList.get(i).equals(preIndexList.get(i))) {
                    ContentValues values = new ContentValues();
                    values.put(FILTER_ORDER, i);

                    // The row is picked by its provider _ID, and the value written is its new list
                    // position i.
                    String selection = _ID + "='" + idList.get(i) + "'";

                    context.getContentResolver().update(BASE_URI, values, selection, null);
                }
            }

            // Storage's in-memory indices are updated only after every provider write succeeds; an
            // exception from any update skips this step and is only logged, and earlier writes
            // stay in place.
            PlugInFilterStorage.updateFilterIndex(indexList);
        } catch (Exception e) {
            Log.e(TAG, "saveOrder : " + e.toString());
        }
    }

    /**
     * Reloads the whole list from the provider, then tells the running camera UI that a filter was
     * added; no stored filter id is touched.
     */
    private void handleInstall() {
        Log.d(TAG, "handleInstall");

        loadPlugInFilter();
        if (mCameraContext.isRunning()) {
            CameraLocalBroadcastManager.send(mCameraContext.getContext(), new Intent("camera.action.FILTER_INSTALLED"));
        }
    }

    /**
     * After the reload, a running camera resets only those selected filters of the current mode
     * whose filter is now reported uninstalled; when the camera is not running, all four filter
     * settings go back to 0.
     */
    private void handleUninstall() {
        Log.d(TAG, "handleUninstall");

        loadPlugInFilter();
        if (mCameraContext.isRunning()) {
            CameraLocalBroadcastManager.send(mCameraContext.getContext(), new Intent("camera.action.FILTER_UNINSTALLED"));
            resetSelectedFilterId();
        } else {
            resetFilterId();
        }
    }

    /**
     * Does not reload: a running camera only raises the new-filters flag and broadcasts, and
     * otherwise all four stored filter ids are reset to 0.
     */
    private void handleUpdate() {
        Log.d(TAG, "handleUpdate");

        if (mCameraContext.isRunning()) {
            PlugInFilterStorage.setNewFiltersUploadInfo(true);
            CameraLocalBroadcastManager.send(mCameraContext.getContext(), new Intent("camera.action.NEW_FILTER_UPLOADED"));
        } else {
            resetFilterId();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        loadPlugInFilter();

        return null;
    }

    @Override
    protected void onPostExecute(Void param) {
        if (!mCameraContext.isRunning()) {
            return;
        }

        if (isFilterLoaded()) {
            CameraLocalBroadcastManager.send(mCameraContext.getContext(), new Intent("camera.action.FILTER_LOADED"));
        }
    }

    /**
     * A null or empty package fails; storage-known preload filters and rows with a nonzero preload
     * column pass without a lookup; any other package passes only if PackageManager still finds it
     * installed.
     */
    private boolean isValidFilter(String target, String libName, int preloadFilter) {
        if (target == null) { return false; }
        if (target.isEmpty()) { return false; }
        if (PlugInFilterStorage.isPreloadFilter(target, libName)) {
            return true;
        }
        if (preloadFilter != 0) {
            return true;
        }

        PackageManager pm = mCameraContext.getContext().getPackageManager();
        try {
            pm.getPackageInfo(target,
                    PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "ExternalFilter (package " + target + ", libname " + libName + ") has been removed");
            return false;
        }
    }

    /**
     * Rejects null and the placeholder text def; an empty string passes here.
     */
    private boolean isValidFilter(String target, String def) {
        if (target == null) { return false; }
        if (target.equals(def)) { return false; }

        return true;
    }

    private void loadFilter() {
        // Entry 0 is the built-in Original choice with id 0 and FILTER_NONE, added before the
        // query so it exists even when the provider returns nothing.
        PlugInFilterStorage.addPlugInFilters(new PlugInFilterStorage.PlugInFilter(0, CommandId.FILTER_NONE, 0, "", "Original", "Original",
                0, mCameraContext.getContext().getString(R.string.original_filter), ""));

        // Rows come sorted by filter_order; try-with-resources closes the cursor, and a null
        // cursor is allowed by it and skipped by the check below.
        try (Cursor cursor = mCameraContext.getContext().getContentResolver().
                query(BASE_URI, null, null, null, FILTER_ORDER)) {
            if (cursor != null && (cursor.getCount()) > 0) {
                // order counts only accepted rows, so skipped rows leave no gaps: with rows A
                // (rejected), B and C, B gets 1 and C gets 2, after Original at 0.
                int order = 1;
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(INDEX_ID);

                    String filterName = cursor.getString(INDEX_NAME);
                    if (!isValidFilter(filterName, "Unnamed filter")) { continue; }

                    String libName = cursor.getString(INDEX_FILENAME);
                    if (!isValidFilter(libName, "Unnamed filter")) { continue; }

                    int filterVersion = cursor.getInt(INDEX_VERSION);

                    String filterType = cursor.getString(INDEX_FILTER_TYPE);
                    if (!isValidFilter(filterType, "Unknown FilterType")) { continue; }

                    String filterVendor = cursor.getString(INDEX_VENDOR);
                    if (!isValidFilter(filterVendor, "Unknown vendor")) { continue; }
                    String packageName = cursor.getString(INDEX_PACKAGE_NAME);
                    int preloadFilter = cursor.getInt(INDEX_PRELOAD_FILTER);
                    PackageManager pm = mCameraContext.getContext().getPackageManager();
                    if (!isValidFilter(packageName, libName, preloadFilter)) { continue; }

                    String filterTitle;
                    int nameResId = cursor.getInt(INDEX_TITLE_ID);
                    try {
                        // The title is the string at resource id nameResId in the filter's own
                        // package; if the package or the resource is missing, the name column is
                        // used instead.
                        Resources resources = pm.getResourcesForApplication(packageName);
                        filterTitle = resources.getString(nameResId);
                    } catch (PackageManager.NameNotFoundException e) {
                        filterTitle = cursor.getString(INDEX_NAME);
                    } catch (Resources.NotFoundException e) {
                        Log.e(TAG, "Resources.NotFoundException");
                        filterTitle = cursor.getString(INDEX_NAME);
                    }
                    if (!isValidFilter(filterTitle, "Unknown title")) { continue; }

                    Log.d(TAG, "id[" + id + "], title[" + filterTitle + "], filterName[" + filterName + "], preloadFilter["
                            + preloadFilter + "], libName[" + libName + "], version[" + filterVersion + "], filterType["
                            + filterType + "], vendor[" + filterVendor + "]");
                    PlugInFilterStorage.addPlugInFilters(new PlugInFilterStorage.PlugInFilter(id, CommandId.FILTER, order,
                            filterVendor, filterName, libName, filterVersion, filterTitle, packageName));

                    order++;
                }
            }
            // Set whenever the query returns, even with a null cursor or no rows, so loaded means
            // the query finished, not that filters exist.
            setFilterLoaded(true);
        }
    }

    private synchronized void loadPlugInFilter() {
        Log.d(TAG, "load PlugInFilter");

        // Storage is emptied and the flag cleared before querying, so readers see "not loaded"
        // during a reload; synchronized shares this object's lock with saveOrder, so an order
        // write and a reload do not interleave.
        PlugInFilterStorage.clear();
        setFilterLoaded(false);

        loadFilter();
    }

    private void resetFilterId() {
        // Sets all four facing and mode filter settings to 0, the value the manager's
        // getFilterPreviewType and updateLatestFilter treat as no filter selected.
        mCameraContext.getCameraSettings().set(CameraSettings.Key.BACK_PHOTO_FILTER, 0);
        mCameraContext.getCameraSettings().set(CameraSettings.Key.FRONT_PHOTO_FILTER, 0);
        mCameraContext.getCameraSettings().set(CameraSettings.Key.BACK_VIDEO_FILTER, 0);
        mCameraContext.getCameraSettings().set(CameraSettings.Key.FRONT_VIDEO_FILTER, 0);
    }

    private void resetSelectedFilterId() {
        // Only the two keys of the current shooting mode are checked; the other mode's selections
        // stay even if their filter was removed.
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            if (PlugInFilterStorage.isUninstalledFilter(mCameraContext.getCameraSettings().get(CameraSettings.Key.FRONT_VIDEO_FILTER))) {
                mCameraContext.getCameraSettings().set(CameraSettings.Key.FRONT_VIDEO_FILTER, 0);
            }
            if (PlugInFilterStorage.isUninstalledFilter(mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_VIDEO_FILTER))) {
                mCameraContext.getCameraSettings().set(CameraSettings.Key.BACK_VIDEO_FILTER, 0);
            }
        } else {
            if (PlugInFilterStorage.isUninstalledFilter(mCameraContext.getCameraSettings().get(CameraSettings.Key.FRONT_PHOTO_FILTER))) {
                mCameraContext.getCameraSettings().set(CameraSettings.Key.FRONT_PHOTO_FILTER, 0);
            }
            if (PlugInFilterStorage.isUninstalledFilter(mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_PHOTO_FILTER))) {
                mCameraContext.getCameraSettings().set(CameraSettings.Key.BACK_PHOTO_FILTER, 0);
            }
        }
    }
}
