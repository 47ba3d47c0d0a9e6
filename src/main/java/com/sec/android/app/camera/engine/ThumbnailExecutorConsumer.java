/*
 * Wraps one thumbnail job as a Consumer that takes the executor to run it on. Type 0 passes the
 * stored processor, image bytes, data info and int argument to the JPEG thumbnail routine, and
 * every other type passes them to the YUV routine. All inputs are fixed at construction, so the
 * consumer can be handed around and run once an executor is available.
 */
package com.sec.android.app.camera.engine;

import com.samsung.android.camera.core2.callback.ThumbnailCallback;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;

/**
 * Runs one of two thumbnail tasks on the given executor, selected by {@code type}.
 */
public final class ThumbnailExecutorConsumer implements Consumer {
    public final int type;
    public final ThumbnailProcessor processor;
    public final byte[] data;
    public final ThumbnailCallback.DataInfo dataInfo;
    public final int intArgument;

    /**
     * Stores the byte array reference as given, so changing that array before accept runs changes
     * what the thumbnail routine receives.
     */
    public ThumbnailExecutorConsumer(ThumbnailProcessor thumbnailProcessor, byte[] data, ThumbnailCallback.DataInfo dataInfo, int intArgument, int type) {
        this.type = type;
        this.processor = thumbnailProcessor;
        this.data = data;
        this.dataInfo = dataInfo;
        this.intArgument = intArgument;
    }

    @Override
    public final void accept(Object executor) {
        switch (this.type) {
            case 0:
                ThumbnailProcessor thumbnailProcessor = this.processor;
                byte[] bytes = this.data;
                ThumbnailCallback.DataInfo info = this.dataInfo;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executor;
                ThumbnailProcessor.runJpegThumbnail(thumbnailProcessor, bytes, info, this.intArgument, threadPoolExecutor);
                return;
            // Any type other than 0, not only one specific value, falls through to the YUV
            // routine.
            default:
                ThumbnailProcessor otherProcessor = this.processor;
                ThumbnailCallback.DataInfo otherInfo = this.dataInfo;
                ThreadPoolExecutor otherExecutor = (ThreadPoolExecutor) executor;
                ThumbnailProcessor.runYuvThumbnail(otherProcessor, this.data, otherInfo, this.intArgument, otherExecutor);
                return;
        }
    }
}
