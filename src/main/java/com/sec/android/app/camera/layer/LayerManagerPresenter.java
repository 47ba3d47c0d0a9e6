/*
 * Builds the presenters for each camera UI layer and drives their shared lifecycle. Each getter
 * that takes a layer view constructs a new presenter from the shared camera context, engine and,
 * where needed, the shooting action provider, and appends it to a list. start, stop and clear then
 * walk that list in creation order with a ListenerEventConsumer. The event-manager getters build
 * fresh helper objects that are not added to the list, so the lifecycle passes never reach them.
 * Once clear has run the list is null, so no getter or lifecycle call may follow it.
 */
package com.sec.android.app.camera.layer;

import android.window.OnBackInvokedCallback;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.recording.ListenerEventConsumer;
import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.layer.dimscreen.DimScreenLayerContract;
import com.sec.android.app.camera.layer.dimscreen.DimScreenLayerPresenter;
import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerContract;
import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerPresenter;
import com.sec.android.app.camera.layer.menu.MenuLayerContract;
import com.sec.android.app.camera.layer.menu.MenuLayerPresenter;
import com.sec.android.app.camera.layer.popup.PopupLayerContract;
import com.sec.android.app.camera.layer.popup.PopupLayerPresenter;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerContract;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerPresenter;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerContract;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerPresenter;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationContract;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationPresenter;
import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerContract;
import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerPresenter;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerContract;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerPresenter;
import com.sec.android.app.camera.util.PerformanceLog;

import java.util.ArrayList;

public class LayerManagerPresenter implements LayerManagerContract.Presenter {
    private final CameraContext mCameraContext;

    private final OnBackInvokedCallback mDefaultBackInvokedCallback;
    private final Engine mEngine;
    private final ShootingActionProvider mShootingActionProvider;
    /**
     * Every presenter built by the layer getters, in the order created; start, stop and clear
     * iterate it in that order. It is not final because clear nulls it and injectMock swaps it.
     */
    private ArrayList<BaseContract.Presenter> mLayerPresenterArray;

    public LayerManagerPresenter(CameraContext cameraContext, Engine engine, LayerManagerContract.View view,
                                 ShootingActionProvider shootingActionProvider, OnBackInvokedCallback backInvokedCallback) {
        mLayerPresenterArray = new ArrayList<>();

        mCameraContext = cameraContext;
        mEngine = engine;
        mShootingActionProvider = shootingActionProvider;
        // Held only to hand to each BackInvokedEventManagerImpl built by
        // getBackInvokedEventManager.
        mDefaultBackInvokedCallback = backInvokedCallback;
    }

    @Override
    public void clear() {
        // Runs a ListenerEventConsumer built with 3 over every tracked presenter before the list
        // is emptied, so each presenter is reached by this pass before the references are dropped.
        mLayerPresenterArray.forEach(new ListenerEventConsumer(3));

        mLayerPresenterArray.clear();
        // From here on, any getter that adds a presenter, start, stop or a second clear throws
        // NullPointerException because the list reference is gone.
        mLayerPresenterArray = null;
    }

    @Override
    public DimScreenLayerContract.Presenter getDimScreenLayerPresenter(DimScreenLayerContract.View view) {
        DimScreenLayerPresenter presenter = new DimScreenLayerPresenter(mCameraContext, mEngine, view);
        // Registering here is what makes this presenter take part in the start, stop and clear
        // passes; each call makes and registers another presenter, so calling twice tracks two.
        mLayerPresenterArray.add(presenter);
        return presenter;
    }

    @Override
    public KeyScreenLayerContract.Presenter getKeyScreenLayerPresenter(KeyScreenLayerContract.View view) {
        KeyScreenLayerPresenter presenter = new KeyScreenLayerPresenter(mCameraContext, mEngine, view, mShootingActionProvider);
        mLayerPresenterArray.add(presenter);
        return presenter;
    }

    @Override
    public LayerPreviewTouchEventManager getLayerGestureManager() {
        // A new manager on every call, not tracked in the presenter list, so nothing in this class
        // clears it.
        return new LayerPreviewTouchEventManager(mCameraContext, mEngine);
    }

