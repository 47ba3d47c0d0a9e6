/*
 * Defines the contract shared by the chain composers and the bundle passed to them. create returns
 * a chain for a camera capability. configure receives a bundle carrying a chain, capability,
 * configuration, DS condition and process counts. In the composers shown, configure reads the
 * chain from the bundle and enables or disables it. Bundles are assembled through the nested
 * Builder, which requires only the chain and the capability.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

public interface NodeChainComposer {

    /**
     * Each implementation shown sets up its node and enables the chain only when the bundle's
     * configuration lists its key; otherwise it disables the chain.
     */
    void configure(@NonNull NodeChainCompositionBundle nodeChainCompositionBundle);

    /**
     * Returns a new chain keyed by the composer's chain key, holding the node that configure later
     * looks up by class.
     */
    NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability);

    final class NodeChainCompositionBundle {

        private final NodeChain<ImageBuffer, ImageBuffer> nodeChain;
        private final CamCapability camCapability;
        private final ImageInfo imageInfo;
        private final ExtraBundle extraBundle;
        private final NodeChainConfiguration nodeChainConfiguration;
        private final int dsCondition;
        private final int mainProcessCount;
        private final int subProcessCount;

        /**
         * Takes the builder's current values, so later setter calls on the same builder do not
         * affect a bundle already built.
         */
        private NodeChainCompositionBundle(@NonNull Builder builder) {
            nodeChain = builder.nodeChain;
            camCapability = builder.camCapability;
            imageInfo = builder.imageInfo;
            extraBundle = builder.extraBundle;
            nodeChainConfiguration = builder.nodeChainConfiguration;
            dsCondition = builder.dsCondition;
            mainProcessCount = builder.mainProcessCount;
            subProcessCount = builder.subProcessCount;
        }

        @NonNull
        public CamCapability getCamCapability() {
            return camCapability;
        }

        public int getDsCondition() {
            return this.dsCondition;
        }
        /**
         * Derived from the stored DS condition through DynamicShotUtils on each call; with no
         * condition set, it works from zero.
         */
        public int getDsMode() { return DynamicShotUtils.getDsMode(this.dsCondition); }

        /**
         * Null unless setExtraBundle was called, despite that setter's non-null parameter.
         */
        @Nullable
        public ExtraBundle getExtraBundle() {
            return this.extraBundle;
        }

        @Nullable
        public ImageInfo getImageInfo() {
            return this.imageInfo;
        }

        public int getMainProcessCount() {
            return this.mainProcessCount;
        }

        @NonNull
        public NodeChain<ImageBuffer, ImageBuffer> getNodeChain() {
            return this.nodeChain;
        }

        /**
         * Null unless setNodeChainConfiguration was called; every configure shown checks for this
         * and disables the chain.
         */
        @Nullable
        public NodeChainConfiguration getNodeChainConfiguration() {
            return this.nodeChainConfiguration;
        }

        public int getSubProcessCount() {
            return this.subProcessCount;
        }

        /**
         * The chain and capability are fixed in the constructor and every other value is optional.
         * Object fields default to null and int fields to zero. build can be called repeatedly,
         * and each call returns a separate bundle.
         */
        public static final class Builder {

            private final NodeChain<ImageBuffer, ImageBuffer> nodeChain;
            private final CamCapability camCapability;
            private ImageInfo imageInfo;
            private ExtraBundle extraBundle;
            private NodeChainConfiguration nodeChainConfiguration;
            private int dsCondition;
            private int mainProcessCount;
            private int subProcessCount;

            public Builder(@NonNull NodeChain<ImageBuffer, ImageBuffer> nodeChain,
                    @NonNull CamCapability camCapability) {
                this.nodeChain = nodeChain;
                this.camCapability = camCapability;
            }

            @NonNull
            public NodeChainCompositionBundle build() {
                return new NodeChainCompositionBundle(this);
            }

            @NonNull
            public Builder setDsCondition(int dsCondition) {
                this.dsCondition = dsCondition;
                return this;
            }

            @NonNull
            public Builder setExtraBundle(@NonNull ExtraBundle extraBundle) {
                this.extraBundle = extraBundle;
                return this;
            }

            @NonNull
            public Builder setImageInfo(@NonNull ImageInfo imageInfo) {
                this.imageInfo = imageInfo;
                return this;
            }

            @NonNull
            public Builder setNodeChainConfiguration(
                    @NonNull NodeChainConfiguration nodeChainConfiguration) {
                this.nodeChainConfiguration = nodeChainConfiguration;
                return this;
            }

            /**
             * Both counts are set together, and the composers shown pass them as the second and
             * third arguments to prepareProcessCapture.
             */
            @NonNull
            public Builder setProcessCount(int mainProcessCount, int subProcessCount) {
                this.mainProcessCount = mainProcessCount;
                this.subProcessCount = subProcessCount;
                return this;
            }
        }
    }
}
