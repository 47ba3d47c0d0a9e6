/*
 * Defines a factory contract that builds an image-to-image NodeChain from a Bundle, an immutable
 * record of camera capability and result format that callers assemble through its nested Builder.
 */
package com.samsung.android.camera.core2.processor.nodeController;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.util.ImageBuffer;

public interface NodeChainCreator {

    record Bundle(CamCapability camCapability, int resultFormat) {
        public static class Builder {
            private final CamCapability camCapability;
            /**
             * Stays 0 when setResultFormat is never called before build.
             */
            private int resultFormat = 0;

            public Builder(CamCapability camCapability) {
                this.camCapability = camCapability;
            }

            public Bundle build() {
                return new Bundle(this);
            }

            public Builder setResultFormat(int resultFormat) {
                this.resultFormat = resultFormat;
                return this;
            }
        }

        /**
         * Copies the Builder's current fields into the canonical constructor, so later Builder
         * changes do not affect a Bundle already built.
         */
        private Bundle(Builder builder) {
            this(builder.camCapability, builder.resultFormat);
        }
    }

    NodeChain<ImageBuffer, ImageBuffer> create(NodeChainCreator.Bundle bundle);
}
