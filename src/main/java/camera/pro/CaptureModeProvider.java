/*
 * Works out a capture mode number from 0 to 3, using the activity's shooting-mode state, the
 * histogram flag and the Display Plus view's state.
 */
package camera.pro;

import com.sec.android.app.camera.Camera;

import app.camera.control.EmptyMarker;
import app.recording4.ShootingModeView;

public final class CaptureModeProvider implements EmptyMarker
{
	public final ProBasePresenter controller;

	public CaptureModeProvider(ProBasePresenter controller)
	{
		this.controller = controller;
	}

	public final int getCaptureMode()
	{
		ShootingModeView view = this.controller.view;
		int mode;
		// For example, if the histogram is on but Display Plus is neither focused nor visible, an
		// active Display Plus gives 2 and an inactive one gives 1.
		if (!((Camera) this.controller.activity).isShootingModeActive()
				|| !this.controller.isHistogramOn())
		{
			mode = 0;
		}
		else if (!((DisplayPlusView) view).hasDisplayPlusFocus()
				&& !((DisplayPlusView) view).isDisplayPlusVisible())
		{
			if (((DisplayPlusView) view).isDisplayPlusActive())
			{
				mode = 2;
			}
			else
			{
				mode = 1;
			}
		}
		else
		{
			mode = 3;
		}

		return mode;
	}
}
