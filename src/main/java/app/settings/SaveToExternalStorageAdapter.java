/*
 * Shows SaveToExternalStorageActivity's setting items in a RecyclerView as switch rows. Each row
 * shows the item's title and a switch that is checked when the key's effective value is non-zero.
 * When the row is disabled it also shows a description built from the key's setting options.
 * Switch changes go to a StorageCheckedListener and row clicks go to a ClickDispatcher. Every
 * holder that has been bound is also recorded in a list.
 */
package app.settings;

import android.os.Binder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.camera2.CameraUtil;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.SaveToExternalStorageActivity;

import java.util.ArrayList;

public final class SaveToExternalStorageAdapter extends RecyclerView.Adapter
{
	public final SaveToExternalStorageActivity activity;
	public final SaveToExternalStorageActivity context;
	/**
	 * Each holder bound so far, held once each.
	 */
	public final ArrayList holders = new ArrayList();
	public final int layoutId;

	public SaveToExternalStorageAdapter(SaveToExternalStorageActivity activity, SaveToExternalStorageActivity context)
	{
		this.activity = activity;
		this.context = context;
		this.layoutId = R.layout.camera_switch_layout;
	}

	@Override
	public final int getItemCount()
	{
		return this.activity.items.size();
	}

	@Override
	public final long getItemId(int position)
	{
		// The id is the hash of the key's string form, so it follows the key when items move. Two
		// keys with equal hashes would share an id.
		return (long) ((SettingItem) this.activity.items.get(position)).key.toString().hashCode();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
	{
		SettingItemViewHolder viewHolder = (SettingItemViewHolder) holder;

		View view = viewHolder.itemView;
		TextView descriptionText = viewHolder.descriptionText;
		boolean dim = false;

		view.setTag(((SettingItem) this.activity.items.get(position)).key);
		viewHolder.titleText.setText(((SettingItem) this.activity.items.get(position)).prefKey);
		Binder binder = CameraUtil.binder;
		// Any non-zero effective value counts as on.
		viewHolder.switchView.setChecked(CameraPreferenceFragment.viewOf(activity.cameraSettings).getEffectiveValue(((SettingItem) this.activity.items.get(position)).key) != 0);
		viewHolder.itemView.setOnClickListener(new ClickDispatcher(viewHolder, 8));
		// The position is captured at bind time, so the listener holds the position this holder
		// had when it was bound.
		viewHolder.switchView.setOnCheckedChangeListener(new StorageCheckedListener(this, viewHolder, position));
		// Items are enabled only while saving to external storage is on and the item is not flagged
		if (CameraPreferenceFragment.viewOf(activity.cameraSettings).getEffectiveValue(SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) == 1)
		{
			// An ordinal past the end of the flags array counts as not flagged. With 5 flags and
			// ordinal 7 the test is false, dim becomes true, and the row is enabled.
			if (((this.activity.settingFlags.length > ((SettingItem) this.activity.items.get(position)).key.ordinal() ? this.activity.settingFlags[((SettingItem) this.activity.items.get(position)).key.ordinal()] : false))) {}
			else
			{
				dim = true;
			}
		}

		// Despite its name, dim true enables the row and all its child views, and false disables
		// them.
		viewHolder.itemView.setEnabled(dim);
		viewHolder.titleText.setEnabled(dim);
		viewHolder.subtitleText.setEnabled(dim);
		viewHolder.descriptionText.setEnabled(dim);
		viewHolder.switchView.setEnabled(dim);

		// Enabled rows hide the description and clear its text. Disabled rows show the reason
		// built from the key's setting options. With null options, the description is hidden
		// and cleared.
		if (dim)
		{
			descriptionText.setVisibility(View.GONE);
			descriptionText.setText("");
		}
		else
		{
			SettingKey key = ((SettingItem) this.activity.items.get(position)).key;
			ArrayList value = CameraPreferenceFragment.viewOf(activity.cameraSettings).getSettingOptions(key);

			if (value != null)
			{
				descriptionText.setText(DimmedReasonStrings.buildDimmedReasonText(this.context, value));
				descriptionText.setVisibility(View.VISIBLE);
			}
			else
			{
				descriptionText.setVisibility(View.GONE);
				descriptionText.setText("");
			}
		}

		// A recycled holder is listed once.
		if (!this.holders.contains(viewHolder))
		{
			this.holders.add(viewHolder);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// attachToRoot is false because RecyclerView adds the item view to the parent itself.
		View view = LayoutInflater.from(this.context).inflate(this.layoutId, parent, false);
		SettingItemViewHolder viewHolder = new SettingItemViewHolder(view);

		// Child views are looked up once here and kept on the holder for every later bind.
		viewHolder.titleText = (TextView) view.findViewById(android.R.id.title);
		viewHolder.subtitleText = (TextView) view.findViewById(android.R.id.summary);
		viewHolder.descriptionText = (TextView) view.findViewById(R.id.description);
		viewHolder.switchView = (SwitchCompat) view.findViewById(R.id.switch_widget);

		return viewHolder;
	}
}
