/*
 * Scale gesture callbacks: a begin, scale steps carrying an int index, and an end.
 */
package com.sec.android.app.camera.layer.listener;

public interface LayerScaleZoomEventListener extends LayerScaleEventListener {

    void onScaleBegin();

    void onScale(int index);

    void onScaleEnd();
}
