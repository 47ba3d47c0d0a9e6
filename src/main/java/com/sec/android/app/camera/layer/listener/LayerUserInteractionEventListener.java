/*
 * Single no-argument callback signalling that a user interaction occurred.
 */
package com.sec.android.app.camera.layer.listener;

public interface LayerUserInteractionEventListener {
    void onUserInteraction();
}
