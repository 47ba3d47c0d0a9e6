/*
 * Runs one static DimUpdaterMap method as a DimUpdater, picked by the index given at construction,
 * with the same shape as FirstGroupDimUpdater but a separate set of targets. update passes the
 * held DimUpdaterMap first and forwards the list, dimmer value, facing and dimmer key unchanged.
 * Index 0 here calls Y0 while index 0 in FirstGroupDimUpdater calls s, so an index only identifies
 * a target together with the class it was built into.
 */
package com.sec.android.app.camera.setting.repository;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.ArrayList;

public final class SecondGroupDimUpdater implements DimUpdater {
    /**
     * Immutable selector; values 0 to 28 pick named cases, and any other value, negatives
     * included, runs DimUpdaterMap.r0.
     */
    public final int index;
    /**
     * Passed as the first argument to every target, so all calls from this instance work on the
     * same map.
     */
    public final DimUpdaterMap dimUpdaterMap;

    /**
     * Arguments arrive as (map, index) and are stored unchanged, with no check on the index.
     */
    public SecondGroupDimUpdater(DimUpdaterMap dimUpdaterMap, int i) {
        this.index = i;
        this.dimUpdaterMap = dimUpdaterMap;
    }

    @Override
    public final void update(ArrayList arrayList, int i, int i2, CameraSettings.Key key) {
        // Every case returns right after its call, so exactly one target runs per update.
        switch (this.index) {
            case 0:
                DimUpdaterMap.Y0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 1:
                DimUpdaterMap.d(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 2:
                DimUpdaterMap.a0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 3:
                DimUpdaterMap.b1(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 4:
                DimUpdaterMap.G(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 5:
                DimUpdaterMap.a1(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 6:
                DimUpdaterMap.Z0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 7:
                DimUpdaterMap.T0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 8:
                DimUpdaterMap.F(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 9:
                DimUpdaterMap.N(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 10:
                DimUpdaterMap.u(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 11:
                DimUpdaterMap.applyBackTelePhotoWhiteBalanceDim(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 12:
                DimUpdaterMap.R0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 13:
                // For example an updater built with index 13 runs
                // applyAttachFrontVideoFixedResolutionDim with (dimUpdaterMap, list, value,
                // facing, dimmer).
                DimUpdaterMap.applyAttachFrontVideoFixedResolutionDim(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 14:
                DimUpdaterMap.C(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 15:
                DimUpdaterMap.P(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 16:
                DimUpdaterMap.S0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 17:
                DimUpdaterMap.applyWideFocusLengthDim(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 18:
                DimUpdaterMap.M(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 19:
                DimUpdaterMap.A0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 20:
                DimUpdaterMap.E0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 21:
                DimUpdaterMap.k(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 22:
                DimUpdaterMap.d0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 23:
                DimUpdaterMap.Y(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 24:
                DimUpdaterMap.G0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 25:
                DimUpdaterMap.g0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 26:
                DimUpdaterMap.h0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 27:
                DimUpdaterMap.s0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            case 28:
                DimUpdaterMap.o(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
            // Reached by index 29 and above or by any negative index, so no exception is raised
            // for an unexpected index and r0 runs instead.
            default:
                DimUpdaterMap.r0(this.dimUpdaterMap, arrayList, i, i2, key);
                return;
        }
    }
}
