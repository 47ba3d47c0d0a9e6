package com.samsung.android.lordavo.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.function.Consumer;

/**
 * BroadcastUtil.sendPrewarmCameraInfoBroadcast's step on the broadcast handler: posts the send of
 * the prewarm intent (which already carries cameraId as its extra) to the handler it is given.
 */
public final class IntentPostConsumer implements Consumer {
    public final int cameraId;
    public final Context context;
    public final Intent intent;

    public IntentPostConsumer(int cameraId, Context context, Intent intent) {
        this.cameraId = cameraId;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void accept(Object obj) {
        ((Handler) obj).post(() -> this.context.sendBroadcast(this.intent));
    }
}
