/*
 * Builds the side button's quick-view thumbnail off the UI thread and hands it to the
 * LeftButtonView. doInBackground picks its source by argument count: with no Thumbnail it reads
 * the latest media from storage, otherwise it converts the first Thumbnail given; both go through
 * CameraTaskHandler.createQuickViewThumbnail. The result pairs the bitmap with a fade flag, which
 * onPostExecute uses to show an empty slot, show the thumbnail at once, or wait for the running
 * translation spring. Cancellation or a stopped camera yields null, and then nothing is shown.
 */
package app.camera.sidebutton;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import app.accessibility.delegate.CameraTaskHandler;
import app.latestmedia.LatestMediaProvider;
import app.camera2.DeviceUtils;
import app.camera2.ImageUtils2;
import app.latestmedia.LatestMedia;
import app.popup.ComposeMath;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;

public final class ThumbnailLoadTask extends AsyncTask<Thumbnail, Integer, Pair<Bitmap, Boolean>> {
    /**
     * Supplies the context provider and left button view, and is passed to
     * createQuickViewThumbnail on both load paths.
     */
    public final CameraTaskHandler loader;

    public ThumbnailLoadTask(CameraTaskHandler loader) {
        this.loader = loader;
    }

    /**
     * Runs on the background thread. Returns null, which onPostExecute ignores, when cancelled or
     * when the camera is not running; otherwise it always returns a pair whose fade flag is false
     * for a storage load and true for a given Thumbnail.
     */
    @Override
    public final Pair<Bitmap, Boolean> doInBackground(Thumbnail... thumbnails) {
        Bitmap bitmap = null;
        boolean fadeIn = true;
        if (isCancelled()) {
            Log.i("QuickViewThumbnailLoader", "doInBackground : return null because loader task is canceled.");
            return null;
        }
        // The cast requires loader.contextProvider to be a Camera; the running check comes before
        // any tracing starts.
        Camera context = (Camera) loader.contextProvider;
        if (!context.isRunning) {
            Log.i("QuickViewThumbnailLoader", "doInBackground : return null because camera is not running.");
            return null;
        }
        DeviceUtils.logPerformance("Update - QuickViewThumbnail", true);
        TraceWrapper.asyncTraceBegin("UpdateQuickViewThumbnail", 0);
        Log.i("QuickViewThumbnailLoader", "doInBackground : processing bitmap");
        // Load thumbnail from storage.
        if (thumbnails.length == 0) {
            // Storage path: if the latest media or its uri is missing, bitmap stays null and
            // onPostExecute shows the empty thumbnail.
            LatestMediaProvider latestMedia = (LatestMediaProvider) context.latestMedia;
            if (latestMedia == null) {
                Log.i("QuickViewThumbnailLoader", "doInBackground : LatestMedia is null");
            } else {
                // With USB storage only the first entry of the USB uri list is used; an empty list
                // gives a null uri, handled like a missing plain uri.
                boolean usbStorage = context.isUsbStorageAvailable();
                LatestMedia media = (LatestMedia) latestMedia;
                Uri uri;
                if (usbStorage) {
                    uri = media.getUsbUriList().isEmpty() ? null : (Uri) media.getUsbUriList().get(0);
                } else {
                    uri = media.getUri();
                }
                if (uri == null) {
                    Log.i("QuickViewThumbnailLoader", "doInBackground : uri is null");
                } else {
                    StringBuilder builder = new StringBuilder("doInBackground : uri = ").append(uri)
                            .append(", orientation = ");
                    int orientation;
                    // The orientation is read under the media object's lock but only feeds the log
                    // line; the bitmap is built with orientation 0.
                    synchronized (media) {
                        orientation = media.orientation;
                    }
                    ComposeMath.appendAndLog(builder, orientation, "QuickViewThumbnailLoader");
                    // On the secure-camera path getThumbnailBitmap can return null when the secure
                    // list is empty, so createQuickViewThumbnail may receive null here.
                    bitmap = getThumbnailBitmap(context, media, usbStorage, context.cameraSettings.isSecureCamera());
                    bitmap = CameraTaskHandler.createQuickViewThumbnail(loader, bitmap, 0, false);
                }
            }
            // Storage loads are shown without fade-in whether or not a bitmap was found.
            fadeIn = false;
        }
        // Load thumbnail from quickview.
        else {
            // Only the first Thumbnail is used, with its own orientation, and the fade flag stays
            // true.
            Thumbnail thumbnail = thumbnails[0];
            bitmap = CameraTaskHandler.createQuickViewThumbnail(loader, thumbnail.bitmap, thumbnail.orientation, true);
        }
        return Pair.create(bitmap, fadeIn);
    }

    // Returns null when the uri list to read from is empty, the error icon when the latest media can't be decoded.
    private static Bitmap getThumbnailBitmap(Camera context, LatestMedia media, boolean usbStorage, boolean secureCamera) {
        // USB storage takes precedence over the secure camera. In secure mode the list is checked,
        // refreshed by updateSecureUriList and checked again, because the refresh can empty it.
        Bitmap bitmap = null;
        if (usbStorage) {
            if (media.getUsbUriList().isEmpty()) {
                Log.d("QuickViewThumbnailLoader", "getThumbnailBitmap : usb file uri list is empty");
                return null;
            }
            bitmap = media.getThumbnail();
        } else if (secureCamera) {
            if (media.getSecureUriList().isEmpty()) {
                Log.d("QuickViewThumbnailLoader", "getThumbnailBitmap : secure uri list is empty");
                return null;
            }
            Log.d("QuickViewThumbnailLoader",
                    "getThumbnailBitmap : check if secure uri is exist and reset uri list");
            context.updateSecureUriList();
            if (media.getSecureUriList().isEmpty()) {
                Log.d("QuickViewThumbnailLoader",
                        "getThumbnailBitmap : secure uri list is empty after update");
                return null;
            }
            bitmap = media.getThumbnail();
        } else if (media.getUri() != null) {
            bitmap = media.getThumbnail();
        }
        // A plain uri that is null or a thumbnail that fails to load ends here and gets the error
        // icon rather than null.
        if (bitmap == null) {
            Log.e("QuickViewThumbnailLoader",
                    "getThumbnailBitmap : current latest media uri has broken image");
            bitmap = ImageUtils2.getBitmapFromDrawable(R.drawable.camera_main_btn_err_icon, context.getApplicationContext());
        }
        return bitmap;
    }

    /**
     * Runs on the UI thread; a null bitmap makes the button show its empty thumbnail.
     */
    @Override
    public final void onPostExecute(Pair<Bitmap, Boolean> pair) {
        if (isCancelled() || pair == null) {
            return;
        }
        Log.i("QuickViewThumbnailLoader", "doInBackground : process bitmap complete");
        if (pair.first == null) {
            ((LeftButtonView) loader.leftButtonView).showEmptyThumbnail();
            return;
        }
        LeftButtonView lbv = (LeftButtonView) loader.leftButtonView;
        Bitmap bitmap = pair.first;
        boolean fade = pair.second;
        // While the translation spring is running, display is handed to an end listener with the
        // same bitmap and fade flag so the swap waits for that animation; otherwise it is shown at
        // once.
        QuickViewSpringAnimations springs = lbv.quickViewSpringAnimations;
        if (springs != null && springs.translationYSpring.isRunning()) {
            springs.translationYSpring.addEndListener(new ThumbnailAnimationEndListener(lbv, bitmap, fade));
        } else {
            lbv.showThumbnail(bitmap, fade);
        }
    }
}
