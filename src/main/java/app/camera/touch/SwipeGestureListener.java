/*
 * Recognises flings and scrolls on the camera preview to switch cameras and shooting modes. Each
 * gesture starts in onDown, which clears gestureHandled and records whether the press began near
 * the ends of the preview's main axis or, in orientation 0, inside the system-gesture insets.
 * Fling and scroll ignore such gestures, and the first one that acts sets gestureHandled, so one
 * gesture triggers at most one action. Fling acts on flingTarget and scroll on scrollTarget, so
 * both must be set before a gesture gets past the guards.
 */
package app.camera.touch;

import android.content.Context;
import android.graphics.Insets;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.InputEventType;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import app.camera.command2.CommandDispatcher2;

import keyscreen.KeyScreenLayerPresenter;

import com.sec.android.app.camera.layer.listener.LayerTouchEventListener;

import app.analytics.SaLogUtil;

import app.camera2.DeviceUtils;

public final class SwipeGestureListener implements GestureDetector.OnGestureListener, LayerTouchEventListener {
    /**
     * Width in pixels of the band at each end of the main axis where fling and scroll are ignored.
     */
    public final int edgeIgnoreWidth;
    public final ContextProvider camera;
    public boolean inIgnoredEdge;
    public int leftInset;
    public int rightInset;
    public boolean inSystemGestureArea;
    public boolean gestureHandled;
    public int orientation = 0;
    public KeyScreenLayerPresenter flingTarget;
    public KeyScreenLayerPresenter scrollTarget;
    public GestureDetector gestureDetector;

