package app.camera2;

/**
 * Builds the StorageInfo of a volume from the values StorageProvider reads off it.
 */
public final class StorageInfoFactory {
    public static final class Builder {
        public String subsystem;
        public String path;
        public String serial;
        public String version;

        public StorageInfo build() {
            if (this.path == null) {
                throw new IllegalArgumentException("path is required.");
            }
            return new StorageInfo(this);
        }
    }
}
