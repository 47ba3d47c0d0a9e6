/*
 * Holds the plug-in camera shooting modes in a lazily created singleton, grouped by command id and
 * then by name in a SparseArray of maps. setExternalModes installs a new set, adds the two
 * built-in modes under ids 300 and 340, and starts an AsyncTask that decodes icon bitmaps in the
 * background. The task fetches each package's Resources through the synchronized
 * getPackageResources, which caches them per package name, and hands its results back through
 * setImagesCache. Static helpers look modes up, check plug-in API versions, load native libraries,
 * and build comma-separated mode order strings for the back and front cameras.
 */
package com.sec.android.app.camera.plugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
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
	/** Special version, theoretically all shooting modes with this version
     * should be compatible. */
    private static final int SHOOTING_MODE_MAJOR_VERSION = 1;

    /** Specific version for shooting mode, if in development changes are done
     * somewhere in not stable interfaces this version number could indicate
     * versions without sense. */
    private static final int SHOOTING_MODE_MINOR_VERSION = 0;
    
    private static final String TAG = "PlugInShootingModesStorage";
    /**
     * Caps how many modes the thumbnail preload collects, and sets the starting capacity of the
     * image cache.
     */
    private static final int PRELOADED_THUMBNAILS_COUNT = 15;
    // Resources of external packages, keyed by package name
    private HashMap<String, Resources> mExternalResourcesMap;
    // Package manager
    private PackageManager mPackageManager;
    // Resource
    private Resources mBaseResources;
    // External shooting modes
    private SparseArray<HashMap<String, PlugInShootingMode>> mExternalModes;

    // Cache thumbnails
    private static class BitmapsCacheTask extends AsyncTask<Void, Void, HashMap<Entry<String, Integer>, Bitmap>> {
    	/**
    	 * Cleared when the task sees it was cancelled, so a late onPostExecute cannot install a
    	 * cache after the storage has been reset.
    	 */
    	private PlugInShootingModesStorage mParent;
        private final ArrayList<PlugInShootingMode> mModes;
        private final Context mContext;

        /**
         * Runs on the calling thread, while the storage lock is held by setExternalModes; only
         * doInBackground touches the mode list afterwards.
         */
        BitmapsCacheTask(Context appContext, PlugInShootingModesStorage parent, ArrayList<PlugInShootingMode> modes) {
            mParent = null;
            mModes = modes;
            mParent = parent;
            mContext = appContext;
        }

        @Override
        protected HashMap<Entry<String, Integer>, Bitmap> doInBackground(Void... noArgs) {
        	// Runs on a worker thread and builds a fresh map, so the live cache is never written
        	// from this thread.
        	HashMap<Entry<String, Integer>, Bitmap> images = new HashMap<Entry<String, Integer>, Bitmap>(mModes.size());
            Iterator<PlugInShootingMode> modeIter = mModes.iterator();
            // Checks cancellation before each decode, so a cancel(false) from clearCachedResources
            // stops the loop at the next mode instead of decoding all of them.
            while (!isCancelled() && modeIter.hasNext()) {
                PlugInShootingMode mode = modeIter.next();
                Resources res = mParent.getPackageResources(mContext, mode.packageName);
                if (res != null) {
                    // SimpleImmutableEntry compares by key and value, so getBitmap can rebuild an
                    // equal key from the package name and icon id. A mode whose package resources
                    // cannot be found is left out of the map.
                    images.put(new AbstractMap.SimpleImmutableEntry<String, Integer>(mode.packageName, mode.iconId),
                            BitmapFactory.decodeResource(res, mode.iconId));
                }
            }

            // Dropping the parent here means onPostExecute does nothing, even if the cancel
            // arrives after the last decode.
            if (isCancelled()) {
                mParent = null;
            }
            return images;
        }

        @Override
        protected void onPostExecute(HashMap<Entry<String, Integer>, Bitmap> images) {
            // Runs on the main thread and replaces the whole cache map, which discards any bitmaps
            // still left from an earlier run.
            if (mParent != null) {
                mParent.setImagesCache(images);
            }
        }

    }

    /**
     * Keyed by (package name, icon id). It starts empty, is swapped in whole by setImagesCache,
     * and each entry is removed when getBitmap returns it.
     */
    private HashMap<Entry<String, Integer>, Bitmap> mCachedImagesMap;
    private BitmapsCacheTask mBitmapsCacheTask = null;

    // Shooting mode representation
    public final static class PlugInShootingMode {
        /**
         * cameraType is matched against CameraTypes after upper-casing, so "both" becomes BOTH. An
         * unknown string, or a null one (whose NullPointerException is also caught), falls back to
         * BOTH. order and frontOrder feed the back and front order strings.
         */
        public PlugInShootingMode(int id, String packageName, String activityName, String modeTitle, String modeDesc,
                int iconId, int pressedIconId, int majorVersion, int minorVersion, String nativeLibraryDir,
                String cameraType, int order, int frontOrder) {
            super();
            this.id = id;
            this.packageName = packageName;
            this.activityName = activityName;
            this.modeTitle = modeTitle;
            this.modeDesc = modeDesc;
            this.iconId = iconId;
            this.pressedIconId = pressedIconId;
            this.majorVersion = majorVersion;
            this.minorVersion = minorVersion;
            this.nativeLibraryDir = nativeLibraryDir;
            CameraTypes type;
            try {

                // For example, "Front" becomes "FRONT", which maps to FRONT.
                type = CameraTypes.valueOf(cameraType.toUpperCase());
            } catch (Exception e) {
                Log.secW(TAG, "not recognized camera type");
                type = CameraTypes.BOTH;
            }
            this.cameraType = type;
            this.order = order;
            this.frontOrder = frontOrder;
        }

		public final String packageName;
        public final String modeTitle;
        public final String modeDesc;
        public final String activityName;
        public final int id;
        public final int iconId;
        public final int pressedIconId;
        public final int majorVersion;
        public final int minorVersion;
        public final String nativeLibraryDir;
        public final CameraTypes cameraType;
        public final int order;
        public final int frontOrder;
    }

    /**
     * The camera or cameras a mode is offered on.
     */
    public static enum CameraTypes {
        BACK, FRONT, BOTH
    }

    /* The singleton instance */
    private static PlugInShootingModesStorage mInstance = null;

    /**
     * Instantiates a new ShootingModeStorage object.
     */
    public PlugInShootingModesStorage() {
    	mExternalResourcesMap = new HashMap<String, Resources>();
    	mBaseResources = null;
    	mPackageManager = null;
    	mExternalModes = new SparseArray<HashMap<String,PlugInShootingMode>>();
    	mCachedImagesMap = new HashMap<Entry<String,Integer>, Bitmap>(PRELOADED_THUMBNAILS_COUNT);
    	mBitmapsCacheTask = null;
    }
 
    
    /**
     * A non-empty name selects the mode by its map key. An empty or null name succeeds only when
     * the command has exactly one mode: with one mode it returns that mode, with two it returns
     * null. A command with no modes also returns null.
     */
    public static PlugInShootingMode getMode(int commandId,String name) {
    	Map<String, PlugInShootingMode> modes = getInstance().getExternalModes(commandId);
    	if(modes.size() > 0) {
    		if(!TextUtils.isEmpty(name)) {
    			return modes.get(name);
    		} else if(modes.size() == 1) {
    			return modes.values().iterator().next();
    		}
    	}
    	return null;
    }
    
    /**
     * Get cached external shooting mode resources.
     * 
     * @param context Some context object
     * @return Requested resource bundle, or null if it can't be obtained.
     */
    public static Resources getResources(Context context, String packageName) {
        // Delegates to the shared per-package cache, so repeated calls for the same package reuse
        // one Resources object.
        Resources ves = getInstance().getPackageResources(context, packageName);
        return ves;
    }

    /**
     * Get cached bitmap. The bitmap is removed from the cache once returned.
     * 
     * @param packageName
     * @param iconId the icon id
     * @return The requested cached bitmap
     */
    public static Bitmap getCachedBitmap(String packageName, int iconId) {
        // Each bitmap can be taken only once; a second call for the same key returns null until a
        // new preload runs.
        return getInstance().getBitmap(packageName, iconId);
    }

    /**
     * Get (reuse already cached) external shooting mode resources.
     * 
     * @param context Some context object
     * @param packageName the package name
     * @return Requested resource bundle, or null if it can't be obtained.
     */
    private synchronized Resources getPackageResources(Context context, String packageName) {
        // The PackageManager and base Resources are taken from the first context passed in and
        // reused until clearCachedResources resets the manager.
        if (mPackageManager == null) {
            mPackageManager = context.getPackageManager();
        }
        if (mBaseResources == null) {
            mBaseResources = context.getResources();
        }
        Resources ves = null;

        // A null package name always maps to the app's own Resources and is never stored in the
        // per-package map.
        if (packageName == null) {
            // Modules without package names are built-in
            ves = mBaseResources;
        } else {
            // Shooting mode with specific package name
            if (mExternalResourcesMap == null) {
                mExternalResourcesMap = new HashMap<String, Resources>();
            }
            ves = mExternalResourcesMap.get(packageName);
            // Only successful lookups are cached, so a package that was not found is looked up
            // again on each request.
            if (ves == null) {
                // First request for shooting mode with this package name
                if (mPackageManager != null) {
                    // Lookup resources
                    try {
						ves = mPackageManager.getResourcesForApplication(packageName);
					} catch (PackageManager.NameNotFoundException e) {
						Log.secE(TAG, "Failed to obtain resources for "+packageName);
					}
                    if (ves != null) {
                        mExternalResourcesMap.put(packageName, ves);
                    }
                }
            }
        }
        return ves;
    }

    /**
     * Take a bitmap out of the images cache.
     * 
     * @param packageName the package name
     * @param iconId the icon id
     * @return The cached bitmap, or null if it isn't cached.
     */
    private Bitmap getBitmap(String packageName, int iconId) {
        if (mCachedImagesMap == null) {
            return null;
        }
        // The lookup and the removal happen in one step, which keeps the cache from holding
        // bitmaps that have already been handed out.
        return mCachedImagesMap.remove(new AbstractMap.SimpleImmutableEntry<String, Integer>(packageName, iconId));
    }

    /**
     * Clear shooting modes.
     */
    public synchronized void clearShootingModes() {
        // Setting the map to null makes getExternalModes return an empty map and
        // getModesListsCount return 0 until setExternalModes runs again. getModesListsAt,
        // getModesCopy, the order builders and getBaseColumnIds read the map without a null check,
        // so they need setExternalModes to have run since the last clear.
        if (mExternalModes != null) {
            mExternalModes.clear();
            mExternalModes = null;
            mCachedImagesMap.clear();
        }
    }

    /**
     * Destroy instance of storage singleton.
     */
    public static void destroy() {
        // Clears the caches and modes before dropping the reference, so the next getInstance
        // builds a new, empty storage.
        getInstance().clearAll();
        mInstance = null;
    }

    /**
     * Clear resources.
     */
    public void clearResources() {
        // Always acts on the singleton, whichever instance it is called on.
        getInstance().clearCachedResources();
    }

    /**
     * Clear cached resources.
     */
    private synchronized void clearCachedResources() {
        mPackageManager = null;
        if (mExternalResourcesMap != null) {
            mExternalResourcesMap.clear();
            mExternalResourcesMap = null;
        }
        if (mBitmapsCacheTask != null) {
            // cancel(false) does not interrupt a decode already running; the task notices the
            // cancel through isCancelled and then skips setImagesCache.
            mBitmapsCacheTask.cancel(false);
            mBitmapsCacheTask = null;
        }
        // mCachedImagesMap is replaced in setImagesCache but never set to null, so this clear can
        // run without a check.
        mCachedImagesMap.clear();
    }

    /**
     * Clear all.
     */
    private void clearAll() {
        clearCachedResources();
        clearShootingModes();
    }

    /**
     * Gets the single instance of ShootingModeStorage.
     * 
     * @return Single instance of ShootingModeStorage
     */
    public static synchronized PlugInShootingModesStorage getInstance() {
        // Synchronized on the class, so concurrent first calls still create only one instance.
        if (mInstance == null) {
            mInstance = new PlugInShootingModesStorage();
        }
        return mInstance;
    }

    /**
     * Gets the shooting modes of a command.
     * 
     * @param commandId the shooting mode command id
     * @return The shooting modes by name, an empty map if none exist in storage
     */
    public synchronized Map<String, PlugInShootingMode> getExternalModes(int commandId) {
        Map<String, PlugInShootingMode> mode = null;

        if (mExternalModes != null) {
            mode = mExternalModes.get(commandId);
        }
        // Returns the stored map itself, not a copy, so callers see later changes to it. The empty
        // fallback is immutable.
        return (mode == null) ? Collections.<String, PlugInShootingMode> emptyMap() : mode;
    }

    public synchronized int getModesListsCount() {
        return mExternalModes == null ? 0 : mExternalModes.size();
    }

    /**
     * The index is a position in the SparseArray (0 to getModesListsCount() - 1), not a command
     * id. The entry pairs the id at that position with its live mode map.
     */
    public synchronized  Entry<Integer, Map<String, PlugInShootingMode>> getModesListsAt(int index) {
        int modeCommand = mExternalModes.keyAt(index);
        Map<String, PlugInShootingMode> modes = mExternalModes.valueAt(index);
        return new AbstractMap.SimpleImmutableEntry<Integer, Map<String, PlugInShootingMode>>(modeCommand, modes);
    }

    /**
     * Sets the external shooting modes.
     * 
     * @param modes the new external shooting modes map
     */
    public synchronized void setExternalModes(Context appContext, SparseArray<HashMap<String, PlugInShootingMode>> modes) {
    	Log.secD(TAG, "setExternalModes");
        // Clearing first cancels any running thumbnail task and empties the resource and image
        // caches, so nothing from the earlier mode set survives.
        clearCachedResources();
        mExternalModes = (modes == null) ? new SparseArray<HashMap<String, PlugInShootingMode>>() : modes;
        // Adds the built-in modes before thumbnails are collected, so their icons are preloaded
        // too.
        addDefaultMode(appContext);
        //Collect the modes whose thumbnails are candidates for preloading
        ArrayList<PlugInShootingMode> modesToCache = new ArrayList<PlugInShootingMode>();
        int numberOfCachedModes = 0;
        // The cap is checked only between command lists, and every mode in a list is added. For
        // example, with 14 modes collected and a next list of 3, the list grows to 17 and the loop
        // then stops.
        for(int i = 0; i < mExternalModes.size() && numberOfCachedModes < PRELOADED_THUMBNAILS_COUNT; i++) {
        	int key =  mExternalModes.keyAt(i);
        	HashMap<String, PlugInShootingMode> map = mExternalModes.get(key);
        	if(map != null) {
        		for(PlugInShootingMode modeToCache : map.values()) {
        			modesToCache.add(modeToCache);
        			++numberOfCachedModes;
        		}
        	}
        }
        // clearCachedResources has already cancelled and cleared the task, so this check finds
        // nothing after that call.
        if (mBitmapsCacheTask != null) {
            mBitmapsCacheTask.cancel(false);
            mBitmapsCacheTask = null;
        }
        // The task keeps a reference to this storage and calls setImagesCache when it finishes.
        mBitmapsCacheTask = new BitmapsCacheTask(appContext, this, modesToCache);
        mBitmapsCacheTask.execute();
    }

    /**
     * Sets the images cache.
     * 
     * @param images the new images cache
     */
    private synchronized void setImagesCache(HashMap<Entry<String, Integer>, Bitmap> images) {
        // Synchronized so the swap is seen by getBitmap callers on other threads.
        mCachedImagesMap = images;
    }

    /**
     * Build package to native library mapping of all packages
     * 
     * @return Package to native library mapping
     */
    public synchronized HashMap<String, String> getPackageNativeLibraryDirMapping() {
        final HashMap<String, String> mappingInfo = new HashMap<String, String>();

        if (mExternalModes != null) {
            int size = mExternalModes.size();
            for (int listIndex = 0; listIndex < size; ++listIndex) {
            	Map<String, PlugInShootingMode> modesMap = mExternalModes.valueAt(listIndex);
	            for(PlugInShootingMode mode : modesMap.values()) {
	                // A package with several modes keeps the nativeLibraryDir of whichever mode is
	                // visited last.
	                mappingInfo.put(mode.packageName, mode.nativeLibraryDir);
	            }
            }
        }
        // Added after the modes, so the app's own built-in modes do not replace its core library.
        mappingInfo.put("com.sec.android.app.camera","libseccameracore.so");

        return mappingInfo;
    }

    public static enum VersionErrors {
        NO_ERROR,
        INVALID_VERSION_INFORMATION,
        SHOOTING_MODE_UPDATE_NEEDED,
        DEVICE_UPDATE_NEEDED
    }
    
    /**
     * A mode that is preloaded, or that getMode cannot find, returns NO_ERROR. Otherwise a major
     * version of 0 counts as missing information, and any other major version must equal 1. With a
     * major version of 1, every minor version gives NO_ERROR.
     */
    public static VersionErrors checkShootingModeVersion(int id, String name) {
        VersionErrors error = VersionErrors.NO_ERROR;
        PlugInShootingMode mode = getMode(id,name);
        if (!PlugInShootingModesLoader.isShootingModePreloaded(id) && mode != null) {
            if (mode.majorVersion == 0) {
                error = VersionErrors.INVALID_VERSION_INFORMATION;
            } else {
                // For example, majorVersion 2 is greater than 1, so the result is
                // DEVICE_UPDATE_NEEDED.
                if (mode.majorVersion < SHOOTING_MODE_MAJOR_VERSION) {
                    // Shooting mode not compatible with current version
                    error = VersionErrors.SHOOTING_MODE_UPDATE_NEEDED;
                } else if (mode.majorVersion > SHOOTING_MODE_MAJOR_VERSION) {
                    // Shooting mode is only compatible with newer version
                    error = VersionErrors.DEVICE_UPDATE_NEEDED;
                } else if (mode.majorVersion == SHOOTING_MODE_MAJOR_VERSION) {
                    // Shooting mode (should be) compatible but minor changes in api
                    if (mode.minorVersion < SHOOTING_MODE_MINOR_VERSION) {
                        error = VersionErrors.NO_ERROR;
                    } else if (mode.minorVersion > SHOOTING_MODE_MINOR_VERSION) {
                        error = VersionErrors.NO_ERROR;
                    } else if (mode.minorVersion == SHOOTING_MODE_MINOR_VERSION) {
                        error = VersionErrors.NO_ERROR;
                    }
                }
            }
        }
        return error;
    }

    public static void loadExternalLibrary(int shootingModeCommand, String libraryName) {
    	Log.secV(TAG, "Loading "+libraryName);
        // Command 341 takes the loading path even when the loader does not report it as external;
        // all other commands must be external.
        if (shootingModeCommand == 341 || PlugInShootingModesLoader.isShootingModeExternal(shootingModeCommand)) {
            Map<String, PlugInShootingMode> modes = getInstance().getExternalModes(shootingModeCommand);
            if (modes != null && modes.size() > 0) {
	            	// Uses the first mode of the command. With several modes, HashMap order
	            	// decides which nativeLibraryDir is used.
	            	PlugInShootingMode mode = modes.values().iterator().next();
	            	if(mode != null) {
	                    // The path is the directory plus "/lib" + name + ".so": for example,
	                    // directory "/x/lib" and name "foo" load "/x/lib/libfoo.so". A failed load
	                    // throws out of this method, so the "done" log line is not reached.
	                    System.load(mode.nativeLibraryDir + "/lib" + libraryName + ".so");
	                }
            	}
        }
        Log.secV(TAG, "Loading "+libraryName +" done");
    }

    /**
     * True exactly when getMode finds a mode for the same id and name.
     */
    public static boolean isShootingModeAvailable(int shootingCommand,String name) {
    	PlugInShootingMode mode = getMode(shootingCommand,name);
    	if (mode != null)
    		return true;
    	else
    	{
    		Log.v(TAG, "isShootingModeAvailable return : false");
    		return false;
    	}     
    }
    
    public static SparseArray<HashMap<String,PlugInShootingMode>> getModesCopy() {
    	PlugInShootingModesStorage self = getInstance();
    	// The clone alone would share the inner maps with the storage. The loop below gives each
    	// command a fresh HashMap, so callers can change the copy's maps without changing the
    	// stored ones. The PlugInShootingMode objects are still shared, but their fields are
    	// final.
    	SparseArray<HashMap<String,PlugInShootingMode>> itemsClone = self.mExternalModes.clone();
    	int size = self.mExternalModes.size();
    	for(int mapIndex = 0; mapIndex < size; ++mapIndex) {
    		int key = self.mExternalModes.keyAt(mapIndex);
    		if(self.mExternalModes.get(key) != null) {
    			// Replacing the value at an existing key keeps the clone's key order the same as
    			// the original's.
    			itemsClone.put(key, new HashMap<String, PlugInShootingModesStorage.PlugInShootingMode>(self.mExternalModes.get(key)));
    		}
    	}
    	return itemsClone;
    }

    public String getBackCameraShootingModeOrder(Camera cam){
        HashSet<Integer> allowedItems;
        // The default order list must be initialized before it is read; the returned set limits
        // which command ids appear in the string.
        cam.getCameraSettings().initializeDefaultBackCameraShootingModeOrderList();
        allowedItems = cam.getCameraSettings().getDefaultBackCameraShootingModeOrder();
        return getCameraShootingModeOrder(cam, allowedItems);
    }

    public String getFrontCameraShootingModeOrder(Camera cam){
 	    HashSet<Integer> allowedItems;
 		cam.getCameraSettings().initializeDefaultFrontCameraShootingModeOrderList();
 		allowedItems = cam.getCameraSettings().getDefaultFrontCameraShootingModeOrder();
 		return getCameraFrontShootingModeOrder(cam, allowedItems);
    }

    /**
     * Builds one bundle per mode of each allowed command, sorted by the mode's order field through
     * ModeMenuResourceBundle.Comparator. It differs from the front version only in using order
     * instead of frontOrder.
     */
    private synchronized String getCameraShootingModeOrder(Camera cam,HashSet<Integer> allowedItems) {
        StringBuilder orderString = new StringBuilder();
        ArrayList<ModeMenuResourceBundle> settings = new ArrayList<ModeMenuResourceBundle>();
        for (int key = 0; key < mExternalModes.size(); ++key) {
            int commandId = mExternalModes.keyAt(key);
            HashMap<String, PlugInShootingMode> modeMap = mExternalModes.get(commandId);
            // Command ids outside the allowed set are left out, even if plug-in modes are
            // registered for them.
            if(allowedItems.contains(commandId) && modeMap != null) {
                for(PlugInShootingMode m:modeMap.values()) {
                    ModeMenuResourceBundle item = new ModeMenuResourceBundle(0, 0, 0, commandId, 0, 0);
                    item.setName(m.activityName);
                    item.setOrder(m.order);
                    item.setId(m.id);
                    settings.add(item);
                }
            }
        }
        Collections.sort(settings, new ModeMenuResourceBundle.Comparator());
            for (ModeMenuResourceBundle b : settings) {
                // Each entry is "commandId:id:name," with a trailing comma, for example
                // "300:0:com.sec.android.app.camera.Auto,". The name is the mode's activityName.
                orderString.append(b.getCommandId());
                orderString.append(':').append(b.getId());
                if(b.getName() != null) {
                    // Compatible non-columns version may exclude name suffix
                    orderString.append(':').append(b.getName());
                }
                orderString.append(',');
            }
        return orderString.toString();
    }
    
    /**
     * Same as getCameraShootingModeOrder, but it sorts by frontOrder, which lets the front camera
     * have its own order.
     */
    private synchronized String getCameraFrontShootingModeOrder(Camera cam,HashSet<Integer> allowedItems) {
        StringBuilder orderString = new StringBuilder();
        ArrayList<ModeMenuResourceBundle> settings = new ArrayList<ModeMenuResourceBundle>();
        for (int key = 0; key < mExternalModes.size(); ++key) {
            int commandId = mExternalModes.keyAt(key);
            HashMap<String, PlugInShootingMode> modeMap = mExternalModes.get(commandId);
            if(allowedItems.contains(commandId) && modeMap != null) {
                for(PlugInShootingMode m:modeMap.values()) {
                    ModeMenuResourceBundle item = new ModeMenuResourceBundle(0, 0, 0, commandId, 0, 0);
                    item.setName(m.activityName);
                    item.setOrder(m.frontOrder);
                    item.setId(m.id);
                    settings.add(item);
                }
            }
        }
        Collections.sort(settings, new ModeMenuResourceBundle.Comparator());
            for (ModeMenuResourceBundle b : settings) {
                orderString.append(b.getCommandId());
                orderString.append(':').append(b.getId());
               if(b.getName() != null) {
                    // Compatible non-columns version may exclude name suffix
                    orderString.append(':').append(b.getName());
                }
                orderString.append(',');
            }
        return orderString.toString();
    }

    /**
     * Collects the mode ids of every command in modeList that has registered modes. The ids are
     * listed in the set's iteration order, and a command's modes follow its map's order.
     */
    public synchronized ArrayList<Integer> getBaseColumnIds(HashSet<Integer> modeList) {
        ArrayList<Integer> modeIds = new ArrayList<Integer>();
        for (Iterator<Integer> iter = modeList.iterator(); iter.hasNext();) {
            Integer commandId = iter.next();
            // 300 and 340 are the keys under which addDefaultMode registers its two modes.
            if(commandId.equals(300) || commandId.equals(340)) {
                // Default auto and selfie modes are skipped
                continue;
            }
            HashMap<String, PlugInShootingMode> modeMap = mExternalModes.get(commandId);
            if(modeList.contains(commandId) && modeMap != null) {
                for(PlugInShootingMode m:modeMap.values()) {
                    modeIds.add(m.id);
                }
            }
        }
        return modeIds;
    }

    /**
     * Both built-in modes use id 0, version 0.0, an empty library directory, camera type BOTH and
     * order -1, and are keyed by their activity name.
     */
    private synchronized void addDefaultMode(Context ctx) {
    	//auto
        PlugInShootingMode mode0 = new PlugInShootingMode(0, "com.sec.android.app.camera",
        		"com.sec.android.app.camera.Auto",
                ctx.getString(R.string.SM_AUTO),
                ctx.getString(R.string.SM_AUTO_description),
                R.drawable.mode_auto,
                R.drawable.mode_auto_pressed,
                0, 0, "","both",-1, -1);
        HashMap<String, PlugInShootingMode> map = new HashMap<String, PlugInShootingModesStorage.PlugInShootingMode>();
        map.put("com.sec.android.app.camera.Auto", mode0);
        // SparseArray.append replaces the value if key 300 is already present, so any plug-in list
        // under that id gives way to the built-in Auto map.
        mExternalModes.append(300, map);
        //selfie
        PlugInShootingMode mode1 = new PlugInShootingMode(0, "com.sec.android.app.camera",
        		"com.sec.android.app.camera.Selfie",
                ctx.getString(R.string.SM_AUTO_SELFIE),
                ctx.getString(R.string.SM_AUTO_SELFIE_description),
                R.drawable.mode_selfie_shot,
                R.drawable.mode_selfie_shot_pressed,
                0, 0, "","both",-1, -1);
        HashMap<String, PlugInShootingMode> selfieMap = new HashMap<String, PlugInShootingModesStorage.PlugInShootingMode>();
        selfieMap.put("com.sec.android.app.camera.Selfie", mode1);
        mExternalModes.append(340, selfieMap);
		
    }
}
