/*
 * Receives the value changes, scroll states and reached tick indices that AbstractDialer forwards.
 */
package com.sec.android.app.camera.widget.dialer;

public interface DialerScrollListener {
    void onScrollChanged(int i);

    void onScrollEvent(ScrollState scrollState);

    void onScrollTickReached(int i);
}
