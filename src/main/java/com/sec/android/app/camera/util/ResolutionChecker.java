/*
 * Gives CameraResolution a ConditionChecker whose isAdd result comes from one of twelve numbered
 * static conditions, chosen by the selector given at construction. One class thus stands in for
 * twelve separate checkers. The checker holds no state beyond the selector, so one instance can be
 * reused for any number of resolutions.
 */
package com.sec.android.app.camera.util;

import com.sec.android.app.camera.interfaces.Resolution;

public final class ResolutionChecker implements CameraResolution.ConditionChecker {
    public final int selector;

    public ResolutionChecker(int selector) {
        this.selector = selector;
    }

    @Override // com.sec.android.app.camera.util.CameraResolution.ConditionChecker
    public final boolean isAdd(Resolution resolution) {
        // Selectors 0 to 10 pick the condition with the same number. 11 and every other value,
        // including negatives, use condition 11.
        switch (this.selector) {
            case 0:
                return CameraResolution.isAddCondition0(resolution);
            case 1:
                return CameraResolution.isAddCondition1(resolution);
            case 2:
                return CameraResolution.isAddCondition2(resolution);
            case 3:
                return CameraResolution.isAddCondition3(resolution);
            case 4:
                return CameraResolution.isAddCondition4(resolution);
            case 5:
                return CameraResolution.isAddCondition5(resolution);
            case 6:
                return CameraResolution.isAddCondition6(resolution);
            case 7:
                return CameraResolution.isAddCondition7(resolution);
            case 8:
                return CameraResolution.isAddCondition8(resolution);
            case 9:
                return CameraResolution.isAddCondition9(resolution);
            case 10:
                return CameraResolution.isAddCondition10(resolution);
            default:
                return CameraResolution.isAddCondition11(resolution);
        }
    }
}
