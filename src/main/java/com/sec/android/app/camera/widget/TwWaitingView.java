/*
 * Shows a frame-animation spinner as the view background, loaded from a resource by every
 * constructor, with start and stop controlling playback.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sec.android.app.camera.R;

public class TwWaitingView extends ImageView {
    private AnimationDrawable mAni = null;
    private boolean mRunning = false;

    public TwWaitingView(Context context) {
        super(context);

        init();
    }

    public TwWaitingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public TwWaitingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public void init() {
        mAni = (AnimationDrawable) getResources().getDrawable(R.anim.tw_progress_circle_ani);
        setBackgroundDrawable(mAni);
    }

    public void start() {
        if (mAni != null) {
            mRunning = true;
            // Starting is deferred to the view's message queue, and the mRunning check lets a
            // stop() made before the runnable executes cancel it.
            post(new Runnable() {
                public void run() {
                    if (!mRunning) {
                        return;
                    }
                    setBackgroundDrawable(mAni);
                    mAni.start();
                }
            });
        }
    }

    public void stop() {
        // Cleared first so a start runnable still queued does nothing.
        mRunning = false;
        if (mAni != null) {
            mAni.stop();
        }
    }
}
