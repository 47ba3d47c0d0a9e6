/*
 * Mirror shooting-mode screen: inflates its layout, hands each button a MirrorClickListener by
 * index, and runs the save button's crossfade between the save icon and the save progress view.
 * Three flags coordinate that crossfade: animating is set by crossfadeViews and cleared by
 * MirrorAnimatorListener, controlsHidden marks the progress view as showing, and
 * saveEnabledPending records an enable request made during a running hide. Touches on the root
 * view feed the scale and tap detectors, and a finger lift becomes a touch AE/AF request clamped
 * to the preview rectangle. Window brightness for the ring light is reapplied whenever window
 * focus changes.
 */
package app.mirror;

import aeaf.AeAfManager;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;
import app.camera.control.FocusLockState;
import app.camera.settings.ContextProvider;
import app.camera2.CameraUtil;
import com.sec.android.app.camera.engine.CommonEngine;
import android.view.MotionEvent;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.databinding.DataBindingUtil;

import app.databinding.CaptureButtonsBindingBase;

import app.camera.ui.GestureDispatcher;
import app.camera.ui.ZoomScaleListener;

import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;

import app.recording4.ShootingModeView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public final class MirrorView extends ShootingModeView implements MirrorViewContract {

    /**
     * Created in onCreate, and every other method reaches its views through it, so onCreate must
     * run first.
     */
    public CaptureButtonsBindingBase binding;
    public GestureDetector tapDetector;

    public ScaleGestureDetector scaleDetector;
    public SlideDirection slideDirection;
    public boolean animating;
    /**
     * The only crossfade in flight. A new crossfade or resetState cancels it and replaces it.
     */
    public AnimatorSet currentAnimator;
    /**
     * True while the save icon is faded out and the progress view is faded in.
     */
    public boolean controlsHidden;
    public boolean saveEnabledPending;
    public boolean ringLightOn;
    /**
     * Guards touch handling, ring light toggling, focus brightness and showCapturedImage. When
     * false, the root swallows touches.
     */
    public boolean ringLightSupported;

    public MirrorView(Context context) {
        super(context);
    }

    @Override
    public final void onCreate() {
        // Passing true attaches the inflated layout as a child of this view.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()),
            R.layout.shooting_mode_mirror, this, true);

        this.tapDetector = new GestureDetector(this.getContext(),
            new GestureDispatcher(this, 4));
        this.scaleDetector = new ScaleGestureDetector(this.getContext(),
            new ZoomScaleListener(this, 1));
        this.binding.getRoot().setOnTouchListener((v, event) -> onRootTouch(this, v, event));
    }

    @Override
    public final void initialize() {
        // These indices must match the cases in MirrorClickListener.onClick, and 4 falls through
        // to its default unfreeze branch.
        this.binding.closeButton.setOnClickListener(new MirrorClickListener(this, 0));
        this.binding.saveButton.setOnClickListener(new MirrorClickListener(this, 1));
        this.binding.ringLightButton.setOnClickListener(new MirrorClickListener(this, 2));
        this.binding.ringLightButton.setTooltipText(this.getContext().getText(R.string.tts_ring_light));
        this.binding.freezeButton.setOnClickListener(new MirrorClickListener(this, 3));
        this.binding.freezeButton.setTooltipText(this.getContext().getText(R.string.tts_freeze));
        this.binding.unfreezeButton.setOnClickListener(new MirrorClickListener(this, 4));
        DeviceUtils.applyPressFeedback(this.binding.unfreezeButton);
        DeviceUtils.applyPressFeedback(this.binding.freezeButton);
        DeviceUtils.applyPressFeedback(this.binding.ringLightButton);
        DeviceUtils.applyPressFeedback(this.binding.closeButton);
        DeviceUtils.applyPressFeedback(this.binding.saveButton);
    }

    public final void showControls() {
        // If the icon is still showing, the button is just enabled. Otherwise it stays disabled
        // while the icon fades back, and MirrorViewAction 1 runs only if that crossfade is not
        // cancelled.
        this.saveEnabledPending = false;
        if (!this.controlsHidden) {
            this.binding.saveButton.setEnabled(true);
        } else {
            this.binding.saveButton.setEnabled(false);
            this.controlsHidden = false;
            this.crossfadeViews(false, new MirrorViewAction(this, 1));
        }
    }

    public final void hideControls() {
        // Resets the crossfade state first, then fades the save and unfreeze buttons to
        // transparent over 100 ms, each with its own end action.
        this.binding.saveButton.animate().cancel();
        this.resetState();
        this.binding.saveButton.animate().alpha(0.0F).setDuration(100L)
            .withEndAction(new MirrorViewAction(this, 7));
        this.binding.unfreezeButton.animate().alpha(0.0F).setDuration(100L)
            .withEndAction(new MirrorViewAction(this, 6));
    }

    public final void resetState() {
        // The field is nulled before cancel, so the listener's end callback sees a different
        // currentAnimator and leaves the field alone. Its cancelled flag also stops the end
        // action.
        if (this.currentAnimator != null) {
            AnimatorSet animator = this.currentAnimator;

            this.currentAnimator = null;
            animator.cancel();
        }

        this.animating = false;
        this.controlsHidden = false;
        this.saveEnabledPending = false;
        this.binding.saveButton.setEnabled(true);
        // Snaps the icon to visible and the progress view to hidden without animating.
        this.binding.saveIcon.setAlpha(1.0F);
        this.binding.saveProgress.setAlpha(0.0F);
    }

    public final void setSaveEnabled(boolean enabled) {
        // Disabling takes effect at once. The hide crossfade starts only if the progress view is
        // not already shown.
        if (!enabled) {
            this.binding.saveButton.setEnabled(false);
            this.saveEnabledPending = false;
            if (this.controlsHidden) {
                return;
            }

            this.controlsHidden = true;
            this.crossfadeViews(true, new MirrorViewAction(this, 2));
        } else if (this.animating && this.controlsHidden) {
            // Re-enabled once the running crossfade has finished.
            this.saveEnabledPending = true;
        } else {
           // Either enables the button at once or starts the crossfade back to the icon.
           this.showControls();
        }
    }

    public final void resetButtons() {
        // Re-enables the freeze button that the freeze click disabled.
        this.binding.freezeButton.setEnabled(true);
        this.binding.controlsContainer.animate().setDuration(200L).alpha(1.0F)
                .withStartAction(new MirrorViewAction(this, 5));
        float bgSize = this.getContext().getResources()
                .getDimensionPixelSize(R.dimen.mirror_button_bg_size);
        BlurHelper.applyBackgroundBlur(this.binding.freezeButtonBackground, bgSize);
        BlurHelper.applyBackgroundBlur(this.binding.ringLightButtonBackground, bgSize);
        BlurHelper.animateBlurFadeIn(this.binding.freezeButtonBackground);
        BlurHelper.animateBlurFadeIn(this.binding.ringLightButtonBackground);
    }

    public final void crossfadeViews(boolean hide, Runnable endAction) {
        // Cancels any earlier crossfade, clearing the field first as resetState does.
        if (this.currentAnimator != null) {
            AnimatorSet animator = this.currentAnimator;

            this.currentAnimator = null;
            animator.cancel();
        }

        this.animating = true;
        View fadeOutView = hide ? this.binding.saveIcon : this.binding.saveProgress;
        View fadeInView = hide ? this.binding.saveProgress : this.binding.saveIcon;

        AnimatorSet set = new AnimatorSet();
        // Each fade starts from the view's current alpha, so reversing midway continues smoothly.
        // For example, an icon at 0.4 fades 0.4 to 0 over the full fixed 100 ms.
        set.playTogether(DeviceUtils.animateAlpha(fadeOutView, fadeOutView.getAlpha(), 0.0F, 100,
                new LinearInterpolator()),
            DeviceUtils.animateAlpha(fadeInView, fadeInView.getAlpha(), 1.0F,
                100, new LinearInterpolator()));
        // The listener keeps this exact set, so it can tell whether currentAnimator still refers
        // to it when the set ends.
        set.addListener(new MirrorAnimatorListener(this, set, endAction));
        this.currentAnimator = set;
        set.start();
    }

    @Override
    public final void refreshLayout() {
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // A non-null observer means the ring light brightness is active. Regaining focus reapplies
        // 1.0, and losing it puts back the brightness saved when the light turned on.
        if (this.ringLightSupported) {
            MirrorPresenter presenter = (MirrorPresenter) this.presenter;

            if (presenter.brightnessObserver != null) {
                float brightness = hasFocus ? 1.0F : presenter.originalBrightness;
                Activity activity = (Camera) presenter.context;

                Window window = activity.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();

                // Skips setAttributes when the value already matches, which avoids a needless
                // window update.
                if (layoutParams.screenBrightness != brightness) {
                    layoutParams.screenBrightness = brightness;
                    window.setAttributes(layoutParams);
                }
            }
        }
    }

    /**
     * Clears the overlay at once, without animating. Window brightness is left to the caller.
     */
    public final void resetRingLight() {
        this.binding.ringLightOverlay.animate().cancel();
        this.binding.ringLightOverlay.setAlpha(0.0F);
        this.binding.ringLightIcon.setImageTintList(null);
        this.ringLightOn = false;
    }

    public final boolean isRingLightPanelVisible() {
        // 0 is View.VISIBLE.
        return this.binding.ringLightPanel.getVisibility() == 0;
    }

    /** Kind 14 of the old animation.SwitchTouchListener (built only here). */
    private static boolean onRootTouch(Object target, View v, MotionEvent event) {
                MirrorView mirrorView = (MirrorView) target;
                // Every event is consumed. Without ring light support, or while the panel shows,
                // the detectors never see it.
                if (!mirrorView.ringLightSupported || mirrorView.isRingLightPanelVisible()) {
                    return true;
                }
                // Both detectors see every event, including the down and move events before the
                // lift.
                mirrorView.scaleDetector.onTouchEvent(event);
                mirrorView.tapDetector.onTouchEvent(event);
                // 1 is ACTION_UP, so only a finger lift goes on to start AE/AF.
                if (event.getActionMasked() != 1) {
                    return true;
                }
                MirrorPresenter presenter = (MirrorPresenter) mirrorView.presenter;
                ContextProvider contextProvider = presenter.cameraContext;
                // A set flag suppresses exactly one tap and is cleared here, so the next lift goes
                // through.
                if (presenter.active) {
                    Log.w("MirrorPresenter", "onSingleTapEvent : ignored due to pending zoom gesture");
                    presenter.active = false;
                    return true;
                }
                Log.d("MirrorPresenter", "onSingleTapEvent");
                AeAfManager aeAfManager = ((CommonEngine) presenter.engine).captureStateHolder;
                // Resets an earlier touch AE/AF request that is still pending before issuing the
                // new one.
                if (aeAfManager.aeAfState == FocusLockState.TOUCH_AE_AF_REQUESTED) {
                    aeAfManager.resetTouchAeAf();
                }
                int width = contextProvider.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ae_af_circle_size);
                Size aeAfSize = new Size(width, contextProvider.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ae_af_circle_size));
                // Raw screen coordinates are rotated by the presenter, then clamped into the
                // preview rectangle.
                Point rotatedPoint = presenter.rotatePoint((int) event.getRawX(), (int) event.getRawY());
                Rect rect = ((Camera) contextProvider).previewController.getPreviewRect();
                Point point2 = new Point(CameraUtil.clampInt(rotatedPoint.x, rect.left, rect.right), CameraUtil.clampInt(rotatedPoint.y, rect.top, rect.bottom));
                AeAfManager aeAfManager2 = ((CommonEngine) presenter.engine).captureStateHolder;
                // Near an edge the region shrinks to the distance to that edge plus half the
                // circle size. For example, with a 200 px circle and rect.left at 0, x = 30 gives
                // w = 130, while a point far from the edges keeps w = 200.
                int halfWidth = aeAfSize.getWidth() / 2;
                int w = 0;
                if (point2.x < rect.left + halfWidth) {
                    w = (point2.x - rect.left) + halfWidth;
                } else if (point2.x > rect.right - halfWidth) {
                    w = (rect.right - point2.x) + halfWidth;
                } else {
                    w = aeAfSize.getWidth();
                }
                // Height follows the same rule against the top and bottom edges.
                int halfHeight = aeAfSize.getHeight() / 2;
                int h = 0;
                if (point2.y < rect.top + halfHeight) {
                    h = (point2.y - rect.top) + halfHeight;
                } else if (point2.y > rect.bottom - halfHeight) {
                    h = (rect.bottom - point2.y) + halfHeight;
                } else {
                    h = aeAfSize.getHeight();
                }
                aeAfManager2.touchAeAfController.startTouchAeAf(point2, new Size(w, h), false);
                // UI state changes to requested only after the controller has been given the new
                // point and size.
                aeAfManager2.changeAeAfUiState(FocusLockState.TOUCH_AE_AF_REQUESTED);
                return true;
    }

    /** Shows a captured bitmap in place of the live preview. */
    public final void showCapturedImage(Bitmap bitmap5) {
        // Does nothing without ring light support.
        if (this.ringLightSupported) {
            // The preview fades out over 100 ms, and 4 and 0 are INVISIBLE and VISIBLE for the
            // loading and captured views.
            this.binding.previewView.animate().alpha(0.0f).setDuration(100L).withEndAction(new MirrorViewAction(this, 0));
            this.binding.loadingView.setVisibility(4);
            this.binding.capturedImageView.setImageBitmap(bitmap5);
            this.binding.capturedImageView.setVisibility(0);
            this.binding.topControls.animate().cancel();
            // Resets save-button state before the top and bottom controls fade in over 200 ms.
            this.resetState();
            this.binding.topControls.animate().alpha(1.0f).setDuration(200L).withStartAction(new MirrorViewAction(this, 4));
            this.binding.bottomControls.animate().alpha(1.0f).setDuration(200L).withStartAction(new MirrorViewAction(this, 3));
            return;
        }
        return;
    }
}
