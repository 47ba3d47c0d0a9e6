/*
 * Settings screen for the watermark frame type, frame style and frame color, loaded from the
 * watermark_bg XML. The host context must implement SettingValueStore, which supplies current and
 * stored values; it is taken on attach and dropped on detach. onCreate maps each preference key to
 * its SettingKey. onStart then walks the screen one level into categories and binds each
 * preference: it gets the shared change listener, is recorded in allPreferences, takes its current
 * value when its key is mapped, and is enabled only while the stored WATERMARK value is non-zero.
 * onStop passes every recorded preference to a ListenerResetConsumer.
 */
package app.settings;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import app.util.ArrayResources;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.SpinnerPreference;
import com.sec.android.app.camera.setting.WatermarkActivity;
import com.sec.android.app.camera.setting.WatermarkStylePreference;

import java.util.ArrayList;
import java.util.HashMap;

public class WatermarkFrameFragment extends CameraPreferenceFragment
{
	public static final int DEFAULT_VALUE;
	/**
	 * Preferences bound by onStart, and each onStart appends them again.
	 */
	public final ArrayList allPreferences = new ArrayList();
	public final WatermarkFrameTypePreferenceChangeListener changeListener = new WatermarkFrameTypePreferenceChangeListener(this);
	/**
	 * Maps preference keys to their SettingKey. Preferences whose keys are absent here are bound
	 * without a value.
	 */
	public final HashMap keyToSetting = new HashMap();
	public SettingValueStore settingsProvider;

	@Override
	public final void onAttach(Context context)
	{
		super.onAttach(context);
		// Attaching to a context that is not a SettingValueStore fails at once with
		// IllegalStateException.
		if ((context instanceof SettingValueStore))
		{
			this.settingsProvider = ((SettingValueStore) context);
			return;
		}
		throw new IllegalStateException(context + " must implement WatermarkSettingProvider.");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Multi-window closes the activity, but the key map below is still filled.
		if (getActivity().isInMultiWindowMode())
			getActivity().finish();

		this.keyToSetting.put(SettingKey.WATERMARK_TYPE.getPreferenceKey(), SettingKey.WATERMARK_TYPE);
		this.keyToSetting.put(SettingKey.WATERMARK_FRAME_STYLE.getPreferenceKey(), SettingKey.WATERMARK_FRAME_STYLE);
		this.keyToSetting.put(SettingKey.WATERMARK_FRAME_COLOR.getPreferenceKey(), SettingKey.WATERMARK_FRAME_COLOR);
	}

	@Override
	public final void onCreatePreferences(Bundle savedInstanceState, String rootKey)
	{
		Log.i("WatermarkFrameTypeFragment", "onCreatePreferences");
		setPreferencesFromResource(R.xml.watermark_bg, rootKey);
	}

