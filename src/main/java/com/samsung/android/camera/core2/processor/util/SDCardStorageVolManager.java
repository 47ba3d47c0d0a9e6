/*
 * Finds the mounted removable storage volume and caches its path and lower-cased filesystem UUID,
 * so callers can check whether a file path lies on that volume. One lazily created instance is
 * shared, and every public method synchronizes on it, so the cached fields and the StorageManager
 * change together. isSDCardStoragePath rescans the volumes on each call.
 * getSdCardStorageVolumeFsUuid and isSdCardStorageVolumeInfoLoaded only read what the last refresh
 * stored, so they stay null or false until a refresh has run.
 */
package com.samsung.android.camera.core2.processor.util;

import com.samsung.android.camera.core2.util.PLog;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.SemWrapper;

import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

public class SDCardStorageVolManager {
    private static final CLog.Tag TAG = new CLog.Tag("SDCardStorageVolManager");
    private String mSdCardStorageVolumePath;
    private String mSdCardStorageVolumeFsUuid;
    /**
     * Hash of the context last used to fetch the StorageManager; a context with a different hash
     * makes the next refresh fetch the service again.
     */
    private int mLatestContextHashCode;
    private StorageManager mStorageManager;

    private SDCardStorageVolManager() {
    }

    public static SDCardStorageVolManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    public synchronized String getSdCardStorageVolumeFsUuid() {
        return mSdCardStorageVolumeFsUuid;
    }

    public synchronized boolean isSDCardStoragePath(Context context, Path path) {
        refreshSDCardStorageVolumeInfo(context);
        // Path.startsWith(String) compares whole name elements. For example, /storage/ABCD/DCIM
        // matches a volume path of /storage/ABCD, but /storage/ABCD1/DCIM does not.
        return mSdCardStorageVolumePath != null ? path.startsWith(mSdCardStorageVolumePath) : false;
    }

    public synchronized boolean isSdCardStorageVolumeInfoLoaded() {
        return (mSdCardStorageVolumePath != null && mSdCardStorageVolumeFsUuid != null);
    }

    public synchronized void refreshSDCardStorageVolumeInfo(Context context) {
        if (mStorageManager == null || context.hashCode() != mLatestContextHashCode) {
            mLatestContextHashCode = context.hashCode();
            mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        }
        // Reset before scanning, so that a card that was removed leaves both fields null instead
        // of keeping values from an earlier scan.
        mSdCardStorageVolumePath = null;
        mSdCardStorageVolumeFsUuid = null;
        List<StorageVolume> storageVolumes = mStorageManager.getStorageVolumes();
        // If more than one removable volume is mounted, the one that comes last in the list sets
        // the path.
        for (StorageVolume volume : storageVolumes) {
            if (Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                if (volume.isRemovable()) {
                    mSdCardStorageVolumePath = SemWrapper.semGetPath(volume);
                    String fsUuid = volume.getUuid();
                    if (fsUuid != null) {
                        // A fixed locale keeps lower-casing the same whatever the device language,
                        // so UUID comparisons do not depend on locale rules.
                        mSdCardStorageVolumeFsUuid = fsUuid.toLowerCase(Locale.UK);
                    }
                }
            }
        }
        if (mSdCardStorageVolumePath != null || mSdCardStorageVolumeFsUuid != null) {
            PLog.i(TAG, "refreshSDCardStorageVolumeInfo - SdCardStorageVolumePath %s, SdCardStorageVolumeFsUuid %s",
                    mSdCardStorageVolumePath, mSdCardStorageVolumeFsUuid);
        }
    }

    /**
     * The holder class is initialized, and the instance created, only on the first getInstance
     * call; the JVM runs that initialization once.
     */
    public static class LazyHolder {
        private static final SDCardStorageVolManager INSTANCE = new SDCardStorageVolManager();

        private LazyHolder() {
        }
    }
}
