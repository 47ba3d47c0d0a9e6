/*
 * Rectangular crop screen. start installs a RectangleShape, reads the initial Rect and a minimum
 * crop size from the Intent, and registers a one-shot layout listener that draws the bitmap at the
 * container size and then applies the Rect. save hands the callback an Intent with the crop
 * rectangle and image path through onNewIntent, while cancel returns only the image path through
 * onReturnIntent. initialize, deinitialize, animateRotation and retake do nothing.
 */
package app.cropper.task;

import android.util.Size;
import logging.DebugLogger;

import app.iterators.RendererVisitor;

import cropper.CropImageView;

import g3.RectangleShape;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

public final class MyFilterController extends CropController
{
    public MyFilterController(int orientation, Context context, View layout, AppCompatImageView imageView, Object callback) {
        super(orientation, context, layout, imageView, callback);
    }

    @Override
    public void deinitialize() { }

    @Override
    public void initialize() { }

    @Override
    public void start(Intent intent) {
        CropImageView cropImageView = (CropImageView) this.imageView;

        // Model 0 with a rectangle, unlike the free-form model 1 used for document scans.
        cropImageView.setPolygonModel(new RectangleShape(), 0);

        Rect rect = intent.getParcelableExtra("cropCoordinate");
        intent.removeExtra("cropCoordinate");

        // Defaults to 300 when the extra is absent, and is passed to the view before layout.
        int minCropSize = intent.getIntExtra("minCropSize", 300);
        intent.removeExtra("minCropSize");
        cropImageView.setMinCropSize(minCropSize);

        final Rect initialRect = rect;
        ((FrameLayout) layout).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                // The listener passes itself so updateCropImageView can remove it once bounds are
                // known.
                updateCropImageView(this, initialRect, i, i2, i3, i4);
            }
        });
    }

    @Override
    public void animateRotation(int degree) { }

    @Override
    public final void cancel() {
        Log.i("MyFilterController", "cancel");
        Intent intent = new Intent();
        // Cancel carries only the image path, with no crop rectangle.
        intent.putExtra("imagePath", ((CropImageView) imageView).getOriginalImagePath());
        ((RendererVisitor) callback).onReturnIntent(intent);
    }

    @Override
    public final void save() {
        Log.i("MyFilterController", "save");
        Intent intent = new Intent();
        CropImageView cropImageView = (CropImageView) imageView;
        // getOriginalCropRect is put under the same cropCoordinate key that start read the initial
        // Rect from.
        intent.putExtra("cropCoordinate", cropImageView.getOriginalCropRect());
        intent.putExtra("imagePath", cropImageView.getOriginalImagePath());
        ((RendererVisitor) callback).onNewIntent(intent);
    }

    @Override
    public final void retake() { }

    // The first non-empty layout pass with the initial rectangle (app.camera.listeners.ScanLayoutListener
    // kind 2 before, built only here).
    private void updateCropImageView(View.OnLayoutChangeListener listener, Rect argument, int i, int i2, int i3, int i4) {
        MyFilterController myFilterController = this;
        // Only an all-zero bounds pass is ignored, and the listener stays for the next one.
        if (i == 0 && i2 == 0 && i3 == 0 && i4 == 0) {
            Log.w("MyFilterController", "updateCropRootLayout : ignore");
            return;
        }
        ((FrameLayout) myFilterController.layout).removeOnLayoutChangeListener(listener);
        long currentTimeMillis7 = System.currentTimeMillis();
        Log.i("MyFilterController", "updateCropImageView : Start[" + currentTimeMillis7 + "]");
        // The size comes from the layout's current width and height, not from the bounds
        // arguments.
        Size size = new Size(((FrameLayout) myFilterController.layout).getWidth(), ((FrameLayout) myFilterController.layout).getHeight());
        ((CropImageView) myFilterController.imageView).drawBitmap(size, 0, true);
        ((CropImageView) myFilterController.imageView).setInitialPolygonPoint((Rect) argument);
        long currentTimeMillis8 = System.currentTimeMillis();
        DebugLogger.logElapsed(androidx.compose.foundation.text.a_2.newBuilderLongStrings(currentTimeMillis8, "updateCropImageView : End[", "] ["), currentTimeMillis8 - currentTimeMillis7, "]", "MyFilterController");
    }
}
