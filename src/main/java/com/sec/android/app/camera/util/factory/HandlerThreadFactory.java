/*
 * Builds an unstarted HandlerThread with the given name; callers must start it before using its
 * looper.
 */
package com.sec.android.app.camera.util.factory;

import android.os.HandlerThread;

public class HandlerThreadFactory {

    private HandlerThreadFactory() {
    }

    public static HandlerThread create(String name) {
        return new HandlerThread(name);
    }

}
