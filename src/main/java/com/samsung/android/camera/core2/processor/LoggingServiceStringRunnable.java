/*
 * Runnable that hands a fixed string to one of four logging-service collectors picked by kind:
 * dynamic FOV stream type, running physical id, sequence state, or realtime overheat hint.
 */
package com.samsung.android.camera.core2.processor;

    public final class LoggingServiceStringRunnable implements Runnable {
        public final int kind;
        public final PostProcessorLoggingService service;
        public final String message;

        /**
         * The argument order is service, message, kind. The message is passed through unchanged,
         * so a null message reaches the collector as null.
         */
        public LoggingServiceStringRunnable(PostProcessorLoggingService postProcessorLoggingService, String str, int i) {
            this.kind = i;
            this.service = postProcessorLoggingService;
            this.message = str;
        }

        @Override
        public final void run() {
            // Kinds 0, 1 and 2 are matched exactly. Any other value, including 3 and negatives,
            // lands on the overheat-hint collector.
            switch(kind) {
                case 0:
                    PostProcessorLoggingService.collectDynamicFovStreamType(this.service, this.message);
                    return;
                case 1:
                    PostProcessorLoggingService.collectRunningPhysicalId(this.service, this.message);
                    return;
                case 2:
                    PostProcessorLoggingService.collectSequenceState(this.service, this.message);
                    return;
                default:
                    PostProcessorLoggingService.collectRealtimeOverHeatHint(this.service, this.message);
                    return;
            }
        }
    }
