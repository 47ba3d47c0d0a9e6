/*
 * Shows the floating box that stands in for a shooting-mode item while it is dragged. The box has
 * a linear look, a pill-shaped background with the caption text, and a grid look, a circle with
 * the icon rotated to the device orientation. A caller sets the item's resource set and size,
 * picks a mode with setLinearMode or setGridMode, and then calls initialize. changeGridToLinear
 * and changeLinearToGrid animate between the two looks using the shared background, text and alpha
 * animators, which cancelAnimation stops together. The drop-position and scroll helpers turn drag
 * coordinates into the offsets and auto-scroll steps used while dragging.
 */
package com.sec.android.app.camera.shootingmode.more.dragdrop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.databinding.MoreDragBoxBinding;
import app.camera.filter.BaseItem;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.interpolator.OneEasing;

import java.util.Locale;

public class MoreDragBox extends RelativeLayout {
    private static final String TAG = "MoreDragBox";

    /**
     * Created by changeBackgroundAlpha and null until its first call; if it is still started, the
     * next call continues from the current alpha.
     */
    private ValueAnimator mBackgroundAnimator;
    /**
     * Passed to setRotation on the item layout, but only while in grid mode; linear mode always
     * uses 0.
     */
    private int mOrientation;
    protected MoreDragBoxBinding mViewBinding;
    /**
     * Set by setDraggingViewSize; used as the linear-mode background size and, for width, as the
     * starting width of the linear-to-grid shrink. SizeAnimationUpdateListener also reads
     * mViewWidth directly.
     */
    protected int mViewHeight;
    protected int mViewWidth;

    /**
     * Starts true, so initialize takes the linear path until setGridMode is called.
     */
    protected boolean mIsLinearMode = true;

    /**
     * Shared by both background morphs. Each morph removes the old update listener before adding
     * its own, so only one direction drives the size at a time. The range starts at 0.1, not 0.
     */
    private final ValueAnimator mBackgroundChangeAnimator = ValueAnimator.ofFloat(0.1f, 1.0f);
    /**
     * Replaced on every changeAlpha call; cancelAnimation cancels whichever instance is current.
     */
    private ValueAnimator mBackgroundAlphaStartAnimator = ValueAnimator.ofFloat(0.1f, 1.0f);

    /**
     * Read once from a dimension in the constructor and used as the cap in
     * getScrollPositionInLinearMode.
     */
    private final int mMaxScrollSpeed;

    /**
     * Width of the edge band in which horizontal auto-scroll begins; read once in the constructor.
     */
    private final int mScrollZoneSize;

    /**
     * Drives the delayed caption fade-in in startNormalTextGridToLinearAnimation.
     */
    private final ValueAnimator mTextChangeAnimator = ValueAnimator.ofFloat(0.1f, 1.0f);
    /**
     * Holds zero resource ids until setDraggingViewResourceIdSet replaces it; commonInitialize
     * reads the summary and title ids from it.
     */
    private BaseItem mResourceIdSet = new BaseItem(0, 0, 0);

    public MoreDragBox(Context context) {
        super(context);
        // Inflation runs first because every other method dereferences mViewBinding; the two final
        // dimensions are read after it.
        initView(context);
        mScrollZoneSize = (int) getResources().getDimension(R.dimen.shooting_mode_chooser_scroll_zone_size);
        mMaxScrollSpeed = (int) getResources().getDimension(R.dimen.shooting_mode_chooser_max_scroll_speed);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final int layoutId = R.layout.more_dragging_area;
        final DataBindingComponent dataBindingComponent = DataBindingUtil.getDefaultComponent();
        // Inflates with attachToRoot set, so the layout becomes a child of this view and the
        // binding exposes its dragBox, icon and text views.
        mViewBinding = DataBindingUtil.inflate(layoutInflater, layoutId, this, true, dataBindingComponent);
    }

