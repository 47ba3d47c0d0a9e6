/*
 * Combines two fixed arguments with the accepted object into one of three calls: posting a
 * new-picture or new-video broadcast through the supplied Handler, or logging a duration. What the
 * two stored fields hold depends on the selector, so the pair passed in must match it.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.util.function.Consumer;

public final class ContextUriHandlerConsumer implements Consumer {
    public final int selector;
    public final Object firstArgument;
    public final Comparable secondArgument;

    /**
     * The second argument comes before the first in the parameter list. The fields keep their own
     * names whatever the order.
     */
    public ContextUriHandlerConsumer(int selector, Comparable secondArgument, Object firstArgument) {
        this.selector = selector;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                BroadcastUtil.postNewPictureBroadcast((Context) this.firstArgument, (Uri) this.secondArgument, (Handler) obj);
                return;
            case 1:
                BroadcastUtil.postNewVideoBroadcast((Context) this.firstArgument, (Uri) this.secondArgument, (Handler) obj);
                return;
            // Any selector other than 0 or 1 treats the stored pair as two Strings and the
            // accepted object as a Long.
            default:
                PerformanceLog.putLogDuration((String) this.firstArgument, (String) this.secondArgument, (Long) obj);
                return;
        }
    }
}
