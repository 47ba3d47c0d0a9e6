package scanning;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;

import androidx.core.widget.b;

import app.scanfile.ScanFileInfo;

import camera.dialer.DeferredTask;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.shootingmode.pro.widget.Histogram;

import java.util.ArrayList;

import scan.processing.FilterEffect;

/**
 * One Runnable for three jobs; kind, set by the constructor, decides how run() casts the shared
 * fields.
 */
public final class ScanRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final java.io.Serializable payload;
    public final Object payloadSecond;
    public final Object payloadThird;
    public final int position;
    public final boolean flag;

    public ScanRunnable(Histogram target, int[] payload, int position, boolean flag, int[] payloadSecond, int[] payloadThird) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
        this.position = position;
        this.flag = flag;
        this.payloadSecond = payloadSecond;
        this.payloadThird = payloadThird;
    }

    public ScanRunnable(app.dispatch3.ScanManager target, com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep payload, android.graphics.Bitmap payloadSecond, app.scanfile.ScanFileInfo payloadThird, int position, boolean flag) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
        this.payloadSecond = payloadSecond;
        this.payloadThird = payloadThird;
        this.position = position;
        this.flag = flag;
    }

    public ScanRunnable(app.camera.scan.ScanPresenter target, byte[] payload, int position, String payloadSecond, boolean flag, float[] payloadThird) {
        this.kind = 2;
        this.target = target;
        this.payload = payload;
        this.position = position;
        this.payloadSecond = payloadSecond;
        this.flag = flag;
        this.payloadThird = payloadThird;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Histogram h = (Histogram) target;
                int[] redPoints = (int[]) payload;
                int dim = position;
                boolean draw = flag;
                int[] greenPoints = (int[]) payloadSecond;
                int[] bluePoints = (int[]) payloadThird;

                // Each channel is computed into its own point array, and the view is invalidated
                // once after all three.
                h.computePoints(redPoints, dim, draw, h.redPoints);
                h.computePoints(greenPoints, dim, draw, h.greenPoints);
                h.computePoints(bluePoints, dim, draw, h.bluePoints);
                h.invalidate();
                return;
            }
            case 1: {
                app.dispatch3.ScanManager sm = (app.dispatch3.ScanManager) target;
                com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep filterType = (com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep) payload;
                Bitmap bitmap = (Bitmap) payloadSecond;
                ScanFileInfo scanInfo = (ScanFileInfo) payloadThird;
                int pageIndex = position;
                boolean forceMain = flag;

                Bitmap processed = bitmap;
                // FILTER_ORIGINAL passes the input bitmap on unchanged; any other step builds a
                // processor for it.
                if (!filterType.equals(com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep.FILTER_ORIGINAL)) {
                    processed = app.dispatch3.ScanManager.createProcessor(filterType).execute(scanInfo.getOriginalPath(), bitmap, new FilterEffect(scanInfo.polygonPointList));
                }

                // The result is handed to the main handler rather than used on this thread.
                sm.mainHandler.post(new DeferredTask(sm, pageIndex, processed, forceMain, 3));
                return;
            }
            case 2: {
                app.camera.scan.ScanPresenter presenter = (app.camera.scan.ScanPresenter) target;
                byte[] data = (byte[]) payload;
                int rotation = position;
                String displayPath = (String) payloadSecond;
                boolean error = flag;
                float[] cropCoordinates = (float[]) payloadThird;

                // The whole save runs under presenter.lock, and nothing is done once the activity
                // is finishing.
                synchronized (presenter.lock) {
                    if (((Camera) presenter.contextProvider).isFinishing()) {
                        Log.w("ScanPresenter", "handlePictureSaved : return because activity is finishing");
                        return;
                    }
                    Bitmap bitmap = null;
                    try {
                        if (data != null) {
                            // Null data leaves bitmap null, and savePage then receives null.
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        }
                        Rect previewRect = ((Camera) presenter.contextProvider).previewController.getPreviewLayoutRect();
                        Size previewSize = new Size(previewRect.width(), previewRect.height());
                        // At rotation 0 or 180 width and height swap: a 1080x1920 preview gives a
                        // 1920x1080 capture size, while at 90 it stays 1080x1920.
                        Size captureSize = rotation % 180 == 0 ? new Size(previewSize.getHeight(), previewSize.getWidth()) : previewSize;
                        ArrayList images = presenter.collectScanResults(rotation);
                        int remainingSpace = presenter.retakeMode ? Integer.MAX_VALUE : (presenter.getRemainingCount() + 1);
                        // Total pages are capped at 350: with 348 stored and 3 detected the limit
                        // is 2, and Math.max keeps it at 0 once the store holds 350 or more.
                        // Retake mode allows one image.
                        int imageLimit = presenter.retakeMode ? 1 : Math.max(0, Math.min(images.size(), 350 - presenter.getScanFileStore().getPageCount()));
                        int imagesAllowed = Math.min(imageLimit, remainingSpace);
                        boolean shouldSplit = images.size() == 2;
                        // Compares remaining space with detected images, not with allowed ones.
                        boolean hasNoSpace = (remainingSpace < images.size());
                        Log.d("ScanPresenter", "handlePictureSaved : detected=" + images.size() + " allowed=" + imagesAllowed + " storageAllowed=" + remainingSpace);
                        // When nothing can be saved, the scan count is undone outside retake mode,
                        // the bitmap is recycled and pictureSavedCount drops by one.
                        if (imagesAllowed == 0) {
                            Log.w("ScanPresenter", "handlePictureSaved : return because no page can be saved");
                            if (!presenter.retakeMode) {
                                presenter.scanCount.decrementAndGet();
                                com.bumptech.glide.d.m0(presenter.scanCount.get());
                            }
                            if (((Camera) presenter.contextProvider).isForeground) {
                                ((Camera) presenter.contextProvider).mainHandler.post(new app.camera.scan.ScanTask(presenter, 0));
                            }
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            presenter.pictureSavedCount--;
                            return;
                        }
                        int savedPages = 0;
                        for (int i = 0; i < imagesAllowed; i++) {
                            ArrayList res = (ArrayList) images.get(i);
                            // Only the first page can be the main picture, and only when flag is
                            // set.
                            boolean doMainPicture = error && i == 0;
                            if (presenter.savePage(i, res, displayPath, rotation, bitmap, captureSize, doMainPicture, shouldSplit, cropCoordinates)) {
                                savedPages++;
                            }
                        }
                        if (!presenter.retakeMode) {
                            // Adds savedPages minus one: two saved pages add 1, none subtracts 1.
                            int delta = savedPages - 1;
                            presenter.scanCount.addAndGet(delta);
                            com.bumptech.glide.d.m0(presenter.scanCount.get());
                        }
                        if (savedPages != 0) {
                            if (((Camera) presenter.contextProvider).isForeground) {
                                final int totalPages = presenter.getScanCount();
                                ((Camera) presenter.contextProvider).mainHandler.post(new b(presenter, totalPages, savedPages, hasNoSpace));
                            }
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            // pictureSavedCount drops by two when any page was saved and by one on
                            // every other path, including a thrown error.
                            presenter.pictureSavedCount -= 2;
                            return;
                        }
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        presenter.pictureSavedCount--;
                    } catch (Throwable th) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        presenter.pictureSavedCount--;
                        throw th;
                    }
                }
                return;
            }
        }
    }
}
