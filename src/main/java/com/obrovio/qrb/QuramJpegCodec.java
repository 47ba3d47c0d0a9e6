/*
 * Static entry points for JPEG decoding that forward each call to QuramBitmapFactory or to a
 * QuramBitmapRegionDecoder. Overloads taking android.graphics.BitmapFactory.Options convert them
 * with translateBitmapFactoryOptions before forwarding, while those taking
 * QuramBitmapFactory.Options pass them unchanged. No state is kept between calls, and setLibName
 * loads the native Qjpeg library apart from the decode methods.
 */
package com.obrovio.qrb;

import android.util.Log;

public final class QuramJpegCodec{

    /**
     * Bounds come in left, right, top, bottom order, unlike the left, top, right, bottom order of
     * the Rect constructor, and are forwarded in this same order.
     */
    public static android.graphics.Bitmap partialDecodeJPEG(String jpegFileName, android.graphics.BitmapFactory.Options options, int left, int right, int top, int bottom){
        return QuramBitmapFactory.partialDecodeFile(jpegFileName, QuramBitmapFactory.translateBitmapFactoryOptions(options), left, right, top, bottom);
    }

    public static android.graphics.Bitmap decodeJPEG_Full(java.io.FileDescriptor jpegData){
        return QuramBitmapFactory.decodeFileDescriptor(jpegData);
    }

    public static android.graphics.Bitmap decodeJPEG_Full(byte[] jpegData, int offset, int length, android.graphics.BitmapFactory.Options opt){
        return QuramBitmapFactory.decodeByteArray(jpegData, offset, length, QuramBitmapFactory.translateBitmapFactoryOptions(opt));
    }

    public static android.graphics.Bitmap decodeJPEG_Full(String jpegFileName, QuramBitmapFactory.Options opt){
        return QuramBitmapFactory.decodeFile(jpegFileName, opt);
    }

    public static android.graphics.Bitmap decodeJPEG_Full(String jpegFileName, android.graphics.BitmapFactory.Options opt){
        return QuramBitmapFactory.decodeFile(jpegFileName, QuramBitmapFactory.translateBitmapFactoryOptions(opt));
    }

    public static android.graphics.Bitmap decodeJPEG_Region(QuramBitmapRegionDecoder brd, android.graphics.BitmapFactory.Options opt, int left, int right, int top, int bottom){
        // Fields are assigned one by one so the left, right, top, bottom parameter order lands on
        // the matching Rect fields.
        android.graphics.Rect region = new android.graphics.Rect();
        region.left = left;
        region.top = top;
        region.right = right;
        region.bottom = bottom;
        android.graphics.Bitmap bmp = brd.decodeRegion(region, opt);
        // A failed decode is only logged, so callers must still check the returned bitmap for
        // null.
        if(bmp == null){
            Log.e("QuramJpegCodec", "Error : region decoding fail");
        }
        return bmp;
    }

    public static android.graphics.Bitmap decodeJPEG_Thumbnail(String filePath, QuramBitmapFactory.Options options, int imageWidth, int imageHeight, int origId){
        return QuramBitmapFactory.decodeFileFromThumbnail(filePath, options, imageWidth, imageHeight, origId);
    }

    public static android.graphics.Bitmap decodeJPEG_Thumbnail(String filePath, android.graphics.BitmapFactory.Options options, int imageWidth, int imageHeight, int origId){
        return QuramBitmapFactory.decodeFileFromThumbnail(filePath, QuramBitmapFactory.translateBitmapFactoryOptions(options), imageWidth, imageHeight, origId);
    }

    /**
     * An Exception thrown while loading is logged and swallowed, so this method returns normally.
     */
    public static void setLibName(){
        try{
            System.loadLibrary("Qjpeg");
        }catch(Exception e){
            Log.e("ERROR", "Load fail : " + e.toString());
        }
    }
}
