/*
 * Wraps a native barcode and QR code generator held through a handle from init. Each create call
 * passes the text as UTF-8 bytes and the enums as ordinals, then wraps a nonzero returned handle
 * in an Image or returns null. release frees the native object and zeroes the handle, and finalize
 * calls it too.
 */
package com.samsung.android.camera.vision;

import java.io.UnsupportedEncodingException;

public class BarcodeGenerator {

    static
    {
        // Tries camera_barcode first and loads saiv only if that fails; an error from the second
        // load is not caught.
        try {
            System.loadLibrary("camera_barcode");
        }catch (UnsatisfiedLinkError e)
        {
            System.loadLibrary("saiv");
        }
    }

    private long mBgPtr;

    public BarcodeGenerator(String devId)
    {
        mBgPtr = init(devId);
    }




    public Image createQrImage(String srcStr, QRCodeMode srcMode, QRCodeErrorCorrectionLevel ecc, boolean fastMode)
    {
        long res= 0;
        try {
            // The enums travel as ordinals, so their declared order must match the native
            // numbering; a 0 handle means failure and gives null.
            res = createQrImage(mBgPtr, srcStr.getBytes("UTF8"), srcMode.ordinal(), ecc.ordinal(), fastMode);
        } catch (UnsupportedEncodingException e) {
            return null;
        }

        if (0 == res)
            return null;

        return new Image(res);
    }

    public Image createBarcodeImage(String srcStr, BarcodeType srcMode,   boolean extTxt)
    {
        long res= 0;
        try {
            res = createBarcodeImage(mBgPtr, srcStr.getBytes("UTF8"), srcMode.ordinal(), extTxt);
        } catch (UnsupportedEncodingException e) {
            return null;
        }

        if (0 == res)
            return null;

        return new Image(res);
    }


    public void release()
    {
        release(mBgPtr);
        mBgPtr = 0;
    }


    protected void finalize() throws Throwable
    {
        release();
        super.finalize();
    }

    private native long createQrImage(long bgPtr, byte[] srcStr, int srcMode, int ecc, boolean fastMode);
    private native long createBarcodeImage(long bgPtr, byte[] srcStr, int srcMode, boolean extTxt);
    private native long init(String devId);
    private native void release(long bgPtr);

}
