/*
 * A BiConsumer that copies pairs of SettingKey into a LinkedHashMap. The first key of each pair is
 * translated through ProKeyTables, and the stored value of the second key is read through
 * CameraPresetHelper. kind selects a camera index, and mode selects the boolean passed to the
 * table lookup. Both branches map kind identically: 0 gives 0, 2 gives 3, 3 gives 2, 4 gives 1,
 * and any other value gives 4. Entries are written with put, so a repeated translated key keeps
 * the last value.
 */
package app.camera2;

import android.content.Context;

import app.camera.settings.SettingKey;
import app.popup.PopupTypeMap;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;

public final class SettingEntryConsumer implements BiConsumer {
    public final int mode;
    public final int kind;
    public final LinkedHashMap target;
    public final Context context;

    public SettingEntryConsumer(int peer, LinkedHashMap snapshot, Context ctx, int drivingVersion) {
        this.mode = drivingVersion;
        this.kind = peer;
        this.target = snapshot;
        this.context = ctx;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        int camera;
        switch (this.mode) {
            case 0:
                SettingKey settingKey = (SettingKey) obj;
                SettingKey settingKey2 = (SettingKey) obj2;
                PopupTypeMap typeMap = ProKeyTables.proKeyMap;
                // Starting at 2 covers kind 3, which the nested checks leave untouched.
                camera = 2;
                int i = this.kind;
                if (i != 0) {
                    if (i != 2) {
                        if (i != 3) {
                            camera = i != 4 ? 4 : 1;
                        }
                    } else {
                        camera = 3;
                    }
                } else {
                    camera = 0;
                }
                // This branch looks up the table with true; the default branch uses false.
                this.target.put(ProKeyTables.getSettingValueAt(camera, settingKey, true).getKey(), CameraPresetHelper.getStoredValue(this.context, settingKey2));
                return;
            default:
                SettingKey settingKey3 = (SettingKey) obj;
                SettingKey settingKey4 = (SettingKey) obj2;
                PopupTypeMap typeMap2 = ProKeyTables.proKeyMap;
                // Starting at 1 here covers kind 4, while kind 3 is set to 2 explicitly, so the
                // mapping equals mode 0's.
                camera = 1;
                int i3 = this.kind;
                if (i3 != 0) {
                    if (i3 != 2) {
                        if (i3 != 3) {
                            if (i3 != 4) {
                                camera = 4;
                            }
                        } else {
                            camera = 2;
                        }
                    } else {
                        camera = 3;
                    }
                } else {
                    camera = 0;
                }
                this.target.put(ProKeyTables.getSettingValueAt(camera, settingKey3, false).getKey(), CameraPresetHelper.getStoredValue(this.context, settingKey4));
                return;
        }
    }
}
