/*
 * Runs one of the static DimUpdaterMap methods as a DimUpdater, chosen by the index given at
 * construction. update passes the held DimUpdaterMap first, then forwards the list, value, facing
 * and dimmer key unchanged. The chosen method therefore works on the same list that DimController
 * stores as that dimmer's dimmed keys. Indices 0 to 28 each select one method, and every other
 * index falls to the default branch. Both fields are final, so one object can be called repeatedly
 * for the same dimmer with the same result routing.
 */
package com.sec.android.app.camera.setting.repository;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.ArrayList;

public final class FirstGroupDimUpdater implements DimUpdater {
    /**
     * Fixed selector for update's switch; it is not range-checked, so any value outside 0 to 28,
     * including negatives, runs DimUpdaterMap.e.
     */
    public final int index;
    /**
     * Map handed as the first argument to every target, so each call acts on this map's state
     * rather than on anything held by this object.
     */
    public final DimUpdaterMap dimUpdaterMap;

    /**
     * The map comes first and the index second here, the reverse of the field order; swapping them
     * at a call site will not compile since the types differ.
     */
    public FirstGroupDimUpdater(DimUpdaterMap dimUpdaterMap, int i) {
        this.index = i;
        this.dimUpdaterMap = dimUpdaterMap;
    }

    @Override
    public final void update(ArrayList arrayList, int i, int i2, CameraSettings.Key key) {
        // Each case returns right after its call, so exactly one target runs per update; for
        // example an updater built with index 6 calls applySensorCropDim(dimUpdaterMap, list,
        // value, facing, dimmer).
        switch (this.index) {
            case 0:
                DimUpdaterMap.s(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 1:
                DimUpdaterMap.B0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 2:
                DimUpdaterMap.Q(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 3:
                DimUpdaterMap.l(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 4:
                DimUpdaterMap.i(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 5:
                DimUpdaterMap.p0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 6:
                DimUpdaterMap.applySensorCropDim(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 7:
                DimUpdaterMap.p(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 8:
                DimUpdaterMap.C0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 9:
                DimUpdaterMap.L0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 10:
                DimUpdaterMap.g(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 11:
                DimUpdaterMap.b(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 12:
                DimUpdaterMap.H0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 13:
                DimUpdaterMap.j(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 14:
                DimUpdaterMap.O0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 15:
                DimUpdaterMap.f0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 16:
                DimUpdaterMap.K(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 17:
                DimUpdaterMap.D(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 18:
                DimUpdaterMap.m0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 19:
                DimUpdaterMap.X(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 20:
                DimUpdaterMap.U0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 21:
                DimUpdaterMap.applyFocusLengthDim(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 22:
                DimUpdaterMap.n0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 23:
                DimUpdaterMap.a(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 24:
                DimUpdaterMap.t(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 25:
                DimUpdaterMap.W0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 26:
                DimUpdaterMap.L(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 27:
                DimUpdaterMap.applyBackNormalVideoWhiteBalanceDim(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 28:
                DimUpdaterMap.o0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            default:
                DimUpdaterMap.e(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
        }
    }
}