    public SwipeGestureListener(ContextProvider camera) {
        this.camera = camera;
        // Gesture insets are read only in a full-window layout with display mode inactive and
        // rotation 0; otherwise leftInset and rightInset stay 0.
        this.edgeIgnoreWidth = (int) camera.getApplicationContext().getResources().getDimension(R.dimen.swipe_ignore_area);
        this.gestureDetector = new GestureDetector(camera.getApplicationContext(), this);
        Camera inst = (Camera) camera;
        if (!inst.isInMultiWindowMode()
                && !inst.cameraSettings2.displayMode.isActive()
                && inst.getDisplayRotation() == 0) {
            WindowInsets wi = ((WindowManager) camera.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                    .getCurrentWindowMetrics().getWindowInsets();
            Insets gestureInsets = (wi).getInsets(WindowInsets.Type.systemGestures());
            this.leftInset = gestureInsets.left;
            this.rightInset = gestureInsets.right;
        }
    }

    @Override
    public final void onShowPress(MotionEvent event) {
    }

    @Override
    public final void onLongPress(MotionEvent event) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onLayerTouchEvent(MotionEvent event) {
        // Feeds the detector, then reports whether any callback has already acted on the current
        // gesture.
        this.gestureDetector.onTouchEvent(event);
        return this.gestureHandled;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        this.gestureHandled = false;
        float position;
        // Orientation 0 measures along Y against the preview height; any other value measures
        // along X against the preview width.
        if (this.orientation == 0) {
            position = event.getY();
        } else {
            position = event.getX();
        }

        int length;
        if (this.orientation == 0) {
            length = ((Camera) this.camera).getPreviewHeight();
        } else {
            length = ((Camera) this.camera).getPreviewWidth();
        }

        boolean inArea;
        // Example: with a 30 px band and a 2000 px preview height, a press at y 20 or y 1985 lands
        // in the ignored edge, while y 1000 does not.
        if (!(position < (float) this.edgeIgnoreWidth) && !(position > (float) (length - this.edgeIgnoreWidth))) {
            inArea = false;
        } else {
            inArea = true;
        }

        this.inIgnoredEdge = inArea;
        // The system-gesture flag is refreshed only in orientation 0 and keeps its last value
        // otherwise; with zero insets, only an x below 0 or past the preview width counts.
        if (this.orientation == 0) {
            inArea = !(event.getX() < (float) this.leftInset) && !((float) (((Camera) this.camera).getPreviewWidth()
                    - this.rightInset) < event.getX()) ? false : true;
            this.inSystemGestureArea = inArea;
        }

        // The down event is never consumed; later callbacks read the flags set here.
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
        // Gestures that already acted or began in an ignored zone do nothing here.
        if (this.gestureHandled || this.inIgnoredEdge || this.inSystemGestureArea || startEvent == null) {
            return false;
        }

        float threshold = this.camera.getApplicationContext().getResources().getDimension(R.dimen.scroll_threshold_distance);
        float deltaX = endEvent.getX() - startEvent.getX();
        float deltaY = endEvent.getY() - startEvent.getY();
        // A fling shorter than the threshold on both axes is consumed without acting or marking
        // the gesture handled.
        if (Math.abs(deltaX) < threshold && Math.abs(deltaY) < threshold) {
            return true;
        } else {
            int direction = DeviceUtils.getFlingDirection(deltaX, deltaY, velocityX, velocityY);
            // Directions 3 and 4 only mark the gesture handled. Directions 1 and 2 run the
            // swipe-up/down action and differ only in the vertical direction (1 or 2) passed to
            // the preview animation. Any other value is not consumed.
            if (direction != 1) {
                if (direction != 2) {
                    if (direction != 3) {
                        if (direction != 4) {
                            return false;
                        }

                        this.gestureHandled = true;
                        return true;
                    }

                    this.gestureHandled = true;
                    return true;
                }

                this.gestureHandled = true;
                KeyScreenLayerPresenter target = this.flingTarget;
                Camera targetCamera = (Camera) target.camera;
                // A SWIPE_UP_DOWN value of 1 switches the camera and disables the switch control.
                // A value of 2 runs the view's swipe action, but only in shooting mode. Any other
                // value still consumes the fling.
                int swipeAction = targetCamera.cameraSettings2.getSettingValue(SettingKey.SWIPE_UP_DOWN);
                if (swipeAction == 1) {
                    targetCamera.getLayerManagerView().getPreviewAnimationLayerManager().setVerticalDirection(2);
                    CommandDispatcher2.create(targetCamera.commandReceiver, CameraCommand.SWITCH_CAMERA,
                            InputEventType.GESTURE).execute();
                    target.view.setSwitchCameraEnabled(false);
                    SaLogUtil.sendEvent(SaLogEventId.BASIC_SWIPE_SWITCH_CAMERA);
                    return true;
                }
                if (swipeAction == 2 && ((Camera) target.camera).isShootingModeActive()) {
                    target.view.onSwipeUpDownAction();
                    return true;
                }
            } else {
                this.gestureHandled = true;
                KeyScreenLayerPresenter target = this.flingTarget;
                Camera targetCamera = (Camera) target.camera;
                int swipeAction = targetCamera.cameraSettings2.getSettingValue(SettingKey.SWIPE_UP_DOWN);
                if (swipeAction == 1) {
                    targetCamera.getLayerManagerView().getPreviewAnimationLayerManager().setVerticalDirection(1);
                    CommandDispatcher2.create(targetCamera.commandReceiver, CameraCommand.SWITCH_CAMERA,
                            InputEventType.GESTURE).execute();
                    target.view.setSwitchCameraEnabled(false);
                    SaLogUtil.sendEvent(SaLogEventId.BASIC_SWIPE_SWITCH_CAMERA);
                    return true;
                }
                if (swipeAction == 2 && ((Camera) target.camera).isShootingModeActive()) {
                    target.view.onSwipeUpDownAction();
                    return true;
                }
            }

            // Reached when direction 1 or 2 matched neither setting branch.
            return true;
        }
    }

    @Override
    public final boolean onScroll(MotionEvent startEvent, MotionEvent endEvent, float distanceX, float distanceY) {
        // Gestures that already acted or began in an ignored zone are reported as consumed, though
        // nothing acts on them.
        if (this.gestureHandled || this.inIgnoredEdge || this.inSystemGestureArea) {
            return true;
        } else if (startEvent == null) {
            return false;
        } else {
            float threshold = this.camera.getApplicationContext().getResources().getDimension(R.dimen.scroll_threshold_distance);
            float deltaX = endEvent.getX() - startEvent.getX();
            float deltaY = endEvent.getY() - startEvent.getY();
            // Only horizontal travel is compared to the threshold before the direction is
            // computed.
            if (Math.abs(deltaX) < threshold) {
                return false;
            } else {
                // Direction 3 goes to the next mode and 4 to the previous mode through
                // scrollTarget, each logging its event; any other direction is not consumed.
                int direction = DeviceUtils.getScrollDirection(deltaX, deltaY);
                if (direction == 3) {
                    this.gestureHandled = true;
                    this.scrollTarget.handleScrollEvent(3);
                    SaLogUtil.sendEvent(SaLogEventId.BASIC_SWIPE_NEXT_MODE);
                    SaLogUtil.sendDetail(SaLogEventId.CAMERA_SELECT_MODE, CameraSettingValue.PREVIEW_SWIPE);
                    return true;
                } else if (direction == 4) {
                    this.gestureHandled = true;
                    this.scrollTarget.handleScrollEvent(4);
                    SaLogUtil.sendEvent(SaLogEventId.BASIC_SWIPE_PREVIOUS_MODE);
                    SaLogUtil.sendDetail(SaLogEventId.CAMERA_SELECT_MODE, CameraSettingValue.PREVIEW_SWIPE);
                    return true;
                } else {
                    return false;
                }
            }
        }
    }
}
