/*
 * Consumer bound to a PppSequenceProcessManager that calls its instance methods directly,
 * reporting either a saved draft image (kind 0) or a skipped one (any other kind).
 */
package com.samsung.android.camera.core2.processor;

import com.samsung.android.camera.core2.container.SavingInfoContainer;

import java.util.function.Consumer;

    public final class PppDraftConsumer implements Consumer {
        public final int kind;
        public final PppSequenceProcessManager manager;

        /**
         * The manager comes first and the kind second.
         */
        public PppDraftConsumer(PppSequenceProcessManager pppSequenceProcessManager, int kind) {
            this.kind = kind;
            this.manager = pppSequenceProcessManager;
        }

        @Override
        public final void accept(Object obj) {
            switch(kind) {
                case 0:
                    // Kind 0 expects a SavingInfoContainer describing the saved draft.
                    this.manager.notifyDraftImageSaved((SavingInfoContainer) obj);
                    return;
                default:
                    // The skipped case takes an Integer and unboxes it, so a null argument throws
                    // NullPointerException.
                    this.manager.notifyDraftImageSkipped(((Integer) obj).intValue());
                    return;
            }
        }
    }
