/*
 * Companion to DimUpdaterRouter for a further thirteen numbered dim rules, 30 to 42, plus four
 * named ones. Each instance is fixed to one rule by routeIndex and passes the map, list, two ints
 * and key through untouched. Keeping the rules in two routers means an index is only meaningful
 * for the router it was created with.
 */
package com.sec.android.app.camera.setting.repository;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.ArrayList;

// Forwards update() to the DimUpdaterMap rule selected by routeIndex.
public final class SecondaryDimUpdaterRouter implements DimUpdater {
    /**
     * Final, so the chosen rule never changes for an instance. Index 3 here means applyDimRule33,
     * not the rule that index 3 selects in DimUpdaterRouter.
     */
    public final int routeIndex;
    public final DimUpdaterMap dimUpdaterMap;

    public SecondaryDimUpdaterRouter(DimUpdaterMap dimUpdaterMap, int routeIndex) {
        this.routeIndex = routeIndex;
        this.dimUpdaterMap = dimUpdaterMap;
    }

    @Override
    public final void update(ArrayList arrayList, int i, int j, CameraSettings.Key key) {
        // The named rules sit at indices 5, 8, 12 and 13, and the numbered rules fill the gaps in
        // order. Indices 0 to 4 run rules 30 to 34, 6 and 7 run 35 and 36, 9 to 11 run 37 to 39,
        // and 14 and 15 run 40 and 41. Index 16 and every other value take the default, rule 42.
        // For example, index 10 runs applyDimRule38.
        switch (routeIndex) {
            case 0: DimUpdaterMap.applyDimRule30(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 1: DimUpdaterMap.applyDimRule31(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 2: DimUpdaterMap.applyDimRule32(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 3: DimUpdaterMap.applyDimRule33(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 4: DimUpdaterMap.applyDimRule34(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 5: DimUpdaterMap.applyPriveZaDim(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 6: DimUpdaterMap.applyDimRule35(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 7: DimUpdaterMap.applyDimRule36(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 8: DimUpdaterMap.applyNightVideoDim(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 9: DimUpdaterMap.applyDimRule37(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 10: DimUpdaterMap.applyDimRule38(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 11: DimUpdaterMap.applyDimRule39(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 12: DimUpdaterMap.applyOverrideVideoSettingDim(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 13: DimUpdaterMap.applyPhotoNightConditionDim(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 14: DimUpdaterMap.applyDimRule40(dimUpdaterMap, arrayList, i, j, key);
                break;
            case 15: DimUpdaterMap.applyDimRule41(dimUpdaterMap, arrayList, i, j, key);
                break;
            default: DimUpdaterMap.applyDimRule42(dimUpdaterMap, arrayList, i, j, key);
                break;
        }
    }
}
