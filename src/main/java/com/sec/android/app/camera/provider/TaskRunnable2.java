package com.sec.android.app.camera.provider;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Dispatches on type: 0 notifies call idle, 1 runs the location manager's posted step (receiving
 * location updates), and anything else finishes target as an activity. target must match type or the cast throws.
 */
public final class TaskRunnable2 implements Runnable {
    public final int type;
    public final Object target;

    public TaskRunnable2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                CallStateManager.notifyCallIdle((CallStateManager) target);
                break;
            case 1:
                ((CameraLocationManager) target).receivingLocationUpdates();
                break;
            default:
                ((AppCompatActivity) target).finish();
                break;
        }
    }
}
