/*
 * Interprets gestures on the AE/AF preview view and passes them on to the presenter. onDown clears
 * the view's per-gesture flags and records whether the touch began near an edge or inside a system
 * gesture inset. onFling ignores gestures that began in either place and maps fling directions to
 * swipe or shortcut actions. onLongPress and onSingleTapUp act only inside the view's touch
 * bounds, offering the point to the presenter's touch controllers in list order until one accepts
 * it. Flags written here are read later in the same gesture.
 */
package aeaf2;

import android.graphics.Point;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.camera.control.CameraStatus;
import app.camera.control.RecordingState;
import app.camera.settings.TouchFilter;
import app.camera2.DeviceUtils;
import app.popup.ComposeMath;

import aeaf.AeAfManager;
import com.sec.android.app.camera.engine.CommonEngine;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;

import java.util.ArrayList;
import java.util.Iterator;

public final class AeAfGestureListener implements GestureDetector.OnGestureListener {

	public final AeAfView view;
	public final int edgeSize;
	public boolean inEdgeArea;

    public AeAfGestureListener(AeAfView view) {
        this.view = view;
        // Width of the strip along the two ends of the measured axis where a touch counts as an
        // edge touch; the dimension is truncated to whole pixels.
        this.edgeSize = (int) view.getContext().getResources().getDimension(R.dimen.swipe_ignore_area);
        this.inEdgeArea = false;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
		AeAfPresenter presenter;
		AeAfView fragment = this.view;
        fragment.touchLocked = false;
        fragment.pressed = false;
		fragment.gestureHandled = false;
        fragment.dragging = false;
        // The axis depends on rotation: at rotation 0 Y is checked against the height, otherwise X
        // against the width. Example: height 2000 and edge 100 make any Y in 100..1900 a normal
        // touch, while Y 50 or 1950 is an edge touch.
        float f = fragment.rotation == 0 ? event.getY() : event.getX();
		int length = fragment.rotation == 0 ? fragment.getHeight() : fragment.getWidth();
		int SysUIg = this.edgeSize;
        if (f >= SysUIg && f <= length - SysUIg) {
            this.inEdgeArea = false;
        } else {
			this.inEdgeArea = true;
        }
        // Only checked when the presenter's orientation is 0. The flag starts true and is cleared
        // only when X lies between the left inset and preview width minus the right inset.
        // Example: insets 40 and width 1080 clear it for X 40..1040.
        if (((AeAfPresenter) fragment.presenter).orientation == 0) {
			presenter = (AeAfPresenter) fragment.presenter;
			boolean insets = true;
			if (event.getX() >= presenter.systemGestureInsetLeft) {
                if (((Camera) presenter.activity).getPreviewWidth() - presenter.systemGestureInsetRight >= event.getX()) {
					insets = false;
				}
            }
            presenter.view.setTouchDownInSystemGesture(insets);
		}
        // Returning false means the down event itself is not reported as consumed by the listener.
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // Fling returns true (consumed) for edge starts, system-gesture starts, a null start event
        // and short moves. It returns false only while dragging or for an unrecognised direction.
        if (!this.inEdgeArea) {
			AeAfView fragment = this.view;
            if (!(fragment.touchDownInSystemGesture || start == null)) {
                if (fragment.dragging) {
                    Log.w("AeAfView", "onFling : Returned because touch event is consumed.");
                    return false;
                } else {
                    float scrollDistance = fragment.getContext().getResources().getDimension(R.dimen.scroll_threshold_distance);
                    float x = end.getX() - start.getX();
                    float y = end.getY() - start.getY();
                    // The fling acts only when at least one axis moves by the threshold. Example:
                    // with threshold 30, dx 10 and dy 40 proceed, but dx 10 and dy 20 return true
                    // without an action.
                    if (!(Math.abs(x) < scrollDistance && Math.abs(y) < scrollDistance)) {
						int i2 = DeviceUtils.getFlingDirection(x, y, velocityX, velocityY);
						ComposeMath.logInt(i2, "onFling : direction = ", "AeAfView");
						// Directions 1 and 2 become up/down swipes and 3 and 4 become shortcuts;
						// each receives the same code it arrived with.
						switch (i2) {
							case 1:
								((AeAfPresenter) fragment.presenter).handleSwipeUpDown(1);
								break;
							case 2:
								((AeAfPresenter) fragment.presenter).handleSwipeUpDown(2);
								break;
							case 3:
								((AeAfPresenter) fragment.presenter).onShortcutSelected(3);
								break;
							case 4:
								((AeAfPresenter) fragment.presenter).onShortcutSelected(4);
								break;
							default:
								return false;
						}
					}
                }
            }
        }
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
		AeAfView fragment = this.view;
        if (fragment.touchBounds.contains((int) e.getX(), (int) e.getY())) {
            if (!fragment.pressed) {
				AeAfPresenter presenter = (AeAfPresenter) fragment.presenter;
				AeAfManager manager = presenter.aeAfManager;
				boolean handled = false;
				// A long press is offered to the controllers only when the preview is ready, the
				// engine is previewing or recording, and the presenter allows touch.
				if (((Camera) presenter.activity).isPreviewReady) {
					CommonEngine cameraModel = (CommonEngine) presenter.cameraModel;
					CameraStatus previewing = CameraStatus.PREVIEWING;
					boolean isPreviewing = cameraModel.engineState.equals(previewing);
					if ((isPreviewing || cameraModel.recordingManager.recordingState == RecordingState.RECORDING) && presenter.touchEnabled) {
                        Iterator it = presenter.components.iterator();

						// The first controller that accepts the touch consumes the long press
						while (it.hasNext()) {
							AeAfTouchController next = (AeAfTouchController) it.next();
							if (next.handleTouchDown(new Point((int) e.getX(), (int) e.getY()))) {
								// The touch EV is reset unless touch AF/AE in pro video is active.
								if (!manager.isTouchAfAeInProVideo()) {
									manager.resetTouchEv();
								}
								handled = true;
								break;
							}
						}
                    }
                }
				// Records whether a controller took the long press; this is left unchanged when
				// the view was already marked as pressed.
				fragment.gestureHandled = handled;
            }
            // Cleared whether or not the long press was processed, so the next long press inside
            // the bounds is processed again.
            fragment.pressed = false;
        } else {
			Log.w("AeAfView", "onLongPress : Returned because it is not in touch boundary.");
        }
    }

