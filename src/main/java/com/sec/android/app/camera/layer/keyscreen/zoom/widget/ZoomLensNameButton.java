/*
 * Lens-name zoom button that labels itself from a CommandId, records the matching prefix string
 * resource, and animates a background view in and out as its selection changes. setViewBinding
 * must run first, since the other methods go through the binding and the inherited background
 * field. initialize sets selection and background state without animation. Later changes go
 * through setSelected(boolean, boolean), which animates scale and alpha and switches the label
 * between focused and normal text sizes. The hide alpha animator is kept in a field so a later
 * show can cancel it.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

import app.camera2.DeviceUtils;
import app.interpolator.PresetPathInterpolator;

import app.camera.databinding.ZoomButtonBaseBinding2;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;


public class ZoomLensNameButton extends ZoomLensButton {

    public ZoomButtonBaseBinding2 binding;
    public int prefixNameRes;
    private ObjectAnimator mHideAlphaAnimator;
    public ZoomLensNameButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewBinding(ViewDataBinding viewBinding) {
        binding = (ZoomButtonBaseBinding2) viewBinding;
        // The inherited background field is pointed at this binding's background, so it must be
        // set here before any state update.
        mBackground = binding.backgroundView;
    }

    @Override
    public void setSelected(boolean selected) {
        // Every public selection change is animated. setSelected(selected, animate) calls
        // super.setSelected, not this method, so there is no recursion.
        setSelected(selected, true);
    }

    public int getPrefixName() {
        // Holds the string resource chosen by setText, so it only has meaning after initialize;
        // before that it is 0.
        return prefixNameRes;
    }

    @Override
    public final void initialize(CommandId commandId, int zoomValue, ZoomManager.ZoomCategory zoomCategory, boolean selected,
                            int currentZoomValue, boolean isDarkTheme, int position, int listSize) {
        super.initialize(commandId, zoomValue, zoomCategory, selected, currentZoomValue, isDarkTheme, position, listSize);
        // Calls the parent's setSelected directly and skips this class's animating override. The
        // lines below then put the background and text size straight into the matching end state.
        super.setSelected(selected);

        if (selected) {
            binding.backgroundView.setAlpha(1.0f);
            setViewScale(binding.backgroundView, 1.0f);
            binding.backgroundView.setVisibility(VISIBLE);
            binding.zoomButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_lens_group_name_button_focused_text_size));
        } else {
            binding.backgroundView.setAlpha(0.0f);
            setViewScale(binding.backgroundView, 0.0f);
            binding.backgroundView.setVisibility(INVISIBLE);
            binding.zoomButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_lens_group_name_button_text_size));
        }

        // Runs after the text size is set, and also fills prefixNameRes for getPrefixName.
        setText(commandId);

        updateBackground();
    }

    /**
     * Reads the category initialize stored; only LENS_NAME_AND_LEVEL sets the focused drawables.
     */
    @Override
    public final void updateBackground() {
        if (mZoomCategory == ZoomManager.ZoomCategory.LENS_NAME_AND_LEVEL) {
            binding.backgroundView.setBackgroundResources(R.drawable.camera_lens_ic_focused_bg_light,
                    R.drawable.camera_lens_ic_focused_bg_dark);
        }
    }

    @Override
    public final void rotateView(int degree, boolean animate) {
        // Only the text rotates; the background view keeps its orientation.
        rotateView(binding.zoomButtonText, degree, animate);
    }

    private void setText(CommandId commandId) {
        String text;

        // Example: BACK_CAMERA_PRO_LENS_TYPE_TELE gives the tele label and R.string.tele_zoom. Any
        // id not listed falls to the default and is labelled wide.
        switch (commandId) {
            case BACK_CAMERA_PRO_LENS_TYPE_WIDE:
                text = getResources().getString(R.string.pro_zoom_button_ultra_wide_name);
                prefixNameRes = R.string.ultra_wide_zoom;
                break;
            case BACK_CAMERA_PRO_LENS_TYPE_TELE:
                text = getResources().getString(R.string.pro_zoom_button_tele_name);
                prefixNameRes = R.string.tele_zoom;
                break;
            case BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE:
                text = getResources().getString(R.string.pro_zoom_button_super_tele_name);
                prefixNameRes = R.string.second_tele_zoom;
                break;
            default:
                text = getResources().getString(R.string.pro_zoom_button_wide_name);
                prefixNameRes = R.string.wide_zoom;
                break;
        }
        binding.zoomButtonText.setText(text);
    }

    @Override
    public final void setSelected(boolean focused, boolean animate) {
        // The XOR makes this a no-op when the requested state equals the current one, so repeated
        // calls start no new animation.
        if (isSelected() ^ focused) {
            super.setSelected(focused);
            if (focused) {
                // Cancels any running hide before showing. Otherwise that hide would keep driving
                // alpha and scale afterwards.
                binding.backgroundView.animate().cancel();
                // ViewPropertyAnimator runs a withEndAction only when the animation ends normally,
                // so the cancel above also stops a pending hide from setting the background
                // INVISIBLE after it is shown.
                if (mHideAlphaAnimator != null) {
                    mHideAlphaAnimator.cancel();
                }
                if (animate) {
                    // The show starts from zero scale at full alpha, so the background grows in
                    // rather than fading in.
                    setViewScale(binding.backgroundView, 0f);
                    binding.backgroundView.setAlpha(1f);
                    binding.backgroundView.setVisibility(VISIBLE);
                    binding.backgroundView.animate().withLayer()
                            .scaleX(1f).scaleY(1f).setDuration(getResources()
                                    .getInteger(R.integer.animation_duration_zoom_lens_button_background_show_scale))
                            .setInterpolator(new PresetPathInterpolator(0.2f, 0.2f, 0.f, 1.2f));
                } else {
                    setViewScale(binding.backgroundView, 1f);
                    binding.backgroundView.setAlpha(1f);
                    binding.backgroundView.setVisibility(VISIBLE);
                }
                binding.zoomButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_lens_group_name_button_focused_text_size));
            } else {
                if (animate) {
                    // The hide fades from the current alpha, which may be partway through a show,
                    // and shrinks to zero at the same time. Alpha and scale use separate duration
                    // resources, and the view becomes INVISIBLE only when the scale animation
                    // ends.
                    mHideAlphaAnimator = DeviceUtils.createAlphaAnimator(binding.backgroundView, binding.backgroundView.getAlpha(), 0f,
                            getResources().getInteger(R.integer.animation_duration_zoom_lens_button_background_hide_alpha), new LinearInterpolator());
                    mHideAlphaAnimator.start();
                    binding.backgroundView.animate().withLayer()
                            .scaleX(0f).scaleY(0f)
                            .setDuration(getResources()
                                    .getInteger(R.integer.animation_duration_zoom_lens_button_background_hide_scale))
                            .setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.f, 1.f))
                            .withEndAction(() -> binding.backgroundView.setVisibility(INVISIBLE));
                } else {
                    // Any running property animation is cancelled first so its end action cannot
                    // fire later; the background is then hidden at once.
                    binding.backgroundView.animate().cancel();
                    binding.backgroundView.setVisibility(INVISIBLE);
                    binding.backgroundView.setAlpha(0f);
                }
                binding.zoomButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_lens_group_name_button_text_size));
            }
        }
    }
}
