/*
 * Passes slider events to the presenter's settingsManager. When switching_field is 0, target is
 * treated as a ProPresenter, and any other value treats it as a ProVideoPresenter. onScale passes
 * the scale on as the aperture value. onSelected stores the index, then copies it to the manual
 * focus presenter as its position if one exists.
 */
package camera.pro;

import java.util.Optional;
import java.util.function.Consumer;

import app.dralatia.DralaTiaCallback;
import app.dralatia.DralaTiaContainerPresenter;
import app.camera.control.ScaleListener;
import app.recording4.AbstractShootingModePresenter;

public final class ParamChangeListener implements ScaleListener
{
	public final int switching_field;
	public final AbstractShootingModePresenter target;

	public ParamChangeListener(AbstractShootingModePresenter target, int switchingField)
	{
		this.switching_field = switchingField;
		this.target = target;
	}

	@Override
	public final void onScale(float scale)
	{
		switch (this.switching_field)
		{
			case 0:
				((ProPresenter) this.target).settingsManager.setApertureValue(scale);
				break;
			default:
				((ProVideoPresenter) this.target).settingsManager.setApertureValue(scale);
		}
	}

	@Override
	public final void onSelected(int index)
	{
		switch (this.switching_field)
		{
			case 0:
				ProBasePresenter photoPresenter = ((ProPresenter) this.target).settingsManager;
				// The index is stored first, so selectedIndex is updated even when there is no
				// manual focus presenter.
				photoPresenter.selectedIndex = index;
				// When manualFocusPresenter is null, Optional.ofNullable yields an empty Optional
				// and the position is not set.
				Optional.ofNullable(photoPresenter.manualFocusPresenter)
						.ifPresent(manualFocusPositionSetter(index));
				break;
			default:
				ProBasePresenter videoPresenter = ((ProVideoPresenter) this.target).settingsManager;
				videoPresenter.selectedIndex = index;
				Optional.ofNullable(videoPresenter.manualFocusPresenter)
						.ifPresent(manualFocusPositionSetter(index));
		}
	}

	/**
	 * Stores the selected index as the manual focus presenter's position (it stood as
	 * app/animation/ValueDispatcher's default branch, built only here).
	 */
	private static Consumer<Object> manualFocusPositionSetter(int value)
	{
		// The lambda captures the index at creation. A presenter that is not a
		// DralaTiaContainerPresenter makes the cast throw when the lambda runs.
		return target -> ((DralaTiaContainerPresenter) (DralaTiaCallback) target).manualFocusPosition = value;
	}
}
