/*
 * Broadcast receiver that starts the RECOVERY_DRAFT_IMAGE work through the context's
 * PostProcessorWorkManager instance when it gets the recovery draft image action. Any other action
 * is logged as unknown and ignored. The time spent is logged in the finally block, so it is
 * recorded even when running the work throws.
 */
package com.samsung.android.camera.core2.processor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.samsung.android.camera.core2.processor.work.PostProcessorWork;
import com.samsung.android.camera.core2.processor.work.PostProcessorWorkManager;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Objects;

public class RecoveryDraftImageWorkReceiver extends BroadcastReceiver {
    private static final String TAG = "RecoveryDFTImgWorkReceiver";

    private static final String ACTION_RECOVERY_DRAFT_IMAGE = "com.samsung.android.camera.core2.processor.work.action.RECOVERY_DRAFT_IMAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        PLog.i(TAG, "onReceive: E, action %s", intent.getAction());
        // elapsedRealtime is monotonic, so wall-clock changes do not distort the logged duration.
        long startTime = SystemClock.elapsedRealtime();
        try {
            // Objects.equals also handles a null action, which falls to the unknown-action
            // warning.
            if (Objects.equals(intent.getAction(), ACTION_RECOVERY_DRAFT_IMAGE)) {
                PostProcessorWorkManager.getInstance(context).run(PostProcessorWork.RECOVERY_DRAFT_IMAGE);
            } else {
                PLog.w(TAG, "onReceive: received unknown action(%s)", intent.getAction());
            }
        } finally {
            PLog.i(TAG, "onReceive: X (%d ms)", SystemClock.elapsedRealtime() - startTime);
        }
    }
}
