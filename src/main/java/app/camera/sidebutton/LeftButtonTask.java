/*
 * Runnable for the left button that, chosen by target id, either resets the thumbnail animation
 * (id 0) or restarts thumbnail loading (any other id).
 */
package app.camera.sidebutton;

import android.os.AsyncTask;

import app.accessibility.delegate.CameraTaskHandler;

import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;

public final class LeftButtonTask implements Runnable {

    public final LeftButtonView realLeftButtonView;
    public final int targetID;

    public LeftButtonTask(final LeftButtonView theLeftButtonView, int targetID) {
        realLeftButtonView = theLeftButtonView;
        this.targetID = targetID;
    }

    @Override
    public void run() {

        switch (targetID) {
            case 0: {
                realLeftButtonView.resetThumbnailAnimation();
                return;
            }

            default: {
                CameraTaskHandler thumbnailLoader = realLeftButtonView.thumbnailLoader;

                // The current task is cancelled before its field is overwritten, so the old task
                // is cancelled before a new one takes its place.
                thumbnailLoader.cancelThumbnailTask();

                thumbnailLoader.asyncTask = (new ThumbnailLoadTask(thumbnailLoader));

                // Runs on the shared thread pool rather than the default serial executor, with an
                // empty parameter array.
                thumbnailLoader.asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Thumbnail[0]);
            }
        }
    }
}
