/*
 * Consumer whose stored payload is the receiver object for a static call picked by kind. A
 * PostProcessor handles a recovery sequence (kind 0) or a sequence id (kind 1), and a
 * PictureProcessorManager releases a ProcessRequest (any other kind).
 */
package com.samsung.android.camera.core2.processor;

import com.samsung.android.camera.core2.processor.request.ProcessRequest;

import java.util.function.Consumer;

    public final class PostProcessConsumer implements Consumer {
        public final int kind;
        public final Object payload;

        /**
         * The payload is held as Object, so the caller must pair it with the matching kind:
         * PostProcessor for 0 or 1, PictureProcessorManager otherwise.
         */
        public PostProcessConsumer(Object obj, int i) {
            this.kind = i;
            this.payload = obj;
        }

        @Override
        public final void accept(Object obj) {
            switch(kind) {
                case 0:
                    PostProcessor.handleRecoverySequence((PostProcessor) this.payload, (RecoveryProcessSequence) obj);
                    return;
                case 1:
                    // The Integer is passed boxed, so a null id reaches handleSequenceId without
                    // being unboxed here.
                    PostProcessor.handleSequenceId((PostProcessor) this.payload, (Integer) obj);
                    return;
                default:
                    PictureProcessorManager.delegateRelease((PictureProcessorManager) this.payload, (ProcessRequest) obj);
                    return;
            }
        }
    }
