/*
 * Phases of one dialer scroll, passed to scroll-event listeners.
 */
package com.sec.android.app.camera.widget.dialer;

public enum ScrollState {
    START,
    MOVE,
    END
}
