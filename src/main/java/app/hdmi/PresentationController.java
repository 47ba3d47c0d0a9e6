/*
 * Shows the camera preview on an external presentation display. connectToHdmiDisplay registers a
 * live-video MediaRouter callback and calls showPresentation, which builds an HdmiPresentation
 * dialog, hands its extra SurfaceView to the preview controller and registers for orientation,
 * preview and camera events. Those events resize the extra surface, scale and cover it in
 * updateSeamlessCovers, or show a PixelCopy snapshot while the preview restarts. display, router
 * and presentationDialog hold the connection state; disconnectFromHdmiDisplay removes what
 * showPresentation registered. rotation and lastRotation decide where width and height are
 * swapped.
 */
package app.hdmi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.media.MediaRouter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.CameraSession;
import app.camera.device.OrientationEventManager;
import app.camera.device.OrientationListener;
import app.camera.settings.CameraEvent;
import app.camera.settings.CameraEventListener;
import app.camera.settings.CameraSettingsProvider;
import app.camera.settings.ContextProvider;
import app.camera.settings.DismissListener;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera2.CameraUtil;
import preview.PreviewManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.ShootingModeProvider;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Optional;

/**
 * Orientation angles, camera events, dismissal and region changes all arrive through these four
 * interfaces and act on the same presentation state.
 */
public final class PresentationController implements OrientationListener, CameraEventListener, DismissListener, RegionListener {
    /**
     * Display the presentation is on. It is non-null while connected; connect, the display
     * listener and the route callback check it to avoid building a second presentation.
     */
    public Display display;
    /**
     * Fetched once per connection in connectToHdmiDisplay and cleared in
     * disconnectFromHdmiDisplay; showPresentation needs it non-null.
     */
    public MediaRouter router;
    /**
     * Latest orientation angle from onOrientationChanged, compared against 90, 180 and 270
     * degrees.
     */
    public int rotation;
    /**
     * Angle before the latest change. It lets a turn to 180 straight after a sideways angle keep
     * the sideways layout.
     */
    public int lastRotation;
    /**
     * Real pixel size of the presentation display, filled in showPresentation and used to fit and
     * cover the extra surface.
     */
    public final Point surfaceSize = new Point();
    public final Handler handler;
    public HdmiPresentation presentationDialog;
    public final PresentationRouteCallback routeCallback;
    public final DisplayManager.DisplayListener displayListener;
    public final EventHandlerMap eventHandlers;
    public final ContextProvider camera;
    public final CameraSession effectController;
    public final CameraSettingsProvider cameraSettings;
    public final DisplayManager displayManager;
    public final ShootingModeProvider shootingMode;

    public PresentationController(ContextProvider contextProvider, CommonEngine commonEngine, ShootingModeProvider shootingModeProvider) {
        Looper looper = Looper.myLooper();
        // The Handler below is bound to this thread's looper, so construction on a thread without
        // one fails here.
        Objects.requireNonNull(looper, "Presentation must be constructed on a looper thread.");
        this.handler = new Handler(looper);
        this.presentationDialog = null;
        this.routeCallback = new PresentationRouteCallback(this);
        // An added display connects only when nothing is connected yet. A removed display
        // disconnects only when its id matches the display in use; other ids are just logged.
        this.displayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
                if (display == null) {
                    ShootingModeProvider shootingModeProvider = shootingMode;
                    // When activationState is 2, the current mode's controller is reset before the
                    // connection changes.
                    if (shootingModeProvider != null && shootingModeProvider.activationState == 2) {
                        shootingModeProvider.currentMode.controller.reset();
                    }
                    connectToHdmiDisplay();
                } else {
                    Log.v("HdmiServiceManager", "onDisplayAdded : Returned because it's already added.");
                }
            }

            @Override
            public void onDisplayChanged(int displayId) {
            }

