/*
 * Wraps a factory that builds an ImageBuffer NodeChain from a CamCapability. Which factory is used
 * is fixed by the constructor. The one-argument constructor stores a plain function and sets the
 * type to DEFAULT. The two-argument constructor stores a function that also takes a
 * CreateNodeChainBundle. create() switches on the stored type: BEAUTY packs the first extra
 * argument into a bundle, and any other type calls the plain function.
 */
package com.samsung.android.camera.core2.processor.nodeController;

import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.function.BiFunction;
import java.util.function.Function;

public class CreateNodeChainExecutor {
    private final CreateNodeChainType mCreateNodeChainType;
    private BiFunction<CamCapability, CreateNodeChainBundle, NodeChain<ImageBuffer, ImageBuffer>> mCreateWithBundleExecutor;
    private Function<CamCapability, NodeChain<ImageBuffer, ImageBuffer>> mCreateExecutor;

    public CreateNodeChainExecutor(Function<CamCapability, NodeChain<ImageBuffer, ImageBuffer>> createExecutor) {
        mCreateNodeChainType = CreateNodeChainType.DEFAULT;
        mCreateExecutor = createExecutor;
    }

    /**
     * Only the bundle function is set here, so create() works only when BEAUTY is passed. With any
     * other type it would call the plain function, which stays null.
     */
    public CreateNodeChainExecutor(CreateNodeChainType createNodeChainType,
                                   BiFunction<CamCapability, CreateNodeChainBundle,
                                           NodeChain<ImageBuffer, ImageBuffer>> createWithBundleExecutor) {
        mCreateNodeChainType = createNodeChainType;
        mCreateWithBundleExecutor = createWithBundleExecutor;
    }

    public NodeChain<ImageBuffer, ImageBuffer> create(CamCapability camCapability, Object... args) {

        NodeChain<ImageBuffer, ImageBuffer> nodeChain;

        switch (mCreateNodeChainType) {
            case BEAUTY:
                // args[0] must be present and be a Size. With no extra argument this throws
                // ArrayIndexOutOfBoundsException, and with another type it throws
                // ClassCastException.
                nodeChain = mCreateWithBundleExecutor.apply(camCapability,
                        new CreateNodeChainBundle.Builder()
                                .setImageSize((Size) args[0])
                                .build());
                break;
            default:
                nodeChain = mCreateExecutor.apply(camCapability);
                break;
        }

        return nodeChain;
    }

    public enum CreateNodeChainType {
        DEFAULT,
        BEAUTY
    }


    /**
     * Immutable carrier of creation parameters, currently just the image size, built through its
     * Builder.
     */
    public static class CreateNodeChainBundle {
        private final Size imageSize;

        public CreateNodeChainBundle(Builder builder) {
            this.imageSize = builder.imageSize;
        }

        public Size getImageSize() {
            return imageSize;
        }


        /**
         * Fields left unset stay null, so build() without setImageSize gives a bundle whose
         * getImageSize() returns null.
         */
        public static class Builder {
            private Size imageSize;

            public CreateNodeChainBundle build() {
                return new CreateNodeChainBundle(this);
            }

            public Builder setImageSize(Size imageSize) {
                this.imageSize = imageSize;
                return this;
            }
        }
    }
}
