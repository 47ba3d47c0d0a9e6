/*
 * Receives the four swipe directions of a fling as separate callbacks with no arguments.
 */
package com.sec.android.app.camera.layer.listener;

public interface LayerFlingEventListener {

    void onFlingUp();

    void onFlingDown();

    void onFlingLeft();

    void onFlingRight();
}
