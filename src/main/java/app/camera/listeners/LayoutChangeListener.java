package app.camera.listeners;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;
import android.view.View;
import android.widget.FrameLayout;

import com.sec.android.app.camera.cropper.util.CropPolygonType;
import com.sec.android.app.camera.cropper.util.SizeCategory;
import com.sec.android.app.camera.cropper.view.WidgetBackgroundView;
import com.sec.android.app.camera.cropper.view.WidgetImageView;
import app.cropper.task.WidgetController;
import cropper.CropImageView;
import logging.DebugLogger;

/**
 * The type selects the target. 0 expects a TextScanFragment, and any other value a
 * WidgetController. A target of another class makes the cast throw ClassCastException.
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
                androidx.compose.ui.text.input.a_2.v(r, i2, "], right=[", i3, "], bottom=[");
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
                WidgetController widgetController = (WidgetController) this.target;
                // All-zero bounds are ignored before removal, so the listener stays attached and
                // runs again on the next non-empty layout.
                if (i == 0 && i2 == 0 && i3 == 0 && i4 == 0) {
                    Log.i("WidgetController", "updateCropImageView : ignore");
                    return;
                }
                ((FrameLayout) widgetController.layout).removeOnLayoutChangeListener(this);
                SizeF widgetSize = widgetController.getWidgetSize();
                WidgetImageView widgetImageView = (WidgetImageView) widgetController.imageView;
                Log.i("WidgetImageView", "updateCropTemplateLayoutSize : " + widgetSize);
                widgetImageView.cropTemplateLayoutSize = widgetSize;
                WidgetBackgroundView widgetBackgroundView = widgetController.backgroundView;
                SizeCategory sizeCategory = widgetController.template;
                CropPolygonType cropPolygonType = widgetController.templateShape;
                Log.i("WidgetCropTemplateView", "setTemplateType" + sizeCategory);
                widgetBackgroundView.contentSize = widgetSize;
                widgetBackgroundView.landscape = widgetBackgroundView.getResources().getConfiguration().orientation == 1;
                widgetBackgroundView.size = sizeCategory;
                widgetBackgroundView.shape = cropPolygonType;
                widgetBackgroundView.invalidate();
                long currentTimeMillis = System.currentTimeMillis();
                Log.i("WidgetController", "updateCropRootLayout : Start[" + currentTimeMillis + "]");
                // The float widget size is truncated to whole pixels, so a width of 359.7 gives
                // 359.
                Size size = new Size((int) widgetController.getWidgetSize().getWidth(), (int) widgetController.getWidgetSize().getHeight());
                ((CropImageView) widgetController.imageView).drawBitmap(size, 0, false);
                long currentTimeMillis2 = System.currentTimeMillis();
                // The elapsed time is end minus start, so a start of 1000 and an end of 1040 log
                // 40.
                DebugLogger.logElapsed(androidx.compose.foundation.text.a_2.r(currentTimeMillis2, "updateCropRootLayout : End[", "] ["), currentTimeMillis2 - currentTimeMillis, "]", "WidgetController");
                return;
        }
    }
}
