package com.samsung.android.glview;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * A bar with a fixed number of steps and a marker that the user drags from step to step. The bar
 * runs horizontally when the slider is wider than high, else vertically (from the top). A gauge
 * image can fill the bar from the zero step to the current step.
 */
public class GLSlider extends GLView {
    protected static final int ORIENTATION_HORIZONTAL = 1;
    protected static final int ORIENTATION_VERTICAL = 2;

    /**
     * Told when the user moves the marker to another step.
     */
    public interface SliderChangeListener {
        void onStepChanged(int step);
    }

    /**
     * Told whenever the marker has moved, with its translation inside the slider.
     */
    public interface GaugeMarkerPositionUpdatedListener {
        void onGaugeMarkerPositionUpdated(float x, float y);
    }

    protected int mOrientation;
    protected int mNumOfStep;
    protected int mCurrentStep = -1;
    protected final ArrayList<PointF> mStepPosition = new ArrayList<PointF>();
    protected final PointF mGaugeMarkerPos = new PointF(0, 0);

    protected GLView mSliderBackground = null;
    protected GLView mGaugeBar = null;
    protected GLButton mGaugeMarker = null;
    private GLImage mCenterDivider = null;

    private int mGaugeZeroStep = 0;
    private boolean mMarkerPressed = false;
    private boolean mOffsetFor4X3 = false;
    private SliderChangeListener mSliderChangeListener = null;
    private GaugeMarkerPositionUpdatedListener mGaugeMarkerPositionUpdatedListener = null;

    public GLSlider(GLContext glContext, float x, float y, float width, float height, int numOfStep) {
        super(glContext, x, y, width, height);
        init(numOfStep);
    }

    public GLSlider(GLContext glContext, float x, float y, float width, float height, int backgroundId, int numOfStep) {
        this(glContext, x, y, width, height, backgroundId, numOfStep, true);
    }

    /**
     * A nine-patch background is stretched by its patches, any other image is scaled.
     */
    public GLSlider(GLContext glContext, float x, float y, float width, float height, int backgroundId, int numOfStep,
            boolean isNinePatchBackground) {
        super(glContext, x, y, width, height);
        init(numOfStep);
        mSliderBackground = makeBar(backgroundId, isNinePatchBackground, width, height);
    }

    /**
     * barId fills the bar from the zero step to the current step.
     */
    public GLSlider(GLContext glContext, float x, float y, float width, float height, int backgroundId, int barId,
            int numOfStep, boolean isNinePatchBackground) {
        this(glContext, x, y, width, height, backgroundId, numOfStep, isNinePatchBackground);
        mGaugeBar = makeBar(barId, isNinePatchBackground, width, height);
    }

    private void init(int numOfStep) {
        mNumOfStep = Math.max(1, numOfStep);
        mOrientation = getWidth() >= getHeight() ? ORIENTATION_HORIZONTAL : ORIENTATION_VERTICAL;
        setFocusable(true);
        setClickable(true);
        setDraggable(false);
        setStepPositions();
    }

    private GLView makeBar(int resId, boolean ninePatch, float width, float height) {
        if (resId == 0) {
            return null;
        }
        GLView bar = ninePatch ? new GLNinePatch(getContext(), 0, 0, width, height, resId)
                : new GLImage(getContext(), 0, 0, width, height, true, resId);
        bar.mParent = this;
        return bar;
    }

    /**
     * The marker's translation for each step: steps are spread evenly from the start of the bar
     * to its end.
     */
    protected void setStepPositions() {
        mStepPosition.clear();
        float markerWidth = mGaugeMarker != null ? mGaugeMarker.getWidth() : 0.0f;
        float markerHeight = mGaugeMarker != null ? mGaugeMarker.getHeight() : 0.0f;
        for (int i = 0; i < mNumOfStep; i++) {
            float ratio = mNumOfStep > 1 ? (float) i / (mNumOfStep - 1) : 0.0f;
            if (mOrientation == ORIENTATION_HORIZONTAL) {
                mStepPosition.add(new PointF(ratio * getWidth(), (getHeight() - markerHeight) / 2.0f));
            } else {
                mStepPosition.add(new PointF((getWidth() - markerWidth) / 2.0f, ratio * getHeight()));
            }
        }
    }

    @Override
    public void initSize() {
        setSize(0, 0);
    }

    public void setGaugeMarker(int normalId, int pressResId) {
        GLButton marker = new GLButton(getContext(), 0, 0, normalId, pressResId, 0, 0);
        float left = mOrientation == ORIENTATION_HORIZONTAL ? -marker.getWidth() / 2.0f
                : (getWidth() - marker.getWidth()) / 2.0f;
        float top = mOrientation == ORIENTATION_HORIZONTAL ? (getHeight() - marker.getHeight()) / 2.0f
                : -marker.getHeight() / 2.0f;
        marker.clear();
        setGaugeMarker(left, top, normalId, pressResId, 0);
    }

