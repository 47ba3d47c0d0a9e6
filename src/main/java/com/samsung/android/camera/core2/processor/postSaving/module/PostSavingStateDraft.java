/*
 * Finishes a capture whose draft is already written. runComplete attaches the final image and
 * bundle to the saving infos, queues the final-write module chain for each info that still holds a
 * valid image, and runs the chains in order. If every chain succeeds it broadcasts each picture
 * and reports COMPLETE; otherwise it falls back to recovery(). runCancel runs only temp removal on
 * the main info and reports COMPLETE. Both runDraft overloads return false, because drafting
 * belongs to the earlier state. The callback announces each state change, and the annotations
 * expect callers to hold mPostSavingStateLock.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.container.SavingInfoContainer.SavingInfo;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * DRAFT state of post saving.
 * A draft has already been written; runComplete writes the final image.
 */
public class PostSavingStateDraft extends PostSavingState {
    private static final String TAG = "PostSavingStateDraft";

    /**
     * Instantiates a new Post saving state draft.
     *
     * @param container the saving info container
     * @param callback  the state change callback
     */
    public PostSavingStateDraft(@NonNull SavingInfoContainer container,
                                @NonNull PostSavingStateChangedCallback callback) {
        super(container, callback);
    }

    @Override
    public StateType getStateType() {
        return StateType.DRAFT;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    @GuardedBy("mPostSavingStateLock")
    public void recovery() {
        // Clears the module store before reporting RECOVERY, because a run that stopped early may
        // have left modules queued in it.
        mPostSavingModuleStore.clear();
        mPostSavingStateChangedCallback.onStateChanged(StateType.RECOVERY);
    }

    @Override
    @SuppressWarnings("unchecked")
    @GuardedBy("mPostSavingStateLock")
    public boolean runCancel(@Nullable Consumer<SavingInfoContainer> resultConsumer) {
        // Cancel queues only temp removal, and only for the main saving info; extra infos are not
        // touched.
        addModule(new PostSavingModuleRemoveTemp());

        SavingInfo mainSavingInfo = mSavingInfoContainer.getMainSavingInfo();
        boolean result = runModules(mainSavingInfo);

        // COMPLETE is reported whatever runModules returned; the boolean is only passed back to
        // the caller.
        mPostSavingStateChangedCallback.onStateChanged(StateType.COMPLETE);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    @GuardedBy("mPostSavingStateLock")
    public boolean runComplete(@NonNull ImageBuffer imageBuffer,
                               @NonNull ExtraBundle extraBundle,
                               @Nullable Consumer<SavingInfoContainer> resultConsumer) {
        // This must run before the loop. It binds the final buffers and leaves out infos whose
        // images are all invalidated, so the loop sees only infos that can be saved.
        List<SavingInfo> savingInfos = getSavingInfoListForRunComplete(imageBuffer,
                extraBundle, mSavingInfoContainer);

        boolean allResult = true;
        // A fresh chain is queued for each info. The first info whose chain fails ends the loop,
        // and the infos after it are not run.
        for (SavingInfo savingInfo : savingInfos) {
            addModule(new PostSavingModuleValidationCheck());
            addModule(new PostSavingModuleSefInsert());
            addModule(new PostSavingModuleImageWrite());
            addModule(new PostSavingModuleSefInsertToFile(false));
            addModule(new PostSavingModuleMotionPhoto());
            addModule(new PostSavingModuleC2pa());
            addModule(new PostSavingModuleMpUpdate());
            addModule(new PostSavingModuleScanFile());
            addModule(new PostSavingModuleNotifyingComplete());
            addModule(new PostSavingModuleRemoveTemp());

            if (!runModules(savingInfo)) {
                allResult = false;
                break;
            }
        }

        if (allResult) {
            // Broadcasts are sent only when every info succeeded, never after a partial success.
            savingInfos.forEach(this::sendBroadcastNewPicture);
            mPostSavingStateChangedCallback.onStateChanged(StateType.COMPLETE);
        } else {
            // A failure goes through recovery(), which also clears the module store, instead of a
            // direct callback.
            recovery();
        }

        return allResult;
    }

    @NonNull
    private List<SavingInfo> getSavingInfoListForRunComplete(@NonNull ImageBuffer runCompleteImage,
                                                             @NonNull ExtraBundle runCompleteBundle,
                                                             @NonNull SavingInfoContainer container) {
        PLog.i(TAG, "getSavingInfoListForRunComplete E");
        try {
            // If the bundle has no RESULT_BUFFER_MAP, this becomes an empty map, and every valid
            // extra info is then invalidated below.
            final Map<File, ImageBuffer> extraResultBufferMap = Optional.ofNullable(
                            (Map<File, ImageBuffer>) runCompleteBundle.get(ExtraBundle.RESULT_BUFFER_MAP))
                    .orElse(Collections.emptyMap());

            setMainImageToSavingInfo(container.getMainSavingInfo(), runCompleteImage, runCompleteBundle);
            setExtraImageToSavingInfo(container.getExtraSavingInfos(), extraResultBufferMap, runCompleteBundle);

            // Filters the container's whole list after the two setters ran, so an info they
            // invalidated drops out only when isAllImagesInvalidated reports true.
            return Collections.unmodifiableList(container.savingInfos).stream()
                    .filter(Predicate.not(SavingInfo::isAllImagesInvalidated))
                    .toList();
        } finally {
            PLog.i(TAG, "getSavingInfoListForRunComplete X");
        }
    }


    private void setMainImageToSavingInfo(@NonNull SavingInfo mainSavingInfo,
                                          @NonNull ImageBuffer runCompleteImage,
                                          @NonNull ExtraBundle runCompleteBundle) {
        // An invalidated main info keeps its previous buffer and bundle, and the runComplete image
        // is not attached to it.
        if (mainSavingInfo.isInvalidated) {
            return;
        }

        PLog.i(TAG, "setMainImageToSavingInfo - imageBuffer from runComplete call");
        mainSavingInfo.setImageBuffer2(runCompleteImage);
        // Removes ORIGINAL_DRAFT from the bundle held since drafting before that bundle is swapped
        // for the runComplete one.
        mainSavingInfo.extraBundle.remove(ExtraBundle.ORIGINAL_DRAFT);
        mainSavingInfo.extraBundle = runCompleteBundle;
        mainSavingInfo.isRunCompleteCalled = true;
    }

    private void setExtraImageToSavingInfo(@Nullable List<SavingInfo> extraSavingInfos,
                                           @NonNull Map<File, ImageBuffer> extraResultBufferMap,
                                           @NonNull ExtraBundle runCompleteBundle) {
        if (extraSavingInfos == null) {
            return;
        }

        for (SavingInfo savingInfo : extraSavingInfos) {
            if (savingInfo.isInvalidated) {
                continue;
            }

            // Extras are matched by their file. For example, with extras for files a and b and a
            // map holding only a, extra a takes its buffer and the new bundle, while extra b is
            // invalidated through invalidateImage2.
            ImageBuffer imageBuffer = extraResultBufferMap.get(savingInfo.file);
            if (imageBuffer != null) {
                PLog.i(TAG, "setExtraImageToSavingInfo - imageBuffer from extraResultBufferMap");
                savingInfo.setImageBuffer2(imageBuffer);
                savingInfo.extraBundle = runCompleteBundle;
                savingInfo.isRunCompleteCalled = true;
            } else {
                PLog.e(TAG, "setExtraImageToSavingInfo - imageBuffer is null");
                savingInfo.invalidateImage2();
            }
        }
    }


    @Override
    @GuardedBy("mPostSavingStateLock")
    public boolean runDraft(@NonNull ImageBuffer runCompleteImage, @NonNull ExtraBundle runCompleteBundle,
                            @Nullable Consumer<SavingInfoContainer> resultConsumer) {
        return false;
    }

    @Override
    @GuardedBy("mPostSavingStateLock")
    public boolean runDraft(@NonNull ExtraBundle runCompleteBundle, @NonNull Supplier<ImageBuffer> runCompleteImageSupplier,
                            @Nullable Consumer<SavingInfoContainer> resultConsumer) {
        return false;
    }

}
