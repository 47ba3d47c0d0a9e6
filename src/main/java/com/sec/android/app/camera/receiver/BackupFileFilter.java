/*
 * Selects files for camera backup and restore by delegating to one of four CameraBackupRestoreTask
 * predicates, chosen by the type fixed at construction.
 */
package com.sec.android.app.camera.receiver;

import java.io.File;
import java.io.FilenameFilter;

public final class BackupFileFilter implements FilenameFilter {
    public final int type;

    public BackupFileFilter(int type) {
        this.type = type;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        int type = this.type;
        switch (type) {
            case 0:
                return SmartSwitchReceiver.CameraBackupRestoreTask.isBackupFile(file, name);
            case 1:
                return SmartSwitchReceiver.CameraBackupRestoreTask.isRestoreFile(file, name);
            case 2:
                return SmartSwitchReceiver.CameraBackupRestoreTask.isPreferenceFile(file, name);
            // Types 0, 1 and 2 select backup, restore and preference files; any other value,
            // negatives included, falls through to the setting-file check.
            default:
                return SmartSwitchReceiver.CameraBackupRestoreTask.isSettingFile(file, name);
        }
    }
}
