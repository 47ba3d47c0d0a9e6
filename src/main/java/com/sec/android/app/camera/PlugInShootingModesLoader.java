/*
 * Reads plug-in shooting modes from a content provider, groups them by an integer mode id and
 * hands the groups to PlugInShootingModesStorage. Each row gets its id from the preloaded map by
 * activity class name, else from the external map by package name, else 341. Rows whose package
 * the PackageManager cannot find are dropped. An empty provider makes it start an install-action
 * service instead. As an AsyncTask, doInBackground does the plain load, and onPostExecute then
 * sends message 35 to the Camera's main handler.
 */
package com.sec.android.app.camera;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;

import java.util.HashMap;

public class PlugInShootingModesLoader extends AsyncTask<Void, Void, Void> {

    private static final String TAG = PlugInShootingModesLoader.class.getSimpleName();

    private static final String AUTHORITY =
            "com.samsung.android.provider.shootingmodeprovider";

    /**
     * The include_deleted path is queried only when loadExternalShootingModes is called with
     * includeDeleted true.
     */
    private static final Uri SHOOTING_MODES_URI = Uri.parse("content://" + AUTHORITY + "/shooting_modes");
    private static final Uri SHOOTING_MODES_INCLUDE_DELETED_URI = Uri.parse(
            "content://" + AUTHORITY + "/shooting_modes/include_deleted");

    /**
     * Sent when the provider has no rows, with setPackage using the authority string as the target
     * package name.
     */
    private static final String ACTION_SHOOTING_MODES_INSTALL =
            "com.sec.android.shootingmode.action.INSTALL_SHOOTING_MODES";

    private static final String SM_TITLE = "title";
    private static final String SM_ICON_RES_ID = "icon_res_id";
    private static final String SM_DESCRIPTION = "description";
    private static final String SM_PACKAGE_NAME = "name";
    private static final String SM_ACTIVITY_NAME = "activity_name";
    private static final String SM_MAJOR_VERSION = "major_version";
    private static final String SM_MINOR_VERSION = "minor_version";
    private static final String SM_LIBRARY_PATH = "library_path";
    private static final String SM_CAMERA_TYPE = "camera_type";
    private static final String SM_ORDER = "sm_order";

    /**
     * Column order here must match the INDEX_SM_* constants below, because rows are read by
     * position.
     */
    private static final String[] SHOOTING_MODE_PROJECTION = new String[]{
            SM_TITLE,
            SM_ICON_RES_ID,
            SM_DESCRIPTION,
            SM_PACKAGE_NAME,
            SM_ACTIVITY_NAME,
            SM_MAJOR_VERSION,
            SM_MINOR_VERSION,
            SM_LIBRARY_PATH,
            SM_CAMERA_TYPE,
            SM_ORDER
    };

    private static final int INDEX_SM_TITLE = 0;
    private static final int INDEX_SM_ICON_RES_ID = 1;
    private static final int INDEX_SM_DESCRIPTION = 2;
    private static final int INDEX_SM_PACKAGE_NAME = 3;
    private static final int INDEX_SM_ACTIVITY_NAME = 4;
    private static final int INDEX_SM_MAJOR_VERSION = 5;
    private static final int INDEX_SM_MINOR_VERSION = 6;
    private static final int INDEX_SM_LIBRARY_PATH = 7;
    private static final int INDEX_SM_CAMERA_TYPE = 8;
    private static final int INDEX_SM_ORDER = 9;

    /**
     * Rows arrive by ascending sm_order, but the per-id HashMap drops that order, so each stored
     * entry keeps its own order value instead.
     */
    private static final String SHOOTING_MODE_SORT_ORDER = SM_ORDER + " ASC";

    /**
     * Supplies the PackageManager, content resolver, service start, application context and main
     * handler used below.
     */
    private Camera mActivityContext;

    /**
     * Static lookup tables from name to mode id. The preloaded map is matched against a row's
     * activity class name and the external map against its package name.
     */
    private static final HashMap<String, Integer> mPreloadedShootingModesMapping = new HashMap<>();
    private static final HashMap<String, Integer> mExternalShootingModesMapping = new HashMap<>();

