/*
 * Tracks the storage locations the camera can write to in a map from storage type to StorageInfo:
 * type 0 is the external storage directory fixed at class load, type 1 a scanned non-USB volume
 * and type 2 a USB volume. updateExternalVolumes and updateUsbStorageAttached rebuild the
 * removable entries from StorageManager and then count down storageLatch, so isMounted callers
 * waiting up to a second can continue. Space queries use StatFs minus a fixed reserve and also
 * rewrite each entry's status to OK or CRITICAL, which getState and isAvailable then read. The
 * synchronized static methods and the explicit block in isMounted all lock StorageProvider.class,
 * and that lock guards the shared map.
 */
package app.camera2;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import app.accessibility.delegate.SwitchPredicate;
import com.sec.android.app.camera.interfaces.Resolution;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import app.popup.TextFormatter;

public abstract class StorageProvider {
    /**
     * Replaced with a fresh one-count latch at the start of each volume scan and counted down when
     * the scan ends; it is volatile so isMounted sees the current latch without holding the class
     * lock.
     */
    public static volatile CountDownLatch storageLatch;

    /**
     * Raw map keyed by Integer; int arguments autobox on get and put, so they match the stored
     * keys. After class initialization every access shown here holds the class lock.
     */
    public static final HashMap storageInfos;

    static {
        // The latch starts uncounted, so isMounted for types 1 and 2 waits for its full timeout
        // until a first volume scan counts it down.
        StorageProvider.storageLatch = new CountDownLatch(1);

        HashMap map = new HashMap();
        File file = Environment.getExternalStorageDirectory();

        Integer internalSdcard = 0;
        StorageInfoFactory.Builder builder = new StorageInfoFactory.Builder();
        // A null directory gives an empty path rather than leaving the entry out, so type 0 always
        // has an entry.
        builder.path = file != null ? file.toString() : "";

        map.put(internalSdcard, builder.build());
        storageInfos = map;
    }

    /**
     * Free bytes are available blocks times block size. When StatFs rejects the path the method
     * returns -1, which callers that subtract the reserve treat as no space.
     */
    public static long getAvailableBytes(String path) {
        StatFs stat;
        try {
            stat = new StatFs(path);
        } catch (NullPointerException | IllegalArgumentException e) {
            androidx.room.coroutines.b.appendMessageAndLogError(e,
                    new StringBuilder("getAvailableStorage error : ").append(e).append(", path=").append(path)
                    .append(", message="), "StorageProvider");
            return -1L;
        }
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static synchronized int getAvailableCaptureCount(int storageType, Resolution resolution) {
        if (storageInfos.get(storageType) == null) {
            androidx.compose.animation.b.logWarningWithInt(storageType, "getAvailableCaptureCount : not available type = ", "StorageProvider");
            return 0;
        }
        // This value is already net of the reserve and is 0 when the status turned CRITICAL, so
        // the check below catches both cases.
        long availableSpace = getAvailableSpace(storageType);
        if (availableSpace <= 0) {
            Log.i("StorageProvider", "getAvailableRecordingTime : not enough space = " + availableSpace);
            return 0;
        }
        // Estimated bytes per shot are width*height/4500*150/80*1024, computed in integer steps.
        // For 4000x3000: 12,000,000/4500 = 2666, *150 = 399900, /80 = 4998, *1024 = 5,117,952
        // bytes, so 1,073,741,824 free bytes give 209 shots.
        int limitCount = (int)(availableSpace / (((long)resolution.getWidth() * (long)resolution.getHeight() / 4500L * 150L / 80L * 1024L)));
        TextFormatter.logInt(limitCount, "getRemainCount : ", "StorageProvider");
        return limitCount;
    }

    public static synchronized long getAvailableSpace(int storageType) {
        StorageInfo info = (StorageInfo)storageInfos.get(storageType);
        if (info == null) {
            androidx.room.coroutines.b.logInfoInt(storageType, "getAvailableSpace : not available type = ", "StorageProvider");
            return 0;
        }

        // 700 MB are kept in reserve
        long availableBytes = (getAvailableBytes(info.path) - 0x2BC00000);
        // Every space query refreshes the cached status as a side effect, so getState reflects the
        // latest call to this method or to updateStatus.
        info.status = (availableBytes <= 0L) ? Status2.CRITICAL : Status2.OK;
        if (info.status == Status2.OK) {
            return availableBytes;
        } else {
            return 0L;
        }
    }

    public static synchronized Status2 getState(int type) {
        StorageInfo info = (StorageInfo)storageInfos.get(type);
        if (info == null) {
            androidx.room.coroutines.b.logInfoInt(type, "getState : not available type = ", "StorageProvider");
            return Status2.ERROR;
        } else {
            // Returns the cached status without reading the file system again; updateAndGetState
            // gives a fresh value.
            return info.status;
        }
    }

    public static synchronized String getFileSystemType(int type) {
        StorageInfo info = (StorageInfo)storageInfos.get(type);
        if (info == null) {
            throw new IllegalArgumentException(TextFormatter.concatIntToString(type, "not available type = "));
        } else {
            // For scanned volumes this field holds the type that getMountedFsType returned during
            // the scan.
            return info.version;
        }
    }

    /**
     * Scans /proc/mounts for the line whose mount point equals path and returns its file-system
     * type, or the value parseMountOptions derives from the options column when that value is
     * non-null. Returns null if no line matches or the file cannot be read.
     */
    public static String getMountedFsType(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts", StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("");
                // parts[1]: mount point  (path that you passed)
                // parts[2]: filesystem type

                if (parts.length > 2 && parts[1].equals(path)) {
                    String fsType = parts[2];
                    if (parts.length > 3) {
                        String opts = parseMountOptions(fsType, parts[3]);
                        if (opts != null) {
                            return opts;
                        }
                    }
                    return fsType;
                }
            }
        } catch (IOException ioException) {
            Log.e("StorageProvider", "Could not read /proc/mounts", ioException);
        }

