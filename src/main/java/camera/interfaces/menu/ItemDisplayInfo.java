/*
 * Mutable holder for an item's icon, texts, visibility and resource id.
 */
package camera.interfaces.menu;

import android.graphics.Bitmap;

public final class ItemDisplayInfo {
	public Bitmap icon;
	public String title;
	public boolean visible;
	public String subTitle;
	public String description;
	public int resId;
}
