/*
 * Holds an action code, a thumbnail Bitmap and a flag, and passes all three, together with each
 * accepted WatchServiceManager, to CameraGenericEventHandler.notifyThumbnailUpdated. The stored
 * action is forwarded as data rather than used to pick a branch.
 */
package com.sec.android.app.camera;

import android.graphics.Bitmap;

import com.sec.android.app.camera.interfaces.WatchServiceManager;

import java.util.function.Consumer;

public final class WatchServiceNotifyConsumer implements Consumer {
    public final int action;
    public final boolean flag;
    public final Bitmap bitmap;

    public WatchServiceNotifyConsumer(int action, Bitmap bitmap, boolean flag) {
        this.action = action;

    	this.bitmap = bitmap;

        this.flag = flag;
	}

	@Override // java.util.function.Consumer
	public final void accept(Object value) {
        boolean isUri = this.flag;
        Bitmap thumbnail = this.bitmap;

        CameraGenericEventHandler.notifyThumbnailUpdated(thumbnail, action, isUri, ((WatchServiceManager)value));

	}
}
