/*
 * Rectangle crop that returns coordinates to the caller instead of writing a file. start installs
 * a Rectangle polygon, applies a minimum crop size, and defers drawing until the root layout is
 * laid out. save returns the view's crop rect and image path through onSaveCompleted, and cancel
 * returns only the image path. Rotate, retake, initialize and deInitialize do nothing here.
 */
package com.sec.android.app.camera.cropper.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

import com.sec.android.app.camera.cropper.polygon.Rectangle;
import com.sec.android.app.camera.cropper.view.CropImageView;

public class MyFilterController extends CropController {
    private static final String TAG = "MyFilterController";

    public MyFilterController(int type, Context context, FrameLayout rootLayout,
                              CropImageView cropImageView, CropEventListener cropListener) {
        super(type, context, rootLayout, cropImageView, cropListener);
        Log.d(TAG, "Create MyFilter controller.");
    }

    private void updateCropRootLayout(Rect initialRect) {
        // Listener removes itself after the first accepted layout so later passes do not reset the
        // rectangle.
        mCropRootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b,
                                       int oldL, int oldT, int oldR, int oldB) {
                // Only a layout whose four edges are all zero is skipped; the size then comes from
                // getWidth and getHeight, not from the callback's edges.
                boolean zeroLayout = (l == 0 && t == 0 && r == 0 && b == 0);
                if (zeroLayout) {
                    Log.w(TAG, "updateCropRootLayout : ignore");
                    return;
                }

                mCropRootLayout.removeOnLayoutChangeListener(this);
                long startTime = System.currentTimeMillis();
                Log.i(TAG, "updateCropImageView : Start[" + startTime + "]");

                Size cropRootLayoutSize = new Size(mCropRootLayout.getWidth(),
                        mCropRootLayout.getHeight());
                // draw CropImageView with each original, resized bitmap
                mCropImageView.drawBitmap(cropRootLayoutSize, 0);
                // update CropImageView
                mCropImageView.setInitialPolygonPoint(initialRect);
                long endTime = System.currentTimeMillis();
                Log.i(TAG, "updateCropImageView : End[" + endTime + "] ["
                        + (endTime - startTime) + "]");
            }
        });
    }

    @Override
    public void cancel() {
        Log.i(TAG, "cancel");
        Intent resultIntent = new Intent();
        // The caller still gets the image path back on cancel.
        resultIntent.putExtra("imagePath", mCropImageView.getOriginalImagePath());
        mCropEventListener.onCancelCompleted(resultIntent);
    }

    @Override
    public void deInitialize() {

    }

    @Override
    public void initialize() {

    }

    @Override
    public void retake() {

    }

    @Override
    public void rotateCropImage(int degree) {

    }

    @Override
    public void save() {
        Log.i(TAG, "save");
        Intent resultIntent = new Intent();
        // Returned under the same "cropCoordinate" key that start reads the initial rectangle
        // from.
        resultIntent.putExtra("cropCoordinate", mCropImageView.getOriginalCropRect());
        resultIntent.putExtra("imagePath", mCropImageView.getOriginalImagePath());
        mCropEventListener.onSaveCompleted(resultIntent);
    }

    @Override
    public void start(Intent intent) {
        mCropImageView.setPolygon(new Rectangle());

        // Null when the extra is absent, and passed on unchecked to setInitialPolygonPoint.
        Rect initialRect = intent.getParcelableExtra("cropCoordinate");
        intent.removeExtra("cropCoordinate");

        // Used when the intent carries no "minCropSize" extra.
        final int DEFAULT_MIN_CROP_SIZE = 300;
        int minCropSize = intent.getIntExtra("minCropSize", DEFAULT_MIN_CROP_SIZE);
        intent.removeExtra("minCropSize");
        mCropImageView.setMinCropSize(minCropSize);

        updateCropRootLayout(initialRect);
    }
}
