package app.camera.mapping;

import android.animation.Animator;
import android.view.MotionEvent;
import android.view.View;

import camera.nightmode.NightShootingView;
import app.camera2.DeviceUtils;
import app.interpolator.PresetPathInterpolator;
import app.elrevio.option.CustomizedOptionMenuView;
import app.elrevio.option.MenuAnimatorListener;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionView;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

/**
 * Touch handling for three views, picked by type: 0 is the option panel, 1 the night shooting
 * overlay, and any other value the customized option menu. The target must be the matching class.
 */
public final class OptionTouchListener implements View.OnTouchListener {
    public final int type;
    public final RotatableConstraintLayout target;

    public OptionTouchListener(RotatableConstraintLayout rotatableConstraintLayout, int type) {
        this.type = type;
        this.target = rotatableConstraintLayout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = true;
        switch (this.type) {
            case 0:
                ProCustomOptionView proCustomOptionView = (ProCustomOptionView) this.target;
                // Returns false while the panel is hidden, so touches reach the views underneath.
                if (proCustomOptionView.binding.contentView.getVisibility() != 0) {
                    return false;
                }
                // Action 1 is ACTION_UP. The panel hides on release, while down and move events
                // are still consumed.
                if (motionEvent.getAction() == 1) {
                    proCustomOptionView.hide();
                }
                return true;
            case 1:
                NightShootingView nightShootingView = (NightShootingView) this.target;
                // Only a visible, dismissible overlay takes the touch; otherwise it passes
                // through.
                if (nightShootingView.binding.overlayView.getVisibility() != 0 || !nightShootingView.binding.overlayView.dismissible) {
                    return false;
                }
                if (motionEvent.getAction() == 1) {
                    nightShootingView.binding.overlayView.dismiss();
                }
                return true;
            default:
                CustomizedOptionMenuView customizedOptionMenuView = (CustomizedOptionMenuView) this.target;
                int action = motionEvent.getAction();
                // ACTION_DOWN shrinks the item from 1.0 to 0.9. This is skipped while the scale-up
                // pulse runs, so the two animations do not overlap.
                if (action == 0) {
                    Animator pulseAnimator = customizedOptionMenuView.pulseAnimator;
                    if (pulseAnimator == null || !pulseAnimator.isStarted()) {
                        int integer = customizedOptionMenuView.getResources().getInteger(R.integer.animation_duration_single_take_customized_option_item_scale_down);
                        PresetPathInterpolator pathInterpolator = new PresetPathInterpolator(0.2f, 0.2f, 0.0f, 1.2f);
                        customizedOptionMenuView.slideAnimator = DeviceUtils.createScaleAnimator(customizedOptionMenuView.binding.optionItem, 1.0f, 0.9f, integer, pathInterpolator);
                        customizedOptionMenuView.slideAnimator.start();
                    }
                } else if (action == 1) {
                    // ACTION_UP scales the item back from 0.9 to 1.0, unless a pulse is already
                    // running.
                    Animator pulseAnimator = customizedOptionMenuView.pulseAnimator;
                    if (pulseAnimator == null || !pulseAnimator.isStarted()) {
                        int integer = customizedOptionMenuView.getResources().getInteger(R.integer.animation_duration_single_take_customized_option_item_scale_up);
                        PresetPathInterpolator pathInterpolator = new PresetPathInterpolator(0.4f, 0.6f, 0.0f, 1.6f);
                        customizedOptionMenuView.pulseAnimator = DeviceUtils.createScaleAnimator(customizedOptionMenuView.binding.optionItem, 0.9f, 1.0f, integer, pathInterpolator);
                        customizedOptionMenuView.pulseAnimator.addListener(new MenuAnimatorListener(customizedOptionMenuView, 0));
                        customizedOptionMenuView.pulseAnimator.start();
                    }
                } else if (action == 3) {
                    // ACTION_CANCEL stops the press animation and snaps the scale to 1.0, since no
                    // ACTION_UP will follow to restore it.
                    Animator slideAnimator = customizedOptionMenuView.slideAnimator;
                    if (slideAnimator != null && slideAnimator.isStarted()) {
                        customizedOptionMenuView.slideAnimator.cancel();
                    }

                    customizedOptionMenuView.binding.optionItem.setScaleX(1.0f);
                    customizedOptionMenuView.binding.optionItem.setScaleY(1.0f);
                } else {
                    // Other actions, such as moves, are not consumed.
                    handled = false;
                }
                return handled;
        }
    }
}
