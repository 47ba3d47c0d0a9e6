/*
 * Passes an int to one of fourteen CameraResolution factory methods and returns whatever that
 * method produces. The factory is picked by the kind set at construction.
 */
package com.sec.android.app.camera.util;

import java.util.function.IntFunction;

public final class CameraResolutionMapper implements IntFunction {
    public final int kind;

    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        // Kinds 0 through 12 each have their own method. Every other value, including negatives
        // and 13 or more, falls to the fourteenth: kind 20 with i 3 calls
        // createFourteenthArray(3).
        switch (this.kind) {
            case 0:
                return CameraResolution.createFirstArray(i);
            case 1:
                return CameraResolution.createSecondArray(i);
            case 2:
                return CameraResolution.createThirdArray(i);
            case 3:
                return CameraResolution.createFourthArray(i);
            case 4:
                return CameraResolution.createFifthArray(i);
            case 5:
                return CameraResolution.createSixthArray(i);
            case 6:
                return CameraResolution.createSeventhArray(i);
            case 7:
                return CameraResolution.createEighthArray(i);
            case 8:
                return CameraResolution.createNinthArray(i);
            case 9:
                return CameraResolution.createTenthArray(i);
            case 10:
                return CameraResolution.createEleventhArray(i);
            case 11:
                return CameraResolution.createTwelfthArray(i);
            case 12:
                return CameraResolution.createThirteenthArray(i);
            default:
                return CameraResolution.createFourteenthArray(i);
        }
    }

    /**
     * kind is final and never range-checked, so any int is accepted.
     */
    public CameraResolutionMapper(int i) {
        this.kind = i;
    }
}
