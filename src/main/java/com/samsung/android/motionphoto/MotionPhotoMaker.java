/*
 * Declares the contract for a motion photo maker: a component that starts and stops capture with
 * options, takes a buffer channel, stores or cancels the recorded video as asynchronous requests,
 * and reads parameters by JSON key. It also composes images and owns a lifecycle, through the two
 * interfaces it extends. The constants give the custom request and event codes that
 * implementations exchange as messages.
 */
package com.samsung.android.motionphoto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.vcore.sum.core.lifecycle.LifecycleOwner;
import com.samsung.vcore.sum.core.message.Message;
import com.samsung.vcore.sum.core.message.Response;

import java.util.List;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;

public interface MotionPhotoMaker extends MotionPhotoComposer, LifecycleOwner {

    /**
     * Implementations that do not override this throw UnsupportedOperationException, so callers
     * must know the concrete maker supports capture-done callbacks.
     */
    default void setOnCaptureDoneListener(@Nullable BiConsumer<Boolean, List<CaptureEvent>> callback) {
        throw new UnsupportedOperationException();
    }

    void start(@NonNull MPOption option, @Nullable Runnable callback);

    void setBufferChannel(@NonNull MPBufferChannel channel);

    /**
     * Starts with a freshly constructed MPOption, so whatever defaults its constructor sets apply.
     */
    default void start(@Nullable Runnable callback) {
        start(new MPOption(), callback);
    }

    void stop(@Nullable Runnable callback);

    Future<Response> storeVideo(@NonNull MPStoreInfo mpStoreInfo);

    Future<Response> cancelVideo(long timeUs);

    /**
     * Passing null means no completion callback runs.
     */
    default void stop() {
        stop(null);
    }

    default void start(@NonNull MPOption option) {
        start(option, null);
    }

    <R> R getParameter(@NonNull String jsonKey);

    void setIsAutoTrimMode(boolean isAutoTrimMode);

    /**
     * Request codes come from Message.makeCustomRequest and event codes from makeCustomEvent, each
     * with indices 1 upward, so the two index sequences do not collide with each other.
     */
    public static final int REQ_STORE_VIDEO = Message.makeCustomRequest(1);
    public static final int REQ_COMPOSE_IMAGE = Message.makeCustomRequest(2);
    public static final int REQ_GET_SURFACE = Message.makeCustomRequest(3);
    public static final int REQ_SEND_VDIS_META = Message.makeCustomRequest(4);
    public static final int REQ_GET_VDIS_META = Message.makeCustomRequest(5);
    public static final int REQ_CANCEL_VIDEO = Message.makeCustomRequest(6);


    public static final int RES_COMPOSE_DONE = Message.makeCustomEvent(1);
    public static final int RES_COMPOSE_ALL_DONE = Message.makeCustomEvent(2);
    public static final int MSG_START_EXTRA = Message.makeCustomEvent(3);
    public static final int MSG_MUXING_EXTRA = Message.makeCustomEvent(4);
    public static final int RES_SHUTTER_SOUND = Message.makeCustomEvent(5);
    public static final int MSG_PREVIEW_DIFF = Message.makeCustomEvent(6);
    public static final int MSG_CAPTURE_TIMESTAMP = Message.makeCustomEvent(7);
    public static final int MSG_CROP_INFO = Message.makeCustomEvent(8);
    public static final int MSG_CONFIG_AUTO_PLAY = Message.makeCustomEvent(9);
}
