/*
 * Builds a vertex grid whose moving edge sweeps out from the right edge in portrait, or from the
 * bottom row in landscape, and then back, bent along a sine curve. setCustomAnimation places every
 * vertex from the ratio. getDrawRatio advances the counter by a fixed step that depends on the
 * orientation chosen at construction and returns it as a ratio.
 */
package com.sec.android.glanimation;

import com.sec.android.glview.TwGLAniVertex;
import com.sec.android.glview.TwGLContext;

public class TwGLAniShutterBVertex extends TwGLAniVertex {

    protected final float INCR_CNT_L = 0.71f;
    protected final float INCR_CNT_P = 0.63f;
    private boolean mPortrait = false;

    public TwGLAniShutterBVertex(TwGLContext glContext, float left, float top, float width, float height, boolean portrait) {
        super(glContext, left, top, width, height);

        mPortrait = portrait;
    }

    @Override
    protected void setCustomAnimation(float ratio) {
        final float left = this.getLeft();
        final float right = this.getRight();
        final float top = this.getTop();
        final float bottom = this.getBottom();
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

                if (mPortrait) // portrait
                {
                    // The angle runs from 90 to 180 across the columns, so its sine falls from 1
                    // at the first column to 0 at the last, which stays pinned to the right edge.
                    fAngle = (90 + (90.0f * j / GRID_SIZE));

                    // The sweep grows until ratio 0.5 and shrinks after it: at 0.5 the first
                    // column reaches right - width, which is left, and a middle column sits at
                    // right - 0.354 * width.
                    x = ratio <= 0.5f ? right - (width-incrWidth) * ratio * 2.0f * (float) Math.sin((Math.toRadians(fAngle))) : right - (width-incrWidth) * (1 - ratio) * 2.0f
                            * (float) Math.sin((Math.toRadians(fAngle)));
                    y = top + incrHeight ;
                } else // landscape
                {
                    fAngle = (90 + (90.0f * i / GRID_SIZE));
                    x = left + incrWidth ;
                    // Applies the same sweep to y, anchored at the bottom row, with the angle
                    // taken from the row index.
                    y = ratio <= 0.5f ? bottom - (height-incrHeight) * ratio * 2.0f * (float) Math.sin((Math.toRadians(fAngle)))
                            : bottom - (height-incrHeight) * 2.0f * (1 - ratio)
                                    * (float) Math.sin((Math.toRadians(fAngle)));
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

        if (mPortrait) {
            mCnt += INCR_CNT_P;
        } else {
            mCnt += INCR_CNT_L;
        }

        // Landscape reaches 9.94 after 14 calls and 10.65 on the 15th, and portrait reaches 9.45
        // after 15 and 10.08 on the 16th; the counter then restarts and -2 is returned.
        if (mCnt > 10.0f) {
            mCnt = 0;
            drawRatio = -2;
        } else {
            drawRatio = mCnt / 10.0f;
        }

        return drawRatio;
    }
}
