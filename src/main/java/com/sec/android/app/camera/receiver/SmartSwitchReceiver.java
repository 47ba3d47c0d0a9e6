package com.sec.android.app.camera.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SmartSwitchReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "SmartSwitchReceiver";

    private static final int TASK_NONE = 0;
    private static final int TASK_BACKUP = 1;
    private static final int TASK_RESTORE = 2;

    /**
     * Null and unknown actions both map to TASK_NONE. Only an unknown non-null action is logged.
     */
    private static int getTask(String action) {
        int task = TASK_NONE;
        if (action != null) {
            if (action.equals("com.samsung.android.intent.action.REQUEST_BACKUP_CAMERA")) {
                task = TASK_BACKUP;
            } else if (action.equals("com.samsung.android.intent.action.REQUEST_RESTORE_CAMERA")) {
                task = TASK_RESTORE;
            } else {
                Log.e(LOG_TAG, "onReceive : Unknown intent action = " + action);
            }
        }
        return task;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(LOG_TAG, "onReceive : action = " + intent.getAction());
        int task = getTask(action);
        // A task is created and executed even for TASK_NONE.
        new BackupRestoreTask(task, context, intent).execute();
    }
}
