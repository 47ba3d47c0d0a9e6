/*
 * Crop controller that hands its results back through a TypedWrapper. onIntentResult clears the
 * crop view's data, takes the incoming crop rect and minimum crop size, and passes the rect to a
 * LayoutChangeHandler added to the root layout. startScan and onCancel each build an intent and
 * finish through the wrapper. The other callbacks do nothing.
 */
package app.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.sec.android.app.camera.cropper.polygon.Rectangle;
import app.crop.view.CropImageView;
import app.scan.crop.LayoutChangeHandler;
import app.scan.crop.ScanBaseController;
import app.wrapper.TypedWrapper;

public final class FilterController extends ScanBaseController {

    public FilterController(int scanType, Context context, View rootView, AppCompatImageView cropImageView, Object resultTarget) {
        super(scanType, context, rootView, cropImageView, resultTarget);
    }

    @Override
    public final void startScan() {
        Log.i("MyFilterController", "cancel");
        // Only the original image path goes back, through the wrapper's cancel finish.
        Intent dataIntent = new Intent();
        dataIntent.putExtra("imagePath", ((CropImageView) imageView).getOriginalImagePath());
        ((TypedWrapper) data).finishWithCancel(dataIntent);
    }

    @Override
    public final void stopScan() {
        ;
    }

    @Override
    public final void release() {
        ;
    }

    @Override
    public final void retake() {
        ;
    }

    @Override
    public final void onSave() {
        ;
    }

    @Override
    public final void onPageSelected(int position) {
        ;
    }

    @Override
    public final void onCancel() {
        Log.i("MyFilterController", "save");
        Intent intent = new Intent();
        // The original crop rect and the image path both go back through the wrapper's save
        // finish.
        intent.putExtra("cropCoordinate", ((CropImageView) imageView).getOriginalCropRect());
        intent.putExtra("imagePath", ((CropImageView) imageView).getOriginalImagePath());
        ((TypedWrapper) data).finishWithSave(intent);
    }

    @Override
    public final void onIntentResult(Intent intent) {
        CropImageView cropView = (CropImageView) imageView;
        // The crop data is reset to an empty Rectangle before the layout listener gets the
        // incoming rect.
        cropView.setCropData(new Rectangle(), 0);
        Rect boundaryRect = (Rect) intent.getParcelableExtra("cropCoordinate");
        // Each extra is removed right after it is read, so the intent no longer carries
        // cropCoordinate or minCropSize.
        intent.removeExtra("cropCoordinate");
        // A missing minCropSize falls back to 300.
        int minSize = intent.getIntExtra("minCropSize", 300);
        intent.removeExtra("minCropSize");
        cropView.setMinCropSize(minSize);

        ((FrameLayout) view).addOnLayoutChangeListener(new LayoutChangeHandler(5, this, boundaryRect));
    }
}
