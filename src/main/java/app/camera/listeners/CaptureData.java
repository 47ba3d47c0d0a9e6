package app.camera.listeners;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import app.lanlara.TextDataCallback;

import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.single.TextExtractionView;

/**
 * The text scan screen's answer to one text extraction: the bitmap and bounds it was laid out
 * with, the kind and the fragment. Kind 0 shows the extracted text; any other kind (a layout that
 * came while the extraction ran) shows only the image.
 */
public final class CaptureData implements TextDataCallback {
    public final Bitmap bitmap;
    public final Rect bounds;
    public final int rotation;
    public final TextScanFragment processor;

    public CaptureData(TextScanFragment processor, Bitmap bitmap, Rect bounds, int rotation) {
        this.rotation = rotation;
        this.processor = processor;
        this.bitmap = bitmap;
        this.bounds = bounds;
    }

    @Override
    public final void onTextDataReady(TextData textData) {
        TextScanFragment fragment = this.processor;
        // Results that arrive after the fragment is detached are dropped.
        if (!fragment.isAdded()) {
            return;
        }
        TextExtractionView textExtractionView = fragment.binding.textExtraction;
        if (this.rotation != 0) {
            textExtractionView.updateBitmap(this.bitmap, this.bounds);
            return;
        }
        // The current pendingFinish is passed before the show attempt. Success then sets both
        // flags to true, so the next layout only redraws.
        textExtractionView.setTextExtractionCompleted(fragment.pendingFinish);
        if (textExtractionView.startTextSelection(this.bitmap, this.bounds, textData)) {
            fragment.pendingFinish = true;
            textExtractionView.setTextExtractionCompleted(true);
            // INVISIBLE, so the progress circle keeps its layout space.
            fragment.binding.progressCircle.setVisibility(View.INVISIBLE);
        } else {
            // No text found: tell the user and close the scan.
            Toast.makeText(fragment.requireContext().getApplicationContext(), R.string.no_text_found, Toast.LENGTH_SHORT).show();
            fragment.cameraContext.getDocumentScanManager().finishDocumentScanFragment();
        }
    }
}
