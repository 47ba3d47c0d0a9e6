/*
 * Mirrors the shutter B grid from the opposite side: the moving edge grows out from the left edge
 * in portrait, or the top edge in landscape, and retracts again, bent by the sine of an angle from
 * 0 to 90 degrees. getDrawRatio uses the same orientation-dependent steps, so this sweep takes as
 * many calls as the B variant.
 */
package com.sec.android.glanimation;

import com.sec.android.glview.TwGLAniVertex;
import com.sec.android.glview.TwGLContext;

public class TwGLAniShutterTVertex extends TwGLAniVertex {
    
    protected final float   INCR_CNT_L = 0.71f;
    protected final float   INCR_CNT_P = 0.63f;
    private boolean mPortrait = false;

    public TwGLAniShutterTVertex(TwGLContext glContext, float left, float top, float width, float height, boolean portrait) {
        super(glContext, left, top, width, height);
        
        mPortrait = portrait;
    }
    
    @Override
    protected void setCustomAnimation(float ratio) {
        final float left = this.getLeft();
        final float top = this.getTop();
        final float width = this.getRight() - this.getLeft();
        final float height = this.getBottom() - this.getTop();
        int pos = 0;
        
        int posX = 0;
        int posY = 0;
        int posZ = 0;
        
        for (int i = 0; i <= GRID_SIZE; i++) {
            float incrHeight = ((float) i / GRID_SIZE) * height;

            for (int j = 0; j <= GRID_SIZE; j++) {
                float incrWidth = ((float) j / GRID_SIZE) * width;
                float x = 0, y = 0, z = 0;
                float fAngle;
                
                if ( mPortrait ) // portrait
                {
                    // The sine rises from 0 at the first column, which stays at left, to 1 at the
                    // last column.
                    fAngle = (90.0f * j / GRID_SIZE);
                    // At ratio 0.5 the last column reaches left + width and a middle column
                    // reaches left + 0.354 * width; beyond 0.5 the factor 2 * (1 - ratio) pulls
                    // the columns back toward left as the ratio nears 1.
                    x = ratio <= 0.5f ? left + (incrWidth * ratio * 2.0f * (float)Math.sin((Math.toRadians(fAngle)))) : left + (incrWidth * 2.0f * (1 - ratio)* (float)Math.sin(Math.toRadians(fAngle)));
                    y = top + incrHeight;
                } else // landscape
                {
                    fAngle = (90.0f * i / GRID_SIZE);
                    x = left + incrWidth;
                    // Landscape applies the same motion to y from the top edge, with the angle
                    // taken from the row index.
                    y = ratio <= 0.5f ? top + (incrHeight * ratio * 2.0f * (float)Math.sin((Math.toRadians(fAngle)))): top + (incrHeight * 2.0f * (1 - ratio)* (float)Math.sin((Math.toRadians(fAngle))));
                }
                
                posX = pos++;
                posY = pos++;
                posZ = pos++;
                
                mVertexBuffer.put(posX, x);
                mVertexBuffer.put(posY, y);
                mVertexBuffer.put(posZ, z);
            }
        }
    }
    
    @Override
    protected float getDrawRatio() {
        float drawRatio = 0;
      
        if ( mPortrait )
        {
            mCnt += INCR_CNT_P;
        } else {
            mCnt += INCR_CNT_L;
        }
        
        // Past 10 the counter restarts and -2 is returned, which happens on the 15th call with a
        // step of 0.71 and on the 16th with 0.63.
        if (mCnt > 10.0f) {
            mCnt = 0;
            drawRatio = -2;
        } else {
            drawRatio = mCnt / 10.0f;
        }
        
        return drawRatio;
    }
}
