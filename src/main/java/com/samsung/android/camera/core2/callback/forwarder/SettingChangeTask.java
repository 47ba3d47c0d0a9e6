/*
 * Runnable that carries one of two deferred notifications chosen by kind: a post-processor
 * sequence count change sent to the forwarder's PostProcessorStatusCallback, or a setting change
 * fanned out to RegionListener objects held by a CameraTaskHandler. The two constructors fill the
 * shared owner, payload, first and second fields with different types, and run casts them back
 * according to kind. For a setting change, first and second are the previous and next values of
 * the key.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.util.Log;

import app.accessibility.delegate.CameraTaskHandler;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.popup.ComposeMath;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;
import com.sec.android.app.camera.Camera;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SettingChangeTask implements Runnable {
    // 0: post-processor status change, 1: setting change
    public final int kind;
    public final int first;
    /**
     * Holds either the forwarder or the CameraTaskHandler; its type must match kind or run fails
     * with ClassCastException.
     */
    public final Object owner;
    /**
     * Holds the CamDevice for kind 0 and the SettingKey for kind 1.
     */
    public final Object payload;
    public final int second;

    public SettingChangeTask(CameraTaskHandler cameraTaskHandler, SettingKey settingKey, int prevValue, int nextValue) {
        this.kind = 1;
        this.owner = cameraTaskHandler;
        this.payload = settingKey;
        this.first = prevValue;
        this.second = nextValue;
    }

    /**
     * kind 0: the device goes in payload, and first and second are passed unchanged to
     * onPostProcessorSequenceCountChanged.
     */
    public SettingChangeTask(PostProcessorStatusCallbackForwarder postProcessorStatusCallbackForwarder, int postProcessingCount, int postProcessedCount, CamDevice camDevice) {
        this.kind = 0;
        this.owner = postProcessorStatusCallbackForwarder;
        this.first = postProcessingCount;
        this.second = postProcessedCount;
        this.payload = camDevice;
    }

    @Override
    public final void run() {
        // Any kind other than 0 takes the setting-change branch, which needs the kind-1 types in
        // owner and payload.
        switch (this.kind) {
            case 0:
                PostProcessorStatusCallbackForwarder postProcessorStatusCallbackForwarder = (PostProcessorStatusCallbackForwarder) this.owner;
                ((PostProcessorStatusCallback) postProcessorStatusCallbackForwarder.callbackTarget).onPostProcessorSequenceCountChanged(this.first, this.second, (CamDevice) this.payload);
                return;
            default:
                CameraTaskHandler cameraTaskHandler = (CameraTaskHandler) this.owner;
                SettingKey settingKey = (SettingKey) this.payload;
                // The check happens when the task runs, so a change queued before the Camera was
                // destroyed is dropped with a warning instead of reaching listeners.
                if (((Camera) cameraTaskHandler.owner).isDestroyed()) {
                    Log.w("SettingNotifier", "notifySettingChange : ignore. Camera was destroyed");
                    return;
                }
                // For example, a change from 0 to 1 calls onRegionChanged(0, 1, key) on each
                // listener, with the previous value first.
                int prevValue = this.first;
                int nextValue = this.second;
                StringBuilder append = new StringBuilder("notifySettingChange : key = ").append(settingKey).append(", prevValue = ").append(prevValue);
                append.append(", nextValue = ");
                ComposeMath.logAppendInt(append, nextValue, "SettingNotifier");
                // Listeners for every key (the kind-9 handler's target list) hear the change first,
                // then the ones for this key (its state map). The
                // CopyOnWriteArrayList iterator walks a snapshot, so a listener may unregister
                // during the callback without breaking the loop.
                Iterator it = ((CopyOnWriteArrayList) cameraTaskHandler.target).iterator();
                while (it.hasNext()) {
                    ((RegionListener) it.next()).onRegionChanged(prevValue, nextValue, settingKey);
                }
                // A key with no registered list gets null from the EnumMap, and the change then
                // ends after the listeners for every key.
                CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) ((EnumMap) cameraTaskHandler.state).get(settingKey);
                if (copyOnWriteArrayList != null) {
                    Iterator it2 = copyOnWriteArrayList.iterator();
                    while (it2.hasNext()) {
                        ((RegionListener) it2.next()).onRegionChanged(prevValue, nextValue, settingKey);
                    }
                    return;
                }
                return;
        }
    }
}
