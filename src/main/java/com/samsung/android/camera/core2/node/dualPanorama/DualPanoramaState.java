/*
 * Defines the interface each dual panorama state implements: a state receives the init parameters,
 * callback and library interface on entry and drops what it holds on exit. The default methods
 * throw InvalidOperationException for startCapture, stopCapture and deinitialize, while
 * processImage and cancelCapture silently do nothing. A state therefore overrides only the events
 * it supports, and any other event either fails loudly or is ignored.
 */
package com.samsung.android.camera.core2.node.dualPanorama;

import android.media.Image;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.dualpanorama.Interface;

public interface DualPanoramaState {

    enum State {
        NONE, INITIALIZED, CAPTURE, WAIT_CAPTURE, STOP
    }

    void onStateEntry(DualPanoramaNodeBase.DualPanoramaInitParam initParam,
            DualPanoramaNodeBase.DualPanoramaNodeCallback callback, Interface panoramaInterface);

    void onStateExit();

    default void startCapture(DualPanoramaNode node, int deviceOrientation, int gripType) {
        throw new InvalidOperationException(getName() + " state doesn't support startCapture");
    }

    default void processImage(DualPanoramaNode node, Image image, ExtraBundle bundle) {
    }

    default void stopCapture(DualPanoramaNode node) {
        throw new InvalidOperationException(getName() + " state doesn't support stopCapture");
    }

    default void cancelCapture(DualPanoramaNode node) {
    }

    default void deinitialize() {
        throw new InvalidOperationException(getName() + " state doesn't support deinitialize");
    }

    State getName();
}
