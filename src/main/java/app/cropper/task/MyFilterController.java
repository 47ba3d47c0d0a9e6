package app.cropper.task;

import app.camera.listeners.ScanLayoutListener;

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

/**
 * Rectangle crop for the filter screen. It has no engine, rotation or retake.
 */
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

        cropImageView.setPolygonModel(new RectangleShape(), 0);

        Rect rect = intent.getParcelableExtra("cropCoordinate");
        intent.removeExtra("cropCoordinate");

        // Falls back to 300 when the extra is absent.
        int minCropSize = intent.getIntExtra("minCropSize", 300);
        intent.removeExtra("minCropSize");
        cropImageView.setMinCropSize(minCropSize);

        // ScanLayoutListener mode 2 applies the rectangle once the layout has a size.
        ScanLayoutListener listener = new ScanLayoutListener(2, this, rect);
        ((FrameLayout) layout).addOnLayoutChangeListener(listener);
    }

    @Override
    public void animateRotation(int degree) { }

    @Override
    public final void cancel() {
        Log.i("MyFilterController", "cancel");
        Intent intent = new Intent();
        // Cancel returns only the image path through onReturnIntent. Save sends the crop rectangle
        // through onNewIntent.
        intent.putExtra("imagePath", ((CropImageView) imageView).getOriginalImagePath());
        ((RendererVisitor) callback).onReturnIntent(intent);
    }

    @Override
    public final void save() {
        Log.i("MyFilterController", "save");
        Intent intent = new Intent();
        CropImageView cropImageView = (CropImageView) imageView;
        intent.putExtra("cropCoordinate", cropImageView.getOriginalCropRect());
        intent.putExtra("imagePath", cropImageView.getOriginalImagePath());
        ((RendererVisitor) callback).onNewIntent(intent);
    }

    @Override
    public final void retake() { }
}
