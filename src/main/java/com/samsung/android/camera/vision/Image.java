/*
 * Wraps a native image object built over a Java byte or int pixel array, or adopted from a native
 * handle such as the one BarcodeGenerator returns. The array constructors check width, height and
 * format, ask native bufferSize for the byte count and reject arrays that are too small. The array
 * used is kept in a field. convertToFormat swaps in a new byte array. release frees the native
 * object with the array it holds, then zeroes the handle; finalize also calls release.
 */
package com.samsung.android.camera.vision;

public class Image {
    static {
        try {
            System.loadLibrary("camera_barcode");
        }catch (UnsatisfiedLinkError e)
        {
            System.loadLibrary("saiv");
        }
    }

    private long mImagePtr;
    private byte[] mBuffer;
    private int[] mIntBuffer;
    private int mWidth;
    private int mHeight;
    private ImageBufferFormat mFormat;

    public Image(int bufferWidth,
                 int bufferHeight,
                 byte[] buffer, /* may be null */
                 ImageBufferFormat bufferFormat)
    {
        mImagePtr = 0;
        mBuffer = null;
        mIntBuffer = null;
        mWidth = 0;
        mHeight = 0;

        // UNKNOWN is rejected up front, as are non-positive sizes.
        if ((bufferWidth <= 0) || (bufferHeight <= 0) || (bufferFormat == ImageBufferFormat.UNKNOWN))
            throw new IllegalArgumentException("Bad width, height or format argument\n");

        int imageBufferSize = bufferSize(bufferWidth, bufferHeight, bufferFormat.ordinal());

        if (imageBufferSize <= 0)
            throw new IllegalArgumentException("Can`t calculate buffer size\n");

        // A null buffer is replaced with a new array of exactly the byte size native code reports.
        if (buffer == null)
        {
            buffer = new byte[imageBufferSize];
        }

        if (buffer.length < imageBufferSize)
            throw new IllegalArgumentException("The image requires bigger buffer size.\n");


        mBuffer = buffer;
        mWidth = bufferWidth;
        mHeight = bufferHeight;
        mFormat = bufferFormat;
        mImagePtr = init(mBuffer, mWidth, mHeight, mFormat.ordinal());

        if (mImagePtr == 0)
            throw new IllegalArgumentException("Can`t create c++ image object\n");
    }

    public Image(int bufferWidth,
                 int bufferHeight,
                 int[] buffer, /* may be null */
                 ImageBufferFormat bufferFormat)
    {
        mImagePtr = 0;
        mBuffer = null;
        mIntBuffer = null;
        mWidth = 0;
        mHeight = 0;

        if ((bufferWidth <= 0) || (bufferHeight <= 0) || (bufferFormat == ImageBufferFormat.UNKNOWN))
            throw new IllegalArgumentException("Bad width, height or format argument\n");

        int imageBufferSize = bufferSize(bufferWidth, bufferHeight, bufferFormat.ordinal());

        if (imageBufferSize <= 0)
            throw new IllegalArgumentException("Can`t calculate buffer size\n");

        if (buffer == null)
        {
            buffer = new int[bufferWidth*bufferHeight];
        }

        // The int array is measured in 4-byte ints: if bufferSize reports 1,228,800 bytes, at
        // least 307,200 ints are needed. A null buffer gets width × height ints.
        if (buffer.length < (imageBufferSize/4))
            throw new IllegalArgumentException("Image needs more higher buffer size\n");

        mIntBuffer = buffer;
        mWidth = bufferWidth;
        mHeight = bufferHeight;
        mFormat = bufferFormat;
        mImagePtr = initInt(mIntBuffer, mWidth, mHeight, mFormat.ordinal());

        if (mImagePtr == 0)
            throw new IllegalArgumentException("Can`t create c++ image object\n");
    }

    public Image(long imagePtr)
    {
        mImagePtr = 0;
        mBuffer = null;
        mIntBuffer = null;
        mWidth = 0;
        mHeight = 0;

        if (imagePtr == 0)
            throw new IllegalArgumentException("ImagePtr is null\n");

        mImagePtr = imagePtr;
        mWidth = getWidth(imagePtr);
        mHeight = getHeight(imagePtr);
        // The native format number indexes ImageBufferFormat directly, so the enum order must
        // match native code; the pixel bytes come from native code since no Java array was given.
        mFormat = ImageBufferFormat.values()[getFormat(imagePtr)];
        int imageBufferSize = bufferSize(mWidth, mHeight, mFormat.ordinal());

        if (imageBufferSize <= 0)
            throw new IllegalArgumentException("Can`t calculate buffer size\n");
        mBuffer = getData(imagePtr);


        if (mBuffer == null)
            throw new IllegalArgumentException("Can`t create image buffer\n");
    }

    public boolean convertToFormat(ImageBufferFormat newFormat)
    {
        // A null result keeps the old buffer and format and returns false; otherwise both are
        // replaced.
        byte[] newBuffer = convertToFormat(newFormat.ordinal(),mImagePtr, mBuffer);
        if(newBuffer!=null)
        {
            mBuffer=newBuffer;
            mFormat = newFormat;
            return true;
        }
        return false;
    }

    public int getWidth()
    {
        return mWidth;
    }

    public int getHeight()
    {
        return mHeight;
    }

    public ImageBufferFormat getFormat()
    {
        return mFormat;
    }

    public  byte[] getData()
    {
        return mBuffer;
    }

    public  int[] getIntData()
    {
        return mIntBuffer;
    }

    public  String getDescription()
    {
        return getDescription(mImagePtr);
    }

    public  void setDescription(String description)
    {
        setDescription(description, mImagePtr);
    }

    public long getPtr()
    {
        return  mImagePtr;
    }

    public void release()
    {
        // Releases through each array that is set: the byte and handle constructors set mBuffer,
        // the int constructor sets mIntBuffer.
        if (mBuffer != null)
            release(mImagePtr, mBuffer);

        if (mIntBuffer != null)
            releaseInt(mImagePtr, mIntBuffer);

        mImagePtr = 0;
    }

    protected void finalize() throws Throwable
    {
        release();
        super.finalize();
    }

    private native long init(byte[] buffer, int width, int height, int format);
    private native long initInt(int[] buffer, int width, int height, int format);
    private native int getWidth(long imagePtr);
    private native int getHeight(long imagePtr);
    private native byte[] getData(long imagePtr);
    private native int getFormat(long imagePtr);
    private native String getDescription(long imagePtr);
    private native void setDescription(String description, long imagePtr);
    private native void release(long imagePtr, byte[] buffer);
    private native void releaseInt(long imagePtr, int[] buffer);
    private native int bufferSize(int width, int height, int format);
    private native byte[] convertToFormat(int newFormat, long imagePrt, byte[] buffer);


    /**
     * Passed to native code by ordinal and rebuilt from the native number in the handle
     * constructor, so the order here must match native code.
     */
    public enum ImageBufferFormat
    {
        RGBA32,
        BGRA32,
        RGB24,
        BGR24,
        RGB565,
        GRAY32,
        GRAY8,
        YUV2,
        YVU9,
        YUV420P,
        YUV420SP,
        YUV420P_WIDE,
        YUV420SP_WIDE,
        YV16,
        ARGB32,
        ABGR32,
        UNKNOWN
    }
}
