/*
 * Runs the mirror shooting mode. On activation it raises the display refresh rate to 120, hides
 * the preview overlay and registers a back-key listener; on destruction it undoes those steps and
 * fades the mirror view out. A frozen frame can be saved through saveFreezeBitmap, which writes a
 * JPEG via a temporary file, embeds a C2PA manifest and inserts the image into MediaStore.
 * Whenever the freeze is dropped, saveRequestId is bumped so that handleSaveCompleted ignores a
 * late completion for an earlier request. The brightnessObserver field links a BrightnessObserver
 * to this presenter, and releaseBrightnessObserver puts back originalBrightness.
 */
package app.mirror;

import com.sec.android.app.camera.interfaces.CameraAudioManager;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Window;
import android.view.WindowManager;

import app.analytics.SaLogUtil;
import app.camera.control.CaptureConfig;
import app.camera.control.CaptureParams;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.FaceLayerManager;
import app.camera.settings.ControlStyle;
import app.camera.settings.InputEventType;
import app.camera.settings.LayerType;
import app.camera.settings.SettingKey;
import app.camera.settings.ShutterSoundType;
import app.camera.touch.BackInvokedCallbackManager;
import app.camera.settings2.CameraSettings;
import app.camera2.BroadcastUtil;
import app.camera2.C2paManager;
import app.camera2.CameraUtil;
import app.camera2.ImageUtils2;
import app.camera2.MediaScanConsumer;
import app.camera2.StorageProvider;
import app.layer.back.BackInvokedListener;
import app.popup.ComposeMath;
import app.recording4.AbstractShootingModePresenter;
import app.recording4.LifecycleListener;
import app.request.ParameterController;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;

import java.io.File;
import java.io.IOException;
import java.util.EnumSet;
import java.util.Optional;

public final class MirrorPresenter extends AbstractShootingModePresenter {
    public boolean saving;
    public boolean active;
    /**
     * Incremented together with saveRequestId each time the freeze is cleared, in onBackInvoked
     * and in onPresenterDestroyed.
     */
    public int freezeGeneration;
    /**
     * handleSaveCompleted acts only on a completion whose id equals this value, so incrementing it
     * invalidates any save still in flight.
     */
    public int saveRequestId;
    public Bitmap freezeBitmap;
    /**
     * Window screenBrightness that releaseBrightnessObserver writes back.
     */
    public float originalBrightness;
    /**
     * BrightnessObserver ignores callbacks unless it is the instance stored here;
     * releaseBrightnessObserver unregisters it and sets this field to null.
     */
    public BrightnessObserver brightnessObserver;

    /**
     * Static so it can be called with the presenter passed in explicitly. On a successful save it
     * plays the completion sound, queues the uri for a secure camera, restarts the preview and
     * refreshes the thumbnail.
     */
    public static void handleSaveCompleted(MirrorPresenter presenter, int requestId, boolean result, Uri uri2) {
        LifecycleListener mirrorViewContract = presenter.host;
        ContextProvider contextProvider = presenter.activity;

        // Example: a save starts with id 3, then the user presses back, which makes saveRequestId
        // 4, so the completion for 3 returns here and leaves saving unchanged.
        if (requestId != presenter.saveRequestId) {
            Log.w("MirrorPresenter", "handleSaveFreezeBitmapCompleted : ignored outdated save request");
            return;
        }
        // Cleared only for the current request, whether the save succeeded or failed.
        presenter.saving = false;
        if (result) {
            Camera camera = (Camera) contextProvider;
            camera.audioManager.playSound(CameraAudioManager.SoundId.MOTION_PHOTO_RECORDING_COMPLETE, 0);

            CameraSettings settings = (CameraSettings) presenter.settings;

            // A null uri skips the media queue but still restarts the preview and updates the
            // thumbnail.
            if (settings.isSecureCamera() && uri2 != null) {
                camera.queueMediaSave(uri2, 0);
            }
            camera.restartPreview();
            camera.updateThumbnail();
        }
        MirrorView mirrorView = (MirrorView) mirrorViewContract;
        // The save button is re-enabled after both success and failure, but only while the
        // ring-light panel is showing.
        if (mirrorView.isRingLightPanelVisible()) {
            mirrorView.setSaveEnabled(true);
        }
    }

