/*
 * Row holder whose constructor only passes the view up, so the title, subtitle, description and
 * switch fields stay null until assigned elsewhere.
 */
package app.settings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class SettingItemViewHolder extends RecyclerView.ViewHolder {
    public TextView descriptionText;
    public SwitchCompat switchView;
    public TextView subtitleText;
    public TextView titleText;

    public SettingItemViewHolder(View view) {
        super(view);
    }
}
