/*
 * Defines which zoom controller each shooting mode id gets and holds the static methods that
 * construct those controllers. The constructor registers 24 mode ids, each with its own
 * ShootingModeZoomBuilder index, and ShootingModeZoomControllerFactory keeps one instance of this
 * map in a static field. When the factory is asked for a mode, it takes the registered builder and
 * calls build, whose switch calls one public create* method here. That method forwards to a
 * private new* method, which calls the controller constructor with only the arguments that
 * controller accepts. Builder indices 0 to 23 each appear exactly once, so no two mode ids resolve
 * to the same controller class.
 */
package com.sec.android.app.camera.shootingmode;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;
import com.sec.android.app.camera.shootingmode.braratix.BraraTixZoomController;
import com.sec.android.app.camera.shootingmode.braratixV2.BraraTixV2ZoomController;
import com.sec.android.app.camera.shootingmode.food.FoodZoomController;
import com.sec.android.app.camera.shootingmode.fun.FunZoomController;
import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaZoomController;
import com.sec.android.app.camera.shootingmode.macro.MacroZoomController;
import com.sec.android.app.camera.shootingmode.multirecording.MultiRecordingZoomController;
import com.sec.android.app.camera.shootingmode.night.NightZoomController;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaZoomController;
import com.sec.android.app.camera.shootingmode.photo.PhotoZoomController;
import com.sec.android.app.camera.shootingmode.portrait.PortraitVideoZoomController;
import com.sec.android.app.camera.shootingmode.portrait.PortraitZoomController;
import com.sec.android.app.camera.shootingmode.portrait.SingleBokehPortraitZoomController;
import com.sec.android.app.camera.shootingmode.pro.ProLiteVideoZoomController;
import com.sec.android.app.camera.shootingmode.pro.ProLiteZoomController;
import com.sec.android.app.camera.shootingmode.pro.ProVideoZoomController;
import com.sec.android.app.camera.shootingmode.pro.ProZoomController;
import com.sec.android.app.camera.shootingmode.qr.QrZoomController;
import com.sec.android.app.camera.shootingmode.scan.ScanZoomController;
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioVideoZoomController;
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioZoomController;
import com.sec.android.app.camera.shootingmode.slowmotion.SlowMotionZoomController;
import com.sec.android.app.camera.shootingmode.superslowmotion.SuperSlowMotionZoomController;
import com.sec.android.app.camera.shootingmode.video.VideoZoomController;

import java.util.HashMap;

/**
 * Subclassing HashMap lets the entries be registered inside the constructor. The result is an
 * ordinary mutable map, so any later put or remove on it changes what the factory returns for that
 * mode id.
 */
