/*
 * Runs a one-time action after a view's layout changes, with mode choosing the target view type.
 * Mode 1 updates a ZoomTextView's translation from the new width. Mode 2 posts an
 * IntelligentView's pending hide runnable. Mode 0 passes a ShootingModeLayerView's index to the
 * laid-out view, and any other mode applies a SmartScan's rotation constraints. Each case removes
 * this listener once it acts.
 */
package app.ui.overlay;

import android.view.View;
import android.view.ViewGroup;

import app.camera.settings.IndexListener;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTextView;
import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerView;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;
import com.sec.android.app.camera.shootingmode.common.evnefen.SmartScan;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
	// Selects which kind of target view this listener serves
	public final int mode;
	public final ViewGroup target;

	public LayoutChangeHandler(ViewGroup target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		switch (mode) {
			case 1: {
				ZoomTextView zoomView = (ZoomTextView) target;
				// Width comes from the new bounds, so left 10 and right 130 give 120, while height
				// is read from the view.
				zoomView.updateTranslation(right - left, zoomView.getHeight());
				zoomView.removeOnLayoutChangeListener(this);
				break;
			}
			case 2: {
				// Wait until the view has a non-empty size before posting
				if (right > left && bottom > top) {
					view.removeOnLayoutChangeListener(this);
					view.post(((IntelligentView) target).pendingHideRunnable);
				}
				break;
			}
			default: {
				SmartScan smartScan = (SmartScan) target;
				smartScan.removeOnLayoutChangeListener(this);
				smartScan.applyRotationConstraints(smartScan.orientation);
				break;
			}
			case 0:
				((IndexListener) view).onIndexChanged(((ShootingModeLayerView) target).index);
				view.removeOnLayoutChangeListener(this);
				break;
		}
	}
}
