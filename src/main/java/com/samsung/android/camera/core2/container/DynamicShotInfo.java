/*
 * Holds a dynamic shot's state: the processing mode, the condition, extra info and device info bit
 * fields, and the running physical camera ids. Integer.MIN_VALUE and Long.MIN_VALUE mark
 * condition, extra info and device info as unset. getDsMode maps an unset condition to mode 0
 * rather than passing the marker to DynamicShotUtils.
 */
package com.samsung.android.camera.core2.container;

import com.samsung.android.camera.core2.util.DynamicShotUtils;

import java.util.Locale;

public class DynamicShotInfo {
    public int dsCondition = Integer.MIN_VALUE;
    public long dsDeviceInfo = Long.MIN_VALUE;
    public int dsExtraInfo = Integer.MIN_VALUE;
    public int processingMode = 0;
    public String runningPhysicalId = null;
    public String runningSubPhysicalId = null;

    public DynamicShotInfo() {
    }

    final public int getDsMode() {
        return this.dsCondition == Integer.MIN_VALUE ? 0 : DynamicShotUtils.getDsMode(this.dsCondition);
    }

    @Override
    public final String toString() {
        // Unset markers show as 0x80000000 and 0x8000000000000000, and the mode name comes from
        // DynamicShotMode for the derived mode.
        return String.format(Locale.UK, "processingMode = 0x%X, dsCondition = 0x%X, dsMode = %s, dsExtraInfo = 0x%X, dsDeviceInfo = 0x%X, runningPhysicalId = %s, runningSubPhysicalId = %s", Integer.valueOf(this.processingMode), Integer.valueOf(this.dsCondition), DynamicShotMode.getName(getDsMode()), Integer.valueOf(this.dsExtraInfo), Long.valueOf(this.dsDeviceInfo), this.runningPhysicalId, this.runningSubPhysicalId);
    }

    public DynamicShotInfo(int i, int i2, int i3, long j, String str, String str2) {
        this.processingMode = i;
        this.dsCondition = i2;
        this.dsExtraInfo = i3;
        this.dsDeviceInfo = j;
        this.runningPhysicalId = str;
        this.runningSubPhysicalId = str2;
    }

    /**
     * Copies each of the six fields; the id strings are shared references, and Strings cannot
     * change.
     */
    public DynamicShotInfo(DynamicShotInfo dynamicShotInfo) {
        this.processingMode = dynamicShotInfo.processingMode;
        this.dsCondition = dynamicShotInfo.dsCondition;
        this.dsExtraInfo = dynamicShotInfo.dsExtraInfo;
        this.dsDeviceInfo = dynamicShotInfo.dsDeviceInfo;
        this.runningPhysicalId = dynamicShotInfo.runningPhysicalId;
        this.runningSubPhysicalId = dynamicShotInfo.runningSubPhysicalId;
    }
}
