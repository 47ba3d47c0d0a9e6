/*
 * Holds a Context and an Intent and sends the Intent as a broadcast when run, so the send can be
 * posted to a thread or executor as a Runnable.
 */
package app.camera2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class BroadcastRunnable implements Runnable {
    public final int type;
    public final Context context;
    public final Intent intent;

    public BroadcastRunnable(int type, Context context, Intent intent) {
        this.type = type;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        Context context = this.context;
        Intent intent = this.intent;
        // Types 0 and 1 send identically; any other type wraps the send with start and end log
        // lines under the BroadcastUtil tag.
        switch (this.type) {
            case 0:
                context.sendBroadcast(intent);
                return;
            case 1:
                context.sendBroadcast(intent);
                return;
            default:
                Log.i("BroadcastUtil", "notifyRecordingInfo : Start");
                context.sendBroadcast(intent);
                Log.i("BroadcastUtil", "notifyRecordingInfo : End");
                return;
        }
    }
}
