package app.settings;

import android.view.View;

import androidx.preference.PreferenceViewHolder;

import app.analytics.SaLogUtil;

import com.sec.android.app.camera.setting.CameraRadioButtonSpinnerPreference;

/**
 * Handles a tap on a CameraRadioButtonSpinnerPreference row. Action type 0 forwards the tap to the
 * preference's click listener. Every other type does the same, except that the HEVC video format
 * row opens its spinner instead; it then also sends an analytics event for the row's setting.
 */
public final class PreferenceClickListener implements View.OnClickListener
{
	public final int actionType;
	public final CameraRadioButtonSpinnerPreference preference;
	public final PreferenceViewHolder holder;

	public PreferenceClickListener(CameraRadioButtonSpinnerPreference preference, PreferenceViewHolder holder, int actionType)
	{
		this.actionType = actionType;
		this.preference = preference;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view)
	{
		switch (actionType)
		{
			case 0:
			{
				CameraRadioButtonSpinnerPreference pref = this.preference;
				pref.getOnPreferenceClickListener().onPreferenceClick(pref.selfPreference);
				// The row is pressed and released at once, the same pair used in both branches,
				// after the click has been handled.
				this.holder.itemView.setPressed(true);
				this.holder.itemView.setPressed(false);
				return;
			}
			default:
			{
				final CameraRadioButtonSpinnerPreference pref = this.preference;
				if ("video_format_hevc".equals(pref.getKey()))
				{
					// Sound effects are switched off before the programmatic click, so opening the
					// spinner plays no click sound of its own.
					pref.spinner.setSoundEffectsEnabled(false);
					pref.spinner.performClick();
				}
				else
				{
					pref.getOnPreferenceClickListener().onPreferenceClick(pref.selfPreference);
				}

				this.holder.itemView.setPressed(true);
				this.holder.itemView.setPressed(false);
				SaLogUtil.sendEvent(pref.radioSetting);
				return;
			}
		}
	}
}
