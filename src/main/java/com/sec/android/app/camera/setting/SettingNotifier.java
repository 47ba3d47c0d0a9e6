/*
 * Delivers setting-value changes to listeners either at once or deferred. A deferred change is
 * appended to a copy-on-write queue and a message is posted to a main-looper handler; the queue is
 * drained when that message runs, provided no engine is set or its request queue is empty, or when
 * the engine reports its request queue has emptied. Each drained or immediate change goes first to
 * every all-changes listener, then to listeners registered for its key. All delivery paths are
 * skipped while the camera context is destroying, leaving queued changes in place.
 */
package com.sec.android.app.camera.setting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.engine.interfaces.Engine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class SettingNotifier implements Engine.RequestQueueEmptyListener, SettingValueObserver {
    private static final String TAG = "SettingNotifier";
    /**
     * What code of the only message this handler posts; its arg1 and arg2 carry the key ordinal
     * and value, but handling drains the whole queue instead of reading them.
     */
    private static final int NOTIFICATION_HANDLER_MSG_KEY_VALUE_CHANGED = 10;

    /**
     * Immutable pending change; entries are compared by identity, since equals is not overridden,
     * so removal drops exactly the queued object.
     */
    private static class SettingNotifyValue {
        final CameraSettingsBase.Key mKey;
        final int mValue;

        private SettingNotifyValue(CameraSettingsBase.Key key, int value) {
            this.mKey = key;
            this.mValue = value;
        }
    }

    private final NotificationHandler mNotificationHandler;
    /**
     * Deferred changes in arrival order; copy-on-write lets it be iterated while other code
     * appends, and an iteration sees a snapshot.
     */
    private final CopyOnWriteArrayList<SettingNotifyValue> mSettingNotifyValues;
    private final CopyOnWriteArrayList<CameraSettings.CameraSettingChangedListener> mListenersForAllChanges;
    private final Map<CameraSettingsBase.Key, CopyOnWriteArrayList<CameraSettings.CameraSettingChangedListener>> mListenersForSpecifiedChanges;
    private final CameraContext mCameraContext;
    /**
     * Set by setEngine and nulled by clear; while null, handleNotification drains without waiting
     * for the engine queue.
     */
    private Engine mEngine;

    SettingNotifier(CameraContext cameraContext) {
        mListenersForAllChanges = new CopyOnWriteArrayList<>();
        mListenersForSpecifiedChanges = new EnumMap<>(CameraSettingsBase.Key.class);
        mSettingNotifyValues = new CopyOnWriteArrayList<>();
        mNotificationHandler = new NotificationHandler(this);
        mCameraContext = cameraContext;
    }

    @Override
    public void onEmpty() {
        notifyPendingSettingChanges();
    }

    @Override
    public void onSettingValueChanged(final CameraSettingsBase.Key key, final int newValue, boolean notifyImmediately) {
        // Immediate changes bypass the queue and go straight to listeners on the caller's thread;
        // deferred ones are queued and a main-thread message is posted.
        if (notifyImmediately) {
            notifySettingChange(key, newValue);
        } else {
            Log.i(TAG, "onSettingValueChanged : key=" + key + ", value=" + newValue);
            mSettingNotifyValues.add(new SettingNotifyValue(key, newValue));
            mNotificationHandler.sendMessage(Message.obtain(mNotificationHandler, NOTIFICATION_HANDLER_MSG_KEY_VALUE_CHANGED, key.ordinal(), newValue));
        }
    }

    void clear() {
        mEngine.unregisterRequestQueueEmptyListener(this);
        mEngine = null;
    }

    /**
     * True while a deferred-change message is still waiting on the main looper.
     */
    boolean isNotificationExist() {
        return mNotificationHandler.hasMessages(NOTIFICATION_HANDLER_MSG_KEY_VALUE_CHANGED);
    }

    /**
     * Called from onEmpty when the engine request queue drains; delivers every queued change
     * without checking the engine again.
     */
    void notifyPendingSettingChanges() {
        if (mCameraContext.isDestroying()) {
            Log.w(TAG, "notifyPendingSettingChanges : ignore. Camera was destroyed");
            return;
        }

        if (mSettingNotifyValues.isEmpty()) {
            return;
        }

        // Delivered entries are collected and removed afterwards, so a change queued during
        // delivery is not in this iteration's snapshot and stays for the next drain.
        List<SettingNotifyValue> removeList = new ArrayList<>();
        Log.i(TAG, "notifyPendingSettingChanges : key size = " + mSettingNotifyValues.size());
        for (SettingNotifyValue value : mSettingNotifyValues) {
            for (CameraSettings.CameraSettingChangedListener listener : mListenersForAllChanges) {
                listener.onCameraSettingChanged(value.mKey, value.mValue);
            }
            CopyOnWriteArrayList<CameraSettings.CameraSettingChangedListener> cameraSettingChangedListeners = mListenersForSpecifiedChanges.get(value.mKey);
            if (cameraSettingChangedListeners != null) {
                for (CameraSettings.CameraSettingChangedListener listener : cameraSettingChangedListeners) {
                    listener.onCameraSettingChanged(value.mKey, value.mValue);
                }
            }
            removeList.add(value);
        }
        for (SettingNotifyValue value : removeList) {
            mSettingNotifyValues.remove(value);
        }
    }

    void registerAllCameraSettingsChangedListener(CameraSettings.CameraSettingChangedListener listener) {
        // Ignores a listener already registered, so it is called once per change.
        if (!mListenersForAllChanges.contains(listener)) {
            mListenersForAllChanges.add(listener);
        }
    }

    void registerCameraSettingChangedListener(CameraSettingsBase.Key key, CameraSettings.CameraSettingChangedListener listener) {
        CopyOnWriteArrayList<CameraSettings.CameraSettingChangedListener> listeners = mListenersForSpecifiedChanges.get(key);
        if (listeners != null) {
            listeners.add(listener);
        } else {
            listeners = new CopyOnWriteArrayList<>();
            listeners.add(listener);
            mListenersForSpecifiedChanges.put(key, listeners);
        }
        // The new listener is called at once with the current value from the settings, so it
        // starts in sync without waiting for a change.
        listener.onCameraSettingChanged(key, mCameraContext.getCameraSettings().getSettingValue(key));
    }

    /**
     * Drops all listeners of both kinds but leaves queued changes, which are then delivered to no
     * one.
     */
    void resetListeners() {
        mListenersForAllChanges.clear();
        mListenersForSpecifiedChanges.clear();
    }

    /**
     * Registers this as the engine's queue-empty listener so onEmpty drains deferred changes;
     * clear must follow to unregister.
     */
    void setEngine(Engine engine) {
        mEngine = engine;
        mEngine.registerRequestQueueEmptyListener(this);
    }

    void unregisterAllCameraSettingsChangedListener(CameraSettings.CameraSettingChangedListener listener) {
        mListenersForAllChanges.remove(listener);
    }

    void unregisterCameraSettingChangedListener(CameraSettingsBase.Key key, CameraSettings.CameraSettingChangedListener listener) {
        // Removing an unknown listener from an existing list is silent; only a key never
        // registered logs a warning.
        CopyOnWriteArrayList<CameraSettings.CameraSettingChangedListener> cameraSettingChangedListeners = mListenersForSpecifiedChanges.get(key);
        if (cameraSettingChangedListeners != null) {
            cameraSettingChangedListeners.remove(listener);
        } else {
            Log.w(TAG, "Could not find listener. return.");
        }
    }

    private void handleNotification() {
        if (mCameraContext.isDestroying()) {
            Log.w(TAG, "handleNotification : ignore. Camera was destroyed");
            return;
        }

        // When the engine still has requests queued, nothing is delivered here; the entries wait
        // for onEmpty to drain them after the engine catches up.
        if (mEngine == null || mEngine.isRequestQueueEmpty()) {
            List<SettingNotifyValue> removeList = new ArrayList<>();
            Log.i(TAG, "handleNotification : key size = " + mSettingNotifyValues.size());
            for (SettingNotifyValue value : mSettingNotifyValues) {
                for (CameraSettings.CameraSettingChangedListener listener : mListenersForAllChanges) {
                    listener.onCameraSettingChanged(value.mKey, value.mValue);
                }
                CopyOnWriteArrayList<CameraSettings.CameraSettingChangedListener> cameraSettingChangedListeners = mListenersForSpecifiedChanges.get(value.mKey);
                if (cameraSettingChangedListeners != null) {
                    for (CameraSettings.CameraSettingChangedListener listener : cameraSettingChangedListeners) {
                        listener.onCameraSettingChanged(value.mKey, value.mValue);
                    }
                }
                removeList.add(value);
            }
            for (SettingNotifyValue value : removeList) {
                mSettingNotifyValues.remove(value);
            }
        }
    }

    /**
     * Same listener order as the queued path: all-changes listeners first, then those for the key.
     */
    private void notifySettingChange(CameraSettingsBase.Key key, int newValue) {
        if (mCameraContext.isDestroying()) {
            Log.w(TAG, "notifySettingChange : ignore. Camera was destroyed");
            return;
        }

        Log.i(TAG, "notifySettingChange : key = " + key + ", value = " + newValue);
        for (CameraSettings.CameraSettingChangedListener listener : mListenersForAllChanges) {
            listener.onCameraSettingChanged(key, newValue);
        }
        CopyOnWriteArrayList<CameraSettings.CameraSettingChangedListener> cameraSettingChangedListeners = mListenersForSpecifiedChanges.get(key);
        if (cameraSettingChangedListeners != null) {
            for (CameraSettings.CameraSettingChangedListener listener : cameraSettingChangedListeners) {
                listener.onCameraSettingChanged(key, newValue);
            }
        }
    }

    private static class NotificationHandler extends Handler {
        private final WeakReference<SettingNotifier> mSettingNotifier;

        NotificationHandler(SettingNotifier settingNotifier) {
            // Bound to the main looper, so deferred notifications always run on the main thread
            // whatever thread queued them.
            super(Looper.getMainLooper());
            // Weak reference lets the notifier be collected while messages are still queued; a
            // cleared reference makes handleMessage do nothing.
            mSettingNotifier = new WeakReference<>(settingNotifier);
        }

        @Override
        public void handleMessage(Message msg) {
            final SettingNotifier settingNotifier = mSettingNotifier.get();
            if (settingNotifier == null) {
                return;
            }

            if (msg.what == NOTIFICATION_HANDLER_MSG_KEY_VALUE_CHANGED) {
                settingNotifier.handleNotification();
            }
        }
    }
}
