package com.sec.android.glview;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * The latest preview frame (NV21) for the GL views that show the live preview, such as effect
 * thumbnails. Frames are handed in from the camera thread; doUpdate, on the GL thread, turns the
 * newest one into an RGBA texture.
 */
public class TwGLPreviewData {
    private static TwGLPreviewData sInstance = null;

    private final TwGLContext mGLContext;
    private int mWidth = 0;
    private int mHeight = 0;
    private byte[] mPreviewData = null;
    private boolean mFrameAvailable = false;
    private boolean mFrameUpdated = false;
    private int[] mTexture = null;
    private ByteBuffer mRGBABuffer = null;

    private TwGLPreviewData(TwGLContext glContext) {
        mGLContext = glContext;
    }

    public static synchronized TwGLPreviewData getInstance(TwGLContext glContext) {
        if (sInstance == null || sInstance.mGLContext != glContext) {
            sInstance = new TwGLPreviewData(glContext);
        }
        return sInstance;
    }

    /**
     * The texture dies with the GL context; the frame data are dropped as well.
     */
    public static synchronized void releaseInstance() {
        if (sInstance != null) {
            sInstance.mTexture = null;
            sInstance.clearPreviewFrame();
        }
        sInstance = null;
    }

    /**
     * Keeps a copy of the frame, so the caller may reuse its buffer.
     */
    public synchronized void setPreviewData(int width, int height, byte[] data) {
        if (data == null || width <= 0 || height <= 0) {
            return;
        }
        if (mPreviewData == null || mPreviewData.length != data.length) {
            mPreviewData = new byte[data.length];
        }
        System.arraycopy(data, 0, mPreviewData, 0, data.length);
        mWidth = width;
        mHeight = height;
        mFrameAvailable = true;
        mFrameUpdated = true;
        mGLContext.setDirty(true);
    }

    public synchronized void clearPreviewFrame() {
        mFrameAvailable = false;
        mFrameUpdated = false;
        mPreviewData = null;
    }

    public synchronized boolean getFrameAvailable() {
        return mFrameAvailable;
    }

    public synchronized byte[] getPreviewDataByte() {
        return mPreviewData;
    }

    public synchronized int getWidth() {
        return mWidth;
    }

    public synchronized int getHeight() {
        return mHeight;
    }

    /**
     * The part of the frame width that a square crop keeps: 0.75 for a 4:3 frame.
     */
    public synchronized float getSurfaceCoordXOffset() {
        if (mWidth <= 0 || mHeight <= 0) {
            return 1.0f;
        }
        return Math.min(1.0f, (float) mHeight / (float) mWidth);
    }

    public synchronized boolean isInitTexture() {
        return mTexture != null;
    }

    public synchronized int getSurfaceRGBATextureID() {
        return mTexture != null ? mTexture[0] : 0;
    }

    /**
     * Uploads the newest frame. Runs on the GL thread after each drawn frame.
     */
    public synchronized void doUpdate() {
        if (!mFrameUpdated || mPreviewData == null) {
            return;
        }
        mFrameUpdated = false;
        int size = mWidth * mHeight;
        if (mRGBABuffer == null || mRGBABuffer.capacity() != size * 4) {
            mRGBABuffer = ByteBuffer.allocateDirect(size * 4);
        }
        convertNV21ToRGBA(mPreviewData, mWidth, mHeight, mRGBABuffer);
        if (mTexture == null) {
            mTexture = new int[1];
            GLES20.glGenTextures(1, mTexture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture[0]);
        }
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mWidth, mHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mRGBABuffer);
    }

    /**
     * BT.601 conversion of a full NV21 frame (Y plane, then interleaved V and U at half size)
     * into RGBA bytes.
     */
    static void convertNV21ToRGBA(byte[] nv21, int width, int height, ByteBuffer out) {
        ((Buffer) out).position(0);
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++) {
                int y = (0xff & nv21[j * width + i]) - 16;
                if (y < 0) {
                    y = 0;
                }
                if ((i & 1) == 0 && uvp + 1 < nv21.length) {
                    v = (0xff & nv21[uvp++]) - 128;
                    u = (0xff & nv21[uvp++]) - 128;
                }
                int y1192 = 1192 * y;
                int r = y1192 + 1634 * v;
                int g = y1192 - 833 * v - 400 * u;
                int b = y1192 + 2066 * u;
                r = Math.max(0, Math.min(262143, r));
                g = Math.max(0, Math.min(262143, g));
                b = Math.max(0, Math.min(262143, b));
                out.put((byte) (r >> 10));
                out.put((byte) (g >> 10));
                out.put((byte) (b >> 10));
                out.put((byte) 0xff);
            }
        }
        ((Buffer) out).position(0);
    }
}
