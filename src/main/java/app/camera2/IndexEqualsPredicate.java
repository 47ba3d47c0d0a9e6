/*
 * IntPredicate that is true when the ShutterSpeed at the given index of the held list equals the
 * target; an index outside the list throws IndexOutOfBoundsException.
 */
package app.camera2;

import app.camera.settings.ShutterSpeed;

import java.util.ArrayList;
import java.util.function.IntPredicate;

public final class IndexEqualsPredicate implements IntPredicate {
    public final ArrayList list;
    public final ShutterSpeed target;

    public IndexEqualsPredicate(ArrayList list, ShutterSpeed target) {
        this.list = list;
        this.target = target;
    }

    @Override
    public final boolean test(int index) {
        return ((ShutterSpeed) this.list.get(index)).equals(this.target);
    }
}
