/*
 * Drives a crop screen that cuts an image to a widget template and returns it. The constructor
 * reads the template size, shape and widget dimensions from the Bundle. start installs a rectangle
 * polygon and a one-shot layout listener; on the first non-empty layout, the listener sizes the
 * image view and background to the widget's scaled size and draws the bitmap. save returns the
 * current bitmap as JPEG bytes in an Intent, cancel returns an empty Intent, and the remaining
 * lifecycle hooks do nothing.
 */
package app.cropper.task;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.SizeF;
import android.view.View;
import android.widget.FrameLayout;

import com.sec.android.app.camera.cropper.util.CropPolygonType;
import com.sec.android.app.camera.cropper.util.SizeCategory;
import com.sec.android.app.camera.cropper.view.WidgetBackgroundView;
import com.sec.android.app.camera.cropper.view.WidgetImageView;

import android.util.Size;
import logging.DebugLogger;
import app.iterators.RendererVisitor;
import g3.RectangleShape;
import cropper.CropImageView;

import java.io.ByteArrayOutputStream;

public final class WidgetController extends CropController {
    public SizeCategory template;
    public CropPolygonType templateShape;
    /**
     * Widget dimensions from the Bundle, defaulting to 0; only their ratio and getWidgetSize use
     * them.
     */
    public final int widgetWidth;
    public final int widgetHeight;
    public final WidgetBackgroundView backgroundView;

    public WidgetController(int imageSize, Context context, Bundle bundle, FrameLayout layout,
                            CropImageView imageView, View view, RendererVisitor listener) {
        super(imageSize, context, layout, imageView, listener);

        template = SizeCategory.MEDIUM;
        templateShape = CropPolygonType.IRREGULAR_1;
        // Codes are enum ordinals; the current defaults, MEDIUM and IRREGULAR_1, are also the
        // fallback values.
        int templateCode = bundle.getInt("widgetTemplate", template.ordinal());
        int templateShapeCode = bundle.getInt("widgetTemplateShape", templateShape.ordinal());
        widgetWidth = bundle.getInt("widgetWidth", 0);
        widgetHeight = bundle.getInt("widgetHeight", 0);

        String log = "Create Widget controller. template type :" + templateCode +
                ", isFromGallery : " + bundle.getBoolean("widgetFromGallery", false);
        Log.d("WidgetController", log);

        backgroundView = view.findViewById(R.id.widget_background_view);
        // Matches by ordinal; a code with no matching constant, for example 99, leaves the default
        // in place.
        for (SizeCategory value : SizeCategory.values()) {
            if (value.ordinal() == templateCode) {
                template = value;
                break;
            }
        }
        for (CropPolygonType value : CropPolygonType.values()) {
            if (value.ordinal() == templateShapeCode) {
                templateShape = value;
                // Returning here simply ends the constructor, since the shape lookup is its last
                // step.
                return;
            }
        }
    }

    @Override
    public void animateRotation(int rotation) {
    }

    @Override
    public void cancel() {
        Log.i("WidgetController", "cancel");
        Intent intent = new Intent();
        // An Intent with no extras is how a cancel is reported to the callback.
        callback.onReturnIntent(intent);
    }

    @Override
    public void deinitialize() {
    }

    @Override
    public void initialize() {
    }

    @Override
    public void retake() {
    }

    @Override
    public void save() {
        Log.i("WidgetController", "save");
        Intent intent = new Intent();
        Bitmap bitmap = ((WidgetImageView) imageView).getCurrentBitmap();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 90 into memory; the whole encoded image travels as a byte-array extra,
        // so its size grows with the bitmap.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        byte[] byteArray = stream.toByteArray();
        intent.putExtra("widgetCroppedImage", byteArray);

        callback.onNewIntent(intent);
    }

    // Scales the widget's aspect ratio to the maximum size allowed for the current orientation
    public SizeF getWidgetSize() {
        float widthDpi;
        float heightDpi;
        float scaledWidth;
        float scaledHeight;

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // getDimension returns pixels. Example: a 200x100 widget with a max width of 800 gives
            // 800x400.
            widthDpi = context.getResources().getDimension(R.dimen.widget_max_width);
            scaledWidth = widthDpi;
            scaledHeight = widgetHeight * (widthDpi / widgetWidth);
        } else {
            heightDpi = context.getResources().getDimension(R.dimen.widget_max_height);
            scaledHeight = heightDpi;
            // Example: the same 200x100 widget with a max height of 600 gives 1200x600. With float
            // division, a zero dimension from the Bundle gives an infinite or NaN size, not an
            // exception.
            scaledWidth = heightDpi / (float) widgetHeight * (float) widgetWidth;
        }
        return new SizeF(scaledWidth, scaledHeight);
    }

    @Override
    public void start(Intent intent) {
        // The rectangle model must be set before layout, because the listener below only sizes and
        // draws.
        imageView.setPolygonModel(new RectangleShape(), 2);
        Log.i("WidgetController", "updateCropRootLayout");
        layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                // Passes the anonymous listener itself, so the handler can unregister exactly this
                // instance.
                updateCropRootLayout(this, i, i2, i3, i4);
            }
        });
    }

    // The crop widget's layout pass (app.camera.listeners.LayoutChangeListener kind 2 before, built only here).
    private void updateCropRootLayout(View.OnLayoutChangeListener listener, int i, int i2, int i3, int i4) {
        WidgetController widgetController = this;
        // All-zero bounds mean the layout is not yet measured; the listener stays registered for a
        // later pass.
        if (i == 0 && i2 == 0 && i3 == 0 && i4 == 0) {
            Log.i("WidgetController", "updateCropImageView : ignore");
            return;
        }
        ((FrameLayout) widgetController.layout).removeOnLayoutChangeListener(listener);
        SizeF widgetSize = widgetController.getWidgetSize();
        WidgetImageView widgetImageView = (WidgetImageView) widgetController.imageView;
        Log.i("WidgetImageView", "updateCropTemplateLayoutSize : " + widgetSize);
        // Image view and background get the same scaled size, so the crop area and template
        // outline line up.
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
        // getWidgetSize is recomputed and truncated to int pixels, for example 800.6 becomes 800.
        Size size = new Size((int) widgetController.getWidgetSize().getWidth(), (int) widgetController.getWidgetSize().getHeight());
        ((CropImageView) widgetController.imageView).drawBitmap(size, 0, false);
        long currentTimeMillis2 = System.currentTimeMillis();
        DebugLogger.logElapsed(androidx.compose.foundation.text.a_2.newBuilderLongStrings(currentTimeMillis2, "updateCropRootLayout : End[", "] ["), currentTimeMillis2 - currentTimeMillis, "]", "WidgetController");
    }
}
