/*
 * Adds lifecycle observation to the media loader, plus optional hooks for content observation,
 * recording captured media ids, focus time and cleanup, each defaulting to a no-op.
 */
package com.sec.android.app.camera.interfaces;

import androidx.lifecycle.DefaultLifecycleObserver;

public interface InternalMediaItemLoader extends MediaItemLoader, DefaultLifecycleObserver {
    default void registerContentObserver() {}
    default void unregisterContentObserver() {}
    default void addCapturedMediaId(long id, int FPS) {}
    default void setLastAppFocusedDateTime() {}
    default void clear() {}
}
