/*
 * Wraps a QR and barcode decoder so background preview frames are scanned for codes, reporting the
 * first recognized object's type, text and normalized corner points through NodeCallback. The
 * decoder is created in onInitialized from the stored detection mode and released in
 * onDeinitialized, and setQRDetectionMode rebuilds it on the fly while one exists.
 * mBarcodeRecognizerLock guards the decoder reference across mode changes, frame processing,
 * initialization and de-initialization. A frame reaches the decoder only when the base class
 * allows processing and preview detection is enabled.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.StrideInfo;

import android.util.Size;
import android.util.SparseArray;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.qrengine.QRBarcodeDecoder;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * Node class to provide wrapper over QR Code detector. Preview buffers are processed in
 * {@link #processBackgroundPreviewInternal(byte[], ImageInfo, ExtraBundle)}.
 *
 * The recognizer engine is created on initialization and released on de-initialization.
 */
public class SaivQRCodeNode extends BackgroundPreviewNodeBase<byte[]> {

    private static final CLog.Tag SALV_QRCODE_TAG = new CLog.Tag(SaivQRCodeNode.class.getSimpleName());
    /**
     * Passed to the base constructor as its interval argument, where DmcPalmNode passes 0 in the
     * same slot.
     */
    private static final long DEFAULT_INTERVAL_TIME = 1000;

    /**
     * Public detection modes; setQRDetectionMode and onInitialized each map them to a decoder
     * RecognitionTarget and reject any other value.
     */
    public static final int QR_CODE_DETECTION_MODE_BARCODE_AND_QR = 0;
    public static final int QR_CODE_DETECTION_MODE_BARCODE = 1;
    public static final int QR_CODE_DETECTION_MODE_QR = 2;
    public static final int QR_CODE_DETECTION_MODE_QR_AND_DMC = 3;

    /**
     * Negative results of process(); only ENGINE_FAIL (-1) is forwarded to onError, while the rest
     * are only logged by name.
     */
    public static final int QR_CODE_DETECTION_ERROR_ENGINE_FAIL = -1;
    public static final int QR_CODE_DETECTION_ERROR_CORRECTION_FAILED = -2;
    /**
     * The constant QR_CODE_DETECTION_ERROR_UNRECOGNIZED_MODE.
     */
    public static final int QR_CODE_DETECTION_ERROR_UNRECOGNIZED_MODE = -3;
    /**
     * The constant QR_CODE_DETECTION_ERROR_UNRECOGNIZED_FORMAT.
     */
    public static final int QR_CODE_DETECTION_ERROR_UNRECOGNIZED_FORMAT = -4;
    /**
     * The constant QR_CODE_DETECTION_ERROR_UNRECOGNIZED_VERSION.
     */
    public static final int QR_CODE_DETECTION_ERROR_UNRECOGNIZED_VERSION = -5;
    /**
     * The constant QR_CODE_DETECTION_ERROR_INCOMPATIBLE_IMAGE_BUFFER.
     */
    public static final int QR_CODE_DETECTION_ERROR_INCOMPATIBLE_IMAGE_BUFFER = -6;
    /**
     * The constant QR_CODE_DETECTION_ERROR_INCOMPATIBLE_CANT_DECODE.
     */
    public static final int QR_CODE_DETECTION_ERROR_INCOMPATIBLE_CANT_DECODE = -7;
    /**
     * The constant QR_CODE_DETECTION_ERROR_INCOMPATIBLE_QR_NOT_DETECTED.
     */
    private static final int QR_CODE_DETECTION_ERROR_INCOMPATIBLE_QR_NOT_DETECTED = -8;

    private final Size mPreviewSize;

