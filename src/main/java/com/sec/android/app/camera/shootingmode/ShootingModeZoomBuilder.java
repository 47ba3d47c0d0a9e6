/*
 * Turns an integer index, fixed at construction, into a call to one of the static create methods
 * of ShootingModeZoomControllerFactory$1, passing the context, presenter and view through
 * unchanged. ShootingModeZoomControllerFactory$1 registers one of these builders per shooting mode
 * id, and ShootingModeZoomControllerFactory looks the builder up and calls build. Indices 0 to 22
 * name a controller in the switch, while slow motion has no case and is reached through default,
 * which is why the map registers it with index 23.
 */
package com.sec.android.app.camera.shootingmode;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

public final class ShootingModeZoomBuilder implements ShootingModeZoomControllerFactory.Builder {
    // Selects which zoom controller this builder creates
    public final int id;

    /**
     * The index is not checked here; only the switch in build gives it meaning.
     */
    public ShootingModeZoomBuilder(int i) {
        this.id = i;
    }

    /**
     * Invoked by ShootingModeZoomControllerFactory after its map lookup. Every branch ends in a
     * new* method of ShootingModeZoomControllerFactory$1 that calls a constructor, so each build
     * returns a fresh controller and nothing is cached between calls.
     */
    @Override // com.sec.android.app.camera.shootingmode.ShootingModeZoomControllerFactory.Builder
    public final ShootingModeZoomController build(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter, AbstractShootingModeContract.View view) {
        // Trace: shooting mode 5 is registered with index 18, so this switch calls
        // createPanoramaZoom.
        switch (this.id) {
            case 0:
                return ShootingModeZoomControllerFactory$1.createPhotoZoom(cameraContext, presenter, view);
            case 1:
                return ShootingModeZoomControllerFactory$1.createSuperSlowMotionZoom(cameraContext, presenter, view);
            case 2:
                return ShootingModeZoomControllerFactory$1.createVideoZoom(cameraContext, presenter, view);
            case 3:
                return ShootingModeZoomControllerFactory$1.createBraraTixZoom(cameraContext, presenter, view);
            case 4:
                return ShootingModeZoomControllerFactory$1.createBraraTixV2Zoom(cameraContext, presenter, view);
            case 5:
                return ShootingModeZoomControllerFactory$1.createQrZoom(cameraContext, presenter, view);
            case 6:
                return ShootingModeZoomControllerFactory$1.createScanZoom(cameraContext, presenter, view);
            case 7:
                return ShootingModeZoomControllerFactory$1.createPortraitZoom(cameraContext, presenter, view);
            case 8:
                return ShootingModeZoomControllerFactory$1.createSingleBokehPortraitZoom(cameraContext, presenter, view);
            case 9:
                return ShootingModeZoomControllerFactory$1.createPortraitVideoZoom(cameraContext, presenter, view);
            case 10:
                return ShootingModeZoomControllerFactory$1.createFoodZoom(cameraContext, presenter, view);
            case 11:
                return ShootingModeZoomControllerFactory$1.createProLiteZoom(cameraContext, presenter, view);
            case 12:
                return ShootingModeZoomControllerFactory$1.createFunZoom(cameraContext, presenter, view);
            case 13:
                return ShootingModeZoomControllerFactory$1.createCalneLiaZoom(cameraContext, presenter, view);
            case 14:
                return ShootingModeZoomControllerFactory$1.createNightZoom(cameraContext, presenter, view);
            case 15:
                return ShootingModeZoomControllerFactory$1.createProZoom(cameraContext, presenter, view);
            case 16:
                return ShootingModeZoomControllerFactory$1.createProVideoZoom(cameraContext, presenter, view);
            case 17:
                return ShootingModeZoomControllerFactory$1.createProLiteVideoZoom(cameraContext, presenter, view);
            case 18:
                return ShootingModeZoomControllerFactory$1.createPanoramaZoom(cameraContext, presenter, view);
            case 19:
                return ShootingModeZoomControllerFactory$1.createMultiRecordingZoom(cameraContext, presenter, view);
            case 20:
                return ShootingModeZoomControllerFactory$1.createMacroZoom(cameraContext, presenter, view);
            case 21:
                return ShootingModeZoomControllerFactory$1.createElreVioZoom(cameraContext, presenter, view);
            case 22:
                return ShootingModeZoomControllerFactory$1.createElreVioVideoZoom(cameraContext, presenter, view);
            // Reached by index 23, which is registered for shooting mode 11, and by any other
            // value outside 0 to 22. A new map entry given an unused index would therefore quietly
            // get a slow motion zoom controller.
            default:
                return ShootingModeZoomControllerFactory$1.createSlowMotionZoom(cameraContext, presenter, view);
        }
    }
}
