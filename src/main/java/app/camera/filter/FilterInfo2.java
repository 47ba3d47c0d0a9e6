/*
 * Holds one camera filter as a BaseItem. The command id and resources go in through the
 * constructor, and the public descriptive fields and five empty parameter slots are filled in
 * afterwards.
 */
package app.camera.filter;

import android.graphics.Bitmap;

import com.sec.android.app.camera.interfaces.CommandId;

public final class FilterInfo2 extends BaseItem {
    public String filterName;
    public final FilterParam[] params;
    public Bitmap thumbnail;

    public int dbId;
    public String title;
    public String libName;
    public String packageName;
    public String vendorName;
    public int category;

    public FilterInfo2(CommandId id, int titleResId, int iconResId) {
        super(titleResId, iconResId, 0);
        this.commandId = id;
        this.params = new FilterParam[5];
    }
}