    private final NodeCallback mNodeCallback;
    /**
     * Turns error codes into log names; a code missing here falls back to "ERROR_UNKNOWN" in
     * getQRErrorString.
     */
    private final SparseArray<String> mQRErrorStringMap = new SparseArray<String>() {{
        put(QR_CODE_DETECTION_ERROR_ENGINE_FAIL, "ERROR_ENGINE_FAIL");
        put(QR_CODE_DETECTION_ERROR_CORRECTION_FAILED, "ERROR_CORRECTION_FAILED");
        put(QR_CODE_DETECTION_ERROR_UNRECOGNIZED_MODE, "ERROR_UNRECOGNIZED_MODE");
        put(QR_CODE_DETECTION_ERROR_UNRECOGNIZED_FORMAT, "ERROR_UNRECOGNIZED_FORMAT");
        put(QR_CODE_DETECTION_ERROR_UNRECOGNIZED_VERSION, "ERROR_UNRECOGNIZED_VERSION");
        put(QR_CODE_DETECTION_ERROR_INCOMPATIBLE_IMAGE_BUFFER, "ERROR_INCOMPATIBLE_IMAGE_BUFFER");
        put(QR_CODE_DETECTION_ERROR_INCOMPATIBLE_CANT_DECODE, "ERROR_INCOMPATIBLE_CANT_DECODE");
        put(QR_CODE_DETECTION_ERROR_INCOMPATIBLE_QR_NOT_DETECTED, "ERROR_INCOMPATIBLE_QR_NOT_DETECTED");
    }};
    /**
     * Starts as barcode-and-QR, so an engine built before any setQRDetectionMode call targets
     * RecognitionTarget.All.
     */
    private int mQrDetectionMode = QR_CODE_DETECTION_MODE_BARCODE_AND_QR;
    /**
     * Null before onInitialized and after onDeinitialized; frames are skipped while it is null,
     * and a mode change rebuilds it only when it is non-null.
     */
    private QRBarcodeDecoder mBarcodeRecognizer;
    private final Object mBarcodeRecognizerLock = new Object();
    /**
     * True by default, so detection runs as soon as the base class allows processing.
     */
    private boolean mIsPreviewDetectionEnabled = true;

    /**
     * Instantiates a new Saiv qr code node.
     *
     * @param previewSize the preview size
     * @param callback    the callback
     */
    public SaivQRCodeNode(Size previewSize, NodeCallback callback) {
        super(110, SALV_QRCODE_TAG, false, previewSize,
                DEFAULT_INTERVAL_TIME, byte[].class);

        CLog.v(SALV_QRCODE_TAG, "SaivQRCodeNode - previewSize: %s, callback: %s", previewSize, callback);
        ConditionChecker.checkNotNull(previewSize, "previewSize");
        ConditionChecker.checkNotNull(callback, "callback");

        mNodeCallback = callback;
        mPreviewSize = previewSize;
    }

    public int getQRDetectionMode() {
        return mQrDetectionMode;
    }

    /**
     * Set detection mode, it will take effect in next detection loop.
     *
     * @param qrDetectionMode the qr detection mode
     */
    public void setQRDetectionMode(int qrDetectionMode) {
        // The target is resolved before the lock is taken, so an unsupported mode throws
        // IllegalArgumentException without changing the stored mode or the engine.
        QRBarcodeDecoder.RecognitionTarget target;
        switch (qrDetectionMode) {
            case QR_CODE_DETECTION_MODE_BARCODE_AND_QR:
                target = QRBarcodeDecoder.RecognitionTarget.All;
                break;
            case QR_CODE_DETECTION_MODE_BARCODE:
                target = QRBarcodeDecoder.RecognitionTarget.Linear;
                break;
            case QR_CODE_DETECTION_MODE_QR:
                target = QRBarcodeDecoder.RecognitionTarget.QR;
                break;
            case QR_CODE_DETECTION_MODE_QR_AND_DMC:
                target = QRBarcodeDecoder.RecognitionTarget.QR_DMC;
                break;
            default:
                throw new IllegalArgumentException("setQRDetectionMode fail - unsupported mode " +
                        qrDetectionMode);
        }

        synchronized (mBarcodeRecognizerLock) {
            // Setting the mode already in use does nothing, so the engine is not restarted
            // needlessly.
            if (mQrDetectionMode != qrDetectionMode) {
                mQrDetectionMode = qrDetectionMode;

                // Change recognizer on the fly
                if (mBarcodeRecognizer != null) {
                    // The old engine is released before one with the new target is built; for
                    // example, switching from mode 0 to mode 2 while running leaves a QR-only
                    // decoder. If no engine exists, only the stored mode changes and onInitialized
                    // picks it up later.
                    QRBarcodeDecoder.release();
                    createQrRecognizerEngine(target);
                }
            }
        }
    }