    /**
     * Grows the background from a 2r circle to a pill that is r wider than the normal text and as
     * tall as a shortcut item. Example: r 30, item height 40, text width 100. The update listener maps
     * 60x60 to 130x40, and because the animator starts at 0.1 the first frame is 67x58.
     */
    private void startGridBackgroundGridToLinearAnimation() {
        final int itemHeight = (int) getResources().getDimension(R.dimen.shooting_mode_shortcut_item_height);
        final int backgroundRadius = (int) getResources().getDimension(R.dimen.more_shooting_mode_item_background_radius);
        final int standardMeasureSize = backgroundRadius * 2;
        final int targetMeasureSize = backgroundRadius + mViewBinding.captionText.getMeasuredWidth() - standardMeasureSize;

        mBackgroundChangeAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_more_menu_long));
        mBackgroundChangeAnimator.setInterpolator(new OneEasing());

        // Width grows from the circle by targetMeasureSize while the height shrinks to the item
        // height; sizes are truncated to int each frame.
        mBackgroundChangeAnimator.removeAllUpdateListeners();
        mBackgroundChangeAnimator.addUpdateListener(animation -> {
            float animatedValue = (Float) animation.getAnimatedValue();
            mViewBinding.dragBox.setBackgroundWidth((int) (standardMeasureSize + (targetMeasureSize * animatedValue)));
            mViewBinding.dragBox.setBackgroundHeight((int) (standardMeasureSize - ((standardMeasureSize - itemHeight) * animatedValue)));
        });
        mBackgroundChangeAnimator.start();
    }

    /**
     * Shrinks the background from mViewWidth by item height down to a 2r circle. Example: width
     * 200, r 30, item height 40. The update listener goes from 186x42 on the first frame (value 0.1)
     * to 60x60.
     */
    private void startGridBackgroundLinearToGridAnimation() {
        final int itemHeight = (int) getResources().getDimension(R.dimen.shooting_mode_shortcut_item_height);
        final int backgroundRadius = (int) getResources().getDimension(R.dimen.more_shooting_mode_item_background_radius);
        final int standardMeasureSize = backgroundRadius * 2;
        final int targetMeasureSize = mViewWidth - standardMeasureSize;

        mBackgroundChangeAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_more_menu_long));
        mBackgroundChangeAnimator.setInterpolator(new OneEasing());

        // Height grows from the item height to the circle while the width shrinks from mViewWidth;
        // sizes are truncated to int each frame.
        mBackgroundChangeAnimator.removeAllUpdateListeners();
        mBackgroundChangeAnimator.addUpdateListener(animation -> {
            float animatedValue = (Float) animation.getAnimatedValue();
            mViewBinding.dragBox.setBackgroundHeight((int) (itemHeight + ((standardMeasureSize - itemHeight) * animatedValue)));
            mViewBinding.dragBox.setBackgroundWidth((int) (mViewWidth - (targetMeasureSize * animatedValue)));
        });
        mBackgroundChangeAnimator.start();
    }

    /**
     * Fades the label to alpha 0 over the normal duration and marks it INVISIBLE only when the
     * fade ends, so it stays visible while fading.
     */
    private void startGridTextGridToLinearAnimation() {
        RequestHelper.setLinearInterpolator(mViewBinding.labelText.animate().withLayer().alpha(0.0f).setDuration(getResources().getInteger(R.integer.animation_duration_normal)))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mViewBinding.labelText.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Gives the label the selected colour and alpha 0, then animates its alpha to 1 over the
     * normal duration with a linear interpolator.
     */
    private void startGridTextLinearToGridAnimation() {
        mViewBinding.labelText.setVisibility(View.INVISIBLE);

        mViewBinding.labelText.setTextColor(getResources().getColor(R.color.more_mode_drag_box_item_selected, null));
        mViewBinding.labelText.setAlpha(0.0f);
        mViewBinding.labelText.animate().withLayer().alpha(1.0f).setDuration(getResources().getInteger(R.integer.animation_duration_normal)).setInterpolator(new LinearInterpolator());
    }

    /**
     * Fades the icon out over the short duration. The start action makes the caption visible at
     * alpha 0, so the caption fade, which is delayed by the same short duration, begins from
     * transparent. The end action hides the icon once its fade is done.
     */
    private void startIconGridToLinearAnimation() {
        RequestHelper.setLinearInterpolator(mViewBinding.iconImage.animate().withLayer().setDuration(getResources().getInteger(R.integer.animation_duration_more_menu_short)).alpha(0.0f))
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mViewBinding.captionText.setVisibility(View.VISIBLE);
                        mViewBinding.captionText.setAlpha(0.0f);
                    }
                })
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mViewBinding.iconImage.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Shows the icon tinted with the selected colour, starting at alpha 0, and fades it in over
     * the normal duration.
     */
    private void startIconLinearToGridAnimation() {
        mViewBinding.iconImage.setVisibility(View.VISIBLE);
        mViewBinding.iconImage.setColorFilter(getResources().getColor(R.color.more_mode_drag_box_item_selected, null));
        mViewBinding.iconImage.setAlpha(0.0f);
        mViewBinding.iconImage.animate().withLayer().setDuration(getResources().getInteger(R.integer.animation_duration_normal)).alpha(1.0f).setInterpolator(new LinearInterpolator());
    }

    /**
     * Animates the caption alpha from 0.1 to 1 after a start delay equal to the icon fade-out
     * time, so the caption appears as the icon disappears. The update listener is replaced each
     * time so repeated calls don't stack listeners.
     */
    private void startNormalTextGridToLinearAnimation() {
        mViewBinding.captionText.setVisibility(View.VISIBLE);
        mTextChangeAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_normal));
        mTextChangeAnimator.setInterpolator(new OneEasing());
        mTextChangeAnimator.setStartDelay(getResources().getInteger(R.integer.animation_duration_more_menu_short));
        mTextChangeAnimator.removeAllUpdateListeners();
        mTextChangeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mViewBinding.captionText.setAlpha((Float) animation.getAnimatedValue());
            }
        });

        mTextChangeAnimator.start();
    }

    /**
     * cancel animation working
     */
    public void cancelAnimation() {
        // Stops only the three shared value animators. mBackgroundAnimator, the colour animators
        // and the view-property fades on the icon and label keep running.
        Log.d(TAG, "cancelAnimation");
        mBackgroundAlphaStartAnimator.cancel();
        mBackgroundChangeAnimator.cancel();
        mTextChangeAnimator.cancel();
    }

    /**
     * change alpha of drag box
     *
     * @param start - start alpha value
     * @param end   - end alpha value
     */
    public void changeAlpha(float start, final float end, long duration) {
        // Cancelling the previous animator runs its cancel listener, which snaps the three views
        // to its own end value before the new range starts. Example: changeAlpha(0, 1, 300)
        // interrupted by changeAlpha(1, 0, 300) jumps to 1, then animates 1 to 0.
        mBackgroundAlphaStartAnimator.cancel();
        mBackgroundAlphaStartAnimator = ValueAnimator
                .ofFloat(start, end)
                .setDuration(duration);
        mBackgroundAlphaStartAnimator.setInterpolator(new OneEasing());
        mBackgroundAlphaStartAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                // The same alpha goes to all three child views, whether they are visible or
                // hidden.
                mViewBinding.labelText.setAlpha(alpha);
                mViewBinding.iconImage.setAlpha(alpha);
                mViewBinding.captionText.setAlpha(alpha);
            }
        });
        mBackgroundAlphaStartAnimator.addListener(new AnimatorListenerAdapter() {
                                      @Override
                                      public void onAnimationCancel(Animator animation) {
                                          super.onAnimationCancel(animation);
                                          mViewBinding.labelText.setAlpha(end);
                                          mViewBinding.iconImage.setAlpha(end);
                                          mViewBinding.captionText.setAlpha(end);
                                      }
                                  }
        );
        mBackgroundAlphaStartAnimator.start();
    }

    /**
     * change alpha of background
     *
     * @param start - start alpha value
     * @param end   - end alpha value
     */
    public void changeBackgroundAlpha(float start, float end, long duration) {
        // If a fade is still running, the new fade starts from the box's current alpha and the
        // given start is ignored, which avoids a jump. Example: a 1 to 0 fade at 0.6 followed by a
        // (0, 1) request animates 0.6 to 1.
        if (mBackgroundAnimator != null && mBackgroundAnimator.isStarted()) {
            mBackgroundAnimator.cancel();
            start = mViewBinding.dragBox.getAlpha();
        }
        mBackgroundAnimator = ValueAnimator
                .ofFloat(start, end)
                .setDuration(duration);
        mBackgroundAnimator.setInterpolator(new OneEasing());
        mBackgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                mViewBinding.dragBox.setAlpha(alpha);
            }
        });
        mBackgroundAnimator.start();
    }

    /**
     * change text and icon color of drag box
     *
     * @param start - start color value
     * @param end   - end color value
     */
    public void changeColor(int start, int end, long duration) {
        // A new animator is made on each call and no reference is kept, so cancelAnimation cannot
        // stop it. ofArgb blends each ARGB channel, and each frame's colour is applied to both
        // texts and as the icon's colour filter.
        ValueAnimator colorAnimator = ValueAnimator.ofArgb(start, end).setDuration(duration);
        colorAnimator.setInterpolator(new LinearInterpolator());

        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                mViewBinding.labelText.setTextColor(color);
                mViewBinding.iconImage.setColorFilter(color);
                mViewBinding.captionText.setTextColor(color);
            }
        });
        colorAnimator.start();
    }

    public void changeGridToLinear() {
        // Cancels the shared animators first so a morph still running in the other direction stops
        // resizing the background. The four animations that follow run at the same time, and the
        // caption fade is delayed. mIsLinearMode is not changed here.
        cancelAnimation();
        startIconGridToLinearAnimation();
        startNormalTextGridToLinearAnimation();
        startGridTextGridToLinearAnimation();
        startGridBackgroundGridToLinearAnimation();
    }

    public void changeLinearToGrid() {
        cancelAnimation();
        // Hides the caption at once by alpha while it stays VISIBLE; the icon and label then fade
        // in as the background shrinks to a circle.
        mViewBinding.captionText.setAlpha(0.0f);
        startIconLinearToGridAnimation();
        startGridTextLinearToGridAnimation();
        startGridBackgroundLinearToGridAnimation();
    }

    public void commonInitialize() {
        // The item's summary string, upper-cased in the default locale, becomes both the caption
        // and the label text; the title resource id is used as the icon image.
        final String contentDescription = getResources().getString(mResourceIdSet.getSummaryRes()).toUpperCase(Locale.getDefault());
        mViewBinding.captionText.setText(contentDescription);
        mViewBinding.labelText.setText(contentDescription);

        mViewBinding.iconImage.setImageResource(mResourceIdSet.getTitleRes());
    }

    public int getDeltaHeight() {
        // Vertical offset that centres the caption in the square drag area, using integer
        // division. Example: area 100, caption height 40 gives 30.
        return ((int) getResources().getDimension(R.dimen.more_drag_area_size) - mViewBinding.captionText.getHeight()) / 2;
    }

    public float getDeltaWidth() {
        // Horizontal offset: half the width left beside the caption, minus the shortcut item's
        // inner margin. Example: area 100, caption width 60, margin 5 gives 15.
        return (getResources().getDimension(R.dimen.more_drag_area_size) - mViewBinding.captionText.getWidth()) / 2.0f
                - getResources().getDimension(R.dimen.shooting_mode_shortcut_item_inner_margin);
    }

    public ConstraintLayout.LayoutParams getDragBoxLayoutParams() {
        // A square the size of the drag area, anchored to the parent's top-left corner.
        final int dragAreaSize = (int) getResources().getDimension(R.dimen.more_drag_area_size);
        ConstraintLayout.LayoutParams params = new Constraints.LayoutParams(dragAreaSize, dragAreaSize);
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;

        return params;
    }

    /**
     * get resource id set for the view that is dragging
     */
    public BaseItem getDraggingViewResourceIdSet() {
        return mResourceIdSet;
    }

    public int getDropPositionXInLinearMode(View draggingView) {
        // Moves the view's x left by getDeltaWidth and truncates the result. Example: x 200, delta
        // 15 gives 185.
        return (int) (draggingView.getX() - getDeltaWidth());
    }

    public float getDropPositionYInLinearMode(View draggingView) {
        // Adds the list item's top margin to the view's y and subtracts getDeltaHeight. Example: y
        // 100, margin 8, delta 30 gives 78.
        return draggingView.getY() + getResources().getDimension(R.dimen.more_shooting_mode_shortcut_list_item_margin_top) - getDeltaHeight();
    }

    public android.graphics.Point getScrollPositionInGridMode(DragEvent dragEvent, int yScrollRange, Rect clippedRect) {
        int scrollY = 0;
        // Scrolls by half of yScrollRange when the drag point lies within that half-range of the
        // clipped top or bottom edge, otherwise by 0. The top test is checked first. Example:
        // range 200, top 0, y 80: 80 - 100 < 0, so scrollY is -100.
        if (dragEvent.getY() - yScrollRange / 2 < clippedRect.top) {
            scrollY = -yScrollRange / 2;
        } else if (dragEvent.getY() + yScrollRange / 2 > clippedRect.bottom) {
            scrollY = yScrollRange / 2;
        }
        return PointFactory.create(0, scrollY);
    }

    public android.graphics.Point getScrollPositionInLinearMode(DragEvent dragEvent, Rect clippedRect) {
        int scrollSpeed = 0;
        // The speed grows with the depth into the edge band and is capped at mMaxScrollSpeed; the
        // compound assignment truncates the float to int. Example: band 100, max 40, right 1000, x
        // 950: (950 - 900) / 100 = 0.5, giving 20. The left edge gives a negative speed.
        if (dragEvent.getX() > clippedRect.right - mScrollZoneSize) {
            scrollSpeed += mMaxScrollSpeed * Math.min((dragEvent.getX() - (clippedRect.right - mScrollZoneSize)) / mScrollZoneSize, 1.0f);
        } else if (dragEvent.getX() < clippedRect.left + mScrollZoneSize) {
            scrollSpeed -= mMaxScrollSpeed * Math.min((clippedRect.left + mScrollZoneSize - dragEvent.getX()) / mScrollZoneSize, 1.0f);
        }
        return PointFactory.create(scrollSpeed, 0);
    }

    public void gridModeInitialize() {
        final int backgroundRadius = (int) getResources().getDimension(R.dimen.more_shooting_mode_item_background_radius);
        // Grid background is a circle whose diameter is twice the item background radius.
        final int gridModeMeasureSize = backgroundRadius * 2;

        mViewBinding.dragBox.setBackgroundWidth(gridModeMeasureSize);
        mViewBinding.dragBox.setBackgroundHeight(gridModeMeasureSize);

        // Reapplies the orientation so the grid look is rotated as soon as it is shown; only the
        // icon stays visible.
        mViewBinding.itemLayout.setRotation(mOrientation);

        mViewBinding.iconImage.setVisibility(View.VISIBLE);
        mViewBinding.captionText.setVisibility(View.INVISIBLE);
        mViewBinding.labelText.setVisibility(View.INVISIBLE);
    }

    public void initialize() {
        // Texts and icon are set first, so both mode branches only have to adjust size, rotation
        // and visibility.
        commonInitialize();
        if (isLinearMode()) {
            linearModeInitialize();
        } else {
            gridModeInitialize();
        }
    }

    public boolean isGridMode() {
        return !isLinearMode();
    }

    public boolean isLinearMode() {
        return mIsLinearMode;
    }

    public void linearModeInitialize() {
        // The background takes the dragged view's size from setDraggingViewSize, so that must be
        // called first. The icon's vertical translation is reset, and only the caption is left
        // visible.
        mViewBinding.dragBox.setBackgroundWidth(mViewWidth);
        mViewBinding.dragBox.setBackgroundHeight(mViewHeight);

        mViewBinding.iconImage.setTranslationY(0.0f);

        mViewBinding.iconImage.setVisibility(View.INVISIBLE);
        mViewBinding.captionText.setVisibility(View.VISIBLE);
        mViewBinding.labelText.setVisibility(View.INVISIBLE);
    }

    /**
     * set alpha of custom background
     *
     * @param alpha - target alpha value
     */
    public void setBackgroundAlpha(float alpha) {
        mViewBinding.dragBox.setAlpha(alpha);
    }

    /**
     * set resource id set for the view that is dragging
     */
    public void setDraggingViewResourceIdSet(final BaseItem id) {
        mResourceIdSet = id;
    }

    /**
     * Set drag box's size
     *
     * @param width  - target width
     * @param height - target height
     */
    public void setDraggingViewSize(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }

    public void setGridMode() {
        // Switches the flag and rotation only. Sizes and visibility change only through initialize
        // or the change animations.
        mIsLinearMode = false;
        mViewBinding.itemLayout.setRotation(mOrientation);
    }

    public void setLinearMode() {
        // Linear mode always has zero rotation, whatever the stored orientation is.
        mIsLinearMode = true;
        mViewBinding.itemLayout.setRotation(0.0f);
    }

    public void updateOrientation(int orientation) {
        mOrientation = orientation;
        // Stores the orientation but applies it only in grid mode; setGridMode and
        // gridModeInitialize apply it later.
        mViewBinding.itemLayout.setRotation(isLinearMode() ? 0.0f : mOrientation);
    }
}
