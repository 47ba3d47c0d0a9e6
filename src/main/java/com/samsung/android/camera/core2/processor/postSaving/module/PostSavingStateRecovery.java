/*
 * Recovery step of the post-saving state machine, which finishes saving images whose media scan
 * has not produced a Uri yet. recovery() first fills in image buffers for the pending entries. For
 * the main entry the sources are, in order, a buffer already delivered by runComplete, the
 * original draft in the extra bundle, a buffer already on the entry, and finally the draft file on
 * disk. Extra entries take their buffers from the result buffer map, and an entry with no buffer
 * source is invalidated. Each remaining entry then runs its own queued chain of modules, and the
 * state reports COMPLETE. The cancel, complete and draft requests are all refused with false.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import android.util.Size;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.processor.nodeController.DraftNodeChainAccessor;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.QuramResizer;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.io.File;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class PostSavingStateRecovery extends PostSavingState {
    private static final String TAG = "PostSavingStateRecovery";
    /**
     * Passed to every PostSavingModuleDraftRecoveryProcess that recovery() queues for an entry
     * whose image came from the original draft.
     */
    private final DraftNodeChainAccessor mDraftRecoveryNodeChainAccessor;

    public PostSavingStateRecovery(@NonNull SavingInfoContainer savingInfoContainer,
                                   @NonNull PostSavingStateChangedCallback postSavingStateChangedCallback,
                                   @NonNull DraftNodeChainAccessor draftRecoveryNodeChainAccessor) {
        super(savingInfoContainer, postSavingStateChangedCallback);
        mDraftRecoveryNodeChainAccessor = draftRecoveryNodeChainAccessor;
    }

    @NonNull
    private ImageBuffer getRecoveryImageBuffer(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        if (SemImageFormat.isCompressedFormat(imageInfo.getFormat())) {
            // Comparing through Integer.valueOf(3).equals is null-safe, so a missing usage entry
            // falls through to returning the original buffer.
            if (Integer.valueOf(3).equals(extraBundle.get(ExtraBundle.ORIGINAL_DRAFT_USAGE))) {
                // the original draft is still needed for dng post-postprocessing, so work on a copy.
                PLog.i(TAG, "getRecoveryImageBuffer - copy originalDraftBuffer to avoid affecting Dng post-postprocessing");
                return ImageBuffer.createFrom(imageBuffer);
            }
            return imageBuffer;
        }
        Size srcSize = imageInfo.getSize();
        Size dstSize = (Size) extraBundle.get(ExtraBundle.OUTPUT_SIZE);
        if (dstSize == null || dstSize.equals(srcSize)) {
            return imageBuffer;
        }

        PLog.i(TAG, "getRecoveryImageBuffer - resize originalDraftBuffer from %s to %s", srcSize, dstSize);
        return QuramResizer.resizeNV21ToPackedNV21(imageBuffer, dstSize);
    }

    @NonNull
    private List<SavingInfoContainer.SavingInfo> getSavingInfoListForRecovery(@NonNull SavingInfoContainer savingInfoContainer) {
        PLog.i(TAG, "getSavingInfoListForRecovery E");
        try {
            // The map is read from the field's main entry, and recovery() passes that same
            // container. A missing map becomes empty, so every pending extra entry is then
            // invalidated.
            Map<File, ImageBuffer> extraResultBufferMap = Optional.ofNullable((Map<File, ImageBuffer>) mSavingInfoContainer.getMainSavingInfo().extraBundle.get(ExtraBundle.RESULT_BUFFER_MAP))
                    .orElse(Collections.emptyMap());
            setMainImageToSavingInfo(savingInfoContainer.getMainSavingInfo());
            setExtraImageToSavingInfo(savingInfoContainer.getExtraSavingInfos(), extraResultBufferMap);
            // Stream.toList returns an unmodifiable snapshot, so later changes to savingInfos do
            // not alter the loop in recovery().
            return Collections.unmodifiableList(savingInfoContainer.savingInfos).stream()
                    .filter(PostSavingStateRecovery::isScannedUriNull)
                    .filter(savingInfo -> savingInfo.isRunCompleteCalled || savingInfo.imageBuffer != null)
                    .toList();
        } finally {
            PLog.i(TAG, "getSavingInfoListForRecovery X");
        }
    }

    /**
     * A null draft returns false. Otherwise the draft needs processing if it must be encoded or if
     * a filter or watermark must be applied. Encoding is needed when its format differs from
     * OUTPUT_IMAGE_FORMAT (JPEG when unset) or when it is uncompressed. For example, a JPEG draft
     * with no output format, no enabled filter and no watermark flag returns false.
     */
    private boolean isDraftRecoveryProcessRequired(@Nullable ImageBuffer originalDraftBuffer, @NonNull ExtraBundle extraBundle) {
        if (originalDraftBuffer == null) {
            return false;
        }

        SemImageFormat imageFormat = Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.OUTPUT_IMAGE_FORMAT))
                .map(SemImageFormat::valueOf)
                .orElse(SemImageFormat.JPEG);

        ConcurrentHashMap<MakerPrivateKey, Object> makerPrivateKeyMap =
                (ConcurrentHashMap<MakerPrivateKey, Object>) extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS);
        ConditionChecker.checkNotNull(makerPrivateKeyMap, "makerPrivateKeys");

        boolean needEncode = imageFormat != originalDraftBuffer.getImageInfo().getFormat()
                || !SemImageFormat.isCompressedFormat(originalDraftBuffer.getImageInfo().getFormat());

        FilterInfo filterInfo = (FilterInfo) makerPrivateKeyMap.get(MakerPrivateKey.FILTER_INFO);
        boolean needFilterRecovery = (filterInfo != null && filterInfo.isEnabled());
        // A missing ENABLE_WATERMARK entry counts as false.
        boolean needWatermarkRecovery = Objects.requireNonNullElse((Boolean) makerPrivateKeyMap.get(MakerPrivateKey.ENABLE_WATERMARK), false);

        PLog.i(TAG, "isDraftRecoveryProcessRequired : (needEncode : %s, needFilterRecovery : %s, needWatermarkRecovery : %s)",
                needEncode, needFilterRecovery, needWatermarkRecovery);

        return needEncode || needFilterRecovery || needWatermarkRecovery;
    }

    private static boolean isScannedUriNull(SavingInfoContainer.SavingInfo savingInfo) {
        return savingInfo.scannedUri == null;
    }

    /**
     * Returns null, and logs the reason, when the main entry has no draft path or image info, when
     * the file does not exist, or when allocating or filling the buffer throws. Any partly built
     * buffer is released first.
     */
    private ImageBuffer loadBufferFromDraftImageFile() {
        SavingInfoContainer.SavingInfo mainInfo = mSavingInfoContainer.getMainSavingInfo();
        Path realDraftImagePath = mainInfo.draftPath;
        if (realDraftImagePath == null) {
            PLog.w(TAG, "loadBufferFromDraftImageFile is failed : RealDraftImageFilePath is null");
            return null;
        }
        if (mainInfo.imageInfo == null) {
            PLog.w(TAG, "loadBufferFromDraftImageFile is failed : getDraftImageInfo is null");
            return null;
        }
        File tempFile = realDraftImagePath.toFile();
        if (!tempFile.exists()) {
            PLog.w(TAG, "loadBufferFromDraftImageFile is failed : tempFile is not exists");
            return null;
        }

        ImageBuffer imageBuffer = null;
        try {
            // The buffer is sized to the whole file length, so it holds the file's bytes as
            // stored.
            imageBuffer = ImageBuffer.allocate((int) tempFile.length(), mainInfo.imageInfo);
            imageBuffer.put(tempFile);
            // Rewinds after put so the modules that consume the buffer read from its start.
            imageBuffer.rewind();
        } catch (Exception e) {
            PLog.w(TAG, "loadBufferFromDraftImageFile is failed : " + e);
            if (imageBuffer != null) {
                imageBuffer.release();
            }
            return null;
        }
        CLog.i(TAG, "loadBufferFromDraftImageFile : " + imageBuffer);
        return imageBuffer;
    }

    /**
     * Invalidated entries and entries that already have a scanned Uri are skipped. Each remaining
     * entry is matched to its buffer by its file.
     */
    private void setExtraImageToSavingInfo(@Nullable List<SavingInfoContainer.SavingInfo> infoList, @NonNull Map<File, ImageBuffer> extraBufferMap) {
        if (infoList == null) {
            return;
        }
        for (SavingInfoContainer.SavingInfo info : infoList) {
            if (info.isInvalidated) {
                continue;
            }
            if (info.scannedUri != null) {
                continue;
            }
            ImageBuffer imageBuffer = extraBufferMap.get(info.file);
            if (imageBuffer != null) {
                PLog.i(TAG, "setExtraImageToSavingInfo - imageBuffer from extraResultBufferMap");
                info.setImageBuffer2(Objects.requireNonNull(extraBufferMap.get(info.file)));
            } else {
                PLog.e(TAG, "setExtraImageToSavingInfo - imageBuffer is null");
                info.invalidateImage2();
            }
        }
    }

    /**
     * Returns early for invalidated or already scanned entries, and keeps a buffer that
     * runComplete already set. Otherwise the original draft wins when it needs processing. In that
     * case the entry is marked isSefInserted, so recovery() also queues the draft recovery and SEF
     * insert modules for it.
     */
    private void setMainImageToSavingInfo(@NonNull SavingInfoContainer.SavingInfo mainSavingInfo) {
        if (mainSavingInfo.isInvalidated) {
            return;
        }
        if (mainSavingInfo.scannedUri != null) {
            return;
        }
        if (mainSavingInfo.isRunCompleteCalled && mainSavingInfo.imageBuffer != null) {
            PLog.i(TAG, "setMainImageToSavingInfo - imageBuffer from runComplete call");
            return;
        }
        ExtraBundle extraBundle = mainSavingInfo.extraBundle;
        ImageBuffer originalDraftBuffer = (ImageBuffer) extraBundle.get(ExtraBundle.ORIGINAL_DRAFT);
        if (isDraftRecoveryProcessRequired(originalDraftBuffer, extraBundle)) {
            PLog.i(TAG, "setMainImageToSavingInfo - use recoveryImageBuffer from originalDraft of extraBundle");
            mainSavingInfo.setImageBuffer2(getRecoveryImageBuffer(originalDraftBuffer, extraBundle));
            mainSavingInfo.isSefInserted = true;
        } else {
            // The original draft is dropped from the bundle on this path because the entry will
            // not use it.
            extraBundle.remove(ExtraBundle.ORIGINAL_DRAFT);
            ImageBuffer savingInfoImageBuffer = mainSavingInfo.imageBuffer;
            if (savingInfoImageBuffer != null) {
                PLog.i(TAG, "setMainImageToSavingInfo - imageBuffer from savingInfo");
                // buffer is already set
            } else {
                ImageBuffer imageBuffer = loadBufferFromDraftImageFile();
                if (imageBuffer != null) {
                    PLog.i(TAG, "setMainImageToSavingInfo - imageBuffer from draft file path");
                    mainSavingInfo.setImageBuffer2(imageBuffer);
                } else {
                    PLog.e(TAG, "setMainImageToSavingInfo - imageBuffer is null");
                    // Invalidated here when no buffer could be found from any source.
                    mainSavingInfo.invalidateImage2();
                }
            }
        }
    }

    @Override
    public PostSavingState.StateType getStateType() {
        return PostSavingState.StateType.RECOVERY;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    @GuardedBy("mPostSavingStateLock")
    public void recovery() {
        List<SavingInfoContainer.SavingInfo> savingInfoList = getSavingInfoListForRecovery(mSavingInfoContainer);
        for (SavingInfoContainer.SavingInfo savingInfo : savingInfoList) {
            if (savingInfo.isSefInserted) {
                // the main image came from the original draft, so run the draft recovery process and insert sef data first.
                addModule(new PostSavingModuleDraftRecoveryProcess(mDraftRecoveryNodeChainAccessor));
                addModule(new PostSavingModuleSefInsert());
            }
            addModule(new PostSavingModuleRecovery());
            addModule(new PostSavingModuleNotifyingComplete());
            addModule(new PostSavingModuleRemoveTemp());

            try {
                runModulesInternal(savingInfo);
            } catch (Exception e) {
                PLog.i(getTag(), "runModules is failed " + e);
                // On failure the entry is invalidated and the module store is cleared, so this
                // entry's queued modules are discarded before the next entry adds its own.
                savingInfo.invalidateImage2(); // invalidate imageBuffer if saving is failed.
                mPostSavingModuleStore.clear();
            }
        }

        // COMPLETE is reported once after every entry has been tried, even when some of them
        // failed.
        mPostSavingStateChangedCallback.onStateChanged(PostSavingState.StateType.COMPLETE);
    }

    @Override
    @GuardedBy("mPostSavingStateLock")
    public boolean runCancel(@Nullable Consumer<SavingInfoContainer> cancelCompleted) {
        return false;
    }

    @Override
    @GuardedBy("mPostSavingStateLock")
    public boolean runComplete(@NonNull ImageBuffer draftBuffer, @NonNull ExtraBundle extraBundle, @Nullable Consumer<SavingInfoContainer> cancelCompleted) {
        return false;
    }

    @Override
    @GuardedBy("mPostSavingStateLock")
    public boolean runDraft(@NonNull ExtraBundle extraBundle, @NonNull Supplier<ImageBuffer> draftBufferSupplier,
                            @Nullable Consumer<SavingInfoContainer> cancelCompleted) {
        return false;
    }

    @Override
    @GuardedBy("mPostSavingStateLock")
    public boolean runDraft(@NonNull ImageBuffer draftBuffer, @NonNull ExtraBundle extraBundle, @Nullable Consumer<SavingInfoContainer> cancelCompleted) {
        return false;
    }
}
