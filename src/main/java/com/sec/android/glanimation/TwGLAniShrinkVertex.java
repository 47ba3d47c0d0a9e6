/*
 * Builds a grid of vertices that shrinks a preview rectangle toward its right edge and its top +
 * height edge, and paces that motion with an easing counter. A resolution category, fixed at
 * construction, picks the extra offsets and the shrink ratio. The constructor enlarges a small
 * rectangle to the standard preview size and records half the shortfall as a centering offset, and
 * setCustomAnimation subtracts that offset again to recover the real size. getDrawRatio advances
 * the inherited counter, calls the progress listener once when the counter reaches the thumbnail
 * stage, and past 11 resets the counter and returns a negative value.
 */
package com.sec.android.glanimation;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLAniVertex;
import com.sec.android.glview.TwGLContext;

public class TwGLAniShrinkVertex extends TwGLAniVertex {
    /**
     * Minimum size of the vertex area: the constructor raises any smaller width or height to these
     * values.
     */
    private static final float PREVIEW_WIDTH = TwGLContext.getDimension(R.dimen.preview_normal_width);
    private static final float PREVIEW_HEIGHT = TwGLContext.getDimension(R.dimen.preview_normal_height);
    /**
     * Fraction of the remaining width or height by which the left or top edge moves at full ratio;
     * the wide value is used on x for the two wide categories, while y always uses SHRINK_RATIO.
     */
    private static final float SHRINK_RATIO = TwGLContext.getDimension(R.dimen.shrink_ratio);
    private static final float SHRINK_RATIO_WIDE = TwGLContext.getDimension(R.dimen.shrink_ratio_wide);
    protected final float INCR_CNT = 0.18f;
    protected final float DISP_OVER_CNT = 11.0f;
    protected final float DISP_OVER_RATIO = 1.2f;
    protected final float BOTTOM_OFFSET = TwGLContext.getDimension(R.dimen.shrink_bottom_offset);
    protected final float BOTTOM_OFFSET_CAMCORDER_WIDE = TwGLContext.getDimension(R.dimen.shrink_bottom_offset_camcorder_wide);
    protected final float BOTTOM_OFFSET_CAMCORDER_MINI = TwGLContext.getDimension(R.dimen.shrink_bottom_offset_camcorder_mini);
    protected final float RIGHT_OFFSET = TwGLContext.getDimension(R.dimen.shrink_right_offset);
    protected final float RIGHT_OFFSET_WIDE = TwGLContext.getDimension(R.dimen.shrink_right_offset_wide);
    /**
     * Half of the amount by which the requested width fell short of PREVIEW_WIDTH, or 0;
     * setCustomAnimation subtracts twice this from the stored width to get back the requested
     * size.
     */
    private float mMiniOffsetWidth = 0.0f;
    private float mMiniOffsetHeight = 0.0f;
    /**
     * Set when the thumbnail stage is first reached so the listener is called only once; nothing
     * in this class clears it.
     */
    boolean mNotiThumbnail = false;
    public static final int RESOLUTION_POS_NONE = -1;
    public static final int RESOLUTION_POS_WIDE_FULL = 1;
    public static final int RESOLUTION_POS_CAMCORDER_WIDE = 2;
    public static final int RESOLUTION_POS_CENTER_FULL = 3;
    public static final int RESOLUTION_POS_CENTER_MINI = 4;
    public static final int RESOLUTION_POS_CAMCORDER_LEFT = 5;
    /**
     * Category that picks offsets and shrink ratio in setCustomAnimation; it is set only from
     * getResolutionType.
     */
    private int mResolutionType = RESOLUTION_POS_CENTER_FULL;