    public MirrorPresenter(ContextProvider contextProvider, LifecycleListener lifecycleListener, int captureMode) {
        super(contextProvider, lifecycleListener, captureMode);
    }

    @Override
    public final void initModeState() {
        // Empty
    }

    @Override
    public final void initTimerOverlay() {
        // Restricts the AE/AF modes to NONE, hides the preview overlay and registers
        // backPressedCallback on the shooting-mode layer; onPresenterDestroyed shows the overlay
        // again.
        Log.i("MirrorPresenter", "onActivate");

        ContextProvider contextProvider = this.activity;
        Camera camera = (Camera) contextProvider;
        camera.windowManager.setRefreshRate(120);
        FaceLayerManager previewOverlayLayerManager = camera.getLayerManagerView().getPreviewOverlayLayerManager();
        EnumSet<ControlStyle> af_3a_support_modes = EnumSet.of(ControlStyle.NONE);
        ((PreviewOverlayLayerView) previewOverlayLayerManager).setAeAfModes(af_3a_support_modes);
        camera.getLayerManagerView().setPreviewOverlayLayerVisibility(false);
        BackInvokedEventManager backInvokedEventManager = camera.getLayerManagerView().getBackInvokedEventManager();

        LayerType layerType = LayerType.SHOOTING_MODE_LAYER;
        BackInvokedCallbackManager backCallbackManager = (BackInvokedCallbackManager) backInvokedEventManager;
        BackInvokedListener listener = backPressedCallback;
        backCallbackManager.registerListener(layerType, listener);

        MirrorView mirrorView = (MirrorView) this.host;
        mirrorView.ringLightSupported = true;
        mirrorView.resetButtons();

        // Launch type 1 is logged as quick launch by power button, 2 as lock-screen swipe, and any
        // other value as opened by indicator.
        int launchType = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.MIRROR_LAUNCH_TYPE);
        SaLogUtil.sendDetail(SaLogEventId.MIRROR_OPEN_MIRROR_VIEW,
                launchType != 1 ? launchType != 2 ? CameraSettingValue.OPEN_MIRROR_VIEW_BY_INDICATOR
                        : CameraSettingValue.OPEN_MIRROR_VIEW_BY_LOCK_SCREEN_SWIPE
                        : CameraSettingValue.OPEN_MIRROR_VIEW_BY_QUICK_LAUNCH_BY_POWER_BUTTON);

    }

    @Override
    public final boolean handleShutterInput(InputEventType inputType) {
        return false;
    }

    @Override
    public final void onPreviewStart(CameraId cameraId, CaptureParams captureParams, MakerPublicSettings makerSettings) {
        // Sets a 60 to 120 range on the maker settings before the shared zoom and EV step runs.
        makerSettings.setSetting(MakerPublicKey.i, new Range<>(60, 120));
        applyZoomAndEv(cameraId, captureParams, makerSettings, 1000, 1000);
    }

    @Override
    public final void onRegionChanged(int x, int y, SettingKey settingKey) {
        // Empty
    }

    @Override
    public final void resetCameraState() {
        Camera camera = (Camera) activity;
        camera.getLayerManagerView().getKeyScreenLayerManager().setKeyScreenState(-1);
    }

    @Override
    public final void onModeSettingsChanged(CameraId cameraId, CaptureParams captureParams, CaptureConfig captureConfig) {
        ParameterController p = (ParameterController)captureConfig;
        p.previewSize = null;
    }

    @Override
    public final boolean onBackInvoked() {
        LifecycleListener mirrorView = this.host;
        MirrorView mirrorView2 = (MirrorView) mirrorView;

        // With the ring-light panel showing, back only leaves the freeze: both counters are
        // incremented, the bitmap is dropped and the buttons are reset, and the event is reported
        // as consumed.
        if (mirrorView2.isRingLightPanelVisible()) {
            this.freezeGeneration++;
            this.saveRequestId++;
            this.saving = false;
            this.freezeBitmap = null;
            SaLogUtil.sendDetail(SaLogEventId.MIRROR_FREEZE, CameraSettingValue.MIRROR_FREEZE_OFF);
            mirrorView2.hideControls();
            mirrorView2.ringLightSupported = true;
            mirrorView2.resetButtons();
            return true;
        }

        MirrorView mirrorViewContract = (MirrorView) this.host;
        mirrorViewContract.resetRingLight();
        // Restores the window brightness before the mode is left by either path below.
        releaseBrightnessObserver();

        SaLogUtil.sendDetail(SaLogEventId.MIRROR_CLOSE_MIRROR_VIEW, CameraSettingValue.CLOSE_MIRROR_VIEW_BY_BACK_KEY);
        // A non-zero launch type hands the event to the superclass and returns false; launch type
        // 0 switches to shooting mode 0 and reports the event as handled.
        boolean closeMirrorView = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.MIRROR_LAUNCH_TYPE) != 0;

        if (closeMirrorView) {
            super.onBackInvoked();
            return false;
        } else {
            Camera camera = (Camera) this.activity;
            camera.changeShootingMode(0, false);
            return true;
        }
    }

    @Override
    public final void onPresenterDestroyed() {
        // Released first, so the window brightness is back to originalBrightness before teardown
        // continues.
        releaseBrightnessObserver();
        super.onPresenterDestroyed();

        ContextProvider contextProvider = this.activity;
        Camera camera = (Camera) contextProvider;
        camera.windowManager.setRefreshRate(60);
        this.active = false;

        PresetItem captureStateMachine = (PresetItem)this.captureStateMachine;
        ValueAnimator anim = captureStateMachine.animator;

        // A running animator is cancelled and its duration reset to 1000, so a later activation
        // starts from a known state.
        if (anim != null) {
            if (anim.isRunning()) {
                captureStateMachine.animator.cancel();
            }
        }

        captureStateMachine.duration = 1000;
        // Invalidates any pending save result in the same way as onBackInvoked.
        this.freezeGeneration++;
        this.saveRequestId++;
        this.saving = false;
        this.freezeBitmap = null;

        MirrorView mirrorViewContract = (MirrorView) this.host;

        mirrorViewContract.ringLightSupported = false;
        // Fades the root view out over 100 ms, then MirrorViewAction code 0 hides it and clears
        // the blur views.
        mirrorViewContract.binding.binding.animate().alpha(0.0f).setDuration(100).withEndAction(new MirrorViewAction(mirrorViewContract, 0));

        mirrorViewContract.resetRingLight();
        mirrorViewContract.hideControls();
        camera.getLayerManagerView().setPreviewOverlayLayerVisibility(true);
    }

    /**
     * Embeds a C2PA manifest into the file at str. A RuntimeException from addC2pa is logged and
     * swallowed, so the image is still saved without the manifest. A release is attempted on each
     * path, and failures during release are only logged.
     */
    public final void embedC2paManifest(String str) {
        C2paManager client = new C2paManager();
        try {
            try {
                client.addC2pa(this.activity.getApplicationContext(), str);
                try {
                    client.release();
                } catch (RuntimeException e) {
                    Log.w("MirrorPresenter", "embedC2pa : failed to release client", e);
                }
            } catch (RuntimeException e2) {
                Log.w("MirrorPresenter", "embedC2pa : failed, saving image without C2PA", e2);
                try {
                    client.release();
                } catch (RuntimeException e) {
                    Log.w("MirrorPresenter", "embedC2pa : failed to release client", e);
                }
            }
        } catch (Throwable th) {
            // Throwables that are not RuntimeExceptions end up here; the client is released and
            // the throwable is rethrown to the caller.
            try {
                client.release();
            } catch (RuntimeException e) {
                Log.w("MirrorPresenter", "embedC2pa : failed to release client", e);
            }
            throw th;
        }
    }

    /**
     * Returns the MediaStore uri of the saved JPEG, or null if any step fails. The bitmap is
     * written to a temporary file first and moved into DCIM/MirrorView only after the write and
     * the C2PA step, so the final path never holds a partly written image.
     */
    public final Uri saveFreezeBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            Log.w("MirrorPresenter", "saveFreezeBitmap : bitmap is not available");
            return null;
        }
        String str = StorageProvider.getPath(0) + "/DCIM/MirrorView";
        if (!ImageUtils2.ensureDirectoryPath(str)) {
            Log.w("MirrorPresenter", "saveFreezeBitmap : failed to make directory");
            return null;
        }
        // The same timestamp names the file and is stored as datetaken.
        long currentTimeMillis = System.currentTimeMillis();
        String str2 = ImageUtils2.formatTimestamp(currentTimeMillis) + ".jpg";
        File file = new File(str, str2);
        String str3 = str2;
        int i = 0;
        // If the name is taken, the part before the last '.' gets an index in parentheses plus the
        // extension from getFileExtension. Example: with "T.jpg" taken, "T(0)" is tried next, then
        // "T(1)", until one is free.
        while (file.exists()) {
            StringBuilder sb = new StringBuilder();
            int lastIndexOf = str2.lastIndexOf(46);
            str3 = sb.append(lastIndexOf == -1 ? str2 : str2.substring(0, lastIndexOf)).append("(")
                    .append(i)
                    .append(")")
                    .append(CameraUtil.getFileExtension(str2)).toString();
            file = new File(str, str3);
            ComposeMath.logTwo("regenerateFileName : ", str3, "MirrorPresenter");
            i++;
        }
        String str4 = str + File.separator + str3;
        // Temporary images go under ImageUtils2.tempDir, apart from the public folder.
        String str5 = ImageUtils2.tempDir + File.separator + "DCIM/MirrorView";

        if (!ImageUtils2.ensureDirectoryPath(str5)) {
            Log.w("MirrorPresenter", "saveFreezeBitmap : failed to make temporary directory");
            return null;
        }
        java.nio.file.Path tempImage = null;
        try {
            tempImage = java.nio.file.Files.createTempFile(new File(str5).toPath(), "mirror_", ".jpg");
            // On a failed write the temporary file is deleted, and null is returned even when the
            // delete fails.
            if (!ImageUtils2.writeBitmapToJpegFile(tempImage.toFile(), bitmap)) {
                Log.w("MirrorPresenter", "saveFreezeBitmap : failed to write bitmap");
                try {
                    java.nio.file.Files.deleteIfExists(tempImage);
                    return null;
                } catch (IOException e) {
                    Log.w("MirrorPresenter", "saveFreezeBitmap : failed to delete temporary image", e);
                    return null;
                }
            }
            embedC2paManifest(tempImage.toString());
            // Files.move without options fails with an IOException if str4 already exists, which
            // the catch below handles.
            java.nio.file.Files.move(tempImage, new File(str4).toPath());
            try {
                // After a successful move the temporary path is normally gone, so this delete is
                // only a cleanup.
                java.nio.file.Files.deleteIfExists(tempImage);
            } catch (IOException e2) {
                Log.w("MirrorPresenter", "saveFreezeBitmap : failed to delete temporary image", e2);
            }
            ContentValues values = new ContentValues();
            values.put("width", bitmap.getWidth());
            values.put("height", bitmap.getHeight());
            // The size is read from the moved file, so it includes the embedded manifest.
            values.put("_size", new File(str4).length());

            ContextProvider contextProvider = this.activity;
            Context applicationContext = contextProvider.getApplicationContext();
            Log.i("DatabaseUtil", "insertToDb E");
            String dataPath = str + "/" + str3;
            // is_pending 0 makes the row visible right away, because the file is already complete
            // at str4.
            values.put("is_pending", 0);
            values.put("_display_name", str3);
            values.put("media_type", 1);
            values.put("_data", dataPath);
            values.put("datetaken", currentTimeMillis);
            values.put("orientation", 0);
            values.put("mime_type", "image/jpeg");
            Uri saveUri = applicationContext.getContentResolver().insert(ImageUtils2.mediaStoreUri, values);
            Log.i("DatabaseUtil", "insertToDb X");

            if (saveUri == null) {
                Log.w("MirrorPresenter", "saveFreezeBitmap : failed to insert to db");
                return null;
            }

            // Once the scan finishes, the scanned uri is handed to MediaScanConsumer only if
            // BroadcastUtil.getInstance() is non-null.
            MediaScannerConnection.scanFile(contextProvider.getApplicationContext(), new String[]{str4}, null, (scannedPath, uri) ->
                    Optional.ofNullable(BroadcastUtil.getInstance()).ifPresent(new MediaScanConsumer(applicationContext, uri, 0)));
            com.samsung.android.sdk.scs.ai.core.a_2.logInfo("saveFreezeBitmap : saved to ", str4, "MirrorPresenter");

            return saveUri;
        } catch (IOException e4) {
            Log.e("MirrorPresenter", "saveFreezeBitmap : failed to publish image", e4);
            if (tempImage != null) {
                try {
                    java.nio.file.Files.deleteIfExists(tempImage);
                    return null;
                } catch (IOException e5) {
                    Log.w("MirrorPresenter", "saveFreezeBitmap : failed to delete temporary image", e5);
                    return null;
                }
            }
            return null;
        } catch (Throwable th) {
            if (tempImage != null) {
                try {
                    java.nio.file.Files.deleteIfExists(tempImage);
                } catch (IOException e6) {
                    Log.w("MirrorPresenter", "saveFreezeBitmap : failed to delete temporary image", e6);
                }
            }
            throw th;
        }
    }

    // Converts the point for the current display rotation.
    public final Point rotatePoint(int x, int y) {
        // Rotation 1 maps (x, y) to (H - y, x), rotation 3 maps it to (y, W - x), and rotation 2
        // mirrors both axes without clamping; any other value returns the point unchanged.
        // Example: on a 1080x2340 window, (100, 200) becomes (2140, 100) under rotation 1 and
        // (980, 2140) under rotation 2.
        ContextProvider contextProvider = this.activity;
        Camera camera = (Camera) contextProvider;
        Size winSize = CameraUtil.getWindowSize(contextProvider.getApplicationContext());
        int rotation = camera.getDisplayRotation2();
        int min;

        if (rotation == 1) {
            // The new x is clamped to 0..height and the new y to 0..width, because the axes swap.
            min = Math.min(Math.max(0, winSize.getHeight() - y), winSize.getHeight());
            y = Math.min(Math.max(0, x), winSize.getWidth());
            x = min;
        } else if (rotation != 3) {
            if (rotation == 2) {
                x = winSize.getWidth() - x;
                y = winSize.getHeight() - y;
            }
        } else {
            min = Math.min(Math.max(0, y), winSize.getHeight());
            y = Math.min(Math.max(0, winSize.getWidth() - x), winSize.getWidth());
            x = min;
        }
        return new Point(x, y);
    }

    /**
     * Does nothing when no observer is registered, so calling it twice, as onBackInvoked and
     * onPresenterDestroyed can, is harmless.
     */
    public final void releaseBrightnessObserver() {
        if (this.brightnessObserver != null) {
            ContextProvider contextProvider = this.activity;
            ContentResolver contentResolver = contextProvider.getApplicationContext().getContentResolver();
            contentResolver.unregisterContentObserver(brightnessObserver);
            // Clearing the field makes any callback still queued on the old observer fail its
            // identity check.
            brightnessObserver = null;

            float expectedValue = this.originalBrightness;
            Activity camera = (Camera)contextProvider;
            Window window = camera.getWindow();
            WindowManager.LayoutParams wmLayoutParams = window.getAttributes();
            // Window attributes are rewritten only when the brightness actually differs.
            if (wmLayoutParams.screenBrightness != expectedValue) {
                wmLayoutParams.screenBrightness = expectedValue;
                window.setAttributes(wmLayoutParams);
            }
        }
    }
}