class ShootingModeZoomControllerFactory$1 extends HashMap<Integer, ShootingModeZoomControllerFactory.Builder> {
    /**
     * Every key below is distinct; because HashMap.put replaces an existing value, repeating a key
     * would silently drop the earlier builder. Each int key is boxed to Integer, which matches the
     * boxed get in ShootingModeZoomControllerFactory by value.
     */
    public ShootingModeZoomControllerFactory$1() {
        // Shooting mode id -> builder index (see ShootingModeZoomBuilder)
        put(0, new ShootingModeZoomBuilder(0));   // photo
        // Trace: get(11) returns this builder, whose switch has no case 23, so its default branch
        // calls createSlowMotionZoom.
        put(11, new ShootingModeZoomBuilder(23)); // slow motion
        put(29, new ShootingModeZoomBuilder(1));  // super slow motion

        // Mode ids are sparse: 2, 6 to 10 and many ids between 14 and 48 have no entry, and asking
        // the factory for any of them throws rather than falling back to a default controller.
        put(1, new ShootingModeZoomBuilder(2));   // video
        put(3, new ShootingModeZoomBuilder(15));  // pro
        put(12, new ShootingModeZoomBuilder(13)); // calnelia
        put(43, new ShootingModeZoomBuilder(3));  // dual recording
        put(46, new ShootingModeZoomBuilder(4));  // dual recording v2
        put(33, new ShootingModeZoomBuilder(19)); // multi recording

        // Builder indices do not follow key order: keys 44 and 49 use the low indices 5 and 6,
        // while key 5 further down uses 18.
        put(44, new ShootingModeZoomBuilder(5));  // qr
        put(49, new ShootingModeZoomBuilder(6));  // scan
        put(28, new ShootingModeZoomBuilder(7));  // portrait
        put(32, new ShootingModeZoomBuilder(9));  // portrait video
        put(41, new ShootingModeZoomBuilder(8));  // single bokeh portrait

        put(13, new ShootingModeZoomBuilder(10)); // food
        put(18, new ShootingModeZoomBuilder(14)); // night
        put(4, new ShootingModeZoomBuilder(11));  // pro lite
        put(40, new ShootingModeZoomBuilder(17)); // pro lite video
        put(36, new ShootingModeZoomBuilder(16)); // pro video

        put(42, new ShootingModeZoomBuilder(12)); // fun
        // Modes 47 and 37 use indices 21 and 22, the last two numbered cases in
        // ShootingModeZoomBuilder, which lead to the two ElreVio controllers.
        put(47, new ShootingModeZoomBuilder(21)); // single take
        put(37, new ShootingModeZoomBuilder(22)); // single take video

        put(39, new ShootingModeZoomBuilder(20)); // macro
        put(5, new ShootingModeZoomBuilder(18));  // panorama
    }

