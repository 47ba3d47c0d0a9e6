/*
 * Receives a scroll value with its text; AbstractDialer shows that text as the level text.
 */
package com.sec.android.app.camera.widget.dialer;

public interface LevelScrollListener {
    void onScrollChanged(int i, String str);
}
