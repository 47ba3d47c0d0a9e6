/*
 * An id and name pair with a mutable enabled flag.
 */
package camera.interfaces.menu;

public final class IdNameEntry {
	public final int id;
	public final String name;
	public boolean enabled;

	public IdNameEntry(int n, String string2, boolean bl) {
		this.id = n;
		this.enabled = bl;
		this.name = string2;
	}

}
