/*
 * Routes one argument to one of two static handlers, picked by the kind fixed at construction.
 * Kind 0 hands the argument to ImmediateProcessor.abortNodeChain, and any other kind hands it to
 * RecoveryProcessManager.handleRecoveryPath.
 */
package com.samsung.android.camera.core2.processor;

import com.samsung.android.camera.core2.node.NodeChain;

import java.nio.file.Path;
import java.util.function.Consumer;

/**
 * Consumer that forwards to a target selected by kind.
 */
    public final class DispatchConsumer implements Consumer {
        public final int kind;

        public DispatchConsumer(int i) {
            this.kind = i;
        }

        @Override
        public final void accept(Object obj) {
            // Each branch casts to its handler's type, so an argument of the wrong type for this
            // kind fails with ClassCastException before any handler runs.
            switch(kind) {
                case 0:
                    ImmediateProcessor.abortNodeChain((NodeChain) obj);
                    return;
                default:
                    RecoveryProcessManager.handleRecoveryPath((Path) obj);
                    return;
            }
        }
    }
