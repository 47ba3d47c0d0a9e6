/*
 * Reads the pin-edge panel configuration from Settings.System and from a content provider, and
 * converts panel and navigation bar sizes into fractions of the current window.
 * isPinEdgePanelRunning checks three conditions in order: the tablet feature, pin mode selected in
 * settings, and the provider reporting the pinned edge as enabled. The check short-circuits, so
 * the provider is queried only when the first two hold. Missing settings fall back to defaults:
 * panel mode, the right-side area and zero width.
 */
package com.sec.android.app.camera.util.layout;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.util.Size;
import android.view.WindowManager;

import com.sec.android.app.camera.util.Util;

public class PinEdgeUtil {
    public static final int PIN_EDGE_ACTIVE_LEFT = 0;
    public static final int PIN_EDGE_ACTIVE_RIGHT = 1;

    private static final int MODE_PANEL = 0;
    private static final int MODE_PIN = 1;

    private static String AUTHORITY = "com.samsung.android.app.appsedge.data.AppsEdgeDataProvider";
    private static final String PANEL_MODE = "panel_mode";
    private static final String SETTINGS_PINNED_EDGE_WIDTH = "pinned_edge_width";
    private static final String METHOD_IS_ENABLE_PINNED_EDGE = "isEnablePinnedEdge";
    private static final String BUNDLE_KEY_ENABLE_PINNED_EDGE = "enablePinnedEdge";
    private static final String ACTIVE_EDGE_AREA = "active_edge_area";
    private static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    private PinEdgeUtil() {
        // do nothing
    }

    public static float getNavigationBarHeightPercent(Context context) {
        return Util.getNavigationBarHeight(context) / getScreenPixels(context).getHeight();
    }

    public static int getPinEdgeArea(Context context) {
       return Settings.System.getInt(context.getContentResolver(), ACTIVE_EDGE_AREA, PIN_EDGE_ACTIVE_RIGHT);
    }

    public static float getPinEdgePanelPercent(Context context) {
        // Divides half the panel width by the window width. Example: a width of 200 on a
        // 2000-pixel window gives 100 / 2000 = 0.05.
        return ((float) getPinEdgePanelWidth(context) / 2) / getScreenPixels(context).getWidth();
    }

    public static int getPinEdgePanelWidth(Context context) {
        return Settings.System.getInt(context.getContentResolver(), SETTINGS_PINNED_EDGE_WIDTH, 0);
    }

    public static Size getScreenPixels(Context context) {
        // Uses the bounds from the current window metrics, so in multi-window this is the app
        // window and not the full display.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return new Size(
                windowManager.getCurrentWindowMetrics().getBounds().width(),
                windowManager.getCurrentWindowMetrics().getBounds().height()
        );
    }

    private static boolean isPinEdgeModeEnabled(Context context) {
        // An absent setting defaults to panel mode, so pin mode counts as off.
        return (Settings.System.getInt(context.getContentResolver(), PANEL_MODE, MODE_PANEL) == MODE_PIN);
    }

    public static boolean isPinEdgePanelRunning(Context context) {
        return ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)
                && isPinEdgeModeEnabled(context)
                && isPinEdgeServiceEnabled(context);
    }

    private static boolean isPinEdgeServiceEnabled(Context context) {
        // Bundle.getBoolean returns false when the provider leaves out the key.
        return context.getContentResolver().call(CONTENT_URI, METHOD_IS_ENABLE_PINNED_EDGE, null, null)
                .getBoolean(BUNDLE_KEY_ENABLE_PINNED_EDGE);
    }
}
