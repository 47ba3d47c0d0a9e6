/*
 * Extends the base slider with a divider image and lays its steps out around that divider.
 * setDivider creates the image, records its center along the slider's axis in mDividerPos, and
 * then recomputes mStepPosition from it, so it must run after orientation and step count are set.
 * findNearestStepId maps a touch coordinate to a step index using those positions, with a
 * different half-spacing for steps before and after the divider. The remaining overrides pass
 * clear, reset, alpha, layout, load and touch-area changes on to the divider and draw it between
 * the gauge bar and the marker.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.PointF;

import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLSlider;

public class DividedSlider extends TwGLSlider {
    protected static final int ORIENTATION_HORIZONTAL = 1;
    protected static final int ORIENTATION_VERTICAL = 2;

    private TwGLImage mDivider;
    /**
     * Divider center along the slider axis; the other coordinate is the divider's given x or y. It
     * stays at 0,0 until setDivider runs.
     */
    private PointF mDividerPos = new PointF(0, 0);

    public DividedSlider(TwGLContext context, float x, float y, float width,
            float height, int backgroundId, int step,
            boolean isNinePatchBackground) {
        super(context, x, y, width, height, backgroundId, step, isNinePatchBackground);
    }

    @Override
    public synchronized void clear() {
        super.clear();

        if(mDivider != null){
            mDivider.clear();
            mDivider = null;
        }
    }

    @Override
    public void expandTouchAreaFromCenter(float expandWidth, float expandHeight) {
        if(mDivider != null){
            mDivider.moveLayout(expandWidth, expandHeight);
        }
        super.expandTouchAreaFromCenter(expandWidth, expandHeight);
    }

    @Override
    public boolean getLoaded() {
        // The parent's result is ignored: loaded here means only that the divider exists and its
        // image loads, so this returns false before setDivider.
        super.getLoaded();

        return mDivider == null ? false : mDivider.load();
    }

    @Override
    public void onAlphaUpdated() {
        super.onAlphaUpdated();
        if(mDivider != null){
            mDivider.onAlphaUpdated();
        }
    }

    @Override
    public void onReset() {
        super.onReset();

        if(mDivider != null){
            mDivider.reset();
        }
    }

    /**
     * Horizontal sliders store the horizontal center and vertical ones the vertical center; for
     * example, x 80 with a 20-wide image gives a center of 90.
     */
    public void setDivider(int id, int x, int y){
        mDivider = new TwGLImage(getContext(), x, y, id);
        mDivider.mParent = this;
        if(mOrientation == ORIENTATION_HORIZONTAL){
            mDividerPos.x = x + ((float)mDivider.getWidth() / 2.0f);
            mDividerPos.y = y;
        }else if (mOrientation == ORIENTATION_VERTICAL){
            mDividerPos.x = x;
            mDividerPos.y = y + ((float)mDivider.getHeight() / 2.0f);
        }

        setStepIndicatorPosition();
    }

    @Override
    protected int findNearestStepId(float x, float y) {
        // The height is widened by the vertical move offset on both sides, matching a touch area
        // expanded from the center.
        float height = getHeight() + (getMoveLayoutY() * 2);
        if(mOrientation == ORIENTATION_HORIZONTAL){
            // With 5 steps, a divider center of 90 and width 150, the steps sit at 0, 30, 60, 90
            // and 120, the first pair splits at 15, and later pairs split at half of 60 divided by
            // 3, which is 10; x 40 therefore returns step 1.
            float dividerToMargin = mDividerPos.x;
            float normalStepToStep = (getWidth() - mDividerPos.x)
                    / (mNumOfStep - 2);
            // For the first pair, the midpoint uses one step of the spacing before the divider;
            // later pairs use the spacing after it.
            if (x >= mStepPosition.get(0).x && x <= mStepPosition.get(1).x) {
                return (x <= mStepPosition.get(0).x + (dividerToMargin / (mNumOfStep - 2) / 2)) ? 0 : 1;
            } else {
                for (int i = 1; i < mNumOfStep - 1; i++) {
                    if (x >= mStepPosition.get(i).x && x <= mStepPosition.get(i + 1).x) {
                        return (x <= mStepPosition.get(i).x + (normalStepToStep / 2)) ? i
                                : i + 1;
                    }
                }
            }

            // Only touches outside every pair reach here: those left of step 0 select it, and any
            // other one selects the last step.
            if (x < mStepPosition.get(0).x) {
                return 0;
            } else if (x > mStepPosition.get(0).x) {
                return mNumOfStep - 1;
            }
        }else if(mOrientation == ORIENTATION_VERTICAL){
            // With 5 steps, a divider center of 90 and height 200, steps sit at 0, 30, 60, 90 and
            // 200; the first pairs split at 15 past each step, and the last pair splits at 90 plus
            // half of 110, which is 145.
            float dividerToMargin = (height - mDividerPos.y);
            float normalStepToStep = mDividerPos.y / (mNumOfStep - 2);
            for (int i = 0; i < mNumOfStep - 2; i++) {
                if (y >= mStepPosition.get(i).y && y <= mStepPosition.get(i + 1).y) {
                    return (y <= mStepPosition.get(i).y + (normalStepToStep / 2)) ? i
                            : i + 1;
                }
            }

            if (y >= mStepPosition.get(mNumOfStep - 2).y
                    && y <= mStepPosition.get(mNumOfStep - 1).y) {
                return (y <= mStepPosition.get(mNumOfStep - 2).y + (dividerToMargin / 2)) ? mNumOfStep - 2
                        : mNumOfStep - 1;
            }

            if (y < mStepPosition.get(0).y) {
                return 0;
            } else if (y > mStepPosition.get(0).y) {
                return mNumOfStep - 1;
            }
        }
        // Reached only when the orientation is neither horizontal nor vertical, or when y equals
        // step 0 without falling in any pair.
        return -1;
    }

    @Override
    protected void onDraw() {
        if (mSliderBackground != null) {
            mSliderBackground.draw(getMatrix(), getClipRect());
        }

        if (mGaugeBar != null) {
            mGaugeBar.draw(getMatrix(), getClipRect());
        }

        if (mDivider != null) {
            // The divider is drawn after the gauge bar and before the marker, so the marker stays
            // on top of it.
            mDivider.draw(getMatrix(), getClipRect());
        }

        if (mGaugeMarker != null) {
            mGaugeMarker.draw(getMatrix(), getClipRect());
        }
    }

    @Override
    protected void onLayoutUpdated() {
        super.onLayoutUpdated();
        if(mDivider != null){
            mDivider.onLayoutUpdated();
        }
    }

    @Override
    protected boolean onLoad() {
        boolean bLoaded = super.onLoad();
        if(mDivider != null){
            // The divider's load result is ANDed in, so the slider counts as loaded here only if
            // both parts load.
            bLoaded &= mDivider.load();
        }

        return bLoaded;
    }

    /**
     * Spacing divides the divider center by mNumOfStep minus 2, so the layout assumes at least
     * three steps; when the list already has entries, they are updated in place and must number
     * mNumOfStep.
     */
    private void setStepIndicatorPosition(){
        if(mOrientation == ORIENTATION_HORIZONTAL){
            if(mStepPosition.isEmpty()){
                // The horizontal branch reads the gauge marker's height to center each step
                // vertically, so the marker must exist before setDivider is called.
                mStepPosition.add(new PointF(0.0f, (getHeight() / 2) - (mGaugeMarker.getHeight() / 2)));
                for(int i = 1; i < mNumOfStep; i++){
                    mStepPosition.add(new PointF((mDividerPos.x / (float)(mNumOfStep - 2)) * i, (getHeight() / 2) - (mGaugeMarker.getHeight() / 2)));
                }
            }else{
                mStepPosition.get(0).set(0.0f, (getHeight() / 2) - (mGaugeMarker.getHeight() / 2));
                for(int i = 1; i < mNumOfStep; i++){
                    mStepPosition.get(i).set((mDividerPos.x / (float)(mNumOfStep - 2)) * i, (getHeight() / 2) - (mGaugeMarker.getHeight() / 2));
                }
            }
        }else if(mOrientation == ORIENTATION_VERTICAL){
            if(mStepPosition.isEmpty()){
                for(int i = 0; i < mNumOfStep - 1; i++){
                    mStepPosition.add(new PointF(getWidth() / 2, (mDividerPos.y / (float)(mNumOfStep - 2)) * i));
                }
                // The last vertical step is pinned to the full height instead of following the
                // divider spacing, which is why the last pair in findNearestStepId uses its own
                // midpoint.
                mStepPosition.add(new PointF(getWidth() / 2, getHeight()));
            }else{
                for(int i = 0; i < mNumOfStep - 1; i++){
                    mStepPosition.get(i).set(getWidth() / 2, (mDividerPos.y /(float)(mNumOfStep - 2)) * i);
                }
                mStepPosition.get(mNumOfStep - 1).set(getWidth() / 2, getHeight());
            }
        }
    }
}
