/*
 * Lets the user pull the floating shutter button out of the center button by dragging upward. A
 * down records the view-relative start point and arms the gesture as PREPARED, and an up or cancel
 * resets it to IDLE and drops the point. On a move, once the finger is above the view by more than
 * the move threshold, and the floating camera button setting is on while the floating shutter is
 * hidden, it shows the floating shutter at the icon's center. It plays haptics, logs an event,
 * shows a toast, stores the visibility setting and marks the gesture FINISHED. After that, every
 * move places the floating button at the finger. No path consumes the event.
 */
package app.common.util;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.analytics.SaLogUtil;
import app.camera.floatingshutter.FloatingShutterController;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ContextProvider;
import app.camera.settings.HapticPattern;
import app.camera.settings.SettingKey;
import app.camera2.CameraSettingsManager;
import app.camera2.VoiceAssistantManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView;

public final class FloatingShutterDragHandler extends GestureHandler {
    public final ClearableView button;
    public final CameraSettingsManager presenter;
    public PointF startPoint;

    public FloatingShutterDragHandler(Context context, CameraSettingsManager cs, ClearableView cb) {
        super(context);
        this.presenter = cs;
        this.button = cb;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Masking with 0xFF keeps only the action code and drops the pointer-index bits. The codes
        // are 0 for down, 1 for up, 2 for move and 3 for cancel.
        int action = motionEvent.getAction() & 0xFF;
        if (action == 0) {
            this.state = TouchState.PREPARED;
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            this.startPoint = new PointF(x, y);
            return false;
        }
        // Up and cancel fall through to the reset at the end. Any action other than move, up or
        // cancel returns without changing state.
        if (action != 1) {
            if (action != 2) {
                if (action != 3) return false;
            } else {
                // A move with no recorded down, such as one that follows a cancel, is ignored.
                if (this.startPoint == null) return false;
                float dimension = this.context.getResources().getDimension(R.dimen.base_menu_floating_shutter_button_move_thresh_hold);
                float y2 = motionEvent.getY();
                ClearableView clearableView = this.button;
                // getY is relative to this view, so a negative value lies above its top edge. For
                // example, with a threshold of 40, a y of -50 passes and a y of -30 does not.
                if (y2 < (-dimension) && this.state == TouchState.PREPARED) {
                    CenterButtonView centerButtonView = (CenterButtonView) clearableView;
                    Rect rect = new Rect();
                    // If the icon has no visible area on screen, nothing happens and the state
                    // stays PREPARED, so a later move can try again.
                    if (centerButtonView.binding.buttonIcon.getGlobalVisibleRect(rect)) {
                        CenterButtonPresenter centerButtonPresenter = centerButtonView.presenter;
                        int centerX = rect.centerX();
                        int centerY = rect.centerY();
                        Camera camera = (Camera) ((CenterButtonController) centerButtonPresenter).camera;
                        // The floating shutter is shown only when the floating camera button
                        // setting is non-zero and the shutter is not already VISIBLE. This keeps
                        // it from being shown and toasted twice.
                        if (camera.cameraSettings2.getEffectiveValue(SettingKey.FLOATING_CAMERA_BUTTON) != 0
                                && ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager())
                                        .binding.floatingShutterButton.getVisibility() != View.VISIBLE) {
                            LanroRiaLayerView overlayLayerManager =
                                    (LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager();
                            Log.v("LanroRiaLayerView", "showFloatingShutterButton");
                            FloatingShutterButtonView floatingShutterButton = overlayLayerManager.binding.floatingShutterButton;
                            floatingShutterButton.setVisibility(View.VISIBLE);
                            FloatingShutterController controller = (FloatingShutterController) floatingShutterButton.controller;
                            ContextProvider contextProvider = controller.camera;
                            HapticPattern pattern = HapticPattern.FLOATING_SHUTTER_SHOW_HIDE;
                            ((Camera) contextProvider).playHaptic(pattern);
                            controller.status.active = false;
                            SaLogUtil.sendEvent(SaLogEventId.ENABLE_FLOATING_SHUTTER);
                            VoiceAssistantManager.showToast(contextProvider.getApplicationContext(),
                                    contextProvider.getApplicationContext().getResources()
                                            .getString(R.string.Title_FloatingShutterButton)
                                            + contextProvider.getApplicationContext().getResources()
                                            .getString(R.string.toast_on));
                            ((Camera) contextProvider).cameraSettings2.setValue(SettingKey.FLOATING_SHUTTER_BUTTON_VISIBILITY, 1);
                            ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager())
                                    .moveFloatingShutterButton(centerX, centerY);
                            // FINISHED stops this block from running again and switches the
                            // gesture into follow-the-finger mode. The settings manager is then
                            // asked to release the other handlers.
                            this.state = TouchState.FINISHED;
                            this.presenter.releaseOtherHandles(this);
                        }
                    }
                }
                // This also runs on the same move that finished the gesture, so the button jumps
                // straight to the finger. It uses raw screen coordinates, unlike the view-relative
                // y used for the threshold.
                if (this.state == TouchState.FINISHED) {
                    int rawX = (int) motionEvent.getRawX();
                    int rawY = (int) motionEvent.getRawY();
                    Camera camera2 = (Camera) ((CenterButtonController) ((CenterButtonView) clearableView).presenter).camera;
                    ((LanroRiaLayerView) camera2.getLayerManagerView().getOverlayLayerManager())
                            .moveFloatingShutterButton(rawX, rawY);
                }
                return false;
            }
        }
        // Reached only for up and cancel, which end the gesture whatever state it was in.
        this.state = TouchState.IDLE;
        this.startPoint = null;
        return false;
    }
}
