/*
 * Stand-in for the vendor member android.os.storage.StorageManager#semMoveFileAtData of the phone's
 * firmware: moves a file within the device's storage, answering whether it moved.
 * build/SemFramework.java adds it to StorageManager.
 */
package android.os.storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class StorageManagerSem {

    private StorageManagerSem() {
    }

    public static boolean semMoveFileAtData(StorageManager self, String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        File source = new File(from);
        if (!source.exists()) {
            return false;
        }
        try {
            Files.move(source.toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
