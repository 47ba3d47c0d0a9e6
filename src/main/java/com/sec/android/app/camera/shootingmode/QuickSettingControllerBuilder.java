/*
 * Maps an integer index, fixed at construction, to one quick setting controller type and creates
 * that controller for a given camera context and presenter. Each build call hands both arguments
 * straight on, either to a constructor or to a static helper in
 * ShootingModeQuickSettingControllerBuilderMap, so the final index is the only state. Indices 0
 * through 22 each select one controller, and every other value, including negative ones, falls
 * through to the ElreVio video controller.
 */
package com.sec.android.app.camera.shootingmode;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;
import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaQuickSettingController;
import com.sec.android.app.camera.shootingmode.portrait.PortraitVideoQuickSettingController;
import com.sec.android.app.camera.shootingmode.pro.ProLiteQuickSettingController;
import com.sec.android.app.camera.shootingmode.pro.ProLiteVideoQuickSettingController;
import com.sec.android.app.camera.shootingmode.pro.ProQuickSettingController;
import com.sec.android.app.camera.shootingmode.pro.ProVideoQuickSettingController;
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioQuickSettingController;
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioVideoQuickSettingController;
import com.sec.android.app.camera.shootingmode.video.VideoQuickSettingController;

public final class QuickSettingControllerBuilder implements ShootingModeQuickSettingControllerFactory.Builder {
    // Selects which quick setting controller this builder creates
    public final int id;

    /**
     * The index is stored without a range check, so an out-of-range value is accepted here and
     * only takes effect when build falls through to its default branch.
     */
    public QuickSettingControllerBuilder(int i) {
        this.id = i;
    }

    /**
     * Indices belong to this builder alone: 5 selects the video controller here but the qr zoom
     * controller in ShootingModeZoomBuilder, so an index cannot be carried from one builder to
     * another. Branches that call new return a fresh controller on every call, and what the helper
     * branches return is decided by ShootingModeQuickSettingControllerBuilderMap.
     */
    @Override // com.sec.android.app.camera.shootingmode.ShootingModeQuickSettingControllerFactory.Builder
    public final QuickSettingController build(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        // Example: index 16 constructs a PortraitVideoQuickSettingController directly, while index
        // 0 asks the helper for the BraraTix controller instead.
        switch (this.id) {
            case 0:
                return ShootingModeQuickSettingControllerBuilderMap.buildBraraTixQuickSettingController(cameraContext, presenter);
            case 1:
                return ShootingModeQuickSettingControllerBuilderMap.buildSlowMotionQuickSettingController(cameraContext, presenter);
            case 2:
                return ShootingModeQuickSettingControllerBuilderMap.buildBraraTixV2QuickSettingController(cameraContext, presenter);
            case 3:
                return ShootingModeQuickSettingControllerBuilderMap.buildSuperSlowMotionQuickSettingController(cameraContext, presenter);
            case 4:
                return ShootingModeQuickSettingControllerBuilderMap.buildQrQuickSettingController(cameraContext, presenter);
            case 5:
                // Video, calnelia, portrait video, the four pro variants, single take and single
                // take video are constructed directly. Every other case goes through a helper in
                // ShootingModeQuickSettingControllerBuilderMap.
                return new VideoQuickSettingController(cameraContext, presenter);
            case 6:
                return ShootingModeQuickSettingControllerBuilderMap.buildScanQuickSettingController(cameraContext, presenter);
            case 7:
                return ShootingModeQuickSettingControllerBuilderMap.buildFoodQuickSettingController(cameraContext, presenter);
            case 8:
                return ShootingModeQuickSettingControllerBuilderMap.buildFunQuickSettingController(cameraContext, presenter);
            case 9:
                return new CalneLiaQuickSettingController(cameraContext, presenter);
            case 10:
                return ShootingModeQuickSettingControllerBuilderMap.buildMacroQuickSettingController(cameraContext, presenter);
            case 11:
                return ShootingModeQuickSettingControllerBuilderMap.buildPortraitQuickSettingController(cameraContext, presenter);
            case 12:
                return ShootingModeQuickSettingControllerBuilderMap.buildMultiRecordingQuickSettingController(cameraContext, presenter);
            case 13:
                return ShootingModeQuickSettingControllerBuilderMap.buildNightQuickSettingController(cameraContext, presenter);
            case 14:
                return ShootingModeQuickSettingControllerBuilderMap.buildPanoramaQuickSettingController(cameraContext, presenter);
            case 15:
                return ShootingModeQuickSettingControllerBuilderMap.buildPhotoQuickSettingController(cameraContext, presenter);
            case 16:
                return new PortraitVideoQuickSettingController(cameraContext, presenter);
            case 17:
                // Indices 17 to 20 cover the four pro controllers in this order: pro, pro lite,
                // pro video, pro lite video.
                return new ProQuickSettingController(cameraContext, presenter);
            case 18:
                return new ProLiteQuickSettingController(cameraContext, presenter);
            case 19:
                return new ProVideoQuickSettingController(cameraContext, presenter);
            case 20:
                return new ProLiteVideoQuickSettingController(cameraContext, presenter);
            case 21:
                return ShootingModeQuickSettingControllerBuilderMap.buildSingleBokehPortraitQuickSettingController(cameraContext, presenter);
            case 22:
                return new ElreVioQuickSettingController(cameraContext, presenter);
            // Takes every index not listed above, such as 23 or -1, so an index given to a new
            // controller without a matching case would quietly return the ElreVio video controller
            // instead of failing.
            default:
                return new ElreVioVideoQuickSettingController(cameraContext, presenter);
        }
    }
}
