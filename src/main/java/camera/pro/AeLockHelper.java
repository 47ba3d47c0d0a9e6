/*
 * Locks, unlocks and reports auto-exposure lock for one of two presenter kinds, chosen by
 * switching_field. When it is 0, target is treated as a ProBasePresenter: the lock is kept in a
 * per-facing setting and pushed to the device as the AE_LOCK parameter. Any other value treats
 * target as a ProVideoPresenter: the lock is the focus controller's locked flag, and any open
 * panel is closed first. isAeLocked reads back the same state that each path writes, so target
 * must match switching_field or the casts throw.
 */
package camera.pro;

import android.util.Log;

import aeaf.AeAfController;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

public final class AeLockHelper
{
	public final int switching_field;
	public final Object target;

	public AeLockHelper(Object target, int switchingField)
	{
		this.switching_field = switchingField;
		this.target = target;
	}

	public final void unlockAe()
	{
		switch (this.switching_field)
		{
			case 0:
				SettingKey key;
				// A facing of 1 selects the front key and any other facing selects the back key,
				// so each camera side keeps its own lock value.
				if (((CameraSettings) ((ProBasePresenter) this.target).settings).getFacing() == 1)
				{
					key = SettingKey.FRONT_PRO_AE_LOCK;
				}
				else
				{
					key = SettingKey.BACK_PRO_AE_LOCK;
				}

				AeAfController aeAfController = ((CommonEngine) ((ProBasePresenter) this.target)
						.controller)
						.captureStateHolder
						.aeAfController;
				Log.i("AeAfController", "unlockAe");
				// The device is released before the setting is written to 0; isAeLocked only reads
				// the setting, so it reports unlocked once this method returns.
				aeAfController.device.setParameter(MakerPublicKey.AE_LOCK, Boolean.FALSE);
				((CameraSettings) ((ProBasePresenter) this.target).settings).setSettingValue(key, 0);
				break;
			default:
				ProVideoView view = (ProVideoView) ((ShotTarget) ((ProVideoPresenter) this.target).shotTarget);
				// Closing an open panel before changing the lock keeps the panel from staying over
				// the preview while the lock changes.
				if (view.hasOpenPanel())
				{
					view.closePanel(4, true);
				}
				((ProVideoPresenter) this.target).focusController.locked = false;
				((ProVideoPresenter) this.target).focusController.hideZoomRocker();
		}
	}

	public final void lockAe()
	{
		switch (this.switching_field)
		{
			case 0:
				SettingKey key;
				if (((CameraSettings) ((ProBasePresenter) this.target).settings).getFacing() == 1)
				{
					key = SettingKey.FRONT_PRO_AE_LOCK;
				}
				else
				{
					key = SettingKey.BACK_PRO_AE_LOCK;
				}

				((CameraSettings) ((ProBasePresenter) this.target).settings).setSettingValue(key, 1);
				AeAfController aeAfController = ((CommonEngine) ((ProBasePresenter) this.target)
						.controller)
						.captureStateHolder
						.aeAfController;
				Log.i("AeAfController", "lockAe");
				aeAfController.device.setParameter(MakerPublicKey.AE_LOCK, Boolean.TRUE);
				((PopupLayerView) ((Camera) ((ProBasePresenter) this.target).activity)
						.getLayerManagerView()
						.getPopupLayerManager())
						.showPopupWithResId(R.string.toast_ae_locked, TipType.PRO_AE_LOCK_TOAST);
				break;
			default:
				ProVideoView view = (ProVideoView) ((ShotTarget) ((ProVideoPresenter) this.target).shotTarget);
				if (view.hasOpenPanel())
				{
					view.closePanel(4, true);
				}
				((ProVideoPresenter) this.target).focusController.locked = true;
				// The zoom rocker is shown only when AI is not disabled, while unlockAe hides it
				// in every case.
				if (!((ProVideoPresenter) this.target).focusController.isDisableAi())
				{
					((ProVideoPresenter) this.target).focusController.showZoomRocker(true);
				}
		}
	}

	public final boolean isAeLocked()
	{
		switch (this.switching_field)
		{
			case 0:
				SettingKey key;
				if (((CameraSettings) ((ProBasePresenter) this.target).settings).getFacing() == 1)
				{
					key = SettingKey.FRONT_PRO_AE_LOCK;
				}
				else
				{
					key = SettingKey.BACK_PRO_AE_LOCK;
				}

				// Only an effective value of exactly 1 counts as locked; 0 or any other value
				// reads as unlocked.
				return ((CameraSettings) ((ProBasePresenter) this.target).settings).getEffectiveValue(key)
						== 1;
			default:
				// The video path answers from the locked flag that lockAe and unlockAe set.
				return ((ProVideoPresenter) this.target).focusController.locked;
		}
	}
}
