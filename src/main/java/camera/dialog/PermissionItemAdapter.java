/*
 * Fills a list with permission rows, each with an icon, a title and a description. The rows are
 * built from two parallel lists: text pairs and drawables. A row view is inflated once and then
 * reused, with its child views cached in a tag. Each description is measured at a fixed width so
 * that its minimum height matches the number of lines it wraps to.
 */
package camera.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public final class PermissionItemAdapter extends ArrayAdapter {
    public final Context context;
    public final ArrayList textPairs;
    public final ArrayList icons;

    public PermissionItemAdapter(Context context, int textViewResourceId, ArrayList textPairs, ArrayList icons) {
        // The superclass counts positions from textPairs, so icons needs at least as many entries
        // or get(position) will fail.
        super(context, textViewResourceId, textPairs);
        this.context = context;
        this.textPairs = textPairs;
        this.icons = icons;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PermissionItemViewHolder holder;

        LayoutInflater vi = LayoutInflater.from(this.context);
        // A null convertView means no recycled row exists, so one is inflated and its child
        // lookups are cached in a holder tag. Reused rows skip findViewById.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.permission_item, parent, false);
            holder = new PermissionItemViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.image_view);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.description = (TextView) convertView.findViewById(R.id.description);
            convertView.setTag(holder);
        } else {
            holder = (PermissionItemViewHolder) convertView.getTag();
        }

        holder.icon.setBackground((Drawable) this.icons.get(position));
        // Each Pair supplies the title as first and the description as second.
        holder.title.setText((CharSequence) ((Pair) this.textPairs.get(position)).first);
        holder.description.setText((CharSequence) ((Pair) this.textPairs.get(position)).second);

        // Measure the description at the fixed item width so its line count is known
        holder.description.measure(View.MeasureSpec.makeMeasureSpec((int) this.context.getResources().getDimension(R.dimen.permission_item_name_width), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        // getLayout is available only because of the measure call above. For example, 3 lines at a
        // font spacing of 18.6 rounds to 19, giving a minimum height of 57 px.
        holder.description.setMinHeight(holder.description.getLayout().getLineCount() * Math.round(holder.description.getPaint().getFontSpacing()));
        return convertView;
    }
}
