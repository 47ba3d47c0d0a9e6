package filtermenu;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class DeferredAction implements Runnable {
    public final int actionType;
    public final Context context;

    public DeferredAction(Context context, int type) {
        actionType = type;
        this.context = context;
    }

    @Override
    public final void run() {
        // Sends the two save broadcasts (type 1: the voice recorders stop and save). The other
        // filter menu's type 0, which only it built, stays out with it.
        Log.i("BroadcastUtil", "stopVoiceRecorder : Start");
        Intent intent = new Intent("com.sec.android.app.voicerecorder.rec_save");
        context.sendBroadcast(intent);

        intent = new Intent("com.sec.android.app.voicenote.rec_save");
        // Only receivers holding this permission get the second broadcast.
        context.sendBroadcast(intent, "com.sec.android.app.voicenote.Controller");
        Log.i("BroadcastUtil", "stopVoiceRecorder : End");
    }
}
