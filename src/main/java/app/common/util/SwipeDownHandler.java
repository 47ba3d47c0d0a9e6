/*
 * Tracks a pull-down on the center button that triggers a swipe-down shutter action. A down
 * records the raw start point and arms PREPARED. A cancel, or an up without a finished gesture,
 * returns to IDLE. On a move, once the finger travels past the pull-down threshold in the
 * direction that counts as down for the display rotation, and the camera can take a shot, it
 * retunes the button's springs, clears the icon's pressed look and marks FINISHED. Later moves
 * slide the label by the scaled drag minus the threshold, clamped to the button size. Reaching the
 * size sends the swipe-down once, and the up that follows sends the swipe-down end.
 */
package app.common.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.camera.dialog.CameraDialogManager;
import app.camera.settings.CameraSettings;
import app.camera.settings.DialogType2;
import app.camera.settings.InputEventType;
import app.camera.settings.SettingKey;
import app.camera2.CameraSettingsManager;
import app.camera2.Status2;
import app.camera2.StorageProvider;
import app.recording4.AbstractShootingModePresenter;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

public final class SwipeDownHandler extends GestureHandler {
    public final PresenterAwareView centerButton;
    public float dragOffset;
    public final CameraSettingsManager presenter;
    public PointF startPoint;
    public boolean thresholdReached = false;

