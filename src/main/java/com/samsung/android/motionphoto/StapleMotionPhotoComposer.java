/*
 * Implements image composition by forwarding a compose-image request carrying the compose info
 * bundle through a SumClient, which it owns and releases on close.
 */
package com.samsung.android.motionphoto;

import androidx.annotation.NonNull;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.sum.core.Def;
import com.samsung.vcore.sum.core.controller.SumClient;
import com.samsung.vcore.sum.core.message.Request;
import com.samsung.vcore.sum.core.message.Response;

import java.util.concurrent.Future;

class StapleMotionPhotoComposer implements MotionPhotoComposer {
    private static final String TAG = Def.tagOf(StapleMotionPhotoComposer.class);

    private final SumClient sumClient;

    public StapleMotionPhotoComposer(@NonNull SumClient sumClient) {
        this.sumClient = sumClient;
    }

    /**
     * Releasing the client here means this composer must be the client's only user.
     */
    @Override
    public void close() {
        sumClient.release();
    }

    @Override
    public Future<Response> composeImage(@NonNull MPComposeInfo mpComposeInfo) {
        SLog.i(TAG, "composeImage");
        Request composeImageRequest = Request.of(MotionPhotoMaker.REQ_COMPOSE_IMAGE);
        // The info is sent as a Bundle under "compose-info", and the returned Future completes
        // with the client's response.
        composeImageRequest.put("compose-info", mpComposeInfo.asBundle());

        return sumClient.request(composeImageRequest);
    }
}
