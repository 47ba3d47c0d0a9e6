/*
 * Freezes a DynamicShotParams into final fields at construction and exposes them through
 * DynamicShotSource getters.
 */
package aeaf;

import android.location.Location;

import control.DynamicShotSource;
import com.samsung.android.camera.core2.container.DynamicShotInfo;

public final class DynamicShotSnapshot implements DynamicShotSource {

    public final int flags;
    public final int burstIndex;
    public final int burstCount;
    public final Location location;
    public final DynamicShotInfo shotInfo;
    public final int frameIndex;

    /**
     * Later assignments to the params object's fields don't reach the snapshot. The location and
     * shotInfo objects are shared by reference, so changes made inside them are still visible.
     */
    public DynamicShotSnapshot(DynamicShotParams dynamicShotParams) {
        flags = dynamicShotParams.flags;
        burstIndex = dynamicShotParams.burstIndex;
        burstCount = dynamicShotParams.burstCount;
        location = dynamicShotParams.location;
        shotInfo = dynamicShotParams.shotInfo;
        frameIndex = dynamicShotParams.frameIndex;
    }

    public final int getBurstCount() {
        return burstCount;
    }

    public final DynamicShotInfo getShotInfo() {
        return shotInfo;
    }

    public final int getFrameIndex() {
        return frameIndex;
    }

    public final int getBurstIndex() {
        return burstIndex;
    }

    public final int getFlags() {
        return flags;
    }
}
