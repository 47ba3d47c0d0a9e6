/*
 * Lets a SingleCaptureController post any of nine no-argument callbacks as a Runnable. The opcode
 * fixed at construction selects which static forward method receives the controller when run()
 * executes. Opcodes 0 to 7 each map to their own callback, and every other value completes the
 * take-picture sequence.
 */
package com.sec.android.app.camera.engine.capture;

public final class SingleCaptureDispatcher implements Runnable {
    /**
     * Set once in the constructor, so each instance runs the same callback every time it is
     * posted.
     */
    public final int opcode;
    public final /* synthetic */ SingleCaptureController controller;

    public /* synthetic */ SingleCaptureDispatcher(SingleCaptureController singleCaptureController, int opcode) {
        this.opcode = opcode;
        this.controller = singleCaptureController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int opcode = this.opcode;
        SingleCaptureController singleCaptureController = this.controller;
        switch (opcode) {
            case 0:
                SingleCaptureController.forwardTakePictureStopped(singleCaptureController);
                return;
            case 1:
                SingleCaptureController.forwardDraftPictureSavedLater(singleCaptureController);
                return;
            case 2:
                SingleCaptureController.forwardTakePictureInterrupted(singleCaptureController);
                return;
            case 3:
                SingleCaptureController.forwardCaptureConfirmAction(singleCaptureController);
                return;
            case 4:
                SingleCaptureController.forwardPostProcessingCompleted(singleCaptureController);
                return;
            case 5:
                SingleCaptureController.forwardUpdateLatestMedia(singleCaptureController);
                return;
            case 6:
                SingleCaptureController.forwardMotionPhotoCaptureCompleted(singleCaptureController);
                return;
            case 7:
                SingleCaptureController.forwardDraftPictureSaved(singleCaptureController);
                return;
            // Catches 8 and also any out-of-range value, such as 9 or -1. A mistyped opcode
            // therefore completes the take-picture sequence instead of throwing.
            default:
                SingleCaptureController.forwardCompleteTakePictureSequence(singleCaptureController);
                return;
        }
    }
}
