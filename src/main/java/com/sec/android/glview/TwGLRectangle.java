/*
 * Draws a solid-colour rectangle, either as an outline or filled, with the GL line program instead
 * of a bitmap texture. The constructors store colour, thickness, position and size. onLoad builds
 * the vertices and buffers and looks up the shader handles. onDraw rebuilds the vertex buffer
 * after a layout change and issues the draw calls chosen by mRectangleType. The rectangle never
 * reports a touch hit.
 */
package com.sec.android.glview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class TwGLRectangle extends TwGLTexture {
	public static final int TYPE_RECTANGLE_STROKE = 1;
	public static final int TYPE_RECTANGLE_CORRECTION_STROKE = 2;
	public static final int TYPE_RECTANGLE_FILL = 3;

	/**
	 * Selects the primitives onDraw issues; values are the TYPE_ constants above.
	 */
	private int mRectangleType = TYPE_RECTANGLE_STROKE;
	
	private static final float DEFAULT_THICKNESS = 1.0f;

	private FloatBuffer mThicknessBuffer;
	/**
	 * Four equal per-vertex thickness values, one for each index, fed to a_pointsize; the first
	 * also sets the GL line width.
	 */
	private float[] mThickness = new float[4];

	private static final String TAG = "TwGLRectangle";

	private TwGLProgram.NameIndexerObj mObjSampler = null;
	private TwGLProgram.NameIndexerObj mObjPointSize = null;
	/**
	 * RGBA components scaled to 0..1, as the shader uniform expects.
	 */
	private float[] mColor = new float[4];
	
	public TwGLRectangle(TwGLContext glContext, float x, float y, float width, float height, int color, float thickness) {
		super(glContext, 0, 0);
		mRectangleType = TYPE_RECTANGLE_CORRECTION_STROKE;
		setColor(color);
		// Thickness below 1, including 0 and negatives, is raised to 1.
		if(thickness < 1){
			mThickness[0] = DEFAULT_THICKNESS;
			mThickness[1] = DEFAULT_THICKNESS;
			mThickness[2] = DEFAULT_THICKNESS;
			mThickness[3] = DEFAULT_THICKNESS;
		}
		else {
			mThickness[0] = thickness;
			mThickness[1] = thickness;
			mThickness[2] = thickness;
			mThickness[3] = thickness;
		}
		translateAbsolute(x, y);
		setSize(width, height);
	}
	
	public TwGLRectangle(TwGLContext glContext, float x, float y, float width, float height, int color, float thickness,int rectangletype) {
		super(glContext, 0, 0);
		mRectangleType = rectangletype;
		setColor(color);
		if(thickness < 1){
			mThickness[0] = DEFAULT_THICKNESS;
			mThickness[1] = DEFAULT_THICKNESS;
			mThickness[2] = DEFAULT_THICKNESS;
			mThickness[3] = DEFAULT_THICKNESS;
		}
		else {
			mThickness[0] = thickness;
			mThickness[1] = thickness;
			mThickness[2] = thickness;
			mThickness[3] = thickness;
		}
		translateAbsolute(x, y);
		setSize(width, height);
	}

	/**
	 * No bitmap is needed because onDraw uses only colour uniforms.
	 */
	@Override
	protected Bitmap loadBitmap() {
		return null;
	}

	/**
	 * Must run after setVertices, since the vertex buffer is copied from the current mVertices.
	 */
	protected synchronized void initBuffers() {

		clearBuffers();
		mVertexBuffer = TwGLUtil.getFloatBufferFromFloatArray(mVertices);
		mThicknessBuffer = TwGLUtil.getFloatBufferFromFloatArray(mThickness);
		
		if (mIndices == null) {
			mIndices = new byte[4];
		}

		// Corners are visited in the order 0, 1, 3, 2; the same four-entry order feeds the point,
		// line-loop and fan draws.
		int aIndex = 0;
		mIndices[aIndex++] = 0;
		mIndices[aIndex++] = 1;
		mIndices[aIndex++] = 3;
		mIndices[aIndex++] = 2;

		mIndexBuffer = TwGLUtil.getByteBufferFromByteArray(mIndices);
	}

	@Override
	protected synchronized void clearBuffers() {
		if (mThicknessBuffer != null) {
			((Buffer) mThicknessBuffer).clear();
		}
		super.clearBuffers();
	}

	@Override
	public synchronized void initSize() {
		setSize(getWidth(), getHeight());
	}

	@Override
	protected synchronized boolean onLoad() {
		initSize();
		setVertices();
		initBuffers();
		mProgramID = getContext().getGLLineProgram().getProgramID();
		
		mObjPosition = getContext().getGLLineProgram().getNameIndexer("a_position");
		mObjPointSize = getContext().getGLLineProgram().getNameIndexer("a_pointsize");
		mObjSampler = getContext().getGLLineProgram().getNameIndexer("tex_sampler");
		mObjMVPMatrix = getContext().getGLLineProgram().getNameIndexer("u_MVPMatrix");
		mObjAlpha = getContext().getGLLineProgram().getNameIndexer("u_alpha");

		mTextureLoaded = true;

		return true;
	}

	@Override
	public synchronized void onDraw() {

		if (!mTextureLoaded)
			return;

		// After a layout change only the vertex buffer is rebuilt. If it comes back null,
		// mLayoutUpdated stays true, so the next frame retries.
		if (mLayoutUpdated == true) {
			setVertices();
			if (mVertexBuffer != null) {
				((Buffer) mVertexBuffer).clear();
			}
			mVertexBuffer = TwGLUtil.getFloatBufferFromFloatArray(mVertices);
			if (mVertexBuffer == null)
				return;
			mLayoutUpdated = false;
		} else if ((mVertexBuffer == null) || (mIndexBuffer == null) || (mThicknessBuffer == null) ) {
			Log.e(TAG, "init buffers on onDraw");
			setVertices();
			initBuffers();
		}

		GLES20.glLineWidth((float)mThickness[0]);
		GLES20.glUseProgram(mProgramID);

		// The colour is uploaded to the uniform looked up as tex_sampler.
		GLES20.glUniform4fv(mObjSampler.mHandle, 1, mColor, 0);

		Matrix.multiplyMM(mViewMatrix, 0, getContext().getProjMatrix(), 0, getMatrix(), 0);
		GLES20.glUniformMatrix4fv(mObjMVPMatrix.mHandle, 1, false, mViewMatrix, 0);

		// Combines view alpha with colour alpha; for example, 0.5 times 0.8 gives 0.4.
		GLES20.glUniform1f(mObjAlpha.mHandle, getAlpha()*mColor[3]);

		GLES20.glEnableVertexAttribArray(mObjPointSize.mHandle);
		GLES20.glEnableVertexAttribArray(mObjPosition.mHandle);

		GLES20.glVertexAttribPointer(mObjPointSize.mHandle, 1, GLES20.GL_FLOAT, false, 0, mThicknessBuffer);
		GLES20.glVertexAttribPointer(mObjPosition.mHandle, 3, GLES20.GL_FLOAT, false, 0, mVertexBuffer);

		if (mTextureReloaded) {
			mTextureReloaded = false;
		}

		// The correction stroke draws the corners as points, sized by a_pointsize. Because the
		// fill check below falls to its else branch, the correction stroke is then also drawn as a
		// line loop.
		if(mRectangleType == TYPE_RECTANGLE_CORRECTION_STROKE){
			GLES20.glDrawElements(GLES20.GL_POINTS, mIndices.length, GLES20.GL_UNSIGNED_BYTE, mIndexBuffer);
		}
		
		if(mRectangleType == TYPE_RECTANGLE_FILL){
			GLES20.glDrawElements(GLES20.GL_TRIANGLE_FAN, mIndices.length, GLES20.GL_UNSIGNED_BYTE, mIndexBuffer);
		}else{
			GLES20.glDrawElements(GLES20.GL_LINE_LOOP, mIndices.length, GLES20.GL_UNSIGNED_BYTE, mIndexBuffer);
		}

		GLES20.glDisableVertexAttribArray(mObjPointSize.mHandle);
		GLES20.glDisableVertexAttribArray(mObjPosition.mHandle);
	}

	@Override
	public synchronized boolean contains(float x, float y) {
		return false;
	}

	@Override
	public synchronized TwGLView findViewByCoordinate(float x, float y) {
		return null;
	}

	/**
	 * Rebuilds vertices and buffers immediately instead of waiting for a layout flag.
	 */
	public void setRect(float x, float y, float width, float height) {

		translateAbsolute(x, y);
		setSize(width, height);
		setVertices();
		initBuffers();

	}
	
	public void setColor(int aARGB) {
		mColor[0] = (float) Color.red(aARGB)   	/255;
		mColor[1] = (float) Color.green(aARGB) 	/255;
		mColor[2] = (float) Color.blue(aARGB)  	/255;
		mColor[3] = (float) Color.alpha(aARGB) 	/255;
	}

	/**
	 * Casting to int truncates rather than rounds, so a component may not match the value passed
	 * to setColor exactly.
	 */
	public int getColor() {
		int[] c = {	(int) (mColor[0] * 255),
					(int) (mColor[1] * 255),
					(int) (mColor[2] * 255),
					(int) (mColor[3] * 255) };
		return Color.argb(c[3], c[0], c[1], c[2]);
	}

	/**
	 * Stores the value unchanged, without the constructors' lower bound of 1, and rebuilds the
	 * buffers so the thickness buffer picks it up.
	 */
	public void setThickness(float aThickness){
		mThickness[0] = aThickness;
		mThickness[1] = aThickness;
		mThickness[2] = aThickness;
		mThickness[3] = aThickness;
		initBuffers();
	}

	public float getThickness(){
		return mThickness[0];
	}
}
