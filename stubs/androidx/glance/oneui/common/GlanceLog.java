/*
 * Stand-in for androidx.glance.oneui.common.GlanceLog, the log helper of the OneUI Glance
 * template library, a vendor fork of androidx that no registry serves. Its calls (d, i, w, e) are
 * SemLog's, which hands them on to android.util.Log with the same tag and priority.
 */
package androidx.glance.oneui.common;

import com.samsung.android.util.SemLog;

public final class GlanceLog extends SemLog {

    private GlanceLog() {
    }
}
