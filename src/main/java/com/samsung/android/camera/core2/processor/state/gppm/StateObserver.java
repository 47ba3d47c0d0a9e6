/*
 * Forwards each content change that carries a Uri to the IEventHandler; changes without a Uri, or
 * arriving with no IEventHandler, are dropped.
 */
package com.samsung.android.camera.core2.processor.state.gppm;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class StateObserver extends ContentObserver
{
    final private IEventHandler eventHandler;

    public StateObserver(Handler handler, IEventHandler eventHandler)
    {
        super(handler);
        this.eventHandler = eventHandler;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri)
    {
        if (uri != null && eventHandler != null)
        {
            eventHandler.onStateChanged(uri);
        }
    }
}
