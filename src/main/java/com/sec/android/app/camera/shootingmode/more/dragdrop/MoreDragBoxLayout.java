/*
 * Draws a draggable shooting-mode tile with an icon, two text labels and a resizable background,
 * all from one inflated binding, and animates it between a linear (text-only pill) and a grid
 * (icon plus text) look. initialize() fills in the content and picks the static look from the
 * current mode flag. changeLinearToGrid and changeGridToLinear animate the transition but do not
 * flip that flag, so callers must pair them with setGridMode or setLinearMode. The delta getters,
 * color, alpha and rotation helpers act on whatever size and state the last animation left.
 */
package com.sec.android.app.camera.shootingmode.more.dragdrop;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.util.interpolator.SineInOut60;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.MoreDraggingAreaBinding;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;

import java.util.Locale;

public class MoreDragBoxLayout extends RelativeLayout {

    private MoreDraggingAreaBinding mViewBinding;

    /**
     * Read only by initialize() and isLinearMode(). The animation methods neither read nor change
     * it.
     */
    private boolean mIsLinearMode = true;

    /**
     * An all-zero placeholder returned by getResourceIdSet() until initialize() replaces it.
     */
    private ResourceIdMap.ResourceIdSet mResourceIdSet = new ResourceIdMap.ResourceIdSet(0, 0, 0);

    public MoreDragBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MoreDragBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated views to this layout, so each constructor must run it before any
        // other method uses mViewBinding.
        mViewBinding = MoreDraggingAreaBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void initialize(ResourceIdMap.ResourceIdSet resourceIdSet, int resizingWidth, int resizingHeight) {
        mResourceIdSet = resourceIdSet;
        // The title is upper-cased in the default locale, and both labels get the same text, so
        // only visibility decides which one is shown.
        String shootingModeUpperText = getResources().getString(resourceIdSet.getTitleId()).toUpperCase(Locale.getDefault());

        mViewBinding.dragAreaNormalText.setText(shootingModeUpperText);
        mViewBinding.dragAreaGridText.setText(shootingModeUpperText);
        mViewBinding.dragAreaIcon.setImageResource(resourceIdSet.getImageResourceId());
        mViewBinding.dragAreaBackground.setBackgroundWidth(resizingWidth);
        mViewBinding.dragAreaBackground.setBackgroundHeight(resizingHeight);

        // In linear mode the icon is reset to its rest offset and hidden, and only the normal
        // label shows. Grid mode lifts the icon by the top translation dimension and shows the
        // grid label instead.
        if (mIsLinearMode) {
            mViewBinding.dragAreaIcon.setTranslationY(0.0f);
            mViewBinding.dragAreaIcon.setVisibility(View.INVISIBLE);

            mViewBinding.dragAreaNormalText.setVisibility(View.VISIBLE);
            mViewBinding.dragAreaGridText.setVisibility(View.INVISIBLE);
        } else {
            mViewBinding.dragAreaIcon.setTranslationY(-getResources().getDimension(R.dimen.more_drag_area_top_translation));
            mViewBinding.dragAreaIcon.setVisibility(View.VISIBLE);

            mViewBinding.dragAreaNormalText.setVisibility(View.INVISIBLE);
            mViewBinding.dragAreaGridText.setVisibility(View.VISIBLE);
        }
    }

