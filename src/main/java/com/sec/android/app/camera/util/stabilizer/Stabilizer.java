/*
 * Common contract for feeding a raw measurement and getting back a smoothed value.
 */
package com.sec.android.app.camera.util.stabilizer;

import androidx.annotation.NonNull;

public interface Stabilizer<T> {
    T update(@NonNull T data);
}