    public void setGaugeMarker(float left, float top, int normalId, int pressResId, int dimmedId) {
        installMarker(new GLButton(getContext(), left, top, normalId, pressResId, dimmedId, 0));
    }

    public void setGaugeMarker(float left, float top, float width, float height, int normalId, int pressResId,
            int dimmedId) {
        installMarker(new GLButton(getContext(), left, top, width, height, normalId, pressResId, dimmedId, 0, true));
    }

    private void installMarker(GLButton marker) {
        if (mGaugeMarker != null) {
            mGaugeMarker.clear();
        }
        mGaugeMarker = marker;
        mGaugeMarker.mParent = this;
        mGaugeMarker.setMute(true);
        mGaugeMarker.setFocusable(false);
        setStepPositions();
        if (mCurrentStep >= 0) {
            updateGaugeMarker();
        }
    }

    public GLButton getGaugeMarker() {
        return mGaugeMarker;
    }

    public void enableGaugeMarkerRippleEffect(boolean enable) {
        if (mGaugeMarker != null) {
            mGaugeMarker.enableRippleEffect(enable);
        }
    }

    public void setGaugeMarkerPositionUpdatedListener(GaugeMarkerPositionUpdatedListener listener) {
        mGaugeMarkerPositionUpdatedListener = listener;
    }

    /**
     * An image placed at (x, y) in the slider, marking the middle of a bar that runs both ways.
     */
    public void setCenterDivider(float x, float y, float width, float height, int resId) {
        if (mCenterDivider != null) {
            mCenterDivider.clear();
        }
        mCenterDivider = new GLImage(getContext(), x, y, width, height, true, resId);
        mCenterDivider.mParent = this;
    }

    /**
     * Marks that the slider lies over a 4:3 preview, which the caller offsets it for.
     */
    public void setOffsetFor4X3(boolean offset) {
        mOffsetFor4X3 = offset;
    }

    public boolean getOffsetFor4X3() {
        return mOffsetFor4X3;
    }

    public void setSliderChangeListener(SliderChangeListener listener) {
        mSliderChangeListener = listener;
    }

    public int getNumOfStep() {
        return mNumOfStep;
    }

    public int getCurrentStep() {
        return mCurrentStep;
    }

    /**
     * Moves the marker without telling the listener. Returns false for a step outside the bar.
     */
    public boolean setCurrentStep(int step) {
        if (step < 0 || step >= mNumOfStep) {
            return false;
        }
        mCurrentStep = step;
        updateGaugeMarker();
        setGaugeBarSize();
        getContext().setDirty(true);
        return true;
    }

    /**
     * Moves the marker as the user does, telling the listener of a new step.
     */
    public void moveStep(int step) {
        if (step < 0 || step >= mNumOfStep || step == mCurrentStep) {
            return;
        }
        setCurrentStep(step);
        if (mSliderChangeListener != null) {
            mSliderChangeListener.onStepChanged(step);
        }
    }

    private void updateGaugeMarker() {
        if (mCurrentStep < 0 || mCurrentStep >= mStepPosition.size()) {
            return;
        }
        PointF position = mStepPosition.get(mCurrentStep);
        mGaugeMarkerPos.set(position.x, position.y);
        if (mGaugeMarker != null) {
            if (mOrientation == ORIENTATION_HORIZONTAL) {
                mGaugeMarker.translateAbsolute(position.x, 0);
            } else {
                mGaugeMarker.translateAbsolute(0, position.y);
            }
        }
        if (mGaugeMarkerPositionUpdatedListener != null) {
            mGaugeMarkerPositionUpdatedListener.onGaugeMarkerPositionUpdated(mGaugeMarkerPos.x, mGaugeMarkerPos.y);
        }
    }

    /**
     * The step the bar counts from: the gauge fills from here to the current step.
     */
    public void setGaugeZeroStep(int step) {
        mGaugeZeroStep = Math.max(0, Math.min(mNumOfStep - 1, step));
        setGaugeBarSize();
    }

    /**
     * Sizes the gauge image to span from the zero step to the current step.
     */
    public void setGaugeBarSize() {
        if (mGaugeBar == null || mCurrentStep < 0 || mStepPosition.isEmpty()) {
            return;
        }
        PointF zero = mStepPosition.get(mGaugeZeroStep);
        PointF current = mStepPosition.get(mCurrentStep);
        if (mOrientation == ORIENTATION_HORIZONTAL) {
            float start = Math.min(zero.x, current.x);
            float length = Math.abs(current.x - zero.x);
            mGaugeBar.moveLayoutAbsolute(start - mGaugeBar.mBaseLeft, 0);
            mGaugeBar.setWidth(length);
        } else {
            float start = Math.min(zero.y, current.y);
            float length = Math.abs(current.y - zero.y);
            mGaugeBar.moveLayoutAbsolute(0, start - mGaugeBar.mBaseTop);
            mGaugeBar.setHeight(length);
        }
    }

