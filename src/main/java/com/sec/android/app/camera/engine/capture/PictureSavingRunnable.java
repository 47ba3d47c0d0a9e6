/*
 * Runnable bound to one PictureSavingTask that runs one of its static save steps chosen by kind
 * code: 0 smart-scan image, 1 effect preview snapshot, 2 raw image, 3 completion, 4 burst database
 * insert, and any other value the ordinary image save.
 */
package com.sec.android.app.camera.engine.capture;

public final /* synthetic */
class PictureSavingRunnable implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ PictureProcessor.PictureSavingTask task;

    /**
     * Only stores the task and the code; no saving step runs until run is called.
     */
    public /* synthetic */ PictureSavingRunnable(
            PictureProcessor.PictureSavingTask task,
            int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        PictureProcessor.PictureSavingTask task = this.task;
        switch (kind) {
            case 0:
                PictureProcessor.PictureSavingTask.saveSmartScanImageCallback(task);
                return;
            case 1:
                PictureProcessor.PictureSavingTask.saveEffectPreviewSnapshotImageCallback(task);
                return;
            case 2:
                PictureProcessor.PictureSavingTask.saveRawImageCallback(task);
                return;
            case 3:
                PictureProcessor.PictureSavingTask.completePictureSavingCallback(task);
                return;
            case 4:
                PictureProcessor.PictureSavingTask.insertToDbForBurstCaptureCallback(task);
                return;
            // Any code outside 0 to 4, negatives included, runs the ordinary image save.
            default:
                PictureProcessor.PictureSavingTask.saveImageCallback(task);
        }
    }

}
