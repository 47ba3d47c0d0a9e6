/*
 * Runs the barcode engine, set to its QR_DMC target, over a bitmap on a background thread and
 * delivers the first recognised code to the QR presenter on the main thread. doInBackground
 * returns a QrResult holding the code's type-prefixed text, its corner points scaled into
 * -1000..1000 and a cropped image. It returns null when the bitmap is missing, too small or has no
 * code. onPostExecute passes a usable result on with a preview matrix and reports failure
 * otherwise.
 */
package qr.decode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;

import com.samsung.android.qrengine.QRBarcodeDecoder;
import com.sec.android.app.camera.Camera;

import java.util.Locale;

import app.qr.QrState;
import app.qr.QrPresenter;
import app.qr.QrPresenter2;

import app.qr.PresenterHolder;

import app.camera2.ImageUtils2;

public final class QrDecoderTask extends AsyncTask<Bitmap, Void, QrResult> {
    public final PresenterHolder listener;

    public QrDecoderTask(PresenterHolder listener) {
        this.listener = listener;
    }

    @Override
    public final QrResult doInBackground(Bitmap[] bitmaps) {
        Bitmap bitmap = bitmaps[0];

        if (bitmap == null) {
            Log.e("QrCodeDecoderTask", "isDecodeAvailable: Returned because bitmap is null");
            return null;
        }

        // A bitmap with either side under 70 pixels is rejected before any engine is created.
        if (bitmap.getWidth() < 70 || bitmap.getHeight() < 70) {
            Log.e("QrCodeDecoderTask", "isDecodeAvailable: Returned because bitmap is too small. w=" + bitmap.getWidth() + " h=" + bitmap.getHeight());
            return null;
        }

        Log.d("QrCodeDecoderTask", "decodeQrData: bitmap w=" + bitmap.getWidth() + " h=" + bitmap.getHeight());

        QrResult outputResult = null;

        QRBarcodeDecoder decoder = new QRBarcodeDecoder(QRBarcodeDecoder.ImageCaptureMode.StillPhoto, QRBarcodeDecoder.RecognitionTarget.QR_DMC);
        // The region of interest covers the whole bitmap.
        decoder.setROI(new int[]{0, 0, bitmap.getWidth(), bitmap.getHeight()});
        decoder.setThreadingMode(QRBarcodeDecoder.ThreadingMode.SINGLE_THREAD_MODE);
        decoder.setImageSize(bitmap.getWidth(), bitmap.getHeight());

        int result = decoder.process(bitmap);
        Log.d("QrCodeDecoderTask", "decodeQrData: result=" + result + " getRecognizedObjectCount()=" + decoder.getRecognizedObjectCount());
        // It needs a positive process result and at least one recognised object. Only object 0 is
        // read, so any further codes in the image are ignored.
        if (result > 0 && decoder.getRecognizedObjectCount() > 0) {
            outputResult = new QrResult();
            // Text is the object type and the object text joined by a colon.
            outputResult.text = String.format(Locale.UK, "%s:%s", decoder.getRecognizedObjectType(0), decoder.getRecognizedObjectText(0));

            // The engine fills eight ints, which the loop below treats as four x,y pairs.
            outputResult.points = new int[8];
            decoder.getRecognizedObjectPoint(0, outputResult.points);

            // Normalize points
            int[] points = outputResult.points;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            for (int i = 0; i < points.length; i += 2) {
                // Maps 0..width onto -1000..1000; for example, x=480 in a 1920-wide bitmap gives
                // 480/1920*2000-1000 = -500, and the centre maps to 0.
                points[i] = (int) ((float) points[i] / width * 2000.f - 1000.f);
                points[i + 1] = (int) ((float) points[i + 1] / height * 2000.f - 1000.f);
            }

            outputResult.image = decoder.getRecognizedObjectImage(0);
        }

        // Both the found and not-found paths reach here, so the engine is released either way.
        decoder.abortProcess();
        decoder.release();

        return outputResult;
    }

    @Override
    public final void onPostExecute(QrResult result) {
        super.onPostExecute(result);
        if (result != null) {
            QrPresenter presenter = this.listener.presenter;
            // A result without a cropped image counts as a failure even before the state is
            // checked.
            if (result.image == null) {
                Log.w("QrPresenter", "onQRCodeDetected : returned because croppedQrImage is null!");
                ((QrPresenter2) presenter.view).onDecodeFailed();
                return;
            }
            // A result that arrives after the presenter stops waiting is dropped without reporting
            // failure.
            if (presenter.state != QrState.DECODE_REQUESTED) {
                Log.w("QrPresenter", "onQRCodeDetected : returned because invalid state");
                return;
            }
            Log.i("QrPresenter", "QrDecoderListener - onQrCodeDetected");
            int facing = ((Camera) presenter.cameraContext).getCameraFacing();
            int orientation = ((Camera) presenter.cameraContext).getDisplayOrientation();
            QrPresenter2 view = (QrPresenter2) presenter.view;
            // The matrix comes from camera facing, display orientation and the on-screen size of
            // the decoded image.
            Matrix matrix = QrPresenter.createPreviewMatrix(facing, orientation, (int) view.getDecodedImageBounds().width(),
                    (int) view.getDecodedImageBounds().height(), 0);
            // The cropped image is rotated by the negative of the presenter's orientation before
            // it is handed on.
            presenter.handleQrCode(result.text, result.points, ImageUtils2.rotateBitmap(result.image, -presenter.orientation), matrix);
            return;
        }
        Log.w("QrPresenter", "QrDecoderListener - onError");
        ((QrPresenter2) this.listener.presenter.view).onDecodeFailed();
    }
}
