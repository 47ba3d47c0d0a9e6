/*
 * Builds the in-memory filter list in FilterStorage.filters. It holds an Original entry at order
 * 0, then one entry per usable provider row, read in filter_order sequence and numbered from 1.
 * The constructor registers a kind 0 FilterContentObserver that calls reload when provider filters
 * change, and the AsyncTask run performs the same reload off the main thread. onPostExecute
 * broadcasts FILTER_LOADED when the camera runs and the load finished. The list is guarded by
 * FilterStorage.LOCK, loaded reports whether the last query completed, and saveOrder writes a new
 * order back to the provider.
 */
package com.sec.android.app.camera.filter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.camera2.CameraUtil;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.ArrayList;

public final class FilterLoader extends AsyncTask<Void, Void, Void> {
    /**
     * Set only when loadFilters finishes its query without IllegalArgumentException; reload clears
     * it before loading, and release clears it too.
     */
    public boolean loaded = false;
    public final CameraContext context;
    /**
     * The observer watches this URI and its descendants, and saveOrder writes through it, while
     * loading queries FilterStorage.ALL_FILTERS_URI.
     */
    public static final Uri FILTER_PROVIDER_URI = Uri.parse("content://com.samsung.android.provider.filterprovider");

    public final FilterContentObserver observer;

    public FilterLoader(CameraContext context) {
        Log.d("FilterLoader", "create FilterLoader");
        this.context = context;
        // The main-looper Handler makes onChange, and any reload it starts, run on the main
        // thread.
        this.observer = new FilterContentObserver(this, new Handler(Looper.getMainLooper()), 0);
        final Context appContext = context.getApplicationContext();
        ContentResolver resolver = appContext.getContentResolver();
        resolver.registerContentObserver(
                FILTER_PROVIDER_URI, true, observer);
    }

    /**
     * A column value counts only when present and different from its placeholder:
     * isChanged("Film", "Unknown vendor") is true, while null or "Unknown vendor" itself gives
     * false.
     */
    public static boolean isChanged(String value, String defaultValue) {
        return value != null && !value.equals(defaultValue);
    }

    public final void loadFilters() {
        // The Original entry gets five "n/a" parameters, type FILTER_NONE, order 0 and a localized
        // title. It is added before the query, so the list has it even when the query fails or
        // yields no cursor.
        String[] params = {"n/a", "n/a", "n/a", "n/a", "n/a"};

        FilterInfoBuilder filterInfoBuilder = new FilterInfoBuilder();
        filterInfoBuilder.id = 0;
        filterInfoBuilder.type = CommandId.FILTER_NONE;
        filterInfoBuilder.order = 0;
        filterInfoBuilder.vendor = "";
        filterInfoBuilder.name = "Original";
        filterInfoBuilder.libName = "Original";
        filterInfoBuilder.title = context.getApplicationContext().getString(R.string.original_filter);
        filterInfoBuilder.packageName = "";
        filterInfoBuilder.category = 0;
        filterInfoBuilder.thumbnail = null;
        filterInfoBuilder.params = params;
        FilterInfo filterInfo = new FilterInfo(filterInfoBuilder);

        synchronized (FilterStorage.LOCK) {
            FilterStorage.filters.add(filterInfo);
        }

        // The list is not cleared here; callers clear it first, as reload does, or Original and
        // every row are appended again. Rows arrive sorted by filter_order, and try-with-resources
        // closes the cursor on every exit.
        try (Cursor cursor = context.getApplicationContext().getContentResolver().query(FilterStorage.ALL_FILTERS_URI, null, null, null, "filter_order")) {
            if (cursor != null) {
                readCursor(cursor);
            }

            // A null cursor still counts as loaded, with only Original in the list.
            this.loaded = true;

        } catch (IllegalArgumentException e) {
            Log.w("FilterLoader", "load filter failed. : " + e.getMessage());
        }
    }

