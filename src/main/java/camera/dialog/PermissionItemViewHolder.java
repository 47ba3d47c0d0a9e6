/*
 * Caches one permission row's icon, title and description views.
 */
package camera.dialog;

import android.widget.ImageView;
import android.widget.TextView;

public final class PermissionItemViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView description;
}
