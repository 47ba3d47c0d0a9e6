/*
 * Fills a list with permission rows, each with an icon, a title and a description. items holds
 * Pairs of title and description, and icons holds the drawable at the same index, so icons must be
 * at least as long as items. getView inflates a row only when no recycled view is passed in. It
 * caches the row's child views in a PermissionItemViewHolder stored as the view's tag.
 */
package app.camera.dialog;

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
    public final ArrayList icons;
    public final ArrayList items;

    public PermissionItemAdapter(Context context, ArrayList items, ArrayList icons) {
        super(context, R.layout.permission_item, items);
        this.context = context;
        this.items = items;
        this.icons = icons;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater from = LayoutInflater.from(this.context);
        PermissionItemViewHolder permissionItemViewHolder;
        // A recycled view reuses the holder in its tag, so any view passed back in must have been
        // inflated by this adapter.
        if (view == null) {
            view = from.inflate(R.layout.permission_item, viewGroup, false);
            permissionItemViewHolder = new PermissionItemViewHolder();
            permissionItemViewHolder.icon = (ImageView) view.findViewById(R.id.image_view);
            permissionItemViewHolder.title = (TextView) view.findViewById(R.id.title);
            permissionItemViewHolder.description = (TextView) view.findViewById(R.id.description);
            view.setTag(permissionItemViewHolder);
        } else {
            permissionItemViewHolder = (PermissionItemViewHolder) view.getTag();
        }
        // The drawable is set as the background, not the image source. The pair's first element is
        // the title and its second is the description.
        permissionItemViewHolder.icon.setBackground((Drawable) this.icons.get(i));
        permissionItemViewHolder.title.setText((CharSequence) ((Pair) this.items.get(i)).first);
        permissionItemViewHolder.description.setText((CharSequence) ((Pair) this.items.get(i)).second);
        return view;
    }

    public final Context context;
}
