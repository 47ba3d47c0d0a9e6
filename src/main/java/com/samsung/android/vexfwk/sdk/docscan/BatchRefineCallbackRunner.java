package com.samsung.android.vexfwk.sdk.docscan;

/**
 * Delivers one batch refine result to the callback when run.
 */
public final class BatchRefineCallbackRunner implements Runnable {
    public final int mode;
    public final FenveRiaDocRefiner.FenveRiaBatchRefineCallback callback;
    public final si.l pair;
    public BatchRefineCallbackRunner(FenveRiaDocRefiner.FenveRiaBatchRefineCallback fenveRiaBatchRefineCallback, si.l pair, int mode) {
        this.mode = mode;
        this.callback = fenveRiaBatchRefineCallback;
        this.pair = pair;
    }
    @Override
    public final void run() {
        // Mode 0 calls notifyResult; any other value calls notifyFinalResult with the same pair.
        switch (this.mode) {
            default: {
                FenveRiaDocRefiner$createSessionCallback$1.notifyFinalResult(this.callback, this.pair);
                break;
            }
            case 0: {
                FenveRiaDocRefiner$createSessionCallback$1.notifyResult(this.callback, this.pair);
            }
        }
    }
}
