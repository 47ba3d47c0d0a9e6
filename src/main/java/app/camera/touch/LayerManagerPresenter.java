/*
 * Passes lifecycle calls out to each entry of its listener list. Start and stop are wrapped in
 * named trace sections that mark launch and exit. clear applies its consumer to every listener,
 * empties the list and sets it to null, so it must be the last call; start or stop after clear
 * would dereference null.
 */
package app.camera.touch;

import android.window.OnBackInvokedCallback;

import animators.ActionConsumer;

import com.samsung.android.camera.core2.processor.postSaving.PostSavingAction;
import com.sec.android.app.camera.Camera;

import app.camera.dialog.BackInvokedHandler;

import aeaf.LayerManager2;

import java.util.ArrayList;

import app.camera.control.CameraSession;

import app.camera2.CameraSettingsManager;
import app.camera2.DeviceUtils;

public final class LayerManagerPresenter implements LayerPresenter {
    public final Camera camera;
    public final CameraSession layerManager;
    public final CameraSettingsManager eventDispatcher;
    public final OnBackInvokedCallback backCallback;
    public ArrayList listeners = new ArrayList();

    public LayerManagerPresenter(Camera camera, LayerManager2 layerManager,
                                 CameraSettingsManager eventDispatcher,
                                 BackInvokedHandler backCallback) {
        this.camera = camera;
        this.layerManager = layerManager;
        this.eventDispatcher = eventDispatcher;
        this.backCallback = backCallback;
    }

    @Override
    public final void clear() {
        // Each listener gets the consumer built with 20 before the list is dropped; stop uses the
        // same consumer type with 21, and start uses a different type.
        this.listeners.forEach(new PostSavingAction(20));
        this.listeners.clear();
        this.listeners = null;
    }

    @Override
    public final void start() {
        DeviceUtils.traceSection("Launch - LayerManagerPresenter start", true);
        this.listeners.forEach(new ActionConsumer(4));
        DeviceUtils.traceSection("Launch - LayerManagerPresenter start", false);
    }

    @Override
    public final void stop() {
        DeviceUtils.traceSection("Exit - LayerManagerPresenter stop", true);
        this.listeners.forEach(new PostSavingAction(21));
        DeviceUtils.traceSection("Exit - LayerManagerPresenter stop", false);
    }
}
