/*
 * Creates, checks, pins and refreshes the dynamic launcher shortcut that opens the camera in scan
 * mode, all through ShortcutManagerCompat. Start-up goes through initializeShortcut, which does
 * nothing unless the multi-scan feature is supported, and then the shared executor. It ends in
 * ensureScanShortcut, which pushes a new shortcut only when no manifest or dynamic shortcut with
 * the scan id exists. updateScanShortcut rebuilds that shortcut only if it is already there, and
 * the pin helpers find shortcuts by id.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.sec.android.app.camera.AppResources;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ShortcutUtil {
    private static final String TAG = "ShortcutUtil";

    public static final String SHORTCUT_ID_SCAN = "scan";

    private static final String ACTIVITY_NAME_SCAN = "com.sec.android.app.camera.shootingmode.scan";
    private static final String CAMERA_FACING_BACK = "back";

    /**
     * Single-thread executor, so queued shortcut tasks run one at a time, in order, off the
     * caller's thread. It is not final so setExecutor can swap it; after that, only new tasks use
     * the replacement.
     */
    private static Executor mExecutor = Executors.newSingleThreadExecutor();

    private ShortcutUtil() {
    }

    public static void ensureScanShortcut(Context context) {
        addScanShortcutIfMissing(context);
    }

    private static void addScanShortcut(Context context) {
        ShortcutManagerCompat.pushDynamicShortcut(context.getApplicationContext(),
                createScanShortcutInfo(context));
    }

    /**
     * Builds the shortcut with id scan. Its intent launches the app's camera activity as a
     * launcher start in a new, cleared task. Extras select the scan activity and back camera and
     * mark the launch as coming from a shortcut, and both labels use the document scan title.
     */
    private static ShortcutInfoCompat createScanShortcutInfo(Context context) {

        Intent intent = new Intent();
        intent.setClassName(context, "com.sec.android.app.camera.Camera");
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("activity_name", ACTIVITY_NAME_SCAN);
        intent.putExtra("camerafacing", CAMERA_FACING_BACK);
        intent.putExtra("from_shortcut", true);
        intent.putExtra("is_multi_scan_mode", true);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return new ShortcutInfoCompat.Builder(context, SHORTCUT_ID_SCAN)
                .setShortLabel(CameraResources.getString(AppResources.string.Title_document_scan))
                .setLongLabel(CameraResources.getString(AppResources.string.Title_document_scan))
                .setIcon(IconCompat.createWithResource(context.getApplicationContext(), AppResources.drawable.camera_shortcut_scan))
                .setIntent(intent)
                .build();
    }

    public static void initializeShortcut(Context context) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mExecutor.execute(() -> ensureScanShortcut(context));
        }
    }

    /**
     * Looks only at pinned shortcuts, so a scan shortcut that is dynamic but not pinned gives
     * false here while isShortcutEnabled gives true.
     */
    public static boolean isPinnedShortcut(Context context, String shortcutId) {
        List<ShortcutInfoCompat> shortcutInfoCompats = ShortcutManagerCompat
                .getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED);

        for (ShortcutInfoCompat shortcutInfo : shortcutInfoCompats) {
            if (shortcutId.equals(shortcutInfo.getId())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isShortcutEnabled(Context context, String shortcutId) {
        List<ShortcutInfoCompat> shortcutInfoCompats = ShortcutManagerCompat
                .getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_MANIFEST
                        | ShortcutManagerCompat.FLAG_MATCH_DYNAMIC);

        for (ShortcutInfoCompat shortcutInfo : shortcutInfoCompats) {
            if (shortcutId.equals(shortcutInfo.getId())) {
                return true;
            }
        }
        return false;
    }

    private static void addScanShortcutIfMissing(Context context) {
        if (!isShortcutEnabled(context, SHORTCUT_ID_SCAN)) {
            addScanShortcut(context);
        }
    }

    /**
     * Asks the launcher to pin each manifest or dynamic shortcut with this id that is not pinned
     * yet, with no result callback; an unknown id does nothing.
     */
    public static void requestPinShortcut(Context context, String shortcutId) {
        List<ShortcutInfoCompat> shortcutInfoCompats = ShortcutManagerCompat
                .getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_MANIFEST
                        | ShortcutManagerCompat.FLAG_MATCH_DYNAMIC);

        for (ShortcutInfoCompat shortcutInfo : shortcutInfoCompats) {
            if (shortcutId.equals(shortcutInfo.getId())) {
                if (!shortcutInfo.isPinned()) {
                    ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null);
                }
            }
        }
    }

    public static void setExecutor(Executor executor) {
        mExecutor = executor;
    }

    /**
     * Replaces the scan shortcut with a freshly built one, so its labels and icon are read again.
     * It does nothing when no manifest or dynamic scan shortcut exists, and break stops after the
     * first match.
     */
    public static void updateScanShortcut(Context context) {
        List<ShortcutInfoCompat> shortcutInfoCompats = ShortcutManagerCompat
                .getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_MANIFEST
                        | ShortcutManagerCompat.FLAG_MATCH_DYNAMIC);
        for (ShortcutInfoCompat shortcutInfo : shortcutInfoCompats) {
            if (SHORTCUT_ID_SCAN.equals(shortcutInfo.getId())) {
                ShortcutManagerCompat.updateShortcuts(context.getApplicationContext(),
                        List.of(createScanShortcutInfo(context)));
                break;
            }
        }
    }
}
