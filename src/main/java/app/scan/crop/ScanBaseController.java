/*
 * Base for the scan mode controllers, holding the context, root view, image view, extra data
 * object and mode number that each controller is built with. Lifecycle, intent and view-model
 * hooks default to doing nothing, isModeSupported accepts every mode, and savePdf only logs a
 * warning, so a subclass overrides just what its mode uses. Cancel, save, intent results, scan
 * start and stop, page selection, release and retake must be written by every subclass.
 */
package app.scan.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public abstract class ScanBaseController {
    public final Context context;
    public final Object data;
    /**
     * Layout branches cast this to the concrete view a mode uses, such as ScanBaseImageView or
     * CropImageView.
     */
    public final AppCompatImageView imageView;
    public final int mode;
    public final View view;

    public ScanBaseController(int mode, Context context, View view, AppCompatImageView imageView, Object data) {
        this.mode = mode;
        this.context = context;
        this.view = view;
        this.imageView = imageView;
        this.data = data;
    }

    public boolean isModeSupported(int requestedMode) {
        // Returns true for every mode unless a subclass narrows it.
        return true;
    }

    public void onBitmapReady(Bitmap bitmap, int orientation) {
    }

    public void bindViewModel(ScanViewModel viewModel) {
    }

    public void handleIntent(Intent intent) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void savePdf(String fileName, boolean flag) {
        // Subclasses that cannot export a PDF inherit this warning instead of failing.
        Log.w("ScanBaseController", "savePdf : not supported in this mode.");
    }

    public void onRotation(int rotation) {
    }

    public abstract void onCancel();

    public abstract void onSave();

    public abstract void onIntentResult(Intent intent);

    public abstract void startScan();

    public abstract void stopScan();

    public abstract void onPageSelected(int page);

    public abstract void release();

    public abstract void retake();
}
