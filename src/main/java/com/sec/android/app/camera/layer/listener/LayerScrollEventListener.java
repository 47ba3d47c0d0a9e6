/*
 * Receives horizontal scrolls as two no-argument callbacks, one for each direction.
 */
package com.sec.android.app.camera.layer.listener;

public interface LayerScrollEventListener {

    void onLeftScroll();

    void onRightScroll();
}
