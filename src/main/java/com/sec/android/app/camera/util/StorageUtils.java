/*
 * Tracks free space on two storage IDs, 0 for the primary external storage directory and 1 for a
 * removable SD card, and turns it into cached statuses, remaining photo counts and remaining
 * recording time. setExternalSDStorageVolume finds the mounted SD volume, records its path and
 * filesystem UUID in static fields, and releases a latch that SD path lookups wait on for up to
 * one second. updateStorageStatus measures free bytes with StatFs and caches a status per ID,
 * which getCachedStorageStatus returns without measuring again. getAvailableStorage refreshes the
 * status and reports free bytes above a 500 MiB reserve.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.SemSystemProperties;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import com.sec.android.app.camera.interfaces.Resolution;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class StorageUtils {
    protected static final String TAG = "StorageUtils";

    /**
     * 500 MiB, or 524,288,000 bytes: space at or below it is CRITICAL, and only space above it is
     * reported by getAvailableStorage.
     */
    private static final long LOW_STORAGE_THRESHOLD = 500 * 1024 * 1024;
    private static final long LOW_STORAGE_THRESHOLD_FOR_SINGLE_TAKE = 1000 * 1024 * 1024; // 1GB
    private static final long ULTRA_LOW_STORAGE_THRESHOLD_FOR_SINGLE_TAKE = 500 * 1024 * 1024; // 500MB
    private static final long LOW_STORAGE_THRESHOLD_FOR_RECORDING = 30 * 1024 * 1024;

    public static final int STORAGE_STATUS_UNAVAILABLE = -1;
    public static final int STORAGE_STATUS_OK = 0;
    public static final int STORAGE_STATUS_LOW = 1;
    public static final int STORAGE_STATUS_CRITICAL = 2;

    /**
     * Cached status per storage ID, UNAVAILABLE until the first update; written only through
     * setStorageStatus.
     */
    private static int mSdStorageStatus = STORAGE_STATUS_UNAVAILABLE;
    private static int mStorageStatus = STORAGE_STATUS_UNAVAILABLE;

    /**
     * Released by setExternalSDStorageVolume once the SD fields are filled; readers of the SD path
     * block on it for at most one second.
     */
    private static CountDownLatch mSdStorageLatch = new CountDownLatch(1);
    private static String mSdStorageVolumePath = null;
    private static String mSdStorageVolumeFsUuid = null;

    /**
     * Uses raw free bytes without the 500 MiB reserve: 400 MiB is CRITICAL, 700 MiB is LOW, 1.2
     * GiB is OK.
     */
    private static int getStorageStatusForElreVio(long remainStorage) {
        int status = STORAGE_STATUS_OK;

        if (remainStorage <= ULTRA_LOW_STORAGE_THRESHOLD_FOR_SINGLE_TAKE) {
            status = STORAGE_STATUS_CRITICAL;
        } else if (remainStorage <= LOW_STORAGE_THRESHOLD_FOR_SINGLE_TAKE) {
            status = STORAGE_STATUS_LOW;
        }

        return status;
    }

    public static int getStorageStatusForElreVio(int storage) {
        if (storage != 0 && storage != 1) {
            throw new IllegalArgumentException("Invalid storage ID : " + storage);
        }
        // Measures afresh but, unlike updateStorageStatus, does not store the result in the cached
        // status.
        return getStorageStatusForElreVio(getRemainStorage(getStoragePath(storage)));
    }

    private StorageUtils() {
    }

    private static void clearExternalSDStoragePath() {
        mSdStorageVolumeFsUuid = null;
        mSdStorageVolumePath = null;
    }

    public static long getAvailableStorage(int storage) {
        updateStorageStatus(storage);
        // Get the amount of storage currently free in bytes

        if (getCachedStorageStatus(storage) != STORAGE_STATUS_OK) {
            return 0;
        }

        // Free bytes minus the reserve, or 0 whenever the refreshed status is not OK, so any
        // positive value is headroom above 500 MiB.
        return getRemainStorage(getStoragePath(storage)) - LOW_STORAGE_THRESHOLD;
    }

    /**
     * Reads only the cached value; IDs other than 0 and 1 throw IllegalArgumentException.
     */
    public static int getCachedStorageStatus(int storage) {
        int storageStatus = STORAGE_STATUS_UNAVAILABLE;

        if (storage == 0) {
            storageStatus = mStorageStatus;
        } else if (storage == 1) {
            storageStatus = mSdStorageStatus;
        } else {
            throw new IllegalArgumentException("Invalid storage ID : " + storage);
        }

        Log.d(TAG, "getCachedStorageStatus storage : " + storage +
                ", storageStatus : " + storageStatus);

        return storageStatus;

    }

    public static Uri getContentUri(Uri baseUri, int storage) {
        if (storage == 1) {
            String uriString = baseUri.toString();
            uriString = uriString.replaceFirst("external", mSdStorageVolumeFsUuid);

            return Uri.parse(uriString);
        } else {
            return baseUri;
        }
    }

    public static String getExternalSDStoragePath() {
        // Returns the recorded path directly without waiting on the latch, so it can be null
        // before the SD scan finishes.
        return mSdStorageVolumePath;
    }

    private static String getExternalSdStoragePath() {
        try {
            // A latch timeout or a missing SD path marks the SD card UNAVAILABLE and yields null.
            if (!mSdStorageLatch.await(1, TimeUnit.SECONDS)) {
                Log.w(TAG, "getAvailableStorage : Wait timeout for storage latch");
                setStorageStatus(1, STORAGE_STATUS_UNAVAILABLE);
                return null;
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "getAvailableStorage : interrupted");
            return null;
        }

        if (mSdStorageVolumePath == null) {
            setStorageStatus(1, STORAGE_STATUS_UNAVAILABLE);
            return null;
        } else {
            return mSdStorageVolumePath;
        }
    }

    public static String getExternalStoragePath() {
        return android.os.Environment.getExternalStorageDirectory().toString();
    }

    private static long getMaxSizeOfImage(Resolution resolution) {
        // For 4000x3000: 12,000,000 / 4500 = 2666 in integer division, times 150 = 399,900, / 80 =
        // 4998, times 1024 = 5,117,952 bytes, about 4.9 MB per image.
        return ((long) resolution.getWidth() * resolution.getHeight() / 4500 * 150 / 80 * 1024);
    }

    public static int getRemainCount(int storage, Resolution resolution) {
        long remainStorage = getAvailableStorage(storage);
        if (remainStorage <= 0) {
            return -1;
        }

        // With 1 GiB free, getAvailableStorage gives 549,453,824 bytes; dividing by 5,117,952 for
        // 4000x3000 yields 107, while no headroom returns -1.
        int count = (int) (remainStorage / getMaxSizeOfImage(resolution));
        Log.d(TAG, "getRemainCount : " + count);

        return count;
    }

    private static long getRemainStorage(String path) {
        long availableSpare;

        try {
            StatFs stat = new StatFs(path);
            // Size of a block * free blocks available
            availableSpare = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } catch (NullPointerException | IllegalArgumentException e) {
            Log.e(TAG, "getAvailableStorage error : " + e + ", path=" + path
                    + ", message=" + e.getMessage());

            // -1 marks a failed lookup and, being at or below every threshold, counts as CRITICAL
            // in getStorageStatus.
            availableSpare = -1L;
        }

        return availableSpare;
    }

    public static long getRemainTimeInMS(int storage, int estimatedBitRate) {
        long remainStorage = getAvailableStorage(storage);
        if (remainStorage <= 0) {
            return 0;
        } else {
            // Bit rate is turned into bytes per second first: 549,453,824 bytes at 8,000,000 gives
            // 1,000,000 bytes per second, 549 whole seconds, 549,000 ms.
            return remainStorage / (estimatedBitRate / 8) * 1000;
        }
    }

    public static String getSdCardStorageVolumeFsUuid() {
        return mSdStorageVolumeFsUuid;
    }

    private static String getStoragePath(int storage) {
        String storagePath;

        if (storage == 1) {
            // Only ID 1 waits on the latch; any other ID is treated as primary storage here.
            storagePath = getExternalSdStoragePath();
            if (storagePath == null) {
                return null;
            }
        } else {
            storagePath = getExternalStoragePath();
        }

        return storagePath;
    }

    /**
     * @param remainStorage : Left storage space for captured media.
     * @return : return the status of left storage space.
     */
    private static int getStorageStatus(long remainStorage) {
        int status = STORAGE_STATUS_OK;

        // Only OK or CRITICAL come out of this method; LOW is never chosen here.
        if (remainStorage <= LOW_STORAGE_THRESHOLD) {
            status = STORAGE_STATUS_CRITICAL;
        }

        return status;
    }

    public static int getUpdatedStorageStatus(int storage) {
        updateStorageStatus(storage);
        return getCachedStorageStatus(storage);
    }

    public static boolean isExternalSdStorageAvailable() {
        Log.d(TAG, "isExternalSdStorageAvailable");
        // Short-circuit order means the latch wait runs only outside KNOX mode and the space
        // refresh only when a path is recorded.
        return !Util.isKNOXMode()
                && isExternalSdStorageMounted()
                && getUpdatedStorageStatus(1) == STORAGE_STATUS_OK;
    }

    public static boolean isExternalSdStorageMounted() {
        Log.d(TAG, "isExternalSdStorageMounted");
        try {
            // On timeout this only logs and still answers from whatever path is recorded, unlike
            // getExternalSdStoragePath, which gives up.
            if (!mSdStorageLatch.await(1, TimeUnit.SECONDS)) {
                Log.w(TAG, "isExternalSdStorageMounted : Wait timeout for storage latch");
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "isExternalSdStorageMounted : interrupted");
            return false;
        }

        if (mSdStorageVolumePath == null) {
            Log.w(TAG, "isExternalSdStorageMounted : mSdStorageVolumePath is null");
            return false;
        } else {
            return true;
        }
    }

    public static boolean isRecordingAvailable(int storage) {
        // The first check reads the cached status; getAvailableStorage then refreshes it, so
        // recording needs 30 MiB above the 500 MiB reserve, about 530 MiB free.
        if (getCachedStorageStatus(storage) != STORAGE_STATUS_OK) {
            return false;
        }

        return (getAvailableStorage(storage) >= LOW_STORAGE_THRESHOLD_FOR_RECORDING);
    }

    public static boolean isSdStoragePath(String path, String prefix) {
        if (path == null || prefix == null) {
            return false;
        }
        return path.startsWith(prefix);
    }

    public static boolean isUnlimitedVideoFileSizeSupported(int storage) {
        if (storage == 0){
            return true;
        } else {
            // A vfat SD card reports no unlimited size, since FAT file systems cap a single file
            // below 4 GiB.
            if (SemSystemProperties.get("sys.ext_sdcard.fstype").equals("vfat")) {
                Log.w(TAG, "isUnlimitedFileSizeSupported return -- using vFAT file system");
                return false;
            }

            return true;
        }
    }

    public static void setExternalSDStorageVolume(Context context) {
        Log.i(TAG, "setExternalSDStorageVolume : Start");

        StorageManager storageManager = ((StorageManager) context.getSystemService(Context.STORAGE_SERVICE));

        // re-initialize latch
        mSdStorageLatch = new CountDownLatch(1);

        // The new latch is in place before the fields are cleared, so later readers wait for this
        // scan instead of taking the cleared path as final.
        clearExternalSDStoragePath();

        if (storageManager == null) {
            // Returning here skips the countDown, so SD path readers time out after one second and
            // find no path.
            Log.w(TAG, "setExternalSDStorageVolume : Failed to get storage manager");
            return;
        }

        List<StorageVolume> volumes = storageManager.getStorageVolumes();
        for (StorageVolume volume : volumes) {
            String state = volume.getState();

            if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                Log.w(TAG, "Media is mounted at its mount point with read-only access");
            } else if (Environment.MEDIA_MOUNTED.equals(state)) {
                // Only a mounted, removable volume on the sd subsystem with a UUID is recorded;
                // read-only volumes are skipped, and if several match, the last one wins.
                if (volume.isRemovable() && "sd".equals(volume.semGetSubSystem())) {
                    mSdStorageVolumeFsUuid = volume.getUuid();

                    if (mSdStorageVolumeFsUuid != null) {
                        mSdStorageVolumeFsUuid = mSdStorageVolumeFsUuid.toLowerCase(Locale.getDefault());
                        mSdStorageVolumePath = volume.semGetPath();
                    }
                }
            }
        }

        // Released whether or not a volume was found; a null path then means no card.
        mSdStorageLatch.countDown();

        updateLatestSdStorageMounted(context);

        Log.i(TAG, "setExternalSDStorageVolume : End");
    }

    private static void setStorageStatus(int storage, int status) {
        Log.i(TAG, "setStorageStatus storage : " + storage + ", status : " + status);

        if (storage == 1) {
            mSdStorageStatus = status;
        } else {
            mStorageStatus = status;
        }
    }

    private static void updateLatestSdStorageMounted(Context context) {
        boolean updatedSdMounted = SharedPreferencesHelper.loadPreferences(context, "pref_storage_setting_sd_mounted", false);
        boolean currentSdMounted = (mSdStorageVolumePath != null);

        // Indexing is requested only when the mounted state differs from the one saved by the
        // previous call; the current state is then saved.
        if (updatedSdMounted != currentSdMounted) {
            Util.requestSearchProviderIndexing(context);
        }

        SharedPreferencesHelper.savePreferences(context, "pref_storage_setting_sd_mounted", currentSdMounted);
    }

    public static void updateStorageStatus(int storage) {
        long remainStorage = getRemainStorage(getStoragePath(storage));
        int status = getStorageStatus(remainStorage);

        // Overwrites any UNAVAILABLE set by getStoragePath during this same call.
        setStorageStatus(storage, status);
    }
}
