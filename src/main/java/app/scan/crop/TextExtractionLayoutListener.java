/*
 * Positions text-extraction views once layouts settle, chosen by type. Type 0 waits until the
 * extraction view has the same size as the image edit view, then aligns it and, while a scan runs,
 * either redraws finished results or starts a new text scan. Any other type lifts a capsule button
 * view so it stays clear of the image edit view.
 */
package app.scan.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.ui.SingleScanImageEditView;
import com.sec.android.app.camera.scanner.single.TextExtractionView;

public final class TextExtractionLayoutListener implements View.OnLayoutChangeListener {
    public final SingleScanTextExtractionController controller;
    public final int type;

    public TextExtractionLayoutListener(SingleScanTextExtractionController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width;
        Bitmap bitmap;
        switch (this.type) {
            case 0: {
                width = view.getWidth();
                SingleScanImageEditView singleScanImageEditView = this.controller.imageEditView;
                TextExtractionView textExtractionView = this.controller.textExtractionView;
                // Passes where the two views differ in size are ignored, and the listener stays
                // attached until they match.
                if (width != singleScanImageEditView.getWidth() || view.getHeight() != singleScanImageEditView.getHeight()) {
                    return;
                }
                if (this.controller.layoutListener != null) {
                    textExtractionView.removeOnLayoutChangeListener(this.controller.layoutListener);
                    this.controller.layoutListener = null;
                }
                // The identity matrix clears any earlier zoom or pan before the new area is set.
                textExtractionView.applyMatrix(new Matrix());
                // The edit view's offset inside the laid-out view, e.g. left 40 against 0 gives a
                // rect starting at x 40 and ending at 40 plus its width.
                int offsetLeft = singleScanImageEditView.getLeft() - view.getLeft();
                int offsetTop = singleScanImageEditView.getTop() - view.getTop();
                Rect rect = new Rect(offsetLeft, offsetTop, singleScanImageEditView.getWidth() + offsetLeft, singleScanImageEditView.getHeight() + offsetTop);
                if (this.controller.scanRunning) {
                    this.controller.rect = new Rect(rect);
                    // A finished extraction with a kept bitmap only needs redrawing in the new
                    // rect, with no new scan.
                    if (textExtractionView.textExtractionCompleted && (bitmap = this.controller.bitmap) != null) {
                        textExtractionView.updateBitmap(bitmap, this.controller.rect);
                        return;
                    }
                    AsyncTask textExtractionTask = this.controller.textExtractionTask;
                    // A task that is still pending or running will use the rect stored above, so
                    // none is started here.
                    if (textExtractionTask != null && textExtractionTask.getStatus() != AsyncTask.Status.FINISHED) {
                        return;
                    }
                    Bitmap modifiedBitmap = singleScanImageEditView.getModifiedBitmap();
                    if (modifiedBitmap != null) {
                        this.controller.progressView.setVisibility(View.VISIBLE);
                        this.controller.startTextScan(modifiedBitmap, this.controller.rect);
                    }
                }
                return;
            }
            default: {
                AppCompatActivity appCompatActivity = this.controller.activity;
                SingleScanImageEditView singleScanImageEditView2 = this.controller.imageEditView;
                int height = bottom - top;
                // A zero height means the capsule is not laid out yet; the listener stays for a
                // later pass.
                if (height == 0) {
                    return;
                }
                view.removeOnLayoutChangeListener(this);
                int[] iArr = new int[2];
                singleScanImageEditView2.getLocationInWindow(iArr);
                int[] iArr2 = new int[2];
                view.getLocationInWindow(iArr2);
                // The top of the capsule area: the view's bottom in window coordinates minus the
                // capsule height, e.g. 1400 plus 200 minus 120 gives 1480.
                float dimension = (iArr2[1] + height) - appCompatActivity.getResources().getDimension(R.dimen.document_scan_capsule_button_layout_height);
                // The lowest allowed position: the edit view's bottom plus the top margin, e.g.
                // 300 plus 1000 plus 24 gives 1324.
                float dimension2 = iArr[1] + singleScanImageEditView2.getHeight() + appCompatActivity.getResources().getDimension(R.dimen.document_scan_capsule_button_layout_top_margin);
                float f = dimension2 - dimension;
                // Only upward moves are kept: 1324 minus 1480 moves the view up 156, while a
                // positive difference leaves it at 0.
                float min = Math.min(0.0f, f);
                view.setTranslationY(min);
            }
        }
    }
}
