/*
 * Receives START, MOVE and END states from the scroll view.
 */
package com.sec.android.app.camera.widget.dialer;

public interface ScrollEventListener {
    void onScrollEvent(ScrollState scrollState);
}