    public SwipeDownHandler(Context context, CameraSettingsManager cs, PresenterAwareView cb) {
        super(context);
        this.presenter = cs;
        this.centerButton = cb;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction() & 0xFF;
        // Holds the shooting mode presenter's answer to the swipe-down. It stays false when there
        // is no presenter.
        boolean consumed = false;
        PresenterAwareView pa = this.centerButton;
        switch (action) {
            case 0:
                this.state = TouchState.PREPARED;
                // The flag is reset for each new gesture, so label tracking from an earlier swipe
                // does not carry over.
                this.thresholdReached = false;
                // Raw screen coordinates are used because every later move is compared with
                // getRawX and getRawY.
                float x = event.getRawX();
                float y = event.getRawY();
                this.startPoint = new PointF(x, y);
                return false;
            case 1:
                // Only an up that ends a finished pull-down returns true. It also clears the
                // button's clickConsumed flag.
                if (this.state == TouchState.FINISHED) {
                    CenterButtonView cbv = (CenterButtonView) pa;
                    cbv.clickConsumed = false;
                    CameraSettingsManager settingsManager = ((CenterButtonController) cbv.presenter).presenter;
                    InputEventType inputEventType = InputEventType.VIEW_CLICK;
                    AbstractShootingModePresenter modePresenter =
                            (AbstractShootingModePresenter) settingsManager.payload;
                    if (modePresenter != null) {
                        Log.v("AbstractShootingModePresenter", "onShutterButtonSwipeDownEnd : " + inputEventType);
                        Camera camera = (Camera) modePresenter.camera;
                        // The checks run in order. An open popup is dismissed. Otherwise, if the
                        // camera is capturing or the shutter is available, storage is checked. A
                        // storage status other than OK shows the storage dialog, and only a
                        // healthy storage sends the swipe-down end.
                        if (((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager())
                                .isPopupShowing()) {
                            modePresenter.dismissPopup();
                        } else if (camera.isCapturing() || camera.isShutterAvailable()) {
                            CameraSettings settings = modePresenter.settings;
                            SettingKey storageKey = SettingKey.STORAGE;
                            if (StorageProvider.getStorageStatus(((app.camera.settings2.CameraSettings) settings).getValue(storageKey))
                                    != Status2.OK) {
                                CameraDialogManager dialogManager = camera.dialogManager;
                                DialogType2 dialogType = DialogType2.STORAGE_STATUS;
                                // The dialog is shown only if it is not already showing, so
                                // repeated swipes do not stack copies.
                                if (!dialogManager.isShowing(dialogType)) {
                                    camera.dialogManager.show(dialogType);
                                }
                            } else {
                                modePresenter.lastInputType = inputEventType;
                                modePresenter.handleShutterSwipeDownEnd(inputEventType);
                            }
                        }
                    }
                    this.state = TouchState.IDLE;
                    return true;
                }
                this.state = TouchState.IDLE;
                this.startPoint = null;
                return false;
            // Only a move goes on to the drag logic below. Every other action has already
            // returned.
            case 2:
                break;
            case 3:
                this.state = TouchState.IDLE;
                this.startPoint = null;
                return false;
            default:
                return false;
        }

        // A move with no recorded down, such as one after a cancel or an ordinary up, is ignored.
        if (this.startPoint == null) {
            return false;
        }

        Context context = this.context;
        float threshold = context.getResources().getDimension(R.dimen.base_menu_center_button_pull_down_threshold);
        float size = context.getResources().getDimension(R.dimen.base_menu_center_button_size);
        // Once the swipe-down has fired, moves only track the label, clamped to the range 0 to
        // size. For example, with a threshold of 30 and a size of 100, a 50 px drag gives
        // 1.5×50−30 = 45, a 100 px drag gives 120, clamped to 100, and a 10 px drag gives −15,
        // clamped to 0.
        if (thresholdReached) {
            float rawOffset = getDragDistance(event, this.startPoint) - threshold;
            this.dragOffset = rawOffset;
            if (rawOffset > size) {
                this.dragOffset = size;
            } else if (rawOffset < 0.0f) {
                this.dragOffset = 0.0f;
            }
            ((CenterButtonView) pa).updateLabelPosition(this.dragOffset);
            return true;
        }

        PointF pointF = this.startPoint;
        // Without a display the direction cannot be judged, so the move is ignored.
        if (context.getDisplay() != null) {
            int rotation = context.getDisplay().getRotation();
            // Pull-down direction follows the display rotation
            boolean pulledDown;
            // Rotation 1 (90°) treats rightward x as down, rotation 3 (270°) treats leftward x as
            // down, and rotations 0 and 2 use downward y. This threshold test uses the unscaled
            // distance.
            if (rotation == 1) {
                pulledDown = event.getRawX() > pointF.x + threshold;
            } else if (rotation != 3) {
                pulledDown = event.getRawY() > pointF.y + threshold;
            } else {
                pulledDown = pointF.x > event.getRawX() + threshold;
            }
            if (pulledDown) {
                TouchState currentState = this.state;
                if (currentState == TouchState.PREPARED) {
                    CenterButtonView cbv = (CenterButtonView) pa;
                    CenterButtonController controller = (CenterButtonController) cbv.presenter;
                    Camera camera = (Camera) controller.camera;
                    // A pull is accepted only while the shutter is available. It also needs one of
                    // these: capture-when-pressed is set to 1, the capture manager reports a
                    // running capture, or the camera is not capturing.
                    if ((camera.cameraSettings2.getEffectiveValue(SettingKey.CAPTURE_WHEN_PRESSED) == 1
                            || controller.helper.isCaptureRunning() || !camera.isCapturing())
                            && camera.isShutterAvailable()) {
                        CenterButtonView.updateSpring(cbv.iconSpring, 50.0F, 0.7F, 1.0F);
                        CenterButtonView.updateSpring(cbv.backgroundSpring, 50.0F, 0.7F, 1.0F);
                        cbv.iconOffsetSpring.getSpring().setStiffness(600.0F);
                        cbv.iconOffsetSpring.getSpring().setDampingRatio(0.66F);
                        cbv.labelOffsetSpring.getSpring().setStiffness(600.0F);
                        cbv.labelOffsetSpring.getSpring().setDampingRatio(0.66F);
                        // The icon's pressed state is cleared so it does not look pressed while it
                        // is being dragged.
                        cbv.binding.buttonIcon.setPressed(false);
                        // The arming move itself is not consumed. Label tracking starts on the
                        // next move.
                        this.state = TouchState.FINISHED;
                        this.presenter.releaseOtherHandles(this);
                        return false;
                    }
                } else if (currentState == TouchState.FINISHED) {
                    // For example, with a threshold of 30 and a size of 100, a 60 px drag gives
                    // 1.5×60−30 = 60 and the label follows. A 100 px drag gives 120, which is
                    // clamped to 100 and sets thresholdReached.
                    float rawOffset = getDragDistance(event, this.startPoint) - threshold;
                    this.dragOffset = rawOffset;
                    if (rawOffset > size) {
                        this.dragOffset = size;
                        this.thresholdReached = true;
                    }
                    CenterButtonView cbv2 = (CenterButtonView) pa;
                    cbv2.updateLabelPosition(this.dragOffset);
                    // This fires once per gesture, because after thresholdReached is set every
                    // move takes the label-only branch above.
                    if (this.thresholdReached) {
                        cbv2.scaleAnimating = true;
                        CameraSettingsManager settingsManager = ((CenterButtonController) cbv2.presenter).presenter;
                        InputEventType inputEventType = InputEventType.VIEW_CLICK;
                        AbstractShootingModePresenter modePresenter =
                                (AbstractShootingModePresenter) settingsManager.payload;
                        if (modePresenter != null) {
                            Log.v("AbstractShootingModePresenter", "onShutterButtonSwipeDown : " + inputEventType);
                            modePresenter.lastInputType = inputEventType;
                            consumed = modePresenter.handleShutterSwipeDown(inputEventType);
                        }
                        // If the presenter handled the swipe, the label is marked visible.
                        // Otherwise the center button is reset. Both paths consume the move.
                        if (consumed) {
                            cbv2.labelVisible = true;
                            return true;
                        }
                        cbv2.resetCenterButton();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Distance dragged along the pull-down direction for the current rotation, scaled by 1.5. */
    public final float getDragDistance(MotionEvent event, PointF start) {
        Context context = this.context;
        // Returns 0 with no display. In the label-tracking branch, 0 minus the threshold is
        // negative and is clamped to 0.
        if (context.getDisplay() == null) {
            return 0.0F;
        }
        int rotation = context.getDisplay().getRotation();
        float current;
        float origin;
        // Picks the axis that points down for the rotation. For rotation 3 the operands swap, so
        // leftward movement comes out positive.
        if (rotation != 1) {
            if (rotation != 3) {
                current = event.getRawY();
                origin = start.y;
            } else {
                current = start.x;
                origin = event.getRawX();
            }
        } else {
            current = event.getRawX();
            origin = start.x;
        }
        // Scaling by 1.5 makes the label move faster than the finger. For example, a 40 px drag
        // yields 60.
        return (current - origin) * 1.5F;
    }
}