    /**
     * Reached for mode 0 through builder index 0. Every create method shares this three-argument
     * signature, so ShootingModeZoomBuilder can call any of them the same way whatever the
     * controller actually needs.
     */
    public static ShootingModeZoomController createPhotoZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                             AbstractShootingModeContract.View shootingModeView) {
        return newPhotoZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 5 through index 18; forwards all three arguments to
     * newPanoramaZoomController unchanged.
     */
    public static ShootingModeZoomController createPanoramaZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                AbstractShootingModeContract.View shootingModeView) {
        return newPanoramaZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 11 through index 23, which ShootingModeZoomBuilder handles in its default
     * branch rather than in a numbered case.
     */
    public static ShootingModeZoomController createSlowMotionZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                  AbstractShootingModeContract.View shootingModeView) {
        return newSlowMotionZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 29 through index 1; the controller is then built from the camera context
     * alone.
     */
    public static ShootingModeZoomController createSuperSlowMotionZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                       AbstractShootingModeContract.View shootingModeView) {
        return newSuperSlowMotionZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 28 through index 7. Portrait, portrait video and single bokeh portrait each
     * have their own index and controller class.
     */
    public static ShootingModeZoomController createPortraitZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                AbstractShootingModeContract.View shootingModeView) {
        return newPortraitZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 1 through index 2; this is the one path on which the view argument reaches
     * a constructor.
     */
    public static ShootingModeZoomController createVideoZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                             AbstractShootingModeContract.View shootingModeView) {
        return newVideoZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 4 through index 11. The four pro variants (modes 3, 4, 36 and 40) each
     * resolve to a separate controller class.
     */
    public static ShootingModeZoomController createProLiteZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                               AbstractShootingModeContract.View shootingModeView) {
        return newProLiteZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 3 through index 15.
     */
    public static ShootingModeZoomController createProZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                           AbstractShootingModeContract.View shootingModeView) {
        return newProZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 40 through index 17.
     */
    public static ShootingModeZoomController createProLiteVideoZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                    AbstractShootingModeContract.View shootingModeView) {
        return newProLiteVideoZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 36 through index 16.
     */
    public static ShootingModeZoomController createProVideoZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                AbstractShootingModeContract.View shootingModeView) {
        return newProVideoZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 47 through index 21; the presenter is forwarded to the constructor and the
     * view is dropped.
     */
    public static ShootingModeZoomController createElreVioZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                  AbstractShootingModeContract.View shootingModeView) {
        return newElreVioZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 37 through index 22, the highest numbered case in ShootingModeZoomBuilder.
     */
    public static ShootingModeZoomController createElreVioVideoZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                       AbstractShootingModeContract.View shootingModeView) {
        return newElreVioVideoZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 12 through index 13.
     */
    public static ShootingModeZoomController createCalneLiaZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                  AbstractShootingModeContract.View shootingModeView) {
        return newCalneLiaZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 39 through index 20.
     */
    public static ShootingModeZoomController createMacroZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                             AbstractShootingModeContract.View shootingModeView) {
        return newMacroZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 13 through index 10.
     */
    public static ShootingModeZoomController createFoodZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                            AbstractShootingModeContract.View shootingModeView) {
        return newFoodZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 42 through index 12.
     */
    public static ShootingModeZoomController createFunZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                           AbstractShootingModeContract.View shootingModeView) {
        return newFunZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 18 through index 14.
     */
    public static ShootingModeZoomController createNightZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                             AbstractShootingModeContract.View shootingModeView) {
        return newNightZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 43 through index 3. BraraTix and BraraTixV2 use separate mode ids, builder
     * indices and controller classes.
     */
    public static ShootingModeZoomController createBraraTixZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                     AbstractShootingModeContract.View shootingModeView) {
        return newBraraTixZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 46 through index 4.
     */
    public static ShootingModeZoomController createBraraTixV2Zoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                       AbstractShootingModeContract.View shootingModeView) {
        return newBraraTixV2ZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 33 through index 19.
     */
    public static ShootingModeZoomController createMultiRecordingZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                      AbstractShootingModeContract.View shootingModeView) {
        return newMultiRecordingZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 44 through index 5.
     */
    public static ShootingModeZoomController createQrZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                          AbstractShootingModeContract.View shootingModeView) {
        return newQrZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 49 through index 6; 49 is the highest mode id in the map.
     */
    public static ShootingModeZoomController createScanZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                            AbstractShootingModeContract.View shootingModeView) {
        return newScanZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 41 through index 8.
     */
    public static ShootingModeZoomController createSingleBokehPortraitZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                           AbstractShootingModeContract.View shootingModeView) {
        return newSingleBokehPortraitZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Reached for mode 32 through index 9.
     */
    public static ShootingModeZoomController createPortraitVideoZoom(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                     AbstractShootingModeContract.View shootingModeView) {
        return newPortraitVideoZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    /**
     * Only photo, panorama, single take, single take video and calnelia pass the presenter on.
     * Video passes both presenter and view. Every other mode passes the camera context alone.
     */
    private static ShootingModeZoomController newPhotoZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                     AbstractShootingModeContract.View shootingModeView) {
        // A new PhotoZoomController is constructed on every call, so two builds for mode 0 never
        // share an instance. The view argument is discarded here.
        return new PhotoZoomController(cameraContext, shootingModePresenter);
    }

    private static ShootingModeZoomController newPanoramaZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                        AbstractShootingModeContract.View shootingModeView) {
        // Like photo, panorama keeps the presenter and drops the view.
        return new PanoramaZoomController(cameraContext, shootingModePresenter);
    }

    private static ShootingModeZoomController newSlowMotionZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                          AbstractShootingModeContract.View shootingModeView) {
        // Presenter and view are both dropped, so this controller gets neither through its
        // constructor.
        return new SlowMotionZoomController(cameraContext);
    }

    private static ShootingModeZoomController newSuperSlowMotionZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                               AbstractShootingModeContract.View shootingModeView) {
        return new SuperSlowMotionZoomController(cameraContext);
    }

    private static ShootingModeZoomController newPortraitZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                        AbstractShootingModeContract.View shootingModeView) {
        return new PortraitZoomController(cameraContext);
    }

    private static ShootingModeZoomController newVideoZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                      AbstractShootingModeContract.View shootingModeView) {
        // The only constructor here that takes the view. Neither this method nor the factory
        // checks the view for null first, so whatever the caller supplied is passed on as it came
        // in.
        return new VideoZoomController(cameraContext, shootingModePresenter, shootingModeView);
    }

    private static ShootingModeZoomController newProLiteZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                       AbstractShootingModeContract.View shootingModeView) {
        return new ProLiteZoomController(cameraContext);
    }

    private static ShootingModeZoomController newProZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                   AbstractShootingModeContract.View shootingModeView) {
        return new ProZoomController(cameraContext);
    }

    private static ShootingModeZoomController newProLiteVideoZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                            AbstractShootingModeContract.View shootingModeView) {
        return new ProLiteVideoZoomController(cameraContext);
    }

    private static ShootingModeZoomController newProVideoZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                        AbstractShootingModeContract.View shootingModeView) {
        return new ProVideoZoomController(cameraContext);
    }

    private static ShootingModeZoomController newElreVioZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                          AbstractShootingModeContract.View shootingModeView) {
        // This and the ElreVio video method below forward the same two arguments, context and
        // presenter.
        return new ElreVioZoomController(cameraContext, shootingModePresenter);
    }

    private static ShootingModeZoomController newElreVioVideoZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                               AbstractShootingModeContract.View shootingModeView) {
        return new ElreVioVideoZoomController(cameraContext, shootingModePresenter);
    }

    /**
     * Calnelia receives the presenter even though most video-type modes here do not.
     */
    private static ShootingModeZoomController newCalneLiaZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                          AbstractShootingModeContract.View shootingModeView) {
        // The view parameter is dropped here, as it is in every new* method apart from the video
        // one.
        return new CalneLiaZoomController(cameraContext, shootingModePresenter);
    }

    private static ShootingModeZoomController newNightZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                     AbstractShootingModeContract.View shootingModeView) {
        // From here to the end of the class, each new* method constructs its controller from the
        // camera context alone.
        return new NightZoomController(cameraContext);
    }

    private static ShootingModeZoomController newMacroZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                     AbstractShootingModeContract.View shootingModeView) {
        return new MacroZoomController(cameraContext);
    }

    private static ShootingModeZoomController newFoodZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                    AbstractShootingModeContract.View shootingModeView) {
        return new FoodZoomController(cameraContext);
    }

    private static ShootingModeZoomController newFunZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                   AbstractShootingModeContract.View shootingModeView) {
        return new FunZoomController(cameraContext);
    }

    private static ShootingModeZoomController newBraraTixZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                             AbstractShootingModeContract.View shootingModeView) {
        // BraraTix and BraraTixV2 below are built the same way and differ only in the class
        // constructed.
        return new BraraTixZoomController(cameraContext);
    }

    private static ShootingModeZoomController newBraraTixV2ZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                               AbstractShootingModeContract.View shootingModeView) {
        return new BraraTixV2ZoomController(cameraContext);
    }

    private static ShootingModeZoomController newMultiRecordingZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                              AbstractShootingModeContract.View shootingModeView) {
        return new MultiRecordingZoomController(cameraContext);
    }

    private static ShootingModeZoomController newQrZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                  AbstractShootingModeContract.View shootingModeView) {
        return new QrZoomController(cameraContext);
    }

    private static ShootingModeZoomController newScanZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                    AbstractShootingModeContract.View shootingModeView) {
        return new ScanZoomController(cameraContext);
    }

    private static ShootingModeZoomController newSingleBokehPortraitZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                                   AbstractShootingModeContract.View shootingModeView) {
        return new SingleBokehPortraitZoomController(cameraContext);
    }

    private static ShootingModeZoomController newPortraitVideoZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                             AbstractShootingModeContract.View shootingModeView) {
        // A fresh PortraitVideoZoomController on each call, built from the context only.
        return new PortraitVideoZoomController(cameraContext);
    }
}
