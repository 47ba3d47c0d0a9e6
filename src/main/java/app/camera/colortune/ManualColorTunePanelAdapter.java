/*
 * Supplies the horizontal row of color-tune buttons, with one SettingItem per button. The item's
 * title is the number shown, and its callback ValueItem holds the background drawables for the
 * dark, alternate and default themes plus the description string. Values arrive through
 * applyValues or through payload rebinds, and the dark-mode flag is pushed in by the panel view.
 * selectItem clears every enabled flag before setting the chosen one, and the panel view registers
 * itself through setColorTuneView so that item clicks can reach it.
 */
package app.camera.colortune;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility.delegate.SettingItem;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera2.CameraSettingsManager;
import app.camera2.DeviceUtils;
import app.camera2.VoiceAssistantManager;
import app.camera4.ValueItem;
import app.databinding.StrokedTextBinding;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.StrokedTextView;

import java.util.ArrayList;
import java.util.List;

public final class ManualColorTunePanelAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<SettingItem> items;
    public boolean isDarkMode;
    /**
     * Set by setColorTuneView. While it is null, item clicks are ignored.
     */
    public ManualColorTuneSettingView colorTuneView;

    public ManualColorTunePanelAdapter(Camera camera, ArrayList<SettingItem> items) {
        Log.v("ManualColorTunePanelAdapter", "ColorTunePanelAdapter");
        context = camera;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Copies the tune value array onto button titles in panel order: index 1 to item 0, index 3 to
     * item 1, index 4 to item 2, index 2 to item 3 and index 0 to item 4. This is the same order
     * the setting view gives its sliders. The array needs at least five entries in both cases,
     * because indexes 1 to 4 are always read.
     */
    public final void applyValues(int[] values) {
        items.get(0).title = Integer.toString(values[1]);
        items.get(1).title = Integer.toString(values[3]);
        items.get(2).title = Integer.toString(values[4]);
        items.get(3).title = Integer.toString(values[2]);
        // With the tint-support feature on, the fifth item's title is left unchanged.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
            items.get(4).title = Integer.toString(values[0]);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A full bind refreshes the enabled state, the selection, the themed background, the
        // spoken description and the value text, all from the item.
        ManualColorTuneItemViewHolder colorTuneViewHolder = (ManualColorTuneItemViewHolder) holder;
        Log.v("ManualColorTunePanelAdapter", "onBindViewHolder");
        SettingItem item = items.get(position);
        androidx.compose.remote.core.operations.a_2.appendIntAndLogVerbose(new StringBuilder("initialize = "), item.name,
                "ManualColorTunePanelAdapter");
        ValueItem valueItem = item.callback;
        boolean visible = item.visible;
        StrokedTextBinding binding = colorTuneViewHolder.binding;
        binding.button.setEnabled(visible);
        // An item that is not visible stays in the row, but it is disabled and dimmed to 45%
        // opacity.
        binding.button.setAlpha(visible ? 1f : 0.45f);
        View button = binding.button;
        StrokedTextView strokedText = binding.strokedText;
        ManualColorTunePanelAdapter parentAdapter = colorTuneViewHolder.parentAdapter;
        Context parentContext = parentAdapter.context;
        // The enabled flag, which selectItem maintains, drives the button's selected look.
        button.setSelected(parentAdapter.items.get(colorTuneViewHolder.getBindingAdapterPosition()).enabled);
        // Dark mode uses valueItem.value. Otherwise the alternate-background check picks extra,
        // and iconRes is used when neither applies. updateItemBackground repeats this same rule.
        button.setBackgroundResource(parentAdapter.isDarkMode ? valueItem.value :
                DeviceUtils.useAlternateBackground(parentContext) ? valueItem.extra : valueItem.iconRes);
        // The spoken description includes the current value when accessibility is on
        if (VoiceAssistantManager.isEnabled(parentContext)) {
            button.setContentDescription(CameraSettingsManager.getString2(valueItem.descriptionRes) + ": " + item.title);
        } else {
            button.setContentDescription(CameraSettingsManager.getString2(valueItem.descriptionRes));
        }
        strokedText.setText(item.title);
        // The selected item's text gets the active color. -1 is the color int 0xFFFFFFFF, which is
        // opaque white.
        strokedText.setTextColor(item.enabled
                ? parentContext.getResources().getColor(R.color.pro_button_text_active, null) : -1);
        strokedText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        strokedText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ManualColorTuneItemViewHolder colorTuneViewHolder = (ManualColorTuneItemViewHolder) holder;
        // Only the last queued payload counts, and earlier ones for the same item are ignored.
        if (!payloads.isEmpty()) {
            Object payloadObject = payloads.get(payloads.size() - 1);
            String payload = String.valueOf(payloadObject);
            // The update-payload string refreshes only the enabled and dimmed state. Any other
            // payload is taken as the new value text. For example, updateValues passes the Integer
            // 25, which String.valueOf turns into "25".
            if (TextUtils.equals(payload, CameraSettingsManager.getString2(R.string.pro_button_update_payload))) {
                boolean visible = items.get(position).visible;
                StrokedTextBinding binding = colorTuneViewHolder.binding;
                binding.button.setEnabled(visible);
                binding.button.setAlpha(visible ? 1f : 0.45f);
                return;
            }
            colorTuneViewHolder.binding.strokedText.setText(payload);
            // Storing the title keeps a later full bind from showing the old value again.
            items.get(position).title = payload;
            return;
        }
        // With no payloads, the base call falls through to the full bind above.
        super.onBindViewHolder(colorTuneViewHolder, position, payloads);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.v("ManualColorTunePanelAdapter", "onCreateViewHolder");
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching the view is left to RecyclerView, which is why attachToParent is false.
        StrokedTextBinding binding = (StrokedTextBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.shooting_mode_pro_control_panel_item, parent, false, DataBindingUtil.getDefaultComponent());
        return new ManualColorTuneItemViewHolder(this, binding);
    }

    /**
     * Redraws one holder's background under the given theme without a full rebind. It also records
     * the mode so later binds use it.
     */
    public final void updateItemBackground(boolean isDarkMode, ManualColorTuneItemViewHolder viewHolder) {
        androidx.room.coroutines.b.logVerboseFlag("onUpdateBackground isDarkMode : ", "ManualColorTunePanelAdapter", isDarkMode);
        this.isDarkMode = isDarkMode;
        // The holder must be bound to a position; a -1 here would throw from items.get.
        ValueItem valueItem = items.get(viewHolder.getBindingAdapterPosition()).callback;
        viewHolder.binding.button.setBackgroundResource(this.isDarkMode ? valueItem.value :
                DeviceUtils.useAlternateBackground(context) ? valueItem.extra : valueItem.iconRes);
    }

    /**
     * Changes only the flag. Buttons that are already bound keep their background until they are
     * rebound or updateItemBackground runs.
     */
    public final void setDarkMode(boolean isDarkMode) {
        this.isDarkMode = isDarkMode;
    }

    public final void setColorTuneView(ManualColorTuneSettingView colorTuneView) {
        this.colorTuneView = colorTuneView;
    }

    /**
     * An out-of-range position, including -1, changes nothing. Otherwise every item is cleared
     * first, so at most one ends up enabled. Passing enabled=false leaves no item selected, and
     * setItemSelected uses this so the old row is redrawn too.
     */
    public final void selectItem(int position, boolean enabled) {
        if (-1 < position && position < items.size()) {
            items.forEach(item -> item.enabled = false);
            items.get(position).enabled = enabled;
            // The spoken confirmation is requested on every in-range call, including the call that
            // deselects.
            VoiceAssistantManager.speak(context, context.getResources().getString(R.string.tts_pro_button_selected));
            notifyItemChanged(position);
        }
    }
}
