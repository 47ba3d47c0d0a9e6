/*
 * Reports one engine flag as a BooleanSupplier. When switching_field is 0 it gives the capture
 * state holder's idle flag, and any other value gives the current camera session's enabled flag.
 */
package camera.pro;

import java.util.function.BooleanSupplier;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.CameraSession;

public final class ControllerFlagSupplier implements BooleanSupplier
{
	public final int switching_field;
	public final ProBasePresenter controller;

	public ControllerFlagSupplier(ProBasePresenter controller, int switchingField)
	{
		this.switching_field = switchingField;
		this.controller = controller;
	}

	@Override
	public final boolean getAsBoolean()
	{
		switch (this.switching_field)
		{
			case 0:
				return ((CommonEngine) this.controller.controller).captureStateHolder.isIdle();
			default:
				// The session is looked up again on each call, so the answer follows whichever
				// session is current at that moment.
				return ((CameraSession) ((CommonEngine) this.controller.controller).getCurrentCameraSession()).enabled;
		}
	}
}
