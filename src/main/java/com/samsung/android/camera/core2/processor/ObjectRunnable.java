/*
 * Runnable bound to one target object whose kind decides which static call receives it: a task run
 * on PostProcessorLoggingService$1, ending a PostProcessThread, or collecting memory status from
 * the logging service.
 */
package com.samsung.android.camera.core2.processor;

    public final class ObjectRunnable implements Runnable {
        public final int kind;
        public final Object target;

        /**
         * The target comes first and the kind second. The target is cast only when run is called,
         * so a mismatched type surfaces at that point and not here.
         */
        public ObjectRunnable(Object obj, int i) {
            this.kind = i;
            this.target = obj;
        }

        @Override
        public final void run() {
            int i = this.kind;
            Object obj = this.target;
            // Kind 0 expects PostProcessorLoggingService$1 and kind 1 expects PostProcessThread.
            // Any other kind treats the target as PostProcessorLoggingService.
            switch (i) {
                case 0:
                    PostProcessorLoggingService$1.runTask((PostProcessorLoggingService$1) obj);
                    return;
                case 1:
                    PostProcessThread.endThreadOf((PostProcessThread) obj);
                    return;
                default:
                    PostProcessorLoggingService.collectMemoryStatus((PostProcessorLoggingService) obj);
                    return;
            }
        }
    }
