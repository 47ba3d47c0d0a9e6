/*
 * Receives extracted text for a SingleScanTextExtractionController and shows it for selection.
 * Results that arrive after the scan stopped are dropped. If the view accepts the text it is
 * marked complete and the progress view is hidden; otherwise a short toast reports no text and the
 * scan is stopped.
 */
package app.scan.crop;

import android.view.View;
import android.widget.Toast;

import app.lanlara.TextDataCallback;

import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.single.TextExtractionView;

public final class TextResultListener implements TextDataCallback {

    public final SingleScanTextExtractionController controller;

    public TextResultListener(SingleScanTextExtractionController singleScanTextExtractionController) {
        this.controller = singleScanTextExtractionController;
    }

    @Override
    public final void onTextDataReady(TextData textData) {
        SingleScanTextExtractionController singleScanTextExtractionController = this.controller;
        TextExtractionView textExtractionView = singleScanTextExtractionController.textExtractionView;
        // A scan stopped while extraction ran would otherwise draw results over an inactive view.
        if (!singleScanTextExtractionController.scanRunning) {
            return;
        }
        // The controller's kept bitmap and rect are the ones the scan started with, so the
        // selection lines up with the drawn image.
        if (textExtractionView.startTextSelection(singleScanTextExtractionController.bitmap, singleScanTextExtractionController.rect, textData)) {
            textExtractionView.setTextExtractionCompleted(true);
            singleScanTextExtractionController.progressView.setVisibility(View.INVISIBLE);
        } else {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(singleScanTextExtractionController.activity.getApplicationContext(), R.string.no_text_found, 0).show();
            singleScanTextExtractionController.stopTextScan();
        }
    }
}
