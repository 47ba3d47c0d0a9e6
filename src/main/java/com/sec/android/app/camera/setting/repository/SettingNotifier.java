/*
 * Delivers setting value changes to listeners on the UI thread. onSettingValueChanged posts
 * notifySettingChange through the activity, which calls the listeners registered for all keys
 * first and then those registered for the changed key. Both listener collections use
 * CopyOnWriteArrayList, so a listener may register or unregister during a notification loop
 * without disturbing that loop. Notifications are dropped once the camera context is destroying.
 */
package com.sec.android.app.camera.setting.repository;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.CameraSettingChangedListener;

import logging.DebugLogger;

import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class SettingNotifier implements SettingValueObserver {
    private static final String TAG = "SettingNotifier";

    private final CameraContext mCameraContext;
    /**
     * Holds each listener at most once, because registerAllCameraSettingsChangedListener checks
     * contains before adding.
     */
    private final CopyOnWriteArrayList<CameraSettingChangedListener> mListenersForAllChanges = new CopyOnWriteArrayList<>();
    /**
     * A list is created on the first registration for a key and stays in the map, possibly empty,
     * after its listeners are removed, until resetListeners runs.
     */
    private final EnumMap<CameraSettings.Key, CopyOnWriteArrayList<CameraSettingChangedListener>> mListenersForSpecifiedChanges = new EnumMap<>(CameraSettings.Key.class);

    public SettingNotifier(CameraContext cameraContext) {
        mCameraContext = cameraContext;
    }

    private void notifySettingChange(CameraSettings.Key key, int prevValue, int nextValue) {
        // Checked on the UI thread when the posted task runs, so a change queued just before
        // destruction is still dropped.
        if (mCameraContext.isDestroying()) {
            Log.w(TAG, "notifySettingChange : ignore. Camera was destroyed");
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("notifySettingChange : key = ");
        builder.append(key);
        builder.append(", prevValue = ");
        builder.append(prevValue);
        builder.append(", nextValue = ");
        DebugLogger.appendAndLog(builder, TAG, nextValue);

        for (CameraSettingChangedListener listener : mListenersForAllChanges) {
            listener.onCameraSettingChanged(key, prevValue, nextValue);
        }

        CopyOnWriteArrayList<CameraSettingChangedListener> listenerList = mListenersForSpecifiedChanges.get(key);
        if (listenerList != null) {
            for (CameraSettingChangedListener listener : listenerList) {
                listener.onCameraSettingChanged(key, prevValue, nextValue);
            }
        }
    }

    @Override
    public void onSettingValueChanged(CameraSettings.Key key, int previousValue, int latestValue) {
        // runOnUiThread runs the task at once when already on the UI thread and queues it
        // otherwise, so callbacks always happen on the UI thread.
        mCameraContext.getActivity().runOnUiThread(() -> notifySettingChange(key, previousValue, latestValue));
    }

    public void registerAllCameraSettingsChangedListener(CameraSettingChangedListener listener) {
        if (!mListenersForAllChanges.contains(listener)) {
            mListenersForAllChanges.add(listener);
        }
    }

    public void registerCameraSettingChangedListener(CameraSettings.Key key,
                                                     CameraSettingChangedListener listener) {
        // There is no duplicate check here: registering the same listener twice for a key makes it
        // receive each change twice.
        CopyOnWriteArrayList<CameraSettingChangedListener> listeners = mListenersForSpecifiedChanges.get(key);
        if (listeners != null) {
            listeners.add(listener);
        } else {
            listeners = new CopyOnWriteArrayList<>();
            listeners.add(listener);
            mListenersForSpecifiedChanges.put(key, listeners);
        }

        int savedValue = mCameraContext.getCameraSettings().get(key);
        // The new listener is told the current value right away, with previous and next both set
        // to the saved value.
        listener.onCameraSettingChanged(key, savedValue, savedValue);
    }

    public void resetListeners() {
        mListenersForAllChanges.clear();
        mListenersForSpecifiedChanges.clear();
    }

    public void unregisterAllCameraSettingsChangedListener(CameraSettingChangedListener listener) {
        mListenersForAllChanges.remove(listener);
    }

    public void unregisterCameraSettingChangedListener(CameraSettings.Key key,
                                                       CameraSettingChangedListener listener) {
        List<CameraSettingChangedListener> listeners = mListenersForSpecifiedChanges.get(key);
        if (listeners == null) {
            Log.w(TAG, "Could not find listener. return.");
            return;
        }

        listeners.remove(listener);
    }
}