    public void setMarkerVisible(int visible) {
        if (mGaugeMarker != null) {
            mGaugeMarker.setVisibility(visible);
        }
    }

    public int getMarkerVisible() {
        return mGaugeMarker != null ? mGaugeMarker.getVisibility() : INVISIBLE;
    }

    public void setMarkerPressed(boolean pressed) {
        mMarkerPressed = pressed;
        if (mGaugeMarker != null) {
            mGaugeMarker.setPressed(pressed);
        }
    }

    public boolean getMarkerPressed() {
        return mMarkerPressed;
    }

    public boolean isMarkerPressed() {
        return mMarkerPressed;
    }

    /**
     * Grows the touch area by dx on the left and right and dy on the top and bottom, keeping the
     * bar and marker where they are on screen.
     */
    public void expandTouchAreaFromCenter(float dx, float dy) {
        moveLayout(-dx, -dy);
        setSize(getWidth() + 2 * dx, getHeight() + 2 * dy);
        GLView[] parts = { mSliderBackground, mGaugeBar, mGaugeMarker, mCenterDivider };
        for (GLView part : parts) {
            if (part != null) {
                part.moveLayout(dx, dy);
            }
        }
    }

    /**
     * The step nearest to (x, y), given relative to the bar's start.
     */
    protected int findNearestStepId(float x, float y) {
        int nearest = 0;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < mStepPosition.size(); i++) {
            PointF position = mStepPosition.get(i);
            float distance = mOrientation == ORIENTATION_HORIZONTAL ? Math.abs(position.x - x)
                    : Math.abs(position.y - y);
            if (distance < best) {
                best = distance;
                nearest = i;
            }
        }
        return nearest;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isDim()) {
            return false;
        }
        mapPointReverse(mTransformedScreenCoordinate, event.getX(), event.getY());
        float x = mTransformedScreenCoordinate[0] - getLeft() - getMoveLayoutXOwn();
        float y = mTransformedScreenCoordinate[1] - getTop() - getMoveLayoutYOwn();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setMarkerPressed(true);
                moveStep(findNearestStepId(x, y));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMarkerPressed) {
                    moveStep(findNearestStepId(x, y));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setMarkerPressed(false);
                return true;
            default:
                return false;
        }
    }

    /**
     * The touch area grows outward by moving the slider itself, so its parts sit that much
     * further in.
     */
    private float getMoveLayoutXOwn() {
        return mSliderBackground != null ? mSliderBackground.getLayoutX() : 0.0f;
    }

    private float getMoveLayoutYOwn() {
        return mSliderBackground != null ? mSliderBackground.getLayoutY() : 0.0f;
    }

    @Override
    protected void onDraw() {
        if (mSliderBackground != null) {
            mSliderBackground.draw(getMatrix(), getClipRect());
        }
        if (mGaugeBar != null && mCurrentStep >= 0) {
            mGaugeBar.draw(getMatrix(), getClipRect());
        }
        if (mCenterDivider != null) {
            mCenterDivider.draw(getMatrix(), getClipRect());
        }
        if (mGaugeMarker != null) {
            mGaugeMarker.draw(getMatrix(), getClipRect());
        }
    }

    @Override
    protected boolean onLoad() {
        return true;
    }

    @Override
    protected void onReset() {
        GLView[] parts = { mSliderBackground, mGaugeBar, mGaugeMarker, mCenterDivider };
        for (GLView part : parts) {
            if (part != null) {
                part.reset();
            }
        }
    }

    @Override
    protected void onLayoutUpdated() {
        super.onLayoutUpdated();
        GLView[] parts = { mSliderBackground, mGaugeBar, mGaugeMarker, mCenterDivider };
        for (GLView part : parts) {
            if (part != null) {
                part.onLayoutUpdated();
            }
        }
    }

    @Override
    public void onAlphaUpdated() {
        super.onAlphaUpdated();
        GLView[] parts = { mSliderBackground, mGaugeBar, mGaugeMarker, mCenterDivider };
        for (GLView part : parts) {
            if (part != null) {
                part.onAlphaUpdated();
            }
        }
    }

    @Override
    public synchronized void clear() {
        GLView[] parts = { mSliderBackground, mGaugeBar, mGaugeMarker, mCenterDivider };
        for (GLView part : parts) {
            if (part != null) {
                part.clear();
            }
        }
        mSliderBackground = null;
        mGaugeBar = null;
        mGaugeMarker = null;
        mCenterDivider = null;
        mSliderChangeListener = null;
        super.clear();
    }
}
