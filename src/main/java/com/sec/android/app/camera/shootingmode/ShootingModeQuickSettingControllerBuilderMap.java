/*
 * Gives each shooting mode id a controller builder and supplies static helpers that create the
 * per-mode quick setting controllers. The constructor fills the inherited HashMap with
 * QuickSettingControllerBuilder objects keyed by mode id.
 * ShootingModeQuickSettingControllerFactory keeps one such map in a static field and looks a mode
 * up in it when a controller is needed. Each public build method passes its arguments to a private
 * create method, which constructs a new controller from the CameraContext alone. The build and
 * create methods share the parameter list of Builder.build, so any of them fits that functional
 * interface as a method reference.
 */
package com.sec.android.app.camera.shootingmode;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;
import com.sec.android.app.camera.shootingmode.braratix.BraraTixQuickSettingController;
import com.sec.android.app.camera.shootingmode.braratixV2.BraraTixV2QuickSettingController;
import com.sec.android.app.camera.shootingmode.food.FoodQuickSettingController;
import com.sec.android.app.camera.shootingmode.fun.FunQuickSettingController;
import com.sec.android.app.camera.shootingmode.macro.MacroQuickSettingController;
import com.sec.android.app.camera.shootingmode.multirecording.MultiRecordingQuickSettingController;
import com.sec.android.app.camera.shootingmode.night.NightQuickSettingController;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaQuickSettingController;
import com.sec.android.app.camera.shootingmode.photo.PhotoQuickSettingController;
import com.sec.android.app.camera.shootingmode.portrait.PortraitQuickSettingController;
import com.sec.android.app.camera.shootingmode.portrait.SingleBokehPortraitQuickSettingController;
import com.sec.android.app.camera.shootingmode.qr.QrQuickSettingController;
import com.sec.android.app.camera.shootingmode.scan.ScanQuickSettingController;
import com.sec.android.app.camera.shootingmode.slowmotion.SlowMotionQuickSettingController;
import com.sec.android.app.camera.shootingmode.superslowmotion.SuperSlowMotionQuickSettingController;

import java.util.HashMap;

/* Maps shooting mode ids to the builders of their quick setting controllers. */
class ShootingModeQuickSettingControllerBuilderMap extends HashMap<Integer, ShootingModeQuickSettingControllerFactory.Builder> {
    /**
     * Registers 24 shooting mode ids, each to its own QuickSettingControllerBuilder index
     * from 0 to 23. No key and no index is used twice. Putting an existing key again would
     * silently replace the earlier builder. Any mode left out makes the factory throw when that
     * mode is requested.
     */
    public ShootingModeQuickSettingControllerBuilderMap() {
        // The int given to QuickSettingControllerBuilder is separate from the mode id key: key 43
        // gets 0 and key 0 gets 15, and the puts are not in index order.
        put(43, new QuickSettingControllerBuilder(0));
        put(46, new QuickSettingControllerBuilder(2));
        put(13, new QuickSettingControllerBuilder(7));
        put(42, new QuickSettingControllerBuilder(8));
        put(12, new QuickSettingControllerBuilder(9));
        put(39, new QuickSettingControllerBuilder(10));
        // Keys are boxed Integers, so a lookup with an int mode id finds these entries through
        // autoboxing to an equal value.
        put(33, new QuickSettingControllerBuilder(12));
        put(18, new QuickSettingControllerBuilder(13));
        put(5, new QuickSettingControllerBuilder(14));
        put(0, new QuickSettingControllerBuilder(15));
        // Index 11 is registered here, between 15 and 16, for mode 28; since every key is
        // distinct, moving a put does not change any mapping.
        put(28, new QuickSettingControllerBuilder(11));
        put(32, new QuickSettingControllerBuilder(16));
        put(3, new QuickSettingControllerBuilder(17));
        put(4, new QuickSettingControllerBuilder(18));
        put(36, new QuickSettingControllerBuilder(19));
        put(40, new QuickSettingControllerBuilder(20));
        put(41, new QuickSettingControllerBuilder(21));
        put(47, new QuickSettingControllerBuilder(22));
        put(37, new QuickSettingControllerBuilder(23));
        // Indices 1 and 3 to 6 come last and complete the range 0 to 23; dropping any of these
        // puts leaves its mode without a builder.
        put(11, new QuickSettingControllerBuilder(1));
        put(29, new QuickSettingControllerBuilder(3));
        put(44, new QuickSettingControllerBuilder(4));
        put(1, new QuickSettingControllerBuilder(5));
        put(49, new QuickSettingControllerBuilder(6));
    }

