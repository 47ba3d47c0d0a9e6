/*
 * Runs one of six BroadcastUtil sends on whatever thread executes this task, using the context and
 * intent stored at construction. The selector fixed in the constructor picks the send, so one
 * class serves as the task for every kind.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.content.Intent;

public final class BroadcastRunnable implements Runnable {
    public final int selector;
    public final Context context;
    public final Intent intent;

    public BroadcastRunnable(int selector, Context context, Intent intent) {
        this.selector = selector;
        this.context = context;
        this.intent = intent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selectors 0 to 4 each map to a fixed send. Any other value, not only 5, falls through to
        // the recording-info broadcast.
        switch (this.selector) {
            case 0:
                BroadcastUtil.sendCameraInfoBroadcast(this.context, this.intent);
                return;
            case 1:
                BroadcastUtil.sendGalleryActiveLaunchBroadcast(this.context, this.intent);
                return;
            case 2:
                BroadcastUtil.sendAppInAppBroadcastNow(this.context, this.intent);
                return;
            case 3:
                BroadcastUtil.sendCameraFailedBroadcastNow(this.context, this.intent);
                return;
            case 4:
                BroadcastUtil.sendCameraStartBroadcastNow(this.context, this.intent);
                return;
            default:
                BroadcastUtil.sendRecordingInfoBroadcast(this.context, this.intent);
                return;
        }
    }
}
