/*
 * Declares the owner of the current LayoutState. Registered listeners receive a state together
 * with a flag value, and configuration changes, possibly null, are passed in; initialize and clear
 * cover its lifecycle.
 */
package com.sec.android.app.camera.interfaces;

import android.content.res.Configuration;

import androidx.annotation.Nullable;

public interface LayoutStateManager {
    interface LayoutStateChangedListener {
        void onLayoutStateChanged(LayoutState state, int flag);
    }

    void initialize();
    void registerLayoutStateChangedListener(LayoutStateChangedListener listener);
    void unregisterLayoutStateChangedListener(LayoutStateChangedListener listener);
    LayoutState getLayoutState();
    int getDisplayDeviceType();
    void onConfigurationChanged(@Nullable Configuration newConfig);
    void handleCreateMyFilter(boolean enableCreateMyFilterCamera);
    void clear();
}
