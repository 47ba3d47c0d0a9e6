/*
 * Carries one string update for a PostProcessorLoggingService as a Runnable, so the update runs on
 * whatever thread executes the task; kind chooses among four targets.
 */
package com.samsung.android.camera.core2.processor;

public final class PostProcessorLogTask implements Runnable {
    public final int kind;
    public final PostProcessorLoggingService service;
    public final String message;

    /**
     * The message precedes the kind here, mirroring the integer task's (service, value, kind)
     * order.
     */
    public PostProcessorLogTask(PostProcessorLoggingService postProcessorLoggingService, String str, int i) {
        this.kind = i;
        this.service = postProcessorLoggingService;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                PostProcessorLoggingService.runDynamicFovStreamTypeUpdate(this.service, this.message);
                return;
            case 1:
                PostProcessorLoggingService.runRunningPhysicalIdUpdate(this.service, this.message);
                return;
            case 2:
                PostProcessorLoggingService.runSequenceStateUpdate(this.service, this.message);
                return;
            // Every kind other than 0, 1 and 2 ends here, sending the message as the realtime
            // overheat hint.
            default:
                PostProcessorLoggingService.runRealtimeOverHeatHintUpdate(this.service, this.message);
                return;
        }
    }
}
