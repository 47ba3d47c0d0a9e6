/*
 * An item built from a name and id, or from a Uri and name; only the Uri form sets fromUri.
 */
package camera.interfaces.menu;

import android.net.Uri;

public final class ItemSource {
	public final int id;
	public boolean selected;
	public String name;
	public final boolean fromUri;
	public Uri uri;

	public ItemSource(String string2, int n, boolean bl) {
		this.name = string2;
		this.id = n;
		this.fromUri = false;
		this.selected = bl;
	}

	/**
	 * The Uri form has no id of its own, so it uses -1 and starts unselected.
	 */
	public ItemSource(Uri uri, String string2) {
		this.id = -1;
		this.name = string2;
		this.uri = uri;
		this.fromUri = true;
	}
}
