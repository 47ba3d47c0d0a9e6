/*
 * Drives one post-saving session through a set of state objects, one per state type, all sharing
 * one SavingInfoContainer and reporting back through onStateChanged. Each public run call takes
 * the lock and hands the request to whichever state is current. A state moves the session on by
 * calling onStateChanged, which swaps the current state, starts recovery when entering RECOVERY,
 * and tells the owning callback that the session is done when entering COMPLETE. The constructor
 * taking a Context builds the container itself and starts in IDLE; the other adopts a given
 * container and starts in DRAFT.
 */
package com.samsung.android.camera.core2.processor.postSaving;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.processor.nodeController.DraftNodeChainAccessor;
import com.samsung.android.camera.core2.processor.postSaving.module.PostSavingState;
import com.samsung.android.camera.core2.processor.postSaving.module.PostSavingStateChangedCallback;
import com.samsung.android.camera.core2.processor.postSaving.module.PostSavingStateComplete;
import com.samsung.android.camera.core2.processor.postSaving.module.PostSavingStateDraft;
import com.samsung.android.camera.core2.processor.postSaving.module.PostSavingStateIdle;
import com.samsung.android.camera.core2.processor.postSaving.module.PostSavingStateProcessed;
import com.samsung.android.camera.core2.processor.postSaving.module.PostSavingStateRecovery;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.io.File;
import java.util.EnumMap;
import java.util.Optional;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class PostSavingStateManager implements PostSavingStateChangedCallback {
    private static final String TAG = "PostSavingStateManager";

    /**
     * Receives onStateDone, with the main saving info's ppSequenceId, once COMPLETE is entered.
     */
    private final PostSavingStateCallback mPostSavingStateCallback;
    private final SavingInfoContainer mSavingInfoContainer;
    /**
     * Holds one state object per type, filled once in the constructor; onStateChanged switches by
     * looking up here, so states are reused rather than recreated on each transition.
     */
    private final EnumMap<PostSavingState.StateType, PostSavingState> mPostSavingStateMap;
    /**
     * Guards the run, recovery and clear entry points so one thread at a time drives the current
     * state; being reentrant, a thread already holding it can lock it again without deadlock.
     */
    private final ReentrantLock mPostSavingStateLock;

    /**
     * The state every delegated call goes to; only the constructors and onStateChanged replace it.
     */
    private PostSavingState mCurrentPostSavingModuleState;

    public PostSavingStateManager(@NonNull Context context, int ppSequenceId, @NonNull File mainSavingSessionDir,
            @Nullable File[] bokehSavingSessionDirs, @NonNull PostSavingStateCallback postSavingStateCallback,
            @NonNull DraftNodeChainAccessor nodeChainAccessor) {
        // The delegated constructor fills the state map and selects DRAFT, so the IDLE selection
        // below must run after it to take effect.
        this(postSavingStateCallback, new SavingInfoContainer(context, ppSequenceId, mainSavingSessionDir,
                bokehSavingSessionDirs), nodeChainAccessor);
        // A newly created saving session starts in IDLE, not DRAFT
        mCurrentPostSavingModuleState = mPostSavingStateMap.get(PostSavingState.StateType.IDLE);
    }

    public PostSavingStateManager(@NonNull PostSavingStateCallback postSavingStateCallback,
            @NonNull SavingInfoContainer savingInfoContainer, @NonNull DraftNodeChainAccessor nodeChainAccessor) {
        mPostSavingStateMap = new EnumMap<>(PostSavingState.StateType.class);
        // Passing false makes the lock non-fair: waiting threads are not granted it in arrival
        // order.
        mPostSavingStateLock = new ReentrantLock(false);

        mSavingInfoContainer = savingInfoContainer;
        mPostSavingStateCallback = postSavingStateCallback;

        // The map must be filled before the next line reads the starting state from it.
        initPostSavingStateMap(mSavingInfoContainer, nodeChainAccessor);

        mCurrentPostSavingModuleState = mPostSavingStateMap.get(PostSavingState.StateType.DRAFT);
    }

    private void initPostSavingStateMap(@NonNull SavingInfoContainer savingInfoContainer,
            @NonNull DraftNodeChainAccessor nodeChainAccessor) {
        // Each state gets the same container and this manager as its change callback; only
        // RECOVERY also receives the node chain accessor.
        mPostSavingStateMap.put(PostSavingState.StateType.IDLE, new PostSavingStateIdle(savingInfoContainer, this));
        mPostSavingStateMap.put(PostSavingState.StateType.DRAFT, new PostSavingStateDraft(savingInfoContainer, this));
        mPostSavingStateMap.put(PostSavingState.StateType.PROCESSED,
                new PostSavingStateProcessed(savingInfoContainer, this));
        mPostSavingStateMap.put(PostSavingState.StateType.COMPLETE,
                new PostSavingStateComplete(savingInfoContainer, this));
        mPostSavingStateMap.put(PostSavingState.StateType.RECOVERY,
                new PostSavingStateRecovery(savingInfoContainer, this, nodeChainAccessor));
    }

    public void clear() {
        mPostSavingStateLock.lock();
        try {
            PLog.i(TAG, "PostSavingStateManager clear");
            // Only the image buffers of the shared container's infos are released; the state map
            // and the current state are left as they are.
            mSavingInfoContainer.savingInfos.forEach(SavingInfoContainer.SavingInfo::releaseImageBuffer);
        } finally {
            mPostSavingStateLock.unlock();
        }
    }

    public String getCurrentPostSavingStateName() {
        return mCurrentPostSavingModuleState.getStateType().name();
    }

    public SavingInfoContainer getSavingInfoContainer() {
        return mSavingInfoContainer;
    }

    @Override
    public void onStateChanged(PostSavingState.StateType stateType) {
        // Logged before the reassignment, so the message shows old and new, e.g. DRAFT->PROCESSED.
        PLog.i(TAG, "postSavingStateChanged(ppSequenceId:" + mCurrentPostSavingModuleState.getPpSequenceId() + ")  E : "
                + mCurrentPostSavingModuleState.getStateType().name() + "->" + stateType.name() + "");
        // Switches to the shared instance for that type; the Optional below keeps a null lookup
        // from reaching recovery().
        mCurrentPostSavingModuleState = mPostSavingStateMap.get(stateType);
        // Only RECOVERY and COMPLETE trigger extra work; every other type just switches the
        // current state.
        switch (stateType) {
            case RECOVERY:
                // Entering RECOVERY immediately runs that state's recovery step.
                Optional.ofNullable(mCurrentPostSavingModuleState).ifPresent(PostSavingState::recovery);
                break;
            case COMPLETE:
                // The reported id is read from the main saving info rather than kept from
                // construction; the group uses it to remove this manager and call clear on it,
                // after which requests for that id are rejected.
                mPostSavingStateCallback.onStateDone(SavingInfoContainer.CommonInfo.getPpSequenceId(
                        mSavingInfoContainer.getMainSavingInfo().commonInfo));
                break;
        }
        PLog.i(TAG, "postSavingStateChanged  X");
    }

    public void recovery() {
        mPostSavingStateLock.lock();
        try {
            // Delegates to the current state, whatever its type, while holding the lock.
            mCurrentPostSavingModuleState.recovery();
        } finally {
            mPostSavingStateLock.unlock();
        }
    }

    public boolean runCancel(@Nullable Consumer<SavingInfoContainer> finishedConsumer) {
        mPostSavingStateLock.lock();
        try {
            // The result is whatever the current state returns; the consumer may be null and is
            // passed on unchanged.
            return mCurrentPostSavingModuleState.runCancel(finishedConsumer);
        } finally {
            mPostSavingStateLock.unlock();
        }
    }

    public boolean runComplete(@NonNull ImageBuffer mainWideImageBuffer, @NonNull ExtraBundle configInfoBundle,
            @Nullable Consumer<SavingInfoContainer> finishedConsumer) {
        mPostSavingStateLock.lock();
        try {
            // The current state object decides what a complete request does and what it returns.
            return mCurrentPostSavingModuleState.runComplete(mainWideImageBuffer, configInfoBundle, finishedConsumer);
        } finally {
            mPostSavingStateLock.unlock();
        }
    }

    public boolean runDraft(@NonNull ImageBuffer mainWideImageBuffer, @NonNull ExtraBundle configInfoBundle,
            @Nullable Consumer<SavingInfoContainer> finishedConsumer) {
        mPostSavingStateLock.lock();
        try {
            return mCurrentPostSavingModuleState.runDraft(mainWideImageBuffer, configInfoBundle,
                    finishedConsumer);
        } finally {
            mPostSavingStateLock.unlock();
        }
    }

    /**
     * The buffer is passed as a Supplier, leaving it to the current state whether and when to
     * obtain it.
     */
    public boolean runDraft(@NonNull ExtraBundle configInfoBundle,
            @NonNull Supplier<ImageBuffer> mainWideImageBufferSupplier,
            @Nullable Consumer<SavingInfoContainer> finishedConsumer) {
        mPostSavingStateLock.lock();
        try {
            return mCurrentPostSavingModuleState.runDraft(configInfoBundle, mainWideImageBufferSupplier,
                    finishedConsumer);
        } finally {
            mPostSavingStateLock.unlock();
        }
    }
}
