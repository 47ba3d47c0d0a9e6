/*
 * Holds the icon and label of the add-preset row in the preset list, looked up once from the row
 * view so binding can reuse them.
 */
package camera.preset;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class AddPresetViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView text;

    public AddPresetViewHolder(View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.preset_add_icon);
        this.text = (TextView) view.findViewById(R.id.preset_add_text);
    }
}
