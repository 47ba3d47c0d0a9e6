/*
 * Sends the system back gesture to per-layer handlers before a fallback callback. The handlers sit
 * in an EnumMap keyed by layer, one per layer. The manager registers itself with the activity's
 * back dispatcher when the first handler arrives and unregisters when the last one leaves, except
 * while a system back key is requested. On a back event it walks the layers in a fixed order and
 * stops at the first handler that consumes it.
 */
package app.camera.touch;

import android.app.Activity;
import android.util.Log;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import app.camera.settings.BackHandler;
import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import app.camera.settings.ContextProvider;
import app.camera.settings.LayerType;

import com.sec.android.app.camera.Camera;

import java.util.EnumMap;

public final class BackInvokedCallbackManager implements BackInvokedEventManager, OnBackInvokedCallback {
    private static final String TAG = "BackInvokedCallbackManagerImpl";

    /**
     * Dispatch order: earlier entries are asked first, so a dim screen or popup gets the event
     * before the menu or key screen.
     */
    public final LayerType[] layerOrder = new LayerType[]{
            LayerType.DIM_SCREEN_LAYER, LayerType.SCAN_ANIMATION_LAYER, LayerType.POPUP_LAYER,
            LayerType.MENU_LAYER, LayerType.SHOOTING_MODE_OVERLAY_LAYER,
            LayerType.SHOOTING_MODE_LAYER, LayerType.KEY_SCREEN_LAYER};

    public final ContextProvider camera;
    public final OnBackInvokedCallback fallbackCallback;
    public final EnumMap layerListeners = new EnumMap<LayerType, BackHandler>(LayerType.class);
    public boolean backSystemKeyRequested;

    public BackInvokedCallbackManager(ContextProvider camera, OnBackInvokedCallback fallbackCallback) {
        this.camera = camera;
        this.fallbackCallback = fallbackCallback;
    }

    /**
     * True when the map is empty or holds exactly one entry equal to the given handler; callers
     * test it before changing the map, to detect the first or last registration.
     */
    public final boolean isOnlyListener(BackHandler backInvokedListener) {
        return (layerListeners.size() == 1 && layerListeners.containsValue(backInvokedListener))
                || layerListeners.isEmpty();
    }

    public final void registerListener(LayerType layerType, BackHandler handler) {
        Log.i(TAG, "registerListener " + layerType);
        // Tested before the put, so an empty map makes this registration add the dispatcher
        // callback; a handler for another layer only joins the map.
        if (isOnlyListener(handler) && !backSystemKeyRequested) {
            Activity activity = (Camera) camera;
            activity.getOnBackInvokedDispatcher()
                    .registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, this);
        }
        layerListeners.put(layerType, handler);
    }

    public final void unregisterListener(LayerType layerType) {
        Log.i(TAG, "unregisterListener " + layerType);
        // Tested before the remove: the callback is dropped when this layer's handler was the only
        // entry, and also when the map is already empty.
        if (isOnlyListener((BackHandler) layerListeners.get(layerType)) && !backSystemKeyRequested) {
            Activity activity = (Camera) camera;
            activity.getOnBackInvokedDispatcher()
                    .unregisterOnBackInvokedCallback(this);
        }
        layerListeners.remove(layerType);
    }

    @Override
    public final void onBackInvoked() {
        // invoke the callback orderly
        if (((Camera) camera).isShootingModeActive()) {
            for (LayerType layerId : layerOrder) {
                BackHandler handler = (BackHandler) layerListeners.get(layerId);
                if (handler != null) {
                    Log.i(TAG, "onBackInvoked : layerId " + layerId);
                    if (handler.onBackInvoked()) {
                        // Do not call further layer(lower layer)
                        return;
                    }
                }
            }
        } else {
            Log.i(TAG, "onBackInvoked : Shooting mode is not activated");
        }

        // If no layer consumed the event, the fallback runs, unless a system back key was
        // requested, in which case the event ends here.
        if (backSystemKeyRequested) {
            Log.i(TAG, "onBackInvoked : mIsBackSystemKeyEventRequested true");
            return;
        }
        fallbackCallback.onBackInvoked();
    }
}
