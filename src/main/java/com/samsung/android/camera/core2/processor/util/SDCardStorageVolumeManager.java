/*
 * Finds the first mounted SD-card volume through methods of hidden storage classes looked up by
 * reflection, and caches its public path, its internal path and its lower-cased filesystem UUID in
 * static fields. Every instance and static caller shares this cache.
 * refreshSDCardStorageVolumeInfo must run before the path helpers give results.
 * replacedReadableSDCardStoragePathString rewrites internal-path strings into public-path strings.
 * SDCardStorageAwareFile tags a file as SD storage or not when it is constructed.
 */
package com.samsung.android.camera.core2.processor.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.samsung.android.camera.core2.util.CLog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

public class SDCardStorageVolumeManager {
    private static final CLog.Tag TAG = new CLog.Tag(SDCardStorageVolumeManager.class.getSimpleName());
    /**
     * The three cached values are written only by the refresh method and read under the class
     * lock. All three non-null means the info is loaded.
     */
    private static String mSdCardStorageVolumePath;
    private static String mSdCardStorageVolumeInternalPath;
    private static String mSdCardStorageVolumeFsUuid;

    private static final Path ROOT_DATA_DIRECTORY_PATH = Paths.get("/data");

    private static Method GetVolumesMethod = null;
    private static Method GetStateMethod = null;
    private static Method GetEnvironmentForStateMethod = null;
    private static Method GetDiskMethod = null;
    private static Method GetPathMethod = null;
    private static Method GetInternalPathMethod = null;
    private static Method GetFsUuidMethod = null;
    private static Method IsSdMethod = null;
    private static boolean IsMethodsLoaded = false;

    static {
        // All eight methods must resolve for IsMethodsLoaded to become true. If any lookup throws,
        // refresh later clears the cache and returns early.
        try {
            GetVolumesMethod = StorageManager.class.getMethod("getVolumes");
            Class<?> volumeInfoClass = Class.forName("android.os.storage.VolumeInfo");
            GetStateMethod = volumeInfoClass.getMethod("getState");
            GetEnvironmentForStateMethod = volumeInfoClass.getMethod("getEnvironmentForState", int.class);
            GetDiskMethod = volumeInfoClass.getMethod("getDisk");
            GetPathMethod = volumeInfoClass.getMethod("getPath");
            GetInternalPathMethod = volumeInfoClass.getMethod("getInternalPath");
            GetFsUuidMethod = volumeInfoClass.getMethod("getFsUuid");
            IsSdMethod = Class.forName("android.os.storage.DiskInfo").getMethod("isSd");
            IsMethodsLoaded = true;
        } catch (Exception e) {
            PLog.e(TAG, "can't load methods for sd card storage volume info : " + e);
        }
    }

    private final StorageManager mStorageManager;

    public SDCardStorageVolumeManager(Context context) {
        mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
    }

    public static synchronized String getSdCardStorageVolumePath() {
        return mSdCardStorageVolumePath;
    }

    public static synchronized String getSdCardStorageVolumeInternalPath() {
        return mSdCardStorageVolumeInternalPath;
    }

    public static synchronized String getSdCardStorageVolumeFsUuid() {
        return mSdCardStorageVolumeFsUuid;
    }

    public static synchronized boolean isSdCardStorageVolumeInfoLoaded() {
        return mSdCardStorageVolumePath != null &&
                mSdCardStorageVolumeInternalPath != null &&
                mSdCardStorageVolumeFsUuid != null;
    }

    /**
     * Locks the instance and then the class, because the static overload is also synchronized.
     */
    public synchronized void refreshSDCardStorageVolumeInfo() {
        refreshSDCardStorageVolumeInfo(mStorageManager);
    }

