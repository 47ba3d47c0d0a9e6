/*
 * Passes each content change that comes with a URI to an IEventHandler, on the Handler given to
 * the constructor.
 */
package com.samsung.android.camera.core2.processor.gppm;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class StateObserver extends ContentObserver {

    private final IEventHandler eventHandler;

    public StateObserver(Handler handler, IEventHandler eventHandler) {
        super(handler);
        this.eventHandler = eventHandler;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // Changes without a URI, or a null event handler, are silently dropped.
        if (uri != null && this.eventHandler != null) {
            this.eventHandler.onStateChanged(uri);
        }
    }
}
