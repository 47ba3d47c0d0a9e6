package com.samsung.android.glview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

/**
 * Base of the outline and fill shapes (rectangle, circle, line, quadrangle). A shape has no
 * bitmap: it hands its vertices, in screen pixels, to the context's line program, which draws
 * them in one colour.
 */
abstract class GLPrimitive extends GLTexture {
    private static final float DEFAULT_THICKNESS = 1.0f;

    private final float[] mColor = new float[4];
    private float mThickness = DEFAULT_THICKNESS;
    private FloatBuffer mPointSizeBuffer;
    private FloatBuffer mShapeBuffer;
    private int mShapeVertexCount = 0;
    private boolean mShapeChanged = true;

    GLPrimitive(GLContext glContext, float x, float y, float width, float height, int color, float thickness) {
        super(glContext, x, y, width, height);
        setColor(color);
        mThickness = thickness < 1.0f ? DEFAULT_THICKNESS : thickness;
    }

    /**
     * The shape's vertices, x and y in screen pixels, for the given box.
     */
    protected abstract float[] buildVertices(float left, float top, float right, float bottom);

    /**
     * GLES20.GL_LINE_LOOP, GL_LINES, GL_LINE_STRIP, GL_TRIANGLE_FAN, GL_TRIANGLE_STRIP or GL_POINTS.
     */
    protected abstract int getDrawMode();

    @Override
    protected Bitmap loadBitmap() {
        return null;
    }

    @Override
    public synchronized void initSize() {
        setSize(0, 0);
    }

    @Override
    protected synchronized boolean onLoad() {
        mTextureLoaded = true;
        mShapeChanged = true;
        return true;
    }

    /**
     * The vertices are rebuilt at the next draw.
     */
    protected void invalidateShape() {
        mShapeChanged = true;
        getContext().setDirty(true);
    }

    @Override
    public void onLayoutUpdated() {
        super.onLayoutUpdated();
        mShapeChanged = true;
    }

    @Override
    protected synchronized void onDraw() {
        if (!mTextureLoaded) {
            return;
        }
        if (mShapeChanged || mShapeBuffer == null) {
            float left = getLeft();
            float top = getTop();
            float[] xy = buildVertices(left, top, left + getWidth(), top + getHeight());
            mShapeVertexCount = xy.length / 2;
            float[] xyz = new float[mShapeVertexCount * 3];
            float[] sizes = new float[mShapeVertexCount];
            float depth = getDepth();
            for (int i = 0; i < mShapeVertexCount; i++) {
                xyz[i * 3] = xy[i * 2];
                xyz[i * 3 + 1] = xy[i * 2 + 1];
                xyz[i * 3 + 2] = depth;
                sizes[i] = mThickness;
            }
            mShapeBuffer = GLUtil.getFloatBufferFromFloatArray(xyz);
            mPointSizeBuffer = GLUtil.getFloatBufferFromFloatArray(sizes);
            mShapeChanged = false;
            mLayoutUpdated = false;
        }
        if (mShapeVertexCount == 0) {
            return;
        }
        GLProgram program = getContext().getGLLineProgram();
        if (program == null) {
            return;
        }
        GLProgram.NameIndexerObj position = program.getNameIndexer("a_position");
        GLProgram.NameIndexerObj pointSize = program.getNameIndexer("a_pointsize");
        GLES20.glUseProgram(program.getProgramID());
        clip();
        GLES20.glLineWidth(mThickness);
        GLES20.glUniform4fv(program.getNameIndexer("tex_sampler").mHandle, 1, mColor, 0);
        Matrix.multiplyMM(mViewMatrix, 0, getContext().getProjMatrix(), 0, getMatrix(), 0);
        GLES20.glUniformMatrix4fv(program.getNameIndexer("u_MVPMatrix").mHandle, 1, false, mViewMatrix, 0);
        GLES20.glUniform1f(program.getNameIndexer("u_alpha").mHandle, getAlpha() * mColor[3]);
        GLES20.glEnableVertexAttribArray(pointSize.mHandle);
        GLES20.glEnableVertexAttribArray(position.mHandle);
        GLES20.glVertexAttribPointer(pointSize.mHandle, 1, GLES20.GL_FLOAT, false, 0, mPointSizeBuffer);
        GLES20.glVertexAttribPointer(position.mHandle, 3, GLES20.GL_FLOAT, false, 0, mShapeBuffer);
        GLES20.glDrawArrays(getDrawMode(), 0, mShapeVertexCount);
        GLES20.glDisableVertexAttribArray(pointSize.mHandle);
        GLES20.glDisableVertexAttribArray(position.mHandle);
    }

    /**
     * Shapes are decoration and never take touches.
     */
    @Override
    public synchronized boolean contains(float x, float y) {
        return false;
    }

    @Override
    public synchronized GLView findViewByCoordinate(float x, float y) {
        return null;
    }

    /**
     * Each channel is scaled to 0..1: 0x80FF0000 becomes (1, 0, 0, about 0.502).
     */
    public void setColor(int argb) {
        mColor[0] = Color.red(argb) / 255.0f;
        mColor[1] = Color.green(argb) / 255.0f;
        mColor[2] = Color.blue(argb) / 255.0f;
        mColor[3] = Color.alpha(argb) / 255.0f;
        getContext().setDirty(true);
    }

    public int getColor() {
        return Color.argb(Math.round(mColor[3] * 255), Math.round(mColor[0] * 255),
                Math.round(mColor[1] * 255), Math.round(mColor[2] * 255));
    }

    public void setThickness(float thickness) {
        mThickness = thickness;
        invalidateShape();
    }

    public float getThickness() {
        return mThickness;
    }

    @Override
    public synchronized void clear() {
        super.clear();
        mShapeBuffer = null;
        mPointSizeBuffer = null;
    }
}
