/*
 * Runs QR and data-matrix recognition on a bitmap in the background and reports the first
 * recognized code to a listener on the main thread. decodeQrData first rejects null or very small
 * bitmaps, then configures a single-threaded still-photo decoder over the whole image. On a hit,
 * it collects the code's type and text, its corner points normalized to -1000..1000, and a cropped
 * image of the code. onPostExecute sends a filled result to onQrCodeDetected and a null one to
 * onError.
 */
package com.sec.android.app.camera.shootingmode.qr;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.samsung.android.qrengine.QRBarcodeDecoder;

import java.util.Locale;

class QrCodeDecoderTask extends AsyncTask<Bitmap, Void, QrCodeDecoderTask.QrDecodeResult> {

    private static final String TAG = "QrCodeDecoderTask";

    private final QrDecoderListener mListener;

    /**
     * Bitmaps narrower or shorter than this many pixels are rejected before a decoder is created.
     */
    private static final int MIN_SIZE = 70;

    public interface QrDecoderListener {
        void onQrCodeDetected(String qrData, int[] qrPositionArray, Bitmap qrImage);
        void onError();
    }

    /**
     * Filled only when a code is found; the position array holds four x,y pairs already normalized
     * to -1000..1000.
     */
    public static class QrDecodeResult {
        String mQrData;
        int[] mQrPositionArray;
        Bitmap mCroppedQrImage;
    }

    @Override
    public QrDecodeResult doInBackground(Bitmap... bitmaps) {
        return decodeQrData(bitmaps[0]);
    }

    @Override
    public void onPostExecute(QrDecodeResult result) {
        super.onPostExecute(result);
        // Null covers both an unusable bitmap and a bitmap with no recognized code, so both end in
        // onError.
        if (result != null) {
            mListener.onQrCodeDetected(result.mQrData, result.mQrPositionArray, result.mCroppedQrImage);
        } else {
            mListener.onError();
        }
    }

    private QrCodeDecoderTask(QrDecoderListener listener) {
        this.mListener = listener;
    }

    /**
     * Rewrites pixel coordinates in place, x against width and y against height: with a width of
     * 1000, x=250 becomes 250/1000*2000-1000 = -500, x=0 becomes -1000 and x=1000 becomes 1000.
     */
    private void convertPositionToNormalizeArrayBase(int[] qrPositionArray, int argWidth, int argHeight) {
        for (int i = 0; i < qrPositionArray.length; i += 2) {
            qrPositionArray[i]     = (int) ((float)qrPositionArray[i]     / argWidth  * 2000.0f - 1000.0f);
            qrPositionArray[i + 1] = (int) ((float)qrPositionArray[i + 1] / argHeight * 2000.0f - 1000.0f);
        }
    }

    private QrDecodeResult decodeQrData(Bitmap bitmap) {
        if (!isDecodeAvailable(bitmap)) {
            return null;
        }

        Log.d(TAG, "decodeQrData: bitmap w=" + bitmap.getWidth() + " h=" + bitmap.getHeight());
        QRBarcodeDecoder.ImageCaptureMode captureMode = QRBarcodeDecoder.ImageCaptureMode.StillPhoto;
        QRBarcodeDecoder.RecognitionTarget target = QRBarcodeDecoder.RecognitionTarget.QR_DMC;
        QRBarcodeDecoder qrBarcodeDecoder = new QRBarcodeDecoder(captureMode, target);
        int pictureWidth = bitmap.getWidth();
        int pictureHeight = bitmap.getHeight();
        // The region of interest spans the whole bitmap, so the entire image is searched.
        int[] croppingArea = new int[] {0, 0, pictureWidth, pictureHeight};
        qrBarcodeDecoder.setROI(croppingArea);
        qrBarcodeDecoder.setThreadingMode(QRBarcodeDecoder.ThreadingMode.SINGLE_THREAD_MODE);
        qrBarcodeDecoder.setImageSize(bitmap.getWidth(), bitmap.getHeight());
        int result = qrBarcodeDecoder.process(bitmap);
        int recognizedObjectCount = qrBarcodeDecoder.getRecognizedObjectCount();
        Log.d(TAG, "decodeQrData: result=" + result + " getRecognizedObjectCount()=" + recognizedObjectCount);

        QrDecodeResult qrDecodeResult = null;
        // Only object 0 is reported, even when more are recognized; its data reads as the type, a
        // colon, then the text.
        if (result > 0 && qrBarcodeDecoder.getRecognizedObjectCount() > 0) {
            qrDecodeResult = new QrDecodeResult();
            qrDecodeResult.mQrData = String.format(Locale.UK, "%s:%s",
                    qrBarcodeDecoder.getRecognizedObjectType(0),
                    qrBarcodeDecoder.getRecognizedObjectText(0));
            qrDecodeResult.mQrPositionArray = new int[8];
            qrBarcodeDecoder.getRecognizedObjectPoint(0, qrDecodeResult.mQrPositionArray);
            // Normalizes against the same size given to setImageSize, so corners are relative to
            // the decoded bitmap.
            convertPositionToNormalizeArrayBase(qrDecodeResult.mQrPositionArray, bitmap.getWidth(), bitmap.getHeight());
            qrDecodeResult.mCroppedQrImage = qrBarcodeDecoder.getRecognizedObjectImage(0);
        }
        // Reached whether or not a code was found, so the decoder is released on both paths.
        qrBarcodeDecoder.abortProcess();
        qrBarcodeDecoder.release();

        return qrDecodeResult;
    }

    private boolean isDecodeAvailable(Bitmap bitmap) {
        if (bitmap == null) {
            Log.e(TAG, "isDecodeAvailable: Returned because bitmap is null");
            return false;
        } else if (bitmap.getWidth() < MIN_SIZE || bitmap.getHeight() < MIN_SIZE) {
            Log.e(TAG, "isDecodeAvailable: Returned because bitmap is too small." +
                    " w=" + bitmap.getWidth() + " h=" + bitmap.getHeight());
            return false;
        }
        return true;
    }

    public static QrCodeDecoderTask newInstance(QrDecoderListener listener) {
        return new QrCodeDecoderTask(listener);
    }
}
