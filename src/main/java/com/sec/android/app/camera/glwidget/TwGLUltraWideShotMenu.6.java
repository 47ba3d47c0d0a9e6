package com.sec.android.app.camera.glwidget;

import android.util.Log;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLUltraWideShotMenu extends MenuBase implements TwGLView.OnOrientationChangedListener{

    private static final float ARROW_MARGIN = TwGLContext.getDimension(R.dimen.wideselfie_arrow_margin);

    private int mCaptureCount = 0;
    private boolean mUltraWideShotWarning = false;

    private static float LIVEPREVIEW_LANDSCAPE_WIDTH = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_width);
    private static final float LIVEPREVIEW_LANDSCAPE_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_height);
    private static final float LIVEPREVIEW_LANDSCAPE_X = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_x);
    private static final float LIVEPREVIEW_LANDSCAPE_Y = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_y);

    private static float LIVEPREVIEW_PORTRAIT_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide);
    private static final float LIVEPREVIEW_PORTRAIT_X = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_x);
    private static final float LIVEPREVIEW_PORTRAIT_Y = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_y);

    private static final float LIVEPREVIEW_SINGLE_HEIGHT = LIVEPREVIEW_LANDSCAPE_HEIGHT;
    private static final float LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH = TwGLUltraWideShotMenu.LIVEPREVIEW_PORTRAIT_WIDTH;

    private float mFocusRectLeft;
    private float mFocusRectTop;
    private float mFocusRectCenterX;
    private float mFocusRectCenterY;
    private float mPreviewThumbnailLeft;
    private float mPreviewThumbnailTop;
    private float mPrevThumbnailScaleFactor = 0f;

    private float mPrevFocusRectCenterX = 0f;
    private float mPrevFocusRectCenterY = 0f;

    private float mLeftTopX= 0.0f;
    private float mLeftTopY= 0.0f;
    private float mRightTopX= 0.0f;
    private float mRightTopY= 0.0f;
    private float mRightBottomX= 0.0f;
    private float mRightBottomY= 0.0f;
    private float mLeftBottomX= 0.0f;
    private float mLeftBottomY= 0.0f;
    private float mWidth= 0.0f;
    private float mHeight= 0.0f;


    private static int WARNING_LEVEL_NONE = 0;
    private static int WARNING_LEVEL_LOW = 1;
    private static int WARNING_LEVEL_HIGH = 2;
    private static int WARNING_LEVEL_STOP = 3;

    private static int WARNING_UP = 0;
    private static int WARNING_DOWN = 1;
    private static int WARNING_LEFT = 2;
    private static int WARNING_RIGHT = 3;
    private static int WARNING_NONE = 4;

    /**
     * Indices match WARNING_UP to WARNING_RIGHT (0 to 3). WARNING_NONE (4) is outside this array.
     */
    private  TwGLImage[] mWarningArrow = new TwGLImage[4];//{0:Up, 1:Down, 2:Left, 3:Right};
    private  boolean mAnimationDirection = false;

    private TwGLViewGroup mLivePreviewGroup = null;
    private TwGLNinePatch mCaptureFocusRect = null;
    private TwGLTrapezoid mTrapezoidCaptureFocusRect = null;
    private TwGLImage mNextCaptureFocusRect = null;
    private TwGLImage mNextCaptureFocusRectPort = null;
    private float mNextCaptureFocusRectCenterX = .0f;
    private float mNextCaptureFocusRectCenterY = .0f;
    private int mNextCaptureFocusStep = 0;
    private int mDetectedDirection = 0;
    private int mCurrentDirection = 0;
    private float mLivePreviewRealThumbnailHeight = 0.0f;
    private int mCaptureAngle = 120;

    private double mPotraitOffset,mLandscapeOffset;
    private boolean mMovingDetection = false;
    private int mCurrentOrientation;

    public void setPreviewThumbnailLeftTop(float left, float top, float right, float bottom)
    {
        switch(mCurrentOrientation)
        {
            case 0:
            case 2:
                // In orientation 0/2 only the left edge follows the thumbnail, and the top stays
                // at 0.
                mPreviewThumbnailLeft = left * mPrevThumbnailScaleFactor;
                mPreviewThumbnailTop = 0;
                break;
            case 1:
            case 3:
                // The thumbnail height is computed once and cached; 0 means not yet computed.
                if(mLivePreviewRealThumbnailHeight == 0.0f)
                    mLivePreviewRealThumbnailHeight = calcLivePreviewSize(left, top, right, bottom);
                // The top is measured up from the cached height. With a height of 300, a bottom of
                // 100 and a scale of 0.5, the top is 250.
                mPreviewThumbnailTop = mLivePreviewRealThumbnailHeight - ((bottom * mPrevThumbnailScaleFactor));
                break;
        }

    }

    /**
     * Parses fourteen 4-byte ints at offsets 0 to 52, so data must hold at least 56 bytes. The
     * parsing runs before the visibility check below.
     */
    public void onUltraWideRectChanged(byte[] data) {
        int left = Util.byteArrayToInt(data,0);
        int top = Util.byteArrayToInt(data,4);
        int right = Util.byteArrayToInt(data,8);
        int bottom = Util.byteArrayToInt(data,12);
        int nOffsetX = Util.byteArrayToInt(data,16);
        int nOffsetY = Util.byteArrayToInt(data,20);
        int nLeftTopX = Util.byteArrayToInt(data, 24);
        int nLeftTopY= Util.byteArrayToInt(data, 28);
        int nRightTopX= Util.byteArrayToInt(data, 32);
        int nRightTopY= Util.byteArrayToInt(data, 36);
        int nLeftBottomX= Util.byteArrayToInt(data, 40);
        int nLeftBottomY= Util.byteArrayToInt(data, 44);
        int nRightBottomX= Util.byteArrayToInt(data, 48);
        int nRightBottomY= Util.byteArrayToInt(data, 52);

        // 4: invisible
        if(mActivityContext.getEngine() == null || mLivePreviewGroup.getVisibility() == 4)
        {
            return;
        }

        setFocusRectLeftTop(nOffsetX,nOffsetY);
        setPreviewThumbnailLeftTop(left, top, right, bottom);
        // The live preview is repositioned only while exactly one capture has been taken.
        if(mCaptureCount == 1)
            refreshLivePreviewPosition();

        setTrapezoidPosition(nLeftTopX,nLeftTopY,nRightTopX,nRightTopY,nRightBottomX,nRightBottomY,nLeftBottomX,nLeftBottomY);

        Log.secD("TwGLUltraWideShotMenu", "onUltraWideRectChanged: mDetectedDirection: " + mDetectedDirection);
        Log.secD("TwGLUltraWideShotMenu", "onUltraWideRectChanged: mFocusRectCenterX :" + mFocusRectCenterX + " mFocusRectCenterY : " + mFocusRectCenterY);
        Log.secD("TwGLUltraWideShotMenu", "onUltraWideRectChanged: mFocusRectLeft :" + mFocusRectLeft + " mFocusRectTop : " + mFocusRectTop);

        double total;
        float movableDistance;
        int warningLevel = WARNING_LEVEL_NONE;
        int warningDirection;
        int guideDirection = WARNING_NONE;

        double yDistance = Math.abs(nOffsetY);
        double xDistance = Math.abs(nOffsetX);

        // The raw absolute offsets are kept here because one of xDistance and yDistance is
        // overwritten below with the distance to the next focus rect.
        mPotraitOffset = yDistance;
        mLandscapeOffset = xDistance;

        // Drift across the sweep axis beyond 10 units (y in orientation 0/2, x in 1/3) hides the
        // guide rect and marks movement as detected.
        if(!mMovingDetection && ((mCurrentOrientation == 0 ||
                mCurrentOrientation == 2) && yDistance > 10)||
                ((mCurrentOrientation == 1 ||
                mCurrentOrientation == 3) && xDistance > 10))
        {
            Log.secD("TwGLUltraWideShotMenu", "xDistance : " + xDistance+ " , yDistance : " + yDistance);
            hideGuideRect();
            mMovingDetection = true;
            mAnimationDirection = true;
        }
        warningDirection = checkWarningDirection();

        // In orientation 1/3 the sweep runs along y; in 0/2 it runs along x. With no warning
        // direction the distance is forced to 0, which always yields WARNING_LEVEL_NONE.
        if(mCurrentOrientation != 0 && mCurrentOrientation != 2)
        {
            movableDistance = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
            if(warningDirection != WARNING_NONE) {
                yDistance = Math.abs(getNextFocusRectDistance());
            } else {
                yDistance = 0;
            }
        } else {
             movableDistance = LIVEPREVIEW_SINGLE_HEIGHT;
             if(warningDirection != WARNING_NONE) {
                 xDistance = Math.abs(getNextFocusRectDistance());
             } else {
                 xDistance = 0;
             }
        }
        // Bands as fractions of movableDistance: under 10% none, under 30% low, under 80% high,
        // else stop. With movableDistance 500, a total of 40 is none, 100 is low, 300 is high and
        // 400 is stop.
        total = Math.max(xDistance,yDistance);
        if(total  < movableDistance * 0.1 )
        {
            warningLevel = WARNING_LEVEL_NONE;
        }
        else if (total  < movableDistance  * 0.3)
        {
            warningLevel = WARNING_LEVEL_LOW;
        }
        else if (total  < movableDistance  * 0.8)
        {
            warningLevel = WARNING_LEVEL_HIGH;
        }else {
            warningLevel = WARNING_LEVEL_STOP;
        }

        // The cancel timer is restarted only while the distance stays in the lowest band.
        if(warningLevel == WARNING_LEVEL_NONE)
            restartCancelTimer();

        if(warningLevel == WARNING_LEVEL_STOP)
            warningLevel = WARNING_LEVEL_HIGH;

        prepareWarningArrow(warningLevel);

        if(warningLevel >= WARNING_LEVEL_LOW) {
            float nX,nY;
            if(warningLevel == WARNING_LEVEL_STOP)
                warningLevel = WARNING_LEVEL_HIGH;


            if (mCurrentOrientation != 0 && mCurrentOrientation != 2)  {

                    // The arrow sits right of the portrait preview, centred vertically. With a
                    // preview height of 600 and an arrow height of 40, it starts 280 below
                    // LIVEPREVIEW_PORTRAIT_Y. If sideways drift dominates, the sign of nOffsetX
                    // picks LEFT or RIGHT instead of the computed direction.
                    if(yDistance > xDistance) {
                        nX = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                        nY = LIVEPREVIEW_PORTRAIT_Y + ((LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[1].getHeight())/2);
                        showWarningArrow(nX,nY,warningDirection);
                    } else {
                        nX = LIVEPREVIEW_PORTRAIT_X + LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + ARROW_MARGIN;
                        nY = LIVEPREVIEW_PORTRAIT_Y + ((LIVEPREVIEW_PORTRAIT_HEIGHT - mWarningArrow[1].getHeight())/2);
                        if(nOffsetX > 0)
                            showWarningArrow(nX,nY, WARNING_LEFT);
                        else
                            showWarningArrow(nX,nY, WARNING_RIGHT);
                    }
            } else {
                    // The arrow sits below the landscape preview, centred horizontally. If
                    // vertical drift dominates, the sign of nOffsetY picks UP or DOWN.
                    if(xDistance > yDistance) {
                        nX = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2 - mWarningArrow[3].getWidth() / 2;
                        nY = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT + ARROW_MARGIN;
                        showWarningArrow(nX,nY, warningDirection);
                    } else {
                        nX = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH / 2 - mWarningArrow[3].getWidth() / 2;
                        nY = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_LANDSCAPE_HEIGHT + ARROW_MARGIN;
                        if(nOffsetY > 0)
                            showWarningArrow(nX,nY, WARNING_UP);
                        else
                            showWarningArrow(nX,nY, WARNING_DOWN);
                    }
            }

            // Visibility 4 hides the plain focus rect while warning, and 0 below shows the
            // trapezoid instead.
            mCaptureFocusRect.setVisibility(4);
            // The trapezoid is drawn only while the rect guide is hidden and the focus rect has
            // moved more than 1 unit.
            if(!isRectGuideVisible() && getFocusRectDistance() > 1.0f) {
                Log.secD("TwGLUltraWideShotMenu", "onUltraWideRectChanged  Warning mLeftTopX : " + mLeftTopX + ", mLeftTopY = " + mLeftTopY + ", mRightTopX : " + mRightTopX + ", mRightTopY : " + mRightTopY +
                      ", mRightBottomX : " + mRightBottomX + ", mLeftBottomX : " + mLeftBottomX + ", mLeftBottomY : " + mLeftBottomY);
                Log.secD("TwGLUltraWideShotMenu", "onUltraWideRectChanged Warning mWidth : " + mWidth + ", mHeight : " + mHeight);

                float[] points = new float[]{mLeftTopX,mLeftTopY,mRightTopX,mRightTopY,mRightBottomX,mRightBottomY,mLeftBottomX,mLeftBottomY};
                mTrapezoidCaptureFocusRect.setRect(mWidth,mHeight,points);
                mTrapezoidCaptureFocusRect.setVisibility(0);
            }
            // While warning, the guide arrow always points in direction 3.
            guideDirection = 3;
            showGuideArrow(guideDirection);

        } else {
            if(!isRectGuideVisible() && getFocusRectDistance() > 1.0f) {
                Log.secD("TwGLUltraWideShotMenu", "onUltraWideRectChanged not Warning mLeftTopX : " + mLeftTopX + ", mLeftTopY = " + mLeftTopY + ", mRightTopX : " + mRightTopX + ", mRightTopY : " + mRightTopY +
                      ", mRightBottomX : " + mRightBottomX + ", mLeftBottomX : " + mLeftBottomX + ", mLeftBottomY : " + mLeftBottomY);
                Log.secD("TwGLUltraWideShotMenu", "onUltraWideRectChanged not Warning mWidth : " + mWidth + ", mHeight : " + mHeight);

                float[] points = new float[]{mLeftTopX,mLeftTopY,mRightTopX,mRightTopY,mRightBottomX,mRightBottomY,mLeftBottomX,mLeftBottomY};
                mTrapezoidCaptureFocusRect.setRect(mWidth,mHeight,points);
                mTrapezoidCaptureFocusRect.setVisibility(0);
            }
            // Within 2 units of the next capture rect, the guide arrow is fixed to direction 3 and
            // the warning arrow is dropped.
            if(isNextFocusRectBoundary()) {
                guideDirection = 3;
                showGuideArrow(guideDirection);
                hideWarningArrow();
            } else {
                guideDirection = getGuideDirection(mNextCaptureFocusStep);
                showGuideArrow(guideDirection);
            }
            hideWarning();
        }

        if(warningLevel == WARNING_LEVEL_STOP)
        {
            Log.secD("TwGLUltraWideShotMenu", "onUltraWideRectChanged: Stop case - totalDistance:" + total);
            mUltraWideShotWarning = false;
            hideWarning();
            hideWarningArrow();
            stopUltraWideShotSound();
            setCaptureError(true);
            mActivityContext.getEngine().scheduleStopUltraWideShot();
        }
    }

    /**
     * Returns the arrow direction that steers the user back toward the next capture rect, or
     * WARNING_NONE when no direction is detected yet or checking is skipped. Orientation 1/3
     * compares y centres; orientation 0/2 compares x centres.
     */
    public int checkWarningDirection() {

        if(mDetectedDirection == 0 || getSkipCheckWarning())
            return WARNING_NONE;

        if(mCurrentOrientation != 0 && mCurrentOrientation != 2) {
            if(mDetectedDirection == 2) {
                // At the first steps (step 1 at 120 degrees, steps 1 and 2 at 150), a sweep
                // opposite to mCurrentDirection warns at once. Otherwise the warning appears only
                // once the rect has passed the next rect's centre.
                if(((mCaptureAngle == 120 && mNextCaptureFocusStep == 1) ||
                        (mCaptureAngle == 150 && (mNextCaptureFocusStep == 1 || mNextCaptureFocusStep == 2)))) {
                    if(mDetectedDirection != mCurrentDirection) {
                        return WARNING_DOWN;
                    } else {
                        if(mFocusRectCenterY > mNextCaptureFocusRectCenterY) {
                            return WARNING_UP;
                        }
                    }
                } else {
                    // At later steps, a warning appears when the rect moved back past its previous
                    // centre or overshot the next rect's centre.
                    if(mPrevFocusRectCenterY < mFocusRectCenterY) {
                        return WARNING_UP;
                    }
                    if(mFocusRectCenterY < mNextCaptureFocusRectCenterY ) {
                        return WARNING_DOWN;
                    }
                }
            } else {
                if(((mCaptureAngle == 120 && mNextCaptureFocusStep == 1) ||
                        (mCaptureAngle == 150 && (mNextCaptureFocusStep == 1 || mNextCaptureFocusStep == 2)))) {
                    if(mDetectedDirection != mCurrentDirection) {
                        return WARNING_UP;
                    } else {
                        if(mFocusRectCenterY < mNextCaptureFocusRectCenterY ) {
                            return WARNING_DOWN;
                        }
                    }
                } else {
                    if(mPrevFocusRectCenterY > mFocusRectCenterY) {
                        return WARNING_DOWN;
                    }
                    if(mFocusRectCenterY > mNextCaptureFocusRectCenterY ) {
                        return WARNING_UP;
                    }
                }
            }
        } else {
            if(mDetectedDirection == 2) {
                if(((mCaptureAngle == 120 && mNextCaptureFocusStep == 1) ||
                        (mCaptureAngle == 150 && (mNextCaptureFocusStep == 1 || mNextCaptureFocusStep == 2)))) {
                    if(mDetectedDirection != mCurrentDirection) {
                        return WARNING_LEFT;
                    } else {
                        if(mFocusRectCenterX < mNextCaptureFocusRectCenterX) {
                            return WARNING_RIGHT;
                        }
                    }
                } else {
                    if(mPrevFocusRectCenterX > mFocusRectCenterX) {
                        return WARNING_RIGHT;
                    }
                    if(mFocusRectCenterX > mNextCaptureFocusRectCenterX) {
                        return WARNING_LEFT;
                    }
                }
            } else {
                if(((mCaptureAngle == 120 && mNextCaptureFocusStep == 1) ||
                        (mCaptureAngle == 150 && (mNextCaptureFocusStep == 1 || mNextCaptureFocusStep == 2)))) {
                    if(mDetectedDirection != mCurrentDirection) {
                        return WARNING_RIGHT;
                    } else {
                        if(mFocusRectCenterX > mNextCaptureFocusRectCenterX) {
                            return WARNING_LEFT;
                        }
                    }
                } else {
                    if(mPrevFocusRectCenterX < mFocusRectCenterX) {
                        return WARNING_LEFT;
                    }
                    if(mFocusRectCenterX < mNextCaptureFocusRectCenterX) {
                        return WARNING_RIGHT;
                    }
                }
            }
        }
        return WARNING_NONE;
    }

    /**
     * Signed distance along the sweep axis, positive when the next rect's centre lies further
     * along that axis. Callers take the absolute value for banding.
     */
    public float getNextFocusRectDistance() {
        float distance;
        if(mCurrentOrientation != 0 && mCurrentOrientation != 2) {
            distance = mNextCaptureFocusRectCenterY - mFocusRectCenterY;
        } else {
            distance = mNextCaptureFocusRectCenterX - mFocusRectCenterX;
        }

        return distance;
    }

    /**
     * Uses a 2-unit tolerance between the current and next rect edges. Orientations outside 0 to 3
     * are never treated as at the boundary.
     */
    public boolean isNextFocusRectBoundary() {
        float BOUNDARY = 2.0f;

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                return (Math.abs(mCaptureFocusRect.getCurrentLeft() - mNextCaptureFocusRect.getCurrentLeft()) <= BOUNDARY);
            case 1:
            case 3:
                return (Math.abs(mCaptureFocusRect.getCurrentTop() - mNextCaptureFocusRectPort.getCurrentTop()) <= BOUNDARY);
            default:
                return false;
        }
    }
}
