/*
 * Stand-in for the phone's QR/barcode recognition engine (com.samsung.android.qrengine), which no
 * registry serves. It decodes with ZXing: a still bitmap or the luma plane of a YUV frame, within
 * the region of interest, for the formats the recognition target names. Results are read by index
 * as the callers do: type (the short format names the app's result parser knows), text, four
 * corner points and the code's image.
 */
package com.samsung.android.qrengine;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class QRBarcodeDecoder {

    public enum ImageCaptureMode {
        StillPhoto
    }

    public enum RecognitionTarget {
        All,
        Linear,
        QR,
        QR_DMC
    }

    public enum ThreadingMode {
        SINGLE_THREAD_MODE
    }

    private static final EnumSet<BarcodeFormat> LINEAR_FORMATS = EnumSet.of(BarcodeFormat.EAN_8, BarcodeFormat.EAN_13,
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_39, BarcodeFormat.CODE_128);

    private final ImageCaptureMode mCaptureMode;
    private final RecognitionTarget mTarget;
    private ThreadingMode mThreadingMode = ThreadingMode.SINGLE_THREAD_MODE;
    private int[] mRoi;
    private int mWidth;
    private int mHeight;
    private int mRowStride;
    private int mHeightSlice;
    private LuminanceSource mSource;
    private int mSourceLeft;
    private int mSourceTop;
    private final List<Result> mResults = new ArrayList<>();

    public QRBarcodeDecoder(ImageCaptureMode captureMode, RecognitionTarget target) {
        mCaptureMode = captureMode;
        mTarget = target;
    }

    /**
     * roi is {left, top, right, bottom} in image pixels.
     */
    public void setROI(int[] roi) {
        mRoi = roi.clone();
    }

    public void setThreadingMode(ThreadingMode threadingMode) {
        mThreadingMode = threadingMode;
    }

    public void setImageSize(int width, int height) {
        setImageSize(width, height, width, height);
    }

    /**
     * For YUV frames: rowStride is the luma row length in bytes, heightSlice the number of luma
     * rows in the buffer.
     */
    public void setImageSize(int width, int height, int rowStride, int heightSlice) {
        mWidth = width;
        mHeight = height;
        mRowStride = rowStride;
        mHeightSlice = heightSlice;
    }

    /**
     * Decodes a bitmap; returns the number of recognized codes (0 when none).
     */
    public int process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] roi = clampRoi(width, height);
        int roiWidth = roi[2] - roi[0];
        int roiHeight = roi[3] - roi[1];
        int[] pixels = new int[roiWidth * roiHeight];
        bitmap.getPixels(pixels, 0, roiWidth, roi[0], roi[1], roiWidth, roiHeight);
        return decode(new RGBLuminanceSource(roiWidth, roiHeight, pixels), roi[0], roi[1]);
    }

    /**
     * Decodes the luma plane of a YUV frame sized by setImageSize; returns the number of
     * recognized codes (0 when none).
     */
    public int process(byte[] data) {
        int dataWidth = mRowStride > 0 ? mRowStride : mWidth;
        int dataHeight = mHeightSlice > 0 ? mHeightSlice : mHeight;
        int[] roi = clampRoi(mWidth, mHeight);
        return decode(new PlanarYUVLuminanceSource(data, dataWidth, dataHeight, roi[0], roi[1],
                roi[2] - roi[0], roi[3] - roi[1], false), roi[0], roi[1]);
    }

    public int getRecognizedObjectCount() {
        return mResults.size();
    }

    /**
     * The short format name: QR, DM, EAN8, EAN13, UPCA, UPCE, CODE39, CODE128.
     */
    public String getRecognizedObjectType(int index) {
        switch (mResults.get(index).getBarcodeFormat()) {
            case QR_CODE:
                return "QR";
            case DATA_MATRIX:
                return "DM";
            case EAN_8:
                return "EAN8";
            case EAN_13:
                return "EAN13";
            case UPC_A:
                return "UPCA";
            case UPC_E:
                return "UPCE";
            case CODE_39:
                return "CODE39";
            case CODE_128:
                return "CODE128";
            default:
                return mResults.get(index).getBarcodeFormat().name();
        }
    }

    public String getRecognizedObjectText(int index) {
        return mResults.get(index).getText();
    }

    /**
     * Fills points with four corners as x,y pairs in image pixels, clockwise from the top-left.
     * A linear code has only its two ends; they stand for both edges.
     */
    public void getRecognizedObjectPoint(int index, int[] points) {
        float[] corners = getCorners(mResults.get(index));
        for (int i = 0; i < 8 && i < points.length; i++) {
            points[i] = Math.round(corners[i]);
        }
    }

    /**
     * The code's bounding box cut from the decoded image, in grey levels.
     */
    public Bitmap getRecognizedObjectImage(int index) {
        if (mSource == null) {
            return null;
        }
        float[] corners = getCorners(mResults.get(index));
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < 8; i += 2) {
            minX = Math.min(minX, corners[i]);
            maxX = Math.max(maxX, corners[i]);
            minY = Math.min(minY, corners[i + 1]);
            maxY = Math.max(maxY, corners[i + 1]);
        }
        int left = Math.max(0, (int) Math.floor(minX) - mSourceLeft);
        int top = Math.max(0, (int) Math.floor(minY) - mSourceTop);
        int right = Math.min(mSource.getWidth(), (int) Math.ceil(maxX) - mSourceLeft + 1);
        int bottom = Math.min(mSource.getHeight(), (int) Math.ceil(maxY) - mSourceTop + 1);
        if (right <= left || bottom <= top) {
            return null;
        }
        byte[] luminance = mSource.getMatrix();
        int sourceWidth = mSource.getWidth();
        int width = right - left;
        int height = bottom - top;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int grey = luminance[(top + y) * sourceWidth + left + x] & 0xff;
                pixels[y * width + x] = Color.rgb(grey, grey, grey);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public void abortProcess() {
        mResults.clear();
    }

    public void release() {
        mResults.clear();
        mSource = null;
    }

    private int[] clampRoi(int width, int height) {
        if (mRoi == null || mRoi.length < 4) {
            return new int[] {0, 0, width, height};
        }
        int left = Math.max(0, Math.min(mRoi[0], width));
        int top = Math.max(0, Math.min(mRoi[1], height));
        int right = Math.max(left, Math.min(mRoi[2], width));
        int bottom = Math.max(top, Math.min(mRoi[3], height));
        if (right == left || bottom == top) {
            return new int[] {0, 0, width, height};
        }
        return new int[] {left, top, right, bottom};
    }

    private int decode(LuminanceSource source, int left, int top) {
        mResults.clear();
        mSource = source;
        mSourceLeft = left;
        mSourceTop = top;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());
        if (mCaptureMode == ImageCaptureMode.StillPhoto) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            ResultPoint[] points = result.getResultPoints();
            if (points != null && points.length > 0) {
                // Back into image coordinates: the source starts at the region's corner.
                mResults.add(new Result(result.getText(), result.getRawBytes(), offset(points, left, top), result.getBarcodeFormat()));
            }
        } catch (NotFoundException e) {
            // No code in the image: nothing recognized.
        } finally {
            reader.reset();
        }
        return mResults.size();
    }

    private EnumSet<BarcodeFormat> getFormats() {
        switch (mTarget) {
            case All: {
                EnumSet<BarcodeFormat> formats = EnumSet.copyOf(LINEAR_FORMATS);
                formats.add(BarcodeFormat.QR_CODE);
                formats.add(BarcodeFormat.DATA_MATRIX);
                return formats;
            }
            case Linear:
                return EnumSet.copyOf(LINEAR_FORMATS);
            case QR:
                return EnumSet.of(BarcodeFormat.QR_CODE);
            case QR_DMC:
            default:
                return EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX);
        }
    }

    private static ResultPoint[] offset(ResultPoint[] points, int left, int top) {
        ResultPoint[] moved = new ResultPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            moved[i] = points[i] == null ? null : new ResultPoint(points[i].getX() + left, points[i].getY() + top);
        }
        return moved;
    }

    /**
     * Four corners, clockwise from the top-left. A QR code reports its finder patterns
     * (bottom-left, top-left, top-right): the fourth corner completes the parallelogram. A Data
     * Matrix code reports its four corners; a linear code the two ends of its scan line.
     */
    private static float[] getCorners(Result result) {
        ResultPoint[] points = result.getResultPoints();
        float[] corners = new float[8];
        if (result.getBarcodeFormat() == BarcodeFormat.QR_CODE && points.length >= 3) {
            ResultPoint bottomLeft = points[0];
            ResultPoint topLeft = points[1];
            ResultPoint topRight = points[2];
            corners[0] = topLeft.getX();
            corners[1] = topLeft.getY();
            corners[2] = topRight.getX();
            corners[3] = topRight.getY();
            corners[4] = topRight.getX() + bottomLeft.getX() - topLeft.getX();
            corners[5] = topRight.getY() + bottomLeft.getY() - topLeft.getY();
            corners[6] = bottomLeft.getX();
            corners[7] = bottomLeft.getY();
        } else if (points.length >= 4) {
            for (int i = 0; i < 4; i++) {
                corners[i * 2] = points[i].getX();
                corners[i * 2 + 1] = points[i].getY();
            }
        } else {
            ResultPoint start = points[0];
            ResultPoint end = points.length > 1 ? points[1] : points[0];
            corners[0] = start.getX();
            corners[1] = start.getY();
            corners[2] = end.getX();
            corners[3] = end.getY();
            corners[4] = end.getX();
            corners[5] = end.getY();
            corners[6] = start.getX();
            corners[7] = start.getY();
        }
        return corners;
    }
}