        return null;
    }

    /**
     * Only sdfat mounts are examined. For the first option that passes the prefix test, the first
     * three characters are dropped and the rest is returned unless the check below sends the
     * result to vfat. Other types or null options yield null, so getMountedFsType keeps the raw
     * type.
     */
    public static String parseMountOptions(String type, String options) {
        if (!"sdfat".equalsIgnoreCase(type) || options == null) {
            return null;
        }

        for (String opt : options.split(",")) {
            opt = opt.trim();
            if (opt.startsWith("")) {
                opt = opt.substring(3).trim();
                if (!"".equalsIgnoreCase(opt) && !"".equalsIgnoreCase(opt)) {
                    return opt;
                }
                return "vfat";
            }
        }
        return null;
    }

    public static synchronized String getUuid(int type) {
        StorageInfo info = (StorageInfo)storageInfos.get(type);
        if (info == null) {
            throw new IllegalArgumentException(TextFormatter.concatIntToString(type, "not available type = "));
        }
        return info.serial;
    }

    public static synchronized String getPath(int type) {
        StorageInfo info = (StorageInfo)storageInfos.get(type);
        if (info == null) {
            throw new IllegalArgumentException(TextFormatter.concatIntToString(type, "not available type = "));
        }
        return info.path;
    }

    /**
     * Unlike getState, this recomputes the status from StatFs before returning it; an unknown type
     * gives ERROR without a refresh.
     */
    public static synchronized Status2 updateAndGetState(int type) {
        StorageInfo info = (StorageInfo)storageInfos.get(type);
        if (info == null) {
            androidx.room.coroutines.b.logInfoInt(type, "getState : not available type = ", "StorageProvider");
            return Status2.ERROR;
        } else {
            updateStatus(type);
            return info.status;
        }
    }

    /**
     * Block size times block count. Any exception, including one caused by a bad path, yields 0,
     * which isRecordingAvailable treats as an unknown size.
     */
    public static long getTotalStorageSize(String path) {
        StatFs statFs;
        long totalSize;
        try {
            statFs = new StatFs(path);
            totalSize = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
        }
        catch (Exception e) {
            Log.e("StorageProvider", "getTotalStorageSize error: " + e.getMessage());
            totalSize = 0L;
        }

        return totalSize;
    }

    /**
     * Type 0 needs only an OK status after a refresh. Types 1 and 2 are refused in a managed
     * profile, when not mounted, or when space is below the reserve, and type 2 also needs a vfat
     * or exfat file system. Any other type throws IllegalArgumentException.
     */
    public static boolean isAvailable(int storageType, Context mContext) {
        switch (storageType) {
            case 0x00:
                if (updateAndGetState(storageType) != Status2.OK) {
                    return false;
                }
                break;
            case 0x01:
                // The || chain short-circuits, so the mount wait and the StatFs refresh run only
                // when the earlier checks pass.
                if (CameraUtil.isManagedProfile(mContext) || !isMounted(storageType)
                        || updateAndGetState(storageType) != Status2.OK) {
                    return false;
                }
                break;
            case 0x02: {
                if (CameraUtil.isManagedProfile(mContext) || !isMounted(storageType) || updateAndGetState(storageType) != Status2.OK) {
                    return false;
                }

                String fsType = getFileSystemType(storageType);
                if (!"vfat".equalsIgnoreCase(fsType) && !"exfat".equalsIgnoreCase(fsType)) {
                    return false;
                }
                break;
            }
            default:
                throw new IllegalArgumentException(TextFormatter.concatIntToString(storageType, "not available type = "));
        }

        return true;
    }

    /**
     * Type 0 counts as mounted without waiting. Other types wait up to one second for the current
     * scan latch; a timeout is only logged and the map is checked anyway, while an interrupt
     * returns false. The method is not synchronized, so the wait does not hold the class lock that
     * a running scan needs.
     */
    public static boolean isMounted(int type) {
        TextFormatter.logInt(type, "isMounted type = ", "StorageProvider");
        if (type == 0) {
            return true;
        }
        try {
            if (!storageLatch.await(1L, TimeUnit.SECONDS)) {
                Log.w("StorageProvider", "isMounted : Wait timeout for storage latch");
            }
        } catch (InterruptedException e) {
            Log.e("StorageProvider", "isMounted : interrupted");
            return false;
        }
        synchronized (StorageProvider.class) {
            if (storageInfos.get(type) != null && Objects.requireNonNull((StorageInfo)storageInfos.get(type)).path != null) {
                return true;
            }
        }
        Log.w("StorageProvider", "isMounted : path is null");
        return false;
    }

    /**
     * Requires a cached OK status first. For type 0 with authorized set, more than 10 percent of
     * the total size must be free after the reserve: 12 GB free of 128 GB gives 9 and fails. Every
     * other case needs at least 31457280 bytes (30 MiB) above the reserve.
     */
    public static synchronized boolean isRecordingAvailable(int storageType, boolean authorized) {
        if (getState(storageType) == Status2.OK) {
            if (storageType == 0 && authorized) {
                StorageInfo info = (StorageInfo)storageInfos.get(storageType);
                int availablePercent = -1;

                if (info == null) {
                    androidx.room.coroutines.b.logInfoInt(storageType, "getAvailableStoragePercent : not available type = ",
                            "StorageProvider");
                } else {
                    String path = info.path;
                    try {
                        long totalBytes = getTotalStorageSize(path);
                        // A zero total, which is what getTotalStorageSize returns when StatFs
                        // fails, leaves the percent at -1, so the method returns false.
                        if (totalBytes != 0L) {
                            long availableBytes = getAvailableSpace(storageType);
                            if (availableBytes < 0L) {
                                availableBytes = 0L;
                            }
                            info.status = availableBytes <= 0L ? Status2.CRITICAL : Status2.OK;
                            if (info.status == Status2.OK) {
                                availablePercent = (int)(availableBytes * 100L / totalBytes);
                            } else {
                                availablePercent = 0;
                            }
                        }
                    } catch (NullPointerException | IllegalArgumentException e) {
                        androidx.room.coroutines.b.appendMessageAndLogError(e,
                                new StringBuilder("getAvailableStoragePercent error : ").append(e).append(", path=")
                                .append(path).append(", message="), "StorageProvider");
                    }
                }
                Log.i("StorageProvider", "isRecordingAvailable remain storage : " + availablePercent + "%");
                if (availablePercent > 10L) {
                    return true;
                }
            } else {
                if (getAvailableSpace(storageType) >= 31457280L) {
                    return true;
                }
            }
        }
        return false;
    }


    public static synchronized void updateExternalVolumes(Context context) {
        Log.i("StorageProvider", "updateExternalVolumes : Start");
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        if (storageManager == null) {
            Log.w("StorageProvider", "updateExternalVolumes : Failed to get storage manager");
            return;
        } else {
            storageLatch = new CountDownLatch(1);

            // Entries matching SwitchPredicate(0x17) are dropped before the loop, so of those only
            // the volumes that are still mounted come back.
            storageInfos.values().removeIf(new SwitchPredicate(0x17));
            List<StorageVolume> volumes = storageManager.getStorageVolumes();

            for (StorageVolume volume : volumes) {
                String state = volume.getState();

                // Only mounted volumes are recorded. Read-only volumes are logged and skipped, and
                // every other state is ignored.
                switch (state) {
                    default:
                        continue;

                    case "mounted_ro":
                        Log.w("StorageProvider", "updateExternalVolumes skip : ready only - " + volume.semGetSubSystem());
                        continue;

                    case "mounted":
                        String subsystem = volume.semGetSubSystem();
                        // Only the usb subsystem and the one other accepted subsystem pass this
                        // check; the switch below maps usb to type 2 and the other to type 1.
                        if (!Objects.equals(subsystem, "") && !Objects.equals(subsystem, "usb")) {
                            continue;
                        }
                        StorageInfoFactory.Builder builder = new StorageInfoFactory.Builder();
                        String path = volume.semGetPath();
                        String uuid = volume.getUuid();
                        String fsType = getMountedFsType(path);

                        // The subsystem, path and file-system type go through
                        // StringEncryptor.encrypt before they are logged, so they are not written
                        // as plain text.
                        Log.i("StorageProvider", "updateExternalVolumes : " + StringEncryptor.encrypt(context, subsystem + "" + path + "" + fsType));
                        int storageType;
                        switch (subsystem) {
                            case "usb":
                                storageType = 2;
                                break;
                            case "":
                                storageType = 1;
                                break;
                            default:
                                throw new IllegalArgumentException("Invalid volume name : " + subsystem);
                        }

                        Integer integer = storageType;
                        builder.path = path;
                        builder.subsystem = subsystem;
                        builder.serial = uuid;
                        builder.version = fsType;

                        storageInfos.put(integer, builder.build());
                        updateStatus(storageType);
                }
            }

            // The latch is counted down before the isMounted calls below, so those calls return
            // without waiting.
            storageLatch.countDown();
            boolean isSdCardPresent = DeviceUtils.getPrefBoolean(context, "pref_storage_setting_sd_mounted", false);
            boolean isSdCardMounted = StorageProvider.isMounted(1);

            // When the type-1 mount state differs from the stored preference, the settings search
            // provider is asked through ContentResolver.call to re-index, and the two caught
            // exception types are only logged. The preference is then overwritten with the current
            // state, so the request is sent once per change.
            if (isSdCardPresent != StorageProvider.isMounted(1)) {
                Binder token = CameraUtil.lcdFlashToken;
                Log.i("Util", "requestSearchProviderIndexing");
                try {
                    Uri SEARCH_PROVIDER_URI = Uri.parse("content://com.samsung.android.settings.intelligence.search.provider.SettingSearchProvider");
                    Bundle bundle = new Bundle();
                    bundle.putString("indexingType", "nonIndexableKeys");
                    bundle.putString("authority", "com.sec.android.app.camera");
                    context.getContentResolver().call(SEARCH_PROVIDER_URI, "requestIndexing", null, bundle);
                } catch (IllegalArgumentException | SQLiteException e) {
                    Log.w("Util", "requestSearchProviderIndexing exception");
                }
            }
            DeviceUtils.setPrefBoolean(context, "pref_storage_setting_sd_mounted", isSdCardMounted);
        }
        Log.i("StorageProvider", "updateExternalVolumes : End");
    }

    public static synchronized void updateStatus(int type) {
        StorageInfo info = (StorageInfo)storageInfos.get(type);
        if (info == null) {
            androidx.compose.animation.b.logWarningWithInt(type, "updateStatus : not available type = ", "StorageProvider");
        } else
            info.status = ((getAvailableBytes(info.path) - 0x2BC00000L) <= 0L) ? Status2.CRITICAL : Status2.OK;

    }

    /**
     * Adds or replaces only the type 2 entry, for a mounted USB volume with a non-null path.
     * Nothing is removed and no status is computed, so updateAndGetState is needed to get a fresh
     * status. The latch is reset before the loop and counted down after it, as in a full scan.
     */
    public static synchronized void updateUsbStorageAttached(Context context) {
        Log.i("StorageProvider", "updateUsbStorageAttached : Start");
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        storageLatch = new CountDownLatch(1);
        List<StorageVolume> volumes = storageManager.getStorageVolumes();
        for (StorageVolume volume : volumes) {
            String subsystem = volume.semGetSubSystem();
            String path = volume.semGetPath();
            if("usb".equals(subsystem) && "mounted".equals(volume.getState()) && path != null) {
                StorageInfoFactory.Builder builder = new StorageInfoFactory.Builder();
                String fsType = getMountedFsType(path);
                Integer integer = 2;
                builder.path = path;
                builder.subsystem = subsystem;
                builder.serial = volume.getUuid();
                builder.version = fsType;
                StorageInfo info = builder.build();

                storageInfos.put(integer, info);
            }
        }
        storageLatch.countDown();
        Log.i("StorageProvider", "updateUsbStorageAttached : End");
    }
}
