/*
 * Hands a long-array payload to either the action-shot result listener or the rapid-moment score
 * listener, chosen by the selector passed to the constructor.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.sec.android.app.camera.engine.core.interfaces.ElreVioCallbackManager;

import java.util.function.Consumer;

public final class LongArrayDispatcher implements Consumer {
    public final int selector;
    public final long[] longValues;

    public LongArrayDispatcher(long[] longValues, int selector) {
        this.selector = selector;
        this.longValues = longValues;
    }

    @Override
    public final void accept(Object arg) {
        int type = this.selector;
        long[] values = this.longValues;
        // Only 0 is matched explicitly, so every other selector value, not just 1, takes the
        // rapid-moment path. A listener of the other type fails its cast.
        switch (type) {
            case 0:
                ActionShotResultCallback.invokeActionShotResult(values, (ElreVioCallbackManager.ActionShotResultListener) arg);
                return;
            default:
                RapidMomentScoreCallback.dispatchRapidMomentScore(values, (ElreVioCallbackManager.RapidMomentScoreListener) arg);
                return;
        }
    }
}
