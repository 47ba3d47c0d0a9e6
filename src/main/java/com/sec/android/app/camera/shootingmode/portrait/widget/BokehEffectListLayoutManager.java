/*
 * Lays out the bokeh effect list vertically on tablets and horizontally otherwise. It scales each
 * visible item by its distance from the list center, so the centered item is full size and the
 * others shrink toward the unselected size. Each scroll in the active orientation runs the base
 * scroll first, then recomputes scale and margins for every child. The new layout params are
 * applied later through a posted BokehItemLayoutRunnable. Every layout pass ends with a
 * zero-distance scroll, so scaling is refreshed even without user movement, and a pending initial
 * position set through setInitialPosition is used once on the next layout.
 */
package com.sec.android.app.camera.shootingmode.portrait.widget;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.util.Util;

import app.camera.databinding.LottieViewBinding;

class BokehEffectListLayoutManager extends LinearLayoutManager {
    private final Context mContext;
    /**
     * Position to jump to on the next layout; NO_POSITION means nothing is pending.
     */
    private int mInitialPosition = RecyclerView.NO_POSITION;

    public BokehEffectListLayoutManager(Context context) {
        // Tablets get a vertical list and other devices a horizontal one; the layout is never
        // reversed.
        super(context, ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)
                ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
        mContext = context;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The pending position is applied before the base layout and then cleared, so later
        // layouts do not jump back to it.
        if (mInitialPosition != RecyclerView.NO_POSITION) {
            scrollToPosition(mInitialPosition);
            mInitialPosition = RecyclerView.NO_POSITION;
        }
        super.onLayoutChildren(recycler, state);

        // Scrolling by zero reapplies the item scaling after layout
        if (getOrientation() == RecyclerView.HORIZONTAL) {
            scrollHorizontallyBy(0, recycler, state);
        } else {
            scrollVerticallyBy(0, recycler, state);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A vertical list never scrolls horizontally; returning 0 leaves it untouched and skips
        // the scaling.
        if (getOrientation() == RecyclerView.HORIZONTAL) {
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            int parentCenter = getWidth() / 2;
            // The smallest scale is the unselected size divided by the full item size, and the
            // centered item reaches scale 1. For example, an unselected size of 40 and an item
            // size of 50 give a minimum of 0.8 and a delta of 0.2.
            float minSizeRatio = mContext.getResources().getDimension(AppResources.dimen.bokeh_effect_list_item_unselected_size)
                    / mContext.getResources().getDimension(AppResources.dimen.bokeh_effect_list_item_size);
            float maxSizeRatio = 1.0f;
            float deltaSizeRatio = maxSizeRatio - minSizeRatio;

            int horizontalMargin = (int) mContext.getResources().getDimension(AppResources.dimen.bokeh_effect_list_inner_margin);
            int centerMargin = (int) mContext.getResources().getDimension(AppResources.dimen.bokeh_effect_list_center_inner_margin);

            for (int i = 0; i < getChildCount(); i++) {
                FrameLayout frameLayout = (FrameLayout) getChildAt(i);
                if (frameLayout == null) {
                    continue;
                }
                LottieViewBinding binding = DataBindingUtil.bind(frameLayout);
                // Children that have no binding are skipped and keep their current scale.
                if (binding == null) {
                    continue;
                }
                View effectItem = binding.frameLayout;
                float childCenter = frameLayout.getX() + (frameLayout.getWidth() / 2.0f);

                // Items grow as they get closer to the center of the list
                float sizeRatio = 1.0f - Math.abs((parentCenter - childCenter) /
                        ((mContext.getResources().getDimension(AppResources.dimen.bokeh_effect_list_item_size)
                                + frameLayout.getWidth()) / 2.0f));
                // The linear map sizeRatio*delta+min is floored at the minimum scale, so distant
                // items stay at the unselected size. With min 0.8, delta 0.2 and sizeRatio 0.5,
                // the scale is 0.9.
                float itemWidthRatio = Math.max(minSizeRatio, sizeRatio * deltaSizeRatio + minSizeRatio);
                // Rounding to two decimals means tiny position changes compare equal below, so
                // scale and params are not reset on every scroll frame.
                itemWidthRatio = Math.round(itemWidthRatio * 100) / 100.0f;

                // Scale and margins are changed only when the rounded scale differs from the
                // current X scale; both axes are always set together.
                if (!Util.floatEquals(itemWidthRatio, effectItem.getScaleX())) {
                    effectItem.setScaleX(itemWidthRatio);
                    effectItem.setScaleY(itemWidthRatio);

                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) effectItem.getLayoutParams();
                    // Side margins grow toward the center margin as the item nears the middle but
                    // never drop below the normal inner margin.
                    int currentParallelMargin = (int) Math.max(horizontalMargin,
                            centerMargin * sizeRatio);
                    params.setMargins(currentParallelMargin, 0, currentParallelMargin, 0);

                    // The params are applied in a runnable posted to the item, so the layout
                    // change happens after this scroll pass instead of during it.
                    effectItem.post(new BokehItemLayoutRunnable(binding, params, BokehItemLayoutRunnable.SET_HORIZONTAL_ITEM_LAYOUT));
                }
            }

            return scrolled;
        } else {
            return 0;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Vertical counterpart of the horizontal path, using Y positions and heights. It returns 0
        // without scrolling when the list is horizontal.
        if (getOrientation() == RecyclerView.VERTICAL) {
            int scrolled = super.scrollVerticallyBy(dy, recycler, state);
            int parentCenter = getHeight() / 2;
            float minSizeRatio = mContext.getResources().getDimension(AppResources.dimen.bokeh_effect_list_item_unselected_size)
                    / mContext.getResources().getDimension(AppResources.dimen.bokeh_effect_list_item_size);
            float maxSizeRatio = 1.0f;
            float deltaSizeRatio = maxSizeRatio - minSizeRatio;

            int centerMargin = (int) mContext.getResources().getDimension(AppResources.dimen.bokeh_effect_list_center_inner_margin);

            for (int i = 0; i < getChildCount(); i++) {
                FrameLayout frameLayout = (FrameLayout) getChildAt(i);
                if (frameLayout == null) {
                    continue;
                }
                LottieViewBinding binding = DataBindingUtil.bind(frameLayout);
                if (binding == null) {
                    continue;
                }
                View effectItem = binding.frameLayout;
                float childCenter = frameLayout.getY() + (frameLayout.getHeight() / 2.0f);

                // Items grow as they get closer to the center of the list
                float sizeRatio = 1.0f - Math.abs((parentCenter - childCenter) /
                        ((mContext.getResources().getDimension(AppResources.dimen.bokeh_effect_list_item_size)
                                + frameLayout.getHeight()) / 2.0f));
                float itemWidthRatio = Math.max(minSizeRatio, sizeRatio * deltaSizeRatio + minSizeRatio);
                itemWidthRatio = Math.round(itemWidthRatio * 100) / 100.0f;

                // Compares against the Y scale here; because both axes are set together, this
                // matches the X check in the horizontal path.
                if (!Util.floatEquals(itemWidthRatio, effectItem.getScaleY())) {
                    effectItem.setScaleX(itemWidthRatio);
                    effectItem.setScaleY(itemWidthRatio);

                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) effectItem.getLayoutParams();
                    // Top and bottom margins are the center margin scaled by sizeRatio, clamped at
                    // 0. Items far from the center therefore get no vertical margin, unlike the
                    // horizontal path's minimum inner margin.
                    int currentParallelMargin = (int) Math.max(0f, centerMargin * sizeRatio);
                    params.setMargins(0, currentParallelMargin, 0, currentParallelMargin);

                    // Unlike the horizontal path, the params are set immediately here and then set
                    // again by the posted runnable.
                    effectItem.setLayoutParams(params);
                    effectItem.post(new BokehItemLayoutRunnable(binding, params, BokehItemLayoutRunnable.SET_VERTICAL_ITEM_LAYOUT));
                }
            }

            return scrolled;
        } else {
            return 0;
        }
    }

    /**
     * Both static setters apply the params to the binding's frameLayout; BokehItemLayoutRunnable
     * picks between them by kind.
     */
    public static void setVerticalItemLayoutParams(LottieViewBinding binding,
                                                   RecyclerView.LayoutParams params) {
        binding.frameLayout.setLayoutParams(params);
    }

    public static void setHorizontalItemLayoutParams(LottieViewBinding binding,
                                                     RecyclerView.LayoutParams params) {
        binding.frameLayout.setLayoutParams(params);
    }

    /**
     * Stores a position that the next onLayoutChildren scrolls to once before laying out.
     */
    public void setInitialPosition(int position) {
        mInitialPosition = position;
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, int position) {
        // LinearSmoothScroller's milliseconds-per-pixel value is multiplied by
        // SCROLL_SPEED_ADJUSTMENT_VALUE, so a smooth scroll covers the same distance in three
        // times the default time.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics) * SCROLL_SPEED_ADJUSTMENT_VALUE;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Multiplier on the time per pixel of smooth scrolls; larger values make scrolling slower.
     */
    private static final float SCROLL_SPEED_ADJUSTMENT_VALUE = 3;
}
