package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.camera.core2.util.CLog;

/**
 * HDR photo maker based on the auto photo maker
 */
class HdrPhotoMaker extends AutoPhotoMaker {
    public static final CLog.Tag TAG = new CLog.Tag("HdrPhotoMaker");

    /**
     * Initialize with maker's type, context and handler
     * @param makerType this maker's class type
     * @param context context
     * @param handler callback handler
     */
    public HdrPhotoMaker(Class makerType, Context context, Handler handler) {
        super(makerType, context, handler);
    }

    /**
     * Only the maker id and log tag differ from AutoPhotoMaker; all session and capture behaviour
     * is inherited unchanged.
     */
    @Override
    public int getMakerId() {
        return 7;
    }

    @Override
    public CLog.Tag getLogTag() {
        return TAG;
    }
}