            @Override
            public void onDisplayRemoved(int displayId) {
                if (display != null && display.getDisplayId() == displayId) {
                    ShootingModeProvider shootingModeProvider = shootingMode;
                    if (shootingModeProvider != null && shootingModeProvider.activationState == 2) {
                        shootingModeProvider.currentMode.controller.reset();
                    }
                    // After teardown the engine's reconnectMaker runs, as it also does after
                    // showPresentation.
                    disconnectFromHdmiDisplay();
                    ((CommonEngine) effectController).reconnectMaker();
                } else {
                    Log.v("HdmiServiceManager", "onDisplayRemoved : Returned because it's not presentation display.");
                }
            }
        };
        this.eventHandlers = new EventHandlerMap(this);
        this.camera = contextProvider;
        this.effectController = commonEngine;
        Camera camera = (Camera) contextProvider;
        // contextProvider is cast to Camera here; the settings and DisplayManager come from it.
        this.cameraSettings = camera.cameraSettings2;
        this.displayManager = camera.getSystemService(DisplayManager.class);
        this.shootingMode = shootingModeProvider;
    }

    /**
     * Shows or hides the snapshot on the presentation. true starts an asynchronous PixelCopy;
     * false refreshes the covers and hides the snapshot view. Nothing happens unless the dialog
     * exists and is showing.
     */
    public static void changePreviewSnapShotVisibility(PresentationController controller, boolean z) {
        ContextProvider contextProvider = controller.camera;
        HdmiPresentation hdmiPresentation = controller.presentationDialog;
        if (hdmiPresentation == null || !hdmiPresentation.isShowing()) {
            return;
        }
        Log.v("HdmiServiceManager", "changePreviewSnapShotVisibility: visible=".concat(z ? "true" : "false"));
        if (z) {
            Camera camera = (Camera) contextProvider;
            // A snapshot is taken only when the video setting is overridden; otherwise the request
            // is dropped with a warning.
            if (!camera.cameraSettings2.isVideoSettingOverridden()) {
                Log.w("HdmiServiceManager", "changePreviewSnapShotVisibility: Returned because no need to show preview snapshot.");
                return;
            }
            // When sideways, or at 180 after sideways, the bitmap is the surface's height by
            // width. For example, a 1440x1080 surface at 90 degrees gives a 1080x1440 bitmap,
            // which the listener later rotates.
            Bitmap createBitmap = (controller.isSidewaysRotation() || (controller.isUpsideDown() && controller.isLastRotationSideways())) ? Bitmap.createBitmap(camera.previewController.surfaceManager.surfaceView.getHeight(), camera.previewController.surfaceManager.surfaceView.getWidth(), Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(camera.previewController.surfaceManager.surfaceView.getWidth(), camera.previewController.surfaceManager.surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
            PreviewManager previewManager = camera.previewController;
            // The copy finishes on camera.mainHandler. Kind 0 sends the result back to this
            // controller for cropping, rotation and display.
            previewManager.copyPixels(previewManager.surfaceManager.surfaceView.getHolder().getSurface(), null, createBitmap, new PixelCopySnapshotListener(controller, createBitmap, 0), camera.mainHandler);
            return;
        }
        // Covers and scale are refreshed before the snapshot is hidden; 4 is View.INVISIBLE, so
        // the view keeps its space.
        controller.updateSeamlessCovers();
        controller.presentationDialog.findViewById(R.id.preview_snapshot).setVisibility(4);
    }

    @Override
    public final void onDismiss() {
        changeExtraSurfaceLayout(false);
    }

    @Override
    public final void onCameraEvent(CameraEvent cameraEvent) {
        Log.i("HdmiServiceManager", "onGenericEvent : " + cameraEvent);
        // A lookup for an event with no binding yields null and is skipped.
        Optional.ofNullable((EventBinding) this.eventHandlers.get(cameraEvent)).ifPresent(this::onEventBinding);
    }

    private void onEventBinding(EventBinding eventBinding) {
        // Index comes from EventHandlerMap: 0 layout change, 1 recording started, 2 recording
        // stopped, 3 snapshot request, 4 preview start completed, and anything else is a preview
        // ratio change.
        switch (eventBinding.index) {
            case 0:
                changeExtraSurfaceLayout(true);
                return;
            case 1:
                // Orientation updates stop while recording, so the layout stays fixed until case 2
                // adds the listener back.
                OrientationEventManager.getInstance().removeListener(this);
                return;
            case 2:
                OrientationEventManager.getInstance().addListener(this);
                return;
            case 3:
                changePreviewSnapShotVisibility(this, true);
                return;
            case 4:
                changePreviewSnapShotVisibility(this, false);
                return;
            default:
                updateSeamlessCovers();
        }
    }

    /**
     * Resizes the extra surface to fit the presentation display. With true the surface is made
     * invisible during the resize and visible after it; with false only the layout params change.
     * A surface view that is not created yet is skipped with a warning.
     */
    public final void changeExtraSurfaceLayout(boolean z) {
        ContextProvider contextProvider = this.camera;
        SurfaceView surfaceView = ((Camera) contextProvider).previewController.surfaceManager.surfaceView;
        if (surfaceView == null) {
            Log.w("HdmiServiceManager", "changeExtraSurfaceLayout : Returned because extra surfaceview is not created yet");
            return;
        }
        if (!z) {
            setExtraSurfaceLayoutParams();
            return;
        }
        surfaceView.setVisibility(4);
        setExtraSurfaceLayoutParams();
        ((Camera) contextProvider).previewController.surfaceManager.surfaceView.setVisibility(0);
    }

    @Override
    public final void onRegionChanged(int i, int i2, SettingKey settingKey) {
        // Only DUAL_RECORDING_IN_VIDEO_MODE is handled. A non-zero new value hides the dialog and
        // 0 shows it again, the same value showPresentation needs before its first show. A null
        // dialog is ignored.
        switch (settingKey) {
            case DUAL_RECORDING_IN_VIDEO_MODE:
                if (i2 != 0) {
                    HdmiPresentation hdmiPresentation2 = this.presentationDialog;
                    if (hdmiPresentation2 != null) {
                        hdmiPresentation2.hide();
                        return;
                    }
                    return;
                }
                HdmiPresentation hdmiPresentation3 = this.presentationDialog;
                if (hdmiPresentation3 != null) {
                    hdmiPresentation3.show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Does nothing unless CameraUtil reports an external display. The router is fetched and given
     * the live-video callback (route type 2) only once. The presentation is built only if no
     * display is attached yet.
     */
    public final void connectToHdmiDisplay() {
        Context context = (Camera) this.camera;
        if (!CameraUtil.hasExternalDisplay(context)) {
            Log.v("HdmiServiceManager", "connectExtraPreviewToHdmiDisplay: Returned because it's not connected.");
            return;
        }
        if (this.router == null) {
            MediaRouter mediaRouter = (MediaRouter) context.getSystemService("media_router");
            this.router = mediaRouter;
            mediaRouter.addCallback(2, this.routeCallback);
        }
        if (this.display == null) {
            showPresentation();
        }
    }

    /**
     * Removes the router callback, dismisses and clears the dialog, and clears display. It also
     * removes the orientation, preview and camera event listeners that showPresentation
     * registered.
     */
    public final void disconnectFromHdmiDisplay() {
        MediaRouter mediaRouter = this.router;
        if (mediaRouter != null) {
            mediaRouter.removeCallback(this.routeCallback);
            this.router = null;
        }
        HdmiPresentation hdmiPresentation = this.presentationDialog;
        if (hdmiPresentation != null) {
            this.presentationDialog.dismiss();
            // The dialog is dismissed and its reference cleared whether or not it was showing.
            this.presentationDialog = null;
        }
        this.display = null;
        OrientationEventManager.getInstance().removeListener(this);
        Camera camera = (Camera) this.camera;
        camera.previewController.removeListener(this);
        camera.unregisterCameraEventListener(EnumSet.of(CameraEvent.CHANGE_EXTRA_SURFACE_LAYOUT, CameraEvent.RECORDING_STARTED, CameraEvent.RECORDING_STOPPED, CameraEvent.TAKE_PREVIEW_SNAPSHOT_REQUESTED, CameraEvent.START_PREVIEW_COMPLETED, CameraEvent.CHANGE_PREVIEW_RATIO), this);
    }

    /**
     * Needs router to be non-null, which holds for its two callers: connectToHdmiDisplay after
     * creating it, and the route callback registered there. Returns with no change when no
     * live-video route is selected.
     */
    public final void showPresentation() {
        MediaRouter.RouteInfo selectedRoute = this.router.getSelectedRoute(2);
        if (selectedRoute == null) {
            return;
        }
        // display is stored first. A private route display clears it again, so no presentation is
        // built and a later route change can try again.
        Display display = this.display = selectedRoute.getPresentationDisplay();
        ContextProvider contextProvider = this.camera;
        if (display != null) {
            Camera camera = (Camera) contextProvider;
            if (CameraUtil.hasPrivateRouteDisplay(camera)) {
                Log.v("HdmiServiceManager", "getPresentationAndShow : Returned because the presentation display is in desktop mode.");
                this.display = null;
                return;
            }
        }
        Display presentationDisplay = this.display;
        if (presentationDisplay != null) {
            // The real size, e.g. 1920x1080, is the box that setExtraSurfaceLayoutParams fits into
            // and that the cover math uses.
            presentationDisplay.getRealSize(this.surfaceSize);
            // 2009 is TYPE_KEYGUARD_DIALOG, 2037 is TYPE_PRESENTATION
            HdmiPresentation hdmiPresentation = new HdmiPresentation(contextProvider.getApplicationContext(), this.display, CameraUtil.isKeyguardLocked(contextProvider.getApplicationContext()) ? 2009 : 2037);
            this.presentationDialog = hdmiPresentation;
            // Content must be set before the lookups below. camera_extra_preview goes to the
            // preview controller before the extra surface layout is computed.
            hdmiPresentation.setContentView(R.layout.presentation_display_layout);
            Camera camera = (Camera) contextProvider;
            camera.previewController.setExtraSurfaceView((SurfaceView) this.presentationDialog.findViewById(R.id.camera_extra_preview));
            changeExtraSurfaceLayout(false);
            // These three registrations are the ones removed in disconnectFromHdmiDisplay and in
            // the catch below.
            OrientationEventManager.getInstance().addListener(this);
            camera.previewController.addListener(this);
            camera.registerCameraEventListener(EnumSet.of(CameraEvent.CHANGE_EXTRA_SURFACE_LAYOUT, CameraEvent.RECORDING_STARTED, CameraEvent.RECORDING_STOPPED, CameraEvent.TAKE_PREVIEW_SNAPSHOT_REQUESTED, CameraEvent.START_PREVIEW_COMPLETED, CameraEvent.CHANGE_PREVIEW_RATIO), this);
            try {
                // The dialog is shown only when extra preview is supported and dual recording in
                // video mode is 0. reconnectMaker runs whenever no exception is thrown first.
                if (((Camera) contextProvider).captureCapability.features.supportsExtraPreview()) {
                    if (((CameraSettings) this.cameraSettings).getSettingValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 0) {
                        this.presentationDialog.show();
                    }
                }
                ((CommonEngine) this.effectController).reconnectMaker();
            } catch (WindowManager.InvalidDisplayException e) {
                // If the display was removed before show, the dialog and display references are
                // cleared and the three listeners registered above are removed.
                Log.w("HdmiServiceManager", "connectExtraPreviewToDisplay : Couldn't show presentation. Display was removed - " + e.getMessage());
                this.presentationDialog = null;
                this.display = null;
                OrientationEventManager.getInstance().removeListener(this);
                camera.previewController.removeListener(this);
                camera.unregisterCameraEventListener(EnumSet.of(CameraEvent.CHANGE_EXTRA_SURFACE_LAYOUT, CameraEvent.RECORDING_STARTED, CameraEvent.RECORDING_STOPPED, CameraEvent.TAKE_PREVIEW_SNAPSHOT_REQUESTED, CameraEvent.START_PREVIEW_COMPLETED, CameraEvent.CHANGE_PREVIEW_RATIO), this);
            }
            // Also runs after the catch; with presentationDialog cleared it returns at once.
            updateSeamlessCovers();
        }
    }

    /**
     * rotation is in degrees; only 90 and 270 count as sideways.
     */
    public final boolean isSidewaysRotation() {
        int i = this.rotation;
        return i == 90 || i == 270;
    }

    public final boolean isLastRotationSideways() {
        int i = this.lastRotation;
        return i == 90 || i == 270;
    }

    public final boolean isUpsideDown() {
        return this.rotation == 180;
    }

    /**
     * Fits a box with the preview's aspect ratio inside surfaceSize. With orientation fixed, the
     * ratio comes from the current preview rect. Otherwise it comes from fixedSurfaceSize, read as
     * width over height when sideways (or at 180 after sideways) and as height over width in other
     * cases.
     */
    public final void setExtraSurfaceLayoutParams() {
        double width;
        int height;
        Camera camera = (Camera) this.camera;
        ViewGroup.LayoutParams layoutParams = camera.previewController.surfaceManager.surfaceView.getLayoutParams();
        if (((CameraSettings) this.cameraSettings).settingsStore.isOrientationFixed()) {
            width = camera.previewController.getCurrentRect().width();
            height = camera.previewController.getCurrentRect().height();
        } else {
            if (isSidewaysRotation() || (isUpsideDown() && isLastRotationSideways())) {
                width = camera.previewController.surfaceManager.fixedSurfaceSize.getWidth();
                height = camera.previewController.surfaceManager.fixedSurfaceSize.getHeight();
            } else {
                width = camera.previewController.surfaceManager.fixedSurfaceSize.getHeight();
                height = camera.previewController.surfaceManager.fixedSurfaceSize.getWidth();
            }
        }
        double d = width / height;
        Point point = this.surfaceSize;
        int i = point.x;
        double d2 = i;
        int i2 = point.y;
        double d3 = i2;
        // Fit the preview aspect ratio inside the display
        if (d2 / d3 >= d) {
            // Display relatively wider than the preview: full height, scaled width. Example: d =
            // 1080/1440 = 0.75 on 1920x1080 gives 810 wide by 1080 high.
            layoutParams.height = i2;
            layoutParams.width = (int) (d3 * d);
        } else {
            // Display relatively narrower: full width, scaled height. Example: d = 1.33 on
            // 1080x1920 gives 1080 wide by 810 high.
            layoutParams.width = i;
            layoutParams.height = (int) (d2 / d);
        }
        StringBuilder sb = new StringBuilder("setExtraSurfaceLayoutParams : width = ");
        sb.append(layoutParams.width);
        sb.append(", height = ");
        androidx.compose.remote.core.operations.a_2.appendIntAndLogVerbose(sb, layoutParams.height, "HdmiServiceManager");
        // updateSeamlessCovers later reads these params back to size the covers.
        camera.previewController.surfaceManager.surfaceView.setLayoutParams(layoutParams);
    }

    /**
     * In photo mode, scales, shifts and masks the extra surface based on the active facing's
     * picture ratio setting. Outside photo mode it only resets the scale to 1 and hides both
     * covers. Returns early when the dialog is missing or hidden, or when a laid-out dimension is
     * still 0.
     */
    public final void updateSeamlessCovers() {
        HdmiPresentation hdmiPresentation = this.presentationDialog;
        if (hdmiPresentation == null || !hdmiPresentation.isShowing()) {
            return;
        }
        Camera camera = (Camera) this.camera;
        SurfaceView surfaceView = camera.previewController.surfaceManager.surfaceView;
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        int height;
        // When sideways, or at 180 after sideways, width and height are read swapped from the
        // layout params.
        if (!isSidewaysRotation() && (!isUpsideDown() || !isLastRotationSideways())) {
            height = layoutParams.height;
        } else {
            height = layoutParams.width;
        }
        int width;
        if (!isSidewaysRotation() && (!isUpsideDown() || !isLastRotationSideways())) {
            width = layoutParams.width;
        } else {
            width = layoutParams.height;
        }
        if (height == 0 || width == 0) {
            return;
        }
        View leftCover = this.presentationDialog.findViewById(R.id.seamless_preview_cover_left);
        View rightCover = this.presentationDialog.findViewById(R.id.seamless_preview_cover_right);
        boolean isPhotoMode = camera.isPhotoMode();
        float scale = 1.0f;
        if (!isPhotoMode) {
            camera.previewController.surfaceManager.surfaceView.setScaleX(1.0f);
            camera.previewController.surfaceManager.surfaceView.setScaleY(1.0f);
            leftCover.setVisibility(4);
            rightCover.setVisibility(4);
            return;
        }
        int pictureRatio;
        // Facing 1 reads the front camera ratio setting; any other facing reads the back one.
        if (camera.cameraSettings2.getFacing() == 1) {
            pictureRatio = camera.cameraSettings2.getSettingValue(SettingKey.FRONT_CAMERA_PICTURE_RATIO);
        } else {
            pictureRatio = camera.cameraSettings2.getSettingValue(SettingKey.BACK_CAMERA_PICTURE_RATIO);
        }
        ViewGroup.LayoutParams leftParams = leftCover.getLayoutParams();
        ViewGroup.LayoutParams rightParams = rightCover.getLayoutParams();
        // Preview rect height over width, e.g. a 1440-wide, 1080-high rect gives 0.75.
        float previewRatio = (float) camera.previewController.getCurrentRect().height() / camera.previewController.getCurrentRect().width();
        Point point = this.surfaceSize;
        int translationY = 0;
        // Ratio values 1 and 3 fall through to the cover layout below, 2 has its own branch, and
        // any other value hides both covers at scale 1.
        if (pictureRatio != 1) {
            if (pictureRatio == 2) {
                if (!isSidewaysRotation() && (!isUpsideDown() || !isLastRotationSideways())) {
                    // Not sideways: no covers, and the surface is scaled so its width fills the
                    // display height, e.g. 1080 / 810 = 1.33.
                    scale = (float) point.y / width;
                    leftCover.setVisibility(4);
                    rightCover.setVisibility(4);
                    camera.previewController.surfaceManager.surfaceView.setTranslationY(translationY);
                    camera.previewController.surfaceManager.surfaceView.setScaleX(scale);
                    camera.previewController.surfaceManager.surfaceView.setScaleY(scale);
                    return;
                }
                // Sideways with ratio 2: unscaled surface with two full-height side covers. Each
                // cover is half the horizontal space left after width / previewRatio.
                rightParams.width = leftParams.width = (point.x - (int) (width / previewRatio)) / 2;
                rightParams.height = leftParams.height = point.y;
                leftCover.setLayoutParams(leftParams);
                leftCover.setVisibility(0);
                rightCover.setLayoutParams(rightParams);
                rightCover.setVisibility(0);
                camera.previewController.surfaceManager.surfaceView.setTranslationY(translationY);
                camera.previewController.surfaceManager.surfaceView.setScaleX(scale);
                camera.previewController.surfaceManager.surfaceView.setScaleY(scale);
                return;
            }
            if (pictureRatio != 3) {
                leftCover.setVisibility(4);
                rightCover.setVisibility(4);
                camera.previewController.surfaceManager.surfaceView.setTranslationY(translationY);
                camera.previewController.surfaceManager.surfaceView.setScaleX(scale);
                camera.previewController.surfaceManager.surfaceView.setScaleY(scale);
                return;
            }
        }
        if (!isSidewaysRotation() && (!isUpsideDown() || !isLastRotationSideways())) {
            // Not sideways: each side cover is half the space left after height / previewRatio,
            // with no shift and scale 1. Example: 1920 wide, height 1080, previewRatio 1.33 gives
            // (1920 - 810) / 2 = 555.
            rightParams.width = leftParams.width = (point.x - (int) (height / previewRatio)) / 2;
            rightParams.height = leftParams.height = point.y;
            translationY = 0;
        } else {
            // Sideways: the surface is scaled so its height fills the display width and is centred
            // vertically, with full-width bands above and below. Example: 1920x1080 display,
            // layout 1440 wide and 1080 high (height 1440, width 1080), previewRatio 2 gives scale
            // 1.33, bands (1080 - 960) / 2 = 60 high, and translationY 0.
            int x = point.x;
            float coverBase = height;
            scale = x / coverBase;
            int y = point.y;
            rightParams.height = leftParams.height = (y - (int) (coverBase / previewRatio * scale)) / 2;
            leftParams.width = x;
            rightParams.width = x;
            translationY = (y - width) / 2;
        }
        leftCover.setLayoutParams(leftParams);
        leftCover.setVisibility(0);
        rightCover.setLayoutParams(rightParams);
        rightCover.setVisibility(0);
        camera.previewController.surfaceManager.surfaceView.setTranslationY(translationY);
        camera.previewController.surfaceManager.surfaceView.setScaleX(scale);
        camera.previewController.surfaceManager.surfaceView.setScaleY(scale);
    }

    /**
     * Ignores angles while orientation is fixed or unchanged. Otherwise the old angle moves into
     * lastRotation (90 then 180 leaves lastRotation 90, keeping the sideways layout). Size is
     * recomputed before covers because the covers read the new layout params.
     */
    @Override
    public final void onOrientationChanged(int i) {
        if (((CameraSettings) this.cameraSettings).settingsStore.isOrientationFixed() || this.rotation == i) {
            return;
        }
        androidx.compose.remote.core.operations.a_2.logDebugInt(i, "onCameraOrientationChanged : ", "HdmiServiceManager");
        this.lastRotation = this.rotation;
        this.rotation = i;
        changeExtraSurfaceLayout(false);
        updateSeamlessCovers();
    }
}
