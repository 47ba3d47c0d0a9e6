/*
 * Recognizer variant that keeps the base class setup, logs its version when built, and makes the
 * recognizer provider a RecognizerProvider_OneUI411 built from the shared supporter. Cancelling
 * and recognizing a block at a point do no work here and only log warnings.
 */
package com.samsung.android.sdk.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

public class RecognizerInternal_OneUI411 extends RecognizerInternal {
  private static final String TAG = "RecognizerInternal_OneUI411";

  public RecognizerInternal_OneUI411(Context context, OCRType type, OCRLanguage language) {
    super(context, type, language);
    Log.i(TAG, "OCR Recognizer(Internal_OneUI411) is initialized with version: 3.4.260730");
  }

  public RecognizerInternal_OneUI411(RecognizerParams params) {
    super(params);
    Log.i(TAG, "OCR Recognizer(Internal_OneUI411) is initialized with version: 3.4.260730");
  }

  @Override
  public void cancel() {
    Log.w(TAG, "Cancel operation is not supported in Recognizer OneUI4.1.1");
  }

  @Override
  public void createRecognizerProvider(RecognizerParams params) {
    // The old provider is closed before the field is overwritten with the new one.
    closeRecognizerProvider();
    mRecognizerProvider = new RecognizerProvider_OneUI411(params, mRecognizerSupporter);
  }

  /**
   * Always returns false and leaves result untouched, so callers get no block for the given point.
   */
  @Override
  public boolean recognizeBlockAt(Bitmap bitmap, Point point, boolean fast, OCRResult result) {
    Log.w(TAG, "recognizeBlockAt(...) is not supported in Recognizer OneUI4.11");
    return false;
  }
}
