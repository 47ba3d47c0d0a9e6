/*
 * Declares a controller that turns lists of input buffers into output buffers and returns a result
 * of type T, and that also takes requests and reports events to a listener. The convenience run
 * overloads wrap single buffers in new lists and all funnel into the two-list run, and close()
 * delegates to the deprecated release() so try-with-resources still reaches it.
 */
package com.samsung.vcore.sum.core.controller;

import com.samsung.vcore.platform.annotation.NonNull;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.message.Event;
import com.samsung.vcore.sum.core.message.Request;

import java.util.ArrayList;
import java.util.List;

public interface MediaController<T> extends AutoCloseable  {

    default T run(@NonNull MediaBuffer in) {
        // The output list starts empty and is a mutable ArrayList.
        return run(new ArrayList<>() { { add(in); } }, new ArrayList<>());
    }

    default T run(@NonNull MediaBuffer in, @NonNull MediaBuffer out) {
        return run(new ArrayList<>() { { add(in); } }, new ArrayList<>() { { add(out); } });
    }

    default T run(@NonNull List<MediaBuffer> in) {
        return run(in, new ArrayList<>());
    }

    T run(@NonNull List<MediaBuffer> in, @NonNull List<MediaBuffer> out);

    T request(@NonNull Request request);

    @Override
    default void close() {
        release();
    }

    @Deprecated
    void release();

    void quitNow();

    void quitSafely();

    void setOnEventListener(@NonNull OnEventListener listener);

    interface OnEventListener {
        void onEvent(@NonNull Event event);
    }
}
