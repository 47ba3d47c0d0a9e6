package app.camera2;

/**
 * A storage volume the camera can save to: its path, the subsystem that mounts it ("" for the SD
 * card, "usb" for USB storage), its serial (the file system's UUID) and file system version
 * (type), and the space status that StorageProvider last found. StorageProvider keeps one per
 * storage type.
 */
public final class StorageInfo {
    public final String subsystem,
            path,
            serial,
            version;
    public Status2 status;

    /**
     * status is left null here.
     */
    public StorageInfo(StorageInfoFactory.Builder builder) {
        this.subsystem = builder.subsystem;
        this.path = builder.path;
        this.serial = builder.serial;
        this.version = builder.version;
    }
}
