/*
 * Scans background preview frames for QR codes and barcodes with the QRBarcodeDecoder engine and
 * reports the first hit through a callback. onInitialized builds the decoder from the stored
 * detection mode, and processBackgroundPreviewInternal feeds each frame's bytes to it.
 * onDeinitialized aborts the decoder, releases it and resets the settings to their defaults. The
 * decoder and the mode are shared between these paths and guarded by mBarcodeRecognizerLock, so a
 * mode change can rebuild the engine without colliding with a frame in progress. Still pictures in
 * every format pass through untouched.
 */
package com.samsung.android.camera.core2.node.qrCode;

import android.graphics.Bitmap;
import android.util.Size;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.BackgroundPreviewNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.samsung.android.qrengine.QRBarcodeDecoder;

import java.util.Locale;
import java.util.Map;

public class SaivQRCodeNode extends BackgroundPreviewNodeBase<byte[]> {
    private static final String SAIV_QRCODE_TAG = "SaivQRCodeNode";
    private static final long DEFAULT_INTERVAL_TIME_MILLIS = 1000L;
    /**
     * SaivQRCodeNodeCallback.
     */
    public interface SaivQRCodeNodeCallback extends NodeCallback {
        /**
         * QR code detected.
         *
         * @param data String - recognized data
         * @param qrPosition int[] - position of QR (8)
         * @param bitmap bitmap - contains Bitmap of Cropped QR Image(can be null)
         */
        void onQRCodeDetected(String data, int[] qrPosition, Bitmap bitmap);

        /**
         * QR code detect error occurred.
         *
         * @param error int - error
         */
        void onError(int error);
    }
    private static final int QR_CODE_DETECTION_ERROR_INCOMPATIBLE_QR_NOT_DETECTED = -8;

    /**
     * Maps the decoder's negative result codes to readable names for log messages. It is sized for
     * its eight entries and read with a default in getQRErrorString.
     */
    private static final SparseArray<String> QR_ERROR_STRING_MAP = new SparseArray<>(8);

    static {
        QR_ERROR_STRING_MAP.put(-1, "ERROR_ENGINE_FAIL");
        QR_ERROR_STRING_MAP.put(-2, "ERROR_CORRECTION_FAILED");
        QR_ERROR_STRING_MAP.put(-3, "ERROR_UNRECOGNIZED_MODE");
        QR_ERROR_STRING_MAP.put(-4, "ERROR_UNRECOGNIZED_FORMAT");
        QR_ERROR_STRING_MAP.put(-5, "ERROR_UNRECOGNIZED_VERSION");
        QR_ERROR_STRING_MAP.put(-6, "ERROR_INCOMPATIBLE_IMAGE_BUFFER");
        QR_ERROR_STRING_MAP.put(-7, "ERROR_INCOMPATIBLE_CANT_DECODE");
        QR_ERROR_STRING_MAP.put(QR_CODE_DETECTION_ERROR_INCOMPATIBLE_QR_NOT_DETECTED, "ERROR_INCOMPATIBLE_QR_NOT_DETECTED");
    }

    /**
     * Modes 0 to 3 select the All, Linear, QR or QR_DMC recognition targets; 0 is also the value
     * restored on deinitialization.
     */
    private int mQrDetectionMode = 0;
    /**
     * When true, a detection also fetches the cropped image of the code; otherwise the callback
     * receives null for the bitmap.
     */
    private boolean mIsCroppedQRImgCbEnabled = false;
    /**
     * Combined with the base decision in needProcessBackgroundPreview; it is true by default and
     * again after deinitialization.
     */
    private boolean mIsPreviewDetectionEnabled = true;
    private final SaivQRCodeNodeCallback mNodeCallback;
    private final Size mPreviewSize;
    /**
     * Guards mBarcodeRecognizer and mQrDetectionMode across initialization, mode changes, frame
     * processing and teardown.
     */
    private final Object mBarcodeRecognizerLock = new Object();
    /**
     * Null until onInitialized and again after onDeinitialized; processBackgroundPreviewInternal
     * skips frames while it is null.
     */
    private QRBarcodeDecoder mBarcodeRecognizer;

    public SaivQRCodeNode(@NonNull Size previewSize, @NonNull SaivQRCodeNodeCallback callback) {
        super(NodeId.NODE_SAIV_QRCODE, SAIV_QRCODE_TAG, false, previewSize, DEFAULT_INTERVAL_TIME_MILLIS, byte[].class);
        CLog.v(SAIV_QRCODE_TAG, "SaivQRCodeNode - previewSize: %s, callback: %s", previewSize, callback);

        // Both arguments are required: the size sets the decoder's ROI and image size, and the
        // callback receives every result.
        ConditionChecker.checkNotNull(previewSize, "previewSize");
        ConditionChecker.checkNotNull(callback, "callback");

        mNodeCallback = callback;
        mPreviewSize = previewSize;
    }

