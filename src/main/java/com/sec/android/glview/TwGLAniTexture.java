/*
 * Maps a loaded GL texture onto a GRID_SIZE by GRID_SIZE mesh of triangles, so subclasses only
 * supply the bitmap. setVertices builds the triangle index list. initBuffers wraps that list and
 * allocates two texture coordinate buffers, which initCoordBuffer fills: one normal and one
 * mirrored left to right. onDraw builds these buffers lazily when any is missing, then binds the
 * texture, picks a coordinate buffer by mFlip and draws indexed triangles.
 */
package com.sec.android.glview;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class TwGLAniTexture extends TwGLTexture {
	private static final String TAG = "TwGLAniTexture";
	
	protected int GRID_SIZE = 6;
				
	public TwGLAniTexture(TwGLContext context, float x, float y, float width, float height) {
		super(context, x, y, width, height);
	}
	
	public TwGLAniTexture(TwGLContext context, float x, float y) {
		super(context, x, y);
	}
	
	protected synchronized void initBuffers() {
		clearBuffers();
		
		mIndexBuffer = TwGLUtil.getByteBufferFromByteArray(mIndices);
		// Holds (GRID_SIZE+1)^2 u,v float pairs. With GRID_SIZE 6 that is 49 pairs, 98 floats and
		// 392 bytes, allocated direct and in native order because GL reads it.
		mTexCoordBuffer = ByteBuffer.allocateDirect((GRID_SIZE+1)*(GRID_SIZE+1)*2*Float.SIZE/8).order(ByteOrder.nativeOrder());
		
		mTexFlipCoordBuffer = ByteBuffer.allocateDirect((GRID_SIZE+1)*(GRID_SIZE+1)*2*Float.SIZE/8).order(ByteOrder.nativeOrder());
		initCoordBuffer();
	}
	
	protected synchronized void setVertices() {
		// Each cell is two triangles of three indices, so the default grid needs 6*6*6 = 216
		// indices.
		if(mIndices == null)
			mIndices = new byte[(GRID_SIZE*GRID_SIZE)*6];
		
		if(mCoordBuffer == null)
			mCoordBuffer = new float[(GRID_SIZE+1)*(GRID_SIZE+1)*2];
		
		int index = 0;
		int coorFloat = 0;
		for(int y=0; y<GRID_SIZE; y++) {
			for(int x=0; x<GRID_SIZE; x++) {
				// Vertices are numbered row by row over GRID_SIZE+1 columns. GL reads them as
				// unsigned bytes, so the grid must stay at 256 vertices or fewer, which means
				// GRID_SIZE up to 15.
				byte leftTop = (byte) ((GRID_SIZE+1)*y + x);
				byte rightTop = (byte) ((GRID_SIZE+1)*y + x +1);
				byte leftBottom = (byte) ((GRID_SIZE+1)*(y+1) + x);
				byte rightBottom = (byte) ((GRID_SIZE+1)*(y+1) + x +1);
				float cx = (float) x/(float)GRID_SIZE;
		    	float cy = (float) y/(float)GRID_SIZE;
								
				mIndices[index++] = leftTop;
				mIndices[index++] = rightTop;
				mIndices[index++] = rightBottom;
		
				mIndices[index++] = leftTop;
				mIndices[index++] = rightBottom;
				mIndices[index++] = leftBottom;
								
				mCoordBuffer[coorFloat++] = cx;
				mCoordBuffer[coorFloat++] = cy;
			}			
		}	
	}
	protected synchronized void initCoordBuffer() {
		int coorFloat = 0;
		// Row-major u,v values run from 0 to 1 in steps of 1/GRID_SIZE, matching the vertex
		// numbering used for the indices.
		for(int y=0; y<=GRID_SIZE; y++) {
			for(int x=0; x<=GRID_SIZE; x++) {
				float cx = (float) x/(float)GRID_SIZE;
		    	float cy = (float) y/(float)GRID_SIZE;
		    	mCoordBuffer[coorFloat++] = cx;
		    	mCoordBuffer[coorFloat++] = cy;
			}
		}
		
		mTexCoordBuffer.asFloatBuffer().put(mCoordBuffer).position(0);
			
		// Horizontally mirrored coordinates for flipped drawing
		coorFloat = 0;		
		for(int y=0; y<=GRID_SIZE; y++) {
			// Walking the columns backwards gives vertex column j the u value
			// (GRID_SIZE-j)/GRID_SIZE, so column 0 samples u=1.
			for(int x=GRID_SIZE; x>=0; x--) {
				float cx = (float) x/(float)GRID_SIZE;
		    	float cy = (float) y/(float)GRID_SIZE;
		    	mCoordBuffer[coorFloat++] = cx;
		    	mCoordBuffer[coorFloat++] = cy;
			}
		}
		
		mTexFlipCoordBuffer.asFloatBuffer().put(mCoordBuffer).position(0);
	}
	
	public synchronized void onDraw() {
		// Nothing is drawn until a texture handle exists and the texture has been loaded.
		if(mTextures == null || !mTextureLoaded)
			return;
		
		if(mVertexBuffer == null || mTexFlipCoordBuffer == null || mTexCoordBuffer == null ||  mIndexBuffer == null) {
			Log.secE(TAG, "init buffers on onDraw");
			setVertices();
			initBuffers();
		}
		
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);		
				
        GLES20.glEnableVertexAttribArray(mObjTextureCoord.mHandle);
        
		if(mFlip)
			GLES20.glVertexAttribPointer(mObjTextureCoord.mHandle, 2, GLES20.GL_FLOAT, false, 0, mTexFlipCoordBuffer);
		else
			GLES20.glVertexAttribPointer(mObjTextureCoord.mHandle, 2, GLES20.GL_FLOAT, false, 0, mTexCoordBuffer);
					
		// The GL texture is refreshed after the coordinate pointer is set and before the draw, so
		// a reloaded bitmap shows on this same frame.
		if(mTextureReloaded) {
			loadGLTexture();			
			mTextureReloaded = false;
		}
		
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, mIndices.length, GLES20.GL_UNSIGNED_BYTE, mIndexBuffer);
		
		// The coordinate array is enabled only around this draw, so it stays disabled for other
		// draw calls.
		GLES20.glDisableVertexAttribArray(mObjTextureCoord.mHandle);
	}
}
