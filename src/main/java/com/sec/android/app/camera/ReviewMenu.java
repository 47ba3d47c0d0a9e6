/*
 * Shows a selection grid for the review setting read through getReview() and reports each tapped
 * item's Integer tag to an optional listener at once, with no separate confirm step. The
 * constructor hands layout data to MenuBase, then init() reads the stored value and builds the
 * grid with it. onShow() re-reads the setting each time the menu appears, and clear() unhooks and
 * drops the grid before MenuBase tears down. Activity touches and most hardware keys are absorbed
 * while the menu is up, but power is returned unhandled first.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

public class ReviewMenu extends MenuBase{

    protected OnReviewChangedListener mOnReviewChangedListener;
    /**
     * Holds the value from getReview() after init() or onShow(), or the tag of the last tapped
     * grid item.
     */
    int mSelectedReview;
    TwGridView mGrid;

    public ReviewMenu(AbstractCameraActivity camera, int layoutid,
            int baseid, ViewGroup baseLayout, ReviewResourceData menuData,
            MenuResourceData menuRes, int zdepth) {
        super(camera, layoutid, baseid, baseLayout, menuRes, zdepth);
        init(menuData);
    }

    private void init(ReviewResourceData menuData){
        // The setting is read before the grid is built because initializeView() receives it as the
        // starting selection.
        mSelectedReview = mActivityContext.getCameraSettings().getReview();
        mGrid = (TwGridView) mActivityContext.findViewById(R.id.review_grid);
        mGrid.initializeView(menuData, mSelectedReview);
        mGrid.setOnClickListener(this);
    }

    @Override
    public void clear() {
        mGrid.setOnClickListener(null);
        mGrid.clear();
        mGrid = null;
        super.clear();
    }

    @Override
    public void onClick(View v) {
        // Every clicked view other than the button-holder button must carry an Integer tag; a
        // missing or non-Integer tag makes the cast throw. A button-holder click skips the
        // listener and only reaches MenuBase.
        if (v.getId() != R.id.button_holder_button) {
            mSelectedReview = (Integer) v.getTag();
            if (mOnReviewChangedListener != null) {
                mOnReviewChangedListener.onReviewChanged(mSelectedReview);
            }
        }
        super.onClick(v);
    }

    public interface OnReviewChangedListener {
        public void onReviewChanged(int review);
    }

    @Override
    protected void onShow() {
        mSelectedReview = mActivityContext.getCameraSettings().getReview();
        // mGrid is null after clear(), so the grid update is skipped then, while the stored value
        // is still refreshed.
        if (mGrid != null) {
            mGrid.setCurrentSelectedItem(mSelectedReview);
        }
        super.onShow();
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        // Every event is reported handled; only the ACTION_UP that ends a touch asks the activity
        // to process a back step.
        if(event.getAction() == MotionEvent.ACTION_UP){
            mActivityContext.processBack();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Power returns false before the lock check, so the lock cannot hold it. With the lock
        // set, every other key is reported handled. Otherwise only volume, camera, D-pad centre
        // and Enter are, so Back, for example, returns false.
        if (keyCode == KeyEvent.KEYCODE_POWER)
            return false;

        if(mActivityContext.getCameraSettings().getLock())
            return true;

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
            keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
            return true;

        if (keyCode == KeyEvent.KEYCODE_CAMERA ||
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
            keyCode == KeyEvent.KEYCODE_ENTER)
            return true;
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same filtering as onKeyDown(), so a key's down and up events are treated alike.
        if (keyCode == KeyEvent.KEYCODE_POWER)
            return false;

        if(mActivityContext.getCameraSettings().getLock())
            return true;

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
            keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
            return true;

        if (keyCode == KeyEvent.KEYCODE_CAMERA ||
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
            keyCode == KeyEvent.KEYCODE_ENTER)
            return true;
        return false;
    }

}
