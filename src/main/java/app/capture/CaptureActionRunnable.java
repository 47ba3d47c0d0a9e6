/*
 * Runs one capture sequence on a worker thread. It waits up to one second for the handler's action
 * latch, then either carries the capture forward when the state is CONFIRM or unwinds it. Unless
 * the handler is cancelled, it then waits for the shutter result and may hand off to the
 * video-snapshot path. It shares state with CaptureActionHandler and SingleCaptureController: the
 * latches, captureActionState, and the actionQueue and pendingRequests id lists. The thumbnail and
 * picture runnables later check those lists to decide whether to act.
 */
package app.capture;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import com.sec.android.app.camera.engine.CommonEngine;

import app.camera.control.CameraAction;
import app.camera.control.CaptureAction;
import app.camera.control.PostProcessMode;
import app.camera.control.PreviewStateListener;

public final class CaptureActionRunnable implements Runnable {

    public final CaptureAction action;
    public final int sequenceId;
    public final CaptureActionHandler handler;

    public CaptureActionRunnable(CaptureActionHandler handler, CaptureAction action, int sequenceId) {
        this.handler = handler;
        this.action = action;
        this.sequenceId = sequenceId;
    }

    @Override
    public final void run() {
        int seqId = sequenceId;
        Log.i("CaptureActionHandler", "CaptureActionRunnable : sequence id [" + seqId + "] run - E");

        boolean actionRequested;

        try {
            Log.i("CaptureActionHandler", "waitCaptureAction : sequence id [" + seqId + "] Waiting.");
            // Returns false when 1000 ms pass before the latch opens; an interrupt is rethrown as
            // an unchecked RuntimeException.
            actionRequested = handler.actionLatch.await(1000L, TimeUnit.MILLISECONDS);
            Log.i("CaptureActionHandler", "waitCaptureAction : sequence id [" + seqId + "] Waiting completed - " + actionRequested + ", CaptureAction state - " + handler.captureActionState);
        } catch (InterruptedException ie) {
            throw new RuntimeException(ie);
        }

        // Both conditions are required: a latch that opened while the state is anything other than
        // CONFIRM, for example CANCEL, takes the unwind branch below.
        if (actionRequested && handler.captureActionState == CaptureActionState.CONFIRM) {
            SingleCaptureController controller = handler.controller;
            CommonEngine engine = (CommonEngine) controller.controller;
            // The task is posted to the UI thread and not run here, so this thread goes on without
            // waiting for it.
            engine.postToUiThread(new SingleCaptureTask(controller, 2));

            // If the capture manager is already ready for this action, opening captureActionLatch
            // releases its waiters; otherwise the engine is asked to approve the picture for this
            // sequence id.
            if (controller.captureSettings.isReadyToCapture(action)) {
                controller.captureActionLatch.countDown();
            } else {
                engine.sendRequest(CameraAction.APPROVE_TAKE_PICTURE, seqId);
            }

            // Listing the id lets ThumbnailProcessorRunnable handle a thumbnail whose id matches;
            // ids left out of the list are logged as cancelled there.
            handler.actionQueue.add(seqId);

            CaptureParams params = (CaptureParams) action;
            PostProcessMode pp = params.getProcessingType();
            // Only these two modes enter pendingRequests, so a PROCESSING_POST capture's id never
            // reaches PictureProcessorRunnable's list.
            if (pp == PostProcessMode.SINGLE || pp == PostProcessMode.PROCESSING_INSTANT) {
                handler.pendingRequests.add(seqId);
            }
        } else {
            // On timeout the state becomes FORCED_CANCEL and the latch is counted down so other
            // waiters on it are not left blocked.
            if (!actionRequested) {
                // Action was not confirmed in time, force cancel
                handler.captureActionState = CaptureActionState.FORCED_CANCEL;
                handler.actionLatch.countDown();
            }

            SingleCaptureController controller = handler.controller;
            TakePictureSequenceRegistry sequences = controller.sequenceTracker;
            PreviewStateListener pl = controller.controller;
            CaptureManager manager = controller.captureSettings;

            // When the manager is ready, both controller latches are opened and none of the
            // cleanup below runs.
            boolean ready = manager.isReadyToCapture(action);
            if (ready) {
                controller.captureActionLatch.countDown();
                controller.cancelActionLatch.countDown();
            } else {
                CaptureParams params = (CaptureParams) action;
                PostProcessMode pp = params.getProcessingType();
                boolean notProcessPost = pp != PostProcessMode.PROCESSING_POST;
                // For a mirrored capture outside PROCESSING_POST, the shutter callback latch is
                // awaited before the sequence state is read, so the state check sees the result of
                // that callback.
                if (notProcessPost && params.isMirrored()) {
                    controller.waitShutterCallbackLatch();

                    TakePictureSequence seq = sequences.getSequence(seqId);
                    boolean shouldCancel = false;
                    if (seq != null) {
                        TakePictureState seqState = seq.state;
                        // A missing sequence means nothing is cancelled; any state other than
                        // STARTED triggers the cancel.
                        shouldCancel = !seqState.equals(TakePictureState.STARTED);
                    }

                    if (shouldCancel) {
                        MotionPhotoManager2 mvm = (MotionPhotoManager2) manager.motionPhotoManager;
                        ArrayDeque dq = mvm.frameQueue;
                        ReentrantLock lock = mvm.lock;
                        // The lock guards frameQueue, which the motion photo manager shares; the
                        // newest entry is cancelled and removed. getLast throws
                        // NoSuchElementException on an empty queue, and the finally block still
                        // releases the lock.
                        lock.lock();

                        try {
                            Long tag = (Long) dq.getLast();
                            Log.i("MotionPhotoManager", "cancel id " + tag);
                            mvm.maker.cancelVideo(tag);
                            dq.removeLast();
                        } finally {
                            lock.unlock();
                        }
                    }
                }

                // The steps run in this order: the capture-available latch is awaited between the
                // picture cancels and the WAIT_CAPTURE_AVAILABLE cancel, and cancelActionLatch
                // opens last.
                if (controller.captureAction.isForcedCanceled()) {
                    CommonEngine eng = (CommonEngine) pl;
                    // DISCARD_TAKE_PICTURE
                    eng.sendRequest(CameraAction.DISCARD_TAKE_PICTURE, seqId);

                    // NOTIFY_CAPTURE_AVAILABLE
                    Object availableFlag = Boolean.FALSE;
                    eng.sendRequest(CameraAction.NOTIFY_CAPTURE_AVAILABLE, availableFlag);

                    // TAKE_PICTURE
                    eng.cancelRequest(CameraAction.TAKE_PICTURE);

                    // TAKE_PROCESSING_PICTURE
                    eng.cancelRequest(CameraAction.TAKE_PROCESSING_PICTURE);

                    // Wait capture available request latch
                    controller.waitCaptureAvailableRequestLatch();

                    // WAIT_CAPTURE_AVAILABLE
                    eng.cancelRequest(CameraAction.WAIT_CAPTURE_AVAILABLE);

                    // cancelActionLatch.countDown()
                    controller.cancelActionLatch.countDown();
                } else {
                    // Only a sequence in CAPTURE_AVAILABLE_RECEIVED is discarded here; a null
                    // sequence or any other state skips straight to opening cancelActionLatch.
                    TakePictureSequence seq2 = sequences.getSequence(seqId);
                    boolean shouldDiscard = false;

                    if (seq2 != null) {
                        TakePictureState seqState = seq2.state;
                        shouldDiscard = seqState.equals(TakePictureState.CAPTURE_AVAILABLE_RECEIVED);
                    }

                    if (shouldDiscard) {
                        CommonEngine eng = (CommonEngine) pl;
                        eng.sendRequest(CameraAction.DISCARD_TAKE_PICTURE, seqId);
                        eng.sendRequest(CameraAction.NOTIFY_CAPTURE_AVAILABLE, Boolean.FALSE);
                    }

                    controller.cancelActionLatch.countDown();
                }
            }
        }

        // The shutter wait runs only while the handler reports neither cancel nor forced cancel.
        if (!handler.isCanceled() && !handler.isForcedCanceled()) {
            boolean shutterReceived;

            try {
                Log.i("CaptureActionHandler", "waitShutterAction : sequence id [" + seqId + "]  Waiting.");

                CaptureParams params = (CaptureParams) action;
                long priority = params.getPriority();
                // The wait grows with the capture priority: for example, a priority of 5000 gives
                // 40000 ms.
                long timeout = priority + 35000L;

                shutterReceived = handler.resultLatch.await(timeout, TimeUnit.MILLISECONDS);
                Log.i("CaptureActionHandler", "waitShutterAction : sequence id [" + seqId + "] Waiting completed - " + shutterReceived + ", CaptureAction state - " + handler.captureActionState);
            } catch (InterruptedException ie2) {
                throw new RuntimeException(ie2);
            }

            // Video snapshot handling needs all of: the result latch opened in time, the state
            // still CONFIRM, and a registered sequence that has moved past STARTED.
            if (shutterReceived) {
                if (handler.captureActionState == CaptureActionState.CONFIRM) {
                    SingleCaptureController controller = handler.controller;
                    TakePictureSequenceRegistry sequences = controller.sequenceTracker;

                    TakePictureSequence seq = sequences.getSequence(seqId);
                    boolean shouldHandle = false;

                    if (seq != null) {
                        TakePictureState s = seq.state;
                        shouldHandle = !s.equals(TakePictureState.STARTED);
                    }

                    if (shouldHandle) {
                        controller.handleVideoSnapshot(action);
                    }
                }
            }
        }

        Log.i("CaptureActionHandler", "CaptureActionRunnable : sequence id [" + seqId + "] run - X");
    }
}
