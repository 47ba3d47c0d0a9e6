/*
 * Keeps one process-wide registry of plug-in shooting modes, keyed first by an integer command id
 * and then by activity class name, together with per-package Resources and a cache of decoded mode
 * icons. Callers hand in mode tables through setExternalModes and setExternalModesIncludeDeleted.
 * Each of these calls adds three built-in modes from the app's own package and gathers modes up to
 * the preload limit. It then starts a BitmapsCacheTask that decodes their icons off the main
 * thread and installs them as the icon cache. Static helpers look up a mode, check its version,
 * load its native library or build the ordering string for the mode menu.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.sec.android.app.camera.resourcedata.ModeMenuResourceBundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class PlugInShootingModesStorage {
    // Shooting mode constants
    private static final int SHOOTING_MODE_MAJOR_VERSION = 1;
    private static final int SHOOTING_MODE_MINOR_VERSION = 0;

    private static final String TAG = "PlugInShootingModesStorage";

    /**
     * Limits how many modes have their icons decoded up front, and sizes the initial icon map. The
     * limit is checked only before each command id, so a whole id's modes are always taken: with
     * 14 collected and a next id holding 3, the list reaches 17.
     */
    private static final int PRELOADED_THUMBNAILS_COUNT = 15;

    /**
     * Result of checkShootingModeVersion; only the major version can produce an error value.
     */
    public static enum VersionErrors {
        NO_ERROR,
        // Error: no version information
        INVALID_VERSION_INFORMATION,
        // Error: update needed for a shooting mode
        SHOOTING_MODE_UPDATE_NEEDED,
        // Error: device update needed
        DEVICE_UPDATE_NEEDED
    }

    public static enum CameraTypes {
        BACK, FRONT, BOTH
    }

    /**
     * Immutable description of one shooting mode as supplied by its package; instances are shared
     * between tables and copies.
     */
    public static final class PlugInShootingMode {
        public final String packageName;
        public final String activityName;
        public final String modeTitle;
        public final String modeDesc;
        public final int iconId;
        public final int majorVersion;
        public final int minorVersion;
        public final String nativeLibraryDir;
        public final CameraTypes cameraType;
        /**
         * Passed to ModeMenuResourceBundle.setOrder when the menu order string is built; the
         * built-in modes use -1.
         */
        public final int order;

        public PlugInShootingMode(String packageName, String activityName,
                String modeTitle, String modeDesc, int iconId, int majorVersion, int minorVersion, String nativeLibraryDir, String cameraType, int order) {
            this.packageName = packageName;
            this.activityName = activityName;
            this.modeTitle = modeTitle;
            this.modeDesc = modeDesc;
            this.iconId = iconId;
            this.majorVersion = majorVersion;
            this.minorVersion = minorVersion;
            this.nativeLibraryDir = nativeLibraryDir;
            CameraTypes newCameraType;
            // The camera type text is upper-cased and matched to the enum, so "front" gives FRONT;
            // an unknown name or a null string throws, and either case falls back to BOTH.
            try {
                newCameraType = CameraTypes.valueOf(cameraType.toUpperCase());
            } catch (Exception e) {
                Log.secW(TAG, "not recognized camera type");
                newCameraType = CameraTypes.BOTH;
            }
            this.cameraType = newCameraType;
            this.order = order;
        }
    }

    /**
     * Decodes the icons of the given shooting modes in the background and hands the resulting
     * cache to the parent storage, unless the task was cancelled.
     */
    private static class BitmapsCacheTask extends AsyncTask<Void, Void, HashMap<Map.Entry<String, Integer>, Bitmap>> {
        /**
         * List built by setExternalModes or setExternalModesIncludeDeleted for this task alone.
         */
        private final ArrayList<PlugInShootingMode> mModes;

        /**
         * Cleared when the task is cancelled, so that a finished task no longer hands its result
         * to the storage.
         */
        private PlugInShootingModesStorage mParent = null;
        private final Context mContext;

        BitmapsCacheTask(Context appContext, PlugInShootingModesStorage parent, ArrayList<PlugInShootingMode> modes) {
            mModes = modes;
            mParent = parent;
            mContext = appContext;
        }

        @Override
        protected HashMap<Map.Entry<String, Integer>, Bitmap> doInBackground(Void... params) {
            HashMap<Map.Entry<String, Integer>, Bitmap> images = new HashMap<Map.Entry<String, Integer>, Bitmap>(mModes.size());
            Resources res;
            // Cancellation is checked before every mode, so a cancelled task stops after the icon
            // it is decoding and returns a partial map.
            for (Iterator<PlugInShootingMode> modeIter = mModes.iterator(); !isCancelled() && modeIter.hasNext();) {
                final PlugInShootingMode mode = modeIter.next();
                // Goes through the storage's synchronized resource cache; modes whose package
                // yields no Resources are skipped and get no cache entry.
                res = mParent.getPackageResources(mContext, mode.packageName);
                if (res != null) {
                    // SimpleImmutableEntry compares by both key and value, so getBitmap can find
                    // this icon with a freshly built entry. If BitmapFactory cannot decode the
                    // resource, the null it returns is stored.
                    images.put(new AbstractMap.SimpleImmutableEntry<String, Integer>(mode.packageName, mode.iconId),
                            BitmapFactory.decodeResource(res, mode.iconId));
                }
            }
            // AsyncTask calls onCancelled instead of onPostExecute for a cancelled task; dropping
            // the parent here also keeps the result from being installed.
            if (isCancelled()) mParent = null;
            return images;
        }

        @Override
        protected void onPostExecute(HashMap<Entry<String, Integer>, Bitmap> images) {
            // Replaces the whole icon cache rather than merging. Both tasks end here, so whichever
            // finishes last decides the cache contents.
            if (mParent != null) mParent.setImagesCache(images);
        }
    }

    /**
     * Created lazily by getInstance and never reset; destroy only clears its contents.
     */
    private static PlugInShootingModesStorage mInstance = null;

    // External package resources
    private HashMap<String, Resources> mExternalResourcesMap = new HashMap<String, Resources>();

    /**
     * Taken from the first context passed to getPackageResources and kept across
     * clearCachedResources; returned for a null package name.
     */
    private Resources mBaseResources = null;

    /**
     * Taken lazily from the first context; clearCachedResources resets it so the next lookup
     * fetches it again.
     */
    private PackageManager mPackageManager = null;

    // Contains lists of external shooting modes with versions of shooting mode contained in the package
    private SparseArray<HashMap<String, PlugInShootingMode>> mExternalModes = new SparseArray<HashMap<String, PlugInShootingMode>>();

    // Contains loads of all external shooting modes include deleted
    private SparseArray<HashMap<String, PlugInShootingMode>> mAllExternalModes = new SparseArray<HashMap<String, PlugInShootingMode>>();

    // Cached shooting mode images
    // Key of map is package name and icon id.
    // Value of map is a cached mode icon.
    private HashMap<Entry<String, Integer>, Bitmap> mCachedImagesMap = new HashMap<Entry<String, Integer>, Bitmap>(PRELOADED_THUMBNAILS_COUNT);
    /**
     * Icon task for the visible mode table. A new setExternalModes call cancels and replaces it.
     */
    private BitmapsCacheTask mBitmapsCacheTask = null;
    /**
     * Icon task for the table that includes deleted modes, replaced by each
     * setExternalModesIncludeDeleted call.
     */
    private BitmapsCacheTask mBitmapsCacheTaskForHidden = null;

    /**
     * With a class name, this is an exact lookup. With a null or empty name, a mode is returned
     * only when the command id has exactly one; two modes and an empty name give null.
     */
    public static PlugInShootingMode getMode(int commandId, String shootingModeClassName) {
        Map<String, PlugInShootingMode> shootingModes = getInstance().getExternalModes(commandId);
        PlugInShootingMode shootingMode = null;
        if (shootingModes.size() > 0) {
            if (!TextUtils.isEmpty(shootingModeClassName)) {
                shootingMode = shootingModes.get(shootingModeClassName);
            } else if (shootingModes.size() == 1) {
                shootingMode = shootingModes.values().iterator().next();
            }
        }
        return shootingMode;
    }

    /**
     * Same lookup rules as getMode, applied to the table that includes deleted modes.
     */
    public static PlugInShootingMode getAllMode(int commandId, String shootingModeClassName) {
        Map<String, PlugInShootingMode> shootingModes = getInstance().getAllExternalModes(commandId);
        PlugInShootingMode shootingMode = null;
        if (shootingModes.size() > 0) {
            if (!TextUtils.isEmpty(shootingModeClassName)) {
                shootingMode = shootingModes.get(shootingModeClassName);
            } else if (shootingModes.size() == 1) {
                shootingMode = shootingModes.values().iterator().next();
            }
        }
        return shootingMode;
    }

    /**
     * A null package name yields the app's own Resources.
     */
    public static Resources getResources(final Context context, final String packageName) {
        return getInstance().getPackageResources(context, packageName);
    }

    /**
     * The cached entry is removed on read, so a second call for the same icon returns null and the
     * caller must keep the Bitmap.
     */
    public static Bitmap getCachedBitmap(String packageName, int resourceId) {
        return getInstance().getBitmap(packageName, resourceId);
    }

    /**
     * Resources for other packages are looked up once and kept per package name. A failed lookup
     * is not stored, so it is tried again on the next call.
     */
    private synchronized Resources getPackageResources(Context context, String packageName) {
        if (mPackageManager == null) {
            mPackageManager = context.getPackageManager();
        }

        if (mBaseResources == null) {
            mBaseResources = context.getResources();
        }

        Resources resources = null;

        if (packageName == null) {
            resources = mBaseResources;
        } else {
            // clearCachedResources sets the map to null, so it is rebuilt here on the first lookup
            // afterwards.
            if (mExternalResourcesMap == null) {
                mExternalResourcesMap = new HashMap<String, Resources>();
            }
            resources = mExternalResourcesMap.get(packageName);
            // Resources are cached per package on first request
            if (resources == null && mPackageManager != null) {
                try {
                    // An unknown package is logged and leaves the result null.
                    resources = mPackageManager.getResourcesForApplication(packageName);
                } catch (final NameNotFoundException e) {
                    Log.secE(TAG, "Failed to obtain resources for " + packageName);
                }
                if (resources != null) {
                    mExternalResourcesMap.put(packageName, resources);
                }
            }
        }
        return resources;
    }

    /**
     * Removing rather than reading means each cached icon is handed out once; a missing key or
     * null cache gives null.
     */
    private Bitmap getBitmap(String packageName, int resourceId) {
        return (mCachedImagesMap == null) ? null :
                mCachedImagesMap.remove(new AbstractMap.SimpleImmutableEntry<String, Integer>(packageName, resourceId));
    }

    /**
     * Clears only the visible table and the icon cache; the table that includes deleted modes and
     * the resource cache are kept.
     */
    public synchronized void clearShootingModes() {
        if (mExternalModes != null) {
            mExternalModes.clear();
            mCachedImagesMap.clear();
        }
    }

    /**
     * Clears cached resources, cancels both icon tasks and empties the visible table; the instance
     * and the table with deleted modes stay.
     */
    public static void destroy() {
        getInstance().clearAll();
    }

    public static void clearResources() {
        getInstance().clearCachedResources();
    }

    /**
     * cancel(false) does not interrupt a task that is running; it stops at its next isCancelled
     * check and its result is dropped. The base Resources are left in place.
     */
    private synchronized void clearCachedResources() {
        mPackageManager = null;
        if (mExternalResourcesMap != null) {
            mExternalResourcesMap.clear();
            mExternalResourcesMap = null;
        }
        if (mBitmapsCacheTask != null) {
            mBitmapsCacheTask.cancel(false);
            mBitmapsCacheTask = null;
        }
        if (mBitmapsCacheTaskForHidden != null) {
            mBitmapsCacheTaskForHidden.cancel(false);
            mBitmapsCacheTaskForHidden = null;
        }
        mCachedImagesMap.clear();
    }

    private void clearAll() {
        clearCachedResources();
        clearShootingModes();
    }

    /**
     * Static synchronized, so it locks the class, while the instance methods lock the instance
     * itself.
     */
    public static synchronized PlugInShootingModesStorage getInstance() {
        if (mInstance == null) {
            mInstance = new PlugInShootingModesStorage();
        }
        return mInstance;
    }

    /**
     * Never returns null: an unknown command id gives an immutable empty map. A known id returns
     * the stored HashMap itself, not a copy.
     */
    public synchronized Map<String, PlugInShootingMode> getExternalModes(int commandId) {
        HashMap<String, PlugInShootingMode> modes = (mExternalModes == null) ? null : mExternalModes.get(commandId);
        return (modes == null) ? Collections.<String, PlugInShootingMode>emptyMap() : modes;
    }

    public synchronized Map<String, PlugInShootingMode> getAllExternalModes(int commandId) {
        HashMap<String, PlugInShootingMode> modes = (mAllExternalModes == null) ? null : mAllExternalModes.get(commandId);
        return (modes == null) ? Collections.<String, PlugInShootingMode>emptyMap() : modes;
    }

    /**
     * Counts command ids, including the three built-in ones once setExternalModes has run.
     */
    public int getModesListsCount() {
        return mExternalModes == null ? 0 : mExternalModes.size();
    }

    /**
     * The index should lie between 0 and getModesListsCount() minus one; entries come in ascending
     * command-id order, as SparseArray keeps its keys sorted.
     */
    public synchronized Entry<Integer, Map<String, PlugInShootingMode>> getModesListsAt(int index) {
        int modeCommand = mExternalModes.keyAt(index);
        Map<String, PlugInShootingMode> modes = mExternalModes.valueAt(index);
        return new AbstractMap.SimpleImmutableEntry<Integer, Map<String, PlugInShootingMode>>(modeCommand, modes);
    }

    /**
     * Clears resources, cancels both icon tasks and empties the icon cache before the new table is
     * installed, so no icon from the previous table outlives it.
     */
    public synchronized void setExternalModes(Context appContext, SparseArray<HashMap<String, PlugInShootingMode>> externalModes) {
        clearCachedResources();
        // The caller's array is stored as is, so the built-in modes added next also appear in it.
        mExternalModes = (externalModes == null) ? new SparseArray<HashMap<String, PlugInShootingMode>>() : externalModes;
        // SparseArray.append acts like put for a key that is not above all others, so a supplied
        // mode under a built-in command id is replaced by the built-in map.
        addDefaultMode(appContext, mExternalModes);

        final ArrayList<PlugInShootingMode> modes = new ArrayList<PlugInShootingMode>();
        int numberOfCachedModes = 0;
        for (int i=0; i<mExternalModes.size() && numberOfCachedModes < PRELOADED_THUMBNAILS_COUNT; ++i) {
            int key =  mExternalModes.keyAt(i);
            HashMap<String, PlugInShootingMode> map = mExternalModes.get(key);
            if (map != null) {
                for (PlugInShootingMode modeToCache : map.values()) {
                    modes.add(modeToCache);
                    ++numberOfCachedModes;
                }
            }
        }
        if (mBitmapsCacheTask != null) {
            mBitmapsCacheTask.cancel(false);
            mBitmapsCacheTask = null;
        }
        // The new task captures the gathered list and this storage; its result arrives later
        // through setImagesCache.
        mBitmapsCacheTask = new BitmapsCacheTask(appContext, this, modes);
        mBitmapsCacheTask.execute();
    }

    /**
     * Unlike setExternalModes, this keeps the resource cache and the visible-mode icon task; only
     * the task for this table is replaced.
     */
    public synchronized void setExternalModesIncludeDeleted(Context appContext, SparseArray<HashMap<String, PlugInShootingMode>> allExternalModes) {

        // As in setExternalModes, a supplied array is kept and receives the built-in modes.
        mAllExternalModes = (allExternalModes == null) ? new SparseArray<HashMap<String, PlugInShootingMode>>() : allExternalModes;
        addDefaultMode(appContext, mAllExternalModes);

        final ArrayList<PlugInShootingMode> modes = new ArrayList<PlugInShootingMode>();
        int numberOfCachedModes = 0;
        for (int i=0; i<mAllExternalModes.size() && numberOfCachedModes < PRELOADED_THUMBNAILS_COUNT; ++i) {
            int key =  mAllExternalModes.keyAt(i);
            HashMap<String, PlugInShootingMode> map = mAllExternalModes.get(key);
            if (map != null) {
                for (PlugInShootingMode modeToCache : map.values()) {
                    modes.add(modeToCache);
                    ++numberOfCachedModes;
                }

            }
        }

        if (mBitmapsCacheTaskForHidden != null) {
            mBitmapsCacheTaskForHidden.cancel(false);
            mBitmapsCacheTaskForHidden = null;
        }
        mBitmapsCacheTaskForHidden = new BitmapsCacheTask(appContext, this, modes);
        mBitmapsCacheTaskForHidden.execute();
    }

    /**
     * Stores the task's map itself; later getBitmap calls remove entries from it.
     */
    private synchronized void setImagesCache(HashMap<Entry<String, Integer>, Bitmap> cachedImages) {
        mCachedImagesMap = cachedImages;
    }

    /**
     * There is one entry per package. When a package has several modes, the last mode iterated
     * sets its directory, except the app's own package, which keeps its core library.
     */
    public synchronized HashMap<String, String> getPackageNativeLibraryDirMapping() {
        HashMap<String, String> packageNativeLibraryDirMap = new HashMap<String, String>();

        if (mExternalModes != null) {
            for (int index = 0, size = mExternalModes.size(); index < size; ++index) {
                Map<String, PlugInShootingMode> allModes = mExternalModes.valueAt(index);

                // Later modes overwrite earlier ones for the same package, following SparseArray
                // order and then HashMap iteration order.
                Iterator<PlugInShootingMode> iterator = allModes.values().iterator();
                while (iterator.hasNext()) {
                    PlugInShootingMode entry = iterator.next();
                    packageNativeLibraryDirMap.put(entry.packageName, entry.nativeLibraryDir);
                }
            }
        }
        packageNativeLibraryDirMap.put("com.sec.android.app.camera", "libseccameracore.so");

        return packageNativeLibraryDirMap;
    }

    /**
     * Method designed to validate version information for shooting mode.
     *
     * @param shootingModeCommandId the shooting mode command id to check version information
     *
     * @return Version information validation result.
     * @see VersionErrors
     */
    public static VersionErrors checkShootingModeVersion(final int shootingModeCommandId, String activityClassName) {
        // Preloaded modes and command ids with no matching mode always give NO_ERROR. Otherwise
        // major version 0 is INVALID_VERSION_INFORMATION, any lower major gives
        // SHOOTING_MODE_UPDATE_NEEDED, and a higher one, such as 2, gives DEVICE_UPDATE_NEEDED.
        VersionErrors versionError = VersionErrors.NO_ERROR;
        PlugInShootingMode shootingMode = getMode(shootingModeCommandId, activityClassName);

        if (!PlugInShootingModesLoader.isShootingModePreloaded(shootingModeCommandId) && shootingMode != null) {
            if (shootingMode.majorVersion == 0) {
                versionError = VersionErrors.INVALID_VERSION_INFORMATION;
            } else if (shootingMode.majorVersion < SHOOTING_MODE_MAJOR_VERSION) {
                versionError = VersionErrors.SHOOTING_MODE_UPDATE_NEEDED;
            } else if (shootingMode.majorVersion > SHOOTING_MODE_MAJOR_VERSION) {
                versionError = VersionErrors.DEVICE_UPDATE_NEEDED;
            } else if (shootingMode.majorVersion == SHOOTING_MODE_MAJOR_VERSION) {
                // With equal major versions every minor version gives NO_ERROR; the branches only
                // differ in their notes.
                if (shootingMode.minorVersion < SHOOTING_MODE_MINOR_VERSION) {
                    // "version error : shooting mode future update needed"
                    versionError = VersionErrors.NO_ERROR;
                } else if (shootingMode.minorVersion > SHOOTING_MODE_MINOR_VERSION) {
                    // No version check for higher minor version
                    // "version error : device future update needed"
                    versionError = VersionErrors.NO_ERROR;
                } else if (shootingMode.minorVersion == SHOOTING_MODE_MINOR_VERSION) {
                    // "version error : version OK !"
                    versionError = VersionErrors.NO_ERROR;
                }
            }
        }
        return versionError;
    }

    public static void loadExternalLibrary(int shootingModeCommandId, String libName) {
        Log.secV(TAG, "Loading " + libName);
        // Only command id 341 or an external mode loads a library, from the directory of the first
        // mode the map yields. For example, directory "/data/x" and name "foo" load
        // "/data/x/libfoo.so"; System.load throws UnsatisfiedLinkError if that file cannot be
        // loaded.
        if (shootingModeCommandId == 341 ||
            PlugInShootingModesLoader.isShootingModeExternal(shootingModeCommandId)) {
            Map<String, PlugInShootingMode> modes = getInstance().getExternalModes(shootingModeCommandId);
            if (modes != null && modes.size() > 0) {
                PlugInShootingMode shootingMode = modes.values().iterator().next();
                if (shootingMode != null) {
                    System.load(shootingMode.nativeLibraryDir + "/lib" + libName + ".so");
                }
            }
        }
        Log.secV(TAG, "Loading " + libName + " done");
    }

    /**
     * True exactly when getMode finds a mode; only the false result is logged.
     */
    public static boolean isShootingModeAvailable(int shootingModeCommandId, String className) {
        PlugInShootingMode mode = getMode(shootingModeCommandId, className);
        boolean bRet = mode != null;
        if (!bRet) Log.v(TAG, "isShootingModeAvailable return : " + bRet);
        return bRet;
    }

    /**
     * SparseArray.clone is shallow, so each command's map is then replaced with a new HashMap. The
     * mode objects themselves stay shared, which is harmless as they are immutable.
     */
    public static SparseArray<HashMap<String, PlugInShootingMode>> getModesCopy() {
        PlugInShootingModesStorage instance = getInstance();
        SparseArray<HashMap<String, PlugInShootingMode>> copy = instance.mExternalModes.clone();
        for (int i = 0, size = instance.mExternalModes.size(); i < size; ++i) {
            int key = instance.mExternalModes.keyAt(i);
            copy.put(key, new HashMap<String, PlugInShootingMode>(instance.mExternalModes.get(key)));
        }

        return copy;
    }

    /**
     * The default order list is initialised before the allowed set is read; the visible table is
     * used.
     */
    public String getBackCameraShootingModeOrder(Camera cameraActivity) {
        cameraActivity.getCameraSettings().initializeDefaultBackCameraShootingModeOrderList();
        HashSet<Integer> allowedItemsBackCamera = cameraActivity.
                getCameraSettings().getDefaultBackCameraShootingModeOrder();

        return getCameraShootingModeOrder(cameraActivity, allowedItemsBackCamera, mExternalModes);
    }

    public String getFrontCameraShootingModeOrder(Camera cameraActivity) {
        cameraActivity.getCameraSettings().initializeDefaultFrontCameraShootingModeOrderList();
        HashSet<Integer> allowedItemsFrontCamera = cameraActivity.
                getCameraSettings().getDefaultFrontCameraShootingModeOrder();
        return getCameraShootingModeOrder(cameraActivity, allowedItemsFrontCamera, mExternalModes);
    }

    /**
     * Unlike the back and front variants, this reads the table that includes deleted modes.
     */
    public String getAllCameraShootingModeOrder(Camera cameraActivity) {
        cameraActivity.getCameraSettings().initializeDefaultAllCameraShootingModeOrderList();
        HashSet<Integer> allowedItemsCamera = cameraActivity.
                getCameraSettings().getDefaultAllCameraShootingModeOrder();
        return getCameraShootingModeOrder(cameraActivity, allowedItemsCamera, mAllExternalModes);
    }

    /**
     * Builds one "commandId:activityName," item per mode whose command id is allowed, sorted by
     * ModeMenuResourceBundle.Comparator. A mode with a null name gives just "commandId,", and
     * nothing allowed gives an empty string.
     */
    private synchronized String getCameraShootingModeOrder(Camera cameraActivity,
                                  HashSet<Integer> allowedItems, SparseArray<HashMap<String, PlugInShootingMode>> mModes) {
        StringBuilder orderString = new StringBuilder();
        ArrayList<ModeMenuResourceBundle> modes
                = new  ArrayList<ModeMenuResourceBundle>();
        for (int i = 0; i < mModes.size(); i++) {
            int commandId = mModes.keyAt(i);
            HashMap<String, PlugInShootingMode> map =  mModes.get(commandId);
            if (allowedItems.contains(commandId) && map != null) {
                for(PlugInShootingMode mode : map.values()) {
                    // Only the command id, name and order are set, since only those take part in
                    // sorting and output.
                    ModeMenuResourceBundle bundle = new ModeMenuResourceBundle(0,0,0,commandId, 0, 0);
                    bundle.setName(mode.activityName);
                    bundle.setOrder(mode.order);
                    modes.add(bundle);
                }
            } else {
                Log.v(TAG, "getCameraShootingModeOrder not allowed item");
                if (map == null){
                    Log.v(TAG, "getCameraShootingModeOrder map is null");
                }
            }
        }

        Collections.sort(modes, new ModeMenuResourceBundle.Comparator());
        for (ModeMenuResourceBundle b : modes) {
            orderString.append(b.getCommandId());
            if (b.getName() != null) {
                orderString.append(":").append(b.getName());
            }
            orderString.append(",");
        }
        return orderString.toString();
    }

    /**
     * Adds three modes from the app's own package under command ids 300, 340 and 342, one mode per
     * map keyed by its activity name. Each has version 0.0, an empty library directory, camera
     * type both and order -1.
     */
    private synchronized void addDefaultMode(Context context ,SparseArray<HashMap<String, PlugInShootingMode>> externalModes) {
        PlugInShootingMode autoMode = new PlugInShootingMode("com.sec.android.app.camera", "com.sec.android.app.camera.Auto",
            context.getString(R.string.SM_AUTO), context.getString(R.string.SM_AUTO_description), R.drawable.mode_auto, 0,
            0, "", "both", -1);
        HashMap<String, PlugInShootingMode> map = new HashMap<String, PlugInShootingMode>();
        map.put("com.sec.android.app.camera.Auto", autoMode);
        externalModes.append(300, map);

        PlugInShootingMode selfiemode = new PlugInShootingMode("com.sec.android.app.camera", "com.sec.android.app.camera.Selfie",
            context.getString(R.string.SM_AUTO_SELFIE), context.getString(R.string.SM_BEAUTY_description), R.drawable.mode_selfie_shot, 0, 0,
            "", "both", -1);
        HashMap<String, PlugInShootingMode> map1 = new HashMap<String, PlugInShootingMode>();
        map1.put("com.sec.android.app.camera.Selfie", selfiemode);
        externalModes.append(340, map1);

        PlugInShootingMode wideselfiemode = new PlugInShootingMode("com.sec.android.app.camera", "com.sec.android.app.camera.Ultra wide shot",
            context.getString(R.string.SM_ULTRA_WIDE_SHOT), context.getString(R.string.SM_ULTRA_WIDE_SHOT_description), R.drawable.mode_wide_selfie,
            0, 0, "", "both", -1);
        HashMap<String, PlugInShootingMode> map2 = new HashMap<String, PlugInShootingMode>();
        map2.put("com.sec.android.app.camera.Ultra wide shot", wideselfiemode);
        externalModes.append(342, map2);
    }

}
