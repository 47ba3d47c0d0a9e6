package com.samsung.android.sum.core.controller;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.message.Event;
import com.samsung.vcore.sum.core.message.Request;

import java.util.ArrayList;
import java.util.List;

public interface MediaController<T> extends AutoCloseable {

    /**
     * run media processing with input, output MediaBuffer
     *
     * @param inputBuffer  MediaBuffer to be input
     * @param outputBuffer expected MediaBuffer to be output
     * @return return value
     */
    default T run(MediaBuffer inputBuffer, MediaBuffer outputBuffer) {
        // Each single buffer is wrapped in a new one-element list, so every overload ends in
        // run(List, List) and only that method needs an implementation.
        return run(new ArrayList<>() { {
            add(inputBuffer);
        } }, new ArrayList<>() { {
            add(outputBuffer);
        } });
    }

    /**
     * run media processing with input MediaBuffer
     *
     * @param inputBuffer MediaBuffer to be input
     * @return return value
     */
    default T run(MediaBuffer inputBuffer) {
        // Outputs are passed as an empty, mutable list rather than null, so the implementation
        // receives no expected output buffers.
        return run(new ArrayList<>() { {
            add(inputBuffer);
        } }, new ArrayList<>());
    }

    /**
     * run media processing with inputs buffers
     *
     * @param inputBuffers MediaBuffer list to be input
     * @return return value
     */
    default T run(List<MediaBuffer> inputBuffers) {
        // An absent output list likewise becomes an empty one, never null.
        return run(inputBuffers, new ArrayList<>());
    }

    /**
     * Set OnEventListener to Controller to receive events
     *
     * @param listener {@link OnEventListener} instance
     */
    void setOnEventListener(OnEventListener listener);

    /**
     * run media processing with input and output buffer lists
     *
     * @param inputBuffers  MediaBuffer list to be processed
     * @param outputBuffers expected output MediaBuffer list
     * @return output
     */
    T run(List<MediaBuffer> inputBuffers, List<MediaBuffer> outputBuffers);

    /**
     * Controller request method
     *
     * @param request the {@link Request} to handle
     * @return result
     */
    T request(Request request);

    @Override
    default void close() {
        // close() only forwards to the deprecated release(), so try-with-resources still frees
        // controller resources.
        release();
    }

    /**
     * release Controller resources
     */
    @Deprecated
    void release();

    void quitSafely();
    void quitNow();

    /**
     * OnEventListener definition
     */
    interface OnEventListener {
        void onEvent(Event event);
    }
}
