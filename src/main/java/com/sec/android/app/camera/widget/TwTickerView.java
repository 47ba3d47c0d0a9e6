/*
 * Shows one line of text and, when it is wider than the view, scrolls it by dropping one leading
 * character every 400 ms from an internal handler. startTicker sets text, size and shadow and
 * schedules the first step after 800 ms, and stopTicker or clearText cancel the queued steps.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

public class TwTickerView extends TextView {
    /**
     * Starts at 1 because the full text is already shown before the first step.
     */
    private int mIndex = 1;

    private String mText;

    private int mTextLength;

    /**
     * Set while a step may be queued, so removeMessages runs only when needed.
     */
    private boolean mMessagesInHandler = false;

    private Handler mTickerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    // Example with "abc": steps show "bc", "c" and "", then after the reset "abc"
                    // and "bc" again.
                    String temp = mText.substring(mIndex, mTextLength);
                    mIndex++;

                    setText(temp);

                    // once the text has scrolled out completely, start again from the beginning
                    if (temp.length() == 0) {
                        mIndex = 0;
                    }

                    mMessagesInHandler = true;
                    // Each step schedules the next, so the loop runs until message 0 is removed.
                    sendEmptyMessageDelayed(0, 400);

                    break;
            }
        }
    };

    public TwTickerView(Context context) {
        super(context);
    }

    public TwTickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwTickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startTicker(String text) {
        stopTicker();

        startTicker(text, 18);
    }

    public void startTicker(String text, float fontSize) {
        stopTicker();

        mText = text;

        setTextSize(fontSize);
        setShadowLayer(2.0f, 1.0f, 1.0f, Color.BLACK);
        setText(mText);

        // Before layout the width is 0, so any non-empty text starts scrolling.
        if (getPaint().measureText(text) > getWidth()) {
            mIndex = 1;
            mTextLength = mText.length();

            mMessagesInHandler = true;
            mTickerHandler.sendEmptyMessageDelayed(0, 800);
        }
    }

    public void stopTicker() {
        if (mMessagesInHandler == true) {
            mTickerHandler.removeMessages(0);
            mMessagesInHandler = false;
        }
    }

    public void clearText() {
        if (mMessagesInHandler == true) {
            mTickerHandler.removeMessages(0);
            mMessagesInHandler = false;
        }
        setText(null);
    }
}
