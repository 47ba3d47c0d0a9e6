/*
 * Declares a closeable composer that turns an MPComposeInfo into a Future Response. release()
 * wraps close(), rethrowing any exception unchecked.
 */
package com.samsung.android.motionphoto;

import androidx.annotation.NonNull;

import com.samsung.vcore.sum.core.message.Response;

import java.util.concurrent.Future;

public interface MotionPhotoComposer extends AutoCloseable {

    default void release() {
        try {
            close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Future<Response> composeImage(@NonNull MPComposeInfo info);
}
