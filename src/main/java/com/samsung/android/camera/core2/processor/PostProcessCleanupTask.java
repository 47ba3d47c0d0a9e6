/*
 * Packages one of three deferred actions as a Runnable so it can be posted to a thread or handler.
 * The kind picks the action, and target is cast to the object that action runs on.
 */
package com.samsung.android.camera.core2.processor;

public final class PostProcessCleanupTask implements Runnable {
    public final int kind;
    public final Object target;

    public PostProcessCleanupTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                PostProcessorLoggingService$1.runViewRefresh((PostProcessorLoggingService$1) obj);
                return;
            case 1:
                PostProcessThread.endThreadOf((PostProcessThread) obj);
                return;
            // Covers every kind other than 0 and 1, treating target as the logging service whose
            // memory status is refreshed.
            default:
                PostProcessorLoggingService.runMemoryStatusUpdate((PostProcessorLoggingService) obj);
                return;
        }
    }
}
