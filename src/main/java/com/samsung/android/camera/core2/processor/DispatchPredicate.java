/*
 * Adapts three unrelated boolean checks to Predicate. The integer kind fixed at construction picks
 * the check, and the stored target and the tested argument are cast to the types that check
 * expects.
 */
package com.samsung.android.camera.core2.processor;

import android.content.Context;

import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.util.Map;
import java.util.function.Predicate;

public final class DispatchPredicate implements Predicate {
    public final int kind;
    public final Object target;

    public DispatchPredicate(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Kinds 0 and 1 call static helpers. Every other value, negatives included, falls to the
        // PathMatcher branch, so a mismatched target fails with ClassCastException rather than
        // returning false.
        switch (i) {
            case 0:
                return PictureProcessorManager.isCurrentPackage((Context) obj2, (String) obj);
            case 1:
                return RecoveryProcessManager.lacksRecoveryData((Map) obj2, (Path) obj);
            default:
                return ((PathMatcher) obj2).matches((Path) obj);
        }
    }
}
