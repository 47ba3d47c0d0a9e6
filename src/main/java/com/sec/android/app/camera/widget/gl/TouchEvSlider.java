/*
 * Draws a draggable exposure (EV) slider on the GL view tree: a marker of three stacked images
 * sits on a bar made of two nine-patch pieces, one on each side of the marker, with a gap between
 * them. The constructor lays out evenly spaced step positions, places the marker on step 0, and
 * builds a shared alpha animation. Drags go through onStartMove and programmatic changes through
 * setCurrentEvStep. Both update the marker coordinate, snap it to the nearest step, notify the
 * listener and call updateEvSliderVI, which moves the marker, fades its images and resizes the two
 * bar pieces. In vertical layout the stored step index runs opposite to the step reported to
 * callers.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.PointF;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLUtil;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.List;

public class TouchEvSlider extends GLViewGroup implements GLView.OrientationChangeListener {
    private static final String TAG = "TouchEvSlider";
    /**
     * Resting alpha of both bar pieces. startEvSliderAnimation starts from this value and only
     * fires when a piece is still at it.
     */
    private static final float EV_SLIDER_BAR_ALPHA_VALUE = 0.45F;
    private static final int EV_SLIDER_BAR_ANIMATION_DURATION = 600;
    private static final int DIRECTION_HORIZONTAL = 1;
    private static final int DIRECTION_VERTICAL = 2;

    private GLNinePatch mSliderBarBG_L;
    private GLNinePatch mSliderBarBG_R;
    private GLImage mImage1;
    private GLImage mImage2;
    private GLImage mImage3;

    protected SliderChangeListener mSliderChangeListener = null;
    private Animation mTouchEvShowAnimation = null;

    private int mBasePositionStep = 0; // ev base position step. ([0 1 2] -> 1, [0 1 2 3 4] -> 2)
    /**
     * Reciprocal of mBasePositionStep, so that the step distance from the middle times this factor
     * spans -1 to 1 over the whole slider. With 5 steps it is 1/2 = 0.5.
     */
    private float mAlphaDivideFactor = 0;
    private float mMarkerOffset;
    private float mMarkerWidth = 0;
    private float mMarkerHeight = 0;
    private float mSliderEmptySize = 0;
    private float mWidth = 0F;
    private float mHeight = 0F;
    private float mSliderOffset = 0F;
    private float mLastTouchPosX = 0F;
    private float mLastTouchPosY = 0F;

    /**
     * Remains -1 unless the constructor gets a positive step count. In that case no step positions
     * are built, and initEvSlider's read of the first position fails.
     */
    private int mNumOfStep = -1;
    /**
     * Index into mStepPosition in layout order. In vertical layout this is the reverse of the step
     * that getCurrentEvStep reports.
     */
    private int mCurrentStep = 0;
    private int mOrientation = 0;
    private int mDirection = DIRECTION_HORIZONTAL;

    /**
     * Marker centre in slider-local coordinates. Only the axis that matches mDirection changes
     * after init.
     */
    private PointF mGaugeMarkerPos = new PointF(0, 0);
    /**
     * One point per step, spaced evenly along the slider's long axis and centred on the other
     * axis. setStepIndicatorPosition fills it.
     */
    private List<PointF> mStepPosition = new ArrayList<>();

    /**
     * Direction comes from the bounds: wider-or-square is horizontal, taller is vertical. Both bar
     * pieces start at full size, and updateEvSliderVI later splits them around the marker.
     */
    public TouchEvSlider(GLContext context, float leftF, float topF, float widthF,
                         float heightF, float sliderEmptySizeF, float markerOffsetF, float markerWidthF, float markerHeightF,
                         int bgResId, int steps, float sliderOffsetF) {
        super(context, leftF, topF, widthF, heightF);

        if (0 < steps) {
            mNumOfStep = steps;
        }

        if (widthF >= heightF) {
            mDirection = DIRECTION_HORIZONTAL;
        } else {
            mDirection = DIRECTION_VERTICAL;
        }

        mMarkerOffset = markerOffsetF;
        mMarkerWidth = markerWidthF;
        mMarkerHeight = markerHeightF;
        mSliderEmptySize = sliderEmptySizeF;
        mWidth = widthF;
        mHeight = heightF;
        mSliderOffset = sliderOffsetF;
        mSliderBarBG_L = new GLNinePatch(getContext(), 0F, 0F, widthF, heightF,
                bgResId);
        addView(mSliderBarBG_L);
        mSliderBarBG_R = new GLNinePatch(getContext(), 0F, 0F, widthF, heightF,
                bgResId);
        addView(mSliderBarBG_R);
        // Integer middle step. For 5 steps, (5 - 1) / 2 = 2, which the field comment also gives.
        mBasePositionStep = (steps - 1) / 2;
        mAlphaDivideFactor = 1 / (float) mBasePositionStep;

        // initEvSlider reads mNumOfStep, mDirection and the marker sizes, so it has to run after
        // all of them are assigned.
        initEvSlider();
    }

    @Override
    public synchronized void clear() {
        if (mImage1 != null) {
            mImage1.clear();
            mImage1 = null;
        }
        if (mImage2 != null) {
            mImage2.clear();
            mImage2 = null;
        }

        if (mImage3 != null) {
            mImage3.clear();
            mImage3 = null;
        }

        if (mSliderBarBG_L != null) {
            mSliderBarBG_L.clear();
            mSliderBarBG_L = null;
        }

        if (mSliderBarBG_R != null) {
            mSliderBarBG_R.clear();
            mSliderBarBG_R = null;
        }

        super.clear();
    }

    /**
     * Turns the stored layout index into the step callers see. With 5 vertical steps, a stored
     * index of 1 reports 3. Horizontal indexes pass through unchanged.
     */
    public int getCurrentEvStep() {
        return (mDirection == DIRECTION_VERTICAL) ? mNumOfStep - 1 - mCurrentStep : mCurrentStep;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Repeated calls with the same orientation do nothing. A change also re-runs
        // updateEvSliderVI, because the gap width depends on whether the orientation is even or
        // odd.
        if (mOrientation != orientation) {
            mOrientation = orientation;

            if (mImage1 != null) {
                mImage1.onOrientationChanged(orientation);
            }

            if (mImage2 != null) {
                mImage2.onOrientationChanged(orientation);
            }

            if (mImage3 != null) {
                mImage3.onOrientationChanged(orientation);
            }

            updateEvSliderVI();
        }
    }

    /**
     * Marker tracking works because mLastTouchPos always equals the marker coordinate after init,
     * setCurrentEvStep and every call here. The added delta (touch minus last) therefore puts the
     * marker exactly on the offset touch point, limited to the first and last step. Example:
     * horizontal, offset 10, posX 150 puts the marker at x = 140.
     */
    public void onStartMove(float posX, float poxY) {
        if (mDirection == DIRECTION_VERTICAL) {
            poxY -= mSliderOffset;
            mGaugeMarkerPos.y += (poxY - mLastTouchPosY);
            // When the marker is clamped to an end, the last-touch value takes the clamped
            // coordinate rather than the raw touch, so the equality with the marker holds.
            if (mGaugeMarkerPos.y < mStepPosition.get(0).y) {
                mGaugeMarkerPos.y = mStepPosition.get(0).y;
                mLastTouchPosY = mGaugeMarkerPos.y;
            } else {
                if (mGaugeMarkerPos.y > mStepPosition.get(mNumOfStep - 1).y) {
                    mGaugeMarkerPos.y = mStepPosition.get(mNumOfStep - 1).y;
                    mLastTouchPosY = mGaugeMarkerPos.y;
                } else {
                    mLastTouchPosY = poxY;
                }
            }
            // Only the y value matters to findNearestStepId in vertical mode, so the x argument
            // has no effect here.
            int tempStep = findNearestStepId(posX - getLeft(), mGaugeMarkerPos.y);
            if (mSliderChangeListener != null) {
                // The listener gets the caller-facing, reversed step on every move, even when the
                // snapped step is the same as before.
                mSliderChangeListener.onStepChanged(mNumOfStep - 1 - tempStep);
            }

            mCurrentStep = tempStep;
        } else {
            posX -= mSliderOffset;
            mGaugeMarkerPos.x += (posX - mLastTouchPosX);
            if (mGaugeMarkerPos.x < mStepPosition.get(0).x) {
                mGaugeMarkerPos.x = mStepPosition.get(0).x;
                mLastTouchPosX = mGaugeMarkerPos.x;
            } else {
                if (mGaugeMarkerPos.x > mStepPosition.get(mNumOfStep - 1).x) {
                    mGaugeMarkerPos.x = mStepPosition.get(mNumOfStep - 1).x;
                    mLastTouchPosX = mGaugeMarkerPos.x;
                } else {
                    mLastTouchPosX = posX;
                }
            }
            // The marker keeps the unsnapped x, so it follows the finger smoothly while the
            // listener and mCurrentStep get the nearest step.
            int tempStep = findNearestStepId(mGaugeMarkerPos.x, poxY - getTop());
            if (mSliderChangeListener != null) {
                mSliderChangeListener.onStepChanged(tempStep);
            }
            mCurrentStep = tempStep;
        }

        updateEvSliderVI();
    }

    /**
     * Stops any running show animation and returns both bar pieces to the resting alpha. This lets
     * a later startEvSliderAnimation pass its alpha check again.
     */
    public void resetEvSliderAnimation() {
        if (mSliderBarBG_L != null && mSliderBarBG_R != null) {
            mSliderBarBG_L.cancelAnimation();
            mSliderBarBG_L.setAlpha(EV_SLIDER_BAR_ALPHA_VALUE);
            mSliderBarBG_R.cancelAnimation();
            mSliderBarBG_R.setAlpha(EV_SLIDER_BAR_ALPHA_VALUE);
        }
    }

    /**
     * Takes the step in caller terms (0 to mNumOfStep - 1) and returns false for anything outside
     * that range. If the step is already current, it returns true with no listener call and no
     * redraw.
     */
    public boolean setCurrentEvStep(int step) {
        Log.d(TAG, "setCurrentEvStep=" + step + ", currentStep=" + mCurrentStep);
        if (step < 0 || step >= mNumOfStep) {
            return false;
        }

        int newStep = step;
        if (mDirection == DIRECTION_VERTICAL) {
            newStep = (mNumOfStep - 1) - step;
        }

        if (mCurrentStep == newStep) {
            return true;
        }

        if (mSliderChangeListener != null) {
            // The listener receives the step exactly as given, while the stored index is reversed
            // for vertical layout.
            mSliderChangeListener.onStepChanged(step);
        }

        mCurrentStep = newStep;
        // Jumps the marker straight to the step's point. Updating the last-touch value on the
        // active axis keeps the next drag delta measured from this point.
        mGaugeMarkerPos.set(mStepPosition.get(mCurrentStep).x, mStepPosition.get(mCurrentStep).y);

        if (mDirection == DIRECTION_VERTICAL) {
            mLastTouchPosY = mStepPosition.get(mCurrentStep).y;
        } else {
            mLastTouchPosX = mStepPosition.get(mCurrentStep).x;
        }

        updateEvSliderVI();

        return true;
    }

    public void setSliderChangeListener(SliderChangeListener listener) {
        mSliderChangeListener = listener;
    }

    @Override
    public void setTint(int color) {
        super.setTint(color);

        if (mImage1 != null) {
            mImage1.setTint(color);
        }

        if (mImage2 != null) {
            mImage2.setTint(color);
        }

        if (mImage3 != null) {
            mImage3.setTint(color);
        }

        if (mSliderBarBG_L != null) {
            mSliderBarBG_L.setTint(color);
        }

        if (mSliderBarBG_R != null) {
            mSliderBarBG_R.setTint(color);
        }
    }

    /**
     * Starts the 0.45 to 0.80 fade on each bar piece only if it is still at the resting alpha.
     * Both pieces share one Animation instance.
     */
    public void startEvSliderAnimation() {
        if (mSliderBarBG_L != null && mSliderBarBG_R != null) {
            if (GLUtil.floatEquals(mSliderBarBG_L.getAlpha(), EV_SLIDER_BAR_ALPHA_VALUE)) {
                mSliderBarBG_L.setAnimation(mTouchEvShowAnimation);
                mSliderBarBG_L.startAnimation();
            }

            if (GLUtil.floatEquals(mSliderBarBG_R.getAlpha(), EV_SLIDER_BAR_ALPHA_VALUE)) {
                mSliderBarBG_R.setAnimation(mTouchEvShowAnimation);
                mSliderBarBG_R.startAnimation();
            }
        }
    }

    /**
     * Looks for the segment between neighbouring steps that contains the coordinate, then picks
     * whichever end is within half a step interval. Example: 5 steps over width 400 gives interval
     * 100, so 140 falls in [100, 200] and, being at most 150, returns 1, while 160 returns 2.
     */
    protected int findNearestStepId(float posX, float posY) {
        if (mDirection == DIRECTION_VERTICAL) {
            float slideBarHeight = getHeight();
            // The interval equals the spacing that setStepIndicatorPosition uses, so interval / 2
            // is the midpoint of each segment.
            float interval = slideBarHeight / (float) (mNumOfStep - 1);
            for (int i = 0; i < mNumOfStep - 1; i++) {
                if (posY >= mStepPosition.get(i).y && posY <= mStepPosition.get(i + 1).y) {
                    return (posY <= (mStepPosition.get(i).y + interval / 2)) ? i : i + 1;
                }
            }

            // Coordinates before the first step map to step 0. Other coordinates outside every
            // segment map to the last step.
            if (posY < mStepPosition.get(0).y) {
                return 0;
            } else if (posY > mStepPosition.get(0).y) {
                return mNumOfStep - 1;
            }
        } else {
            float slideBarWidth = getWidth();
            float interval = slideBarWidth / (float) (mNumOfStep - 1);
            for (int i = 0; i < mNumOfStep - 1; i++) {
                if (posX >= mStepPosition.get(i).x && posX <= mStepPosition.get(i + 1).x) {
                    return (posX <= (mStepPosition.get(i).x + interval / 2)) ? i : i + 1;
                }
            }

            if (posX < mStepPosition.get(0).x) {
                return 0;
            } else if (posX > mStepPosition.get(0).x) {
                return mNumOfStep - 1;
            }
        }

        return -1;
    }

    /**
     * Must run after the step count and direction are set. Because step 0 lies at 0 on the moving
     * axis, the marker starts at the top or left end of the slider.
     */
    private void initEvSlider() {
        setStepIndicatorPosition();

        // gauge marker position
        mGaugeMarkerPos.x = mStepPosition.get(0).x;
        mGaugeMarkerPos.y = mStepPosition.get(0).y;

        if (mDirection == DIRECTION_VERTICAL) {
            mLastTouchPosY = mStepPosition.get(0).y;

            // The three marker images share one size and one start position and are stacked on
            // each other. Only their alpha differs later.
            if (mImage1 == null) {
                mImage1 = new GLImage(getContext(), mGaugeMarkerPos.x
                        - (mMarkerWidth / 2), mGaugeMarkerPos.y
                        - (mMarkerHeight / 2), mMarkerWidth, mMarkerHeight, true,
                        R.drawable.camera_control_ev_ic_light_1);
            }

            // On tablets, mImage1 reports orientation changes back to this slider. On other
            // devices the images rotate themselves using the fixed positions set below.
            if (Feature.DEVICE_TABLET) {
                mImage1.setOrientationChangeListener(this);
            }

            if (!Feature.DEVICE_TABLET) {
                mImage1.setRotatable(true);
                // Rotatable positions for indexes 1 to 3. They are derived from the marker's start
                // corner, shifted by the marker size and by mMarkerOffset.
                mImage1.setLeftTop(1, mGaugeMarkerPos.x - (mMarkerWidth / 2) - mMarkerOffset,
                        mGaugeMarkerPos.y - (mMarkerHeight / 2) + (mMarkerHeight));
                mImage1.setLeftTop(2, mGaugeMarkerPos.x - (mMarkerWidth / 2) + (mMarkerWidth),
                        mGaugeMarkerPos.y - (mMarkerHeight / 2) + (mMarkerHeight));
                mImage1.setLeftTop(3, mGaugeMarkerPos.x - (mMarkerWidth / 2) + (mMarkerHeight) + mMarkerOffset,
                        mGaugeMarkerPos.y - (mMarkerHeight / 2));
            }
            addView(mImage1);

            if (mImage2 == null) {
                mImage2 = new GLImage(getContext(), mGaugeMarkerPos.x
                        - (mMarkerWidth / 2), mGaugeMarkerPos.y
                        - (mMarkerHeight / 2), mMarkerWidth, mMarkerHeight, true,
                        R.drawable.camera_control_ev_ic_light_2);
            }

            if (!Feature.DEVICE_TABLET) {
                mImage2.setRotatable(true);
                mImage2.setLeftTop(1, mGaugeMarkerPos.x - (mMarkerWidth / 2) - mMarkerOffset,
                        mGaugeMarkerPos.y - (mMarkerHeight / 2) + (mMarkerHeight));
                mImage2.setLeftTop(2, mGaugeMarkerPos.x - (mMarkerWidth / 2) + (mMarkerWidth),
                        mGaugeMarkerPos.y - (mMarkerHeight / 2) + (mMarkerHeight));
                mImage2.setLeftTop(3, mGaugeMarkerPos.x - (mMarkerWidth / 2) + (mMarkerHeight) + mMarkerOffset,
                        mGaugeMarkerPos.y - (mMarkerHeight / 2));
            }
            addView(mImage2);

            if (mImage3 == null) {
                mImage3 = new GLImage(getContext(), mGaugeMarkerPos.x
                        - (mMarkerWidth / 2), mGaugeMarkerPos.y
                        - (mMarkerHeight / 2), mMarkerWidth, mMarkerHeight, true,
                        R.drawable.camera_control_ev_ic_light_3);
            }

            if (!Feature.DEVICE_TABLET) {
                mImage3.setRotatable(true);
                mImage3.setLeftTop(1, mGaugeMarkerPos.x - (mMarkerWidth / 2) - mMarkerOffset,
                        mGaugeMarkerPos.y - (mMarkerHeight / 2) + (mMarkerHeight));
                mImage3.setLeftTop(2, mGaugeMarkerPos.x - (mMarkerWidth / 2) + (mMarkerWidth),
                        mGaugeMarkerPos.y - (mMarkerHeight / 2) + (mMarkerHeight));
                mImage3.setLeftTop(3, mGaugeMarkerPos.x - (mMarkerWidth / 2) + (mMarkerHeight) + mMarkerOffset,
                        mGaugeMarkerPos.y - (mMarkerHeight / 2));
            }
            addView(mImage3);
        } else {
            mLastTouchPosX = mStepPosition.get(0).x;

            if (mImage1 == null) {
                // In horizontal layout the marker starts mMarkerOffset above its centred position.
                mImage1 = new GLImage(getContext(), mGaugeMarkerPos.x
                        - (mMarkerWidth / 2), mGaugeMarkerPos.y
                        - (mMarkerHeight / 2) - mMarkerOffset, mMarkerWidth, mMarkerHeight, true,
                        R.drawable.camera_control_ev_ic_light_1);
            }

            if (Feature.DEVICE_TABLET) {
                mImage1.setOrientationChangeListener(this);
            }

            if (!Feature.DEVICE_TABLET) {
                mImage1.setRotatable(true);
                mImage1.setLeftTop(1, mGaugeMarkerPos.x - (mMarkerWidth / 2),
                        mGaugeMarkerPos.y - (mMarkerHeight / 2) + mMarkerWidth);
                mImage1.setLeftTop(2, mGaugeMarkerPos.x - (mMarkerWidth / 2) + (mMarkerWidth),
                        mGaugeMarkerPos.y - (mMarkerHeight / 2) + mMarkerHeight + mMarkerOffset);
                mImage1.setLeftTop(3, mGaugeMarkerPos.x - (mMarkerWidth / 2) + (mMarkerHeight),
                        mGaugeMarkerPos.y - (mMarkerHeight / 2));
            }
            addView(mImage1);

            if (mImage2 == null) {
                mImage2 = new GLImage(getContext(), mGaugeMarkerPos.x
                        - (mMarkerWidth / 2), mGaugeMarkerPos.y
                        - (mMarkerHeight / 2) - mMarkerOffset, mMarkerWidth, mMarkerHeight, true,
                        R.drawable.camera_control_ev_ic_light_2);
            }
            if (!Feature.DEVICE_TABLET) {
                mImage2.setRotatable(true);
                mImage2.setLeftTop(1, mGaugeMarkerPos.x - (mMarkerWidth / 2),
                        mGaugeMarkerPos.y - (mMarkerHeight / 2) + mMarkerWidth);
                mImage2.setLeftTop(2, mGaugeMarkerPos.x - (mMarkerWidth / 2) + (mMarkerWidth),
                        mGaugeMarkerPos.y - (mMarkerHeight / 2) + mMarkerHeight + mMarkerOffset);
                mImage2.setLeftTop(3, mGaugeMarkerPos.x - (mMarkerWidth / 2) + (mMarkerHeight),
                        mGaugeMarkerPos.y - (mMarkerHeight / 2));
            }
            addView(mImage2);

            if (mImage3 == null) {
                mImage3 = new GLImage(getContext(), mGaugeMarkerPos.x
                        - (mMarkerWidth / 2), mGaugeMarkerPos.y
                        - (mMarkerHeight / 2) - mMarkerOffset, mMarkerWidth, mMarkerHeight, true,
                        R.drawable.camera_control_ev_ic_light_3);
            }
            if (!Feature.DEVICE_TABLET) {
                mImage3.setRotatable(true);
                mImage3.setLeftTop(1, mGaugeMarkerPos.x - (mMarkerWidth / 2),
                        mGaugeMarkerPos.y - (mMarkerHeight / 2) + mMarkerWidth);
                mImage3.setLeftTop(2, mGaugeMarkerPos.x - (mMarkerWidth / 2) + (mMarkerWidth),
                        mGaugeMarkerPos.y - (mMarkerHeight / 2) + mMarkerHeight + mMarkerOffset);
                mImage3.setLeftTop(3, mGaugeMarkerPos.x - (mMarkerWidth / 2) + (mMarkerHeight),
                        mGaugeMarkerPos.y - (mMarkerHeight / 2));
            }
            addView(mImage3);
        }

        // slider animation
        if (mTouchEvShowAnimation == null) {
            // Built once and reused. setFillAfter keeps the bar pieces at 0.80 after the 600 ms
            // fade, until resetEvSliderAnimation cancels it.
            mTouchEvShowAnimation = new AlphaAnimation(EV_SLIDER_BAR_ALPHA_VALUE, 0.80F);
            mTouchEvShowAnimation.setFillAfter(true);
            mTouchEvShowAnimation.setDuration(EV_SLIDER_BAR_ANIMATION_DURATION);
        }
    }

    /**
     * step is the signed distance from the middle step, and alphaValue is that distance times
     * mAlphaDivideFactor. mImage2 is never changed here. Example with 5 steps: reported step 1
     * gives -1 and -0.5, so mImage1 shows 0.5 and mImage3 shows 0.
     */
    private void setGaugeMarkerAlpha(int step, float alphaValue) {
        if (step == 0) {
            //default view
            if (mImage1 != null) {
                mImage1.setAlpha(1F);
            }

            if (mImage3 != null) {
                mImage3.setAlpha(0.5F);
            }
        } else if (step < 0) {
            if (mImage1 != null) {
                mImage1.setAlpha(1F + alphaValue);
            }

            if (mImage3 != null) {
                mImage3.setAlpha(0.5F + alphaValue);
            }
        } else if (step > 0) {
            if (mImage1 != null) {
                mImage1.setAlpha(1F);
            }

            if (mImage3 != null) {
                mImage3.setAlpha(0.5F + alphaValue);
            }
        }
    }

    /**
     * Spacing is the long side divided by (mNumOfStep - 1), so the first step sits at 0 and the
     * last at the full length. On later calls the existing points are reused in place. Example:
     * width 400 and 5 steps give x = 0, 100, 200, 300, 400.
     */
    private void setStepIndicatorPosition() {
        if (mDirection == DIRECTION_VERTICAL) {
            if (mStepPosition.isEmpty()) {
                for (int i = 0; i < mNumOfStep; i++) {
                    mStepPosition.add(new PointF(getWidth() / 2F, getHeight() / (mNumOfStep - 1) * i));
                }
            } else {
                for (int i = 0; i < mNumOfStep; i++) {
                    mStepPosition.get(i).set(getWidth() / 2F, getHeight() / (mNumOfStep - 1) * i);
                }
            }

        } else {
            if (mStepPosition.isEmpty()) {
                for (int i = 0; i < mNumOfStep; i++) {
                    mStepPosition.add(new PointF(getWidth() / (mNumOfStep - 1) * i, getHeight() / 2F));
                }
            } else {
                for (int i = 0; i < mNumOfStep; i++) {
                    mStepPosition.get(i).set(getWidth() / (mNumOfStep - 1) * i, getHeight() / 2F);
                }
            }
        }
    }

    /**
     * The translation is absolute and applies to all three images together, so they stay stacked.
     */
    private void translateGaugeMarker(float translateX, float translateY) {
        if (mImage1 != null) {
            mImage1.translateAbsolute(translateX, translateY, false);
        }

        if (mImage2 != null) {
            mImage2.translateAbsolute(translateX, translateY, false);
        }

        if (mImage3 != null) {
            mImage3.translateAbsolute(translateX, translateY, false);
        }
    }

    /**
     * Synchronized like clear, and it skips any view that clear has already nulled. Called after
     * every step, drag or orientation change.
     */
    private synchronized void updateEvSliderVI() {
        // Uses the caller-facing step, so the fade follows the reported EV value whatever the
        // layout direction.
        int currentStep = getCurrentEvStep();
        int deltaStep = currentStep - mBasePositionStep;
        float alphaValue = deltaStep * mAlphaDivideFactor;

        setGaugeMarkerAlpha(deltaStep, alphaValue);

        if (mDirection == DIRECTION_VERTICAL) {
            translateGaugeMarker(0f, mGaugeMarkerPos.y);

            if (mSliderBarBG_L != null && mSliderBarBG_R != null) {
                // The gap cut around the marker depends on orientation parity, and the two
                // directions choose their values in opposite ways.
                float emptySpace = (mOrientation % 2 == 0) ? mMarkerHeight : mSliderEmptySize;
                // The top piece ends half a gap above the marker. It is hidden rather than sized
                // to zero or below, as happens when the marker is at step 0.
                float firstLineHeight = mGaugeMarkerPos.y - (emptySpace / 2F);

                if (firstLineHeight <= 0F) {
                    mSliderBarBG_L.setVisibility(View.INVISIBLE);
                } else {
                    mSliderBarBG_L.setHeight(firstLineHeight);
                    mSliderBarBG_L.setVisibility(View.VISIBLE);
                }

                float secondLinePosY = mGaugeMarkerPos.y + (emptySpace / 2F);
                float secondLineHeight = mHeight - secondLinePosY;
                if (secondLineHeight <= 0F) {
                    mSliderBarBG_R.setVisibility(View.INVISIBLE);
                } else {
                    mSliderBarBG_R.setHeight(secondLineHeight);
                    mSliderBarBG_R.setVisibility(View.VISIBLE);
                }

                // The lower piece starts half a gap below the marker and runs to the slider's full
                // height.
                mSliderBarBG_R.translateAbsolute(0F, secondLinePosY, false);
            }
        } else {
            translateGaugeMarker(mGaugeMarkerPos.x, 0f);

            if (mSliderBarBG_L != null && mSliderBarBG_R != null) {
                // Example: marker x 200, gap 40 and width 400 give a left piece 180 wide and a
                // right piece starting at 220 that is 180 wide.
                float emptySpace = (mOrientation % 2 == 0) ? mSliderEmptySize : mMarkerWidth;
                float firstLineWidth = mGaugeMarkerPos.x - (emptySpace / 2F);

                if (firstLineWidth <= 0F) {
                    mSliderBarBG_L.setVisibility(View.INVISIBLE);
                } else {
                    mSliderBarBG_L.setWidth(firstLineWidth);
                    mSliderBarBG_L.setVisibility(View.VISIBLE);
                }

                float secondLinePosX = mGaugeMarkerPos.x + (emptySpace / 2F);
                float secondLineWidth = mWidth - secondLinePosX;
                if (secondLineWidth <= 0F) {
                    mSliderBarBG_R.setVisibility(View.INVISIBLE);
                } else {
                    mSliderBarBG_R.setWidth(secondLineWidth);
                    mSliderBarBG_R.setVisibility(View.VISIBLE);
                }

                // Only the right piece is moved. The left piece stays anchored at 0, and only its
                // width changes.
                mSliderBarBG_R.translateAbsolute(secondLinePosX, 0F, false);
            }
        }
    }

    /**
     * Receives the step in caller terms, from drags as well as from setCurrentEvStep.
     */
    public interface SliderChangeListener {
        void onStepChanged(int step);
    }
}
