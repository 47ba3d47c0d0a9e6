/*
 * Holds a capture once IDLE's runComplete has saved it. recovery, runCancel and runComplete change
 * nothing, and runCancel and runComplete return false. Both runDraft overloads ignore their image
 * arguments, hand the container to the consumer, report COMPLETE and return true.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * PROCESSED state of post saving.
 * The image has been saved; a later runDraft call only hands the container to the consumer and completes.
 */
public class PostSavingStateProcessed extends PostSavingState {
    private static final String TAG = "PostSavingStateProcessed";

    /**
     * Instantiates a new Post saving state processed.
     *
     * @param container the saving info container
     * @param callback  the state change callback
     */
    public PostSavingStateProcessed(@NonNull SavingInfoContainer container,
                                    @NonNull PostSavingStateChangedCallback callback) {
        super(container, callback);
    }

    @Override
    public StateType getStateType() {
        return StateType.PROCESSED;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    @GuardedBy("mPostSavingStateLock")
    public void recovery() {
        // do nothing
    }

    @Override
    @GuardedBy("mPostSavingStateLock")
    public boolean runCancel(@Nullable Consumer<SavingInfoContainer> resultConsumer) {
        // Returns false and reports no state change, so a cancel leaves this state in place.
        return false;
    }

    @Override
    @GuardedBy("mPostSavingStateLock")
    public boolean runComplete(@NonNull ImageBuffer runCompleteImage, @NonNull ExtraBundle runCompleteBundle,
                               @Nullable Consumer<SavingInfoContainer> resultConsumer) {
        // A second runComplete is refused with false; no module runs and the state stays
        // PROCESSED.
        return false;
    }

    @Override
    @GuardedBy("mPostSavingStateLock")
    public boolean runDraft(@NonNull ImageBuffer runCompleteImage, @NonNull ExtraBundle runCompleteBundle,
                            @Nullable Consumer<SavingInfoContainer> resultConsumer) {
        // The image and bundle are ignored because the image was already saved.
        return runDraftInternal(resultConsumer);
    }

    @Override
    @GuardedBy("mPostSavingStateLock")
    public boolean runDraft(@NonNull ExtraBundle runCompleteBundle, @NonNull Supplier<ImageBuffer> runCompleteImageSupplier,
                            @Nullable Consumer<SavingInfoContainer> resultConsumer) {
        // The supplier is never called, so no ImageBuffer is obtained here and none needs
        // releasing.
        return runDraftInternal(resultConsumer);
    }

    private boolean runDraftInternal(@Nullable Consumer<SavingInfoContainer> resultConsumer) {
        CLog.i(TAG, "PostSavingStateProcessed - runDraftInternal E : " + mSavingInfoContainer);
        // A null consumer is skipped, but COMPLETE is still reported and true returned.
        Optional.ofNullable(resultConsumer)
                        .ifPresent(consumer -> consumer.accept(mSavingInfoContainer));
        mPostSavingStateChangedCallback.onStateChanged(StateType.COMPLETE);
        CLog.i(TAG, "PostSavingStateProcessed - runDraftInternal X : ");
        return true;
    }
}
