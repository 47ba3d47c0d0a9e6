/*
 * Stream filter that keeps a Path only when RecoveryProcessSequence.isValidRecoveryPath accepts
 * it. It holds no state, so one instance can be reused.
 */
package com.samsung.android.camera.core2.processor;

import java.nio.file.Path;
import java.util.function.Predicate;

    public final class RecoveryPathPredicate implements Predicate {
        @Override
        public final boolean test(Object obj) {
            return RecoveryProcessSequence.isValidRecoveryPath((Path) obj);
        }
    }
