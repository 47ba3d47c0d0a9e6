/*
 * Callback for confirmed single and double taps, each returning a boolean.
 */
package com.sec.android.app.camera.layer.listener;

public interface LayerTapUpEventListener {
    boolean onSingleTapConfirmed();
    boolean onDoubleTapConfirmed();
}
