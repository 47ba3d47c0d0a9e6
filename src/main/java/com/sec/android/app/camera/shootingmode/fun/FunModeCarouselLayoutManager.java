/*
 * A LinearLayoutManager that, after each scroll and layout pass, rescales every attached child by
 * its distance from the middle of the list, so the centred item is drawn largest. The constructor
 * turns the focused and unfocused item dimensions into scale factors relative to the centre button
 * area. onLayoutChildren runs a zero-length scroll, so scaling also happens after plain layouts.
 * Each scroll method acts only along the manager's own orientation.
 */
package com.sec.android.app.camera.shootingmode.fun;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;

public class FunModeCarouselLayoutManager extends LinearLayoutManager {
    private final static String TAG = "FunModeCarouselLayoutManager";
    private static final float SHRINK_DISTANCE = 1.0F;
    private static final float SHRINK_AMOUNT = 0.6F;
    /**
     * Lower bound for any child's scale: the unfocused item size divided by the centre area size.
     */
    private final float mUnfocusedScaleSize;
    private final float mFocusedScaleSize;

    public FunModeCarouselLayoutManager(Context context, int orientaion, boolean reverseLayout) {
        super(context, orientaion, reverseLayout);

        float unfocusedSize = context.getResources().getDimension(R.dimen.fun_shutter_unfocused_item_size);
        float centerSize = context.getResources().getDimension(AppResources.dimen.base_menu_center_button_area_size);
        float focusedSize = context.getResources().getDimension(R.dimen.fun_shutter_focused_item_size);
        // Item sizes become ratios of the centre area, so a scale of 1 would draw a child at the
        // centre area size. For example, a focused size of 80 and a centre size of 100 give a
        // focused scale of 0.8.
        mUnfocusedScaleSize = unfocusedSize / centerSize;
        mFocusedScaleSize = focusedSize / centerSize;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
            if (getOrientation() == VERTICAL) {
                // A scroll of zero distance moves nothing, but it runs the rescaling loop over the
                // freshly laid-out children.
                scrollVerticallyBy(0, recycler, state);
            } else {
                scrollHorizontallyBy(0, recycler, state);
            }
        } catch (IndexOutOfBoundsException e) {
            // An IndexOutOfBoundsException from layout or rescaling is logged and not rethrown, so
            // children may be left at their previous scale.
            Log.e(TAG, "Recycler view error: " + e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false turns off predictive item animations for this manager.
        return false;
    }

    @Override
    public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == RecyclerView.VERTICAL) {
            int scrolled = super.scrollVerticallyBy(dx, recycler, state);
            // Half the height marks the centre line. dScale is the same distance, used as the
            // range over which the scale falls off.
            float dHeight = (float) getHeight() / 2.0F;
            float dScale = 1.0F * dHeight;
            for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                float childMidpoint = (float) (getDecoratedBottom(child) + getDecoratedTop(child)) / 2.0F;
                float distanceFromCenter = Math.abs(dHeight - childMidpoint);
                // scale = (1 - 0.6 * min(distance, half) / half) * focused. For example, with a
                // height of 1000 and a child midpoint of 750: distance 250 gives 250/500 = 0.5, so
                // the scale is 0.7 * focused. A child at the centre gets the full focused scale,
                // and a child half the height away or further gets 0.4 * focused.
                float scale = (1.0F + -0.6F * (Math.min(dScale, distanceFromCenter) - 0.0F) / (dScale - 0.0F)) * mFocusedScaleSize;

                // Clamping keeps items from ever shrinking below the unfocused size, whatever the
                // ratio of the two dimensions.
                if (scale < mUnfocusedScaleSize) {
                    scale = mUnfocusedScaleSize;
                }
                child.setScaleX(scale);
                child.setScaleY(scale);
            }

            return scrolled;
        }
        // A horizontal manager consumes no vertical scroll and does not touch child scales here.
        return 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == RecyclerView.HORIZONTAL) {
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            float dWidth = (float) getWidth() / 2.0F;
            float dScale = 1.0F * dWidth;

            for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                float childMidpoint = (float) (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.0F;
                float distanceFromCenter = Math.abs(dWidth - childMidpoint);
                // The same fall-off as the vertical case, measured from the horizontal centre
                // using left and right edges.
                float scale = (1.0F + -0.6F * (Math.min(dScale, distanceFromCenter) - 0.0F) / (dScale - 0.0F)) * mFocusedScaleSize;

                if (scale < mUnfocusedScaleSize) {
                    scale = mUnfocusedScaleSize;
                }
                child.setScaleX(scale);
                child.setScaleY(scale);
            }

            return scrolled;
        }
        return 0;
    }
}
