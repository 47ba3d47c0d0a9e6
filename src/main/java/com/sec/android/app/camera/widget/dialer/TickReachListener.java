/*
 * Receives the index of the tick a scroll reached; AbstractDialer forwards it.
 */
package com.sec.android.app.camera.widget.dialer;

public interface TickReachListener {
    void onScrollTickReached(int i);
}
