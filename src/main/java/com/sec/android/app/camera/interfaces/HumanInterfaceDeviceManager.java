/*
 * Declares a contract for a component that can be started and stopped and receives key presses and
 * releases.
 */
package com.sec.android.app.camera.interfaces;

import android.view.KeyEvent;

public interface HumanInterfaceDeviceManager {

    void start();

    void stop();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

}
