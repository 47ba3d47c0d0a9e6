package com.samsung.android.vexfwk.sdk.docscan;

/**
 * Delivers one batch refine error to the callback when run.
 */
public final class BatchRefineErrorRunner implements Runnable {
    public final int mode;
    public final FenveRiaDocRefiner.FenveRiaBatchRefineCallback callback;
    public final Exception error;
    public BatchRefineErrorRunner(FenveRiaDocRefiner.FenveRiaBatchRefineCallback fenveRiaBatchRefineCallback, Exception error, int mode) {
        this.mode = mode;
        this.callback = fenveRiaBatchRefineCallback;
        this.error = error;
    }
    @Override
    public final void run() {
        // Mode 0 calls notifyError; any other value calls notifyFailure with the same exception.
        switch (this.mode) {
            default: {
                FenveRiaDocRefiner$createSessionCallback$1.notifyFailure(this.callback, this.error);
                break;
            }
            case 0: {
                FenveRiaDocRefiner$createSessionCallback$1.notifyError(this.callback, this.error);
            }
        }
    }
}
