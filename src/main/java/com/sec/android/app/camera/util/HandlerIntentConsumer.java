/*
 * Defers the choice of Handler for six BroadcastUtil post calls. The context and intent are fixed
 * at construction, and accept supplies the Handler that the chosen post uses.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.function.Consumer;

public final class HandlerIntentConsumer implements Consumer {
    public final int selector;
    public final Context context;
    public final Intent intent;

    public HandlerIntentConsumer(int selector, Context context, Intent intent) {
        this.selector = selector;
        this.context = context;
        this.intent = intent;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The numbering differs from BroadcastRunnable. There 0 is camera info and 1 is gallery
        // launch; here it is the reverse, and failed, start and app-in-app sit at other numbers
        // too, so selectors cannot be copied between the two classes.
        switch (this.selector) {
            case 0:
                BroadcastUtil.postGalleryActiveLaunchBroadcast(this.context, this.intent, (Handler) obj);
                return;
            case 1:
                BroadcastUtil.postCameraInfoBroadcast(this.context, this.intent, (Handler) obj);
                return;
            case 2:
                BroadcastUtil.postCameraFailedBroadcast(this.context, this.intent, (Handler) obj);
                return;
            case 3:
                BroadcastUtil.postCameraStartBroadcast(this.context, this.intent, (Handler) obj);
                return;
            case 4:
                BroadcastUtil.postAppInAppBroadcast(this.context, this.intent, (Handler) obj);
                return;
            // Any selector above 4, or any negative one, posts the recording-info broadcast.
            default:
                BroadcastUtil.postRecordingInfoBroadcast(this.context, this.intent, (Handler) obj);
                return;
        }
    }
}
