/*
 * Feeds the lens-select menu with live per-lens preview images and view sizes. Frames arrive
 * through onFrameAvailable and are queued to one of two HandlerThread-backed LensFrameHandlers,
 * which decode them and post them to the view. Metering areas arrive through onMeteringAreas and
 * become the Rect array that sizes each LensView. startManager creates the threads and handlers
 * and then registers the callbacks, while the presenter's stopLensManager unregisters them and
 * tears the threads down.
 */
package app.dispatch2;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import app.camera.callback.CameraEventHub;
import app.camera.callback.MultiViewListener;
import app.camera.control.CameraSession;
import app.camera.control.MeteringListener;
import app.camera.control.PreviewFrameListener;
import app.camera.control.ShutterListener;
import app.camera.modes.CaptureResultKey;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;

import java.util.Iterator;

public final class LensManager implements PreviewFrameListener, MeteringListener, ShutterListener {
    public final CameraSession mode;
    /**
     * mainHandler is assigned and cleared under this lock, and onFrameAvailable reads it under the
     * same lock, so it sees either a live handler or null.
     */
    public final Object mainLock = new Object();
    public LensFrameHandler mainHandler;
    public HandlerThread mainThread;
    public LensSelectMenuPresenter presenter;
    public final CameraEventHub settings;
    public final Object subLock = new Object();
    public LensFrameHandler subHandler;
    public HandlerThread subThread;
    public boolean running;
    /**
     * Four slots indexed by lens type: slot 0 for the main-group view, slots 1 to 3 for the
     * sub-group views. The same array is handed to LensSelectView.lensRects.
     */
    public Rect[] viewRects;

    @Override
    public final void onShutterPressed() {
    }

    @Override
    public final void onMeteringAreas(MeteringRectangle[] resultAreas, boolean mainLens) {
        Log.i("MultiLensManager", "onMultiViewInfoChanged");
        // Until this first metering callback creates the array, onFrameAvailable and the frame
        // handlers drop every frame.
        if (this.viewRects == null) {
            this.viewRects = new Rect[4];
        }
        // Main-lens results fill only slot 0, from the second area; other results fill slots 1 to
        // 3 from areas 0 to 2, so resultAreas needs at least two or three entries respectively.
        if (mainLens) {
            this.viewRects[0] = resultAreas[1].getRect();
        } else {
            this.viewRects[1] = resultAreas[0].getRect();
            this.viewRects[2] = resultAreas[1].getRect();
            this.viewRects[3] = resultAreas[2].getRect();
        }
        // presenter is read without a check, so this callback relies on setPresenter having run.
        LensSelectMenuPresenter lensSelectMenuPresenter = this.presenter;
        Rect[] zoomRects = this.viewRects;
        LensSelectView lensSelectView = lensSelectMenuPresenter.view2;
        lensSelectView.lensRects = zoomRects;
        // Resizing touches views, so it is posted to the UI thread; the lambda holds the shared
        // array itself, so slots overwritten before it runs are seen by it.
        lensSelectView.post(() -> resizeLensViews(lensSelectView, mainLens, zoomRects));
    }

    /** Kind 3 of the old popup.FlagDispatchTask (posted only by onMeteringAreas). */
    private static void resizeLensViews(LensSelectView lensSelectView, boolean isPrimary, Rect[] rects) {
        // Example: the main group's single view has lens type 0 and takes rects[0]; in the sub
        // group, types 1, 2 and 3 take rects[1] to rects[3].
        synchronized (lensSelectView.viewLock) {
            for (Iterator iterator = (isPrimary ? lensSelectView.mainLensViews : lensSelectView.subLensViews).iterator();
                    iterator.hasNext();) {
                LensView lensView = (LensView) iterator.next();
                lensView.applySize(rects[lensView.getLensType()]);
            }
        }
    }

