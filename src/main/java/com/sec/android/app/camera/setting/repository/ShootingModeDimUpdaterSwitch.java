/*
 * Packs many ShootingModeDimUpdater implementations into one class. The selector fixed at
 * construction picks which static apply method of ShootingModeDimUpdaterMap runs, and each update
 * call forwards the map instance, the value and the key unchanged. Nothing is stored beyond the
 * selector and the map. Each branch returns straight after its single call, so exactly one apply
 * method runs per update.
 */
package com.sec.android.app.camera.setting.repository;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class ShootingModeDimUpdaterSwitch implements ShootingModeDimUpdater {
    /**
     * Values 0 to 20 pick named shooting modes; every other value, 21 or negative, selects the pro
     * video branch.
     */
    public final int selector;
    /**
     * Passed as the first argument of each apply method, because those methods are static and need
     * the map explicitly.
     */
    public final ShootingModeDimUpdaterMap map;

    public ShootingModeDimUpdaterSwitch(ShootingModeDimUpdaterMap shootingModeDimUpdaterMap, int selector) {
        this.selector = selector;
        this.map = shootingModeDimUpdaterMap;
    }

    @Override
    public final void update(int value, CameraSettings.Key key) {
        // Both fields are final, so an instance routes to the same branch on every call.
        int selector = this.selector;
        ShootingModeDimUpdaterMap shootingModeDimUpdaterMap = this.map;
        // Example: an instance built with selector 14 runs applyShootingModeMacroDim on every
        // update call, whatever key is passed.
        switch (selector) {
            case 0:
                // The return after each call keeps control from falling through into the next
                // branch.
                ShootingModeDimUpdaterMap.applyShootingModePhotoDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 1:
                ShootingModeDimUpdaterMap.applyShootingModeVideoDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 2:
                ShootingModeDimUpdaterMap.applyShootingModeDualViewRecordingDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 3:
                ShootingModeDimUpdaterMap.applyShootingModeQrDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 4:
                ShootingModeDimUpdaterMap.applyShootingModeBraraTixV2Dim(shootingModeDimUpdaterMap, value, key);
                return;
            case 5:
                ShootingModeDimUpdaterMap.applyShootingModeScanDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 6:
                ShootingModeDimUpdaterMap.applyShootingModeProDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 7:
                ShootingModeDimUpdaterMap.applyShootingModePanoramaDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 8:
                ShootingModeDimUpdaterMap.applyShootingModeSlowMotionDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 9:
                ShootingModeDimUpdaterMap.applyShootingModeCalneLiaDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 10:
                ShootingModeDimUpdaterMap.applyShootingModeFoodDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 11:
                ShootingModeDimUpdaterMap.applyShootingModePortraitDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 12:
                ShootingModeDimUpdaterMap.applyShootingModeNightDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 13:
                ShootingModeDimUpdaterMap.applyShootingModeFunDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 14:
                ShootingModeDimUpdaterMap.applyShootingModeMacroDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 15:
                ShootingModeDimUpdaterMap.applyShootingModeSuperSlowMotionDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 16:
                ShootingModeDimUpdaterMap.applyShootingModeSingleBokehPortraitDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 17:
                ShootingModeDimUpdaterMap.applyShootingModePortraitVideoDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 18:
                ShootingModeDimUpdaterMap.applyShootingModeMultiRecordingDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 19:
                ShootingModeDimUpdaterMap.applyShootingModeElreVioVideoDim(shootingModeDimUpdaterMap, value, key);
                return;
            case 20:
                ShootingModeDimUpdaterMap.applyShootingModeMoreDim(shootingModeDimUpdaterMap, value, key);
                return;
            // Catch-all: selector 21 and any value outside 0 to 20, for example 30 or -1, reach
            // the pro video update.
            default:
                ShootingModeDimUpdaterMap.applyShootingModeProVideoDim(shootingModeDimUpdaterMap, value, key);
                return;
        }
    }
}
