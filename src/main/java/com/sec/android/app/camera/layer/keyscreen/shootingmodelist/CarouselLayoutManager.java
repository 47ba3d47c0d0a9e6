/*
 * A horizontal LinearLayoutManager that runs the shooting mode list as a carousel. After every
 * scroll, and after every layout through a zero-distance scroll, it finds the child spanning the
 * list's horizontal center. It enlarges that child's shooting_mode_item toward the ratio of the
 * center font size to the normal font size, and moves its neighbours' translationX so their gaps
 * follow the spacing dimen. onLayoutChildren applies pendingScrollPosition once before laying out.
 * listView is notified when the center item's scale returns to 1.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.Range;
import android.view.Display;
import android.view.Surface;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import animators.ActionConsumer;

import com.sec.android.app.camera.R;

import app.databinding.CarouselItemView;
import app.camera.dispatch.CarouselSmoothScroller;
import app.camera2.CameraUtil;

import java.util.Optional;

public class CarouselLayoutManager extends LinearLayoutManager {
    public final Context context;

    /**
     * May be null, in which case the scale-settled notification is skipped.
     */
    public ShootingModeListView listView;
    /**
     * Scale of the center item in the previous pass that found one; compared with the new value to
     * detect arrival at 1.
     */
    public float lastScale = 1.0f;
    /**
     * Starts false; while false canScrollHorizontally reports false, so RecyclerView does not
     * scroll the list by touch.
     */
    public boolean scrollEnabled;
    /**
     * Adapter position to place at the center on the next layout, or -1 for none; reset after use.
     */
    public int pendingScrollPosition = -1;

    public CarouselLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
        this.context = context;
    }

    @Override
    public final boolean canScrollHorizontally() {
        return this.scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (this.pendingScrollPosition != -1) {
            // Both lookups need the adapter to hold item 0 and the pending position. Offset is
            // half the width difference, which puts the target's center where item 0's center
            // would be; e.g. widths 200 and 120 give offset 40.
            final int widthOfModeTag = ((ShootingModeListButton) recycler.getViewForPosition(0).findViewById(R.id.shooting_mode_item_button)).getButtonSize();
            final int widthOfTargetModeTag = ((ShootingModeListButton) recycler.getViewForPosition(
                    this.pendingScrollPosition).findViewById(R.id.shooting_mode_item_button)).getButtonSize();
            final int offset = (widthOfModeTag - widthOfTargetModeTag) / 2;
            scrollToPositionWithOffset(pendingScrollPosition, offset);
            this.pendingScrollPosition = -1;
        }
        super.onLayoutChildren(recycler, state);
        // A zero-distance scroll reruns the scaling and spacing pass for the freshly laid-out
        // children.
        scrollHorizontallyBy(0, recycler, state);
    }

    @Override
    public final boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate,
                                                       boolean focusedChildVisible) {
        // Returning false stops focus or rectangle requests from scrolling the carousel.
        return false;
    }

    @Override
    public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() != HORIZONTAL) {
            return 0;
        }
        // The real scroll happens first; everything after only restyles children, and the consumed
        // distance is returned unchanged.
        int distance = super.scrollHorizontallyBy(dx, recycler, state);
        Context context = this.context;
        Resources resource =  context.getResources();
        // Largest scale the center item reaches; e.g. font sizes 48 and 40 give 1.2.
        float scaleThreshold = resource.getDimension(R.dimen.shooting_mode_shortcut_item_center_font_size)
                / resource.getDimension(R.dimen.shooting_mode_shortcut_item_font_size);
        int xCenter = getWidth() / 2;
        float scale;
        for (int i = 0; i < getChildCount(); i++) {
            ConstraintLayout child = (ConstraintLayout) getChildAt(i);
            if (child == null) {
                continue;
            }
            int midpoint = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2;
            int xOffset = xCenter - midpoint;
            float calculated = Math.abs(xOffset);
            float absX = Math.min(xCenter, calculated);
            CarouselItemView view = DataBindingUtil.bind(child);
            if (view == null) {
                continue;
            }
            View binding = view.shootingModeItem;
            View itemView = view.getRoot();
            // Midpoint offset measured in half-widths of the item; e.g. width 200 with its
            // midpoint 30px left of center gives 0.3.
            float relativeRatio = xOffset / (itemView.getWidth() / 2f);
            float absRelativeRatio = Math.abs(relativeRatio);
            Range<Integer> xRange = new Range<>(itemView.getLeft(), itemView.getRight());
            // Only a child whose left-right span contains the center is handled, and the loop
            // returns after it, so at most one item is scaled per pass.
            if (!(absX < itemView.getWidth() && xRange.contains(xCenter))) {
                continue;
            }
            // Scale stays 1 until the midpoint is a quarter width off center (ratio 0.5), then
            // falls linearly. E.g. ratio 0.8 gives 0.7, and times 1.2 that is 0.84. The result is
            // clamped up to 1, so the item never shrinks below normal.
            scale = 1.0f - Math.max(0.0f, absRelativeRatio - 0.5f);
            float scaleFraction = Math.max(scaleThreshold * scale, 1.0f);
            binding.setScaleX(scaleFraction);
            binding.setScaleY(scaleFraction);
            binding.setTranslationX(0f);
            // Nonzero only when the center item's midpoint lies right of the list center.
            float facingLeft = relativeRatio < 0 ? Math.abs(relativeRatio) : 0f;
            // adjust spaces before center item
            int[] prev = {0, 0};
            int[] prevPrev = {0, 0};
            int prevIndex = i - 1;
            // Walks leftward from the item just before the center one, resetting each to scale 1.
            // prev holds the screen position of the item to the right, captured at the end of the
            // previous iteration.
            for (int j = prevIndex; j >= 0; j--) {
                View prevItem = getChildAt(j);
                if (prevItem == null) {
                    break;
                }
                prevItem = prevItem.findViewById(R.id.shooting_mode_item);
                if (prevItem == null) {
                    break;
                }

                prevItem.setScaleX(1.0f);
                prevItem.setScaleY(1.0f);

                if (j == prevIndex) {
                    prevItem.setTranslationX(0);
                } else {
                    prevItem.getLocationOnScreen(prevPrev);
                    // The item two before the center gets only part of the correction; e.g.
                    // facingLeft 0.4 applies 60 percent.
                    float nearCenter = j == i - 2 ? 1.0f - facingLeft : 1f;
                    Display display = context.getDisplay();
                    float deltaX;
                    if (display == null) {
                        // Without a display the item ends at translation 0.
                        deltaX = 0f;
                    } else {
                        int rotation = display.getRotation();
                        float spacing = context.getResources().getDimension(R.dimen.shooting_mode_shortcut_list_view_spacing);
                        int gap;
                        // Screen positions depend on rotation: at 0 the gap is measured along x,
                        // and otherwise along y, with the two items' order on that axis reversed
                        // between 90 and the remaining rotations.
                        if (rotation == Surface.ROTATION_0) {
                            gap = prev[0] - (prevItem.getWidth() + prevPrev[0]);
                        } else if (rotation == Surface.ROTATION_90) {
                            gap = prevPrev[1] - prevItem.getWidth() - prev[1];
                        } else {
                            gap = prev[1] - (prevItem.getWidth() + prevPrev[1]);
                        }
                        // A gap larger than spacing pushes the item right by the excess; e.g. gap
                        // 30 with spacing 20 adds 10px to its current translation.
                        deltaX = prevItem.getTranslationX() + (gap - spacing);
                    }

                    prevItem.setTranslationX(deltaX * nearCenter);
                }
                // Read after any translation change, so the next item to the left measures against
                // this item's shifted position.
                prevItem.getLocationOnScreen(prev);
            }

            // adjust spaces after center item
            float facingRight = relativeRatio < 0 ? 0f : relativeRatio;
            int[] next = {0, 0};
            int[] nextNext = {0, 0};
            int nextIndex = i + 1;
            View nextItem = null;
            // Mirror walk to the right. nextItem and nextNext are the previously handled item and
            // its screen position, and next is the current item's position.
            for (int k = nextIndex; k < getChildCount(); k++) {
                View itemView2 = getChildAt(k);
                if (itemView2 == null) {
                    break;
                }
                itemView2 = itemView2.findViewById(R.id.shooting_mode_item);
                if (itemView2 == null) {
                    break;
                }

                itemView2.setScaleX(1.0f);
                itemView2.setScaleY(1.0f);

                // The first item after the center one stays untranslated. Later ones move left by
                // any gap beyond spacing; e.g. measured 30 with spacing 20 shifts it 10px left.
                if (nextItem == null) {
                    itemView2.setTranslationX(0);
                } else {
                    itemView2.getLocationOnScreen(next);
                    float nearCenter = k == i + 2 ? 1.0f - facingRight : 1f;
                    Display display = context.getDisplay();
                    float deltaX;
                    if (display == null) {
                        deltaX = 0f;
                    } else {
                        int rotation = display.getRotation();
                        float spacing = context.getResources().getDimension(R.dimen.shooting_mode_shortcut_list_view_spacing);
                        float gap;
                        if (rotation == Surface.ROTATION_0) {
                            gap = spacing - (next[0] - (nextItem.getWidth() + nextNext[0]));
                        } else if (rotation == Surface.ROTATION_90) {
                            gap = spacing - ((nextNext[1] - nextItem.getWidth()) - next[1]);
                        } else {
                            gap = spacing - (next[1] - (nextItem.getWidth() + nextNext[1]));
                        }
                        deltaX = itemView2.getTranslationX() + gap;
                    }

                    itemView2.setTranslationX(deltaX * nearCenter);
                }
                itemView2.getLocationOnScreen(nextNext);
                nextItem = itemView2;
            }
            // Notifies only on the pass where the scale reaches 1 from another value, so repeated
            // passes at 1 stay silent.
            if (CameraUtil.isFloatEqual(scale, 1.0f) && !CameraUtil.isFloatEqual(this.lastScale, 1.0f)) {
                Optional.ofNullable(listView).ifPresent(new ActionConsumer(19));
            }
            this.lastScale = scale;
            return distance;
        }
        // Reached when no child spans the center; lastScale is then left as it was.
        return distance;
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, final RecyclerView.State state, final int targetPosition) {
        // -1 means no target and is ignored.
        if (targetPosition == -1) {
            return;
        }

        RecyclerView.SmoothScroller smoothScroller = new CarouselSmoothScroller(this, recyclerView.getContext());
        smoothScroller.setTargetPosition(targetPosition);

        startSmoothScroll(smoothScroller);
    }
}
