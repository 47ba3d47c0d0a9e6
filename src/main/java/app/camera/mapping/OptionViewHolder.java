/*
 * Holds one option row's icon, title and check views, found by id once when the row is created, so
 * each later bind reuses them without searching again.
 */
package app.camera.mapping;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView textView;
    public final ImageView checkView;

    public OptionViewHolder(View view) {
        super(view);
        this.iconView = (ImageView) view.findViewById(R.id.item_icon);
        this.textView = (TextView) view.findViewById(R.id.item_text);
        this.checkView = (ImageView) view.findViewById(R.id.check_icon);
    }
}
