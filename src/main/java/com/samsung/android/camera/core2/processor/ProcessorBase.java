package com.samsung.android.camera.core2.processor;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.nodeController.NodeController;
import com.samsung.android.camera.core2.processor.nodeController.state.NodeControllerStateManager;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Locale;

/**
 * This class provides base function of processor.
 */
public class ProcessorBase {

    protected final NodeControllerStateManager mNodeControllerStateManager;

    /**
     * -1 marks "no sequence running". A request whose id is -1 would leave this unset, so the next
     * request of any id would be accepted.
     */
    protected static final int EMPTY_PP_SEQUENCE_ID = -1;

    /**
     * ppSequence id being processed. It stays the same until the sequence is finished,
     * {@link #EMPTY_PP_SEQUENCE_ID} when no sequence is running.
     */
    private int mCurrentPpSequenceId = EMPTY_PP_SEQUENCE_ID;

    /**
     * constructor of ProcessorBase.
     * @param nodeController NodeController that process() will be called.
     */
    public ProcessorBase(@NonNull NodeController nodeController) {
        mNodeControllerStateManager = new NodeControllerStateManager(nodeController);
    }

    private static void putProcessSequenceId(ExtraBundle extraBundle, int ppSequenceId) {
        if (extraBundle != null) {
            extraBundle.put(ExtraBundle.PP_SEQUENCE_ID, ppSequenceId);
        }
    }

    private static void removeProcessSequenceId(ExtraBundle extraBundle) {
        if (extraBundle != null) {
            extraBundle.remove(ExtraBundle.PP_SEQUENCE_ID);
        }
    }

    /**
     * Clears the current ppSequence id so that a new sequence can be started.
     */
    public synchronized void endSequence() {
        mCurrentPpSequenceId = EMPTY_PP_SEQUENCE_ID;
    }

    /**
     *
     * @return current ppSequence id.
     */
    public synchronized int getCurrentPpSequenceId() {
        return mCurrentPpSequenceId;
    }

    /**
     * This method is used to process one request of the current sequence.
     * @param key NodeChain.Key.
     * @param processRequest ProcessRequest.
     * @return Processed ProcessResult.
     */
    @NonNull
    public synchronized ProcessResult<ImageBuffer> process(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> key,
            @NonNull ProcessRequest<ImageBuffer> processRequest) {

        // Only one sequence runs at a time. The first request claims the id, and a request with
        // another id throws until the sequence ends. The lock is held for the whole node
        // processing, so endSequence and getCurrentPpSequenceId wait meanwhile.
        final int ppSequenceId = processRequest.getPpSequenceId();

        if (mCurrentPpSequenceId == EMPTY_PP_SEQUENCE_ID) {
            mCurrentPpSequenceId = ppSequenceId;
        } else if (mCurrentPpSequenceId != ppSequenceId) {
            throw new InvalidOperationException(
                    String.format(Locale.UK,
                            "already current sequence(id %d) is running, new sequence(id %d) can't be started",
                            mCurrentPpSequenceId, ppSequenceId));
        }

        ExtraBundle extraBundle = processRequest.getExtraBundle();
        // A new bundle is created so that the id can be passed down and the result always carries
        // a bundle.
        if (extraBundle == null) {
            extraBundle = ExtraBundle.create();
        }

        // The id is in the bundle only while the nodes run. If process throws, the id stays in the
        // bundle and the sequence is not ended.
        putProcessSequenceId(extraBundle, ppSequenceId);

        ImageBuffer result =
                mNodeControllerStateManager.process(key, processRequest, extraBundle);

        removeProcessSequenceId(extraBundle);

        final int currentProcessCount = processRequest.getCurrentProcessCount();
        final int processCount = processRequest.getTotalProcessCount();

        final ProcessResult<ImageBuffer> processResult =
                new ProcessResult<>(key, result, extraBundle, ppSequenceId, currentProcessCount, processCount);

        // The sequence ends when the current count reaches the total, e.g. 3 of 3. The >= also
        // ends it on an overshoot such as 4 of 3.
        if (currentProcessCount >= processCount) {
            endSequence();
        }

        return processResult;
    }

    public void releaseNodeChain() {
        mNodeControllerStateManager.releaseNodeChain();
    }
}