	@Override
	public final void onDetach()
	{
		super.onDetach();
		this.settingsProvider = null;
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		Log.i("WatermarkFrameTypeFragment", "onStart");
		// Binding is skipped when the activity is missing, finishing or destroyed, and also when a
		// WatermarkActivity is in multi-window mode.
		if (!(getActivity() == null) && !getActivity().isFinishing() && !getActivity().isDestroyed())
		{
			if (getActivity() instanceof WatermarkActivity)
			{
				if (getActivity().isInMultiWindowMode())
				{
					getActivity().finish();
					return;
				}
				else
					((WatermarkActivity) getActivity()).setTitleText(getString(R.string.Title_Watermark));
			}

			SaLogUtil.setScreenId(ScreenId.SETTING_WATERMARK);

			// Walks one level only. A category nested inside a category is bound as a plain
			// preference, and its children are not bound.
			for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++)
			{
				Preference preference = getPreferenceScreen().getPreference(i);

				if ((preference instanceof PreferenceCategory))
				{
					PreferenceCategory preferenceCategory = (PreferenceCategory) preference;

					for (int j = 0; j < preferenceCategory.getPreferenceCount(); j++)
						bindPreference(preferenceCategory.getPreference(j));
				}
				else
					bindPreference(preference);
			}

		}
		else
		{
			Log.w("WatermarkFrameTypeFragment", "Activity is not available. abort onStart.");
		}
	}

	@Override
	public final void onStop()
	{
		super.onStop();
		this.allPreferences.forEach(new ListenerResetConsumer(15));
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		if (this.settingsProvider != null)
			setSelectedFrameStyle(this.settingsProvider.getCurrentValue(SettingKey.WATERMARK_FRAME_COLOR));
	}

	public final void bindPreference(Preference preference)
	{
		preference.setOnPreferenceChangeListener(this.changeListener);
		this.allPreferences.add(preference);

		if ((preference instanceof WatermarkStylePreference))
		{
			WatermarkStylePreference stylePreference = (WatermarkStylePreference) preference;
			// Only mapped keys get a value: type, frame style and frame color.
			SettingKey key = (SettingKey) this.keyToSetting.get(stylePreference.getKey());

			if (key != null)
			{
				int value = settingsProvider.getCurrentValue(key);
				ArrayResources.appendAndLog(key, new StringBuilder("updatePreferenceAttr : WatermarkStylePreference - "), " ", value, "WatermarkFrameTypeFragment");
				// notifyChanged runs only on a real change. With selectedStyle 1, a stored 1 does
				// nothing, while a stored 2 is set and the row redrawn.
				if (stylePreference.selectedStyle != value)
				{
					androidx.room.coroutines.b.logInfoInt(value, "setSelectedStyle: ", "WatermarkStylePreference");
					stylePreference.selectedStyle = value;
					stylePreference.notifyChanged();
				}
				stylePreference.settingListener = SaLogEventId.SETTING_WATERMARK_SCREEN_FRAME_TYPE;
			}

		}
		else if ((preference instanceof SpinnerPreference))
		{
			SpinnerPreference spinnerPreference = (SpinnerPreference) preference;
			SettingKey key = (SettingKey) this.keyToSetting.get(spinnerPreference.getKey());

			if (key != null)
			{
				int value = settingsProvider.getCurrentValue(key);
				ArrayResources.appendAndLog(key, new StringBuilder("updatePreferenceAttr : "), " ", value, "WatermarkFrameTypeFragment");

				spinnerPreference.seslSetSummaryColor(getActivity().getResources().getColorStateList(R.color.summarycolor, getActivity().getTheme()));
				// The entries for the key are applied before setValue, so the value is set against
				// this key's list.
				spinnerPreference.applyEntriesFor(key);
				spinnerPreference.setValue(value);
				String spinnerKey = key.getPreferenceKey();
				if (spinnerKey != null)
				{
					Preference mainPreference = findPreference(spinnerKey);

					if ((mainPreference instanceof SpinnerPreference))
					{
						SpinnerPreference mainSpinner = (SpinnerPreference) mainPreference;

						mainSpinner.setSummary(getFeatureSummary(key, settingsProvider.getCurrentValue(key)));

						// The description is empty while the feature is enabled, and otherwise
						// repeats the feature summary.
						mainSpinner.description = (isFeatureEnabled(key) ? "" : getFeatureSummary(key, settingsProvider.getCurrentValue(key)));
					}
				}

				spinnerPreference.selectionListener = SaLogEventId.SETTING_WATERMARK_SCREEN_FRAME_COLOR;
			}
		}

		// Read for every preference, mapped or not, so the whole screen follows the WATERMARK
		// value: 0 disables each bound preference and any other value enables it.
		int value = this.settingsProvider.getStoredValue(SettingKey.WATERMARK);
		Binder binder = CameraUtil.binder;

		preference.setEnabled(value != 0);
	}

	/**
	 * Uses the same one-level walk as onStart, setting every leaf preference and leaving the
	 * category headers themselves untouched.
	 */
	public final void setAllEnabled(boolean enabled)
	{
		for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++)
		{
			Preference preference = getPreferenceScreen().getPreference(i);

			if ((preference instanceof PreferenceCategory))
			{
				PreferenceCategory preferenceCategory = (PreferenceCategory) preference;

				for (int j = 0; j < preferenceCategory.getPreferenceCount(); j++)
				{
					Preference childPreference = preferenceCategory.getPreference(j);
					childPreference.setEnabled(enabled);
				}
			}
			else
				preference.setEnabled(enabled);

		}
	}

	public final void setSelectedFrameStyle(int newColorTheme)
	{
		Preference preference = findPreference(getResources().getString(R.string.key_watermark_frame_style));
		if (preference != null)
		{
			// The preference under the frame style key must be a WatermarkStylePreference, or the
			// cast throws ClassCastException.
			WatermarkStylePreference stylePreference = (WatermarkStylePreference) preference;

			// Only a changed theme is written and redrawn.
			if (stylePreference.colorTheme != newColorTheme)
			{
				stylePreference.colorTheme = newColorTheme;
				stylePreference.notifyChanged();
			}
		}
	}

	static
	{
		DEFAULT_VALUE = 0;
	}
}