    /**
     * Indicates preview detection enabled state
     *
     * @param enable the enable to start preview detection
     */
    public void enablePreviewDetection(boolean enable) {
        // Only an actual change is stored and logged.
        if (mIsPreviewDetectionEnabled != enable) {
            mIsPreviewDetectionEnabled = enable;

            CLog.i(getNodeTag(), "enablePreviewDetection : " + mIsPreviewDetectionEnabled);
        }
    }

    /**
     * Callers hold mBarcodeRecognizerLock; the ROI covers the whole preview, so a 1920x1080
     * preview gives {0, 0, 1920, 1080}.
     */
    private void createQrRecognizerEngine(QRBarcodeDecoder.RecognitionTarget target) {
        mBarcodeRecognizer = new QRBarcodeDecoder(QRBarcodeDecoder.ImageCaptureMode.StillPhoto, target);
        mBarcodeRecognizer.setROI(new int[]{0, 0, mPreviewSize.getWidth(), mPreviewSize.getHeight()});
        mBarcodeRecognizer.setThreadingMode(QRBarcodeDecoder.ThreadingMode.SINGLE_THREAD_MODE);
    }

    @Override
    public boolean needProcessBackgroundPreview() {
        // Disabling detection drops frames here but keeps the engine alive, so re-enabling needs
        // no re-initialization.
        return super.needProcessBackgroundPreview() && mIsPreviewDetectionEnabled;
    }

    /*
        QRBarcodeDecoder.process() returns a positive value when a code was detected.
        -1 is reported to the callback as an engine failure; other values are only logged.
     */
    @Override
    protected void processBackgroundPreviewInternal(byte[] img, ImageInfo imgInfo, ExtraBundle extraBundle) {
        // The lock is held for the whole frame so the engine cannot be released or replaced while
        // process() runs.
        synchronized (mBarcodeRecognizerLock) {
            try {
                if (mBarcodeRecognizer != null) {
                    StrideInfo strideInfo = imgInfo.getStrideInfo();

                    // Width and height come from the preview size, but row stride and height slice
                    // are read from this frame's ImageInfo on every call.
                    mBarcodeRecognizer.setImageSize(mPreviewSize.getWidth(), mPreviewSize.getHeight(),
                            strideInfo.getRowStride(), strideInfo.getHeightSlice());

                    CLog.v(SALV_QRCODE_TAG, "processBackgroundPreviewInternal - PreviewSize(%s), StrideInfo(%s)",
                            mPreviewSize.toString(), strideInfo.toString());

                    int error = mBarcodeRecognizer.process(img);
                    if (error > 0) {
                        // A positive result with zero recognized objects reports nothing.
                        int recognizeCount = mBarcodeRecognizer.getRecognizedObjectCount();
                        if (recognizeCount > 0) {
                            // TODO: if recognizeCount > 1, need to handle appropriately.
                            String recognizedMode = mBarcodeRecognizer.getRecognizedObjectType(0);
                            String recognizedData = mBarcodeRecognizer.getRecognizedObjectText(0);
                            // With type "T" and text "abc" the callback receives "T:abc".
                            String recognizedInfo = String.format(Locale.UK, "%s:%s", recognizedMode, recognizedData);
                            // Eight ints hold x and y of four corners; the engine fills them in
                            // image pixels and the call below rewrites them in place, normalized
                            // against the preview width and height.
                            int[] recognizedPositionArray = new int[8];
                            mBarcodeRecognizer.getRecognizedObjectPoint(0, recognizedPositionArray);
                            CalculationUtils.convertRectImageBaseToNormalizeArrayBase(recognizedPositionArray,
                                    mPreviewSize.getWidth(), mPreviewSize.getHeight());

                            // The callback runs while the lock is held, so a callback that calls
                            // setQRDetectionMode on another thread would wait until this frame
                            // finishes.
                            mNodeCallback.onQRCodeDetected(recognizedInfo, recognizedPositionArray);
                            CLog.v(SALV_QRCODE_TAG, "processBackgroundPreviewInternal - recognizedData " + recognizedInfo +
                                    ", QR Position: (" + recognizedPositionArray[0] + ","
                                    + recognizedPositionArray[1] + "), ("
                                    + recognizedPositionArray[2] + "," + recognizedPositionArray[3] + "), ("
                                    + recognizedPositionArray[4] + "," + recognizedPositionArray[5] + "), ("
                                    + recognizedPositionArray[6] + "," + recognizedPositionArray[7] + ") ");
                        }
                    } else if (error == QR_CODE_DETECTION_ERROR_ENGINE_FAIL) {
                        // Only -1 reaches onError; the node keeps running and the next frame is
                        // processed normally.
                        CLog.w(SALV_QRCODE_TAG, "processBackgroundPreviewInternal fail - " + getQRErrorString(error));
                        mNodeCallback.onError(error);
                    } else {
                        // Zero and every negative code other than -1 land here and are only
                        // logged, e.g. -8 logs "ERROR_INCOMPATIBLE_QR_NOT_DETECTED" and -9 logs
                        // "ERROR_UNKNOWN".
                        CLog.w(SALV_QRCODE_TAG, "processBackgroundPreviewInternal fail - recognizing fail " +
                                getQRErrorString(error));
                    }
                }
            } catch (Exception e) {
                // Any exception from the decoder is logged and swallowed, dropping just this
                // frame; leaving the synchronized block still releases the lock.
                CLog.e(SALV_QRCODE_TAG, "processBackgroundPreviewInternal fail - " + e);
            }
        }
    }

