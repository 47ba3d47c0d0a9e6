package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.TwGLBitmapTexture;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.nio.ByteBuffer;

public class TwGLUltraWideShotMenu extends MenuBase implements TwGLView.OnOrientationChangedListener {
    private int mCaptureCount = 0;
    private int mSkipFrame = 0;
    private boolean mIsStartCapture = false;
    private boolean mUltraWideShotWarning = false;
    private boolean mPlayHaptic = false;
    private float mPrevFocusRectCenterX = 0;
    private float mPrevFocusRectCenterY = 0;
    private float mLeftTopX = 0;
    private float mLeftTopY = 0;
    private float mRightTopX = 0;
    private float mRightTopY = 0;
    private float mRightBottomX = 0;
    private float mRightBottomY = 0;
    private float mLeftBottomX = 0;
    private float mLeftBottomY = 0;
    private float mWidth = 0;
    private float mHeight = 0;
    private boolean mStartCheckWarning = false;
    private TwGLImage mGuideRect[] = new TwGLImage[14];
    private boolean mChanged = false;
    private TwGLViewGroup mLivePreviewGroup = null;
    private TwGLNinePatch mPreviewFocusRect = null;
    private TwGLBitmapTexture mLivePreview = null;
    private TwGLNinePatch mCaptureFocusRect = null;
    private TwGLTrapezoid mTrapezoidCaptureFocusRect = null;
    private float mPreviewThumbnailWidth;
    private float mPreviewThumbnailHeight;
    private int mDetectedDirection = 0;
    private boolean mEncodingProgress = false;
    private int mCurrentOrientation;
    private boolean mIsUltraWideShotCapturing = false;
    private float mPrevThumbnailWidth;
    private float mPrevThumbnailHeight;
    private float mPreviewThumbnailLeft;
    private float mPreviewThumbnailTop;
    private static float LIVEPREVIEW_LANDSCAPE_WIDTH = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_width);
    private static float LIVEPREVIEW_PORTRAIT_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide);
    /**
     * Width of a single frame at 16:9, derived from the landscape height; for example, a height of
     * 180 gives a width of 320.
     */
    private static final float LIVEPREVIEW_SINGLE_WIDTH = TwGLUltraWideShotMenu.LIVEPREVIEW_LANDSCAPE_HEIGHT * 1.7777778F;
    private static final float LIVEPREVIEW_SINGLE_HEIGHT = TwGLUltraWideShotMenu.LIVEPREVIEW_LANDSCAPE_HEIGHT;
    /**
     * Centres the single frame horizontally in the landscape strip. Static fields initialise in
     * textual order, so LIVEPREVIEW_LANDSCAPE_WIDTH must stay declared above this line.
     */
    private static float LIVEPREVIEW_SINGLE_X = (LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2;
    private static final float LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH = TwGLUltraWideShotMenu.LIVEPREVIEW_PORTRAIT_WIDTH;
    /**
     * Portrait single frame is 16:9 lying across the portrait width; for example, a width of 180
     * gives a height of 101.25.
     */
    private static float LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT = TwGLUltraWideShotMenu.LIVEPREVIEW_PORTRAIT_WIDTH / 1.7777778F;
    /**
     * Centres the single frame vertically in the portrait strip. This depends on
     * LIVEPREVIEW_PORTRAIT_HEIGHT being declared above.
     */
    private static float LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2;
    private static final float LIVEPREVIEW_LANDSCAPE_X = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_x);
    private static final float LIVEPREVIEW_PORTRAIT_Y = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_y);
    private static final float LIVEPREVIEW_RECT_THICKNESS = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_rect_thickness);
    private float mFocusRectLeft;
    private float mFocusRectTop;
    private float mFocusRectCenterX;
    private float mFocusRectCenterY;

    /**
     * Decodes one live preview frame and rebuilds the preview texture and focus rectangle for the
     * current orientation. Frames are serialised on this object, and view changes are also locked
     * on the preview group.
     */
    public synchronized void onLivePreviewData(byte[] data) {
        float height = 0;
        float width = 0;
        float x = 0;
        float y = 0;

        Bitmap bmp = decodeRgbaBitmap(data);
        if (bmp == null) {
            Log.secE("TwGLUltraWideShotMenu", "Unable to RGBA Data Creation Failed. mCaptureCount:" + mCaptureCount);
            return;
        }
        // While the flag is set, the first three frames are dropped. On the third, the preview
        // group is shown and the counter reset, so the next flagged run again drops three.
        if (mActivityContext.mSkipFrameOnUltraWideShot && mSkipFrame < 3) {
            clearUltraWideRect();
            mSkipFrame++;
            if (mSkipFrame == 3) {
                showPreviewGroup();
                mActivityContext.mSkipFrameOnUltraWideShot = false;
                mSkipFrame = 0;
            }
            return;
        }
        // The first frame (count 0 or 1) is only mirrored and re-arms the warning check. Later
        // frames during capture are turned 180 degrees when the current or last orientation is 1
        // or 3.
        if (mCaptureCount == 1 || mCaptureCount == 0) {
            bmp = Util.rotateAndMirror(bmp, 0, true);
            mStartCheckWarning = false;
        } else if (mActivityContext.isUltraWideShotCapturing()) {
            if (mCurrentOrientation == 1 || mCurrentOrientation == 3)
                bmp = Util.rotateAndMirror(bmp, 180, false);
            else {
                if (TwGLContext.getLastOrientation() == 1) {
                    bmp = Util.rotateAndMirror(bmp, 180, false);
                } else if (TwGLContext.getLastOrientation() == 3) {
                    bmp = Util.rotateAndMirror(bmp, 180, false);
                }
            }
        }

        // Keep the previous thumbnail size before getPreviewThumbnailSize overwrites the current
        // one.
        mPrevThumbnailWidth = mPreviewThumbnailWidth;
        mPrevThumbnailHeight = mPreviewThumbnailHeight;
        getPreviewThumbnailSize(bmp.getWidth(), bmp.getHeight());

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                // Until a second capture, the preview shows one centred frame. After that it uses
                // the computed thumbnail extent along the sweep axis.
                if (mCaptureCount <= 1) {
                    width = LIVEPREVIEW_SINGLE_WIDTH;
                    height = LIVEPREVIEW_SINGLE_HEIGHT;
                    x = LIVEPREVIEW_SINGLE_X;
                    y = 0;
                } else {
                    width = mPreviewThumbnailWidth;
                    height = LIVEPREVIEW_SINGLE_HEIGHT;
                    x = mPreviewThumbnailLeft;
                    y = 0;
                    // Warning checks start only after the focus rectangle has moved past the
                    // single frame's edge in the detected direction. Direction 2 checks rightward
                    // in landscape and upward in portrait; direction 1 checks the opposite.
                    if (mDetectedDirection == 2) {
                        if (mFocusRectLeft > LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X)
                            mStartCheckWarning = true;
                    } else if (mDetectedDirection == 1
                            && mFocusRectLeft < LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X)
                        mStartCheckWarning = true;
                }
                break;
            case 1:
            case 3:
                if (mCaptureCount <= 1) {
                    width = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
                    height = LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT;
                    x = 0;
                    y = LIVEPREVIEW_SINGLE_PORTRAIT_Y;
                } else {
                    width = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
                    height = mPreviewThumbnailHeight;
                    x = 0;
                    y = mPreviewThumbnailTop;
                    if (mDetectedDirection == 2) {
                        if (mFocusRectTop < LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y)
                            mStartCheckWarning = true;
                    } else if (mDetectedDirection == 1
                            && mFocusRectTop > LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y)
                        mStartCheckWarning = true;
                }
                break;

            default:
                Log.secE("TwGLUltraWideShotMenu", "onLivePreviewData : invalid orientation " + mCurrentOrientation);
                return;
        }

        if (mLivePreviewGroup != null && mLivePreviewGroup.getVisibility() == 0) {
            // The old texture and focus rectangle are removed and cleared before replacements are
            // added, so each frame leaves one of each in the group.
            synchronized (mLivePreviewGroup) {
                if (mLivePreview != null) {
                    mLivePreviewGroup.removeView(mLivePreview);
                    mLivePreview.clear();
                }
                if (mPreviewFocusRect != null) {
                    mLivePreviewGroup.removeView(mPreviewFocusRect);
                    mPreviewFocusRect.clear();
                }

                // The texture is inset by the rectangle thickness on every side so the frame
                // border stays visible. For example, a thickness of 3 and a width of 320 place it
                // at x + 3 with a width of 314.
                mLivePreview = new TwGLBitmapTexture(mGLParentView.getContext(), x
                        + LIVEPREVIEW_RECT_THICKNESS, y + LIVEPREVIEW_RECT_THICKNESS, width - 2
                        * LIVEPREVIEW_RECT_THICKNESS, height - 2
                        * LIVEPREVIEW_RECT_THICKNESS, bmp);
                mLivePreviewGroup.addView(mLivePreview);

                // Once capture has started, the preview rectangle is hidden. The capture rectangle
                // appears only with no warning and no guide rectangle showing.
                if (mIsStartCapture) {
                    if (mPreviewFocusRect != null && mPreviewFocusRect.getVisibility() == 0) {
                        mPreviewFocusRect.setVisibility(4);
                    }

                    if (mCaptureFocusRect != null
                            && !mUltraWideShotWarning && !isRectGuideVisible()) {
                        // While capturing, the trapezoid replaces the plain capture rectangle.
                        // Corners are passed as left-top, right-top, right-bottom, left-bottom.
                        if (mIsUltraWideShotCapturing) {
                            mCaptureFocusRect.setVisibility(4);
                            float[] points = {
                                    mLeftTopX, mLeftTopY, mRightTopX, mRightTopY, mRightBottomX,
                                    mRightBottomY, mLeftBottomX, mLeftBottomY
                            };
                            mTrapezoidCaptureFocusRect.setRect(mWidth, mHeight, points);
                            mTrapezoidCaptureFocusRect.setVisibility(0);
                        } else
                            mCaptureFocusRect.setVisibility(0);
                    }
                } else {
                    // Before capture, a new preview focus rectangle is built each frame at the
                    // preview bounds, without the inset.
                    if (mCaptureFocusRect != null)
                        mCaptureFocusRect.setVisibility(4);
                    mPreviewFocusRect = new TwGLNinePatch(mGLParentView.getContext(), x, y,
                            R.drawable.camera_panorama_frame_focus);
                    mPreviewFocusRect.setSize(width, height);

                    mLivePreviewGroup.addView(mPreviewFocusRect);
                }

                if (mChanged)
                    refreshBackgroundRect();
            }
        }
    }

    /**
     * Measures movement along the sweep axis: X in orientations 0 and 2, Y in 1 and 3. Any other
     * orientation gives 0.
     */
    public float getFocusRectDistance() {
        float distance;
        distance = 0;
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                distance = Math.abs(mPrevFocusRectCenterX - mFocusRectCenterX);

                break;

            case 1:
            case 3:
                distance = Math.abs(mPrevFocusRectCenterY - mFocusRectCenterY);
                break;
        }
        return distance;
    }

    public void setHapticEnabled(boolean enable) {
        mPlayHaptic = enable;
    }

    private void startLivePreviewHaptic() {
        if (mUltraWideShotMsgHandler != null)
            mUltraWideShotMsgHandler.sendEmptyMessage(9);
    }

    private void stopLivePreviewHaptic() {

        if (mUltraWideShotMsgHandler != null) {
            mUltraWideShotMsgHandler.removeMessages(9);
        }
    }

    /**
     * Every one of the 14 entries must be non-null. The first one whose isVisible() returns 0 ends
     * the scan with true.
     */
    public boolean isRectGuideVisible() {
        for (int i = 0; i < 14; i++) {
            if (mGuideRect[i].isVisible() == 0)
                return true;
        }
        return false;
    }

    /**
     * Maps the focus centre's absolute position to a level in eighths of the travel range: 8 below
     * 1/8, 9 below 2/8, 10 below 3/8, otherwise 11. For example, a width of 960 minus 320 gives
     * steps of 80, so a centre at 150 yields 9. Orientations other than 0 and 2 use the portrait
     * values.
     */
    public int getLivePreviewHapticLevel() {
        float distance;
        float totalDistance;
        float deltaDistance;
        if (mCurrentOrientation == 0 || mCurrentOrientation == 2) {
            distance = Math.abs(mFocusRectCenterX);
            totalDistance = LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH;
            deltaDistance = totalDistance / 8;
        } else {
            distance = Math.abs(mFocusRectCenterY);
            totalDistance = LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT;
            deltaDistance = totalDistance / 8;
        }

        if (distance < deltaDistance) {
            return 8;
        }
        if (distance < 2 * deltaDistance) {
            return 9;
        } else if (distance < 3 * deltaDistance) {
            return 10;
        } else {
            return 11;
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        Log.secI("TwGLUltraWideShotMenu", "onOrientationChanged - mCurrentOrientation : " + mCurrentOrientation + ", orientation:" + orientation);
        // Only shooting mode 52, with no context menu open and no recording, reacts. Otherwise the
        // orientation is just stored.
        if (null != mActivityContext && mActivityContext.getCameraSettings().getShootingMode() == 52
                && !mActivityContext.isContextMenuOpened() && !mActivityContext.getEngine().isRecording()) {
            if (mCurrentOrientation != orientation) {
                clearUltraWideRect();
            }
            if (mActivityContext.isUltraWideShotCapturing()) {
                // With no direction detected yet, rotating cancels the capture. The new
                // orientation is stored before reset() so the reset uses it.
                if (mDetectedDirection == 0) {
                    if (mCurrentOrientation != orientation) {
                        Log.secD("TwGLUltraWideShotMenu", "onOrientationChanged Stop case - orientation changed");
                        mCurrentOrientation = orientation;
                        reset();
                        mUltraWideShotWarning = false;
                        // During a timer countdown, the preview is repositioned here and the
                        // method returns early, skipping the crop area update below.
                        if (mActivityContext.getEngine().isTimerCounting()) {
                            Log.secD("TwGLUltraWideShotMenu", "onOrientationChanged isTimerCounting return");
                            refreshLivePreviewPosition();
                            mActivityContext.finishTimerCount();
                            return;
                        } else {
                            mActivityContext.onUltraWideShotCaptureCancelled();
                            mActivityContext.showUltraWideShotToastPopup(1);
                            if (mUltraWideShotMsgHandler != null) {
                                // The pending message is removed first, so repeated rotations
                                // restart the 500 ms delay rather than stacking messages.
                                mUltraWideShotMsgHandler.removeMessages(10);
                                mUltraWideShotMsgHandler.sendEmptyMessageDelayed(10, 500);
                            }
                        }
                    }
                } else {
                    // After a direction is detected, a stop is scheduled only if one is not
                    // already in progress. The stop button is hidden in either case.
                    if (!mActivityContext.getEngine().isUltraWideShotStopping()) {
                        setCaptureError(true);
                        mActivityContext.getEngine().scheduleStopUltraWideShot();
                    }
                    hideStopButton();
                }
            } else {
                if (mUltraWideShotMsgHandler != null) {
                    // When not capturing, capture is skipped and messages 7 and 10 are re-posted
                    // after 1500 ms and 100 ms. Each is removed first, so only one of each is
                    // pending.
                    setSkipCapture(true);
                    mUltraWideShotMsgHandler.removeMessages(7);
                    mUltraWideShotMsgHandler.sendEmptyMessageDelayed(7, 1500);
                    mUltraWideShotMsgHandler.removeMessages(10);
                    mUltraWideShotMsgHandler.sendEmptyMessageDelayed(10, 100);
                }
            }

            // Store the new orientation before refreshing so the layout and crop area use it.
            mCurrentOrientation = orientation;
            refreshLivePreviewPosition();
            if (!mActivityContext.getEngine().isRecording())
                mActivityContext.showCropArea(mCurrentOrientation);
        } else {
            Log.secD("TwGLUltraWideShotMenu", "onOrientationChanged - Already mActivityContext is null or This is not a WideSelfie mode");
            mCurrentOrientation = orientation;
        }
    }

    /**
     * Builds a {@link android.graphics.Bitmap} from a buffer that is expected to contain encoded raw
     * RGBA data. The buffer must begin with a 16 bytes header which has the following format:
     *
     * - 'RGBA' (4 bytes) - Image width (as an integer on 4 bytes) - Image height (as an integer on
     * 4 bytes), followed by the pixel data.
     *
     * @param data The buffer containing the image data.
     * @return A valid {@link android.graphics.Bitmap} object or null in case something went wrong
     */
    private Bitmap decodeRgbaBitmap(byte[] data) {
        Bitmap bmp = null;

        // The 16-byte header holds the tag, the width at offset 4 and the height at offset 8.
        // Bytes 12 to 15 are not read.
        if (data == null || data.length < 16) {
            Log.secE("TwGLUltraWideShotMenu", "Util.decodeRgbaBitmap: Received null or invalid data");
            return null;
        }
        if (data[0] != 'R' || data[1] != 'G' || data[2] != 'B' || data[3] != 'A') {
            Log.secE("TwGLUltraWideShotMenu", "Util.decodeRgbaBitmap: Data is invalid (RGBA tag not found)");
            return null;
        }

        int width;
        int height;
        int rotation;

        try {
            width = Util.byteArrayToInt(data, 4);
            height = Util.byteArrayToInt(data, 8);
            rotation = 0;
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.secE("TwGLUltraWideShotMenu", "Util.decodeRgbaBitmap: Could not parse panorama bitmap header");
            return null;
        }

        // Pixels after the header must fill width * height * 4 bytes. For example, 320x180 needs
        // at least 230416 bytes in all.
        if (data.length < width * height * 4 + 16) {
            Log.secE("TwGLUltraWideShotMenu", "Util.decodeRgbaBitmap: The buffer is too small to contain a image of " +
                    width + "x" + height);
            return null;
        }

        try {
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            Log.secE("TwGLUltraWideShotMenu", "Util.decodeRgbaBitmap: Out of memory [1]");
            return null;
        }

        // Copies only the pixel bytes into a fresh buffer. Rewinding is required because put()
        // leaves the position at the end, and copyPixelsFromBuffer reads from the current
        // position.
        ByteBuffer bbuf = ByteBuffer.allocate(data.length - 16);
        bbuf.put(data, 16, data.length - 16);
        bbuf.rewind();
        bmp.copyPixelsFromBuffer(bbuf);
        bbuf.clear();

        if (rotation != 0) {
            while (rotation < 0) {
                rotation += 360;
            }

            int transX = 0;
            int transY = 0;

            if (rotation % 360 == 90) {
                width = bmp.getHeight();
                height = bmp.getWidth();
                transY = bmp.getWidth();
            } else if (rotation % 360 == 180) {
                width = bmp.getWidth();
                height = bmp.getHeight();
                transX = bmp.getWidth();
                transY = bmp.getHeight();
            } else if (rotation % 360 == 270) {
                width = bmp.getHeight();
                height = bmp.getWidth();
                transX = bmp.getHeight();
            } else {
                Log.secE("TwGLUltraWideShotMenu",
                        "Util.decodeRgbaBitmap: Rotation flag is invalid (" + rotation
                                + "). Discarded thumbnail.");
                return null;
            }

            Bitmap cvBmp;
            try {
                cvBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                Log.secE("TwGLUltraWideShotMenu", "Util.decodeRgbaBitmap: Out of memory [2]");
                return null;
            }

            Canvas cv = new Canvas(cvBmp);
            cv.save();
            cv.translate(transX, transY);
            cv.drawBitmap(bmp, 0, 0, null);
            cv.restore();
            bmp = cvBmp;
        }

        return bmp;
    }

    /**
     * Zeroes all eight trapezoid corner values.
     */
    private void resetTrapezoid() {
        mLeftTopX = 0;
        mLeftTopY = 0;
        mRightTopX = 0;
        mRightTopY = 0;
        mRightBottomX = 0;
        mRightBottomY = 0;
        mLeftBottomX = 0;
        mLeftBottomY = 0;
    }

    public interface OnUltraWideShotCaptureCancelListener {
        public void onUltraWideShotCaptureCancelled();
    }

    public void setEncodingProgress(boolean bEncoding) {
        mEncodingProgress = bEncoding;
    }
}
