/*
 * Runs capture process requests through node chains picked by the request's dynamic shot mode. On
 * the first request of a non-error sequence it sets up the node controller state, either building
 * a single-process chain first or passing the request in. It tears that state down when the
 * sequence ends, aborts or fails. process, endSequence and resetErrorSequence lock the instance,
 * but abortProcess does not. Instead it records the aborted sequence id in an atomic field that
 * process checks, so later requests of that sequence throw instead of running.
 */
package com.samsung.android.camera.core2.processor;

import android.content.Context;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.exception.AbortProcessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.superNight.SuperNightNodeBase;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.processor.nodeController.IppNodeController;
import com.samsung.android.camera.core2.processor.nodeController.SppNodeController;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.MemoryUtils;

import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

public class ImmediateProcessor extends ProcessorBase {
    private final SppNodeController mSppNodeController;
    /**
     * Starts at -1, meaning no sequence has been aborted yet. Only the most recent aborted
     * ppSequenceId is kept, so aborting sequence 7 and then 8 lets a late request of 7 pass the
     * check in process again.
     */
    private final AtomicInteger mLastAbortedPpSequenceId = new AtomicInteger(-1);

    public ImmediateProcessor(@NonNull Context context) {
        super(new IppNodeController(context));

        CLog.i("CameraPerformance", "ImmediateProcessor - DeviceMemoryLevel : " + MemoryUtils.getDeviceMemoryLevel());

        // The cast relies on the constructor having passed an IppNodeController to super, so both
        // controllers act on the same instance.
        mSppNodeController = new SppNodeController((IppNodeController) mNodeControllerStateManager.getNodeController());
    }

    public static void abortNodeChain(NodeChain nodeChain) {
        abortSuperNightPicture(nodeChain);
    }

    private static void abortSuperNightPicture(NodeChain nodeChain) {
        SuperNightNodeBase superNightNodeBase = (SuperNightNodeBase) nodeChain.getNode(SuperNightNodeBase.class);
        superNightNodeBase.abortProcessPicture();
    }

    public void abortProcess(@NonNull ProcessRequest<ImageBuffer> request) {
        // Set before any abort work, so a process call that arrives while the node is still
        // aborting already sees the id and throws AbortProcessException.
        mLastAbortedPpSequenceId.set(request.getPpSequenceId());

        // In case of Super Night mode, abort the picture processing of the super night node
        int dsMode = request.getDsMode();
        if (DynamicShotUtils.isSuperNightDsMode(dsMode)) {
            try {
                NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey =
                        NodeChainKeyContainer.getNodeChainKey(dsMode);
                // Aborts only when the state manager holds a chain for this mode. An
                // InvalidOperationException from the key or chain lookup is swallowed, so
                // endSequence below still runs in every case.
                Optional.ofNullable(mNodeControllerStateManager.getNodeChain(nodeChainKey))
                        .ifPresent(ImmediateProcessor::abortNodeChain);
            } catch (InvalidOperationException invalidOperationException) {
                // do nothing
            }
        }

        // Tell the current Ppsequence has been aborted.
        endSequence();
    }

    @Override
    public synchronized void endSequence() {
        // After the base class ends the sequence, the controller state is released, so the next
        // sequence's first request must initialize it again.
        super.endSequence();
        mNodeControllerStateManager.deinitialize(false);
    }

    public synchronized boolean isInvalidSequence(int currentProcessCount) {
        // True only when no sequence is current and this is not a first request. For example, id
        // -1 with count 1 gives false, since a first request may start a sequence, while id -1
        // with count 3 gives true.
        return getCurrentPpSequenceId() == -1 && currentProcessCount != 1;
    }

    @NonNull
    public synchronized ProcessResult<ImageBuffer> process(
            @NonNull ProcessRequest<ImageBuffer> request) {
        // Rejects requests from the last aborted sequence before any node chain work, so an
        // aborted sequence cannot re-initialize state.
        if (mLastAbortedPpSequenceId.get() == request.getPpSequenceId()) {
            throw new AbortProcessException(String.format(Locale.UK, "get process request(ppSequenceId %d, processCount %d/%d, mode %s) which " +
                            "belongs to aborted sequence",
                    request.getPpSequenceId(),
                    request.getCurrentProcessCount(),
                    request.getTotalProcessCount(),
                    DynamicShotMode.getName(request.getDsMode())));
        }

        NodeChain.Key<ImageBuffer, ImageBuffer> key =
                NodeChainKeyContainer.getNodeChainKey(request.getDsMode());

        // Initialization happens only once per sequence, on request 1 of N, and never for ERROR
        // usage; requests 2..N reuse the state set up here. In single-process mode the SPP
        // controller creates and configures the chain for this request, and the state manager is
        // then initialized without a request.
        if (request.getUsage() != ProcessRequest.Usage.ERROR && request.getCurrentProcessCount() == 1) {
            if (request.getProcessType() == ProcessType.SINGLE_PROCESS) {
                mSppNodeController.createNodeChain(request);
                mSppNodeController.configureNodeChain(request);
                mNodeControllerStateManager.initialize(null);
            } else {
                mNodeControllerStateManager.initialize(request);
            }
        }

        CLog.i("CameraPerformance", "Capture - ImmediateProcessor Process(ppSequenceId %d, processCount %d/%d, mode %s) : Start[%d]", request.getPpSequenceId()
                , request.getCurrentProcessCount(), request.getTotalProcessCount(), DynamicShotMode.getName(request.getDsMode()), System.currentTimeMillis());
        // The chain key comes from the mode, so every request of a sequence with one mode runs on
        // the same chain.
        ProcessResult<ImageBuffer> processResult = super.process(key, request);
        CLog.i("CameraPerformance", "Capture - ImmediateProcessor Process : End[%d]", System.currentTimeMillis());
        return processResult;
    }

    // abort current ppsequence after an error
    public synchronized void resetErrorSequence(@NonNull ProcessRequest<ImageBuffer> request) {
        CLog.i("CameraPerformance", "resetErrorSequence - mode, : " + request.getDsMode() + ", id " + ":" + request.getPpSequenceId());
        // Releases the chain for this request's mode first, then endSequence ends the sequence and
        // deinitializes the rest of the controller state.
        mNodeControllerStateManager.deinitialize(NodeChainKeyContainer.getNodeChainKey(request.getDsMode()));
        endSequence();
    }
}
