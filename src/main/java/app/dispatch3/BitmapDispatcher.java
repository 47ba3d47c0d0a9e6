package app.dispatch3;

import android.graphics.Bitmap;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback;

import app.camera.control2.CameraRemoteController;
import app.camera.control2.WatchServiceManager;

import camera.dialer.DeferredTask;

import java.util.Optional;
import java.util.function.Consumer;

public final class BitmapDispatcher implements Consumer {
    public final int mode;
    public final int index;
    public final boolean flag;
    public final Bitmap bitmap;

    /**
     * This constructor always selects mode 0, which hands the bitmap straight to a BitmapCallback.
     */
    public BitmapDispatcher(Bitmap bitmap, int index, boolean flag) {
        this.mode = 0;
        this.index = index;
        this.bitmap = bitmap;
        this.flag = flag;
    }

    public BitmapDispatcher(int idx, int mode, Bitmap bitmap, boolean b) {
        this.mode = mode;
        this.bitmap = bitmap;
        this.index = idx;
        this.flag = b;
    }

    @Override
    public final void accept(Object consumerObj) {
        // Mode 1 forwards to the watch manager's controller only when it is non-null, re-wrapping
        // itself as mode 2. Mode 2 and any other value post the delivery to the camera's
        // background handler instead of running it on the calling thread.
        switch (this.mode) {
            case 0:
                boolean flag = this.flag;
                ((BitmapCallback) consumerObj).onBitmapLoaded(bitmap, index, flag);
                return;
            case 1:
                Optional.ofNullable(((WatchServiceManager) consumerObj).controller)
                        .ifPresent(new BitmapDispatcher(index, 2, bitmap, this.flag));
                return;
            default:
                CameraRemoteController controller = (CameraRemoteController) consumerObj;
                ((Camera) controller.cameraContext).backgroundHandler.post(new DeferredTask(controller, index, bitmap, this.flag, 5));
                return;
        }
    }
}
