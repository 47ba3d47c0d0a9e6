/*
 * Runs the first step of a capture. runDraft binds the given image to the main saving info and a
 * buffer built from the bundle's ORIGINAL_DRAFT entry to each valid extra info. It then runs the
 * draft-write chain per info, and on success hands the container to the consumer, checks buffers
 * for release and reports DRAFT. runComplete runs the draft and final-write chains together in one
 * pass and reports PROCESSED. recovery() only sets mNeedRecovery, which the next runDraft turns
 * into a RECOVERY report before any module runs. A failed chain in either run reports RECOVERY.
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
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * IDLE state of post saving.
 * runDraft writes a draft, runComplete saves the final image directly.
 */
public class PostSavingStateIdle extends PostSavingState {
    private static final String TAG = "PostSavingStateIdle";

    /**
     * Set by recovery() and read by forceRecovery() at the start of runDraft.
     */
    boolean mNeedRecovery;

    /**
     * Instantiates a new Post saving state idle.
     *
     * @param container the saving info container
     * @param callback  the state change callback
     */
    public PostSavingStateIdle(@NonNull SavingInfoContainer container,
                               @NonNull PostSavingStateChangedCallback callback) {
        super(container, callback);
    }

    @Override
    public StateType getStateType() {
        return StateType.IDLE;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    @GuardedBy("mPostSavingStateLock")
    public void recovery() {
        // Only raises the flag; no module store is cleared and no callback fires until runDraft
        // checks it.
        mNeedRecovery = true;
    }

    @Override
    @SuppressWarnings("unchecked")
    @GuardedBy("mPostSavingStateLock")
    public boolean runCancel(@Nullable Consumer<SavingInfoContainer> resultConsumer) {
        // Cancel runs no modules here: it reports COMPLETE and always returns true.
        mPostSavingStateChangedCallback.onStateChanged(StateType.COMPLETE);
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    @GuardedBy("mPostSavingStateLock")
    public boolean runComplete(@NonNull ImageBuffer imageBuffer,
                               @NonNull ExtraBundle extraBundle,
                               @Nullable Consumer<SavingInfoContainer> resultConsumer) {
        // Passes isDraft false, so the main info and matched extras are marked
        // isRunCompleteCalled, and extras take their buffers from RESULT_BUFFER_MAP, not from
        // ORIGINAL_DRAFT.
        List<SavingInfo> savingInfos = getSavingInfoListForRunComplete(imageBuffer, extraBundle, mSavingInfoContainer);

        boolean allResult = true;
        // Each info gets the whole chain, with the draft steps first and then the final-write
        // steps. The first info whose chain fails ends the loop, and the infos after it are not
        // run.
        for (SavingInfo savingInfo : savingInfos) {
            addModule(new PostSavingModuleValidationCheck());
            addModule(new PostSavingModuleSefInsert());
            addModule(new PostSavingModuleDraftWrite());
            addModule(new PostSavingModuleSefInsertToFile(true));
            addModule(new PostSavingModuleSecMpInsert(true));
            addModule(new PostSavingModuleRecoveryDataSave());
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
            savingInfos.forEach(this::sendBroadcastNewPicture);
            // Reports PROCESSED, not COMPLETE; that state still answers a later runDraft by
            // handing the container to the consumer.
            mPostSavingStateChangedCallback.onStateChanged(StateType.PROCESSED);
        } else {
            mPostSavingStateChangedCallback.onStateChanged(StateType.RECOVERY);
        }

        return allResult;
    }

    @NonNull
    private List<SavingInfo> getSavingInfoListForRunComplete(@NonNull ImageBuffer runCompleteImage,
                                                             @NonNull ExtraBundle runCompleteBundle,
                                                             @NonNull SavingInfoContainer container) {
        // A missing RESULT_BUFFER_MAP gives an empty map, so with isDraft false every valid extra
        // info below is invalidated.
        final Map<File, ImageBuffer> extraResultBufferMap = Optional.ofNullable(
                        (Map<File, ImageBuffer>) runCompleteBundle.get(ExtraBundle.RESULT_BUFFER_MAP))
                .orElse(Collections.emptyMap());

        setMainImageToSavingInfo(container.getMainSavingInfo(), runCompleteImage, runCompleteBundle, false);
        setExtraImageToSavingInfo(container.getExtraSavingInfos(), extraResultBufferMap, runCompleteBundle, false);

        return Collections.unmodifiableList(container.savingInfos).stream()
                .filter(Predicate.not(SavingInfo::isAllImagesInvalidated))
                .toList();
    }

    private void setMainImageToSavingInfo(@NonNull SavingInfo mainSavingInfo,
                                          @NonNull ImageBuffer imageBuffer,
                                          @NonNull ExtraBundle extraBundle,
                                          boolean isDraft) {
        if (mainSavingInfo.isInvalidated) {
            return;
        }
        PLog.i(TAG, "setMainImageToSavingInfo - imageBuffer from %s",
                isDraft ? "runDraft call" : "runComplete call");
        mainSavingInfo.setImageBuffer2(imageBuffer);
        // imageInfo is taken from the new buffer here; the DRAFT state's setter leaves imageInfo
        // as it was.
        mainSavingInfo.imageInfo = imageBuffer.getImageInfo();
        mainSavingInfo.extraBundle = extraBundle;

        // only a runComplete call marks the main image as completed
        if (!isDraft) {
            mainSavingInfo.isRunCompleteCalled = true;
        }
    }

    private void setExtraImageToSavingInfo(@Nullable List<SavingInfo> extraSavingInfos,
                                           @NonNull Map<File, ImageBuffer> extraResultBufferMap,
                                           @NonNull ExtraBundle runCompleteBundle,
                                           boolean isDraft) {
        if (extraSavingInfos == null) {
            return;
        }

        for (SavingInfo savingInfo : extraSavingInfos) {
            if (savingInfo.isInvalidated) {
                continue;
            }

            // In draft mode each valid extra gets a buffer created from the same ORIGINAL_DRAFT
            // buffer. If the bundle lacks that entry, requireNonNull throws NullPointerException
            // after earlier extras were already updated.
            if (isDraft) {
                PLog.i(TAG, "setExtraImageToSavingInfo - imageBuffer from originalDraft of extraBundle");
                ImageBuffer imageBuffer = (ImageBuffer) runCompleteBundle.get(ExtraBundle.ORIGINAL_DRAFT);
                Objects.requireNonNull(imageBuffer);
                savingInfo.setImageBuffer2(ImageBuffer.createFrom(imageBuffer));
                savingInfo.imageInfo = imageBuffer.getImageInfo();
                savingInfo.extraBundle = runCompleteBundle;
            } else {
                // Complete mode matches extras by file. For example, with extras for files a and b
                // and a map holding only b, extra b is bound and marked, while extra a is
                // invalidated through invalidateImage2.
                ImageBuffer imageBuffer = extraResultBufferMap.get(savingInfo.file);
                if (imageBuffer != null) {
                    PLog.i(TAG, "setExtraImageToSavingInfo - imageBuffer from extraResultBufferMap");
                    savingInfo.setImageBuffer2(imageBuffer);
                    savingInfo.imageInfo = imageBuffer.getImageInfo();
                    savingInfo.extraBundle = runCompleteBundle;
                    savingInfo.isRunCompleteCalled = true;
                } else {
                    PLog.e(TAG, "setExtraImageToSavingInfo - imageBuffer is null");
                    savingInfo.invalidateImage2();
                }
            }
        }
    }

    @Override
    @GuardedBy("mPostSavingStateLock")
    public boolean runDraft(@NonNull ImageBuffer runCompleteImage, @NonNull ExtraBundle runCompleteBundle,
                            @Nullable Consumer<SavingInfoContainer> resultConsumer) {
        // When recovery() ran earlier, forceRecovery parks the image and bundle on the main info,
        // reports RECOVERY, and runDraft returns false without running a module.
        if (forceRecovery(runCompleteImage, runCompleteBundle)) {
            return false;
        }

        // Passes isDraft true, so nothing is marked isRunCompleteCalled, and extras are filled
        // from ORIGINAL_DRAFT.
        List<SavingInfo> savingInfos = getSavingInfoListForRunDraft(runCompleteImage, runCompleteBundle, mSavingInfoContainer);

        boolean allResult = true;
        // Each info runs only the draft chain; the first failure ends the loop and reports
        // RECOVERY.
        for (SavingInfo savingInfo : savingInfos) {
            addModule(new PostSavingModuleSefInsert());
            addModule(new PostSavingModuleDraftWrite());
            addModule(new PostSavingModuleSefInsertToFile(true));
            addModule(new PostSavingModuleSecMpInsert(true));
            addModule(new PostSavingModuleRecoveryDataSave());

            if (!runModules(savingInfo)) {
                allResult = false;
                break;
            }
        }

        if (allResult) {
            // The consumer sees the container before checkAndReleaseImageBuffer runs on every
            // info, including infos the filter left out.
            Optional.ofNullable(resultConsumer).ifPresent(this::acceptRunDraftConsumer);
            // release image which is no longer used
            mSavingInfoContainer.savingInfos.forEach(SavingInfo::checkAndReleaseImageBuffer);
            mPostSavingStateChangedCallback.onStateChanged(StateType.DRAFT);
        } else {
            mPostSavingStateChangedCallback.onStateChanged(StateType.RECOVERY);
        }
        return allResult;
    }

    private void acceptRunDraftConsumer(Consumer<SavingInfoContainer> resultConsumer) {
        resultConsumer.accept(mSavingInfoContainer);
    }

    private boolean forceRecovery(@NonNull ImageBuffer runCompleteImage, @NonNull ExtraBundle runCompleteBundle) {
        if (mNeedRecovery) {
            // Only the main info is updated here; extra infos are left as they were.
            SavingInfo savingInfo = mSavingInfoContainer.getMainSavingInfo();
            savingInfo.setImageBuffer2(runCompleteImage);
            savingInfo.extraBundle = runCompleteBundle;
            mPostSavingStateChangedCallback.onStateChanged(StateType.RECOVERY);
            return true;
        }

        return false;
    }

    @NonNull
    private List<SavingInfo> getSavingInfoListForRunDraft(@NonNull ImageBuffer runCompleteImage,
                                                          @NonNull ExtraBundle runCompleteBundle,
                                                          @NonNull SavingInfoContainer container) {
        PLog.i(TAG, "getSavingInfoListForRunDraft E");
        try {
            final Map<File, ImageBuffer> extraResultBufferMap = Optional.ofNullable((Map<File, ImageBuffer>)
                            runCompleteBundle.get(ExtraBundle.RESULT_BUFFER_MAP))
                    .orElse(Collections.emptyMap());

            setMainImageToSavingInfo(container.getMainSavingInfo(), runCompleteImage, runCompleteBundle, true);
            setExtraImageToSavingInfo(container.getExtraSavingInfos(), extraResultBufferMap, runCompleteBundle, true);

            return Collections.unmodifiableList(container.savingInfos).stream()
                    .filter(Predicate.not(SavingInfo::isAllImagesInvalidated))
                    .toList();
        } finally {
            PLog.i(TAG, "getSavingInfoListForRunDraft X");
        }
    }

    @Override
    @GuardedBy("mPostSavingStateLock")
    public boolean runDraft(@NonNull ExtraBundle runCompleteBundle, @NonNull Supplier<ImageBuffer> runCompleteImageSupplier,
                            @Nullable Consumer<SavingInfoContainer> resultConsumer) {
        // The supplier is called exactly once. A null result throws NullPointerException with this
        // message before any saving info or state changes.
        ImageBuffer image = runCompleteImageSupplier.get();

        Objects.requireNonNull(image, "ImageBuffer must not be null.");

        boolean result = runDraft(image, runCompleteBundle, resultConsumer);

        // The supplied buffer is released once runDraft returns, whether it succeeded, failed or
        // was forced into recovery.
        image.release();

        return result;
    }
}
