/*
 * Runs the saved image buffer through a draft-recovery node chain and stores the processed buffer
 * back on the SavingInfo. The injected accessor owns the chain. For each run it is created for the
 * capability, configured with the buffer's image info and extras, and then used for one full pass.
 * If processing fails, the original buffer stays on the SavingInfo and the pipeline moves on.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.processor.nodeController.DraftNodeChainAccessor;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

public class PostSavingModuleDraftRecoveryProcess extends PostSavingModule {

    private static final String TAG = "PostSavingModuleDraftRecoveryProcess";

    /**
     * The accessor is shared across runs; createNodeChain and configureNodeChain are called again
     * on every runModule.
     */
    private final DraftNodeChainAccessor mDraftRecoveryNodeChainAccessor;

    public PostSavingModuleDraftRecoveryProcess(@NonNull DraftNodeChainAccessor draftNodeChainAccessor) {
        mDraftRecoveryNodeChainAccessor = draftNodeChainAccessor;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void runModule(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        PLog.i(TAG, "runModule E");

        ExtraBundle extra = savingInfo.extraBundle;
        CamCapability camCapability = extra.get(ExtraBundle.COMMON_CAMCAPABILITY);
        ImageBuffer imageBuffer = savingInfo.imageBuffer;

        // The buffer is rewound so the chain reads it from its first byte rather than from
        // wherever a previous module left the position.
        imageBuffer.rewind();
        // The chain must be created before it is configured, and configured before processFull.
        mDraftRecoveryNodeChainAccessor.createNodeChain(camCapability);
        mDraftRecoveryNodeChainAccessor.configureNodeChain(imageBuffer.getImageInfo(), camCapability, extra, null);

        try {
            imageBuffer = mDraftRecoveryNodeChainAccessor.getNodeChain().processFull(ImageBuffer.class, imageBuffer, extra);
            savingInfo.setImageBuffer2(imageBuffer);
        } catch (Exception e) {
            androidx.room.coroutines.b.logErrorWithFailure("runModule: draftRecoveryNodeChain processing is failed - skip process and move to next process : ", e, TAG);
        }

        PLog.i(TAG, "runModule X");
    }
}
