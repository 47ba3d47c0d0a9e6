/*
 * Menu view for the self-shot mode. It enables capture and touch handling when built and sends
 * Back to the activity.
 */
package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.ViewGroup;

public class SelfShotView extends MenuBase {
	public SelfShotView(AbstractCameraActivity activityContext,
						int layoutId,
						int viewId,
						ViewGroup baseLayout,
						MenuResourceDepot menuResourceDepot,
						int zOrder) {
		super(activityContext,
			  layoutId,
			  viewId,
			  baseLayout,
			  menuResourceDepot,
			  zOrder);

		setCaptureEnabled(true);
		setTouchHandled(true);
		init();
	}

	private void init() {
	}

	@Override
	public void onBack() {
		mActivityContext.processBack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume up, volume down and focus keys are reported as consumed, both here and in
		// onKeyUp. Other keys return false.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_FOCUS) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_FOCUS) {
			return true;
		} else {
			return false;
		}
	}
}
