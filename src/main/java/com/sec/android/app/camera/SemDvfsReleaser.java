package com.sec.android.app.camera;

import com.samsung.android.os.SemDvfsManager;

import java.util.function.Consumer;

/**
 * Passes the given {@link SemDvfsManager} to {@link DvfsManager}.
 */
public final class SemDvfsReleaser implements Consumer<SemDvfsManager> {
    /**
     * Hands the manager over to {@link DvfsManager}.
     *
     * @param semDvfsManager The SemDvfsManager instance to use for the operation
     */
    @Override
    public final void accept(SemDvfsManager semDvfsManager) {
        // Forwards the manager unchanged; which hint is applied and how is decided entirely by
        // DvfsManager.
        DvfsManager.applyCameraRunningHint(semDvfsManager);
    }

}
