/*
 * Receives the content URI that StateObserver reports on each state change.
 */
package com.samsung.android.camera.core2.processor.gppm;

import android.net.Uri;

public interface IEventHandler {
    void onStateChanged(Uri uri);
}
