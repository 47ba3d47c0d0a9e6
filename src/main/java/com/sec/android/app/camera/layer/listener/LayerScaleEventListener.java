/*
 * Empty marker type shared by the up/down and zoom scale listeners.
 */
package com.sec.android.app.camera.layer.listener;

public interface LayerScaleEventListener {
}
