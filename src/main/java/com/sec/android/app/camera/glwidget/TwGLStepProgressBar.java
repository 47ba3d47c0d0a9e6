/*
 * Draws a horizontal row of step images that switch between on and off images to show integer
 * progress out of a fixed maximum. One constructor also adds a centered "(progress/max)" text
 * above the row. setProgress keeps a per-step on/off list so it only swaps the images whose state
 * changes, and it refreshes the text when there is one. clearProgressBar removes the step images
 * and their group from the view tree.
 */
package com.sec.android.app.camera.glwidget;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;

public class TwGLStepProgressBar extends TwGLViewGroup {
    private static final int PROGRESS_TEXT_STROKE_WIDTH = TwGLContext
            .getInteger(R.integer.strong_stroke_width);
    private static final int PROGRESS_TEXT_STROKE_COLOR = TwGLContext
            .getColor(R.color.default_text_stroke_color);
    private static final boolean PROGRESS_BAR_TEXT_SHADOW_ENABLE = TwGLContext
            .getInteger(R.integer.progressbar_text_set_shadow) == 1;
    private int mMax = 0;
    private int mProgress = 0;
    /**
     * Horizontal distance between the left edges of consecutive steps (stepWidth plus stepGap).
     */
    private float mPosX = 0;

    private int DEFAULT_TEXT_COLOR = TwGLContext
                    .getColor(R.color.default_white_color);

    private ArrayList<TwGLImage> mProgressStep;
    /**
     * Parallel to mProgressStep and holds each step's current image state, so setProgress avoids
     * resetting images that are already correct.
     */
    private ArrayList<Boolean> mIsProgressStepOn;

    private TwGLText mProgressText = null;
    private TwGLViewGroup mProgressStepGroup;

    public TwGLStepProgressBar(TwGLContext glContext, float left, float top, float width,
            float height,
            float stepWidth, float stepGap, int stepMax, float textHeight, float textBottomPadding,
            float fontSize) {
        super(glContext, left, top, width, height);

        mProgressStep = new ArrayList<TwGLImage>();
        mIsProgressStepOn = new ArrayList<Boolean>();

        mMax = stepMax;
        mPosX = stepWidth+stepGap;
        mProgressStepGroup = new TwGLViewGroup(glContext);

        // Built while mProgress is still 0, so it first reads "(0/stepMax)", for example "(0/5)".
        mProgressText = new TwGLText(glContext, 0, 0, width,
                textHeight, "" + "(" + Integer.toString(mProgress) + "/"
                        + Integer.toString(mMax) + ")", fontSize, DEFAULT_TEXT_COLOR,
                PROGRESS_BAR_TEXT_SHADOW_ENABLE);
        mProgressText.setAlign(2, 2);
        mProgressText.setStroke(true, PROGRESS_TEXT_STROKE_WIDTH, PROGRESS_TEXT_STROKE_COLOR);
        addView(mProgressText);

        for (int i = 0; i < stepMax; i++) {
            mProgressStep.add(new TwGLImage(glContext,
                    mPosX * i, textHeight+textBottomPadding, R.drawable.camera_continuous_shot_off));
            mIsProgressStepOn.add(Boolean.valueOf(false));
            mProgressStepGroup.addView(mProgressStep.get(i));
        }
        addView(mProgressStepGroup);
    }

    public TwGLStepProgressBar(TwGLContext glContext, float left, float top, float width,
                                                             float height,
                                                             float stepWidth, float stepGap, int stepMax) {
        // Same layout without the text, so mProgressText stays null and the steps start at the
        // top.
        super(glContext, left, top, width, height);

        mProgressStep = new ArrayList<TwGLImage>();
        mIsProgressStepOn = new ArrayList<Boolean>();

        mMax = stepMax;
        mPosX = stepWidth+stepGap;
        mProgressStepGroup = new TwGLViewGroup(glContext);

        for (int i = 0; i < stepMax; i++) {
            mProgressStep.add(new TwGLImage(glContext,
                    mPosX * i, 0, R.drawable.camera_continuous_shot_off));
            mIsProgressStepOn.add(Boolean.valueOf(false));
            mProgressStepGroup.addView(mProgressStep.get(i));
        }
        addView(mProgressStepGroup);
    }

    public void setProgress(int progress) {
        // Ignores out-of-range values and repeats. Since mProgress starts at 0, calling
        // setProgress(0) on a new bar does nothing.
        if (progress < 0 || progress > mMax || progress == mProgress) {
            return;
        }

        mProgress = progress;
        // Steps below mProgress are on and the rest are off. For example, with max 5, going from 3
        // to 1 turns steps 1 and 2 off, leaves step 0 on, and the text becomes "(1/5)".
        for (int i = 0; i < mProgressStep.size(); i++) {
            if (i < mProgress && !mIsProgressStepOn.get(i)) {
                mProgressStep.get(i).setImageResources(R.drawable.camera_continuous_shot_on);
                mIsProgressStepOn.set(i, Boolean.valueOf(true));
            } else if (i >= mProgress && mIsProgressStepOn.get(i)) {
                mProgressStep.get(i).setImageResources(R.drawable.camera_continuous_shot_off);
                mIsProgressStepOn.set(i, Boolean.valueOf(false));
            }
        }
        if(mProgressText != null){
            mProgressText.setText("" + "(" + Integer.toString(mProgress) + "/"
                    + Integer.toString(mMax) + ")");
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public int getMax() {
        return mMax;
    }

    /**
     * Clears only the images; mMax and mIsProgressStepOn keep their values. A later setProgress
     * finds no steps and only updates the text.
     */
    public void clearProgressBar() {

        if (mProgressStep != null && mProgressStepGroup != null) {
            for (int i = 0; i < mProgressStep.size(); i++) {
                mProgressStepGroup.removeView(mProgressStep.get(i));
            }
        }
        if(mProgressStep != null) {
            mProgressStep.clear();
        }
        removeView(mProgressStepGroup);
    }
}
