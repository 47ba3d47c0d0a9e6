/*
 * Acts as a center button: a click is sent to the CenterButtonEventListener, and touches drive two
 * springs that press the image down to 0.79 scale and let it bounce back to 1. A swipe up past
 * touchMoveThreshold can hand the gesture to a floating shutter button: when the floating-button
 * setting is non-zero and none is showing, it is shown at the image centre, the click is
 * cancelled, and later moves drag it to the raw touch point. touchPressed and draggingToFloating
 * carry the gesture state from DOWN through MOVE to UP or CANCEL.
 */
package com.sec.android.app.camera.shootingmode.scan;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;



import app.camera.scan.CenterButtonEventListener;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.OverlayLayerManager;



import app.databinding.ImageViewBinding;


import com.sec.android.app.camera.R;

public class ScanCenterButton extends ConstraintLayout implements View.OnTouchListener {
    public final ImageViewBinding binding;
    public final SpringAnimation scaleXSpring;
    public final SpringAnimation scaleYSpring;
    /**
     * Distance in pixels the finger must travel above this view's top edge, where local y turns
     * negative, before the hand-off is tried.
     */
    public final float touchMoveThreshold;
    /**
     * Set on DOWN and cleared on UP or CANCEL; MOVE handling runs only while it is true.
     */
    public boolean touchPressed = false;
    /**
     * True once the floating button has taken over this gesture; MOVE then follows the finger and
     * UP or CANCEL is consumed.
     */
    public boolean draggingToFloating = false;
    public CenterButtonEventListener centerButtonEventListener;

    public ScanCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shooting_mode_scan_center_button, this, true,
                DataBindingUtil.getDefaultComponent());
        setContentDescription(context.getString(R.string.tts_single_take_shutter));

        // The click path needs the listener set first; plain presses return false from onTouch, so
        // the view's own click handling still fires.
        setOnClickListener(v -> centerButtonEventListener.onClickCenterButton());
        setOnTouchListener(this);
        touchMoveThreshold = getResources().getDimension(R.dimen.base_menu_floating_shutter_button_move_thresh_hold);

        scaleXSpring = new SpringAnimation(binding.imageView, DynamicAnimation.SCALE_X, 1F);
        // The floor equals the pressed target, so the stiff press spring cannot overshoot below
        // 0.79.
        scaleXSpring.setMinValue(0.79F);
        scaleYSpring = new SpringAnimation(binding.imageView, DynamicAnimation.SCALE_Y, 1F);
        scaleYSpring.setMinValue(0.79F);
    }

    /**
     * Reconfigures the spring in place and retargets it; a spring already running continues from
     * its current value toward the new final position.
     */
    public static void animateSpring(SpringAnimation spring, float stiffness, float dampingRatio, float finalPosition) {
        spring.getSpring().setStiffness(stiffness);
        spring.getSpring().setDampingRatio(dampingRatio);
        spring.animateToFinalPosition(finalPosition);
    }

    public void setCenterButtonEventListener(CenterButtonEventListener centerButtonEventListener) {
        this.centerButtonEventListener = centerButtonEventListener;
    }

    /**
     * Returns an empty rect when the view is not shown or no part of it is on screen, so callers
     * can test it with isEmpty().
     */
    public Rect getCenterButtonVisibleRect() {
        Rect visibleRect = new Rect();
        if (!isShown() || !getGlobalVisibleRect(visibleRect)) {
            visibleRect.setEmpty();
        }
        return visibleRect;
    }

    /**
     * Cancels both springs so they stop animating the image once the view has left its window.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scaleXSpring != null) {
            scaleXSpring.cancel();
        }

        if (scaleYSpring != null) {
            scaleYSpring.cancel();
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchPressed = true;
                draggingToFloating = false;
                // Press: stiff spring (1500) with damping 0.7 toward 0.79; returning false lets
                // the view still see DOWN and track a click.
                animateSpring(scaleXSpring, 1500f, 0.7f, 0.79F);
                animateSpring(scaleYSpring, 1500f, 0.7f, 0.79F);
                return false;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release: soft, bouncy spring (130, damping 0.3) back to full size.
                animateSpring(scaleXSpring, 130f, 0.3F, 1f);
                animateSpring(scaleYSpring, 130f, 0.3F, 1f);

                // Read before clearing so the result reflects this gesture: true consumes UP after
                // a hand-off, false lets an ordinary tap become a click.
                final boolean inDrawingDragging = draggingToFloating;
                touchPressed = false;
                draggingToFloating = false;
                if (inDrawingDragging) {
                    return true;
                }
                return false;

            case MotionEvent.ACTION_MOVE:
                if (touchPressed && centerButtonEventListener != null) {
                    // getY is relative to this view, so with a 30 px threshold y = -40 starts the
                    // hand-off and y = -20 does not; draggingToFloating stops it from being tried
                    // twice in one gesture.
                    if (!draggingToFloating && event.getY() < -touchMoveThreshold) {
                        Rect rect = new Rect();
                        // Without a visible image rect there is no start point, so the hand-off is
                        // skipped on this move and retried on the next one.
                        if (binding.imageView.getGlobalVisibleRect(rect)) {
                            int centerX = rect.centerX();
                            int centerY = rect.centerY();
                            // As the key screen's center button does on a swipe up: nothing
                            // happens unless FLOATING_CAMERA_BUTTON is non-zero and the floating
                            // button is not already visible; it is shown, then moved to the image
                            // centre.
                            CameraContext cameraContext = (CameraContext) getContext();
                            OverlayLayerManager overlayLayerManager =
                                    cameraContext.getLayerManager().getOverlayLayerManager();
                            if (cameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) != 0
                                    && !overlayLayerManager.isFloatingShutterButtonVisible()) {
                                Log.v("ScanCenterButton", "showFloatingShutterButton");
                                overlayLayerManager.showFloatingShutterButton(true);
                                overlayLayerManager.updateFloatingShutterButtonPosition(centerX, centerY);
                                draggingToFloating = true;

                                // dispatch ACTION_CANCEL to cancel click event
                                MotionEvent tmpMotionEvent = MotionEvent.obtain(event);
                                tmpMotionEvent.setAction(MotionEvent.ACTION_CANCEL);
                                // Feeding the copy to onTouchEvent clears the pressed state so the
                                // later UP yields no click; the copy is recycled right after,
                                // leaving the original event as it was.
                                onTouchEvent(tmpMotionEvent);
                                tmpMotionEvent.recycle();
                            }
                        }
                    }

                    if (draggingToFloating) {
                        // Raw coordinates are screen-based, unlike getY, so the floating button
                        // follows the finger outside this view's bounds.
                        int rawX = (int) event.getRawX();
                        int rawY = (int) event.getRawY();
                        ((CameraContext) getContext()).getLayerManager().getOverlayLayerManager()
                                .updateFloatingShutterButtonPosition(rawX, rawY);
                        return true;
                    }
                }
        }

        // Other actions, and moves without a hand-off, pass through unconsumed.
        return false;
    }
}
