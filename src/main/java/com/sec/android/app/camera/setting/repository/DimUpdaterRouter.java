/*
 * Lets one class act as thirty DimUpdater callbacks, each bound to a single static dim rule on
 * DimUpdaterMap. An instance holds the map the rule works on and a fixed routeIndex. update()
 * passes the list, the two ints and the key to the chosen rule unchanged and adds no logic of its
 * own. SecondaryDimUpdaterRouter covers a further set of rules in the same way.
 */
package com.sec.android.app.camera.setting.repository;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.ArrayList;

// Forwards update() to the DimUpdaterMap rule selected by routeIndex.
public final class DimUpdaterRouter implements DimUpdater {
    /**
     * Final and set once, so an instance calls the same rule on every update. The mapping from
     * index to rule exists only in the switch below.
     */
    public final int routeIndex;
    /**
     * Passed as the first argument to every rule, which lets the static rule methods reach this
     * map's state.
     */
    public final DimUpdaterMap dimUpdaterMap;

    public DimUpdaterRouter(DimUpdaterMap dimUpdaterMap, int routeIndex) {
        this.routeIndex = routeIndex;
        this.dimUpdaterMap = dimUpdaterMap;
    }

    @Override
    public final void update(ArrayList arrayList, int i, int j, CameraSettings.Key key) {
        // Index and rule number drift apart at case 5, which calls a named front camcorder method
        // instead of a numbered rule. Indices 0 to 4 call rules 1 to 5, so index 4 runs
        // applyDimRule5. From index 6 on, the rule number equals the index, so index 12 runs
        // applyDimRule12.
        switch (routeIndex) {
            case 0: DimUpdaterMap.applyDimRule1(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 1: DimUpdaterMap.applyDimRule2(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 2: DimUpdaterMap.applyDimRule3(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 3: DimUpdaterMap.applyDimRule4(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 4: DimUpdaterMap.applyDimRule5(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 5: DimUpdaterMap.dispatchFrontCamcorderPortraitVideoResolutionDim(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 6: DimUpdaterMap.applyDimRule6(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 7: DimUpdaterMap.applyDimRule7(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 8: DimUpdaterMap.applyDimRule8(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 9: DimUpdaterMap.applyDimRule9(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 10: DimUpdaterMap.applyDimRule10(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 11: DimUpdaterMap.applyDimRule11(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 12: DimUpdaterMap.applyDimRule12(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 13: DimUpdaterMap.applyDimRule13(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 14: DimUpdaterMap.applyDimRule14(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 15: DimUpdaterMap.applyDimRule15(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 16: DimUpdaterMap.applyDimRule16(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 17: DimUpdaterMap.applyDimRule17(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 18: DimUpdaterMap.applyDimRule18(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 19: DimUpdaterMap.applyDimRule19(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 20: DimUpdaterMap.applyDimRule20(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 21: DimUpdaterMap.applyDimRule21(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 22: DimUpdaterMap.applyDimRule22(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 23: DimUpdaterMap.applyDimRule23(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 24: DimUpdaterMap.applyDimRule24(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 25: DimUpdaterMap.applyDimRule25(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 26: DimUpdaterMap.applyDimRule26(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 27: DimUpdaterMap.applyDimRule27(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 28: DimUpdaterMap.applyDimRule28(dimUpdaterMap, arrayList, i, j, key);
                break;
            // Index 29 and any value outside 0 to 28, including negatives, land here, so an index
            // beyond the table runs rule 29 rather than raising an error.
            default: DimUpdaterMap.applyDimRule29(dimUpdaterMap, arrayList, i, j, key);
                break;
        }
    }
}
