/*
 * Consumer that pairs a bound target and int with each accepted object. Kind 0 dispatches
 * processing progress from a ProcessResult to a ProcessCallback, and any other kind passes a
 * message string to a PostProcessor.
 */
package com.samsung.android.camera.core2.processor;

import java.util.function.Consumer;

    public final class PppCallbackConsumer implements Consumer {
        public final int kind;
        public final Object target;
        public final int value;

        @Override
        public final void accept(Object obj) {
            // The target's type depends on kind: ProcessResult for 0, PostProcessor otherwise. The
            // accepted object is the callback or the message text, respectively.
            switch(this.kind) {
                case 0:
                    PppSequenceProcessManager.dispatchProcessProgress((ProcessResult) this.target, this.value, (ProcessCallback) obj);
                    return;
                default:
                    PostProcessor.handleProcessMessage((PostProcessor) this.target, this.value, (String) obj);
                    return;
            }
        }

        /**
         * The argument order is target, value, kind. For example, (result, 2, 0) reports progress
         * with value 2.
         */
        public PppCallbackConsumer(Object obj, int i, int i2) {
            this.kind = i2;
            this.target = obj;
            this.value = i;
        }
    }