    public TwGLAniShrinkVertex(TwGLContext glContext, float left, float top, float width, float height, int resolutionID) {
        // Example: with PREVIEW_WIDTH 720 and width 480, the base area is 720 wide and
        // mMiniOffsetWidth becomes 120.
        super(glContext, left, top, width < PREVIEW_WIDTH ? PREVIEW_WIDTH : width,
                height < PREVIEW_HEIGHT ? PREVIEW_HEIGHT : height);
        mResolutionType = getResolutionType(resolutionID);		
        // Smaller previews are centered inside the enlarged area
        if (width < PREVIEW_WIDTH) {
        	mMiniOffsetWidth = (PREVIEW_WIDTH - width) / 2.0f;
        }
        if (height < PREVIEW_HEIGHT) {
        	mMiniOffsetHeight = (PREVIEW_HEIGHT - height) / 2.0f;
        }
    }

    @Override
    protected void setCustomAnimation(float ratio) {
        final float left = this.getLeft();
        final float top = this.getTop();
        // Removes the padding added in the constructor, so in the example above 720 - 2 * 120
        // gives back 480; height is handled the same way.
        final float width = this.getRight() - this.getLeft() - (mMiniOffsetWidth * 2);
        final float height = this.getBottom() - this.getTop() - (mMiniOffsetHeight * 2);
        int pos = 0;

        int posX = 0;
        int posY = 0;
        int posZ = 0;
		
        // Writes (GRID_SIZE + 1) squared vertices row by row, rows stepping through the height and
        // columns across the width, three floats each.
        for (int i = 0; i <= GRID_SIZE; i++) {
            float incrHeight = ((float) i / GRID_SIZE) * height;

            for (int j = 0; j <= GRID_SIZE; j++) {
                float incrWidth = (float) j / GRID_SIZE * width;
                float x = 0, y = 0, z = 0;

                // Past 0.98 the shrink is frozen at its 0.98 amount and the offsets apply in full,
                // while x keeps sliding by (ratio - 0.98) times 220 or 250; getDrawRatio can
                // return up to 1.1, so at 250 that slide reaches about 30.
                if (ratio > 0.98f) {
                    switch (mResolutionType) {
                        case RESOLUTION_POS_WIDE_FULL:
                        case RESOLUTION_POS_CAMCORDER_WIDE:
                            x = (left + incrWidth + ((width - incrWidth) * (0.98f) * SHRINK_RATIO_WIDE) + RIGHT_OFFSET_WIDE) + (ratio - 0.98f) * 220;
                            break;
                        case RESOLUTION_POS_CENTER_MINI:
                            x = left + incrWidth + ((width - incrWidth) * (0.98f) * SHRINK_RATIO) + RIGHT_OFFSET + mMiniOffsetWidth + (ratio - 0.98f) * 250;
                            break;
                        default:
                            x = (left + incrWidth + ((width - incrWidth) * (0.98f) * SHRINK_RATIO) + RIGHT_OFFSET) + (ratio - 0.98f) * 250;
                            break;
                    }
                    switch (mResolutionType) {
                        case RESOLUTION_POS_CAMCORDER_WIDE:
                            y = top + incrHeight + ((height - incrHeight) * (0.98f) * SHRINK_RATIO) + BOTTOM_OFFSET_CAMCORDER_WIDE;
                            break;
                        case RESOLUTION_POS_CAMCORDER_LEFT:
                            y = top + incrHeight + ((height - incrHeight) * (0.98f) * SHRINK_RATIO) + (BOTTOM_OFFSET_CAMCORDER_MINI + mMiniOffsetHeight);
                            break;
                        default:
                            y = top + incrHeight + ((height - incrHeight) * (0.98f) * SHRINK_RATIO) + BOTTOM_OFFSET;
                            break;
                    }
                } else {
                    // Each column gets left + incrWidth + (width - incrWidth) * ratio * S: the
                    // last column stays at left + width while the first moves to left + width *
                    // ratio * S, so the span becomes width * (1 - ratio * S) plus an offset scaled
                    // by ratio; if S were 0.4, ratio 0.5 would put the first column at left + 0.2
                    // * width.
                    switch (mResolutionType) {
                        case RESOLUTION_POS_WIDE_FULL:
                        case RESOLUTION_POS_CAMCORDER_WIDE:
                            x = left + incrWidth + ((width - incrWidth) * ratio * SHRINK_RATIO_WIDE) + (RIGHT_OFFSET_WIDE * ratio);
                            break;
                        case RESOLUTION_POS_CENTER_MINI:
                            x = left + incrWidth + ((width - incrWidth) * ratio * SHRINK_RATIO) + ((RIGHT_OFFSET + mMiniOffsetWidth) * ratio);
                            break;
                        default:
                            x = left + incrWidth + ((width - incrWidth) * ratio * SHRINK_RATIO) + (RIGHT_OFFSET * ratio);
                            break;
                    }
                    switch (mResolutionType) {
                        case RESOLUTION_POS_CAMCORDER_WIDE:
                            y = top + incrHeight + ((height - incrHeight) * ratio * SHRINK_RATIO) + (BOTTOM_OFFSET_CAMCORDER_WIDE * ratio);
                            break;
                        case RESOLUTION_POS_CAMCORDER_LEFT:
                            // mMiniOffsetHeight is added unscaled here, unlike the CENTER_MINI x
                            // offset, which scales with ratio.
                            y = top + incrHeight + ((height - incrHeight) * ratio * SHRINK_RATIO) + (BOTTOM_OFFSET_CAMCORDER_MINI * ratio) + mMiniOffsetHeight;
                            break;
                        default:
                            y = top + incrHeight + ((height - incrHeight) * ratio * SHRINK_RATIO) + (BOTTOM_OFFSET * ratio);
                            break;
                    }
                }

                // Three consecutive indices per vertex hold x, y and then z, which stays 0.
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
        
        // Past 11 the counter restarts at 0 and -1 is returned instead of a ratio.
        if (mCnt > 11.0f) {
        	mCnt = 0;
        	drawRatio = -1;
        } else {
        	// From 9.46 the counter steps by a fixed 0.63, for example 9.5, 10.13, 10.76, 11.39,
        	// so the call after that returns -1.
        	if (mCnt >= 9.46f) { //Generating Thumbnail 
        		mCnt += 0.63f; 
        		if (!mNotiThumbnail) {
        			mNotiThumbnail = true;
        			if (mOnAniProgressListener != null) {
        				mOnAniProgressListener.onAniProgress(this, mMode);
        			}
        		}
        	} else {
        		// Eases toward 10.9, covering 18% of the remaining gap on each call: from 0 the
        		// counter goes to 1.962, then 3.571, and it slows until it reaches 9.46, where the
        		// fixed step takes over.
        		mCnt += INCR_CNT * (DISP_OVER_CNT-0.1f - mCnt);
        	}
        	// The ratio is counter / 10, so it can rise above 1, up to 1.1, before the reset.
        	drawRatio = mCnt / 10.0f;
        }
        return drawRatio;
    }
    
    private int getResolutionType(int resid) {

        // Ids not listed stay at RESOLUTION_POS_NONE, which takes the default branches in
        // setCustomAnimation.
        int position = RESOLUTION_POS_NONE;

        switch (resid) {
            case 0:
            case 6:
            case 8:
            case 11:
            case 15:
            case 18:
            case 25:
                position = RESOLUTION_POS_CENTER_FULL;
                break;
            case 1:
            case 7:
            case 12:
            case 20:
            case 21:
            case 23:
            case 26:
            case 27:
            case 28:
            case 29:
            case 38:
                position = RESOLUTION_POS_WIDE_FULL;
                break;
            case 19:
                position = RESOLUTION_POS_CENTER_MINI;
                break;
            case 13:
            case 14:
                position = RESOLUTION_POS_CAMCORDER_WIDE;
                break;
            default:
                break;
        }
        return position;
    }
	
	
	
}
