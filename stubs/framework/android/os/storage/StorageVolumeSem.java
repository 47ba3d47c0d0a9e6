/*
 * Stand-in for the vendor members of android.os.storage.StorageVolume in the phone's firmware:
 * semGetPath() and semGetSubSystem(). build/SemFramework.java adds them to StorageVolume.
 */
package android.os.storage;

public final class StorageVolumeSem {

    private StorageVolumeSem() {
    }

    /** The path where the volume is mounted. */
    public static String semGetPath(StorageVolume self) {
        return self.getPath();
    }

    /**
     * The kind of device that holds the volume: "sd" for a memory card, "usb" for a USB mass
     * storage device, "emulated" for the emulated internal storage, "" when unknown. A public
     * volume's id names its block device ("public:MAJOR,MINOR"); the major number tells MMC cards
     * (179) from SCSI disks (8, 65-71, 128-135), which is how USB mass storage attaches.
     */
    public static String semGetSubSystem(StorageVolume self) {
        if (self.isEmulated()) {
            return "emulated";
        }
        String id = self.getId();
        if (id != null && id.startsWith("public:")) {
            int comma = id.indexOf(',');
            try {
                int major = Integer.parseInt(id.substring("public:".length(), comma < 0 ? id.length() : comma));
                if (major == 179) {
                    return "sd";
                }
                if (major == 8 || (major >= 65 && major <= 71) || (major >= 128 && major <= 135)) {
                    return "usb";
                }
            } catch (NumberFormatException e) {
                return "";
            }
        }
        return "";
    }
}
