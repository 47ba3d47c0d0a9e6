package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

abstract class ProcessingPhotoMakerBase extends PhotoMakerBase {
    public ProcessingPhotoMakerBase(Class<?> keyClass, Context context, Handler handler) {
        super(keyClass, context, handler);
    }
}
