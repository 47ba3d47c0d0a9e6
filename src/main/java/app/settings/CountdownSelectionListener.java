/*
 * Reopens the countdown date picker when the user picks the countdown entry of a date-format
 * spinner that already holds that entry. The picked position is checked against the countdown
 * option's index and against the index of the stored value. Only a match on both shows the picker
 * through the host, which must be a WidgetWatermarkActivity.
 */
package app.settings;

import android.util.Log;

import app.camera2.CameraUtil;

import com.sec.android.app.camera.setting.CameraCheckBoxSpinnerPreference;
import com.sec.android.app.camera.setting.WidgetWatermarkActivity;

public final class CountdownSelectionListener implements IndexSelectListener
{
	public final WidgetWatermarkFragment fragment;
	public final CameraCheckBoxSpinnerPreference preference;

	public CountdownSelectionListener(WidgetWatermarkFragment fragment, CameraCheckBoxSpinnerPreference preference)
	{
		this.fragment = fragment;
		this.preference = preference;
	}

	@Override
	public final void onIndexSelected(int position)
	{
		int defaultValue = WidgetWatermarkFragment.DEFAULT_STATE;
		WidgetWatermarkFragment fragmentRef = this.fragment;

		if (position == CameraUtil.indexOfCountdownOption(fragmentRef.getActivity().getApplicationContext()))
		{
			CameraCheckBoxSpinnerPreference pref = this.preference;

			// findEntryIndex turns the current value into its position. With countdown at index 3,
			// a pick of 3 over a stored index of 3 shows the picker, while a stored index of 1
			// does nothing here.
			if (position == pref.findEntryIndex(pref.listPreference.getValue()))
			{
				Log.i("WidgetWatermarkFragment", "updatePreferenceAttr : CameraCheckBoxSpinnerPreference - Countdown is selected when already selected.");

				((WidgetWatermarkActivity) fragmentRef.getActivity()).showCountdownDatePicker(pref);
			}
		}
	}
}
