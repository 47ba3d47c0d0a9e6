/*
 * Consumer that feeds PostProcessRequest objects to a bound PostProcessor, either submitting them
 * (kind 0) or releasing them (any other kind).
 */
package com.samsung.android.camera.core2.processor;

import com.samsung.android.camera.core2.processor.request.PostProcessRequest;

import java.util.function.Consumer;

    public final class PostProcessRequestConsumer implements Consumer {
        public final int kind;
        public final PostProcessor processor;

        /**
         * The processor comes first and the kind second. One instance always targets the same
         * processor.
         */
        public PostProcessRequestConsumer(PostProcessor postProcessor, int i) {
            this.kind = i;
            this.processor = postProcessor;
        }

        @Override
        public final void accept(Object obj) {
            int i = this.kind;
            PostProcessor postProcessor = this.processor;
            // The cast happens before the switch, so every kind requires a PostProcessRequest and
            // a wrong type fails even on the release path.
            PostProcessRequest postProcessRequest = (PostProcessRequest) obj;
            switch (i) {
                case 0:
                    PostProcessor.submitRequest(postProcessor, postProcessRequest);
                    return;
                default:
                    // Any kind other than 0 releases, so an unexpected kind releases the request
                    // instead of being rejected.
                    PostProcessor.releaseRequest(postProcessor, postProcessRequest);
                    return;
            }
        }
    }
