/*
 * Terminal state of the post-saving state machine: it reports StateType.COMPLETE and turns
 * recovery, cancel, complete and both draft requests into no-ops. Each run method returns false,
 * which by the base contract means the caller does not notify. A late request for a finished
 * capture therefore leaves the saving info container and its files unchanged.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * State after the complete saving; all further requests are ignored
 */
public class PostSavingStateComplete extends PostSavingState {
    private static final String TAG = "PostSavingStateComplete";

    public PostSavingStateComplete(@NonNull SavingInfoContainer savingInfoContainer,
            @NonNull PostSavingStateChangedCallback postSavingStateChangedCallback) {
        super(savingInfoContainer, postSavingStateChangedCallback);
    }

    @Override
    public StateType getStateType() {
        return StateType.COMPLETE;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Nothing is recovered from this state; the call returns without touching the container.
     */
    @Override
    @GuardedBy("mPostSavingStateLock")
    public void recovery() {
        // do nothing
    }

    /**
     * Returning false tells the caller not to notify; already saved files stay in place.
     */
    @Override
    @GuardedBy("mPostSavingStateLock")
    public boolean runCancel(@Nullable Consumer<SavingInfoContainer> notificationInvoker) {
        // do nothing
        return false;
    }

    /**
     * A repeated complete is dropped, and the image buffer passed in is neither used nor released
     * by this method.
     */
    @Override
    @GuardedBy("mPostSavingStateLock")
    public boolean runComplete(@NonNull ImageBuffer imageBuffer1, @NonNull ExtraBundle extraBundle1,
            @Nullable Consumer<SavingInfoContainer> notificationInvoker) {
        // do nothing
        return false;
    }

    /**
     * A draft after completion is ignored; the given buffer and extra bundle are not read.
     */
    @Override
    @GuardedBy("mPostSavingStateLock")
    public boolean runDraft(@NonNull ImageBuffer imageBuffer1, @NonNull ExtraBundle extraBundle1,
            @Nullable Consumer<SavingInfoContainer> notificationInvoker) {
        // do nothing
        return false;
    }

    /**
     * The supplier is never called, so no image buffer is produced for a late draft request.
     */
    @Override
    @GuardedBy("mPostSavingStateLock")
    public boolean runDraft(@NonNull ExtraBundle extraBundle1, @NonNull Supplier<ImageBuffer> imageBufferSupplier,
            @Nullable Consumer<SavingInfoContainer> notificationInvoker) {
        // do nothing
        return false;
    }

}
