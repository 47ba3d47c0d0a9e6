/*
 * Caches a permission row's icon, title and description views so PermissionItemAdapter skips
 * repeated findViewById calls.
 */
package app.camera.dialog;

import android.widget.ImageView;
import android.widget.TextView;

public final class PermissionItemViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView description;
}
