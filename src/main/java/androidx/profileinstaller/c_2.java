/*
 * Runs one of two jobs, chosen by the mode fixed at construction. Modes 0 and 1 write the app
 * profile through ProfileInstaller. Any other mode makes sure a shortcut with id "scan" exists and
 * that its short label matches the scanner title string.
 */
package androidx.profileinstaller;

import android.content.Context;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import java.util.List;
import java.util.Objects;

import app.camera2.CameraSettingsManager;
import app.camera2.PackageUtil;
import app.camera2.ShortcutUtil;

public final class c_2 implements Runnable {

    public final int mode;
    public final Context context;

    public c_2(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
            case 1:
                // The profile installer's own install steps, which both end in writing the profile.
                ProfileInstaller.writeProfile(context);
                break;
            default:
                // Publishes the scan shortcut, or refreshes it when its label is out of date
                Context context = this.context;
                List<ShortcutInfoCompat> shortcuts = ShortcutManagerCompat.getShortcuts(context, 3);
                ShortcutInfoCompat shortcutInfoCompat = null;
                // Only the first shortcut whose id is "scan" is kept; any later duplicates are
                // ignored.
                for (ShortcutInfoCompat shortcut : shortcuts) {
                    if ("scan".equals(shortcut.getId())) {
                        shortcutInfoCompat = shortcut;
                        break;
                    }
                }

                // When no scan shortcut exists, one is pushed and run returns without checking a
                // label.
                if (shortcutInfoCompat == null) {
                    ShortcutManagerCompat.pushDynamicShortcut(context.getApplicationContext(), ShortcutUtil.createScanShortcut(context));
                    return;
                }

                String string = CameraSettingsManager.getString(PackageUtil.getScannerTitleResId());
                CharSequence shortLabel = shortcutInfoCompat.getShortLabel();
                // A null label becomes null rather than "null", so the comparison never throws.
                // When both values are null, nothing is updated.
                if (!Objects.equals(string, Objects.toString(shortLabel, null))) {
                    ShortcutManagerCompat.updateShortcuts(context.getApplicationContext(), List.of(ShortcutUtil.createScanShortcut(context)));
                    break;
                }
                break;
        }
    }
}
