/*
 * Radio-list screen for choosing the guide-line type, with a main switch above the list. The
 * switch stores GUIDE_LINE as 1 or 0 and decides whether the list rows are enabled. initContent
 * sets up the base list for GUIDE_LINE_TYPE, refreshSettings builds the switch row, and onResume
 * reloads the stored value. applyGuideLinesEnabled writes a new value and updates the rows.
 */
package com.sec.android.app.camera.setting;

import android.os.Binder;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SeslSwitchBar;

import app.camera.settings.SettingKey;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ScreenId;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

import app.settings.ClickDispatcher;
import app.settings.SwitchChangeListener;
import app.settings.RadioItemViewHolder;
import app.settings.RadioListActivityBase;

import app.camera2.CameraUtil;


public class CompositionGuideLinesActivity extends RadioListActivityBase {
    public View mainSwitchLayout;
    public View subDescriptionLayout;
    public SeslSwitchBar mainSwitchBar;

    @Override
    public final void onResume() {
        super.onResume();
        // The stored value is read again on resume because it may have changed while the screen
        // was away; any nonzero value counts as on.
        this.mainSwitchBar.setChecked(this.settings.getValue(SettingKey.GUIDE_LINE) != 0);

        if (this.adapter != null) {
            // The adapter may not exist yet; when it does, its enabled flag and every row it holds
            // (item, title and radio button) take the switch state.
            this.adapter.enabled = this.mainSwitchBar.isChecked();
            for (RadioItemViewHolder holder : (ArrayList<RadioItemViewHolder>) this.adapter.holders) {
                holder.itemView.setEnabled(this.adapter.enabled);
                holder.titleView.setEnabled(this.adapter.enabled);
                holder.radioButton.setEnabled(this.adapter.enabled);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void initContent() {
        this.setTitle(this.getString(R.string.Title_guide_lines));
        this.setContentView(R.layout.setting_switch_list_layout);

        // The list edits GUIDE_LINE_TYPE, which is separate from the GUIDE_LINE value that the
        // switch owns.
        super.settingKey = SettingKey.GUIDE_LINE_TYPE;
        super.title = this.getString(R.string.Title_guide_lines);
        super.entries = this.getResources().getStringArray(R.array.guide_lines_entries);
        super.entryValues = this.getResources().getStringArray(R.array.guide_lines_values);
        super.settingsItem = SaLogEventId.SETTING_GUIDE_LINES_SELECTED_MODE;
        super.settingsGroup = ScreenId.SETTING_GUIDE_LINES;
    }

    @Override
    public final void refreshSettings() {
        TypedValue backgroundColor = new TypedValue();
        getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, backgroundColor, true);

        this.mainSwitchLayout = findViewById(R.id.main_switch_layout);
        ViewGroup.LayoutParams getLayoutParams = mainSwitchLayout.getLayoutParams();

        // Only the bottom margin is replaced, and only when the parent is a LinearLayout; the
        // other three margins are kept.
        if (getLayoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams backgroundLayoutParams = (LinearLayout.LayoutParams) mainSwitchLayout.getLayoutParams();
            int newMarginBottom = getResources().getDimensionPixelSize(R.dimen.sub_setting_activity_bottom_padding);
            backgroundLayoutParams.setMargins(
                    backgroundLayoutParams.leftMargin,
                    backgroundLayoutParams.topMargin,
                    backgroundLayoutParams.rightMargin,
                    newMarginBottom
            );
            mainSwitchLayout.setLayoutParams(backgroundLayoutParams);
        }

        // A tap anywhere on the switch row goes to ClickDispatcher, not only a tap on the switch
        // itself.
        this.mainSwitchLayout.setOnClickListener(new ClickDispatcher(this, 3));

        this.mainSwitchBar = (SeslSwitchBar) this.mainSwitchLayout.findViewById(R.id.mater_switch_widget);
        // The switch starts from the stored value: 0 means off, anything else means on.
        int guideLineValue = this.settings.getValue(SettingKey.GUIDE_LINE);
        Binder binder = CameraUtil.binder;
        this.mainSwitchBar.setChecked(guideLineValue != 0);

        // Switch changes made by the user are passed to SwitchChangeListener.
        this.mainSwitchBar.addOnSwitchChangeListener(new SwitchChangeListener(this, 1));

        this.subDescriptionLayout = findViewById(R.id.sub_description_layout);
        this.subDescriptionLayout.setVisibility(View.GONE);
    }

    /**
     * Sets the switch, stores 1 or 0, and enables or disables the rows as onResume does; for
     * example, false stores GUIDE_LINE 0 and greys out every held row.
     */
    public final void applyGuideLinesEnabled(boolean enabled) {
        this.mainSwitchBar.setChecked(enabled);
        Binder binder = CameraUtil.binder;
        this.settings.setSettingValue(SettingKey.GUIDE_LINE, enabled ? 1 : 0);

        if (this.adapter != null) {
            this.adapter.enabled = enabled;
            for (RadioItemViewHolder holder : (ArrayList<RadioItemViewHolder>) this.adapter.holders) {
                holder.itemView.setEnabled(this.adapter.enabled);
                holder.titleView.setEnabled(this.adapter.enabled);
                holder.radioButton.setEnabled(this.adapter.enabled);
            }
            this.adapter.notifyDataSetChanged();
        }
    }
}
