/*
 * Finds the mounted removable storage volume and caches its path and lowercased filesystem UUID in
 * a process-wide singleton. Every public method is synchronized on the instance, so a refresh and
 * the reads after it see one consistent pair. isSDCardStoragePath refreshes first, while the two
 * getters return whatever the last refresh stored.
 */
package com.samsung.android.camera.core2.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import androidx.annotation.NonNull;

import java.nio.file.Path;
import java.util.Locale;

public class SDCardStorageVolManager {
    /**
     * Log tag.
     */
    private static final String TAG = "SDCardStorageVolManager";

    /**
     * Holds the single instance.
     */
    public static class LazyHolder {
        /**
         * Created when LazyHolder is first initialized, which happens on the first getInstance
         * call.
         */
        private static final SDCardStorageVolManager INSTANCE = new SDCardStorageVolManager();

        private LazyHolder() {
        }

        public static SDCardStorageVolManager getInstance() {
            return INSTANCE;
        }
    }

    private String mSdCardStorageVolumePath;
    private String mSdCardStorageVolumeFsUuid;
    private StorageManager mStorageManager;
    private int mLatestContextHashCode;

    /**
     * The default constructor.
     */
    private SDCardStorageVolManager() {
    }

    /**
     * Gets the single instance.
     *
     * @return single instance.
     */
    public static SDCardStorageVolManager getInstance() {
        return LazyHolder.getInstance();
    }

    public synchronized String getSdCardStorageVolumeFsUuid() {
        return mSdCardStorageVolumeFsUuid;
    }

    public synchronized boolean isSDCardStoragePath(@NonNull Context context, @NonNull Path filePath) {
        refreshSDCardStorageVolumeInfo(context);
        // Path.startsWith(String) compares whole name elements, so with a volume path of
        // /storage/AB a file under /storage/ABC does not match.
        return mSdCardStorageVolumePath != null && filePath.startsWith(mSdCardStorageVolumePath);
    }

    public synchronized boolean isSdCardStorageVolumeInfoLoaded() {
        return mSdCardStorageVolumePath != null && mSdCardStorageVolumeFsUuid != null;
    }

    /**
     * Refreshes SD-Card storage volume path and UUID.
     *
     * @param context context used to get the storage manager
     */
    public synchronized void refreshSDCardStorageVolumeInfo(@NonNull Context context) {
        final String tag = "refreshSDCardStorageVolumeInfo";

        // The StorageManager is fetched again when none is cached or when the caller's context has
        // a different hash code from the one last used.
        if (mStorageManager == null || (context.hashCode() != mLatestContextHashCode)) {
            mLatestContextHashCode = context.hashCode();
            mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        }

        // Both fields are cleared first so that, with no mounted removable volume, they stay null
        // and isSdCardStorageVolumeInfoLoaded reports false.
        mSdCardStorageVolumePath = null;
        mSdCardStorageVolumeFsUuid = null;

        for (StorageVolume storageVolume : mStorageManager.getStorageVolumes()) {
            // When several volumes qualify, the last one listed sets the path, and the UUID is
            // replaced only by a non-null value.
            if (Environment.MEDIA_MOUNTED.equals(storageVolume.getState()) && storageVolume.isRemovable()) {
                mSdCardStorageVolumePath = SemWrapper.semGetPath(storageVolume);

                String tempUuid = storageVolume.getUuid();
                if (tempUuid != null) {
                    // Locale.UK keeps the lowercasing independent of the device's default locale.
                    mSdCardStorageVolumeFsUuid = tempUuid.toLowerCase(Locale.UK);
                }
            }
        }

        if (mSdCardStorageVolumePath != null || mSdCardStorageVolumeFsUuid != null) {
            PLog.i(TAG, "%s - SdCardStorageVolumePath %s, SdCardStorageVolumeFsUuid %s",
                    tag, mSdCardStorageVolumePath, mSdCardStorageVolumeFsUuid);
        }
    }
}
