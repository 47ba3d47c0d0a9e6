/*
 * Left and right keyboard key callbacks; AbstractDialer registers with the scroll view for them.
 */
package com.sec.android.app.camera.widget.dialer;

public interface KeyboardKeyListener {
    void onKeyboardLeftKey();

    void onKeyboardRightKey();
}
