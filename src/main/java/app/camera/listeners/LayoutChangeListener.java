package app.camera.listeners;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import logging.DebugLogger;

/**
 * The type selects the target. 0 expects a TextScanFragment; other kinds do nothing (the crop
 * widget's kind 2 stands in the for-good app/cropper/task/WidgetController).
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int type;
    public final Object target;

    public LayoutChangeListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.type) {
            case 0:
                TextScanFragment textScanFragment = (TextScanFragment) this.target;
                // The listener is removed before any check, so this case runs only on the first
                // layout pass, even if the bounds are empty.
                textScanFragment.binding.rootLayout.removeOnLayoutChangeListener(this);
                StringBuilder r = new StringBuilder("textScanMain.onLayoutChange() : left=[");
                r.append(i);
                r.append("], top=[");
                androidx.compose.ui.text.input.a_2.appendTwoIntsWithSuffixes(r, i2, "], right=[", i3, "], bottom=[");
                Log.d("TextScanFragment", r.append(i4).append("]").toString());
                // Without a preview snapshot there is nothing to draw, so the document scan
                // fragment is finished instead.
                if (textScanFragment.viewModel.bitmap.getValue() == null) {
                    Log.w("TextScanFragment", "textScanMain.onLayoutChange() : preview snapshot is null. isInitialized=" + textScanFragment.viewModel.bitmap.isInitialized());
                    textScanFragment.cameraContext.getDocumentScanManager().finishDocumentScanFragment();
                } else {
                    textScanFragment.updateScanImage((Bitmap) textScanFragment.viewModel.bitmap.getValue());
                }
                return;
            default:
                // Kind 2 (the crop widget's layout pass) was built only by the for-good
                // app/cropper/task/WidgetController and now stands there.
                return;
        }
    }
}