    @Override
    protected synchronized void onInitialized(Map<NativeNode.Command<?>, Object[]> commandParams) {
        // The engine is created under the lock before super.onInitialized runs.
        synchronized (mBarcodeRecognizerLock) {
            CLog.v(SALV_QRCODE_TAG, "onInitialized - Entry");
            QRBarcodeDecoder.RecognitionTarget target;

            switch (mQrDetectionMode) {
                case QR_CODE_DETECTION_MODE_BARCODE_AND_QR:
                    target = QRBarcodeDecoder.RecognitionTarget.All;
                    break;
                case QR_CODE_DETECTION_MODE_BARCODE:
                    target = QRBarcodeDecoder.RecognitionTarget.Linear;
                    break;
                case QR_CODE_DETECTION_MODE_QR:
                    target = QRBarcodeDecoder.RecognitionTarget.QR;
                    break;
                case QR_CODE_DETECTION_MODE_QR_AND_DMC:
                    target = QRBarcodeDecoder.RecognitionTarget.QR_DMC;
                    break;
                default:
                    // Unreachable through setQRDetectionMode, which throws before storing an
                    // unsupported mode, so only the four known values can be stored.
                    throw new InvalidOperationException("onInitialized fail - unsupported mode " + mQrDetectionMode);
            }

            createQrRecognizerEngine(target);
        }

        CLog.v(SALV_QRCODE_TAG, "onInitialized - calling super.onInitialized");
        super.onInitialized(commandParams);
        CLog.v(SALV_QRCODE_TAG, "onInitialized - Exiting");
    }

    @Override
    protected synchronized void onDeinitialized() {
        // The base class is de-initialized first, then the engine is released under the lock; the
        // null check makes a second de-initialization do nothing.
        super.onDeinitialized();
        synchronized (mBarcodeRecognizerLock) {
            if (mBarcodeRecognizer != null) {
                QRBarcodeDecoder.release();
                mBarcodeRecognizer = null;
            }
        }
    }

    private String getQRErrorString(int error) {
        // SparseArray.get returns null for an absent key, which Optional replaces with
        // "ERROR_UNKNOWN".
        return Optional.ofNullable(mQRErrorStringMap.get(error)).orElse("ERROR_UNKNOWN");
    }
    /**
     * Callback interface of {@link SaivQRCodeNode}
     */
    public interface NodeCallback {

        /**
         * Callback to return encoded text of QR code
         *
         * @param qrCodeText         encoded text of qr code
         * @param qrCodePositionList normalized position of the QR code (8 values, x and y of 4 corner points)
         */
        void onQRCodeDetected(String qrCodeText, int[] qrCodePositionList);

        /**
         * Called when the engine fails.
         *
         * @param error the error
         */
        void onError(int error);
    }
}