    private static synchronized void refreshSDCardStorageVolumeInfo(StorageManager storageManager) {
        // The cache is cleared first, so a failed or fruitless refresh never leaves values from an
        // earlier volume.
        mSdCardStorageVolumePath = null;
        mSdCardStorageVolumeInternalPath = null;
        mSdCardStorageVolumeFsUuid = null;

        if (!IsMethodsLoaded) {
            PLog.e(TAG, "refreshSDCardStorageVolumeInfo is failed : reflection methods are not loaded");
            return;
        }

        try {
            // The loop stops at the first mounted volume whose disk reports isSd; any later SD
            // volumes are ignored.
            for (Object volumeInfo : (List<?>) GetVolumesMethod.invoke(storageManager)) {
                Object state = GetStateMethod.invoke(volumeInfo);
                Object envName = GetEnvironmentForStateMethod.invoke(volumeInfo, state);
                if (envName == null || !Environment.MEDIA_MOUNTED.equals(envName)) {
                    continue;
                }

                Object diskInfo = GetDiskMethod.invoke(volumeInfo);
                if (diskInfo == null ||
                        !(boolean) IsSdMethod.invoke(diskInfo)) {
                    continue;
                }

                File path = (File) GetPathMethod.invoke(volumeInfo);
                // Breaking on a null path leaves all three values null. Breaking on a null
                // internal path leaves only the public path set. In both cases
                // isSdCardStorageVolumeInfoLoaded stays false.
                if (path == null) {
                    break;
                }
                mSdCardStorageVolumePath = path.getAbsolutePath();

                File internalPath = (File) GetInternalPathMethod.invoke(volumeInfo);
                if (internalPath == null) {
                    break;
                }
                mSdCardStorageVolumeInternalPath = internalPath.getAbsolutePath();

                String uuid = (String) GetFsUuidMethod.invoke(volumeInfo);
                if (uuid != null) {
                    // Lower-cased with a fixed locale, so the result does not depend on the
                    // device's language setting.
                    mSdCardStorageVolumeFsUuid = uuid.toLowerCase(Locale.UK);
                }
                break;
            }
        } catch (Exception e) {
            // An exception can arrive after some fields were already set, so the cache may be
            // partial here, which still counts as not loaded.
            PLog.e(TAG, "refreshSDCardStorageVolumeInfo is failed : " + e);
            return;
        }

        if (mSdCardStorageVolumePath != null || mSdCardStorageVolumeInternalPath != null || mSdCardStorageVolumeFsUuid != null) {
            PLog.i(TAG, "refreshSDCardStorageVolumeInfo - SdCardStorageVolumePath %s, SdCardStorageVolumeInternalPath %s, SdCardStorageVolumeFsUuid %s",
                    mSdCardStorageVolumePath, mSdCardStorageVolumeInternalPath, mSdCardStorageVolumeFsUuid);
        }
    }

    /**
     * Path.startsWith compares whole name elements, so /data matches /data/x but not /database.
     * Any path under neither external storage nor /data also counts as SD, even before a refresh.
     */
    private static synchronized boolean isSDCardStoragePath(Path path) {
        return (mSdCardStorageVolumePath != null && path.startsWith(mSdCardStorageVolumePath)) ||
                (mSdCardStorageVolumeInternalPath != null && path.startsWith(mSdCardStorageVolumeInternalPath)) ||
                (!path.startsWith(Environment.getExternalStorageDirectory().toPath())
                        && !path.startsWith(ROOT_DATA_DIRECTORY_PATH));
    }

    public static synchronized String replacedReadableSDCardStoragePathString(Path path) {
        if (path == null) {
            return null;
        }

        // Requires all three cached values. Otherwise null is returned, the same as for a null
        // path.
        if (!isSdCardStorageVolumeInfoLoaded()) {
            PLog.e(TAG, "replacedSDStoragePathString is failed for %s : sd card storage volume info isn't loaded", path);
            return null;
        }

        final String sdCardStorageVolumePath = getSdCardStorageVolumePath();
        final String sdCardStorageVolumeInternalPath = getSdCardStorageVolumeInternalPath();
        return path.startsWith(sdCardStorageVolumeInternalPath) ?
                path.toString().replace(
                        sdCardStorageVolumeInternalPath,
                        sdCardStorageVolumePath) :
                path.toString();
    }

    public static class SDCardStorageAwareFile {
        public final File file;
        public final Path path;
        public final boolean isSDCardStorageFile;

        public SDCardStorageAwareFile(File file) {
            this.file = file;
            this.path = file.toPath();
            // Classified once against the cache as it stands now. A later refresh does not update
            // this flag.
            this.isSDCardStorageFile = SDCardStorageVolumeManager.isSDCardStoragePath(file.toPath());
        }
    }
}
