/*
 * Wraps a native barcode recognizer whose handle the constructor creates from the capture mode and
 * target ordinals. Frames are fed as byte arrays through process. The recognized objects are then
 * read by index as text, type, transform matrix, rectangle or scan line. Most calls throw
 * InvalidParameterException once the handle is 0, which release sets; finalize releases as well.
 */
package com.samsung.android.camera.vision;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

public class BarcodeRecognizer{

    /**
     * Sent to native code by ordinal, as are RecognitionTarget and ThreadingMode, so reordering
     * constants changes the number the native side receives.
     */
    public enum ImageCaptureMode
    {
        StillPhoto,
        ContiniousVideo,
        ContiniousVideoMulti,
        StillPhotoMulti,
    }

    public enum RecognitionTarget
    {
        All,
        Linear,
        QR
    }

    public enum ThreadingMode
    {
        MULTI_THREAD_MODE,
        SINGLE_THREAD_MODE
    }

    static
    {
        try {
            System.loadLibrary("camera_barcode");
        }catch (UnsatisfiedLinkError e)
        {
            System.loadLibrary("saiv");
        }
    }

    /**
     * Native handle; 0 means there is none, either because init returned 0 or after release.
     */
    private long mBrPtr = 0;

    public BarcodeRecognizer(ImageCaptureMode captureMode
                            , RecognitionTarget codeFormat)
    {
        mBrPtr = init(captureMode.ordinal()
                    , codeFormat.ordinal() );
        Log.d("BarcodeRecognizer","Version 190424 Init:" + captureMode.ordinal()+", "+codeFormat.ordinal());
    }

    public boolean setImageSize(int imgWidth, int imgHeight)
    {
        // With a 0 handle the checked methods throw here instead of reaching native code.
        if(mBrPtr==0) throw new InvalidParameterException();
        return setFrameSize(imgWidth, imgHeight, mBrPtr);
    }

    public boolean setMinDetectedWidth(float widthPer)
    {
        return setMinSpan(mBrPtr, widthPer);
    }

    public boolean setFOV(float hFov)
    {
        if(mBrPtr==0) throw new InvalidParameterException();
        return changeFoV(mBrPtr, hFov);
    }

    public int process(byte[] yuvData)
    {
        if(mBrPtr==0) throw new InvalidParameterException();
        return processFrame(yuvData, mBrPtr);
    }


    public boolean setROI(float[] rect)
    {
        if(mBrPtr==0) throw new InvalidParameterException();
        return setROI(rect, mBrPtr);
    }

    public float[] getROI()
    {
        if(mBrPtr==0) throw new InvalidParameterException();
        return getROI(mBrPtr);
    }

    public float[] getSuggestedROI()
    {
        if(mBrPtr==0) throw new InvalidParameterException();
        return getSuggestedROI(mBrPtr);
    }

    public int getRecognizedObjectCount()
    {
        if(mBrPtr==0) throw new InvalidParameterException();
        return objectCount(mBrPtr);
    }


    /**
     * Returns an empty string when the native side gives no bytes; otherwise decodes them as
     * UTF-8.
     */
    public String getRecognizedObjectText(int objectIndex)
    {
        if(mBrPtr==0) throw new InvalidParameterException();
        byte[] textArray;
        String retString = "";
        try {
            textArray = objectText(objectIndex, mBrPtr);
            if(textArray == null)
                return retString;
            retString = new String(textArray, "UTF8");
        } catch (UnsupportedEncodingException e)
        {
            return retString;
        }
        return retString;
    }


    public String getRecognizedObjectType(int objectIndex)
    {
        if(mBrPtr==0) throw new InvalidParameterException();
        return objectType(objectIndex, mBrPtr);
    }

    public boolean getRecognizedObjectTransformMatrix(int objectIndex, float[] matrixData)
    {
        if(mBrPtr==0) throw new InvalidParameterException();
        return transformMatrix(objectIndex, matrixData, mBrPtr);
    }

    public boolean getRecognizedObjectRectangle(int objectIndex, float[] rectangleData)
    {
        if(mBrPtr==0) throw new InvalidParameterException();
        return rectangle(objectIndex, rectangleData, mBrPtr);
    }

    public float[] getRecognizedObjectScanline(int objectIndex)
    {
        if(mBrPtr==0) throw new InvalidParameterException();
        // Filled by the native call with four floats; null when that call returns false.
        float[] lineData = new float[4];
        if( !scanline(objectIndex, lineData, mBrPtr))
            lineData = null;
        return lineData;
    }


    public void setThreadingMode(ThreadingMode mode)
    {
        // Passes the ordinal widened to long and takes no handle, so it does not depend on this
        // instance's native object.
        setProcessingMode(mode.ordinal());
        Log.d("BarcodeRecognizer","setThreadingMode:" + mode.ordinal());
    }

    public boolean reset()
    {
        return reset(mBrPtr);
    }

    public void release()
    {
        // Zeroing the handle makes the checked methods throw from here on.
        release(mBrPtr);
        mBrPtr = 0;
    }
    protected  void finalize() throws Throwable
    {
        release();
        super.finalize();
    }

    private native long init(int mode, int format);
    private native boolean setFrameSize(int width, int height, long brPtr);
    private native boolean setMinSpan(long brPtr, float widthPer);
    private native boolean changeFoV(long brPtr, float hFov);
    private native int processFrame(byte[] data, long brPtr);
    private native boolean setROI(float[] rect, long brPtr);
    private native float[] getROI(long brPtr);
    private native float[] getSuggestedROI(long brPtr);
    private native int objectCount(long brPtr);
    private native byte[] objectText(int index, long brPtr);
    private native String objectType(int index, long brPtr);
    private native boolean transformMatrix(int index, float[] matrixData, long brPtr);
    private native boolean rectangle(int index, float[] rectangleData, long brPtr);
    private native boolean scanline(int index, float[] rectangleData, long brPtr);
    private native void setProcessingMode(long mode);
    private native boolean reset(long brPtr);
    private native void release(long brPtr);
}
