/*
 * Turns an integer index, fixed at construction, into a call to one of the static create methods
 * of ShootingModeProviderImpl$1, forwarding the camera context and the extra int unchanged.
 * Indices 0 to 21 each select one mode, and 22 together with every other value selects the ProLite
 * video mode. The index is the only state, so a single instance can serve any number of build
 * calls.
 */
package com.sec.android.app.camera.shootingmode;

import com.sec.android.app.camera.interfaces.CameraContext;

public final class ShootingModeProviderBuilder implements ShootingModeProviderImpl.Builder {
    // Selects which shooting mode this builder creates
    public final int id;

    /**
     * No validation happens here; any int is accepted, and unknown values reach the default branch
     * of build.
     */
    public ShootingModeProviderBuilder(int i) {
        this.id = i;
    }

    /**
     * The argument i is separate from id: id chooses the create method, and i is passed to it
     * untouched, so its meaning is set by ShootingModeProviderImpl$1. Example: id 14 returns
     * createNightMode(cameraContext, i).
     */
    @Override
    public final ShootingModeProviderImpl.ShootingMode build(CameraContext cameraContext, int i) {
        switch (this.id) {
            case 0:
                return ShootingModeProviderImpl$1.createPhotoMode(cameraContext, i);
            case 1:
                return ShootingModeProviderImpl$1.createMultiRecordingMode(cameraContext, i);
            case 2:
                return ShootingModeProviderImpl$1.createPortraitMode(cameraContext, i);
            case 3:
                return ShootingModeProviderImpl$1.createBraraTixMode(cameraContext, i);
            case 4:
                return ShootingModeProviderImpl$1.createQrMode(cameraContext, i);
            case 5:
                return ShootingModeProviderImpl$1.createBraraTixV2Mode(cameraContext, i);
            case 6:
                return ShootingModeProviderImpl$1.createScanMode(cameraContext, i);
            case 7:
                return ShootingModeProviderImpl$1.createSingleBokehPortraitMode(cameraContext, i);
            case 8:
                return ShootingModeProviderImpl$1.createElreVioVideoMode(cameraContext, i);
            case 9:
                return ShootingModeProviderImpl$1.createElreVioMode(cameraContext, i);
            case 10:
                return ShootingModeProviderImpl$1.createFoodMode(cameraContext, i);
            case 11:
                return ShootingModeProviderImpl$1.createProMode(cameraContext, i);
            case 12:
                return ShootingModeProviderImpl$1.createCalneLiaMode(cameraContext, i);
            case 13:
                return ShootingModeProviderImpl$1.createPortraitVideoMode(cameraContext, i);
            case 14:
                return ShootingModeProviderImpl$1.createNightMode(cameraContext, i);
            case 15:
                return ShootingModeProviderImpl$1.createProVideoMode(cameraContext, i);
            case 16:
                return ShootingModeProviderImpl$1.createSlowMotionMode(cameraContext, i);
            case 17:
                return ShootingModeProviderImpl$1.createSuperSlowMotionMode(cameraContext, i);
            case 18:
                return ShootingModeProviderImpl$1.createVideoMode(cameraContext, i);
            case 19:
                return ShootingModeProviderImpl$1.createPanoramaMode(cameraContext, i);
            case 20:
                return ShootingModeProviderImpl$1.createMacroMode(cameraContext, i);
            case 21:
                return ShootingModeProviderImpl$1.createProLiteMode(cameraContext, i);
            // Covers index 22 and every unlisted value, all of which yield the ProLite video mode.
            default:
                return ShootingModeProviderImpl$1.createProLiteVideoMode(cameraContext, i);
        }
    }
}
