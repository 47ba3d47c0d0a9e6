/*
 * Stateful smoother: each call takes a new value and returns its smoothed estimate.
 */
package com.sec.android.app.camera.layer.previewoverlay.stabilizer;

public interface Stabilizer<T> {
    T update(T f);
}
