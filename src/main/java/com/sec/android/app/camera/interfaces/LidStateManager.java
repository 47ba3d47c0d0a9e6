/*
 * Declares registration of listeners that receive the lid state as an integer, plus clear.
 */
package com.sec.android.app.camera.interfaces;

public interface LidStateManager {
    interface LidStateListener {
        void onLidStateChanged(int lidState);
    }

    void registerLidStateChangedListener(LidStateListener listener);
    void unregisterLidStateChangedListener(LidStateListener listener);
    void clear();
}
