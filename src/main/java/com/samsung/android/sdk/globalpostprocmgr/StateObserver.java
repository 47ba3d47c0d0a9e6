/*
 * Forwards content-change notices to an event handler, passing along the changed Uri.
 */
package com.samsung.android.sdk.globalpostprocmgr;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

public class StateObserver extends ContentObserver {
    private static final String TAG = "StateObserver";
    private final IEventHandler eventHandler;

    public StateObserver(Handler handler, IEventHandler eventHandler) {
        super(handler);
        this.eventHandler = eventHandler;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Log.e(TAG, "-----------------------------------");
        // Notices without a Uri, or from an observer built with no handler, are dropped after the
        // separator is logged.
        if(uri == null || eventHandler == null) {
            return;
        }

        eventHandler.onStateChanged(uri);
    }
}
