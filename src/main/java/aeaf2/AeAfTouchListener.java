/*
 * Dispatches touch events on the AE/AF overlay by a mode fixed at construction. Modes 0 and 1 send
 * single-pointer events, in raw screen coordinates, to the presenter's divide touch controller.
 * Both consume every event while AE/AF is enabled, including events dropped during a divide
 * animation or multi-touch. Mode 2 consumes touches only when the presenter cannot handle them,
 * and any other mode defers to the view's gesture handling.
 */
package aeaf2;

import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;

public final class AeAfTouchListener implements View.OnTouchListener {

	public final int mode;
	public final AeAfView view;

    public AeAfTouchListener(AeAfView view, int type) {
		this.mode = type;
		this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;
		AeAfView fragment = this.view;
		Point point;
		
		switch (this.mode) {
			
			case 0:
				if (fragment.aeAfEnabled) {
					if (!fragment.isDivideAnimating()) {
						AeAfPresenter presenter = (AeAfPresenter) fragment.presenter;
						if (event.getPointerCount() > 1) {
							Log.w("AeAfPresenter", "onDivideAeAfTouchEvent : return because pointer count is " + event.getPointerCount());
						} else {
							int ex = (int) event.getRawX();
							int ey = (int) event.getRawY();
							point = new Point(ex, ey);
							DivideAeAfTouchController controller = presenter.touchFocusState;
							// While a lock is held and not yet divided, the point goes to the AE
							// handler unless touch AF/AE in pro video is active; in every other
							// case it goes to the AF handler.
							if (controller.isAeAfLocking() && !controller.dividing) {
								if (controller.aeAfManager.isTouchAfAeInProVideo()) {
									controller.handleDivideAfTouch(event, point);
								} else {
										controller.handleDivideAeTouch(event, point);
								}
							} else {
									controller.handleDivideAfTouch(event, point);
							}
						}
					}
					ret = true;
				} else {
					ret = false;
				}
				break;
				
			case 1:
				if (fragment.aeAfEnabled) {
					if (!fragment.isDivideAnimating()) {
						AeAfPresenter presenter = (AeAfPresenter) fragment.presenter;
						if (event.getPointerCount() > 1) {
							Log.w("AeAfPresenter", "onDivideAeTouchEvent : return because pointer count is " + event.getPointerCount());
						} else {
							// In touch AF/AE pro video, mode 1 drops the event but still reports
							// it as consumed.
							if (!presenter.aeAfManager.isTouchAfAeInProVideo()) {
								int ex = (int) event.getRawX();
								int ey = (int) event.getRawY();
								Point point2 = new Point(ex, ey);
								DivideAeAfTouchController controller = presenter.touchFocusState;
								controller.handleDivideAeTouch(event, point2);
							}
						}
					}
					ret = true;
				} else {
					ret = false;
				}
				break;
				
			case 2:
				// Consumes (blocks) the touch exactly when the presenter cannot handle it.
				ret = !((AeAfPresenter) fragment.presenter).canHandleTouch();
				break;
				
			default:
				ret = AeAfView.handleGestureTouch(fragment, event);
		}
		return ret;
	}

}
