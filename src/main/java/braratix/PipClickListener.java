/*
 * Handles taps on the pip controls, with mode choosing the action. Mode 0 toggles the pip size
 * through the V2 presenter when the tapped view is visible and nothing is animating. Mode 1 fades
 * the tapped view out and runs a 0-to-1 animation through PipAnimationUpdateListener mode 2. The
 * default mode fades the controls out and runs the reverse 1-to-0 animation through mode 1. Mode 2
 * opens the lens select menu when the camera is idle, then shows a lens select layout once,
 * guarded by a stored preference. Both animating modes keep their animator in the pip mode's
 * shared alphaAnimator field.
 */
package braratix;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import app.camera.control.CameraStatus;
import app.camera.control.RecordingState;

import com.sec.android.app.camera.engine.CommonEngine;

import app.camera.settings.MenuItemType;
import app.camera.settings.MenuLayer;

import java.util.Optional;

import recorder.RecordingSession;

import app.camera2.DeviceUtils;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class PipClickListener implements View.OnClickListener {
    public final int mode;
    public final BraraTixPipMode presenter;

    public PipClickListener(BraraTixPipMode braraTixPipMode, int n) {
        this.mode = n;
        this.presenter = braraTixPipMode;
    }

    @Override
    public final void onClick(View view) {
        int n = this.mode;
        BraraTixPipMode braraTixPipMode = this.presenter;
        switch (n) {
            default: {
                // Value 0 is View.VISIBLE. A tap is ignored while an animation runs or while the
                // off button is not fully visible.
                if (braraTixPipMode.isAnimating() || this.presenter.binding.pipOffButton.getVisibility() != 0) return;
                // PipHandlerConsumer mode 3 runs only if getHandler() returns non-null. It cancels
                // the pending pip runnable, then posts a pip toggle and, after a separate delay,
                // the step that shows the on button.
                Optional.ofNullable(this.presenter.getHandler()).ifPresent(new PipHandlerConsumer(braraTixPipMode, 3));
                this.presenter.fadeOutControls(false);
                // The new animator replaces whatever the shared alphaAnimator field held before.
                braraTixPipMode.alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                braraTixPipMode.alphaAnimator.setDuration(braraTixPipMode.getResources().getInteger(R.integer.animation_duration_multi_preview_pip_scale));
                androidx.room.coroutines.b.setPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f, braraTixPipMode.alphaAnimator);
                // Mode 1 hands each value, from 1.0 down to 0.0, to scalePipRect.
                braraTixPipMode.alphaAnimator.addUpdateListener(new PipAnimationUpdateListener(braraTixPipMode, 1));
                braraTixPipMode.alphaAnimator.start();
                return;
            }
            case 2: {
                BraraTixV2Presenter braraTixV2Presenter = (BraraTixV2Presenter)braraTixPipMode.presenter;
                Handler handler = braraTixV2Presenter.handler;
                // The menu opens only when all of these hold: the engine is previewing, no preview
                // animation runs, the shooting mode shortcut is not scrolling, the session is not
                // starting and recording is off. Otherwise nothing opens, but the one-time layout
                // step below still runs.
                if (((CommonEngine)braraTixV2Presenter.engine).isCurrentState(Engine.State.PREVIEWING)) {
                    Camera camera = (Camera)braraTixV2Presenter.host;
                    if (!((PreviewAnimationLayerView)camera.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
                        if (camera.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().isScrolling()) {
                            Log.w("DualRecordingV2Presenter", "isLensSelectButtonAvailable() : ShootingModeShortcut is scrolling");
                        } else {
                            RecordingSession recordingSession = braraTixV2Presenter.recordingSession;
                            // A null recording session counts as not starting.
                            if ((recordingSession == null || recordingSession.state != RecordingState.STARTING) && !braraTixV2Presenter.isRecording()) {
                                // Pending message 1 on the presenter's handler is dropped before
                                // the menu opens, so that queued message cannot run afterwards.
                                if (handler.hasMessages(1)) {
                                    handler.removeMessages(1);
                                }
                                ((BraraTixPipMode)braraTixV2Presenter.modeCallback).fadeOutControls(false);
                                ((PopupLayerView)camera.getLayerManagerView().getPopupLayerManager()).hideAllPopups();
                                MenuLayer menuLayer = camera.getLayerManagerView().getMenuLayerManager();
                                MenuItemType menuItemType = MenuItemType.DUAL_RECORDING_LENS_SELECT;
                                ((MenuLayerView)menuLayer).showMenu(menuItemType, null, null);
                            }
                        }
                    }
                }
                // The preference defaults to true, so the first tap shows the lens select layout.
                // Writing false makes every later tap return here.
                if (!DeviceUtils.getBoolean(this.presenter.getContext(), "pref_key_dual_recording_v2_lens_select_layout_enabled", true)) return;
                DeviceUtils.putBoolean(this.presenter.getContext(), "pref_key_dual_recording_v2_lens_select_layout_enabled", false);
                // Value 8 is View.GONE, which also frees the guide's space. The value 0 used below
                // is View.VISIBLE.
                this.presenter.binding.lensSelectGuide.setVisibility(8);
                // setupLensSelect runs before the layout becomes visible.
                this.presenter.setupLensSelect();
                this.presenter.binding.lensSelectLayout.setVisibility(0);
                return;
            }
            case 1: {
                if (this.presenter.isAnimating()) return;
                // Handler mode 4 lands in PipHandlerConsumer's default branch. That branch
                // schedules PipRunnable mode 0, which fades the controls back in, instead of the
                // on-button step.
                Optional.ofNullable(this.presenter.getHandler()).ifPresent(new PipHandlerConsumer(braraTixPipMode, 4));
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{1.0f, 0.0f});
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(this.presenter.getResources().getInteger(R.integer.animation_duration_multi_preview_pip_off));
                // ViewAnimatorListener mode 0 sets the tapped view INVISIBLE when its fade ends.
                animator.addListener(new ViewAnimatorListener(view, 0));
                animator.start();
                this.presenter.alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                this.presenter.alphaAnimator.setDuration(this.presenter.getResources().getInteger(R.integer.animation_duration_multi_preview_pip_scale));
                androidx.room.coroutines.b.setPathInterpolator(0.4f, 0.6f, 0.0f, 1.6f, this.presenter.alphaAnimator);
                this.presenter.alphaAnimator.addUpdateListener(new PipAnimationUpdateListener(braraTixPipMode, 2));
                this.presenter.alphaAnimator.start();
                return;
            }
            case 0: 
        }
        // Only case 0 reaches this point, by falling out of the switch.
        if (this.presenter.isAnimating()) return;
        if (view.getVisibility() != 0) return;
        ((BraraTixV2Presenter)braraTixPipMode.presenter).togglePipSize();
    }
}
