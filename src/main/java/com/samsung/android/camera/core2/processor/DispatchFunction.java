/*
 * Maps one argument to a result through one of two static calls picked by kind. Kind 0 yields the
 * sequence number of a recovery Path, and any other kind builds a notification from a
 * PostProcessNotification.
 */
package com.samsung.android.camera.core2.processor;

import java.nio.file.Path;
import java.util.function.Function;

    public final class DispatchFunction implements Function {
        public final int kind;

        public DispatchFunction(int kind) {
            this.kind = kind;
        }

        @Override
        public final Object apply(Object obj) {
            // Only 0 is tested, so every other kind, negative ones included, takes the
            // notification branch.
            switch(kind) {
                case 0:
                    return RecoveryProcessSequence.getSequenceNumber((Path) obj);
                default:
                    return ((PostProcessNotification) obj).buildNotification();
            }
        }
    }
