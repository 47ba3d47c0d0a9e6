/*
 * Playback states: idle, starting, playing, paused, completed, or error.
 */
package com.sec.android.app.camera.layer.captureview.interfaces;

public enum State {
    IDLE,
    STARTING,
    PLAYING,
    PAUSED,
    PLAYBACK_COMPLETED,
    ERROR
}