    static {
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Auto",300);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Beauty Face", 307);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Panorama", 302);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.3D tour shot", 339);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Dual Camera", 336);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Shot and more", 338);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Continuous shot", 316);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Rich tone", 314);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Selfie", 340);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Ultra wide shot", 342);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Smart Self shot", 343);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Night shot", 319);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Smart GIF maker", 344);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Slow Video", 345);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Fast Video", 346);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Anti-fog", 347);

        mExternalShootingModesMapping.put("com.sec.android.app.camera.shootingmode.animatedphoto",332);
        mExternalShootingModesMapping.put("com.arcsoft.picaction.app",328);
        mExternalShootingModesMapping.put("com.arcsoft.picturesbest.app",321);
        mExternalShootingModesMapping.put("com.arcsoft.demo.piclear",323);
        mExternalShootingModesMapping.put("com.sec.android.app.camera.shootingmode.night_scene",333);
        mExternalShootingModesMapping.put("com.sec.android.app.camera.shootingmode.panorama3d",331);
        mExternalShootingModesMapping.put("com.sec.android.app.camera.shootingmode.bestphoto",320);

        // These package-style names sit in the preloaded map, so they match only a row whose
        // activity class name equals them, and they count as preloaded.
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.shootingmode.sports",334);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.shootingmode.soundshot",329);
        mExternalShootingModesMapping.put("com.sec.android.app.camera.shootingmode.aqua", 335);
    }

    /**
     * 341 is the id given to rows found in neither map, so those count as external too.
     * containsValue scans every entry: e.g. 332 gives true and 300 gives false.
     */
    public static boolean isShootingModeExternal(int mode) {
        return ((mode == 341) || mExternalShootingModesMapping.containsValue(mode));
    }

    /**
     * True for any value in the preloaded map, e.g. 300 or 334.
     */
    public static boolean isShootingModePreloaded(int mode) {
        return mPreloadedShootingModesMapping.containsValue(mode);
    }

    public PlugInShootingModesLoader(Camera activityContext) {
        mActivityContext = activityContext;
    }

    /**
     * Loads only rows that are not deleted.
     */
    public boolean loadExternalShootingModes() {
        return loadExternalShootingModes(false);
    }

    /**
     * Synchronized so two calls on the same loader do not interleave. Each call builds a fresh
     * result and passes it to storage whether or not the query succeeded.
     */
    public synchronized boolean loadExternalShootingModes(boolean includeDeleted) {
        // Keyed by mode id. Each value maps activity class name to mode, so a later row with the
        // same id and activity name replaces the earlier one.
        SparseArray<HashMap<String, PlugInShootingModesStorage.PlugInShootingMode>> foundShootingModes = new SparseArray<>();

        Cursor shootingModesCursor = null;

        PackageManager pm = mActivityContext.getPackageManager();

        try {
            if (includeDeleted) {
                shootingModesCursor = mActivityContext.getContentResolver()
                        .query(SHOOTING_MODES_INCLUDE_DELETED_URI, SHOOTING_MODE_PROJECTION, null, null, SHOOTING_MODE_SORT_ORDER);
            } else {
                shootingModesCursor = mActivityContext.getContentResolver()
                        .query(SHOOTING_MODES_URI, SHOOTING_MODE_PROJECTION, null, null, SHOOTING_MODE_SORT_ORDER);
            }
            // A null cursor collects nothing, yet the finally block still passes the empty result
            // to storage, and the method returns false.
            if (shootingModesCursor != null) {
                if (shootingModesCursor.getCount() == 0) {
                    // There is no Shooting Modes installed on device. We need to start Shooting modes service sync.
                    Intent serviceIsn = new Intent();
                    serviceIsn.setAction(ACTION_SHOOTING_MODES_INSTALL);
                    serviceIsn.setPackage(AUTHORITY);
                    // The service is only started: this call passes an empty result to storage and
                    // returns true without waiting for it.
                    mActivityContext.startService(serviceIsn);
                } else while (shootingModesCursor.moveToNext()) {
                    // The preloaded map wins over the external map. A row with activity
                    // com.sec.android.app.camera.Panorama gets 302 whatever its package. One with
                    // package com.arcsoft.picaction.app and an unlisted activity gets 328. Any
                    // other row falls to 341.
                    int i = 0;
                    String title = shootingModesCursor.getString(INDEX_SM_TITLE);
                    int iconResId = shootingModesCursor.getInt(INDEX_SM_ICON_RES_ID);
                    String description = shootingModesCursor.getString(INDEX_SM_DESCRIPTION);
                    String packageName = shootingModesCursor.getString(INDEX_SM_PACKAGE_NAME);
                    String activityClassName = shootingModesCursor.getString(INDEX_SM_ACTIVITY_NAME);
                    int majorVersion = shootingModesCursor.getInt(INDEX_SM_MAJOR_VERSION);
                    int minorVersion = shootingModesCursor.getInt(INDEX_SM_MINOR_VERSION);
                    String libraryPath = shootingModesCursor.getString(INDEX_SM_LIBRARY_PATH);
                    String cameraType = shootingModesCursor.getString(INDEX_SM_CAMERA_TYPE);
                    int order = shootingModesCursor.getInt(INDEX_SM_ORDER);

                    /* filtering */
                    if (mPreloadedShootingModesMapping.containsKey(activityClassName)) {
                        i = mPreloadedShootingModesMapping.get(activityClassName);
                    }
                    else if (mExternalShootingModesMapping.containsKey(packageName)) {
                        i = mExternalShootingModesMapping.get(packageName);
                    }
                    else {
                        // Modes that are not known are grouped under the custom shooting modes command
                        i = 341;
                    }

                    // The group is created before the package check, so an id can end up with an
                    // empty map when every one of its packages is missing or pm is null.
                    HashMap<String, PlugInShootingModesStorage.PlugInShootingMode> listShootingModes = foundShootingModes.get(i);
                    if (listShootingModes == null) {
                        listShootingModes = new HashMap<>();
                        foundShootingModes.put(i, listShootingModes);
                    }

                    // With no PackageManager, no row is stored at all.
                    if (pm != null) {
                        // For a package that is not installed this throws NameNotFoundException.
                        // Only that row is skipped; the remaining rows are still read.
                        PackageInfo packageInfo = null;
                        try {
                            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                        } catch (PackageManager.NameNotFoundException e) {
                            packageInfo = null;
                        }
                        if (packageInfo != null) {
                            // A null description is stored as an empty string; other fields,
                            // including a null title, pass through unchanged.
                            listShootingModes.put(activityClassName, new PlugInShootingModesStorage.PlugInShootingMode(packageName,
                                    activityClassName,
                                    title,
                                    description == null ? "" : description,
                                    iconResId,
                                    majorVersion,
                                    minorVersion,
                                    libraryPath,
                                    cameraType,
                                    order));
                        } else {
                            Log.secW(TAG, "Missed package " + packageName);
                        }
                    }
                }
            }
        } finally {
            // The finally block closes the cursor and hands over whatever was collected even when
            // the query or a read throws; the exception still propagates afterwards.
            if (shootingModesCursor != null) {
                shootingModesCursor.close();
            }
            // includeDeleted decides which of the two storage setters receives the result.
            if (includeDeleted) {
                PlugInShootingModesStorage.getInstance().setExternalModesIncludeDeleted(mActivityContext.getApplicationContext(), foundShootingModes);
            } else {
                PlugInShootingModesStorage.getInstance().setExternalModes(mActivityContext.getApplicationContext(), foundShootingModes);
            }
        }

        // True whenever the query returned a cursor, even if it was empty and only triggered the
        // install service, or if every row was skipped.
        return shootingModesCursor != null;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        loadExternalShootingModes();

        return null;
    }

    @Override
    protected void onProgressUpdate(Void... voids) {

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs on the UI thread after the load. With no main handler no message is sent, and
        // message 35 carries no data.
        Handler mHandler = mActivityContext.getMainHandler();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(35);
        }
    }
}
