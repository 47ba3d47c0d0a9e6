/*
 * Holds one option row's icon and title views, found once when the row is inflated so binding can
 * set them without searching the layout again.
 */
package app.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class QrCodeItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView text;

    public QrCodeItemViewHolder(View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.qrcode_item_icon);
        this.text = (TextView) view.findViewById(R.id.qrcode_item_text);
    }
}