    @Override
    public final boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        // Scrolls are never consumed here.
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent arg0) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        AeAfView fragment = this.view;
		boolean contains = fragment.touchBounds.contains((int) e.getX(), (int) e.getY());
        if (contains) {
			TouchFilter la = fragment.touchEventListener;
			// If the registered touch filter claims the point within the touch bounds, the tap is
			// left to it.
			if (la != null && la.isTouchInRect(e, fragment.touchBounds)) {
				Log.w("AeAfView", "onSingleTapUp : Returned because touch event is already consumed.");
			} else {
				AeAfPresenter presenter = (AeAfPresenter) fragment.presenter;
				boolean touchEnabled = presenter.isTouchEnabled();
				AeAfManager manager = presenter.aeAfManager;
				// The variable is reused as the result and reset to false, so the tap is consumed
				// only when a controller's handleTouchUp returns true.
				contains = false;
				if (touchEnabled) {
					// Action 1 is ACTION_UP.
					if (e.getAction() == 1) {
						Log.d("AeAfPresenter", "ACTION_UP");
						if (!manager.isTouchAfAeInProVideo()) {
							manager.resetTouchEv();
						}
					}
	                for (AeAfTouchController tc : (ArrayList<AeAfTouchController>) presenter.components) {
						if (tc.handleTouchUp(e)) {
							contains = true;
							break;
						}
					}
				}
			}

        } else {
			Log.w("AeAfView", "onSingleTapUp : Returned because it is not in touch boundary.");
		}
		return contains;
    }
}
