/*
 * Forwards buffer runs to the SumClient given at construction, either for one input and output
 * pair or for lists, and releases that client on close().
 */
package com.samsung.android.motionphoto;

import androidx.annotation.NonNull;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.controller.SumClient;
import com.samsung.vcore.sum.core.message.Message;
import com.samsung.vcore.sum.core.message.Response;

import java.util.List;
import java.util.concurrent.Future;

public class MotionPhotoFRC implements AutoCloseable {
    private static final String TAG = com.samsung.vcore.sum.core.Def.tagOf(MotionPhotoFRC.class);

    public static int REQ_FRC = Message.makeCustomRequest(10);

    private final SumClient sumClient;

    public MotionPhotoFRC(@NonNull final SumClient sumClient) {
        this.sumClient = sumClient;
    }

    @Override
    public void close() {
        release();
    }

    /**
     * close() delegates here, so closing and releasing both end in sumClient.release(), and each
     * call repeats it.
     */
    public void release() {
        sumClient.release();
    }


    public Future<Response> run(@NonNull final MediaBuffer intput, @NonNull final MediaBuffer output) {
        // The raw Future cast returns the client's result as Future<Response> without a
        // compile-time type check.
        return (Future) sumClient.run(intput, output);
    }

    public Future<Response> run(@NonNull final List<MediaBuffer> inputs, @NonNull final List<MediaBuffer> outputs) {
        return sumClient.run(inputs, outputs);
    }

}
