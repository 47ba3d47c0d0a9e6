/*
 * Stand-in for com.samsung.android.sum.core.SLog, the log helper of the vendor's bundled media
 * library (SUM, the older package of vcore), whose own sources are not in the tree. Not served by
 * any registry: its calls are those of vcore's SLog (com.samsung.vcore.platform.SLog).
 */
package com.samsung.android.sum.core;

public final class SLog extends com.samsung.vcore.platform.SLog {

    private SLog() {
    }
}
