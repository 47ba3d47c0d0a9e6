/*
 * Runs one of two static SpacServiceRunnable operations on the stored runnable, chosen by a type
 * fixed at construction. Type 0 calls startTask and any other value calls finishTask, so an
 * instance performs the same step each time it runs.
 */
package com.samsung.android.sdk.scs.ai.language.service;

public final class SpacServiceTask implements Runnable {
    public final int taskType;
    public final SpacServiceRunnable serviceRunnable;

    public SpacServiceTask(SpacServiceRunnable spacServiceRunnable, int i) {
        this.taskType = i;
        this.serviceRunnable = spacServiceRunnable;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                SpacServiceRunnable.startTask(this.serviceRunnable);
                break;
            default:
                SpacServiceRunnable.finishTask(this.serviceRunnable);
                break;
        }
    }
}