    @Override
    public synchronized void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> dependencyCommandMap) {
        // Taken inside this node's own monitor, the same nesting that onDeinitialized uses.
        synchronized (mBarcodeRecognizerLock) {
            CLog.v(SAIV_QRCODE_TAG, "onInitialized - Entry");
            QRBarcodeDecoder.RecognitionTarget recognitionTarget;
            // Same mode-to-target mapping as setQRDetectionMode, so a mode set before
            // initialization takes effect here.
            switch (mQrDetectionMode) {
                case 0 -> {
                    recognitionTarget = QRBarcodeDecoder.RecognitionTarget.All;
                }
                case 1 -> {
                    recognitionTarget = QRBarcodeDecoder.RecognitionTarget.Linear;
                }
                case 2 -> {
                    recognitionTarget = QRBarcodeDecoder.RecognitionTarget.QR;
                }
                case 3 -> {
                    recognitionTarget =  QRBarcodeDecoder.RecognitionTarget.QR_DMC;
                }
                default -> {
                    throw new InvalidOperationException("onInitialized fail - unsupported mode " + mQrDetectionMode);
                }
            }

            createQrRecognizerEngine(recognitionTarget);
        }

        CLog.v(SAIV_QRCODE_TAG, "onInitialized - calling super.onInitialized");
        super.onInitialized(dependencyCommandMap);
        CLog.v(SAIV_QRCODE_TAG, "onInitialized - Exiting");
    }

    private void createQrRecognizerEngine(QRBarcodeDecoder.RecognitionTarget recognitionTarget) {
        // Builds a new instance on every call. The caller holds mBarcodeRecognizerLock and
        // releases any previous instance first, as setQRDetectionMode does.
        mBarcodeRecognizer = new QRBarcodeDecoder(QRBarcodeDecoder.ImageCaptureMode.StillPhoto, recognitionTarget);
        // The region of interest covers the whole preview, e.g. {0, 0, 1920, 1080} for a 1920x1080
        // preview.
        mBarcodeRecognizer.setROI(new int[] {0, 0, mPreviewSize.getWidth(), mPreviewSize.getHeight()});
        mBarcodeRecognizer.setThreadingMode(QRBarcodeDecoder.ThreadingMode.SINGLE_THREAD_MODE);
    }

    public void enablePreviewDetection(boolean enable) {
        if (mIsPreviewDetectionEnabled != enable) {
            mIsPreviewDetectionEnabled = enable;
            CLog.i(getNodeTag(), "enablePreviewDetection : " + mIsPreviewDetectionEnabled);
        }
    }

    public boolean getCroppedQRImgCbEnable() {
        return mIsCroppedQRImgCbEnabled;
    }

    public int getQRDetectionMode() {
        return mQrDetectionMode;
    }

    @Override
    public boolean needProcessBackgroundPreview() {
        // Frames are processed only when the base class wants them and preview detection has not
        // been switched off.
        return super.needProcessBackgroundPreview() && mIsPreviewDetectionEnabled;
    }

    @Override
    public synchronized void onDeinitialized() {
        super.onDeinitialized();
        // The abort runs before mBarcodeRecognizerLock is taken, so it does not wait behind a
        // frame that holds the lock inside process.
        if (mBarcodeRecognizer != null) {
            mBarcodeRecognizer.abortProcess();
        }

        synchronized (mBarcodeRecognizerLock) {
            if (mBarcodeRecognizer != null) {
                mBarcodeRecognizer.release();
                mBarcodeRecognizer = null;
            }

            // With these reset, the next initialization starts with All targets, no cropped image
            // and detection on.
            mQrDetectionMode = 0;
            mIsCroppedQRImgCbEnabled = false;
            mIsPreviewDetectionEnabled = true;
        }
    }

    /**
     * Still pictures are not scanned; each format handler returns its buffer as it is.
     */
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer ib, @NonNull ExtraBundle eb) {
        return ib;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer ib, @NonNull ExtraBundle eb) {
        return ib;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer ib, @NonNull ExtraBundle eb) {
        return ib;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer ib, @NonNull ExtraBundle eb) {
        return ib;
    }

    /**
     * Read on each detection without the lock, so a change applies from the next result onward.
     */
    public void setCroppedQRImgCbEnable(boolean enable) {
        if (mIsCroppedQRImgCbEnabled != enable) {
            mIsCroppedQRImgCbEnabled = enable;
            CLog.i(getNodeTag(), "setCroppedQRImgCbEnable : " + mIsCroppedQRImgCbEnabled);
        }
    }

    public void setQRDetectionMode(int mode) {
        QRBarcodeDecoder.RecognitionTarget recognitionTarget;
        // The mode is checked before any state changes, so an unsupported mode throws and leaves
        // the current decoder and mode intact.
        switch (mode) {
            case 0 -> {
                recognitionTarget = QRBarcodeDecoder.RecognitionTarget.All;
            }
            case 1 -> {
                recognitionTarget = QRBarcodeDecoder.RecognitionTarget.Linear;
            }
            case 2 -> {
                recognitionTarget = QRBarcodeDecoder.RecognitionTarget.QR;
            }
            case 3 -> {
                recognitionTarget = QRBarcodeDecoder.RecognitionTarget.QR_DMC;
            }
            default -> {
                throw new IllegalArgumentException("setQRDetectionMode fail - unsupported mode " + mode);
            }
        }

        synchronized (mBarcodeRecognizerLock) {
            // Setting the same mode does nothing. A new mode with a live decoder swaps it: going
            // from 0 to 2 releases the All decoder and builds a QR-only one. Before initialization
            // only the stored mode changes.
            if (mQrDetectionMode != mode) {
                mQrDetectionMode = mode;
                if (mBarcodeRecognizer != null) {
                    mBarcodeRecognizer.release();
                    createQrRecognizerEngine(recognitionTarget);
                }
            }
        }
    }

    @Override
    public void processBackgroundPreviewInternal(@NonNull byte[] data, @NonNull ImageInfo imgInfo, @NonNull ExtraBundle extraBundle) {
        synchronized (mBarcodeRecognizerLock) {
            if (mBarcodeRecognizer == null) {
                return;
            }

            try {
                StrideInfo strideInfo = imgInfo.getStrideInfo();
                // Stride and slice height are read from each frame because the buffer's rows and
                // planes can be larger than the visible preview.
                mBarcodeRecognizer.setImageSize(mPreviewSize.getWidth(), mPreviewSize.getHeight(), strideInfo.getRowStride(), strideInfo.getHeightSlice());
                CLog.v(SAIV_QRCODE_TAG, "processBackgroundPreviewInternal - PreviewSize(%s), StrideInfo(%s)", mPreviewSize.toString(), strideInfo.toString());

                // A positive result means objects were found. -1 is passed to the callback as an
                // error. Zero and other negative codes are only logged, and zero logs as
                // ERROR_UNKNOWN.
                int recognizedObjCount = mBarcodeRecognizer.process(data);
                if (recognizedObjCount > 0) {
                    if (mBarcodeRecognizer.getRecognizedObjectCount() > 0) {
                        // Only the first object is reported even if several were found, as its
                        // type and text joined by a colon. Locale.UK keeps the formatting
                        // independent of the device locale.
                        String recognizedData = String.format(Locale.UK, "%s:%s",
                                mBarcodeRecognizer.getRecognizedObjectType(0), mBarcodeRecognizer.getRecognizedObjectText(0));

                        // Eight ints hold four corner points as x,y pairs. They are filled in
                        // image coordinates and then converted in place relative to the preview
                        // width and height.
                        int[] qrPosition = new int[8];
                        mBarcodeRecognizer.getRecognizedObjectPoint(0, qrPosition);
                        CalculationUtils.convertRectImageBaseToNormalizeArrayBase(qrPosition, mPreviewSize.getWidth(), mPreviewSize.getHeight());

                        Bitmap bitmap = null;
                        if (mIsCroppedQRImgCbEnabled) {
                            bitmap = mBarcodeRecognizer.getRecognizedObjectImage(0);
                        }

                        mNodeCallback.onQRCodeDetected(recognizedData, qrPosition, bitmap);
                        CLog.v(SAIV_QRCODE_TAG, "processBackgroundPreviewInternal - recognizedData " + recognizedData
                                + ", QR Position: (" + qrPosition[0] + "," + qrPosition[1] + "), "
                                + "(" + qrPosition[2] + "," + qrPosition[3] + "), "
                                + "(" + qrPosition[4] + "," + qrPosition[5] + "), "
                                + "(" + qrPosition[6] + "," + qrPosition[7] + ") ");
                    }
                } else if (recognizedObjCount == -1) {
                    CLog.w(SAIV_QRCODE_TAG, "processBackgroundPreviewInternal fail - " + getQRErrorString(recognizedObjCount));
                    mNodeCallback.onError(recognizedObjCount);
                } else {
                    CLog.w(SAIV_QRCODE_TAG, "processBackgroundPreviewInternal fail - recognizing fail " + getQRErrorString(recognizedObjCount));
                }
            } catch (Exception e) {
                CLog.e(SAIV_QRCODE_TAG, "processBackgroundPreviewInternal fail - " + e);
            }
        }
    }

    private String getQRErrorString(int error) {
        // Codes not in the map, such as 0 or -9, log as ERROR_UNKNOWN.
        return QR_ERROR_STRING_MAP.get(error, "ERROR_UNKNOWN");
    }
}