    /**
     * Public entry for the QR controller; it returns a new QrQuickSettingController on each call,
     * never a shared one.
     */
    public static QuickSettingController buildQrQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return createQrQuickSettingController(cameraContext, presenter);
    }

    public static QuickSettingController buildPhotoQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return createPhotoQuickSettingController(cameraContext, presenter);
    }

    public static QuickSettingController buildSuperSlowMotionQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return createSuperSlowMotionQuickSettingController(cameraContext, presenter);
    }

    /**
     * Like the other build methods it adds no checks; a null cameraContext is passed on to the
     * controller constructor as is.
     */
    public static QuickSettingController buildMacroQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return createMacroQuickSettingController(cameraContext, presenter);
    }

    /**
     * Builds the general portrait controller; the single bokeh variant has its own builder further
     * down, so the caller chooses between them.
     */
    public static QuickSettingController buildPortraitQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return createPortraitQuickSettingController(cameraContext, presenter);
    }

    /**
     * Builds the first dual recording controller class. The V2 builder below returns a different
     * class, BraraTixV2QuickSettingController, so the two are not interchangeable.
     */
    public static QuickSettingController buildBraraTixQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return createBraraTixQuickSettingController(cameraContext, presenter);
    }

    /**
     * Food mode's builder; like its siblings it returns the controller typed as
     * QuickSettingController, hiding the concrete class from callers.
     */
    public static QuickSettingController buildFoodQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return createFoodQuickSettingController(cameraContext, presenter);
    }

    public static QuickSettingController buildSlowMotionQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return createSlowMotionQuickSettingController(cameraContext, presenter);
    }

    /**
     * Returns a MultiRecordingQuickSettingController; the presenter argument travels only as far
     * as the private create method.
     */
    public static QuickSettingController buildMultiRecordingQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return createMultiRecordingQuickSettingController(cameraContext, presenter);
    }

    /**
     * Returns BraraTixV2QuickSettingController, a separate class from the one made by
     * buildBraraTixQuickSettingController.
     */
    public static QuickSettingController buildBraraTixV2QuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return createBraraTixV2QuickSettingController(cameraContext, presenter);
    }

    /**
     * Counterpart of buildPortraitQuickSettingController that yields
     * SingleBokehPortraitQuickSettingController instead.
     */
    public static QuickSettingController buildSingleBokehPortraitQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return createSingleBokehPortraitQuickSettingController(cameraContext, presenter);
    }

    /**
     * Scan builder; it returns the result of createScanQuickSettingController directly, without
     * wrapping or configuring it.
     */
    public static QuickSettingController buildScanQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return createScanQuickSettingController(cameraContext, presenter);
    }

    public static QuickSettingController buildNightQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return createNightQuickSettingController(cameraContext, presenter);
    }

    public static QuickSettingController buildPanoramaQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return createPanoramaQuickSettingController(cameraContext, presenter);
    }

    /**
     * Last of the 15 public builders; each one is a one-line hop to the create method of the same
     * stem.
     */
    public static QuickSettingController buildFunQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return createFunQuickSettingController(cameraContext, presenter);
    }

    /**
     * The private create methods do the actual construction; each calls its controller's
     * constructor with cameraContext only, so the presenter never reaches the controller.
     */
    private static QuickSettingController createQrQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return new QrQuickSettingController(cameraContext);
    }

    private static QuickSettingController createPhotoQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return new PhotoQuickSettingController(cameraContext);
    }

    /**
     * Constructs SuperSlowMotionQuickSettingController from cameraContext; the presenter parameter
     * keeps the signature shared with Builder.build but is not passed on.
     */
    private static QuickSettingController createSuperSlowMotionQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return new SuperSlowMotionQuickSettingController(cameraContext);
    }

    private static QuickSettingController createMacroQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return new MacroQuickSettingController(cameraContext);
    }

    /**
     * Constructs PortraitQuickSettingController, a different class from the one made in
     * createSingleBokehPortraitQuickSettingController.
     */
    private static QuickSettingController createPortraitQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return new PortraitQuickSettingController(cameraContext);
    }

    private static QuickSettingController createBraraTixQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return new BraraTixQuickSettingController(cameraContext);
    }

    private static QuickSettingController createFoodQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return new FoodQuickSettingController(cameraContext);
    }

    /**
     * Slow motion and super slow motion get different classes: this method builds
     * SlowMotionQuickSettingController, and createSuperSlowMotionQuickSettingController builds the
     * other.
     */
    private static QuickSettingController createSlowMotionQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return new SlowMotionQuickSettingController(cameraContext);
    }

    /**
     * Construction happens on each call, so any work the MultiRecordingQuickSettingController
     * constructor does is repeated for every build.
     */
    private static QuickSettingController createMultiRecordingQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return new MultiRecordingQuickSettingController(cameraContext);
    }

    private static QuickSettingController createBraraTixV2QuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return new BraraTixV2QuickSettingController(cameraContext);
    }

    private static QuickSettingController createSingleBokehPortraitQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return new SingleBokehPortraitQuickSettingController(cameraContext);
    }

    /**
     * Scan and QR are likewise separate: this returns ScanQuickSettingController, while
     * createQrQuickSettingController returns QrQuickSettingController.
     */
    private static QuickSettingController createScanQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return new ScanQuickSettingController(cameraContext);
    }

    /**
     * An exception thrown by the NightQuickSettingController constructor propagates straight out
     * through buildNightQuickSettingController.
     */
    private static QuickSettingController createNightQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return new NightQuickSettingController(cameraContext);
    }

    private static QuickSettingController createPanoramaQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return new PanoramaQuickSettingController(cameraContext);
    }

    /**
     * A new FunQuickSettingController is created per call, so two calls give two independent
     * controllers.
     */
    private static QuickSettingController createFunQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        return new FunQuickSettingController(cameraContext);
    }
}
