package com.samsung.android.camera.core2.processor.state.gppm;

import android.net.Uri;

/**
 * StateObserver only calls this with a non-null uri.
 */
public interface IEventHandler
{
    /**
     * Calls when GPPM information is changed
     *
     * @param uri may be passed by the observer who has uri information
     */
    void onStateChanged(Uri uri);
}
