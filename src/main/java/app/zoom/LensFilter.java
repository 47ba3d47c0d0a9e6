/*
 * Filters camera commands in one of two modes. Mode 0 keeps a command whose registry value exceeds
 * the largest extracted value in the list; an empty list uses 1000 instead. Any other mode keeps a
 * command when no list entry satisfies an ItemMatcher built from 1 and that command.
 */
package app.zoom;

import app.camera.command2.MenuOptionRegistry;
import app.camera.settings.CameraCommand;
import app.listeners.ItemMatcher;

import com.samsung.vcore.sum.core.graph.IntValueExtractor;

import java.util.List;
import java.util.function.Predicate;

public final class LensFilter implements Predicate {
    public final int mode;
    public final List values;

    public LensFilter(List list, int n) {
        this.mode = n;
        this.values = list;
    }

    @Override
    public final boolean test(Object object) {
        CameraCommand cameraCommand = (CameraCommand) object;
        switch (this.mode) {
            case 0:
                return MenuOptionRegistry.getValue(cameraCommand)
                        > this.values.stream().mapToInt(new IntValueExtractor()).max().orElse(1000);
            default:
                return this.values.stream().noneMatch(new ItemMatcher(1, cameraCommand));
        }
    }
}
