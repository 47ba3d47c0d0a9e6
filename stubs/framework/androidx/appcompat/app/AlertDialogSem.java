/*
 * Stand-in for the member that the vendor's fork of androidx (OneUI) adds to
 * androidx.appcompat.app.AlertDialog: seslSetBackgroundBlurEnabled, a dialog whose background shows
 * what lies behind it blurred. build/SemFramework.java adds it to the AAR's class.
 *
 * The host's windows blur behind themselves (Window#setBackgroundBlurRadius, within the window's
 * bounds): enabled, the dialog's window blurs what lies behind it by 30dp; disabled, not at all.
 */
package androidx.appcompat.app;

import android.view.Window;

public final class AlertDialogSem {

    private AlertDialogSem() {
    }

    private static final float BLUR_RADIUS_DP = 30f;

    public static void seslSetBackgroundBlurEnabled(AlertDialog self, boolean enabled) {
        Window window = self.getWindow();
        if (window == null) {
            return;
        }
        float density = self.getContext().getResources().getDisplayMetrics().density;
        window.setBackgroundBlurRadius(enabled ? Math.round(BLUR_RADIUS_DP * density) : 0);
    }
}
