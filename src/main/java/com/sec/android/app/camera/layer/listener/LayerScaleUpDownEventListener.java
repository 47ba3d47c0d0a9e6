/*
 * Scale callback that carries only a direction: one method for up, one for down.
 */
package com.sec.android.app.camera.layer.listener;

public interface LayerScaleUpDownEventListener extends LayerScaleEventListener {

    void onScaleUp();

    void onScaleDown();

}
