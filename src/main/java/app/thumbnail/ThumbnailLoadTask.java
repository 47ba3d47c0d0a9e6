/*
 * Builds the scan quick-view thumbnail off the main thread and shows it on the button afterwards.
 * doInBackground either badges a bitmap passed in a BitmapHolder or, with no parameters, loads the
 * latest media thumbnail, falling back to an error icon. It returns the bitmap paired with whether
 * that bitmap was passed in. onPostExecute then puts a non-null bitmap into the button's thumbnail
 * view and makes it visible. The BadgeSetting supplies both the camera, through its eventListener,
 * and the button, through its countDownTimer.
 */
package app.thumbnail;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;
import android.widget.ImageView;

import app.camera.settings.ContextProvider;
import app.camera.settings.MediaReady;
import app.camera2.DeviceUtils;
import app.camera2.ImageUtils2;
import app.filter.BadgeSetting;
import app.latestmedia.LatestMediaProvider;
import app.popup.ComposeMath;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.scan.quickview.ScanQuickViewButtonView;

public final class ThumbnailLoadTask extends AsyncTask {
    public final BadgeSetting holder;

    public ThumbnailLoadTask(final BadgeSetting holder) {
        this.holder = holder;
    }

    @Override
    public final Object doInBackground(final Object[] array) {
        // The parameters must arrive as a BitmapHolder array; any other array type throws
        // ClassCastException.
        final BitmapHolder[] holders = (BitmapHolder[]) array;
        final BadgeSetting badgeSetting = this.holder;
        Bitmap bitmap = null;
        // A null result, from cancellation or from a stopped camera, makes onPostExecute skip any
        // update.
        if (this.isCancelled()) {
            Log.i("ScanQuickViewThumbnailLoader", "doInBackground : return null because loader task is canceled.");
            return null;
        }
        final ContextProvider contextProvider = (ContextProvider) badgeSetting.eventListener;
        if (!((Camera) contextProvider).running) {
            Log.i("ScanQuickViewThumbnailLoader", "doInBackground : return null because camera is not running.");
            return null;
        }
        // true when the bitmap was handed in, false when it is loaded from the latest media
        boolean isProvided = true;
        DeviceUtils.traceEvent("Update - QuickViewThumbnail", true);
        TraceWrapper.asyncTraceBegin("UpdateQuickViewThumbnail", 0);
        Log.i("ScanQuickViewThumbnailLoader", "doInBackground : processing bitmap");
        // With no holder, the thumbnail comes from the latest media. If that provider or its uri
        // is null, the bitmap stays null and nothing is shown.
        if (holders.length == 0) {
            final Camera camera = (Camera) contextProvider;
            final MediaReady mediaReady = (MediaReady) camera.latestMedia;
            if (mediaReady != null) {
                final LatestMediaProvider latestMediaProvider = (LatestMediaProvider) mediaReady;
                if (latestMediaProvider.getUri() != null) {
                    final StringBuilder sb = new StringBuilder("doInBackground : uri = ");
                    sb.append(latestMediaProvider.getUri());
                    sb.append(", orientation = ");
                    int orientation;
                    // orientation is read under the provider's own lock and is used here only for
                    // the log line.
                    synchronized (latestMediaProvider) {
                        orientation = latestMediaProvider.orientation;
                    }
                    ComposeMath.logAppendInt(sb, orientation, "ScanQuickViewThumbnailLoader");
                    load:
                    {
                        // In secure mode, an empty uri list before or after the refresh breaks out
                        // past the error-icon fallback, so applyBadge receives null.
                        if (camera.cameraSettings2.isSecureMode()) {
                            if (latestMediaProvider.getUriListInSecureCamera().isEmpty()) {
                                Log.d("ScanQuickViewThumbnailLoader", "getThumbnailBitmap : secure uri list is empty");
                                break load;
                            }
                            Log.d("ScanQuickViewThumbnailLoader", "getThumbnailBitmap : check if secure uri is exist and reset uri list");
                            camera.refreshSecureContentList();
                            if (latestMediaProvider.getUriListInSecureCamera().isEmpty()) {
                                Log.d("ScanQuickViewThumbnailLoader", "getThumbnailBitmap : secure uri list is empty after update");
                                break load;
                            }
                            bitmap = latestMediaProvider.getThumbnail();
                        } else if (latestMediaProvider.getUri() != null) {
                            bitmap = latestMediaProvider.getThumbnail();
                        }
                        // Example: in non-secure mode with a uri set, getThumbnail returns null,
                        // so the error icon is loaded and badged with false. The task then returns
                        // that icon paired with false.
                        if (bitmap == null) {
                            Log.e("ScanQuickViewThumbnailLoader", "getThumbnailBitmap : current latest media uri has broken image");
                            bitmap = ImageUtils2.loadDrawableBitmap(R.drawable.camera_main_btn_err_icon, contextProvider.getApplicationContext());
                        }
                    }
                    bitmap = BadgeSetting.applyBadge(badgeSetting, bitmap, false);
                }
            }
            isProvided = false;
        } else {
            // Only the first holder is used and any extra holders are ignored. Here the badge call
            // gets true instead of false.
            bitmap = BadgeSetting.applyBadge(badgeSetting, holders[0].bitmap, true);
        }
        return Pair.create(bitmap, isProvided);
    }

    @Override
    public final void onPostExecute(final Object o) {
        final Pair pair = (Pair) o;
        if (!this.isCancelled() && pair != null) {
            Log.i("ScanQuickViewThumbnailLoader", "doInBackground : process bitmap complete");
            if (pair.first == null) {
                return;
            }
            final ScanQuickViewButtonView scanQuickViewButtonView = (ScanQuickViewButtonView) this.holder.countDownTimer;
            final ImageView thumbnail = scanQuickViewButtonView.binding.thumbnail;
            thumbnail.setImageBitmap((Bitmap) pair.first);
            // 0 is View.VISIBLE, so a thumbnail that was hidden earlier reappears with the new
            // bitmap.
            thumbnail.setVisibility(0);
        }
    }
}
