/*
 * Draws text recognition results over an image and tells taps apart from long presses and drags.
 * init must run first: it obtains the c_2 instance, the draw helper and the Handler, and until
 * they exist every other method is a no-op. executeVisionText gives the helper the bitmap, the
 * preview rectangle and the result, and sets mIsTextRecognizable. onTouchEvent uses that flag to
 * decide whether a tap's coordinates go to the helper. onDraw delegates all drawing to the helper.
 */
package com.sec.android.app.camera.cropper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import i2.c_2;
import i2.d_2;

import java.util.List;

import k2.a_2;

public class VisionTextView extends View {
    private static final String TAG = VisionTextView.class.getSimpleName();

    private final Context mContext;
    private d_2 mVisionTextDrawHelper;

    private float mLastMotionX = 0;
    private float mLastMotionY = 0;

    private Handler mHandler;
    /**
     * Set once the long-press runnable's performLongClick succeeds, so the UP that ends the same
     * gesture is not also treated as a tap.
     */
    private boolean mHasPerformedLongPress;
    /**
     * Set by a drag beyond the touch slop and cleared by the next UP or CANCEL, which is then
     * ignored.
     */
    private boolean mIgnoreLastTouchUp;
    private int mTouchSlop;
    private c_2 mVisionText;

    /**
     * True only after executeVisionText has passed every check, which also means
     * mVisionTextDrawHelper is non-null whenever this flag is true.
     */
    private boolean mIsTextRecognizable;

    private final Runnable mLongPressRunnable = () -> {
        Log.d(TAG, "mLongPressRunnable: run mLastMotionX=" + mLastMotionX
                + " mLastMotionY=" + mLastMotionY);
        if (performLongClick(mLastMotionX, mLastMotionY)) {
            mHasPerformedLongPress = true;
        }
    };

    public c_2 getVisionText() {
        return mVisionText;
    }

    private void postCheckForLongClick() {
        mHasPerformedLongPress = false;
        Log.d(TAG, "postCheckForLongClick");
        if (mHandler != null) {
            // Before init the handler is null, so no long press can be scheduled.
            mHandler.postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
        }
    }

    private void removeLongPressCallback() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mLongPressRunnable);
        }
    }

    public void clear() {
        if (mVisionTextDrawHelper != null) {
            Log.d(TAG, "clear");
            mVisionTextDrawHelper.j();
        }
    }

    /**
     * Each early return clears mIsTextRecognizable, so taps stop reaching the helper when there is
     * no helper, no result, or only blank blocks.
     */
    public void executeVisionText(Bitmap bitmap, Rect previewRectOnImage, a_2 ocrResult) {
        if (mVisionTextDrawHelper == null) {
            mIsTextRecognizable = false;
            return;
        }

        if (ocrResult == null) {
            mIsTextRecognizable = false;
            return;
        }

        List<a_2.a_3> blockList = ocrResult.c();

        if (blockList.isEmpty()
                || blockList.stream().allMatch(block -> TextUtils.isEmpty(block.toString()))) {
            mIsTextRecognizable = false;
            return;
        }

        RectF drawRect = new RectF(previewRectOnImage);
        mVisionTextDrawHelper.g(true);
        mVisionTextDrawHelper.f(bitmap);
        mVisionTextDrawHelper.e(drawRect);
        mVisionTextDrawHelper.a(ocrResult);
        mVisionTextDrawHelper.c();
        mVisionTextDrawHelper.j();
        mIsTextRecognizable = true;
    }

    public void init() {
        // Repeated calls are ignored once mVisionText is set. If e() returns null, mHandler and
        // the helper stay null and init can be tried again.
        if (mVisionText != null) {
            return;
        }

        mVisionText = a2.a_2.h(mContext).e();
        if (mVisionText == null) {
            Log.w(TAG, "init : visionText got null");
            return;
        }

        mHandler = new Handler();
        mVisionTextDrawHelper = mVisionText.a(mContext);
        mVisionTextDrawHelper.h(this);
        // Stays 0 until init runs, and with a slop of 0 any ACTION_MOVE counts as a drag.
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
    }

    public VisionTextView(Context context) {
        super(context);
        this.mContext = context;
    }

    public VisionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public VisionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mVisionTextDrawHelper != null) {
            mVisionTextDrawHelper.b(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent event=" + event);
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = event.getX();
                mLastMotionY = event.getY();
                mHasPerformedLongPress = false;
                postCheckForLongClick();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger cancels the pending long press.
                removeLongPressCallback();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mHasPerformedLongPress) {
                    // This is a tap, so remove the longpress check
                    removeLongPressCallback();

                    // A touch that moved beyond the slop is not treated as a tap
                    if (mIgnoreLastTouchUp) {
                        mIgnoreLastTouchUp = false;
                    } else {
                        // The tap is forwarded only on ACTION_UP; ACTION_CANCEL just clears the
                        // pending callback and the ignore flag.
                        if (mIsTextRecognizable
                                && (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                            mVisionTextDrawHelper.i(event.getX(), event.getY(), false);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // The distances are truncated to int before comparison; with a slop of 8, a move
                // from x=100 to 107.9 gives 7 and stays a tap, while a move to 108 gives 8 and
                // cancels it.
                if ((Math.abs((int) (mLastMotionX - x)) >= mTouchSlop) ||
                        (Math.abs((int) (mLastMotionY - y)) >= mTouchSlop)) {
                    if (!mHasPerformedLongPress) {
                        removeLongPressCallback();
                        mIgnoreLastTouchUp = true;
                    }
                }
                break;
            default:
                break;
        }

        if (mVisionTextDrawHelper != null) {
            boolean isTouch = mVisionTextDrawHelper.d(event);
            if (isTouch) {
                Log.d(TAG, " handleTouchEvent return true");
            }
        }

        // Returning true on every event keeps the whole gesture, including MOVE and UP, coming to
        // this view.
        return true;
    }

    public boolean isTextRecognizable() {
        return mIsTextRecognizable;
    }
}
