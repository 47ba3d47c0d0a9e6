/*
 * Builds a launcher shortcut with id "scan" whose explicit intent opens the camera activity class
 * in the scan shooting mode on the back camera, marked as started from a shortcut; the scanner
 * title resource supplies both the short and long label.
 */
package app.camera2;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.sec.android.app.camera.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ShortcutUtil {
    /**
     * One shared worker thread; tasks submitted here run one at a time, in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ShortcutInfoCompat createScanShortcut(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.sec.android.app.camera.Camera");
        intent.setAction("android.intent.action.MAIN");
        intent.putExtra("activity_name", "com.sec.android.app.camera.shootingmode.scan");
        intent.putExtra("camerafacing", "back");
        intent.putExtra("from_shortcut", true);
        intent.putExtra("is_multi_scan_mode", true);
        intent.addCategory("android.intent.category.LAUNCHER");
        // NEW_TASK together with CLEAR_TASK makes the launch start in a fresh task, clearing any
        // activities already in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String label = CameraSettingsManager.getString(PackageUtil.getScannerTitleResId());
        return new ShortcutInfoCompat.Builder(context, "scan").setShortLabel(label).setLongLabel(label).setIcon(IconCompat.createWithResource(context.getApplicationContext(), R.drawable.camera_shortcut_scan)).setIntent(intent).build();
    }
}
