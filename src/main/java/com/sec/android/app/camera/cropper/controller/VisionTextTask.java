/*
 * Runs the vision detector from a c_2 instance over one bitmap on a worker thread and hands the
 * a_2 result to an optional listener on the UI thread. The detector is configured, checked with
 * a(), read with b() and then released within a single doInBackground call.
 */
package com.sec.android.app.camera.cropper.controller;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

import i2.c_2;

import java.util.Optional;

import k2.a_2;
import k2.h_2;

public class VisionTextTask extends AsyncTask<Void, Void, a_2> {

    private static final String TAG = VisionTextTask.class.getSimpleName();

    private Bitmap mBitmap;
    private CompleteListener mCompleteListener;

    private c_2 mVisionText;

    /**
     * Stays null unless a() returned true, so the listener receives null both when the bitmap is
     * missing and when a() fails.
     */
    private a_2 mOcrResult = null;

    VisionTextTask(c_2 visionText, Bitmap bitmap) {
        mVisionText = visionText;
        mBitmap = bitmap;
    }

    @Override
    protected a_2 doInBackground(Void... params) {
        if (mBitmap == null) {
            Log.i(TAG, "Bitmap is null.");
            return null;
        }

        // The region spans the whole bitmap; for example, a 1920x1080 bitmap gives (0, 0, 1920,
        // 1080).
        Rect boundingBox = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        i2.a_2 detector = mVisionText.b();
        detector.c(h_2.All.d());
        if (detector.a(mBitmap)) {
            Log.i(TAG, "Texts were detected on the image");
            mOcrResult = detector.b(mBitmap, boundingBox);
            if (mOcrResult.c().size() != 0) {
                Log.i(TAG, "OcrResult succeed");
            } else {
                Log.w(TAG, "Block list size is 0");
            }
        } else {
            Log.w(TAG, "Texts were not detected on the image");
        }
        // Reached on both branches after the null-bitmap check, so the detector is released after
        // every run that obtained it.
        detector.release();
        return mOcrResult;
    }

    @Override
    protected void onPostExecute(a_2 ocrResult) {
        // The listener is read here, on the UI thread, so it must be set before the task finishes;
        // if it is unset, the result is dropped.
        Optional.ofNullable(mCompleteListener).ifPresent(listener -> listener.onComplete(ocrResult));
    }

    void setCompleteListener(CompleteListener listener) {
        mCompleteListener = listener;
    }

    interface CompleteListener {
        void onComplete(a_2 ocrResult);
    }
}
