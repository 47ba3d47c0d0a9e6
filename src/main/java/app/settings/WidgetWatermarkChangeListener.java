/*
 * Handles value changes on the widget watermark screen. Each change is mapped from its preference
 * key to a SettingKey through the fragment's watermarkByKey. A list value is parsed to an int and
 * stored only when the feature is enabled. A checkbox row sends either a String format index or a
 * Boolean. Stored values go to the fragment's settings and then to
 * WidgetWatermarkActivity.updateView. Returning false, which happens only when the countdown date
 * format is picked, keeps the preference from taking the new value.
 */
package app.settings;

import android.os.Binder;
import android.util.Log;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraCheckBoxSpinnerPreference;
import com.sec.android.app.camera.setting.WidgetWatermarkActivity;

public final class WidgetWatermarkChangeListener implements Preference.OnPreferenceChangeListener
{
	public final WidgetWatermarkFragment fragment;

	public WidgetWatermarkChangeListener(WidgetWatermarkFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * Writes the value to the fragment's settings first, then passes the same key and value to the
	 * activity's updateView.
	 */
	public final void applyValue(SettingKey key, int value)
	{
		Log.v("WidgetWatermarkFragment", "update");
		this.fragment.settings.updateValue(key, value);

		((WidgetWatermarkActivity) this.fragment.getActivity()).updateView(key, value);
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue)
	{
		String key = preference.getKey();
		int intValue;
		WidgetWatermarkFragment fragment = this.fragment;
		SettingKey settingKey = (SettingKey) fragment.watermarkByKey.get(key);

		StringBuilder message = new StringBuilder("onPreferenceChange key : ");
		message.append(settingKey);
		message.append(", newValue : ");
		message.append(newValue);
		message.append(", prefKey=");

		androidx.room.coroutines.b.logInfoWithString(message, key, "WidgetWatermarkFragment");

		if ((preference instanceof ListPreference))
		{
			// newValue must be an integer string, or parseInt throws NumberFormatException.
			intValue = Integer.parseInt(newValue.toString());
			if (fragment.isFeatureEnabled(settingKey))
			{
				applyValue(settingKey, intValue);
			}
		}
		else if ((preference instanceof CheckBoxPreference))
		{
			Log.i("WidgetWatermarkFragment", "onPreferenceChange : CheckBoxPreference");

			if ((newValue instanceof String))
			{
				Log.i("WidgetWatermarkFragment", "onPreferenceChange : CheckBoxPreference - instanceof String : newValue=" + newValue);

				intValue = Integer.parseInt(newValue.toString());

				// The index is stored under the matching format key instead of the checkbox key;
				// for example, WATERMARK_TIME becomes WATERMARK_TIME_FORMAT.
				if (settingKey == SettingKey.WATERMARK_TIME)
				{
					settingKey = SettingKey.WATERMARK_TIME_FORMAT;
				}
				else if (settingKey == SettingKey.WATERMARK_DATE)
				{
					Log.i("WidgetWatermarkFragment", "onPreferenceChange : CheckBoxPreference - dim WATERMARK_TIME");
					settingKey = SettingKey.WATERMARK_DATE_FORMAT;

					CameraCheckBoxSpinnerPreference checkBoxSpinner = (CameraCheckBoxSpinnerPreference) preference;
					String countdownText = fragment.getContext().getString(R.string.watermark_countdown);
					CharSequence[] entries = checkBoxSpinner.listPreference.getEntries();
					int countdownIndex = -1;
					if ((countdownText != null) && (entries != null))
					{
						// Searches from the end, so if labels repeat the last match wins. The
						// result stays -1 when the label is absent, which no non-negative index
						// matches.
						for (int entryIndex = entries.length - 1; entryIndex >= 0; entryIndex--)
						{
							if (entries[entryIndex].equals(countdownText))
							{
								countdownIndex = entryIndex;
								break;
							}
						}
					}

					// With entries [A, B, Countdown], countdownIndex is 2. Picking 2 opens the
					// date picker and returns false, so nothing is stored here.
					if (intValue == countdownIndex)
					{
						((WidgetWatermarkActivity) fragment.getActivity()).showCountdownDatePicker(checkBoxSpinner);
						return false;
					}
					else
					{
						// A non-countdown date format clears the stored countdown day
						fragment.updateTimeState(false);
						fragment.settings.updateString("widget_watermark_countdown_selected_day", "");
					}
				}

				if (fragment.isFeatureEnabled(settingKey))
				{
					applyValue(settingKey, intValue);
				}

			}
			else
			{
				Boolean boolValue = (Boolean) newValue;

				Log.i("WidgetWatermarkFragment", "onPreferenceChange : CheckBoxPreference - not instanceof String");

				if (settingKey == SettingKey.WATERMARK_DATE)
				{
					Log.i("WidgetWatermarkFragment", "onPreferenceChange : CheckBoxPreference - dim WATERMARK_TIME");

					// True when the stored date format is the countdown option.
					boolean hasValue = fragment.settings.getValue(SettingKey.WATERMARK_DATE_FORMAT) == CameraUtil.indexOfCountdownOption(fragment.getActivity().getApplicationContext());

					// Checking the date box while countdown is the format passes true. Unchecking
					// it, or any other format, passes false.
					fragment.updateTimeState((boolValue) && (hasValue));
				}

				((CheckBoxPreference) preference).setChecked(boolValue);
				Binder binder = CameraUtil.binder;
				// The Boolean is stored as 1 or 0 with no isFeatureEnabled check, unlike the other
				// branches.
				applyValue(settingKey, boolValue ? 1 : 0);
			}
		}
		return true;
	}
}
