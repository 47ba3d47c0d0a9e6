/*
 * Combines two String values by passing them, in the order received, to
 * RecoveryProcessManager.keepFirstValue, which suits a map collector's duplicate-key merge step.
 */
package com.samsung.android.camera.core2.processor;

import java.util.function.BinaryOperator;

public final class ProcessResultMerger implements BinaryOperator {
    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        return RecoveryProcessManager.keepFirstValue((String) obj, (String) obj2);
    }
}