    @Override
    public LayerKeyEventManager getLayerKeyEventManager() {
        // Like the touch manager, this is a fresh untracked instance; it also receives the
        // shooting action provider.
        return new LayerKeyEventManager(mCameraContext, mEngine, mShootingActionProvider);
    }

    @Override
    public MenuLayerContract.Presenter getMenuLayerPresenter(MenuLayerContract.View view) {
        MenuLayerPresenter presenter = new MenuLayerPresenter(mCameraContext, mEngine, view);
        mLayerPresenterArray.add(presenter);
        return presenter;
    }

    @Override
    public PopupLayerContract.Presenter getPopupLayerPresenter(PopupLayerContract.View view) {
        // Unlike the other layer presenters, the popup presenter is built without the engine.
        PopupLayerPresenter presenter = new PopupLayerPresenter(mCameraContext, view);
        mLayerPresenterArray.add(presenter);
        return presenter;
    }

    @Override
    public PreviewAnimationLayerContract.Presenter getPreviewAnimationLayerPresenter(PreviewAnimationLayerContract.View view) {
        PreviewAnimationLayerPresenter presenter = new PreviewAnimationLayerPresenter(mCameraContext, mEngine, view);
        mLayerPresenterArray.add(presenter);
        return presenter;
    }

    @Override
    public PreviewOverlayLayerContract.Presenter getPreviewOverlayLayerPresenter(PreviewOverlayLayerContract.View view) {
        PreviewOverlayLayerPresenter presenter = new PreviewOverlayLayerPresenter(mCameraContext, mEngine, view, mShootingActionProvider);
        mLayerPresenterArray.add(presenter);
        return presenter;
    }

    @Override
    public ScanAnimationContract.Presenter getScanAnimationPresenter(ScanAnimationContract.View view) {
        ScanAnimationPresenter presenter = new ScanAnimationPresenter(mCameraContext, mEngine, view);
        mLayerPresenterArray.add(presenter);
        return presenter;
    }

    @Override
    public ShootingModeLayerContract.Presenter getShootingModeLayerPresenter(ShootingModeLayerContract.View view) {
        ShootingModeLayerPresenter presenter = new ShootingModeLayerPresenter(mCameraContext, mEngine, view);
        mLayerPresenterArray.add(presenter);
        return presenter;
    }

    @Override
    public LanroRiaLayerContract.Presenter getLanroRiaLayerPresenter(LanroRiaLayerContract.View view) {
        LanroRiaLayerPresenter presenter = new LanroRiaLayerPresenter(mCameraContext, mEngine, view, mShootingActionProvider);
        mLayerPresenterArray.add(presenter);
        return presenter;
    }

    @Override
    public LayerUserInteractionEventManager getUserInteractionEventManager() {
        // Each call yields an independent manager with its own empty listener list.
        return new LayerUserInteractionEventManager();
    }

    public void injectMock(ArrayList<BaseContract.Presenter> presenters) {
        // Replaces the tracked list outright: presenters created before this call drop out of
        // later start, stop and clear passes, and the given list itself is what later getters
        // append to.
        mLayerPresenterArray = presenters;
    }

    @Override
    public boolean isResizableMode() {
        // Reads the setting on every call rather than caching it.
        return mCameraContext.getCameraSettings().isResizableMode();
    }

    @Override
    public void start() {
        // The same message is logged with true before the pass and false after it, marking its two
        // ends.
        PerformanceLog.log("Launch - LayerManagerPresenter start", true);
        // Presenters are visited in the order their getters were called.
        mLayerPresenterArray.forEach(new ListenerEventConsumer(4));
        PerformanceLog.log("Launch - LayerManagerPresenter start", false);
    }

    @Override
    public void stop() {
        PerformanceLog.log("Exit - LayerManagerPresenter stop", true);
        // Stop visits presenters in the same creation order as start, not reversed.
        mLayerPresenterArray.forEach(new ListenerEventConsumer(5));
        PerformanceLog.log("Exit - LayerManagerPresenter stop", false);
    }

    @Override
    public BackInvokedEventManagerImpl getBackInvokedEventManager() {
        // Each call creates a new manager wired to the default back callback passed to the
        // constructor.
        return new BackInvokedEventManagerImpl(mCameraContext, mDefaultBackInvokedCallback);
    }
}
