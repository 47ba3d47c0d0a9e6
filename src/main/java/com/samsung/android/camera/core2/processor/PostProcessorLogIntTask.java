/*
 * Defers an integer sequence-number update on a PostProcessorLoggingService as a Runnable. Kind 0
 * updates the pending number and any other kind updates the activated number.
 */
package com.samsung.android.camera.core2.processor;

public final class PostProcessorLogIntTask implements Runnable {
    public final int kind;
    public final PostProcessorLoggingService service;
    public final int value;

    /**
     * Argument order differs from field order: the value comes second and the kind third, so
     * callers pass (service, value, kind).
     */
    public PostProcessorLogIntTask(PostProcessorLoggingService postProcessorLoggingService, int i, int i2) {
        this.kind = i2;
        this.service = postProcessorLoggingService;
        this.value = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                PostProcessorLoggingService.runPendingSequenceNumberUpdate(this.service, this.value);
                return;
            default:
                PostProcessorLoggingService.runActivatedSequenceNumberUpdate(this.service, this.value);
                return;
        }
    }
}
