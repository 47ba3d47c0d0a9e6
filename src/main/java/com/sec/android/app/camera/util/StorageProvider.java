/*
 * Tracks the storage volumes the camera can save to: internal storage at key 0, an SD card at key
 * 1 and a USB drive at key 2. It answers how much room is left for photos and recordings. A static
 * map of StorageInfo entries, guarded by the class lock, is seeded with internal storage when the
 * class loads. updateExternalVolumes or the USB attach and detach handlers refill it when volumes
 * change. Each update swaps in a fresh CountDownLatch and counts it down when done, so isMounted
 * and getAvailableRecordingTime wait for a running update before reading the map. Free space comes
 * from StatFs, is reduced by LOW_STORAGE_THRESHOLD, and is turned into a State, a capture count or
 * a recording time.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import androidx.compose.ui.text.input.a_2;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.Resolution;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import logging.DebugLogger;
import logging.DebugLogger;

public class StorageProvider {
    private static final String TAG = "StorageProvider";
    /**
     * Reserve subtracted from the free-space reading in updateStatus and getAvailableSpace, so the
     * space they report is only the space beyond it.
     */
    private static final long LOW_STORAGE_THRESHOLD = 734003200L;
    /**
     * Extra margin a recording needs past the reserve. isRecordingAvailable and
     * getAvailableRecordingTime compare it with space already reduced by LOW_STORAGE_THRESHOLD.
     */
    private static final long LOW_STORAGE_THRESHOLD_FOR_RECORDING = 31457280;
    /**
     * Both thresholds of getStorageStatusForElreVio are compared with space already reduced by
     * LOW_STORAGE_THRESHOLD. Space at or below the ultra value is CRITICAL, and space at or below
     * this one is LOW.
     */
    private static final long LOW_STORAGE_THRESHOLD_FOR_SINGLE_TAKE = 1048576000;
    private static final long ULTRA_LOW_STORAGE_THRESHOLD_FOR_SINGLE_TAKE = 524288000;
    /**
     * Used two ways for APV recording on internal storage: isRecordingAvailable needs more than
     * this percent free, and getAvailableRecordingTime holds back the total size divided by this
     * value.
     */
    private static final long APV_AVAILABLE_STORAGE_IN_PERCENT = 10;

    /**
     * Starts with a count of one that only the update methods count down, so before the first
     * update isMounted waits out its one-second timeout for external types. Each update replaces
     * it with a new latch, and volatile lets other threads see the replacement.
     */
    private static volatile CountDownLatch mUpdateExternalVolumeLatch = new CountDownLatch(1);

    private StorageProvider() {
    }

    /**
     * getState(long) yields only CRITICAL or OK, LOW comes only from getStorageStatusForElreVio,
     * and ERROR only from looking up a type that has no entry.
     */
    public enum State {
        ERROR,
        OK,
        LOW,
        CRITICAL
    }

    /**
     * Describes one volume. Everything but the state is fixed at build time, and the state stays
     * null until updateStatus, getAvailableSpace or getAvailableStoragePercent stores one.
     */
    public static class StorageInfo {
        public static class Builder {
            private String mVolumeName;
            private String mPath;
            private String mFsUuid;
            private String mFsType;

            public Builder setName(String volumeName) {
                mVolumeName = volumeName;
                return this;
            }

            public Builder setPath(String path) {
                mPath = path;
                return this;
            }

            public Builder setFsUuid(String fsUuid) {
                mFsUuid = fsUuid;
                return this;
            }

            public Builder setFsType(String fsType) {
                mFsType = fsType;
                return this;
            }

            /**
             * Only the path is required; name, UUID and file-system type may stay null.
             * clearExternalVolumes relies on the name to find external entries.
             */
            public StorageInfo build() {
                if (mPath == null) {
                    throw new IllegalArgumentException("path is required.");
                }
                return new StorageInfo(this);
            }
        }

        private StorageInfo(Builder builder) {
            mVolumeName = builder.mVolumeName;
            mPath = builder.mPath;
            mFsUuid = builder.mFsUuid;
            mFsType = builder.mFsType;
        }

        private final String mVolumeName;
        private final String mPath;
        private final String mFsUuid;
        private final String mFsType;
        /**
         * The only mutable field, written by the synchronized refresh methods while the class lock
         * is held.
         */
        private State mState;

        public String getVolumeName() {
            return mVolumeName;
        }

        public String getPath() {
            return mPath;
        }

        public String getFsUuid() {
            return mFsUuid;
        }

        public String getFsType() {
            return mFsType;
        }

        public State getState() {
            return mState;
        }

        public void setState(State state) {
            mState = state;
        }
    }

    /**
     * Keyed by storage type (0 internal, 1 SD, 2 USB). A HashMap is not thread-safe, so every read
     * and write here runs in a synchronized method, in a block on StorageProvider.class or during
     * class initialisation.
     */
    private static final HashMap<Integer, StorageInfo> mStorageInfoMap = new HashMap<>();

    // After the map it fills: static initializers run in the order they are written.
    static {
        updateInternalVolume();
    }

    public static final String FS_TYPE_VFAT = "vfat";
    public static final String FS_TYPE_EXFAT = "exfat";
    public static final String FS_TYPE_SDFAT = "sdfat";

    private static final String PROC_MOUNTS_PATH = "/proc/mounts";
    /**
     * A /proc/mounts line holds whitespace-separated fields: device, mount point, type, options.
     * Indexes 1 to 3 therefore pick the last three.
     */
    private static final int INDEX_MOUNT_PATH = 1;
    private static final int INDEX_FS_TYPE = 2;
    private static final int INDEX_OPTIONS = 3;
    /**
     * An sdfat mount can name its real format in an option such as fs=exfat, which
     * getFsTypeFromMountOptions reads.
     */
    private static final String MOUNT_OPTION_FS_PREFIX = "fs=";
    private static final String FS_TYPE_FAT16 = "fat16";
    private static final String FS_TYPE_FAT32 = "fat32";

    /**
     * Registers internal storage at key 0 with no name or UUID. A null root directory becomes an
     * empty path because build rejects null.
     */
    private static void updateInternalVolume() {
        File sdRoot = Environment.getExternalStorageDirectory();

        StorageInfo info = new StorageInfo.Builder()
                .setPath(sdRoot != null ? sdRoot.toString() : "")
                .build();

        // Storage type 0 is the internal storage
        mStorageInfoMap.put(0, info);
    }

    /**
     * Records the mounted USB volume at key 2 without touching SD entries; if several USB volumes
     * are mounted, the last one listed wins. The entry gets no volume name, so
     * clearExternalVolumes leaves it, though a later put for key 2 replaces it.
     */
    public static synchronized void updateUsbStorageOnAttached(Context context) {
        Log.i(TAG, "updateUsbStorageAttached : Start");
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // Replacing the latch before touching the map makes readers that arrive mid-update wait on
        // the new latch until the countDown below.
        mUpdateExternalVolumeLatch = new CountDownLatch(1);
        for (StorageVolume volume : storageManager.getStorageVolumes()) {
            if (volume.semGetSubSystem().equals("usb") && volume.getState().equals(Environment.MEDIA_MOUNTED)) {
                StorageInfo info = new StorageInfo.Builder()
                        .setPath(volume.semGetPath())
                        .setFsUuid(volume.getUuid())
                        .setFsType(getFsType(volume.semGetPath()))
                        .build();
                mStorageInfoMap.put(2, info);
            }
        }
        mUpdateExternalVolumeLatch.countDown();
        Log.i(TAG, "updateUsbStorageAttached : End");
    }

    /**
     * Drops the USB entry. Afterwards isMounted(2) returns false and getFsType(2) throws.
     */
    public static synchronized void updateUsbStorageOnDetached() {
        Log.i(TAG, "updateUsbStorageDetached : Start");
        mUpdateExternalVolumeLatch = new CountDownLatch(1);
        mStorageInfoMap.remove(2);
        mUpdateExternalVolumeLatch.countDown();
        Log.i(TAG, "updateUsbStorageDetached : End");
    }

    /**
     * Rebuilds the SD and USB entries from the system's volume list. Old external entries are
     * cleared first. Each mounted sd or usb volume is then stored under its type with path, UUID
     * and file-system type, and its state is computed at once. Volumes in any other state,
     * read-only included, are skipped. If the storage manager is unavailable, the method returns
     * before replacing the latch and leaves the map as it was.
     */
    public static synchronized void updateExternalVolumes(Context context) {
        Log.i(TAG, "updateExternalVolumes : Start");
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (storageManager == null) {
            Log.w(TAG, "updateExternalVolumes : Failed to get storage manager");
            return;
        }

        mUpdateExternalVolumeLatch = new CountDownLatch(1);
        // Clearing first means a card removed since the last call disappears from the map instead
        // of lingering.
        clearExternalVolumes();
        for (StorageVolume volume : storageManager.getStorageVolumes()) {
            switch (volume.getState()) {
                case Environment.MEDIA_MOUNTED:
                    String volumeName = volume.semGetSubSystem();
                    if (isSupportedExternalVolume(volumeName)) {
                        StorageInfo.Builder builder = new StorageInfo.Builder();

                        String path = volume.semGetPath();
                        String uuid = volume.getUuid();
                        String fsType = getFsType(path);

                        // The volume details pass through StringEncryptor.encrypt before logging,
                        // so the log holds them only in encoded form.
                        Log.i(TAG, "updateExternalVolumes : " +
                                StringEncryptor.encrypt(context, volumeName + " - " + path + " - " + fsType));
                        int volumeType = getStorage(volumeName);
                        mStorageInfoMap.put(volumeType, builder
                                .setPath(path)
                                .setName(volumeName)
                                .setFsUuid(uuid)
                                .setFsType(fsType)
                                .build());

                        // Computing the state now lets getCachedState answer for this volume
                        // without another StatFs call.
                        updateStatus(volumeType);
                    }
                    break;
                case Environment.MEDIA_MOUNTED_READ_ONLY:
                    Log.w(TAG, "updateExternalVolumes skip : ready only - " + volume.semGetSubSystem());
                    break;
            }
        }
        // Counted down before updateLatestSdStorageMounted, whose isMounted(1) calls would
        // otherwise wait out their timeout on this thread's own latch.
        mUpdateExternalVolumeLatch.countDown();
        updateLatestSdStorageMounted(context);
        Log.i(TAG, "updateExternalVolumes : End");
    }

    /**
     * Compares the SD mount state saved in preferences with the current one and calls
     * Util.requestSearchProviderIndexing only when they differ, then saves the current state. The
     * first call finds the default false, so a mounted card counts as a change.
     */
    private static void updateLatestSdStorageMounted(Context context) {
        boolean previousState = SharedPreferencesHelper.loadPreferences(context, "pref_storage_setting_sd_mounted",
                false);
        boolean presentState = isMounted(1);
        boolean sdMountedStateChanged = (previousState != isMounted(1));
        if (sdMountedStateChanged) {
            Util.requestSearchProviderIndexing(context);
        }
        SharedPreferencesHelper.savePreferences(context, "pref_storage_setting_sd_mounted", presentState);
    }

    private static void clearExternalVolumes() {
        // Entries without a volume name, such as internal storage, stay in the map.
        mStorageInfoMap.values().removeIf(info -> isSupportedExternalVolume(info.getVolumeName()));
    }

    // Maps an external volume name to its storage type: 1 for SD card, 2 for USB
    private static int getStorage(String volumeName) {
        switch (volumeName) {
            case "sd":
                return 1;
            case "usb":
                return 2;
            default:
                // Not reached from updateExternalVolumes, which calls this only after
                // isSupportedExternalVolume accepted the name.
                throw new IllegalArgumentException("Invalid volume name : " + volumeName);
        }
    }

    /**
     * Objects.equals lets a null name, as on the internal entry, simply count as not external
     * instead of throwing.
     */
    private static boolean isSupportedExternalVolume(String volumeName) {
        return Objects.equals(volumeName, "sd")
                || Objects.equals(volumeName, "usb");
    }

    /**
     * Sets the state from the free space left after the reserve R. A volume with R + 1 bytes free
     * becomes OK, and one with R or fewer becomes CRITICAL. A path StatFs rejects gives -1, which
     * also yields CRITICAL.
     */
    public static synchronized void updateStatus(int type) {
        StorageInfo info = mStorageInfoMap.get(type);
        if (info == null) {
            a_2.logWarningWithInt(type, "updateStatus : not available type = ", "StorageProvider");
            return;
        }
        long availableSpace = calculateRemainSpace(info.getPath()) - LOW_STORAGE_THRESHOLD;
        State state = getState(availableSpace);
        info.setState(state);
    }

    /**
     * Refreshes the state from StatFs before returning it. getCachedState does not refresh and
     * returns whatever the last refresh stored.
     */
    public static synchronized State getState(int type) {
        StorageInfo info = mStorageInfoMap.get(type);
        if (info == null) {
            DebugLogger.log(type, "getState : not available type = ", "StorageProvider");
            return State.ERROR;
        }
        updateStatus(type);
        return info.getState();
    }

    /**
     * Returns the last stored state without reading the disk. It is null if no refresh has run for
     * this type, which isRecordingAvailable treats as not OK.
     */
    public static synchronized State getCachedState(int type) {
        StorageInfo info = mStorageInfoMap.get(type);
        if (info == null) {
            DebugLogger.log(type, "getState : not available type = ", "StorageProvider");
            return State.ERROR;
        }
        return info.getState();
    }

    /**
     * Unknown types throw. External types also need Util.isKNOXMode to be false and the volume to
     * be mounted. USB further needs a file-system type of vfat, exfat or sdfat, compared ignoring
     * case. The && chain runs isMounted before getFsType, which throws for a missing entry.
     */
    public static boolean isAvailable(Context context, int type) {
        // 0: internal, 1: SD card, 2: USB
        switch (type) {
            case 0:
                return getState(type) == State.OK;
            case 1:
                return !Util.isKNOXMode(context)
                        && isMounted(type)
                        && getState(type) == State.OK;
            case 2:
                return !Util.isKNOXMode(context)
                        && isMounted(type)
                        && getState(type) == State.OK
                        && (FS_TYPE_VFAT.equalsIgnoreCase(getFsType(type))
                        || FS_TYPE_EXFAT.equalsIgnoreCase(getFsType(type))
                        || FS_TYPE_SDFAT.equalsIgnoreCase(getFsType(type)));
            default:
                throw new IllegalArgumentException(DebugLogger.withValue(type, "not available type = "));
        }
    }

    /**
     * Internal storage always counts as mounted. Other types wait up to one second for a running
     * volume update, then report whether the map holds an entry with a path. After a timeout the
     * answer still comes from the current map; an interruption returns false.
     */
    public static boolean isMounted(int type) {
        DebugLogger.logValue(type, "isMounted type = ", "StorageProvider");
        if (type == 0) {
            return true;
        }

        try {
            if (!mUpdateExternalVolumeLatch.await(1, TimeUnit.SECONDS)) {
                Log.w(TAG, "isMounted : Wait timeout for storage latch");
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "isMounted : interrupted");
            return false;
        }

        // Only the map read takes the class lock. The wait above stays outside it so that an
        // update, which holds the lock, can finish and count the latch down.
        synchronized (StorageProvider.class) {
            if (mStorageInfoMap.get(type) != null && mStorageInfoMap.get(type).getPath() != null) {
                return true;
            }
        }

        Log.w(TAG, "isMounted : path is null");
        return false;
    }

    /**
     * Size in bytes is block size times block count. Any failure, such as a path StatFs cannot
     * open, gives 0.
     */
    public static long getTotalStorageSize(String path) {
        long totalStorageSize = 0;
        try {
            StatFs stats = new StatFs(path);
            long blockSize = stats.getBlockSizeLong();
            long blockCount = stats.getBlockCountLong();
            totalStorageSize = (blockSize * blockCount);
        } catch (Exception e) {
            Log.e(TAG, "getTotalStorageSize error: " + e.getMessage());
        }
        return totalStorageSize;
    }

    /**
     * Free bytes are available blocks times block size. -1 marks a null or rejected path, and the
     * later subtraction of the reserve turns it into CRITICAL.
     */
    private static long calculateRemainSpace(String path) {
        StatFs statFs;
        try {
            statFs = new StatFs(path);
        } catch (NullPointerException | IllegalArgumentException e) {
            RequestHelper.logRuntimeException(e, new StringBuilder("getAvailableStorage error : ").append(e)
                    .append(", path=").append(path).append(", message="), TAG);
            return -1;
        }
        long blocks = statFs.getAvailableBlocksLong();
        long size = statFs.getBlockSizeLong();
        return (blocks * size);
    }

    /**
     * Returns the bytes beyond LOW_STORAGE_THRESHOLD and stores the matching state. When that
     * amount is zero or less, the state becomes CRITICAL and 0 is returned, so callers never see a
     * negative value.
     */
    public static synchronized long getAvailableSpace(int type) {
        StorageInfo info = mStorageInfoMap.get(type);
        if (info == null) {
            DebugLogger.log(type, "getAvailableSpace : not available type = ", "StorageProvider");
            return 0L;
        }
        long availableSpace = calculateRemainSpace(info.getPath()) - LOW_STORAGE_THRESHOLD;
        info.setState(getState(availableSpace));
        if (info.getState() == State.OK) {
            return availableSpace;
        } else {
            return 0L;
        }
    }

    /**
     * Percent of the total size that is free beyond the reserve, or -1 when the type is missing,
     * the total is 0 or StatFs fails. getAvailableSpace already returns 0 when not OK, so the
     * second check stores CRITICAL and the method returns 0. Example: 20 bytes beyond the reserve
     * on a 100-byte volume gives 20 * 100 / 100 = 20.
     */
    private static synchronized int getAvailableStoragePercent(int type) {
        StorageInfo info = mStorageInfoMap.get(type);
        if (info == null) {
            DebugLogger.log(type, "getAvailableStoragePercent : not available type = ", "StorageProvider");
            return -1;
        }

        String path = info.getPath();
        try {
            long totalSpace = getTotalStorageSize(path);
            if (totalSpace == 0L) {
                return -1;
            }

            long availableSpace = getAvailableSpace(type);
            if (availableSpace < 0) {
                availableSpace = 0;
            }

            info.setState(getState(availableSpace));
            if (info.getState() == State.OK) {
                return (int) ((availableSpace * 100) / totalSpace);
            }
        } catch (NullPointerException | IllegalArgumentException e) {
            RequestHelper.logRuntimeException(e, new StringBuilder("getAvailableStoragePercent error : ").append(e)
                    .append(", path=").append(path).append(", message="), TAG);
            return -1;
        }

        return 0;
    }


    /**
     * The space passed on is already reduced by LOW_STORAGE_THRESHOLD and is 0 whenever that
     * reduced amount is not positive, which maps to CRITICAL.
     */
    public static State getStorageStatusForElreVio(int type) {
        long availableSpace = getAvailableSpace(type);
        return getStorageStatusForElreVio(availableSpace);
    }

    private static State getStorageStatusForElreVio(long availableSpace) {
        if (availableSpace <= ULTRA_LOW_STORAGE_THRESHOLD_FOR_SINGLE_TAKE) {
            return State.CRITICAL;
        } else if (availableSpace <= LOW_STORAGE_THRESHOLD_FOR_SINGLE_TAKE) {
            return State.LOW;
        } else {
            return State.OK;
        }
    }

    /**
     * The input is free space minus the reserve, so zero means exactly the reserve is left and
     * already counts as CRITICAL.
     */
    private static State getState(long availableSpace) {
        if (availableSpace <= 0) {
            return State.CRITICAL;
        }
        return State.OK;
    }

    /**
     * Starts from the cached state, so it answers false until some refresh has stored OK. APV
     * recording on internal storage needs more than 10 percent free beyond the reserve, and a -1
     * from getAvailableStoragePercent fails that test. Every other case needs
     * LOW_STORAGE_THRESHOLD_FOR_RECORDING bytes beyond the reserve.
     */
    public static boolean isRecordingAvailable(int type, boolean isApv) {
        if (getCachedState(type) != State.OK) {
            return false;
        }
        if (type == 0 && isApv) {
            int availableStoragePercent = StorageProvider.getAvailableStoragePercent(type);
            Log.i(TAG, "isRecordingAvailable remain storage : " + availableStoragePercent + "%");
            boolean availableAPV = (availableStoragePercent > APV_AVAILABLE_STORAGE_IN_PERCENT);
            return availableAPV;
        } else {
            long availableRecordingSpace = getAvailableSpace(type);
            return availableRecordingSpace >= LOW_STORAGE_THRESHOLD_FOR_RECORDING;
        }
    }

    /**
     * Waits, with no timeout, for any running volume update, then bases the estimate on the space
     * beyond both the reserve and a margin. The margin is LOW_STORAGE_THRESHOLD_FOR_RECORDING, or
     * a tenth of the total size for APV on internal storage. Example: 8,000,000 bytes left and a
     * recordingRate of 8,000,000 give 8,000,000 / 1,000,000 = 8, times 1000 = 8000.
     */
    public static long getAvailableRecordingTime(int type, long recordingRate, boolean isApv) {
        if (mUpdateExternalVolumeLatch != null) {
            try {
                // Interruptions and other errors are only logged, and the method goes on with
                // whatever the map holds.
                mUpdateExternalVolumeLatch.await();
            } catch (InterruptedException e) {
                Log.e(TAG, "getAvailableRecordingTime : interrupted");
            } catch (Exception e) {
                Log.e(TAG, "getAvailableRecordingTime : message : " + e.getMessage());
            }
        }
        StorageInfo info;
        synchronized (StorageProvider.class) {
            info = mStorageInfoMap.get(type);
        }
        if (info == null) {
            DebugLogger.log(type, "getAvailableRecordingTime : not available type = ", "StorageProvider");
            return 0L;
        }
        long thresholdForRecording = LOW_STORAGE_THRESHOLD_FOR_RECORDING;
        if (type == 0 && isApv) {
            long totalStorageSize = getTotalStorageSize(info.getPath());
            thresholdForRecording = totalStorageSize / APV_AVAILABLE_STORAGE_IN_PERCENT;
        }

        long availableSpace = getAvailableSpace(type) - thresholdForRecording;
        if (availableSpace <= 0) {
            Log.i(TAG, "getAvailableRecordingTime : not enough space = " + availableSpace);
            return 0;
        } else {
            return (availableSpace / (recordingRate / 8)) * 1000;
        }
    }

    /**
     * Returns how many more captures fit in the space beyond the reserve, using the estimated size
     * for the chosen output. It returns 0 when the type is missing or no space is left.
     */
    public static synchronized int getAvailableCaptureCount(int type, Resolution resolution,
            boolean isRawAndJpeg, boolean isRawOnly) {
        if (mStorageInfoMap.get(type) == null) {
            a_2.logWarningWithInt(type, "getAvailableCaptureCount : not available type = ", "StorageProvider");
            return 0;
        }
        long availableSpace = getAvailableSpace(type);
        if (availableSpace <= 0) {
            Log.i(TAG, "getAvailableRecordingTime : not enough space = " + availableSpace);
            return 0;
        } else {
            int result = getRemainingCaptureCount(availableSpace,
                    getEstimatedImageSize(resolution, isRawAndJpeg, isRawOnly));
            DebugLogger.logValue(result, "getRemainCount : ", "StorageProvider");
            return result;
        }
    }

    /**
     * Estimates bytes per capture from the pixel count. The first estimate uses integer steps: for
     * 4000 x 3000 it gives 12,000,000 / 4500 = 2666, * 150 = 399,900, / 80 = 4998, * 1024 =
     * 5,117,952. The raw estimate is three bytes per pixel when
     * SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT is supported, otherwise two. isRawAndJpeg adds both and
     * wins if both flags are set.
     */
    private static long getEstimatedImageSize(Resolution resolution, boolean isRawAndJpeg, boolean isRawOnly) {
        Log.i(TAG, "getEstimatedImageSize : isRawAndJpeg " + isRawAndJpeg + ", isRawOnly " + isRawOnly);

        long averageSizeOfHeifImage = (long) resolution.getWidth() * resolution.getHeight() / 4500 * 150 / 80 * 1024;
        long averageSizeOfRawImage;
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)) {
            averageSizeOfRawImage = (long) resolution.getWidth() * resolution.getHeight() * 3;
        } else {
            averageSizeOfRawImage = (long) resolution.getWidth() * resolution.getHeight() * 2;
        }

        if (isRawAndJpeg) {
            return averageSizeOfHeifImage + averageSizeOfRawImage;
        } else if (isRawOnly) {
            return averageSizeOfRawImage;
        } else {
            return averageSizeOfHeifImage;
        }
    }

    /**
     * Rounds the quotient up, so a partial image counts as one: 10 bytes free and 3 bytes per
     * image gives 3.33, returned as 4.
     */
    private static int getRemainingCaptureCount(long availableSpace, long estimatedImageSize) {
        double remainImageCount = ((double) availableSpace) / estimatedImageSize;
        long count = (long) remainImageCount;
        if (remainImageCount - count > 0) {
            count = count + 1;
        }
        return (int) count;
    }

    /**
     * Returns the type from the first /proc/mounts line whose mount point equals the path. When
     * that type is sdfat, the real format from the options is returned instead. The result is null
     * if no line matches or the file cannot be read.
     */
    private static String getFsType(String mountPath) {
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(PROC_MOUNTS_PATH))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                String[] parts = line.split("\\s+");
                // The length check makes sure the mount point and type fields exist before they
                // are read.
                if (parts.length > INDEX_FS_TYPE && parts[INDEX_MOUNT_PATH].equals(mountPath)) {
                    String fsType = parts[INDEX_FS_TYPE];
                    if (parts.length > INDEX_OPTIONS) {
                        String fsTypeFromOptions = getFsTypeFromMountOptions(fsType, parts[INDEX_OPTIONS]);
                        if (fsTypeFromOptions != null) {
                            return fsTypeFromOptions;
                        }
                    }
                    return fsType;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not read " + PROC_MOUNTS_PATH, e);
        }
        return null;
    }

    /**
     * Only an sdfat type is examined, and the first fs= option decides. Example: rw,fs=fat32 gives
     * vfat, rw,fs=exfat gives exfat, and options without fs= give null, so the caller keeps sdfat.
     */
    private static String getFsTypeFromMountOptions(String fsType, String options) {
        if (!StorageProvider.FS_TYPE_SDFAT.equalsIgnoreCase(fsType) || options == null) {
            return null;
        }

        String[] optionArray = options.split(",");
        for (String option : optionArray) {
            String trimmedOption = option.trim();
            if (trimmedOption.startsWith(MOUNT_OPTION_FS_PREFIX)) {
                String fsOption = trimmedOption.substring(MOUNT_OPTION_FS_PREFIX.length()).trim();
                return FS_TYPE_FAT16.equalsIgnoreCase(fsOption) || FS_TYPE_FAT32.equalsIgnoreCase(fsOption) ?
                        FS_TYPE_VFAT : fsOption;
            }
        }
        return null;
    }

    /**
     * Throws for a type with no entry. The stored value may be null when /proc/mounts had no line
     * for the path.
     */
    public static synchronized String getFsType(int type) {
        StorageInfo info = mStorageInfoMap.get(type);
        if (info == null) {
            throw new IllegalArgumentException(DebugLogger.withValue(type, "not available type = "));
        }
        return info.getFsType();
    }

    /**
     * Throws for a type with no entry. The internal entry is built without a UUID, so type 0
     * returns null.
     */
    public static synchronized String getFsUuid(int type) {
        StorageInfo info = mStorageInfoMap.get(type);
        if (info == null) {
            throw new IllegalArgumentException(DebugLogger.withValue(type, "not available type = "));
        }
        return info.getFsUuid();
    }

    /**
     * When the SD storage is not available, the internal storage path is returned.
     **/
    public static synchronized String getPath(int type) {
        StorageInfo info = mStorageInfoMap.get(type);
        if (info == null) {
            // Only type 1 falls back to internal storage; a missing USB entry throws.
            if (type == 1) {
                info = mStorageInfoMap.get(0);
            }

            if (info == null) {
                throw new IllegalArgumentException(DebugLogger.withValue(type, "not available type = "));
            }
        }
        return info.getPath();
    }
}
