/*
 * Reacts to the first layout of the text scan fragment's scan image by handing the laid-out bounds
 * and the captured bitmap to text extraction. Type 0 unregisters itself, then draws straight into
 * the TextExtractionView when pendingFinish is set. Otherwise it starts a TextExtractionAsyncTask
 * on the thread pool with a CaptureData callback. If a task is still pending or running, its
 * callback is swapped for a fresh one instead of starting a second task. The progress circle is
 * then centered on the bounds.
 */
package app.camera.listeners;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.scanner.single.TextExtractionView;
import logging.DebugLogger;
import app.lanlara.TextExtractionAsyncTask;

import java.util.ArrayList;


/**
 * The type selects the target and argument. 0 expects a TextScanFragment with a Bitmap. Kinds 1 to 4
 * stand in the controllers that alone built them. A mismatch makes a cast throw
 * ClassCastException.
 */
public final class ScanLayoutListener implements View.OnLayoutChangeListener {
    public final int type;
    public final Object target;
    public final Object argument;

    public ScanLayoutListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.type) {
            case 0:
                Bitmap bitmap = (Bitmap) this.argument;
                StringBuilder w = androidx.collection.a_2.w(i, i2, "scanImageView.onLayoutChange() : left=[", "], top=[", "], right=[");
                w.append(i3);
                w.append("], bottom=[");
                w.append(i4);
                w.append("]");
                Log.d("TextScanFragment", w.toString());
                TextScanFragment textScanFragment = (TextScanFragment) this.target;
                // Removing the listener first makes it one-shot, so later layout passes do not
                // rerun extraction.
                textScanFragment.binding.scanImage.removeOnLayoutChangeListener(this);
                long currentTimeMillis = System.currentTimeMillis();
                Log.i("TextScanFragment", "updateTextExtractionBitmap : Start[" + currentTimeMillis + "]");
                // These are the view's new bounds relative to its parent, and they become the area
                // the bitmap and selection are drawn into.
                Rect rect2 = new Rect(i, i2, i3, i4);
                Log.d("TextScanFragment", "scanImageView.onLayoutChange() : originalRect=[" + rect2 + "]");
                if (textScanFragment.pendingFinish) {
                    TextExtractionView textExtractionView = textScanFragment.binding.textExtraction;
                    // No task runs on this path. The bitmap, its bounds and the selection region
                    // are all set directly to the laid-out rect.
                    textExtractionView.drawHelper.setBitmap(bitmap);
                    textExtractionView.drawHelper.setBitmapRect(new RectF(rect2));
                    textExtractionView.drawHelper.updateTextSelection(new RectF(rect2));
                } else {
                    AsyncTask asyncTask = textScanFragment.saveTask;
                    // A new task starts only when none exists or the previous one is FINISHED. A
                    // PENDING or RUNNING task is reused.
                    if (asyncTask == null || asyncTask.getStatus() == AsyncTask.Status.FINISHED) {
                        textScanFragment.saveTask = new TextExtractionAsyncTask(textScanFragment.binding.textExtraction.getTextExtraction(), bitmap);
                        textScanFragment.pendingFinish = false;
                        CaptureData textScanSaveHandler = new CaptureData(textScanFragment, bitmap, rect2, 0);
                        TextExtractionAsyncTask saveScanTask = textScanFragment.saveTask;
                        ((ArrayList) saveScanTask.callback).add(textScanSaveHandler);
                        // THREAD_POOL_EXECUTOR lets extraction run in parallel with other
                        // AsyncTasks instead of queueing on the default serial executor.
                        textScanFragment.saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    } else {
                        TextExtractionAsyncTask saveScanTask2 = textScanFragment.saveTask;
                        CaptureData pendingHandler = textScanFragment.overlayController;
                        ((ArrayList) saveScanTask2.callback).remove(pendingHandler);
                        CaptureData textScanSaveHandler2 = new CaptureData(textScanFragment, bitmap, rect2, 1);
                        // Kept so the next layout during the same running task can replace this
                        // handler.
                        textScanFragment.overlayController = textScanSaveHandler2;
                        TextExtractionAsyncTask saveScanTask3 = textScanFragment.saveTask;
                        ((ArrayList) saveScanTask3.callback).add(textScanSaveHandler2);
                    }
                }
                // Centers the circle on the rect by subtracting half its size. With bounds
                // 0,0,1080,1440 and a size of 96, translations are 540-48=492 and 720-48=672.
                textScanFragment.binding.progressCircle.setTranslationX(rect2.centerX() - textScanFragment.getResources().getDimension(AppResources.dimen.document_scan_progress_circle_size) / 2.0f);
                textScanFragment.binding.progressCircle.setTranslationY(rect2.centerY() - textScanFragment.getResources().getDimension(AppResources.dimen.document_scan_progress_circle_size) / 2.0f);
                long currentTimeMillis2 = System.currentTimeMillis();
                // Logs the end time and the elapsed milliseconds. On the task path this covers
                // only the setup on the UI thread, not the extraction itself.
                DebugLogger.logElapsed(androidx.compose.foundation.text.a_2.newBuilderLongStrings(currentTimeMillis2, "updateTextExtractionBitmap : End[", "] ["), currentTimeMillis2 - currentTimeMillis, "]", "TextScanFragment");
                return;
            default:
                // Kinds 1 (DocumentScanController) and 2 (MyFilterController) were built only by the
                // for-good app/cropper/task controllers and now stand there; kinds 3 and 4 were built
                // only by scan/editor's SingleScanCropController and SingleScanImageEditController and
                // now stand there.
                return;
        }
    }
}
