/*
 * Predicate that is true when its argument, cast to MyFilterExtractController, reports
 * isRunning(); other argument types throw ClassCastException.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import java.util.function.Predicate;

public final class AnimatorCancelConsumer implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return ((MyFilterExtractController) obj).isRunning();
    }
}
