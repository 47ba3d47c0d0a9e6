/*
 * Three immutable Integer pairs, each from two consecutive constructor arguments, e.g. (1, 2, …)
 * makes widthRange (1, 2).
 */
package camera.interfaces.menu;

import android.util.Pair;

public final class SizeRanges {
	public final Pair widthRange;
	public final Pair heightRange;
	public final Pair offsetRange;

	public SizeRanges(int n, int n2, int n3, int n4, int n5, int n6) {
		this.widthRange = new Pair(n, n2);
		this.heightRange = new Pair(n3, n4);
		this.offsetRange = new Pair(n5, n6);
	}
}
