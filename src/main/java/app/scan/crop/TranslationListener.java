/*
 * Handles progress and translation events for a SingleScanTextExtractionController. The two
 * progress callbacks change the progress view only while a scan is running, hiding it when
 * progress starts and showing it when progress finishes. A true translation-button click reads the
 * app's package signing key and starts translation on the text view with that key and its hash.
 */
package app.scan.crop;

import android.view.View;
import android.util.Log;

import com.sec.android.app.camera.util.PackageUtil;

import app.scan.text.TextScanCallbacks;

import app.scan.text.ScaleEventListener;

import translation.TranslationHashUtil;

public final class TranslationListener implements TextScanCallbacks, ScaleEventListener {
    public final SingleScanTextExtractionController controller;

    public TranslationListener(SingleScanTextExtractionController controller) {
        this.controller = controller;
    }

    /**
     * Cancel needs no work here.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onProgressStarted() {
        SingleScanTextExtractionController singleScanTextExtractionController = this.controller;
        // Once the scan has stopped the progress view is left as it is, so late callbacks cannot
        // bring it back.
        if (singleScanTextExtractionController.scanRunning) {
            singleScanTextExtractionController.progressView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onProgressFinished() {
        SingleScanTextExtractionController singleScanTextExtractionController = this.controller;
        if (singleScanTextExtractionController.scanRunning) {
            singleScanTextExtractionController.progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setProgressVisible(boolean clicked) {
        androidx.room.coroutines.b.logVerboseFlag("onTranslationButtonClicked : ", "SingleScanTextExtractionController", clicked);
        // A false value only gets logged; nothing is stopped or started.
        if (!clicked) {
            return;
        }
        SingleScanTextExtractionController singleScanTextExtractionController = this.controller;
        String appSignature = PackageUtil.getPackageSigningKey(singleScanTextExtractionController.activity.getApplicationContext());
        // Translation cannot start without a signing key, so a null key is logged and the click is
        // dropped.
        if (appSignature == null) {
            Log.e("SingleScanTextExtractionController", "startLordaVo : packageSigningKey is null");
            return;
        }
        // The raw key and its TranslationHashUtil hash are both handed to the view.
        singleScanTextExtractionController.textExtractionView.startLordaVo(appSignature, TranslationHashUtil.hashSigningKey(appSignature));
    }
}
