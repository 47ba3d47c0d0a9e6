/*
 * Holds the name label of a preset row, looked up once from the row view so the adapter can bind
 * it without searching again.
 */
package camera.preset;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class PresetViewHolder extends RecyclerView.ViewHolder {
    public final TextView name;

    public PresetViewHolder(View view) {
        super(view);
        this.name = (TextView) view.findViewById(R.id.preset_name);
    }
}
