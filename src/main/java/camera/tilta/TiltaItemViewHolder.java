/*
 * Holds one device row's title text and selection icon, looked up once from the inflated row so
 * binding can reuse them.
 */
package camera.tilta;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class TiltaItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final ImageView iconView;

    public TiltaItemViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.item_text);
        iconView = itemView.findViewById(R.id.item_icon);
    }
}
