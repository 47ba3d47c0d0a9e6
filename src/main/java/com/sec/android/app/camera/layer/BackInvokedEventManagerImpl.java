/*
 * Routes back gestures and back-key presses to per-layer listeners in a fixed priority order,
 * falling back to a default callback. Listeners are stored by LayerId, and this object registers
 * itself with the activity's OnBackInvokedDispatcher only while it holds at least one listener or
 * a system back-key request is pending. The register, unregister and request methods check the
 * state before they change it, so the dispatcher registration is toggled only on the transition to
 * or from "nothing held". clear drops every listener and the request and unregisters
 * unconditionally.
 */
package com.sec.android.app.camera.layer;

import android.util.Log;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.LayerManager;

import java.util.EnumMap;

import logging.DebugLogger;

public class BackInvokedEventManagerImpl implements BackInvokedEventManager, OnBackInvokedCallback {
    private static final String TAG = "BackInvokedCallbackManagerImpl";

    private final CameraContext mCameraContext;
    private final OnBackInvokedCallback mDefaultBackInvokedCallback;
    /**
     * When true, this manager stays registered even with no listeners, and an unconsumed back
     * event is swallowed instead of reaching the default callback.
     */
    private boolean mIsBackSystemKeyEventRequested;
    private final EnumMap<LayerManager.LayerId, BackInvokedEventListener> mListenerMap = new EnumMap<>(LayerManager.LayerId.class);
    /**
     * Dispatch order: earlier entries are asked first. A listener stored under a LayerId missing
     * from this array is never called by onBackInvoked.
     */
    private final LayerManager.LayerId[] mLayerOrderArray = new LayerManager.LayerId[] {LayerManager.LayerId.DIM_SCREEN_LAYER,
            LayerManager.LayerId.SCAN_ANIMATION_LAYER,
            LayerManager.LayerId.POPUP_LAYER,
            LayerManager.LayerId.MENU_LAYER,
            LayerManager.LayerId.SHOOTING_MODE_OVERLAY_LAYER,
            LayerManager.LayerId.SHOOTING_MODE_LAYER,
            LayerManager.LayerId.KEY_SCREEN_LAYER};

    public BackInvokedEventManagerImpl(CameraContext cameraContext, final OnBackInvokedCallback defaultBackInvokedCallback) {
        mCameraContext = cameraContext;
        mDefaultBackInvokedCallback = defaultBackInvokedCallback;
    }

    /**
     * True when the map is empty or its single entry holds the given listener, i.e. "empty apart
     * from this one". For example, with map {POPUP_LAYER -> a}, isEmpty(a) is true, so removing a
     * leaves nothing. requestBackSystemKeyEvent passes null, so a map holding one real listener
     * does not count as empty.
     */
    private boolean isEmpty(BackInvokedEventListener listener) {
        if (mListenerMap.size() == 1 && mListenerMap.containsValue(listener)) {
            return true;
        }
        return mListenerMap.isEmpty();
    }

    @Override
    public void clear() {
        mListenerMap.clear();
        mIsBackSystemKeyEventRequested = false;
        mCameraContext.getActivity().getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(this);
    }

    @Override
    public boolean hasListener(LayerManager.LayerId id) {
        return mListenerMap.containsKey(id);
    }

    @Override
    public void onBackInvoked() {
        // Layers are asked only while shooting mode is active; otherwise control goes straight to
        // the request check and the default callback.
        if (mCameraContext.isShootingModeActivated()) {
            for (LayerManager.LayerId layerId : mLayerOrderArray) {
                final BackInvokedEventListener listener = mListenerMap.get(layerId);
                if (listener != null) {
                    Log.i(TAG, "onBackInvoked : layerId " + layerId);
                    // The first listener that returns true consumes the event, and the lower
                    // layers in the array are not asked.
                    if (listener.onBackInvoked()) {
                        return;
                    }
                }
            }
        } else {
            Log.i(TAG, "onBackInvoked : Shooting mode is not activated");
        }
        if (mIsBackSystemKeyEventRequested) {
            Log.i(TAG, "onBackInvoked : mIsBackSystemKeyEventRequested true");
            return;
        }
        mDefaultBackInvokedCallback.onBackInvoked();
    }

    @Override
    public void registerListener(LayerManager.LayerId layerId, BackInvokedEventListener callback) {
        Log.i(TAG, "registerListener " + layerId);
        // This runs before the put, so isEmpty sees the map without the new entry and registration
        // happens only for the first listener. If a pending request has already registered this
        // object, it is not registered again.
        if (isEmpty(callback) && !mIsBackSystemKeyEventRequested) {
            mCameraContext.getActivity().getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, this);
        }
        mListenerMap.put(layerId, callback);
    }

    @Override
    public void requestBackSystemKeyEvent(boolean request) {
        DebugLogger.logValue("requestBackSystemKeyEvent ", TAG, request);
        // The dispatcher is toggled only when no listener holds the registration. Otherwise only
        // the flag changes, and the next unregisterListener or registerListener reads it.
        if (isEmpty(null)) {
            if (request) {
                mCameraContext.getActivity().getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, this);
            } else {
                mCameraContext.getActivity().getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(this);
            }
        }
        mIsBackSystemKeyEventRequested = request;
    }

    @Override
    public void unregisterListener(LayerManager.LayerId layerId) {
        Log.i(TAG, "unregisterListener " + layerId);
        // This is checked before the removal. Removing the last listener unregisters unless a
        // system back-key request still needs the callback.
        if (isEmpty(mListenerMap.get(layerId)) && !mIsBackSystemKeyEventRequested) {
            mCameraContext.getActivity().getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(this);
        }
        mListenerMap.remove(layerId);
    }
}
