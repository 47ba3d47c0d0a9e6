/*
 * Contract for the panorama node's states: PanoramaNode.changeState calls onExit on the old state
 * and onEnter on the new one, passing the init parameters, node callback and library interface.
 * Preview frames and cancel are ignored by default, while deinitialize, start and stop throw
 * InvalidOperationException naming the state, so each state overrides only the calls it accepts.
 */
package com.samsung.android.camera.core2.node.panorama;

import android.media.Image;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.panorama.Interface;

public interface PanoramaState {
    enum State {
        NONE,
        INITIALIZED,
        CAPTURE,
        WAIT_CAPTURE,
        STOP
    }

    void onEnter(PanoramaNodeBase.PanoramaInitParam initParam, PanoramaNodeBase.PanoramaNodeCallback nodeCallback, Interface panoramaInterface);

    void onExit();

    State getName();

    default void deinitialize() throws InvalidOperationException {
        throw new InvalidOperationException(this.getName() + " state doesn't support deinitialize");
    }

    default void onPreviewImage(PanoramaNode node, Image image) {
    }

    default void onStartCapture(PanoramaNode node, int deviceOrientation) throws InvalidOperationException {
        throw new InvalidOperationException(this.getName() + " state doesn't support startCapture");
    }

    default void onCancelCapture(PanoramaNode node) {
    }

    default void onStopCapture(PanoramaNode node) throws InvalidOperationException {
        throw new InvalidOperationException(this.getName() + " state doesn't support stopCapture");
    }

}
