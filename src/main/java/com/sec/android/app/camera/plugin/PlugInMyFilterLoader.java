/*
 * Loads the user's saved filters from the filter content provider into the shared
 * PlugInMyFilterStorage cache and keeps that cache in step with the provider. Running the task
 * reloads the cache on a worker thread. When the reload finishes, it broadcasts a loaded notice if
 * the camera is still running. A content observer registered in the constructor reloads the cache
 * whenever the provider reports an add or delete. It then broadcasts the matching notice and
 * clears any stored filter selection that no longer exists. saveOrder writes a new ordering back
 * to the provider and rekeys the cache, and release unregisters the observer.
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

public class PlugInMyFilterLoader extends AsyncTask<Void, Void, Void> {

    /**
     * Column positions in the provider's myfilter rows, which are read by position rather than by
     * name; positions 5 and 6 are not read in this class.
     */
    private static final int INDEX_ID = 0;
    private static final int INDEX_NAME = 1;
    private static final int INDEX_FILENAME = 2;
    private static final int INDEX_FILTER_ORDER = 3;
    private static final int INDEX_FILTER_THUMBNAIL = 4;
    private static final int INDEX_TITLE_RESOURCE_ID = 7;
    private static final int INDEX_PACKAGE_NAME = 8;

    private static final int COLUMN_DATA_EMPTY = 1;

    private static final String _ID = "_ID";
    private static final String FILE_NAME = "filename";
    private static final String MY_FILTER_NAME = "name";
    private static final String MY_FILTER_ORDER = "filter_order";
    private static final String AUTHORITY = "com.samsung.android.provider.filterprovider/myfilter";
    private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
    /**
     * Observed with descendants included, so change notices on any path under the provider's root
     * arrive here, including those for the myfilter table.
     */
    private static final Uri FILTER_CHANGE_URI = Uri.parse("content://com.samsung.android.provider.filterprovider");

    private static final String TAG = "PlugInMyFilterLoader";
    private final CameraContext mCameraContext;
    private final ContentObserver mMyFilterDBChangeObserver;

    /**
     * Only the part of the change URI's last path segment before the first separator picks the
     * operation, so a segment of the form notifyDelete-<rest> is handled as notifyDelete.
     */
    private static final String NOTIFY_INDEX_SEPARATOR = "-";
    private static final String NOTIFY_INDEX_INSTALL = "notifyMyFilterAdd";
    private static final String NOTIFY_INDEX_UNINSTALL = "notifyDelete";

    /**
     * Set false at the start of each reload and by release, and true once the provider query
     * returns; onPostExecute only broadcasts when it is true.
     */
    private boolean mIsFilterLoaded = false;
    public boolean isFilterLoaded() {
        return mIsFilterLoaded;
    }

    private void setFilterLoaded(boolean value) {
        mIsFilterLoaded = value;
    }

    public PlugInMyFilterLoader(CameraContext context) {
        Log.d(TAG, "create PlugInMyFilterStorage");

        mCameraContext = context;

        // new Handler() binds to the looper of the thread that builds this loader, so onChange and
        // the reload it triggers run on that thread, not on the AsyncTask worker.
        mMyFilterDBChangeObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                Log.v(TAG, "PlugInMyFilterLoader : onChange");

                // Changes arriving while the camera is shutting down are dropped, so no reload,
                // broadcast or settings reset runs.
                if (mCameraContext.isDestroying()) {
                    Log.w(TAG, "onChange - ignore case, camera is destroying");
                    return;
                }

                String operation = uri.getLastPathSegment().split(NOTIFY_INDEX_SEPARATOR)[0];

                // Any operation name other than the two below is ignored.
                switch (operation) {
                    case NOTIFY_INDEX_INSTALL:
                        handleInstall();
                        break;
                    case NOTIFY_INDEX_UNINSTALL:
                        handleUninstall();
                        break;
                }
            }
        };

        // The observer stays registered, and keeps reloading the cache on every provider change,
        // until release is called.
        mCameraContext.getContext().getContentResolver()
                .registerContentObserver(FILTER_CHANGE_URI, true, mMyFilterDBChangeObserver);
    }

    /**
     * Marks the cache as not loaded but leaves the cached filters in PlugInMyFilterStorage
     * untouched.
     */
    public void release() {
        mCameraContext.getContext().getContentResolver().unregisterContentObserver(mMyFilterDBChangeObserver);
        setFilterLoaded(false);
    }

    /**
     * Both lists hold DB ids by position, since each entry is looked up with getMyFilter, which
     * matches on DB id. Only positions whose id moved get their filter_order rewritten: previous
     * [0, 5, 7] and changed [0, 7, 5] set row 7 to order 1 and row 5 to order 2. The cache is then
     * rekeyed in the new order. synchronized shares the monitor with loadPlugInMyFilter, so on one
     * instance a reorder and a reload never interleave.
     */
    public synchronized void saveOrder(Context context, ArrayList<Integer> changedOrder,
                                       ArrayList<Integer> previousOrder) {
        Log.d(TAG, "saveOrder");
        ArrayList<Integer> filterIndexList = new ArrayList<>();

        // DB ids with no cached filter keep their position as a null entry, so they get no row update.
        for (int i = 0, size = changedOrder.size(); i < size; i++) {
            PlugInMyFilterStorage.MyFilter myFilter = PlugInMyFilterStorage.getMyFilter(changedOrder.get(i));
            if (null != myFilter) {
                filterIndexList.add(myFilter.getDBId());
            } else {
                filterIndexList.add(null);
            }
        }

        // Any failure, including previousOrder being shorter than changedOrder, is logged and
        // stops the loop; if it happens before updateMyFilterIndex, the cache keeps its old keys.
        try {
            for (int i = 0, size = filterIndexList.size(); i < size; i++) {
                if (filterIndexList.get(i) != null && !changedOrder.get(i).equals(previousOrder.get(i))) {
                    ContentValues values = new ContentValues();
                    values.put(MY_FILTER_ORDER, i);
                    Log.d(TAG, "size = " + size + ", i[" + i + "], DBid[" + filterIndexList.get(i) + "]");

                    context.getContentResolver().update(BASE_URI, values,
                            _ID + "=\'" + filterIndexList.get(i) + "\'", null);
                }
            }
            PlugInMyFilterStorage.updateMyFilterIndex(changedOrder);
        } catch (Exception e) {
            Log.e(TAG, "saveOrder : " + e.toString());
        }
    }

    /**
     * Runs on the AsyncTask worker thread; the outcome is reported only through mIsFilterLoaded,
     * which onPostExecute reads.
     */
    @Override
    protected Void doInBackground(Void... params) {

        loadPlugInMyFilter();

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread after the reload; nothing is broadcast if the camera stopped
        // running in the meantime.
        if (!mCameraContext.isRunning()) {
            return;
        }

        if (isFilterLoaded()) {
            CameraLocalBroadcastManager.send(mCameraContext.getContext(), new Intent("camera.action.MY_FILTER_LOADED"));
        }
    }

    /**
     * Reloads the whole cache rather than adding one row, so every key is renumbered from the
     * provider's current order.
     */
    private void handleInstall() {
        Log.d(TAG, "handleInstall");
        loadPlugInMyFilter();

        if (mCameraContext.isRunning()) {
            CameraLocalBroadcastManager.send(mCameraContext.getContext(), new Intent("camera.action.ACTION_MY_FILTER_INSERTED"));
        }
    }

    /**
     * The reload must come first, because resetSelectedFilterId checks the saved selections
     * against the refreshed cache. When the camera is not running, all four saved selections are
     * reset to 0 without checking which filter was removed.
     */
    private void handleUninstall() {
        Log.d(TAG, "handleUninstall");
        loadPlugInMyFilter();

        if (mCameraContext.isRunning()) {
            CameraLocalBroadcastManager.send(mCameraContext.getContext(), new Intent("camera.action.ACTION_MY_FILTER_DELETED"));
            resetSelectedFilterId();
        } else {
            resetMyFilterId();
        }
    }

    /**
     * Puts the built-in original entry at key 0 with DB id 0 and no file or thumbnail. It then
     * adds one entry per usable provider row in filter_order order, keyed 1, 2, 3 and so on. A row
     * is dropped if its name or file name is missing or is the placeholder, or if its package name
     * is missing. A row with a null or one-byte thumbnail is dropped but its name is queued for
     * recovery. filterId only advances for rows added, so dropped rows leave no gaps.
     */
    private void loadMyFilter() {
        int filterId = 1;
        ArrayList<String> filterNameList = new ArrayList<>();

        PlugInMyFilterStorage.addMyFilter(new PlugInMyFilterStorage.MyFilter(0,
                CommandId.MY_FILTER_NONE, 0, mCameraContext.getContext().getString(R.string.original_filter), "", null,
                mCameraContext.getContext().getString(R.string.original_filter), ""));

        try (Cursor c = mCameraContext.getContext().getContentResolver().query(
                BASE_URI, null, null, null, MY_FILTER_ORDER)) {
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    int id = c.getInt(INDEX_ID);
                    String filterName = c.getString(INDEX_NAME);
                    if (filterName == null || filterName.equals("Unnamed filter")) {
                        continue;
                    }

                    String fileName = c.getString(INDEX_FILENAME);
                    if (fileName == null || fileName.equals("Unnamed filter")) {
                        continue;
                    }

                    byte[] thumbnail = c.getBlob(INDEX_FILTER_THUMBNAIL);
                    if (thumbnail == null || thumbnail.length == 1) {
                        Log.e(TAG, "loadMyFilter : filterImage is null, so continue. filterId : " + id +
                                ", filterName : " + filterName);
                        filterNameList.add(filterName);
                        continue;
                    }

                    String packageName = c.getString(INDEX_PACKAGE_NAME);
                    if (packageName == null || packageName.isEmpty()) {
                        continue;
                    }

                    // The display title comes from the owning package's string resource whose id
                    // is stored in the row; if the package or the resource cannot be found, the
                    // row's name is used instead.
                    String filterTitle = "";
                    try {
                        filterTitle = mCameraContext.getContext().getPackageManager().getResourcesForApplication(
                                packageName).getString(c.getInt(INDEX_TITLE_RESOURCE_ID));
                    } catch (PackageManager.NameNotFoundException exception) {
                        filterTitle = c.getString(INDEX_NAME);
                    } catch (Resources.NotFoundException exception) {
                        Log.e(TAG, "loadMyFilter : Resources.NotFoundException is occured.");
                        filterTitle = c.getString(INDEX_NAME);
                    }

                    Log.d(TAG, "filterId[" + filterId + "], id[" + id + "], filterName[" + filterName +
                            "], fileName[" + fileName + "]");
                    PlugInMyFilterStorage.addMyFilter(new PlugInMyFilterStorage.MyFilter(id,
                            CommandId.MY_FILTER, filterId, filterName, fileName, thumbnail, filterTitle, packageName));

                    filterId++;
                }
            }
            // Reached whenever the query returns, even with a null or empty cursor, so a provider
            // with no rows still counts as loaded with only the original entry; an exception from
            // the query skips this and propagates to the caller.
            setFilterLoaded(true);
        }

        if (filterNameList.size() > 0) {
            Log.e(TAG, "loadMyFilter : filterNameList.size: " + filterNameList.size());
            filterNameList.forEach(name -> {
                Log.d(TAG, "loadMyFilter : recover item = " + name);
            });
            // Ask the filter provider to recover the filters whose thumbnail is missing
            Intent intent = new Intent("com.samsung.android.provider.filterprovider.UPDATE_MYFILTER")
                    .setPackage("com.samsung.android.provider.filterprovider")
                    .putExtra("my_filter_update_list", filterNameList);
            mCameraContext.getContext().startService(intent);
        }
    }

    private synchronized void loadPlugInMyFilter() {
        Log.d(TAG, "load MyFilter");
        PlugInMyFilterStorage.clear();
        setFilterLoaded(false);
        loadMyFilter();
    }

    /**
     * Puts all four saved selections, front and back for photo and video, back to 0, which is the
     * original entry's DB id.
     */
    private void resetMyFilterId() {
        mCameraContext.getCameraSettings().set(CameraSettings.Key.BACK_PHOTO_MY_FILTER, 0);
        mCameraContext.getCameraSettings().set(CameraSettings.Key.FRONT_PHOTO_MY_FILTER, 0);
        mCameraContext.getCameraSettings().set(CameraSettings.Key.BACK_VIDEO_MY_FILTER, 0);
        mCameraContext.getCameraSettings().set(CameraSettings.Key.FRONT_VIDEO_MY_FILTER, 0);
    }

    private void resetSelectedFilterId() {
        // Only the two settings for the current mode are checked: video while recording, photo
        // otherwise. Each is reset to 0 when the DB id it stores is no longer in the cache. A
        // stored 0 is never reset, because the original entry with DB id 0 is always added on
        // reload.
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {

            if (PlugInMyFilterStorage.isUninstalledFilter(
                    mCameraContext.getCameraSettings().get(CameraSettings.Key.FRONT_VIDEO_MY_FILTER))) {
                mCameraContext.getCameraSettings().set(CameraSettings.Key.FRONT_VIDEO_MY_FILTER, 0);
            }
            if (PlugInMyFilterStorage.isUninstalledFilter(
                    mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_VIDEO_MY_FILTER))) {
                mCameraContext.getCameraSettings().set(CameraSettings.Key.BACK_VIDEO_MY_FILTER, 0);
            }
        } else {
            if (PlugInMyFilterStorage.isUninstalledFilter(
                    mCameraContext.getCameraSettings().get(CameraSettings.Key.FRONT_PHOTO_MY_FILTER))) {
                mCameraContext.getCameraSettings().set(CameraSettings.Key.FRONT_PHOTO_MY_FILTER, 0);
            }
            if (PlugInMyFilterStorage.isUninstalledFilter(
                    mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_PHOTO_MY_FILTER))) {
                mCameraContext.getCameraSettings().set(CameraSettings.Key.BACK_PHOTO_MY_FILTER, 0);
            }
        }
    }
}
