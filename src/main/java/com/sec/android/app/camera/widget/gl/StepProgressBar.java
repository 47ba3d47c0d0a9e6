/*
 * Draws a row of step images, optionally topped by a "(progress/max)" label, and turns the first
 * progress steps to an on image. The constructors build one off image per step inside a child
 * group and keep a matching list of on/off flags. setProgress walks both lists and swaps only the
 * images whose state changes. clearProgressBar detaches the steps, after which only the label
 * still follows setProgress.
 */
package com.sec.android.app.camera.widget.gl;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;

public class StepProgressBar extends TwGLViewGroup {

    private static final int DEFAULT_TEXT_COLOR = TwGLContext.getColor(R.color.default_white_color);
    private static final int PROGRESS_TEXT_STROKE_WIDTH = TwGLContext.getInteger(R.integer.strong_stroke_width);
    private static final int PROGRESS_TEXT_STROKE_COLOR = TwGLContext.getColor(R.color.default_text_stroke_color);
    private static final boolean PROGRESS_BAR_TEXT_SHADOW_ENABLE = (TwGLContext.getInteger(R.integer.progressbar_text_set_shadow) == 1) ? true : false;

    private int mMax = 0;
    private int mProgress = 0;
    private float mPosX = 0.0f;

    /**
     * Step images and their on/off flags share indexes; setProgress reads a flag to skip any image
     * already showing the right drawable.
     */
    private ArrayList<TwGLImage> mProgressStep = new ArrayList<TwGLImage>();
    private ArrayList<Boolean> mIsProgressStepOn = new ArrayList<Boolean>();
    private TwGLText mProgressText = null;
    private TwGLViewGroup mProgressStepGroup;

    public StepProgressBar(TwGLContext context, float x, float y, float width, float height, float stepWidth, float stepStartGap, int max) {
        super(context, x, y, width, height);
        mMax = max;
        // Horizontal pitch between steps: step i sits at x = i * (stepWidth + stepStartGap), so
        // with width 20 and gap 4 the third step (i = 2) is at 48.
        mPosX = stepWidth + stepStartGap;
        mProgressStepGroup = new TwGLViewGroup(context);
        for (int i = 0; i < max; i++) {
            mProgressStep.add(new TwGLImage(context, mPosX * i, 0f, R.drawable.camera_continuous_shot_off));
            mIsProgressStepOn.add(false);
            mProgressStepGroup.addView(mProgressStep.get(i));
        }

        addView(mProgressStepGroup);

    }

    public StepProgressBar(TwGLContext context, float x, float y, float width, float height, float stepWidth, float stepStartGap, int max, float textHeight, float textVerticalGap, float fontHeight) {
        super(context, x, y, width, height);
        mMax = max;
        mPosX = stepWidth + stepStartGap;
        mProgressStepGroup = new TwGLViewGroup(context);

        // mProgress is still 0 here, so the label starts as "(0/max)", e.g. "(0/5)".
        mProgressText = new TwGLText(context, 0f, 0f, width, textHeight, "(" + Integer.toString(mProgress) + "/" + Integer.toString(mMax) + ")",
                fontHeight, DEFAULT_TEXT_COLOR, PROGRESS_BAR_TEXT_SHADOW_ENABLE);
        mProgressText.setAlign(2, 2);
        mProgressText.setStroke(true, PROGRESS_TEXT_STROKE_WIDTH, PROGRESS_TEXT_STROKE_COLOR);

        addView(mProgressText);
        for (int i = 0; i < max; i++) {
            // Steps sit below the label, pushed down by the label height plus the gap.
            mProgressStep.add(new TwGLImage(context, mPosX * i, textHeight + textVerticalGap, R.drawable.camera_continuous_shot_off));
            mIsProgressStepOn.add(false);
            mProgressStepGroup.addView(mProgressStep.get(i));
        }

        addView(mProgressStepGroup);

    }

    public void setProgress(int progress) {
        // Out-of-range values and the current value are ignored, so a repeated value redraws
        // nothing.
        if (progress < 0 || progress > mMax || progress == mProgress) {
            return;
        }
        mProgress = progress;

        // Steps below the new progress turn on and the rest turn off; e.g. with max 5, going from
        // 4 to 2 switches steps 2 and 3 off, while steps 0, 1 and 4 keep their images.
        for (int i = 0; i < mProgressStep.size(); i++) {
            if (i < mProgress && mIsProgressStepOn.get(i) == false) {
                mProgressStep.get(i).setImageResources(R.drawable.camera_continuous_shot_on);
                mIsProgressStepOn.set(i, true);
            } else if (i >= mProgress && mIsProgressStepOn.get(i) == true) {
                mProgressStep.get(i).setImageResources(R.drawable.camera_continuous_shot_off);
                mIsProgressStepOn.set(i, false);
            }
        }

        if (mProgressText != null) {
            mProgressText.setText("(" + Integer.toString(mProgress) + "/" + Integer.toString(mMax) + ")");
        }
    }


    public int getProgress() {
        return mProgress;
    }

    public int getMax() {
        return mMax;
    }

    public void clearProgressBar() {
        // Removes each step from the group before emptying the list; once cleared, setProgress
        // finds no steps and only updates the label, if there is one.
        if (mProgressStep != null && mProgressStepGroup != null) {
            for (int i = 0; i < mProgressStep.size(); i++) {
                mProgressStepGroup.removeView(mProgressStep.get(i));
            }
        }
        if (mProgressStep != null) {
            mProgressStep.clear();
        }
        removeView(mProgressStepGroup);
    }
}
