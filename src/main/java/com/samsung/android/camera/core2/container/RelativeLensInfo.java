package com.samsung.android.camera.core2.container;

import java.util.Locale;

/**
 * How two physical lenses sit relative to each other: the master and slave physical camera ids and
 * the mount layout between them (one group of three values of the lens relative info key).
 */
public class RelativeLensInfo {
    public final int masterPhysicalId;
    public final int slavePhysicalId;
    public final int mountLayout;

    public RelativeLensInfo(int masterPhysicalId, int slavePhysicalId, int mountLayout) {
        this.masterPhysicalId = masterPhysicalId;
        this.slavePhysicalId = slavePhysicalId;
        this.mountLayout = mountLayout;
    }

    @Override
    public String toString() {
        return String.format(Locale.UK, "RelativeLensInfo - masterPhysicalId %d, slavePhysicalId %d, mountLayout %d",
                masterPhysicalId, slavePhysicalId, mountLayout);
    }
}
