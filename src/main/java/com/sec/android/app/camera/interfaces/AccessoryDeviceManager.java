package com.sec.android.app.camera.interfaces;

import android.view.KeyEvent;

/**
 * Interface for managing external accessory key events
 */
public interface AccessoryDeviceManager {

    /**
     * Called when a key is pressed on the external accessory
     * @param keyCode The key code of the pressed key
     * @param event The key event details
     * @return true if the event was handled, false otherwise
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * Called when a key is released on the external accessory
     * @param keyCode The key code of the released key
     * @param event The key event details
     * @return true if the event was handled, false otherwise
     */
    boolean onKeyUp(int keyCode, KeyEvent event);

    /**
     * Lifecycle hooks for the implementation. This interface fixes no order between start, stop
     * and clear.
     */
    void start();

    void stop();

    void clear();
}
