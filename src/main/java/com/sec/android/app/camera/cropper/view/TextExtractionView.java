/*
 * Draws text-recognition results over a cropped image and turns touches into long presses, taps
 * and raw events handed to a draw helper. init must run first: it gets the extractor, then creates
 * the handler and draw helper and reads the touch slop. If the extractor is null, it returns early
 * and the view stays inert. executeTextExtraction loads a bitmap, a crop rect and a result into
 * the helper, and marks text as recognizable only when some block has non-empty text. Drawing and
 * taps act only while that flag is set, and finishTextSelection clears it.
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

import java.util.List;

import textextraction.TextExtractor;
import textextraction.TextExtractionManager;

import textresult.TextExtractionResult;

import textdrawing.TextExtractionDrawHelper;

public class TextExtractionView extends View {
    private static final String TAG = "TextExtractionView";
    private TextExtractor mTextExtraction;
    private TextExtractionDrawHelper mTextExtractionDrawHelper;

    /**
     * Position of the last down event, used both as the origin for slop checks and as the
     * long-press point.
     */
    private float mLastMotionX = 0f;
    private float mLastMotionY = 0f;
    private boolean mHasPerformedLongPress;
    private boolean mIsTextRecognizable;
    private int mTouchSlop;
    private Handler mHandler;
    /**
     * Set when the finger moves past the slop before a long press fires, so the following up is
     * not taken as a tap; that up clears it.
     */
    private boolean mIgnoreLastTouchUp;

    private final Context mContext;
    /**
     * Posted after the long-press timeout. If performLongClick reports it was handled, the flag
     * stops the later up from also acting as a tap.
     */
    private final Runnable mLongPressRunnable = () -> {
        Log.d(TAG, "mLongPressRunnable: run mLastMotionX=" + mLastMotionX + " mLastMotionY="
                + mLastMotionY);
        if (performLongClick(mLastMotionX, mLastMotionY)) {
            mHasPerformedLongPress = true;
        }
    };

    public TextExtractionView(Context context) {
        super(context);
        mContext = context;
    }

    public TextExtractionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TextExtractionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Without a handler, because init has not run or got no extractor, no long press is ever
     * scheduled.
     */
    private void postCheckForLongClick() {
        mHasPerformedLongPress = false;
        Log.d(TAG, "postCheckForLongClick");
        if (mHandler != null) {
            mHandler.postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
        }
    }

    private void removeLongPressCallback() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mLongPressRunnable);
        }
    }

    public void clear() {
        if (mTextExtractionDrawHelper != null) {
            Log.d(TAG, "clear");
            mTextExtractionDrawHelper.clear();
        }
    }

    /**
     * Returns early, leaving text unrecognizable, when init produced no helper or there is no
     * result.
     */
    public void executeTextExtraction(Bitmap bitmap, Rect croppedRect, TextExtractionResult textExtractionResult) {
        if (mTextExtractionDrawHelper == null) {
            mIsTextRecognizable = false;
            return;
        }
        if (textExtractionResult == null) {
            mIsTextRecognizable = false;
            return;
        }

        List<TextExtractionResult.TextBlock> textBlocks = textExtractionResult.getTextBlocks();
        // A result whose blocks all have empty text counts the same as no blocks.
        if (textBlocks.isEmpty() || textBlocks.stream().allMatch(textBlock -> TextUtils.isEmpty(textBlock.toString()))) {
            mIsTextRecognizable = false;
            return;
        }

        RectF srcRect = new RectF(croppedRect);
        mTextExtractionDrawHelper.setEnabled(true);
        mTextExtractionDrawHelper.setBitmap(bitmap);
        mTextExtractionDrawHelper.setImageRect(srcRect);
        mTextExtractionDrawHelper.setResult(textExtractionResult);
        mTextExtractionDrawHelper.prepare();
        mTextExtractionDrawHelper.clear();

        mIsTextRecognizable = true;
    }

    public void finishTextSelection() {
        mIsTextRecognizable = false;
        if (mTextExtractionDrawHelper != null) {
            mTextExtractionDrawHelper.finishSelection();
        }
    }

    public TextExtractor getTextExtraction() {
        return mTextExtraction;
    }

    /**
     * Does nothing once an extractor exists; if the lookup returned null, a later call tries
     * again.
     */
    public void init() {
        if (mTextExtraction != null) {
            return;
        }

        mTextExtraction = TextExtractionManager.getInstance(mContext).getTextExtraction();
        if (mTextExtraction == null) {
            Log.w(TAG, "init : textExtraction got null");
            return;
        }

        mHandler = new Handler();
        mTextExtractionDrawHelper = mTextExtraction.createDrawHelper(mContext);
        mTextExtractionDrawHelper.setView(this);

        final ViewConfiguration configuration = ViewConfiguration.get(mContext);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    public boolean isTextRecognizable() {
        return mIsTextRecognizable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTextExtractionDrawHelper != null && mIsTextRecognizable) {
            mTextExtractionDrawHelper.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent event=" + event);

        // Masking removes the pointer-index bits, so multi-touch actions match the cases below.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = event.getX();
                mLastMotionY = event.getY();
                mHasPerformedLongPress = false;
                postCheckForLongClick();
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = event.getX();
                final float y = event.getY();
                // Deltas are cut to whole pixels, so with a slop of 8, a 7.9 px move still leaves
                // the long press pending.
                final int deltaX = (int) (mLastMotionX - x);
                final int deltaY = (int) (mLastMotionY - y);
                if (Math.abs(deltaX) >= mTouchSlop || Math.abs(deltaY) >= mTouchSlop) {
                    if (!mHasPerformedLongPress) {
                        removeLongPressCallback();
                        mIgnoreLastTouchUp = true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Once a long press has fired, the up or cancel does nothing more here.
                if (!mHasPerformedLongPress) {
                    removeLongPressCallback();

                    if (mIgnoreLastTouchUp) {
                        mIgnoreLastTouchUp = false;
                    } else {
                        // Only a real UP counts as a tap, never a CANCEL, and only while text is
                        // recognizable, which also means the helper exists.
                        if (mIsTextRecognizable
                                && (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                            mTextExtractionDrawHelper.handleClick(event.getX(), event.getY(), false);
                        }
                    }
                }
                break;
            // A second finger cancels any pending long press, but it does not set the ignore flag.
            case MotionEvent.ACTION_POINTER_DOWN:
                removeLongPressCallback();
                break;
            default:
                break;
        }

        // Every event reaches the helper whatever happened above; its return value is only logged.
        if (mTextExtractionDrawHelper != null) {
            if (mTextExtractionDrawHelper.handleTouchEvent(event)) {
                Log.d(TAG, " handleTouchEvent return true");
            }
        }

        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }
}
