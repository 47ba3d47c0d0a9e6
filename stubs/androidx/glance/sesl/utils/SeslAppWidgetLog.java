/*
 * Stand-in for androidx.glance.sesl.utils.SeslAppWidgetLog, the log helper of the OneUI fork of
 * Glance (app widgets), a vendor fork of androidx that no registry serves. Its calls (d, i, w, e)
 * are SemLog's, which hands them on to android.util.Log with the same tag and priority.
 */
package androidx.glance.sesl.utils;

import com.samsung.android.util.SemLog;

public final class SeslAppWidgetLog extends SemLog {

    private SeslAppWidgetLog() {
    }
}