    public final void readCursor(Cursor cursor) {
        CameraContext contextProvider = this.context;
        // Orders start at 1 because Original holds 0, and filterListIndex grows only when a row is
        // added, so skipped rows leave no gap. Rows A, B with a removed package, and C get orders
        // 1, skipped, 2.
        if (cursor.getCount() > 0) {
            // getColumnIndex returns -1 for a missing column; the category and thumbnail columns
            // handle that case below.
            int COL_ID = cursor.getColumnIndex("_ID");
            int COL_FILTER_NAME = cursor.getColumnIndex("name");
            int COL_LIBNAME = cursor.getColumnIndex("filename");
            int COL_VERSION = cursor.getColumnIndex("version");
            int COL_FILTER_TYPE = cursor.getColumnIndex("filter_type");
            int COL_VENDOR = cursor.getColumnIndex("vendor");
            int COL_PACKAGE_NAME = cursor.getColumnIndex("package_name");
            int COL_PRELOAD_FILTER = cursor.getColumnIndex("preload_filter");
            int COL_TITLE_ID = cursor.getColumnIndex("title_id");
            int COL_CATEGORY = cursor.getColumnIndex("category");
            int COL_IMAGE = cursor.getColumnIndex("filter_thumbnail");
            int filterListIndex = 1;
            while (cursor.moveToNext()) {
                int id = cursor.getInt(COL_ID);
                String filterName = cursor.getString(COL_FILTER_NAME);
                // Each nested check drops the row silently when its name, library, type or vendor
                // is null or still holds its placeholder.
                if (FilterLoader.isChanged(filterName, "Unnamed filter")) {
                    String libname = cursor.getString(COL_LIBNAME);
                    if (FilterLoader.isChanged(libname, "Unnamed filter")) {
                        int version = cursor.getInt(COL_VERSION);
                        String filterType = cursor.getString(COL_FILTER_TYPE);
                        if (FilterLoader.isChanged(filterType, "Unknown FilterType")) {
                            String vendor = cursor.getString(COL_VENDOR);
                            if (FilterLoader.isChanged(vendor, "Unknown vendor")) {
                                String packageName = cursor.getString(COL_PACKAGE_NAME);
                                int preloadFilter = cursor.getInt(COL_PRELOAD_FILTER);
                                // Rows without a package name are dropped, since the package
                                // supplies the title resources below.
                                if (packageName != null && !packageName.isEmpty()) {
                                    // Only outside filters must be installed: a row from the
                                    // provider's own package, with a known library name, or
                                    // preloaded skips the lookup. A missing package logs and
                                    // continues to the next row without using an order number.
                                    if (!"com.samsung.android.provider.filterprovider".equals(packageName)
                                            && !FilterStorage.FILTER_LIBRARY_NAMES.contains(libname) && preloadFilter == 0) {
                                        final Context applicationContext = contextProvider.getApplicationContext();
                                        PackageManager packageManager = applicationContext.getPackageManager();
                                        try {
                                            packageManager.getPackageInfo(packageName, 128);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            Log.e("FilterLoader", androidx.compose.remote.core.operations.a_2.concatFive("ExternalFilter (package ", packageName, ", libname ", libname, ") has been removed"));
                                            continue;
                                        }
                                    }
                                    String title;
                                    // The title comes from the owning package's resources by
                                    // title_id; if the package or the string cannot be found, the
                                    // filter name is used instead.
                                    try {
                                        final Context applicationContext = contextProvider.getApplicationContext();
                                        final PackageManager packageManager = applicationContext.getPackageManager();
                                        Resources packageRes = packageManager.getResourcesForApplication(packageName);
                                        title = packageRes.getString(cursor.getInt(COL_TITLE_ID));
                                    } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                                        title = filterName;
                                        Log.w("FilterLoader", "filter name not found. used filter name.");
                                    }
                                    if (FilterLoader.isChanged(title, "Unknown title")) {
                                        // Without a category column, or when reading it throws
                                        // SQLiteException, category stays -1 and the row details
                                        // are logged.
                                        int category = -1;
                                        if (COL_CATEGORY != -1) {
                                            try {
                                                category = cursor.getInt(COL_CATEGORY);
                                            } catch (SQLiteException e) {
                                                StringBuilder sb = new StringBuilder();
                                                sb.append("loadFilters : ");
                                                sb.append(e.getMessage());
                                                sb.append(", id[");
                                                sb.append(id);
                                                sb.append("], title[");
                                                androidx.compose.remote.core.operations.a_2.appendFour(sb, title, "], filterName[", filterName, "], preloadFilter[");
                                                sb.append(preloadFilter);
                                                sb.append("], libName[");
                                                sb.append(libname);
                                                sb.append("], version[");
                                                sb.append(version);
                                                sb.append("], filterType[");
                                                sb.append(filterType);
                                                sb.append("], vendor[");
                                                sb.append(vendor);
                                                sb.append("], category[-1]");
                                                Log.w("FilterLoader", sb.toString());
                                                category = -1;
                                            }
                                        }
                                        byte[] image = null;
                                        if (COL_IMAGE != -1) {
                                            image = cursor.getBlob(COL_IMAGE);
                                        }
                                        // A row is kept when it has a thumbnail or its category is
                                        // not 3, 4 or 5; a null thumbnail in those categories logs
                                        // and skips the row.
                                        if (image != null || !(category == 3 || category == 4 || category == 5)) {
                                            // Read as (SUPPORT_DOWNLOAD_FILTER true and
                                            // isKnoxDeviceOwner false) or category 0 or category
                                            // 1. Categories 0 and 1 always pass, while others,
                                            // including -1, need the first condition; failing rows
                                            // are dropped without a log.
                                            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DOWNLOAD_FILTER) && !CameraUtil.isKnoxDeviceOwner() || category == 0 || category == 1) {
                                                String[] params = new String[5];
                                                // FilterParams.readParams fills the five-slot array
                                                // from the current cursor row.
                                                FilterParams.readParams(cursor, params);
                                                StringBuilder sb = new StringBuilder("id[").append(id).append("], title[").append(title).append("], filterName[");
                                                sb.append(filterName);
                                                sb.append("], preloadFilter[");
                                                sb.append(preloadFilter);
                                                sb.append("], libName[");
                                                sb.append(libname);
                                                sb.append("], version[");
                                                sb.append(version);
                                                sb.append("], filterType[");
                                                androidx.compose.remote.core.operations.a_2.appendFour(sb, filterType, "], vendor[", vendor, "], category[");
                                                sb.append(category);
                                                sb.append("]");
                                                String str = sb.toString();
                                                Log.d("FilterLoader", str);
                                                FilterInfoBuilder filterInfoBuilder = new FilterInfoBuilder();
                                                filterInfoBuilder.id = id;
                                                filterInfoBuilder.type = CommandId.FILTER;
                                                filterInfoBuilder.order = filterListIndex;
                                                filterInfoBuilder.version = version;
                                                filterInfoBuilder.vendor = vendor;
                                                filterInfoBuilder.name = filterName;
                                                filterInfoBuilder.libName = libname;
                                                filterInfoBuilder.title = title;
                                                filterInfoBuilder.packageName = packageName;
                                                filterInfoBuilder.category = category;
                                                filterInfoBuilder.thumbnail = image;
                                                filterInfoBuilder.params = params;
                                                FilterInfo filterInfo = new FilterInfo(filterInfoBuilder);

                                                // Each add takes FilterStorage.LOCK, the same lock
                                                // reload holds while clearing.
                                                synchronized (FilterStorage.LOCK) {
                                                    FilterStorage.filters.add(filterInfo);
                                                    filterListIndex++;
                                                }
                                            }
                                        } else {
                                            Log.w("FilterLoader", "loadFilter : filterImage is null, so continue. filterId : " + id + ", filterName : " + filterName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public final boolean isFilterLoaded() {
        return loaded;
    }

    /**
     * Stops watching the provider and marks the filters unloaded. A load that is already running
     * is not cancelled.
     */
    public final void release() {
        context.getApplicationContext().getContentResolver().unregisterContentObserver(observer);
        loaded = false;
    }

    /**
     * ids holds the filters' ids in their new order and previousIds the order before. Only the
     * positions whose filter changed get a new filter_order (the position); the loaded list then
     * takes the new order. A failed write is only logged, and the list keeps its order.
     */
    public final synchronized void saveOrder(Context context, ArrayList<Integer> ids, ArrayList<Integer> previousIds) {
        Log.d("FilterLoader", "saveOrder");
        try {
            // previousIds needs at least as many entries as ids, or get throws and the catch logs
            // it without calling replaceFilters. Example: previousIds [3, 5, 7] and ids [3, 7, 5]
            // update only positions 1 and 2, giving _ID 7 filter_order 1 and _ID 5 filter_order 2.
            for (int i = 0; i < ids.size(); i++) {
                if (!ids.get(i).equals(previousIds.get(i))) {
                    ContentValues values = new ContentValues();
                    values.put("filter_order", i);
                    // Each changed row is matched by _ID through the provider URI; rows written
                    // before a failure keep their new order in the provider.
                    context.getContentResolver().update(FILTER_PROVIDER_URI, values, "_ID=?", new String[]{String.valueOf(ids.get(i))});
                }
            }
            // The in-memory list is reordered only after every write has returned.
            FilterStorage.replaceFilters(ids);
        } catch (Exception e) {
            Log.e("FilterLoader", "saveOrder : " + e);
        }
    }

    /**
     * Both this and saveOrder synchronize on the loader, so a reload from the observer and one
     * from doInBackground run one after the other, and neither overlaps a saveOrder.
     */
    public final synchronized void reload() {
        Log.d("FilterLoader", "reloadFilter");
        Log.d("FilterStorage", "clear FilterLoader");
        synchronized (FilterStorage.LOCK) {
            FilterStorage.filters.clear();
        }
        // Clearing loaded first makes isFilterLoaded report false until the new query completes.
        loaded = false;
        loadFilters();
    }

    @Override
    public final Void doInBackground(Void... voids) {
        // Runs on the AsyncTask worker thread and returns null; the loaded list is read from
        // FilterStorage.
        reload();
        return null;
    }

    @Override
    public final void onPostExecute(Void voids) {
        // onPostExecute runs on the main thread. It sends nothing after a load that hit
        // IllegalArgumentException or when the camera is no longer running.
        if (context.isRunning() && loaded) {
            androidx.room.coroutines.b.sendLocalBroadcast(context.getApplicationContext(), "camera.action.FILTER_LOADED");
        }
    }
}
