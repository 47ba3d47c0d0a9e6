/*
 * Base for grid views whose frames are computed by subclasses. It lays a (GRID_SIZE+1) squared
 * grid of vertex positions over the view bounds and resolves the base program's attribute and
 * uniform handles in onLoad. In onDraw it feeds a per-frame ratio to setCustomAnimation, then
 * draws the children with the position attribute and MVP matrix set. A small state machine of
 * stop, play and picture modes, driven by the public start, stop and picture calls, decides
 * whether a frame is drawn and which ratio it gets.
 */
package com.sec.android.glview;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

public abstract class TwGLAniVertex extends TwGLViewGroup {
	protected FloatBuffer mVertexBuffer;
	protected float[] mVertices;
	
	protected int mProgramID = 0;
	protected TwGLProgram.NameIndexerObj mObjPosition = null;
	protected TwGLProgram.NameIndexerObj mObjTextureCoord = null;
	protected TwGLProgram.NameIndexerObj mObjMVPMatrix = null;
	protected TwGLProgram.NameIndexerObj mObjAlpha = null;
	protected float[] mViewMatrix = new float[16];
	
	private boolean mTempLayoutUpdated = false;
	protected int GRID_SIZE = 6;
	
	/**
	 * DISP_BREAK and DISP_CONTINUE are sentinel ratios that getDrawRatio can return to end
	 * playback.
	 */
	protected final float DISP_CNT = 10.f;
	protected final float INIT_CNT = 0.f;
	protected final float DISP_BREAK = -1.f;	
	protected final float DISP_CONTINUE = -2.f;
	
	public final static int DISP_STOP = 0;
	public final static int DISP_PLAY = 1;
	public final static int DISP_PIC = 2;
	
	protected float mCnt = INIT_CNT;
	protected int mMode = DISP_STOP;
	
	public TwGLAniVertex(TwGLContext context, float x, float y, float width, float height) {
		super(context, x, y, width, height);
	}
	
	public void setOnAniProgressListener(OnAniProgressListener listener) {
		mOnAniProgressListener = listener;
	}
	
	protected OnAniProgressListener mOnAniProgressListener = null;
	public interface OnAniProgressListener {
		void onAniProgress(TwGLView view, int msg);
	}
	
	public synchronized void clear() {
		super.clear();
		mVertices = null;	
		
		if(mVertexBuffer != null)
			mVertexBuffer.clear();
		mVertexBuffer = null;
	}
	
	public void onLayoutUpdated() {
		mTempLayoutUpdated = true;
	}
	
	protected synchronized void initVertices() {
		if(mVertices == null)
			mVertices = new float[(GRID_SIZE + 1) * (GRID_SIZE + 1) * 3];
		
		mVertexBuffer = TwGLUtil.getFloatBufferFromFloatArray(mVertices);
		setVertices();
	}
	
	protected synchronized void setVertices() {
		float x = getLeft();
		float y = getTop();

		float w = (float)getRight() - getLeft();
    	float h = (float)getBottom() - getTop();
		
		int index = 0;
		
		// Absolute-index puts leave the buffer position at zero for glVertexAttribPointer. For
		// example, with left 100, width 600 and GRID_SIZE 6, column j 3 gives vx 100 + 0.5*600 =
		// 400.
		for(int i = 0; i <= GRID_SIZE; i++) {
			for(int j = 0; j <= GRID_SIZE; j++) {
				float vx = x + ((float)j/(float)GRID_SIZE)*w;
		    	float vy = y + ((float)i/(float)GRID_SIZE)*h;
		    	float vz = 0.f;
		    			    
				mVertexBuffer.put(index, vx);
				mVertexBuffer.put(index+1, vy);
				mVertexBuffer.put(index+2, vz);
				
				index += 3;
			}
		}
	}
	
	protected synchronized boolean onLoad() {
		// The size must be set before initVertices reads the bounds through setVertices.
		initSize();
		initVertices();
		
		mProgramID = getContext().getGLBaseProgram().getProgramID();
		mObjPosition = getContext().getGLBaseProgram().getNameIndexer("a_position");
		mObjTextureCoord = getContext().getGLBaseProgram().getNameIndexer("a_texcoord");		
		mObjMVPMatrix = getContext().getGLBaseProgram().getNameIndexer("u_MVPMatrix");
		mObjAlpha = getContext().getGLBaseProgram().getNameIndexer("u_alpha");
		return true;
	}
	
	@Override
	public synchronized boolean getLoaded() {
		return true;
	}
	
	protected synchronized void onDraw() {
		if(mMode == DISP_STOP)
			return;
		
		// A layout change only sets a flag, and the grid is recomputed here on the next draw under
		// the same lock as drawing.
		if(mTempLayoutUpdated) {
			setVertices();
			mTempLayoutUpdated = false;
		}
		
		float DISP_FACTOR = 0;
		// Picture mode keeps ratio 0, a fixed frame; only play mode asks the subclass for a ratio.
		if(mMode == DISP_PLAY)
			DISP_FACTOR = getDrawRatio();

		// Both sentinels stop playback and notify the listener. BREAK skips this frame, while
		// CONTINUE still draws it with the sentinel value passed as the ratio.
		if(DISP_FACTOR == DISP_BREAK || DISP_FACTOR == DISP_CONTINUE) {
			stopAniCustomAnimation();
			if(DISP_FACTOR == DISP_BREAK)
				return;
		}

		setCustomAnimation(DISP_FACTOR);
		
        GLES20.glUseProgram(mProgramID);
        
        // The MVP matrix is the context projection times this view's matrix, with the product
        // stored in mViewMatrix.
        Matrix.multiplyMM(mViewMatrix, 0, getContext().getProjMatrix(), 0, getMatrix(), 0);
        GLES20.glUniformMatrix4fv(mObjMVPMatrix.mHandle, 1, false, mViewMatrix, 0);
        GLES20.glUniform1f(mObjAlpha.mHandle, getAlpha());
        
        GLES20.glEnableVertexAttribArray(mObjPosition.mHandle);
        GLES20.glVertexAttribPointer(mObjPosition.mHandle, 3, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
		
		// The children draw while the position attribute is enabled.
		super.onDraw();
		
        GLES20.glDisableVertexAttribArray(mObjPosition.mHandle);
	}
	
	protected abstract float getDrawRatio();
	protected abstract void setCustomAnimation(float ratio);
	
	public void setPicureMode(boolean on) {
		if(on) {
			// Every mode change resets the counter to INIT_CNT.
			mCnt = INIT_CNT;
			mMode = DISP_PIC;	
		}
		else {
			mCnt = INIT_CNT;
			mMode = DISP_STOP;	
		}
	}
	
	public void startAniCustomAnimation() {
		mCnt = INIT_CNT;
		mMode = DISP_PLAY;
	}
	
	public void stopAniCustomAnimation() {
		mCnt = INIT_CNT;
		mMode = DISP_STOP;
		// The listener receives DISP_STOP, since mMode was just set to it.
		if(mOnAniProgressListener != null)
			mOnAniProgressListener.onAniProgress(this, mMode);
	}
}
