/*
 * Runs OCR on a bitmap in an AsyncTask and hands the result to an optional listener when it
 * finishes. The background step takes a detector from the given TextExtractor and sets it to all
 * extraction types. It runs detection over the full bitmap only if a cheaper text check succeeds,
 * then releases the detector. The delivered result is null when the bitmap is null or no text was
 * found.
 */
package com.sec.android.app.camera.cropper.controller;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Optional;

import ocr.TextDetector;
import ocr.TextExtractor;

import ocroption.TextExtractionType;

import ocrresult.TextExtractionResult;

public class TextExtractionTask extends AsyncTask<Void, Void, TextExtractionResult> {
    private static final String TAG = "VisionTextTask";

    private Bitmap mBitmap;
    private TextExtractionResult mOcrResult = null;
    private TextExtractor mTextExtraction;
    private CompleteListener mCompleteListener;

    public TextExtractionTask(TextExtractor textExtraction, Bitmap bitmap) {
        mTextExtraction = textExtraction;
        mBitmap = bitmap;
    }

    @Override
    public TextExtractionResult doInBackground(Void... params) {
        // Returns before obtaining a detector, so nothing needs releasing on this path.
        if (mBitmap == null) {
            Log.i(TAG, "Bitmap is null.");
            return null;
        }
        // Detection covers the whole image, from (0,0) to (width,height).
        Rect rect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        TextDetector detector = mTextExtraction.getDetector();
        int option = TextExtractionType.All.getValue();
        detector.setOption(option);
        if (detector.hasText(mBitmap)) {
            Log.i(TAG, "Texts were detected on the image");
            mOcrResult = detector.detect(mBitmap, rect);
            if (mOcrResult.getBlocks().size() != 0) {
                Log.i(TAG, "OcrResult succeed");
            } else {
                Log.w(TAG, "Block list size is 0");
            }
        } else {
            Log.w(TAG, "Texts were not detected on the image");
        }
        // Reached after both the text and no-text branches, so the detector is released on every
        // normal path.
        detector.release();

        return mOcrResult;
    }

    @Override
    public void onPostExecute(TextExtractionResult result) {
        // AsyncTask runs this on the main thread. If no listener was set by then, the result is
        // dropped.
        Optional.ofNullable(mCompleteListener).ifPresent(listener ->
                listener.onComplete(result));
    }

    public void setCompleteListener(CompleteListener listener) {
        mCompleteListener = listener;
    }

    public interface CompleteListener {
        void onComplete(TextExtractionResult result);
    }
}
