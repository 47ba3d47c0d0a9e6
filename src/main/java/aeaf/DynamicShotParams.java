/*
 * Mutable holder for burst and shot data, copied field by field into a DynamicShotSnapshot.
 */
package aeaf;

import android.location.Location;

import com.samsung.android.camera.core2.container.DynamicShotInfo;

public final class DynamicShotParams {
    public int flags;
    public int burstIndex;
    public int burstCount;
    public Location location;
    public DynamicShotInfo shotInfo;
    public int frameIndex;
}
