/*
 * Holds one color-tune panel button and turns a tap on it into a selection. The click stores the
 * tapped position as the last used option in the camera settings, then asks the panel view to
 * highlight that item and open its slider. The holder reaches both the list and the panel view
 * through its adapter, so taps do nothing until the adapter's colorTuneView has been set.
 */
package app.camera.colortune;

import app.camera.settings2.CameraSettings;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings.SettingKey;
import app.databinding.StrokedTextBinding;

import menu.AbstractMenuPresenter;
import menu.MenuLayout;

public final class ManualColorTuneItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public static final int VIEW_TYPE = 0;

    public final StrokedTextBinding binding;
    public final ManualColorTunePanelAdapter parentAdapter;


    public ManualColorTuneItemViewHolder(ManualColorTunePanelAdapter parentAdapter, StrokedTextBinding binding) {
        super(binding.getRoot());
        this.parentAdapter = parentAdapter;
        Log.v("ManualColorTunePanelAdapter", "ViewHolder");
        this.binding = binding;
        // Only the container gets the listener, and the holder itself is that listener, so every
        // tap on a button ends in onClick below.
        binding.container.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int position = getBindingAdapterPosition();
        // The binding position is -1 (RecyclerView.NO_POSITION) while the item is unbound or being
        // removed. Such taps, and any stale position past the list end, are dropped.
        if (position < 0 || position >= parentAdapter.items.size()) return;

        MenuLayout view = parentAdapter.colorTuneView;
        if (view != null) {
            androidx.room.coroutines.b.logInfoInt(position, "onItemClick position : ", "ManualColorTuneSettingView");
            // The presenter is reached through the panel view, and its settings and view are the
            // ones changed next.
            AbstractMenuPresenter presenter = (ManualColorTuneMenuPresenter) (ManualColorTuneInputListener) view.presenter;
            ((CameraSettings) presenter.settings).setSettingValue(SettingKey.MANUAL_COLOR_TUNE_LAST_USED_OPTION, position);
            // The choice is stored in the settings first. Then the view highlights the item and
            // opens the slider for that same position.
            ManualColorTuneView manualColorTuneView = (ManualColorTuneView) presenter.view;
            ((ManualColorTuneSettingView) manualColorTuneView).setItemSelected(position);
            ((ManualColorTuneSettingView) manualColorTuneView).showColorTuneSlider(position);
        }
    }
}
