/*
 * Carries two ints into a Consumer whose meaning of them depends on kind: kind 0 passes them with
 * a MediaBuffer to ImgpFilter.processBuffer, kind 1 treats them as current and total save
 * progress, and other kinds treat them as the original width and height in a resize log line.
 */
package com.samsung.vcore.sum.core.filter;

import android.graphics.Bitmap;
import android.util.Log;


import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import elrelia.save.ElreLiaImageSavePresenter;
import elrelia.save.ProcessorProgressListener;
import elrelia.save.ProgressRunnable;

import java.util.function.Consumer;

public final class ScanResultConsumer implements Consumer {
    public final int kind;
    public final int first;
    public final int second;

    public ScanResultConsumer(int first, int second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Any kind other than 0 or 1 falls to the bitmap logging branch, so obj must then be a
        // Bitmap.
        switch (this.kind) {
            case 0:
                ImgpFilter.processBuffer(this.first, this.second, (MediaBuffer) obj);
                return;
            case 1: {
                // For example, first 3 and second 10 log "onSaveProgressed current : 3, total :
                // 10" and pass those two numbers on.
                int current = this.first;
                int total = this.second;
                // obj must be a ProcessorProgressListener; any other save progress listener throws
                // ClassCastException here.
                ProcessorProgressListener processorProgressListener = (ProcessorProgressListener) obj;
                Log.i("ElreLiaImageSavePresenter", "onSaveProgressed current : " + current + ", total : " + total);
                ElreLiaImageSavePresenter elreLiaImageSavePresenter = processorProgressListener.presenter;
                // Progress is logged for every save, but it is posted to the presenter's main
                // handler only when the save is not a PDF save.
                if (!elreLiaImageSavePresenter.isPdfSave) {
                    elreLiaImageSavePresenter.mainHandler.post(new ProgressRunnable(processorProgressListener, current, total, 1));
                }
                return;
            }
            default: {
                Bitmap bitmap = (Bitmap) obj;
                // With first 4000, second 3000 and a 1000x750 bitmap this logs "processScanImage
                // resized : original 4000x3000, resize 1000x750"; the bitmap is only read.
                Log.i("ScanTask", new StringBuilder("processScanImage resized : original ").append(this.first).append("x").append(this.second).append(", resize ")
                        .append(bitmap.getWidth()).append("x").append(bitmap.getHeight()).toString());
                return;
            }
        }
    }
}
