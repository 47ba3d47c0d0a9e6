/*
 * Receives the preview snapshot of a freeze capture, saves it as a JPEG in the app cache and hands
 * the result to the main thread. The raw bitmap is copied and released, and older snapshots are
 * deleted. Only the file is rotated back by the capture orientation, and a FileProvider content
 * URI is made for it. A FreezeCaptureTask then gets the unrotated copy, the URI (null if saving
 * failed) and the share flag through the presenter's main-thread handler.
 */
package jallevio;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.camera.settings.BitmapCallback;

import app.camera2.ImageUtils2;

import com.samsung.android.camera.core2.callback.forwarder.FreezeCaptureTask;
import com.sec.android.app.camera.Camera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FreezeSnapshotCallback implements BitmapCallback {
    public final JalleVioPresenter presenter;
    public final int orientation;
    public final boolean shareWithGemini;

    public FreezeSnapshotCallback(JalleVioPresenter presenter, int orientation,
                                  boolean shareWithGemini) {
        this.presenter = presenter;
        this.orientation = orientation;
        this.shareWithGemini = shareWithGemini;
    }

    @Override
    public final void onBitmapReady(Bitmap rawSnapshot) {
        // The raw bitmap is recycled right after copying, so from here on only the ARGB_8888 copy
        // may be used.
        Bitmap upright = rawSnapshot.copy(Bitmap.Config.ARGB_8888, false);
        rawSnapshot.recycle();
        JalleVioPresenter p = presenter;
        Context context = (Camera) p.activity;
        File cacheDir = context.getCacheDir();
        File snapshotDir = new File(cacheDir, "vision_ai");
        Uri uri = null;
        // If the directory cannot be made, no file is written and the task is still posted, with a
        // null URI.
        if (!snapshotDir.exists() && !snapshotDir.mkdirs()) {
            Log.e("JalleVioPresenter", "savePreviewSnapshot: failed to create cache directory");
        } else {
            // Only the latest snapshot is kept in the cache directory.
            File[] files = snapshotDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.delete()) {
                        Log.w("JalleVioPresenter", "deleteSnapshotCache: failed to delete " + file.getName());
                    }
                }
            }
            File snapshotFile = new File(snapshotDir, "vision_ai_preview_"
                    + System.currentTimeMillis() + ".jpg");
            Bitmap scaled = upright;
            // Only the saved file is transformed, by the negated capture orientation; for example,
            // 90 becomes -90. The upright bitmap is posted unchanged.
            if (orientation != 0) {
                scaled = ImageUtils2.applyTransform(upright, -orientation, false);
            }
            boolean failed = false;
            try (FileOutputStream out = new FileOutputStream(snapshotFile)) {
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                Log.e("JalleVioPresenter", "savePreviewSnapshot: failed to save snapshot", e);
                failed = true;
            } finally {
                // Only a transformed copy is recycled, because upright is still handed to the
                // posted task.
                if (scaled != upright) {
                    scaled.recycle();
                }
            }
            if (!failed) {
                // The authority must match a FileProvider declared under the package name plus
                // .FileProvider, or getUriForFile throws.
                uri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".FileProvider", snapshotFile);
            }
        }
        // Posting moves the rest of the work onto the main looper, whatever thread delivered the
        // bitmap.
        p.mainHandler.post(new FreezeCaptureTask(p, upright, uri, shareWithGemini));
    }
}
