/*
 * Runnable that sends one prepared intent from the given context, choosing the path by its type
 * code: codes 0 and 1 call sendBroadcast directly between a start and an end log line, and any
 * other code goes through BroadcastUtil.sendAppBroadcast.
 */
package app.camera2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class BroadcastTask implements Runnable {
    public final Context context;
    public final Intent intent;
    public final int type;

    public BroadcastTask(int type, Context context, Intent intent) {
        super();
        this.type = type;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // Codes 0 and 1 send in the same way and differ only in their log labels; the default
        // branch can reach all users when the context is a managed profile.
        switch (type) {
            case 0x00 -> {
                Log.i("BroadcastUtil", "notifyCameraInfo : Start");
                context.sendBroadcast(intent);
                Log.i("BroadcastUtil", "notifyCameraInfo : End");
            }
            case 0x01 -> {
                Log.i("BroadcastUtil", "sendCameraStartBroadcast : Start");
                context.sendBroadcast(intent);
                Log.i("BroadcastUtil", "sendCameraStartBroadcast : End");
            }
            default -> BroadcastUtil.sendAppBroadcast(context, intent);
        }
    }
}
