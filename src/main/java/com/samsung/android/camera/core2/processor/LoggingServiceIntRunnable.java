/*
 * Runnable that hands a fixed int to the logging service, collecting it as either a pending
 * sequence number (kind 0) or an activated one (any other kind).
 */
package com.samsung.android.camera.core2.processor;

    public final class LoggingServiceIntRunnable implements Runnable {
        public final int kind;
        public final PostProcessorLoggingService service;
        public final int value;

        /**
         * The argument order is service, value, kind, while the fields are assigned kind first.
         * For example, (svc, 7, 0) collects 7 as a pending sequence number.
         */
        public LoggingServiceIntRunnable(PostProcessorLoggingService postProcessorLoggingService, int i, int i2) {
            this.kind = i2;
            this.service = postProcessorLoggingService;
            this.value = i;
        }

        @Override
        public final void run() {
            // Only kind 0 is singled out, so every other kind records the value as activated.
            switch(kind) {
                case 0:
                    PostProcessorLoggingService.collectPendingSequenceNumber(this.service, this.value);
                    return;
                default:
                    PostProcessorLoggingService.collectActivatedSequenceNumber(this.service, this.value);
                    return;
            }
        }
    }
