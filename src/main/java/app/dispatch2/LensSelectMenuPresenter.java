/*
 * Runs the dual-recording lens-select menu: while it is open the preview switches to back wide
 * plus front, a LensManager streams per-lens images into the LensSelectView, and picks are written
 * to the main and sub lens settings. start hides other layers, starts the manager, syncs the views
 * from settings and requests the preview change; stop reverses those steps and switches back to
 * the multi-camera preview. selectLens takes picks from LensClickListener and alternates which
 * role, main or sub, the next pick of an unused lens replaces.
 */
package app.dispatch2;

import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import android.graphics.Rect;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;

import app.analytics.SaLogUtil;
import app.camera.modes.CaptureResultKey;
import app.camera.control.CameraSession;
import app.camera.control.CameraStatus;
import app.camera.control.ShutterListener;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.PendingAction;
import app.camera.settings.ResultListener;
import app.camera.settings.FaceLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Optional;

import controller.CameraController;
import menu.AbstractMenuPresenter;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class LensSelectMenuPresenter extends AbstractMenuPresenter implements ShutterListener {
    public final CameraSession state;
    public final CameraSettings settingsStore;
    /**
     * true means the next pick of an unused lens replaces the main lens, false the sub lens; every
     * selectLens call flips it.
     */
    public boolean mainSelected;
    /**
     * mainLens and subLens are lens types, used directly as indexes into the view's allLensViews.
     */
    public int mainLens;
    public LensManager lensManager;
    /**
     * Set by LensSelectView.onIndexChanged; restored on a cancelled preview change and passed to
     * the fit mode in stop.
     */
    public int lensPosition;
    public final LensSelectView view2;
    public int subLens;

    @Override
    public final void onShutterReleased() {
    }

    @Override
    public final void onShutterPressed() {
        this.view2.showLenses();
    }

    @Override
    public final boolean handleBackInvoked() {
        Log.i("LensSelectMenuPresenter", "handleBackInvoked");
        // The back gesture is always reported as handled; super only dismisses the menu when the
        // engine is previewing and no preview animation runs.
        if (!((CommonEngine) this.state).isCurrentState(Engine.State.PREVIEWING)) {
            return true;
        }
        if (((PreviewAnimationLayerView) ((Camera) this.camera).getLayerManager().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
            Log.w("LensSelectMenuPresenter", "handleBackInvoked return : Preview animation is running");
            return true;
        }
        super.handleBackInvoked();
        return true;
    }

    @Override
    public final void clear() {
    }

    public LensSelectMenuPresenter(ContextProvider camera, LensSelectView view, CameraSession cameraMode, MenuItemType itemType) {
        super(camera, view, itemType);
        this.state = cameraMode;
        this.settingsStore = ((Camera) camera).cameraSettings;
        this.view2 = view;
    }

    public final void selectLens(int newLens) {
        int i = this.mainLens;
        if (newLens == i || newLens == this.subLens) {
            // Picking a lens that is already in use swaps the main and sub lens.
            this.mainLens = this.subLens;
            this.subLens = i;
            ((app.camera.settings2.CameraSettings) this.settingsStore).setSettingValue(SettingKey.DUAL_RECORDING_MAIN_LENS, this.mainLens);
            ((app.camera.settings2.CameraSettings) this.settingsStore).setSettingValue(SettingKey.DUAL_RECORDING_SUB_LENS, this.subLens);
            // Example: with main 0 and sub 2, picking 2 or 0 yields main 2 and sub 0; both
            // settings are saved and both views repainted in their new roles.
            boolean isV1 = ((app.camera.settings2.CameraSettings) this.settingsStore).getEffectiveValue(SettingKey.DUAL_RECORDING_V2_TYPE) == 0;
            LensSelectView view = this.view2;
            int currentMainLens = this.mainLens;
            int currentSubLens = this.subLens;
            // The lists are read under viewLock because the frame handler threads iterate them
            // too.
            synchronized (view.viewLock) {
                ((LensView) view.allLensViews.get(currentMainLens)).updateBackground(true, isV1);
                ((LensView) view.allLensViews.get(currentSubLens)).updateBackground(false, isV1);
                ((LensView) view.allLensViews.get(currentMainLens)).updateContentDescription(true, true, isV1, true);
                ((LensView) view.allLensViews.get(currentSubLens)).updateContentDescription(false, true, isV1, true);
            }
            this.mainSelected = !this.mainSelected;
        } else {
            // The flag passed to the views is whether DUAL_RECORDING_V2_TYPE is 0.
            boolean isV2 = ((app.camera.settings2.CameraSettings) this.settingsStore).getEffectiveValue(SettingKey.DUAL_RECORDING_V2_TYPE) == 0;
            // Example: main 0, sub 2, mainSelected false, picking 1: view 2 loses its sub
            // selection, view 1 gains it, subLens becomes 1 and is saved, and mainSelected turns
            // true so the next such pick replaces the main lens.
            if (this.mainSelected) {
                this.view2.updateLensView(this.mainLens, true, false, isV2);
                this.view2.updateLensView(newLens, true, true, isV2);
                this.mainLens = newLens;
                ((app.camera.settings2.CameraSettings) this.settingsStore).setSettingValue(SettingKey.DUAL_RECORDING_MAIN_LENS, newLens);
            } else {
                this.view2.updateLensView(this.subLens, false, false, isV2);
                this.view2.updateLensView(newLens, false, true, isV2);
                this.subLens = newLens;
                ((app.camera.settings2.CameraSettings) this.settingsStore).setSettingValue(SettingKey.DUAL_RECORDING_SUB_LENS, newLens);
            }
            this.mainSelected = !this.mainSelected;
        }
    }

    /**
     * Marks both views selected in their roles but neither clears other views' selection nor
     * resets mainSelected; allLensViews must already hold an entry at each lens type.
     */
    public final void syncLensSettings() {
        this.mainLens = ((app.camera.settings2.CameraSettings) this.settingsStore).getEffectiveValue(SettingKey.DUAL_RECORDING_MAIN_LENS);
        this.subLens = ((app.camera.settings2.CameraSettings) this.settingsStore).getEffectiveValue(SettingKey.DUAL_RECORDING_SUB_LENS);
        boolean isV1 = ((app.camera.settings2.CameraSettings) this.settingsStore).getEffectiveValue(SettingKey.DUAL_RECORDING_V2_TYPE) == 0;
        int currentMainLens = this.mainLens;
        this.view2.updateLensView(currentMainLens, true, true, isV1);
        this.view2.updateLensView(this.subLens, false, true, isV1);
    }

    public final void applyPreviewChange(CameraId cameraId, ResultListener callback, Rect rect) {
        ((PreviewAnimationLayerView) ((Camera) this.camera).getLayerManager().getPreviewAnimationLayerManager()).requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, callback, rect);
        CommonEngine engine = (CommonEngine) this.state;
        engine.captureStateHolder.reset();
        engine.switchCameraAfterCapture(cameraId);
    }

    @Override
    public final void start() {
        // Hides the PIP layer, key screen, shooting mode and preview overlay layers while the menu
        // is up; stop restores each one.
        registerBackInvoked();
        ((CommonEngine) this.state).hidePipLayer();
        Camera camera = (Camera) this.camera;
        camera.getLayerManager().getKeyScreenLayerManager().disableKeyScreen(-1);
        camera.getLayerManager().setShootingModeLayerVisibility(false);
        camera.getLayerManager().setPreviewOverlayLayerVisibility(false);
        // The manager is created once and reused across start and stop cycles.
        if (this.lensManager == null) {
            this.lensManager = new LensManager(this.state);
        }
        // setPresenter must come before startManager, because onMeteringAreas and the frame
        // handlers read the presenter as soon as callbacks are registered.
        this.lensManager.setPresenter(this);
        this.lensManager.startManager();
        syncLensSettings();
        ((app.camera.settings2.CameraSettings) this.settingsStore).setSettingValue(SettingKey.DUAL_RECORDING_LENS_VIEW_RATIO, 2);
        ((CommonEngine) this.state).addListener(this);
        // The preview is sized for the representative camcorder resolution at full ratio, with
        // onPreviewChangeCancel passed as the callback.
        applyPreviewChange(CameraId.BACK_WIDE_AND_FRONT, (ResultListener) this::onPreviewChangeCancel, camera.previewController.getResolvedRect(Resolution.getResolution(FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO))));
        SaLogUtil.sendEvent(SaLogEventId.DUAL_RECORDING_V2_SELECT_LENS);
    }

    /**
     * Sets the lens position back to the saved value and applies the preview blur over the
     * window's decor view (the default onCancel of the old animation.DispatchingCallback, built
     * only by start).
     */
    private void onPreviewChangeCancel() {
        Camera camera2 = (Camera) this.camera;
        camera2.cameraApi.setLensPosition(this.lensPosition, true);
        FaceLayerManager previewOverlayLayerManager = camera2.getLayerManagerView().getPreviewOverlayLayerManager();
        View decorView = camera2.getWindow().getDecorView();
        ((PreviewOverlayLayerView) previewOverlayLayerManager).applyBlurVisibility(decorView, true);
    }

    @Override
    public final void stop() {
        // Reverses start: listener removed, ratio reset, manager stopped, preview switched to the
        // multi-camera preview sized from the stored dual-recording resolution, then fit mode,
        // inclinometer, blur and layers restored.
        super.stop();
        ((CommonEngine) this.state).removeListener(this);
        ((app.camera.settings2.CameraSettings) this.settingsStore).setSettingValue(SettingKey.DUAL_RECORDING_LENS_VIEW_RATIO, 1);
        // If start never ran the field is null and nothing is stopped; otherwise the manager is
        // kept for the next start.
        Optional.ofNullable(this.lensManager).ifPresent(this::stopLensManager);
        applyPreviewChange(CameraId.CUSTOM_MULTI, null, ((Camera) this.camera).previewController.getResolvedRect(Resolution.fromSettingValue(((app.camera.settings2.CameraSettings) this.settingsStore).store.getValue(SettingKey.CAMCORDER_DUAL_RECORDING_RESOLUTION))));
        ((Camera) this.camera).previewController.applyFitMode(this.lensPosition, false);
        ((PreviewOverlayLayerView) ((Camera) this.camera).getLayerManager().getPreviewOverlayLayerManager()).updateInclinometerLayout(((Camera) this.camera).previewController.getCurrentRect(), ((app.camera.settings2.CameraSettings) this.settingsStore).getEffectiveValue(SettingKey.GUIDE_LINE) != 0);
        ((PreviewOverlayLayerView) ((Camera) this.camera).getLayerManager().getPreviewOverlayLayerManager()).applyBlurVisibility(((Camera) this.camera).getWindow().getDecorView(), false);
        ((Camera) this.camera).getLayerManager().getKeyScreenLayerManager().enableKeyScreen(-1);
        ((Camera) this.camera).getLayerManager().setShootingModeLayerVisibility(true);
        ((Camera) this.camera).getLayerManager().setPreviewOverlayLayerVisibility(true);
    }

    /**
     * Stops the lens manager when this menu stops: hides the lens views and tears down its
     * controller, callbacks and handler threads.
     */
    private void stopLensManager(LensManager lensManager) {
        LensSelectView lensSelectView = this.view2;
        // A bitmap clear is posted to the UI thread for each view; the list is walked under
        // viewLock because frame handler threads read it.
        synchronized(lensSelectView.viewLock) {
           Iterator<LensView> lensViews = ((ArrayList<LensView>)lensSelectView.allLensViews).iterator();

           while(lensViews.hasNext()) {
              // Kind 0 of the old DispatchTask (posted only here): the lens view drops its bitmap.
              LensView lensView = lensViews.next();
              lensSelectView.post(() -> lensView.setBitmap(null));
           }
        }

        // 4 is View.INVISIBLE, so the next showLenses makes the lenses visible and animates them
        // again.
        lensSelectView.binding.topLayout.setVisibility(4);
        Log.i("MultiLensManager", "LensManager stop.");
        // running is cleared first so onFrameAvailable stops queuing frames before the callbacks
        // and threads go away.
        lensManager.running = false;
        CameraController cameraController = lensManager.controller;
        cameraController.setEnabled(false);
        cameraController.session.requestBuilder.set(CaptureResultKey.MULTI_VIEW_CROP_ROI_INFO, null);
        lensManager.registerCallbacks(false);
        HandlerThread handlerThread = lensManager.mainThread;
        if (handlerThread != null) {
           // Here the main thread is quit and joined; releaseHandlerThread does the same for the
           // sub thread, and in both the thread and handler are cleared even if join is
           // interrupted.
           handlerThread.quitSafely();
           try {
              lensManager.mainThread.join();
           } catch (InterruptedException e) {
              Log.e("MultiLensManager", "Handler thread exception: " + e.getMessage());
           } finally {
              lensManager.mainThread = null;
              // Cleared under mainLock, the lock onFrameAvailable holds while sending.
              synchronized(lensManager.mainLock) {
                 lensManager.mainHandler = null;
              }
           }
        }

        lensManager.releaseHandlerThread();
        // Dropped last; the next start restores it through setPresenter.
        lensManager.presenter = null;
    }
}