    @Override
    public final void onFrameAvailable(byte[] image, int width, int height, boolean mainLens) {
        if (this.running && this.viewRects != null) {
            // Only the newest pending frame is kept for each handler.
            if (mainLens) {
                // Main-lens frames go to subHandler, whose subLens flag makes it paint
                // mainLensViews; a null handler, before start or after release, drops the frame.
                synchronized (this.subLock) {
                    LensFrameHandler handler = this.subHandler;
                    if (handler != null) {
                        if (handler.hasMessages(1)) {
                            this.subHandler.removeMessages(1);
                        }
                        Message message = new Message();
                        message.what = 1;
                        message.obj = image;
                        message.arg1 = width;
                        message.arg2 = height;
                        this.subHandler.sendMessage(message);
                    }
                }
                return;
            }
            synchronized (this.mainLock) {
                LensFrameHandler handler2 = this.mainHandler;
                if (handler2 != null) {
                    if (handler2.hasMessages(1)) {
                        this.mainHandler.removeMessages(1);
                    }
                    Message message2 = new Message();
                    message2.what = 1;
                    message2.obj = image;
                    message2.arg1 = width;
                    message2.arg2 = height;
                    this.mainHandler.sendMessage(message2);
                }
            }
        }
    }

    @Override
    public final void onShutterReleased() {
        // Re-enables the live thumbnail preview and re-registers the raw picture target for
        // MULTI_VIEW_CROP_ROI_INFO results, the key that stopLensManager clears from the request
        // builder.
        CameraEventHub cameraEventHub = this.settings;
        cameraEventHub.setLiveThumbnailPreviewEnabled(true);
        MultiViewListener rawPictureTarget = cameraEventHub.rawPictureTarget;
        rawPictureTarget.config.registerCallback(CaptureResultKey.MULTI_VIEW_CROP_ROI_INFO, rawPictureTarget);
    }

    public LensManager(CameraSession cameraMode) {
        this.mode = cameraMode;
        this.settings = ((CommonEngine) cameraMode).cameraStateManager;
    }

    public final void registerCallbacks(boolean enable) {
        LensManager lensManager = null;
        // With enable false both targets get a null listener and the engine drops this listener,
        // so the same call undoes registration.
        this.settings.liveThumbnailPreviewTarget.setListener(enable ? this : null);
        MultiViewListener multiViewListener = this.settings.rawPictureTarget;
        if (enable) {
            lensManager = this;
        }
        multiViewListener.setListener(lensManager);
        CameraSession cameraSession = this.mode;
        if (enable) {
            ((CommonEngine) cameraSession).addListener(this);
        } else {
            ((CommonEngine) cameraSession).removeListener(this);
        }
    }

    public final void pause() {
        this.running = false;
    }

    public final void resume() {
        this.running = true;
    }

    public final void setPresenter(LensSelectMenuPresenter presenter2) {
        this.presenter = presenter2;
    }

    public final void startManager() {
        // A call while running does nothing, which also holds after resume() has set the flag.
        if (!this.running) {
            Log.i("MultiLensManager", "Lens manager start.");
            this.running = true;
            if (this.mainThread == null) {
                this.mainThread = new HandlerThread("LensManager");
                this.mainThread.start();
            }
            // getLooper blocks until the started thread has prepared its looper.
            // Handlers are assigned under the same locks that onFrameAvailable uses to read them.
            synchronized (this.mainLock) {
                if (this.mainHandler == null) {
                    // false makes this handler paint subLensViews; onFrameAvailable sends it the
                    // frames whose mainLens flag is false.
                    this.mainHandler = new LensFrameHandler(this, this.mainThread.getLooper(), false);
                }
            }
            if (this.subThread == null) {
                this.subThread = new HandlerThread("LensManager");
                this.subThread.start();
            }
            synchronized (this.subLock) {
                if (this.subHandler == null) {
                    this.subHandler = new LensFrameHandler(this, this.subThread.getLooper(), true);
                }
            }
            // Callbacks are registered last so frames and metering results only arrive once both
            // handlers exist.
            registerCallbacks(true);
        }
    }

    public final void releaseHandlerThread() {
        // Only the sub thread is released here; the main thread is quit and joined in the
        // presenter's stopLensManager.
        if (this.subThread != null) {
            // quitSafely lets messages already due finish, and join waits for the thread to end.
            this.subThread.quitSafely();
            try {
                this.subThread.join();
            } catch (InterruptedException e) {
                // An interrupted join is only logged; the thread and handler are still cleared
                // below, and any other failure clears them and rethrows.
                Log.e("MultiLensManager", "Handler thread exception: " + e.getMessage());
            } catch (Throwable th) {
                this.subThread = null;
                synchronized (this.subLock) {
                    this.subHandler = null;
                    throw th;
                }
            }
            this.subThread = null;
            synchronized (this.subLock) {
                this.subHandler = null;
            }
        }
    }
}
