/*
 * Binds a PictureProcessorManager so two-argument callbacks can be forwarded to it. Kinds 0, 1 and
 * 2 take a ProcessRequest with a Context and delegate single, immediate or post processing. Any
 * other kind takes an Integer and a Boolean and reports that a PPP collection is completed.
 */
package com.samsung.android.camera.core2.processor;

import android.content.Context;

import com.samsung.android.camera.core2.processor.request.ProcessRequest;

import java.util.function.BiConsumer;

/**
 * BiConsumer that forwards to a PictureProcessorManager target selected by kind.
 */
    public final class PictureManagerBiConsumer implements BiConsumer {
        public final int kind;
        public final PictureProcessorManager manager;

        /**
         * The manager comes first and the kind second. The same manager instance is passed to
         * every delegate call this object makes.
         */
        public PictureManagerBiConsumer(PictureProcessorManager pictureProcessorManager, int i) {
            this.kind = i;
            this.manager = pictureProcessorManager;
        }

        @Override
        public final void accept(Object obj, Object obj2) {
            // The meaning of both arguments depends on kind. The first three branches cast them to
            // ProcessRequest and Context.
            switch(kind) {
                case 0:
                    PictureProcessorManager.delegateSingleProcess(this.manager, (ProcessRequest) obj, (Context) obj2);
                    return;
                case 1:
                    PictureProcessorManager.delegateImmediateProcess(this.manager, (ProcessRequest) obj, (Context) obj2);
                    return;
                case 2:
                    PictureProcessorManager.delegatePostProcess(this.manager, (ProcessRequest) obj, (Context) obj2);
                    return;
                default:
                    // Both values are unboxed here, so a null Integer or Boolean throws
                    // NullPointerException instead of reaching the manager.
                    PictureProcessorManager.delegatePppCollectionCompleted(this.manager, ((Integer) obj).intValue(), ((Boolean) obj2).booleanValue());
                    return;
            }
        }
    }
