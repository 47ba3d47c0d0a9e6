package com.samsung.android.camera.core2.processor.postSaving.module;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.LinkedList;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Base for the post saving states. Modules queued with addModule run once, in order, against one
 * saving info, and the queue is then emptied.
 */
public abstract class PostSavingState {
    protected final SavingInfoContainer mSavingInfoContainer;
    protected final PostSavingStateChangedCallback mPostSavingStateChangedCallback;
    /**
     * Insertion order is run order.
     */
    protected final LinkedList<PostSavingModule> mPostSavingModuleStore = new LinkedList<>();

    public PostSavingState(@NonNull SavingInfoContainer savingInfoContainer,
            @NonNull PostSavingStateChangedCallback postSavingStateChangedCallback) {
        mSavingInfoContainer = savingInfoContainer;
        mPostSavingStateChangedCallback = postSavingStateChangedCallback;
    }

    public void addModule(@NonNull PostSavingModule postSavingModule) {
        mPostSavingModuleStore.add(postSavingModule);
    }

    public abstract StateType getStateType();

    public int getPpSequenceId() {
        // The id always comes from the main saving info, whichever saving info is being processed.
        return SavingInfoContainer.CommonInfo.getPpSequenceId(mSavingInfoContainer.getMainSavingInfo().commonInfo);
    }

    public abstract String getTag();

    /**
     * Recovery the post SavingState.<br>
     * *** CALL ONLY in the context of "mPostSavingStateLock" ***
     */
    @GuardedBy("mPostSavingStateLock")
    public abstract void recovery();

    /**
     * Run cancel if possible. Depends on running state.<br>
     * *** CALL ONLY in the context of "mPostSavingStateLock" ***
     *
     * @return notify callback or not
     */
    @GuardedBy("mPostSavingStateLock")
    public abstract boolean runCancel(@Nullable Consumer<SavingInfoContainer> notificationInvoker);

    /**
     * Run complete if possible. Depends on running state.<br>
     * *** CALL ONLY in the context of "mPostSavingStateLock" ***
     *
     * @return notify callback or not
     */
    @GuardedBy("mPostSavingStateLock")
    public abstract boolean runComplete(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle,
            @Nullable Consumer<SavingInfoContainer> notificationInvoker);

    /**
     * Run draft if possible. Depends on the running state.<br>
     * *** CALL ONLY in the context of "mPostSavingStateLock" ***
     *
     * @return notify callback or not
     */
    @GuardedBy("mPostSavingStateLock")
    public abstract boolean runDraft(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle,
            @Nullable Consumer<SavingInfoContainer> notificationInvoker);

    /**
     * Run draft if possible. Depends on the running state.<br>
     * *** CALL ONLY in the context of "mPostSavingStateLock" ***
     *
     * @return notify callback or not
     */
    @GuardedBy("mPostSavingStateLock")
    public abstract boolean runDraft(@NonNull ExtraBundle extraBundle, @NonNull Supplier<ImageBuffer> imageBufferSupplier,
            @Nullable Consumer<SavingInfoContainer> notificationInvoker);

    /**
     * Returns false if any module throws. The remaining modules are skipped, and the finally block
     * empties the queue so the next run starts clean even after a failure.
     */
    public boolean runModules(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        PLog.i(getTag(), "runModules");

        boolean result = true;
        try {
            runModulesInternal(savingInfo);
        } catch (Exception e) {
            result = false;

            PLog.i(getTag(), "runModules is failed - recovery start : " + e);
        } finally {
            mPostSavingModuleStore.clear();
        }

        return result;
    }

    public void runModulesInternal(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        PLog.i(getTag(), "runModulesInternal - [" + savingInfo.type + "]");

        // Modules must not be added while this loop runs; the LinkedList iterator would throw on a
        // concurrent change.
        for (PostSavingModule module : mPostSavingModuleStore) {
            module.runModule(savingInfo);
        }

        // The queue is also cleared here for callers that use runModulesInternal directly.
        mPostSavingModuleStore.clear();
    }

    public void sendBroadcastNewPicture(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        PLog.i(getTag(), "sendBroadcastNewPicture E");
        Uri scannedUri = savingInfo.scannedUri;
        // A null scanned uri sends no broadcast; it only logs a warning.
        if (scannedUri != null) {
            Intent intent = new Intent(android.hardware.Camera.ACTION_NEW_PICTURE, scannedUri);
            SavingInfoContainer.CommonInfo.getContext(savingInfo.commonInfo).sendBroadcast(intent);
            PLog.i(getTag(), "sendBroadcastNewPicture X : " + scannedUri);
        } else {
            PLog.w(getTag(), "sendBroadcastNewPicture X - is failed (scannedMpUri is null)");
        }
    }

    public enum StateType {
        IDLE,
        DRAFT,
        PROCESSED,
        COMPLETE,
        RECOVERY
    }
}
