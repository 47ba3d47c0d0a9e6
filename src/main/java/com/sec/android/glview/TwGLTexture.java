package com.sec.android.glview;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A view drawn from one bitmap held in a GL texture. Subclasses say where the bitmap comes from;
 * the quad, its texture coordinates and the shader program are handled here. The four vertices
 * are left-top, left-bottom, right-top and right-bottom, in screen pixels, which the context's
 * projection maps to the surface.
 */
public abstract class TwGLTexture extends TwGLView {
    private static final float[] TEX_COORD = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f };
    private static final float[] TEX_FLIP_COORD = {
            1.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            0.0f, 1.0f };

    protected float[] mVertices = new float[12];
    protected byte[] mIndices = null;
    /** Scratch texture coordinates that subclasses with their own meshes fill. */
    protected float[] mCoordBuffer = null;

    protected FloatBuffer mVertexBuffer = null;
    protected ByteBuffer mIndexBuffer = null;
    protected ByteBuffer mTexCoordBuffer = null;
    protected ByteBuffer mTexFlipCoordBuffer = null;

    protected int[] mTextures = null;
    protected boolean mTextureLoaded = false;
    protected boolean mTextureReloaded = false;
    protected boolean mFlip = false;

    protected int mProgramID = 0;
    protected TwGLProgram.NameIndexerObj mObjPosition = null;
    protected TwGLProgram.NameIndexerObj mObjTextureCoord = null;
    protected TwGLProgram.NameIndexerObj mObjMVPMatrix = null;
    protected TwGLProgram.NameIndexerObj mObjAlpha = null;

    protected float[] mViewMatrix = new float[16];

    /** Bitmap decoded for sizing or for a reload, waiting for the GL thread. */
    private Bitmap mPendingBitmap = null;

    public TwGLTexture(TwGLContext glContext, float left, float top) {
        super(glContext, left, top);
    }

    public TwGLTexture(TwGLContext glContext, float left, float top, float width, float height) {
        super(glContext, left, top, width, height);
    }

    /**
     * The bitmap to show, or null when there is none. Called off the GL thread when the size is
     * needed before loading, so it must not touch GL.
     */
    protected abstract Bitmap loadBitmap();

    /**
     * Without a given size the view takes the size of its bitmap; without a bitmap it is empty.
     */
    @Override
    public synchronized void initSize() {
        if (mPendingBitmap == null) {
            mPendingBitmap = loadBitmap();
        }
        if (mPendingBitmap != null) {
            setSize(mPendingBitmap.getWidth(), mPendingBitmap.getHeight());
        } else {
            setSize(0, 0);
        }
    }

    /**
     * A view without a bitmap still counts as loaded, so it is not retried every frame; it just
     * draws nothing.
     */
    @Override
    protected synchronized boolean onLoad() {
        if (mPendingBitmap == null) {
            mPendingBitmap = loadBitmap();
        }
        if (mPendingBitmap == null) {
            mTextureLoaded = false;
            return true;
        }
        if (!getSizeSpecified()) {
            setSize(mPendingBitmap.getWidth(), mPendingBitmap.getHeight());
        }
        setVertices();
        initBuffers();
        loadGLTexture();
        return true;
    }

    /**
     * Uploads the pending bitmap into this view's texture, creating the texture first.
     */
    protected synchronized void loadGLTexture() {
        if (mPendingBitmap == null || mPendingBitmap.isRecycled()) {
            return;
        }
        if (mTextures == null) {
            mTextures = new int[1];
            GLES20.glGenTextures(1, mTextures, 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mPendingBitmap, 0);
        mPendingBitmap = null;
        mTextureLoaded = true;
    }

    /**
     * Decodes the bitmap again and uploads it on the next draw, keeping the texture.
     */
    protected synchronized boolean reLoad() {
        Bitmap bitmap = loadBitmap();
        if (bitmap == null) {
            return false;
        }
        mPendingBitmap = bitmap;
        mTextureReloaded = true;
        getContext().setDirty(true);
        return true;
    }

    /**
     * Quad corners in screen pixels at this view's depth.
     */
    protected synchronized void setVertices() {
        float left = getLeft();
        float top = getTop();
        float right = left + getWidth();
        float bottom = top + getHeight();
        float depth = getDepth();
        mVertices[0] = left;
        mVertices[1] = top;
        mVertices[2] = depth;
        mVertices[3] = left;
        mVertices[4] = bottom;
        mVertices[5] = depth;
        mVertices[6] = right;
        mVertices[7] = top;
        mVertices[8] = depth;
        mVertices[9] = right;
        mVertices[10] = bottom;
        mVertices[11] = depth;
        if (mIndices == null) {
            mIndices = new byte[] { 0, 1, 2, 3 };
        }
    }

    protected synchronized void initBuffers() {
        clearBuffers();
        mVertexBuffer = TwGLUtil.getFloatBufferFromFloatArray(mVertices);
        mIndexBuffer = TwGLUtil.getByteBufferFromByteArray(mIndices);
        mTexCoordBuffer = toByteBuffer(TEX_COORD);
        mTexFlipCoordBuffer = toByteBuffer(TEX_FLIP_COORD);
    }

    private static ByteBuffer toByteBuffer(float[] values) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder());
        buffer.asFloatBuffer().put(values);
        ((Buffer) buffer).position(0);
        return buffer;
    }

    protected synchronized void clearBuffers() {
        if (mVertexBuffer != null) {
            ((Buffer) mVertexBuffer).clear();
            mVertexBuffer = null;
        }
        if (mIndexBuffer != null) {
            ((Buffer) mIndexBuffer).clear();
            mIndexBuffer = null;
        }
        if (mTexCoordBuffer != null) {
            ((Buffer) mTexCoordBuffer).clear();
            mTexCoordBuffer = null;
        }
        if (mTexFlipCoordBuffer != null) {
            ((Buffer) mTexFlipCoordBuffer).clear();
            mTexFlipCoordBuffer = null;
        }
    }

    /**
     * Mirrors the image left to right.
     */
    public synchronized void setFlip(boolean flip) {
        mFlip = flip;
        getContext().setDirty(true);
    }

    public boolean getFlip() {
        return mFlip;
    }

    @Override
    protected synchronized void onDraw() {
        if (!mTextureLoaded || mTextures == null) {
            return;
        }
        if (mTextureReloaded) {
            loadGLTexture();
            mTextureReloaded = false;
        }
        if (mLayoutUpdated || mVertexBuffer == null || mIndexBuffer == null) {
            setVertices();
            initBuffers();
            mLayoutUpdated = false;
        }

        TwGLProgram program = getContext().getGLBaseProgram();
        if (program == null) {
            return;
        }
        mProgramID = program.getProgramID();
        mObjPosition = program.getNameIndexer("a_position");
        mObjTextureCoord = program.getNameIndexer("a_texcoord");
        mObjMVPMatrix = program.getNameIndexer("u_MVPMatrix");
        mObjAlpha = program.getNameIndexer("u_alpha");

        GLES20.glUseProgram(mProgramID);
        clip();

        Matrix.multiplyMM(mViewMatrix, 0, getContext().getProjMatrix(), 0, getMatrix(), 0);
        GLES20.glUniformMatrix4fv(mObjMVPMatrix.mHandle, 1, false, mViewMatrix, 0);
        GLES20.glUniform1f(mObjAlpha.mHandle, getAlpha());

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);

        GLES20.glEnableVertexAttribArray(mObjPosition.mHandle);
        GLES20.glVertexAttribPointer(mObjPosition.mHandle, 3, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(mObjTextureCoord.mHandle);
        GLES20.glVertexAttribPointer(mObjTextureCoord.mHandle, 2, GLES20.GL_FLOAT, false, 0,
                mFlip ? mTexFlipCoordBuffer : mTexCoordBuffer);

        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, mIndices.length, GLES20.GL_UNSIGNED_BYTE, mIndexBuffer);

        GLES20.glDisableVertexAttribArray(mObjPosition.mHandle);
        GLES20.glDisableVertexAttribArray(mObjTextureCoord.mHandle);
    }

    /**
     * Deletes the GL texture; runs on the GL thread.
     */
    public synchronized void clearTexture() {
        if (mTextures != null) {
            GLES20.glDeleteTextures(mTextures.length, mTextures, 0);
            mTextures = null;
        }
        mTextureLoaded = false;
    }

    /**
     * The texture is deleted on the GL thread at the next frame.
     */
    @Override
    public synchronized void clear() {
        super.clear();
        if (mTextures != null) {
            getContext().addTextureToDelete(this);
        }
        mPendingBitmap = null;
        clearBuffers();
    }

    /**
     * After a lost GL context the texture names are void; the next draw loads again.
     */
    @Override
    protected synchronized void onReset() {
        mTextures = null;
        mTextureLoaded = false;
        mTextureReloaded = false;
        clearBuffers();
    }

    @Override
    public void onLayoutUpdated() {
        super.onLayoutUpdated();
        mLayoutUpdated = true;
    }
}
