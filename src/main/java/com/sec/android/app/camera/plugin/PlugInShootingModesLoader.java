/*
 * Reads the plug-in shooting-mode rows from a content provider on a background thread and groups
 * them for the camera activity. Each row gets a mode number from one of two static tables, or the
 * fallback 341, and is then filed by that number and by activity name. The result is handed to
 * PlugInShootingModesStorage even when the query fails or returns nothing. After `execute()`,
 * `doInBackground` runs the load and `onPostExecute` sends a message to the activity's main
 * handler on the UI thread, unless the activity is pausing.
 */
package com.sec.android.app.camera.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.plugin.PlugInShootingModesStorage.PlugInShootingMode;

import java.util.HashMap;

public class PlugInShootingModesLoader extends AsyncTask<Void, Void, Void> {

    private static final String TAG = PlugInShootingModesLoader.class.getSimpleName();

    private static final String ACTION_SHOOTING_MODES_INSTALL
            = "com.sec.android.shootingmode.action.INSTALL_SHOOTING_MODES";
    private static final String AUTHORITY = "com.samsung.android.provider.shootingmodeprovider";

    private static final Uri SHOOTING_MODES_URI =
            Uri.parse("content://" + AUTHORITY + "/shooting_modes");
    private static final String SM_ID = "_ID";
    private static final String SM_TITLE = "title";
    private static final String SM_ICON_RES_ID = "icon_res_id";
    private static final String SM_PRESSED_ICON_RES_ID = "pressed_icon_res_id";
    private static final String SM_DESCRIPTION = "description";
    private static final String SM_PACKAGE_NAME = "name";
    private static final String SM_ACTIVITY_NAME = "activity_name";
    private static final String SM_MAJOR_VERSION = "major_version";
    private static final String SM_MINOR_VERSION = "minor_version";
    private static final String SM_LIBRARY_PATH = "library_path";
    private static final String SM_CAMERA_TYPE = "camera_type";
    private static final String SM_ORDER = "sm_order";
    private static final String SM_FRONT_ORDER = "sm_front_order";

    private static final String SHOOTING_MODE_SORT_ORDER = SM_ORDER + " ASC";
    private static final String[] SHOOTING_MODE_PROJECTION = new String[] {
            SM_ID,
            SM_TITLE,
            SM_ICON_RES_ID,
            SM_PRESSED_ICON_RES_ID,
            SM_DESCRIPTION,
            SM_PACKAGE_NAME,
            SM_ACTIVITY_NAME,
            SM_MAJOR_VERSION,
            SM_MINOR_VERSION,
            SM_LIBRARY_PATH,
            SM_CAMERA_TYPE,
            SM_ORDER,
            SM_FRONT_ORDER
    };
    /**
     * These positions must match the order of SHOOTING_MODE_PROJECTION, because the cursor is read
     * by index and not by column name. Adding or moving a column means updating both together.
     */
    private static final int INDEX_SM_ID = 0;
    private static final int INDEX_SM_TITLE = 1;
    private static final int INDEX_SM_ICON_RES_ID = 2;
    private static final int INDEX_SM_PRESSED_ICON_RES_ID = 3;
    private static final int INDEX_SM_DESCRIPTION = 4;
    private static final int INDEX_SM_PACKAGE_NAME = 5;
    private static final int INDEX_SM_ACTIVITY_NAME = 6;
    private static final int INDEX_SM_MAJOR_VERSION = 7;
    private static final int INDEX_SM_MINOR_VERSION = 8;
    private static final int INDEX_SM_LIBRARY_PATH = 9;
    private static final int INDEX_SM_CAMERA_TYPE = 10;
    private static final int INDEX_SM_ORDER = 11;
    private static final int INDEX_SM_FRONT_ORDER = 12;