    public void changeLinearToGrid() {
        // The icon and grid label start at alpha 0 in black and fade in, while the normal label
        // fades out over the same normal duration, so the labels cross-fade.
        mViewBinding.dragAreaIcon.setVisibility(View.VISIBLE);
        mViewBinding.dragAreaIcon.setColorFilter(Color.BLACK);
        mViewBinding.dragAreaIcon.setAlpha(0.0f);
        mViewBinding.dragAreaIcon.animate().withLayer()
                .translationY(-getResources().getDimension(R.dimen.more_drag_area_top_translation))
                .setDuration(getResources().getInteger(R.integer.animation_duration_normal))
                .alpha(1.0f)
                .setInterpolator(new SineInOut60());

        mViewBinding.dragAreaNormalText.animate().withLayer()
                .alpha(0.0f)
                .setDuration(getResources().getInteger(R.integer.animation_duration_normal))
                .setInterpolator(new SineInOut60());

        mViewBinding.dragAreaGridText.setVisibility(View.VISIBLE);
        mViewBinding.dragAreaGridText.setTextColor(Color.BLACK);
        mViewBinding.dragAreaGridText.setAlpha(0.0f);
        mViewBinding.dragAreaGridText.animate().withLayer()
                .alpha(1.0f)
                .setDuration(getResources().getInteger(R.integer.animation_duration_normal))
                .setInterpolator(new SineInOut60());

        // ObjectAnimator sets "BackgroundWidth" and "BackgroundHeight" through setBackgroundWidth
        // and setBackgroundHeight, growing the background to the grid item size over the short
        // duration, ahead of the fades.
        ObjectAnimator linearToGridWidthAnimator = ObjectAnimator.ofInt(mViewBinding.dragAreaBackground, "BackgroundWidth",
                mViewBinding.dragAreaBackground.getBackgroundWidth(), (int) getResources().getDimension(R.dimen.more_shooting_mode_item_width));
        linearToGridWidthAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_short));
        linearToGridWidthAnimator.start();
        ObjectAnimator linearToGridHeightAnimator = ObjectAnimator.ofInt(mViewBinding.dragAreaBackground, "BackgroundHeight",
                mViewBinding.dragAreaBackground.getBackgroundHeight(), (int) getResources().getDimension(R.dimen.more_shooting_mode_item_height));
        linearToGridHeightAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_short));
        linearToGridHeightAnimator.start();
    }

    public void changeGridToLinear(int angle) {
        // translationY targets an absolute value, so the icon moves from the raised grid offset to
        // the same distance below rest while fading out, and is hidden only when the animation
        // ends.
        mViewBinding.dragAreaIcon.animate().withLayer()
                .translationY(getResources().getDimension(R.dimen.more_drag_area_top_translation))
                .setDuration(getResources().getInteger(R.integer.animation_duration_normal))
                .alpha(0.0f)
                .setInterpolator(new SineInOut60()).withEndAction(
                        () -> mViewBinding.dragAreaIcon.setVisibility(View.INVISIBLE));

        // The label is turned against the tile's angle, so a 90 tile gets -90, keeping it
        // readable. Other angles keep the label's current rotation.
        if (angle == 90) {
            mViewBinding.dragAreaNormalText.setRotation(-90.0f);
        } else if (angle == -90) {
            mViewBinding.dragAreaNormalText.setRotation(90.0f);
        }
        mViewBinding.dragAreaNormalText.setVisibility(View.VISIBLE);
        mViewBinding.dragAreaNormalText.animate().withLayer()
                .alpha(1.0f)
                .setDuration(getResources().getInteger(R.integer.animation_duration_normal))
                .setInterpolator(new SineInOut60());

        mViewBinding.dragAreaGridText.animate().withLayer()
                .alpha(0.0f)
                .setDuration(getResources().getInteger(R.integer.animation_duration_normal))
                .setInterpolator(new SineInOut60()).withEndAction(
                        () -> mViewBinding.dragAreaGridText.setVisibility(View.INVISIBLE));

        // At 0 the width fits the normal label plus an inner margin on each side. For example, a
        // 200 px label and a 12 px margin give 224, while the height becomes the shortcut item
        // height.
        if (angle == 0) {
            ObjectAnimator linearToGridWidthAnimator = ObjectAnimator.ofInt(mViewBinding.dragAreaBackground, "BackgroundWidth",
                    mViewBinding.dragAreaBackground.getBackgroundWidth(), mViewBinding.dragAreaNormalText.getWidth()
                    + (int) (getResources().getDimension(R.dimen.shooting_mode_shortcut_item_inner_margin) * 2));
            linearToGridWidthAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_short));
            linearToGridWidthAnimator.start();
            ObjectAnimator linearToGridHeightAnimator = ObjectAnimator.ofInt(mViewBinding.dragAreaBackground, "BackgroundHeight",
                    mViewBinding.dragAreaBackground.getBackgroundHeight(), (int) getResources().getDimension(R.dimen.shooting_mode_shortcut_item_height));
            linearToGridHeightAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_short));
            linearToGridHeightAnimator.start();
        } else if (angle == 90 || angle == -90) {
            ObjectAnimator linearToGridWidthAnimator = ObjectAnimator.ofInt(mViewBinding.dragAreaBackground, "BackgroundWidth",
                    mViewBinding.dragAreaBackground.getBackgroundWidth(), (int) getResources().getDimension(R.dimen.shooting_mode_shortcut_item_height));
            linearToGridWidthAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_short));
            linearToGridWidthAnimator.start();
            ObjectAnimator linearToGridHeightAnimator = ObjectAnimator.ofInt(mViewBinding.dragAreaBackground, "BackgroundHeight",
                    mViewBinding.dragAreaBackground.getBackgroundHeight(), mViewBinding.dragAreaNormalText.getWidth()
                    + (int) (getResources().getDimension(R.dimen.shooting_mode_shortcut_item_inner_margin) * 2));
            linearToGridHeightAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_short));
            linearToGridHeightAnimator.start();
        }
    }

    public boolean isLinearMode() {
        return mIsLinearMode;
    }

    /**
     * Half the gap between the fixed drag area size and the current background width. For example,
     * 300 and 224 give 38. Integer division truncates, and the result is negative if the
     * background is larger.
     */
    public int getDeltaWidth() {
        return ((int) getResources().getDimension(R.dimen.more_drag_area_size) - mViewBinding.dragAreaBackground.getBackgroundWidth()) / 2;
    }

    public int getDeltaHeight() {
        return ((int) getResources().getDimension(R.dimen.more_drag_area_size) - mViewBinding.dragAreaBackground.getBackgroundHeight()) / 2;
    }

    /**
     * Sets the absolute rotation without animating it, unlike changeGridToLinear, which applies
     * the opposite of its angle.
     */
    public void rotateNormalText(int angle) {
        mViewBinding.dragAreaNormalText.setRotation(angle);
    }

    public ResourceIdMap.ResourceIdSet getResourceIdSet() {
        return mResourceIdSet;
    }

    /**
     * Only sets the flag. The next initialize() applies it, and no view changes right away.
     */
    public void setLinearMode() {
        mIsLinearMode = true;
    }

    public void setGridMode() {
        mIsLinearMode = false;
    }

    /**
     * The ARGB interpolation is applied to both labels and the icon tint, but the background keeps
     * its color.
     */
    public void changeColor(int colorFrom, int colorTo) {
        ValueAnimator colorAnimator = ValueAnimator.ofArgb(colorFrom, colorTo)
                .setDuration(getResources().getInteger(R.integer.animation_duration_short));
        colorAnimator.addUpdateListener(valueAnimator -> {
            int value = (Integer) valueAnimator.getAnimatedValue();
            mViewBinding.dragAreaGridText.setTextColor(value);
            mViewBinding.dragAreaIcon.setColorFilter(value);
            mViewBinding.dragAreaNormalText.setTextColor(value);
        });
        colorAnimator.start();
    }

    /**
     * Unlike changeColor, this also fades the background, and it overwrites any alpha left by the
     * earlier fade animations.
     */
    public void changeAlpha(float alphaFrom, float alphaTo) {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(alphaFrom, alphaTo)
                .setDuration(getResources().getInteger(R.integer.animation_duration_short));
        alphaAnimator.addUpdateListener(valueAnimator -> {
            float value = (Float) valueAnimator.getAnimatedValue();
            mViewBinding.dragAreaBackground.setAlpha(value);
            mViewBinding.dragAreaGridText.setAlpha(value);
            mViewBinding.dragAreaIcon.setAlpha(value);
            mViewBinding.dragAreaNormalText.setAlpha(value);
        });
        alphaAnimator.start();
    }
}
