/*
 * Supplies default or freshly built values for the maker layer; the case id fixed at construction
 * picks which of seven sources get calls. Case 2 creates a new empty HashMap on every call, while
 * the others return whatever their static method returns.
 */
package com.samsung.android.camera.core2.maker;

import java.util.HashMap;
import java.util.function.Supplier;

public final class MakerCallbackSupplier implements Supplier {
    public final int caseId;

    public MakerCallbackSupplier(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object get() {
        switch (caseId) {
            case 0:
                return MakerCallbackManager.getDefaultSunDetectionResult();
            case 1:
                return PhotoMakerBase.InnerEventCallback.supplyDefault();
            case 2:
                return new HashMap<>();
            case 3:
                return MakerBase.defaultSurfaceSize();
            case 4:
                return MakerRepeatingModeManager.newRepeatingModeEntry();
            case 5:
                return MakerRepeatingModeManager.RepeatingCount.newCount();
            default:
                // Ids 6 and above, and negatives, reach this branch.
                return MakerRepeatingModeManager.RepeatingCount.newInitialCount();
        }
    }
}
