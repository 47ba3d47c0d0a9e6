/*
 * Decodes preview frames into bitmaps on a background looper and pushes them to one group of lens
 * views. LensManager sends each frame as a message with NV21 bytes in obj, width in arg1 and
 * height in arg2; one bitmap is decoded per frame and posted to every view of the group on the UI
 * thread.
 */
package app.dispatch2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.camera2.ImageUtils2;

import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;

import java.lang.ref.WeakReference;

public final class LensFrameHandler extends Handler {
    /**
     * Held weakly so a queued message does not keep the manager alive; a cleared reference drops
     * the frame.
     */
    public final WeakReference manager;
    public final boolean subLens;

    public LensFrameHandler(LensManager manager2, Looper looper, boolean subLens2) {
        super(looper);
        this.manager = new WeakReference(manager2);
        this.subLens = subLens2;
    }

    @Override
    public final void handleMessage(Message msg) {
        LensManager lensManager = (LensManager) this.manager.get();
        if (lensManager == null) {
            Log.w("MultiLensManager", "handleMessage :: LensManager garbage collected, return.");
            return;
        }
        byte[] data = (byte[]) msg.obj;
        int width = msg.arg1;
        int height = msg.arg2;
        boolean subLens2 = this.subLens;
        if (lensManager.presenter == null || lensManager.viewRects == null) {
            return;
        }
        Bitmap bitmap = ImageUtils2.decodeNv21(data, width, height);
        LensSelectView value = lensManager.presenter.view2;
        synchronized (value.viewLock) {
            // subLens true selects mainLensViews: LensManager routes main-lens frames to the
            // handler built with true, so main frames reach the main group and the rest reach the
            // sub group.
            for (Object post : subLens2 ? value.mainLensViews : value.subLensViews) {
                LensView lensView = (LensView) post;
                value.post(() -> lensView.setBitmap(bitmap));
            }
        }
    }
}
