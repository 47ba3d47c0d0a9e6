/*
 * Shows a lens choice as an image inside the zoom group and animates it between a selected and an
 * unselected look. initialize sets the icon from the command's resource, sizes the button and
 * applies the target image alpha and scale at once. setSelected later animates between the same
 * targets and, on deselection, enlarges the background view and then settles it back. The four
 * private getters all read isSelected(), so the selection state has to change before they are
 * called. Only the FOV category swaps background drawables.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import app.databinding.ZoomLensBinding;

import app.camera.filter.CommandResourceMap;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;

import com.sec.android.app.camera.R;


import app.camera2.DeviceUtils;


public class ZoomLensImageButton extends ZoomLensButton {
    /**
     * These durations are read from integer resources once, while the view is constructed.
     */
    public final int scaleUpDuration = getResources().getInteger(R.integer.animation_duration_zoom_lens_button_image_scale_up);
    public final int scaleDownDuration = getResources().getInteger(R.integer.animation_duration_zoom_lens_button_image_scale_down);
    public final int alphaDuration = getResources().getInteger(R.integer.animation_duration_zoom_lens_button_image_alpha);
    public final int backgroundScaleDownDuration = getResources().getInteger(R.integer.animation_duration_zoom_lens_button_background_scale_down);

    /** Its dividerLine is the layout's image (@id/image: ZoomLensButtonBinding hands it in there). */
    public ZoomLensBinding binding;

    public ZoomLensImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the typed binding and points the base class's mBackground at the layout's background
     * view. Later methods read binding without a null check, so this has to run before initialize
     * or any selection change.
     */
    @Override
    public void setViewBinding(@NonNull ViewDataBinding binding) {
        this.binding = (ZoomLensBinding)binding;
        mBackground = this.binding.backgroundView;
    }

    /**
     * The base setSelected is called here instead of this class's override, so the state changes
     * with no animator. The image alpha and scale then jump straight to their targets, for example
     * 0.75 and 0.82 when unselected.
     */
    @Override
    public final void initialize(CommandId commandId, int value, ZoomManager.ZoomCategory zoomCategory, boolean selected,
                           int currentZoomValue, boolean isDarkTheme, int position, int listSize) {
        super.initialize(commandId, value, zoomCategory, selected, currentZoomValue, isDarkTheme, position, listSize);
        super.setSelected(selected);
        binding.dividerLine.setImageDrawable(AppCompatResources.getDrawable(getContext(), CommandResourceMap.getResource(commandId).getTitleRes()));
        binding.dividerLine.setAlpha(getImageAlphaValue());
        setViewScale(binding.dividerLine, getImageScaleValue());

        // The button is as wide as the image button size plus the padding dimension; its height is
        // left to the layout.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        float resId = getResources().getDimension(R.dimen.overlay_layout_zoom_group_lens_image_button_size);
        resId += getResources().getDimension(R.dimen.overlay_layout_zoom_group_lens_button_padding);
        layoutParams.width = (int)resId;

        updateBackground();
    }

    /**
     * Only the image turns, so the background stays put while the icon takes the given
     * orientation.
     */
    @Override
    public final void rotateView(int orientation, boolean animated) {
        View view = binding.dividerLine;
        if (animated) {
            DeviceUtils.animateRotation(view, orientation, null);
        } else {
            view.setRotation(orientation);
        }
    }

    @Override
    public final void setSelected(boolean highlighted, boolean animated) {
        // A highlight request sets the selection to the highlighted flag.
        setSelected(highlighted);
    }

    /**
     * Only the FOV category gets new drawables here; any other category keeps what it had. Each
     * call passes the light drawable first and the dark one second.
     */
    @Override
    public final void updateBackground() {
        if (mZoomCategory == ZoomManager.ZoomCategory.FOV) {
            if (isSelected()) {
                // With reduce transparency on, the high-contrast drawable replaces the light one.
                binding.backgroundView.setBackgroundResources(mIsReduceTransparency ? R.drawable.camera_toggle_lens_ic_focused_bg_high_contrast
                        : R.drawable.camera_toggle_lens_ic_focused_bg_light, R.drawable.camera_toggle_lens_ic_focused_bg_dark);
            } else {
                binding.backgroundView.setBackgroundResources(mIsReduceTransparency ? R.drawable.camera_toggle_lens_ic_bg_high_contrast
                        : R.drawable.camera_toggle_lens_ic_bg_light, R.drawable.camera_toggle_lens_ic_bg_dark);
            }
        }
    }

    /**
     * Any background set on this view is drawn on the inner relativeLayout instead.
     */
    @Override
    public void setBackground(Drawable drawable) {
        binding.relativeLayout.setBackground(drawable);
    }

    /**
     * Does nothing when the state is unchanged. Otherwise the base state is set first, because the
     * alpha, scale, duration and interpolator getters below all read isSelected().
     */
    @Override
    public void setSelected(boolean selected) {
        if (isSelected() != selected) {
            super.setSelected(selected);
            float alphaValue = getImageAlphaValue();
            float scaleValue = getImageScaleValue();
            // The animator is skipped when the image already sits at both targets; otherwise scale
            // and alpha animate together, each starting from the image's current value.
            if (binding.dividerLine.getScaleX() != scaleValue || binding.dividerLine.getAlpha() != alphaValue) {
                int scaleAnimationDuration = getImageScaleAnimationDuration();
                PathInterpolator interpolator = getImageInterpolator();

                AnimatorSet animatorSet = new AnimatorSet();
                float scaleX = binding.dividerLine.getScaleX();
                Animator scaleAnimator = DeviceUtils.createScaleAnimator(binding.dividerLine, scaleX, scaleValue,
                        scaleAnimationDuration, interpolator);
                float alpha = binding.dividerLine.getAlpha();
                animatorSet.play(scaleAnimator).with(DeviceUtils.createAlphaAnimator(alphaDuration, binding.dividerLine, alpha, alphaValue));
                animatorSet.start();
            }

            updateBackground();

            if (!isSelected()) {
                // update background scale
                float bgScaleX = binding.backgroundView.getScaleX();
                // A background at scale 1 or more jumps to 1.21; a smaller one is multiplied, so
                // 0.5 becomes 0.605. Either then animates back to 1 over
                // backgroundScaleDownDuration.
                bgScaleX = bgScaleX >= 1f ? 1.21f : 1.21f * binding.backgroundView.getScaleX();
                setViewScale(binding.backgroundView, bgScaleX);
                binding.backgroundView.animate()
                        .withLayer()
                        .setDuration(backgroundScaleDownDuration)
                        .setInterpolator(new PathInterpolator(0.22f, 0.25f, 0f, 1f))
                        .scaleX(1.0f)
                        .scaleY(1.0f);
            }
        }
    }

    private PathInterpolator getImageInterpolator() {
        return isSelected() ? new PathInterpolator(0.4f, 0.6f, 0f, 1.6f) : new PathInterpolator(0.3f, 0f, 0f, 1f);
    }

    private int getImageScaleAnimationDuration() {
        return isSelected() ? scaleUpDuration : scaleDownDuration;
    }

    /**
     * Selected images show at full scale and opacity; unselected ones shrink to 0.82 and fade to
     * 0.75 alpha.
     */
    private float getImageScaleValue() {
        return isSelected() ? 1.f : 0.82f;
    }

    private float getImageAlphaValue() {
        return isSelected() ? 1.f : 0.75f;
    }
}
