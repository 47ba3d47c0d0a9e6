/*
 * Resizes the quick-shot center button views for the current bottom-button size type, choosing the
 * large or normal dimension set on every call through the supplier given at construction. Each
 * update method either writes the new size into a view's layout params at once or, depending on
 * whether the recording layout is visible, queues the view with its target size in
 * mScaleAnimationLists. The queue is drained only by onUpdateAllViews, which animates all queued
 * views together and then empties it, so a queued size takes effect only after that call. The
 * container and the normal center button animate when not recording; the center button view and
 * the stop/pause area animate while recording.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.factory.SizeFactory;

import anim.StringFormatter;

import binding.QuickShotCenterButtonBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

class FlipCenterButtonLayoutUpdater extends AbstractCenterButtonLayoutUpdater {

    /**
     * Views waiting to be resized, each paired with its target width and height in pixels; filled
     * by the update methods and emptied by startScaleAnimation once its animators are started.
     */
    private final List<Pair<View, Size>> mScaleAnimationLists = new ArrayList<>();

    /**
     * Queried on every update rather than cached, so each call uses the size type that holds at
     * that moment.
     */
    private Supplier<KeyScreenLayerManager.BottomButtonSizeType> mBottomButtonSizeTypeSupplier;

    public FlipCenterButtonLayoutUpdater(Context context, QuickShotCenterButtonBinding viewBinding, Supplier<KeyScreenLayerManager.BottomButtonSizeType> bottomButtonSizeTypeSupplier) {
        super(context, viewBinding);
        this.mBottomButtonSizeTypeSupplier = bottomButtonSizeTypeSupplier;
    }

    private boolean isLargeBottomButtonSizeType() {
        return mBottomButtonSizeTypeSupplier.get() == KeyScreenLayerManager.BottomButtonSizeType.LARGE;
    }

    /**
     * Recording is inferred from the recording layout's visibility alone, so INVISIBLE and GONE
     * both count as not recording.
     */
    private boolean isRecording() {
        return mViewBinding.recordingLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs the queued size changes as one AnimatorSet; returning early on an empty queue avoids
     * building and starting a set with no children.
     */
    private void startScaleAnimation() {
        if (mScaleAnimationLists.isEmpty()) {
            return;
        }

        // Animate every queued view from its current size to its target size together
        ValueAnimator[] valueAnimators = mScaleAnimationLists.stream()
                .map(item -> {
                    View view = item.first;
                    Size targetSize = item.second;
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                    // The start size is read when the animation starts, not when the view was
                    // queued, so any direct size change made in between becomes the starting
                    // point.
                    int startWidth = layoutParams.width;
                    int startHeight = layoutParams.height;
                    int targetDeltaWidth = targetSize.getWidth() - startWidth;
                    int targetDeltaHeight = targetSize.getHeight() - startHeight;

                    // The animator runs a 0 to 1 progress value that is mapped onto the size
                    // delta, so one animator drives both width and height of its view.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                    StringFormatter.applyCubicBezier(0.22f, 0.25f, 0f, 1f, valueAnimator);
                    valueAnimator.setDuration(mResources.getInteger(R.integer.animation_duration_center_button_size_change));
                    valueAnimator.addUpdateListener((animation -> {
                        float animatedValue = (float) animation.getAnimatedValue();
                        // Example: start width 100, target 140, delta 40; at progress 0.5 the
                        // width becomes round(100 + 40 * 0.5) = 120, and at progress 1 it lands
                        // exactly on 140.
                        layoutParams.width = Math.round(startWidth + targetDeltaWidth * animatedValue);
                        layoutParams.height = Math.round(startHeight + targetDeltaHeight * animatedValue);
                        // The params object is edited in place rather than passed back through
                        // setLayoutParams, so requestLayout is what makes each frame's size show.
                        view.requestLayout();
                    }));

                    return valueAnimator;
                }).toArray(ValueAnimator[]::new);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(valueAnimators);
        animatorSet.start();

        // Cleared right after start, so a later onUpdateAllViews with nothing newly queued starts
        // nothing.
        mScaleAnimationLists.clear();
    }

    @Override
    public void onUpdateAllViews(LayoutState layoutState) {
        // The update methods only queue their animated changes; this call is where those queued
        // sizes are actually applied.
        startScaleAnimation();
    }

    @Override
    public void updateCenterButtonContainer(LayoutState layoutState) {
        boolean isLargeBottomButtonSizeType = isLargeBottomButtonSizeType();

        int centerButtonTouchAreaSize = isLargeBottomButtonSizeType ? mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_touch_area_size_large)
                : mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_touch_area_size);

        Drawable drawable = isLargeBottomButtonSizeType ? mContext.getDrawable(R.drawable.center_button_container_selector_large)
                : mContext.getDrawable(R.drawable.center_button_container_selector);

        // Carries the current background's alpha over to the new drawable so swapping the size
        // variant does not reset its opacity; with no background yet, the new drawable gets full
        // opacity, 255.
        int alpha = Optional.ofNullable(mViewBinding.centerButtonContainer.getBackground())
                .map(Drawable::getAlpha)
                .orElse(255);

        drawable.setAlpha(alpha);
        mViewBinding.centerButtonContainer.setBackground(drawable);

        // When not recording, the square touch-area size is animated later through the queue;
        // while recording it is applied at once below.
        if (!isRecording()) {
            mScaleAnimationLists.add(Pair.create(getCenterButtonContainer(), SizeFactory.create(centerButtonTouchAreaSize, centerButtonTouchAreaSize)));
            return;
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getCenterButtonContainer().getLayoutParams();

        // The container stays square: both sides take the same touch-area size.
        layoutParams.width = centerButtonTouchAreaSize;
        layoutParams.height = centerButtonTouchAreaSize;
        getCenterButtonContainer().setLayoutParams(layoutParams);
    }

    @Override
    public void updateCenterButtonOvalAnimationView(LayoutState layoutState) {
        boolean isLargeBottomButtonSizeType = isLargeBottomButtonSizeType();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getOvalAnimationView().getLayoutParams();

        // Large size type borrows the stop/pause group dimensions, normal uses the center button
        // group width and area size; applied directly, never queued.
        layoutParams.width = isLargeBottomButtonSizeType ? mResources.getDimensionPixelSize(R.dimen.base_menu_stop_pause_button_group_width_large)
                : mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_group_width);

        layoutParams.height = isLargeBottomButtonSizeType ? mResources.getDimensionPixelSize(R.dimen.base_menu_stop_pause_button_group_height_large)
                : mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_area_size);

        getOvalAnimationView().setLayoutParams(layoutParams);
    }

    @Override
    public void updateCenterButtonView(LayoutState layoutState) {
        boolean isLargeBottomButtonSizeType = isLargeBottomButtonSizeType();

        int centerButtonGroupWidth = isLargeBottomButtonSizeType ? mResources.getDimensionPixelSize(R.dimen.base_menu_stop_pause_button_group_width_large)
                : mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_group_width);

        int centerButtonTouchAreaSize = isLargeBottomButtonSizeType ? mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_touch_area_size_large)
                : mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_touch_area_size);

        // This view follows the opposite rule from the container: it animates only while recording
        // and is set at once otherwise.
        if (isRecording()) {
            mScaleAnimationLists.add(Pair.create(getCenterButtonView(), SizeFactory.create(centerButtonGroupWidth, centerButtonTouchAreaSize)));
            return;
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getCenterButtonView().getLayoutParams();

        layoutParams.width = centerButtonGroupWidth;
        layoutParams.height = centerButtonTouchAreaSize;
        getCenterButtonView().setLayoutParams(layoutParams);
    }

    @Override
    public void updateNormalCenterButton(LayoutState layoutState) {
        int centerButtonContainerSize = isLargeBottomButtonSizeType() ? mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_area_size_large)
                : mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_area_size);

        // Animated only when not recording; while recording the square area size is set directly.
        if (!isRecording()) {
            mScaleAnimationLists.add(Pair.create(getNormalCenterButton(), SizeFactory.create(centerButtonContainerSize, centerButtonContainerSize)));
            return;
        }

        // Only width and height are changed here, so the plain ViewGroup params type is enough,
        // unlike the other views.
        ViewGroup.LayoutParams layoutParams = getNormalCenterButton().getLayoutParams();

        layoutParams.width = centerButtonContainerSize;
        layoutParams.height = centerButtonContainerSize;
        getNormalCenterButton().setLayoutParams(layoutParams);
    }

    @Override
    public void updatePauseStopGroup(LayoutState layoutState) {
        boolean isLargeBottomButtonSizeType = isLargeBottomButtonSizeType();

        int stopPauseButtonAreaWidth = isLargeBottomButtonSizeType ? mResources.getDimensionPixelSize(R.dimen.base_menu_stop_pause_button_group_width_large)
                : mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_group_width);

        int stopPauseButtonAreaHeight = isLargeBottomButtonSizeType ? mResources.getDimensionPixelSize(R.dimen.base_menu_stop_pause_button_group_height_large)
                : mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_area_size);

        int stopPauseButtonIconSize = isLargeBottomButtonSizeType ? mResources.getDimensionPixelSize(R.dimen.base_menu_stop_pause_button_group_icon_size_large)
                : mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_group_icon_size);

        int stopPauseButtonIconMargin = isLargeBottomButtonSizeType ? mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_pause_stop_icon_margin_large)
                : mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_pause_stop_icon_margin);

        // Icon sizes and margins are always set at once, whatever the recording state; only the
        // surrounding area may animate.
        ConstraintLayout.LayoutParams pauseButtonIconLayoutParams = (ConstraintLayout.LayoutParams) getPauseButtonIcon().getLayoutParams();
        ConstraintLayout.LayoutParams stopButtonIconLayoutParams = (ConstraintLayout.LayoutParams) getStopButtonIcon().getLayoutParams();

        pauseButtonIconLayoutParams.width = stopPauseButtonIconSize;
        pauseButtonIconLayoutParams.height = stopPauseButtonIconSize;
        // The pause icon gets an end margin and the stop icon a start margin of the same size.
        pauseButtonIconLayoutParams.setMarginEnd(stopPauseButtonIconMargin);

        stopButtonIconLayoutParams.width = stopPauseButtonIconSize;
        stopButtonIconLayoutParams.height = stopPauseButtonIconSize;
        stopButtonIconLayoutParams.setMarginStart(stopPauseButtonIconMargin);

        getPauseButtonIcon().setLayoutParams(pauseButtonIconLayoutParams);
        getStopButtonIcon().setLayoutParams(stopButtonIconLayoutParams);

        // While recording, the stop/pause area is queued to animate to its new width and height;
        // otherwise it is resized directly below.
        if (isRecording()) {
            mScaleAnimationLists.add(Pair.create(getStopPauseButtonArea(), SizeFactory.create(stopPauseButtonAreaWidth, stopPauseButtonAreaHeight)));
            return;
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getStopPauseButtonArea().getLayoutParams();

        layoutParams.width = stopPauseButtonAreaWidth;
        layoutParams.height = stopPauseButtonAreaHeight;
        getStopPauseButtonArea().setLayoutParams(layoutParams);
    }

    @Override
    public void updateQuickTakePressEffectImage(LayoutState layoutState) {
        boolean isLargeBottomButtonSizeType = isLargeBottomButtonSizeType();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getQuickTakePressEffect().getLayoutParams();
        // Width and height both come from the same width dimension, so the press effect image is
        // always square.
        layoutParams.width = isLargeBottomButtonSizeType ? mResources.getDimensionPixelSize(R.dimen.quick_take_press_effect_image_width_large)
                : mResources.getDimensionPixelSize(R.dimen.quick_take_press_effect_image_width);
        layoutParams.height = isLargeBottomButtonSizeType ? mResources.getDimensionPixelSize(R.dimen.quick_take_press_effect_image_width_large)
                : mResources.getDimensionPixelSize(R.dimen.quick_take_press_effect_image_width);
        getQuickTakePressEffect().setLayoutParams(layoutParams);
    }
}