    /**
     * Preloaded modes are keyed by activity name and external modes by package name, and
     * `loadExternalShootingModes` looks each row up by those same fields. No number appears in
     * both tables and neither holds 341, so for any mode at most one of `isShootingModeExternal`
     * and `isShootingModePreloaded` is true.
     */
    private static final HashMap<String, Integer> mPreloadedShootingModesMapping;
    private static final HashMap<String, Integer> mExternalShootingModesMapping;
    static {
        mPreloadedShootingModesMapping = new HashMap<String, Integer>();
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Auto",
                300);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Panorama",
                302);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Selective Focus",
                337);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Continuous shot",
                316);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Rich tone",
                314);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Selfie",
                340);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Ultra wide shot",
                342);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Pro",
                344);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Interval",
                345);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Slow Video",
                346);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Interactive shot",
                347);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Fast motion",
                348);

        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Night scene",
                333);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Night shot",
                319);
        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Clip movie",
                352);

        mPreloadedShootingModesMapping.put("com.sec.android.app.camera.Children",
                356);

        mExternalShootingModesMapping = new HashMap<String, Integer>();
        mExternalShootingModesMapping.put("com.sec.android.app.camera.shootingmode.beauty",
                307);
        mExternalShootingModesMapping.put("com.sec.android.app.camera.shootingmode.dual",
                336);
        mExternalShootingModesMapping.put("com.sec.android.app.camera.shootingmode.shotandmore",
                338);
        mExternalShootingModesMapping.put("com.sec.android.app.camera.shootingmode.sports",
                334);
        mExternalShootingModesMapping.put("com.sec.android.app.camera.shootingmode.soundshot",
                329);
        mExternalShootingModesMapping.put("com.sec.android.app.camera.shootingmode.rearcamselfie",
                343);
        mExternalShootingModesMapping.put("com.sec.android.app.camera.shootingmode.animatedgif",
                349);
        mExternalShootingModesMapping.put("com.sec.android.app.camera.shootingmode.food",
                355);
    }

    /**
     * Answers by a linear `containsValue` scan of the external table's values. For example, 355
     * gives true from the table, 341 gives true from the explicit check, and 300 gives false.
     */
    public static boolean isShootingModeExternal(int shootingMode) {
        // 341 is the command given to plug-in modes without a mapping
        return (shootingMode == 341
                || mExternalShootingModesMapping.containsValue(shootingMode));
    }

    /**
     * Also a `containsValue` scan, so 341 and every external number give false.
     */
    public static boolean isShootingModePreloaded(int shootingMode) {
        return mPreloadedShootingModesMapping.containsValue(shootingMode);
    }

    /**
     * The activity supplies the package manager, content resolver, service start, application
     * context, pause flag and main handler used below. The task holds it until the task finishes.
     */
    private Camera mActivityContext;

    public  PlugInShootingModesLoader(Camera activityContext) {
        mActivityContext = activityContext;
    }

    /**
     * The method is synchronized, so two calls on the same loader run one after the other. It
     * returns false only when the provider query gives a null cursor. Even then, an empty grouping
     * is still stored in the finally block.
     */
    public synchronized boolean loadExternalShootingModes() {
        Log.d(TAG, "loadExternalShootingModes");

        // Outer key is the mode number and inner key is the activity name. Several rows that fall
        // back to 341 therefore share one inner map.
        SparseArray<HashMap<String, PlugInShootingMode>>
                shootingModes = new SparseArray<HashMap<String, PlugInShootingMode>>();
        Cursor shootingModesCursor = null;
        PackageManager packageManager = mActivityContext.getPackageManager();
        try {
            // Rows arrive sorted by `sm_order` ascending. The inner HashMap does not keep that
            // order, so readers must sort by the stored `order` and `frontOrder` values.
            shootingModesCursor = mActivityContext.getContentResolver()
                    .query(SHOOTING_MODES_URI,
                           SHOOTING_MODE_PROJECTION,
                           null,
                           null,
                           SHOOTING_MODE_SORT_ORDER);
            if (shootingModesCursor != null) {
                // An empty but non-null cursor starts the install service and then stores an empty
                // grouping. The newly installed modes only appear on a later load.
                if (shootingModesCursor.getCount() == 0) {
                    // Send order to install all available modes
                    Intent installAll = new Intent();
                    installAll.setAction(ACTION_SHOOTING_MODES_INSTALL);
                    // The provider authority string doubles as the target package name of the
                    // install service intent.
                    installAll.setPackage(AUTHORITY);
                    mActivityContext.startService(installAll);
                }

                while (shootingModesCursor.moveToNext()) {
                    int id = shootingModesCursor.getInt(INDEX_SM_ID);
                    String title = shootingModesCursor.getString(INDEX_SM_TITLE);
                    int iconResId = shootingModesCursor.getInt(INDEX_SM_ICON_RES_ID);
                    int iconPressedResId = shootingModesCursor
                            .getInt(INDEX_SM_PRESSED_ICON_RES_ID);
                    String description = shootingModesCursor.getString(INDEX_SM_DESCRIPTION);
                    String packageName = shootingModesCursor.getString(INDEX_SM_PACKAGE_NAME);
                    String activityName = shootingModesCursor.getString(INDEX_SM_ACTIVITY_NAME);
                    int libraryMajorVersion = shootingModesCursor
                            .getInt(INDEX_SM_MAJOR_VERSION);
                    int libraryMinorVersion = shootingModesCursor
                            .getInt(INDEX_SM_MINOR_VERSION);
                    String libraryPath = shootingModesCursor.getString(INDEX_SM_LIBRARY_PATH);
                    String cameraType = shootingModesCursor.getString(INDEX_SM_CAMERA_TYPE);
                    int order = shootingModesCursor.getInt(INDEX_SM_ORDER);
                    int frontOrder = shootingModesCursor.getInt(INDEX_SM_FRONT_ORDER);

                    // Determine if mode is plug in / preloaded
                    int mode;
                    // The activity-name table is checked first, so a preloaded activity wins even
                    // if its package is also in the external table. For example, activity
                    // "com.sec.android.app.camera.Pro" gives 344. A package "...shootingmode.food"
                    // with any other activity gives 355. Anything else gives 341.
                    if (mPreloadedShootingModesMapping.containsKey(activityName)) {
                        mode = mPreloadedShootingModesMapping.get(activityName);
                    } else if (mExternalShootingModesMapping.containsKey(packageName)) {
                        mode = mExternalShootingModesMapping.get(packageName);
                    } else {
                        mode = 341;
                    }

                    // The inner map is created before the package check. A mode whose packages are
                    // all missing still ends up with an empty entry in the grouping.
                    HashMap<String, PlugInShootingMode> itemsList = shootingModes.get(mode);
                    if (itemsList == null) {
                        itemsList = new HashMap<String, PlugInShootingMode>();
                        shootingModes.put(mode, itemsList);
                    }

                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed. Only that row is skipped; the rows after it are still read.
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = packageManager
                                .getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    } catch (NameNotFoundException e) {
                    }
                    if (packageInfo != null) {
                        // A second row with the same activity name under the same mode replaces
                        // the earlier one. A null description is stored as an empty string, so
                        // consumers need no null check for it.
                        itemsList.put(activityName, new PlugInShootingMode(
                                id,
                                packageName,
                                activityName,
                                title,
                                description == null ? "" : description,
                                iconResId,
                                iconPressedResId,
                                libraryMajorVersion,
                                libraryMinorVersion,
                                libraryPath,
                                cameraType,
                                order,
                                frontOrder));
                    } else {
                        Log.secW(TAG, "Missed package " + packageName);
                    }
                }
            }
        } finally {
            // Closing and storing happen in finally. If an exception is thrown mid-loop, the rows
            // read so far are still stored before the exception propagates.
            if (shootingModesCursor != null) {
                shootingModesCursor.close();
            }

            Context context = mActivityContext.getApplicationContext();
            // The application context is passed rather than the activity, so storage gets a
            // context not tied to this activity instance.
            PlugInShootingModesStorage.getInstance().setExternalModes(context, shootingModes);
        }
        // The variable still refers to the closed cursor, so this only reports whether the query
        // returned one.
        return shootingModesCursor != null;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        // The boolean result is discarded here, so a null cursor is not reported to
        // `onPostExecute`.
        loadExternalShootingModes();
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread after the load. When the activity is pausing, the message is
        // dropped and the stored modes are not signalled until something else reads them.
        if (!mActivityContext.mIsPausing) {
            Handler handler = mActivityContext.getMainHandler();
            // Sends message code 31 with no payload. The handler is expected to read the modes
            // from PlugInShootingModesStorage rather than from this task.
            if (handler != null) handler.sendEmptyMessage(31);
        }
    }

}
