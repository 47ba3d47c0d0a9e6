/*
 * Keeps a single process-wide Context behind a weak reference; the first live value set wins, and
 * readers get null once it has been collected.
 */
package com.samsung.android.bixby.service.sdk.utils;

import android.content.Context;

import com.samsung.android.bixby.service.sdk.debug.L;

import java.lang.ref.WeakReference;

public final class ContextHolder {
    private static final String TAG = "ContextHolder";

    private static WeakReference<Context> sContext;

    public static Context getContext() {

        if (null != sContext && null != sContext.get()) {
            return sContext.get();
        }

        return null;
    }

    public static synchronized void setContext(Context context) {
        // A replacement is accepted only after the held Context has been collected.
        if (null != sContext && null != sContext.get()) {
            L.d(TAG, "Context was already set.");
            return;
        }
        sContext = new WeakReference<>(context);
    }
}
