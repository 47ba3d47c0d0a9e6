/*
 * Routes a click to the AE/AF view or its presenter by a mode fixed at construction. Mode 0
 * unlocks when the clicked view is selected, and otherwise refocuses at the stored exposure lock
 * position. Mode 1 always unlocks through the presenter, and any other mode unlocks through the
 * view itself.
 */
package aeaf2;

import android.view.View;

import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;

public final class AeAfClickListener implements View.OnClickListener {

	public final int mode;
	public final AeAfView view;

    public AeAfClickListener(AeAfView view, int type) {
		this.mode = type;
		this.view = view;
    }

    @Override
    public final void onClick(View hintSetting) {
		AeAfView fragment = this.view;
		switch (this.mode) {
			case 0:
				int i = AeAfView.HORIZONTAL_ORIENTATION;
					if (hintSetting.isSelected()) {
						((AeAfPresenter) fragment.presenter).handleAeAfUnlock();
					} else {
						AeAfPresenter presenter = (AeAfPresenter) fragment.presenter;
						presenter.onTouchFocus(presenter.exposureState.lockPosition);
					}
				break;
				
			case 1:
				i = AeAfView.HORIZONTAL_ORIENTATION;
					((AeAfPresenter) fragment.presenter).handleAeAfUnlock();
				break;
				
			default:
				i = AeAfView.HORIZONTAL_ORIENTATION;
					fragment.unlockAeAf();
		}
    }

}
