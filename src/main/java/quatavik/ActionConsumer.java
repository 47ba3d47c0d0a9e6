/*
 * Wraps one region-change event as a Consumer so it can be replayed on a listener later. accept
 * casts its argument to RegionListener and calls onRegionChanged with the row, column and
 * SettingKey fixed at construction. All fields are final, so one instance can be delivered to
 * several listeners in turn.
 */
package quatavik;

import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

import java.util.function.Consumer;

public final class ActionConsumer implements Consumer {
    public final int kind;
    public final SettingKey item;
    public final int row;
    public final int column;

    /**
     * Parameters come in the order row, column, kind, item, which differs from the field order, so
     * callers must pass the SettingKey last.
     */
    public ActionConsumer(int row, int column, int kind, SettingKey item) {
        this.kind = kind;
        this.item = item;
        this.row = row;
        this.column = column;
    }

    @Override
    public final void accept(Object target) {
        // All seven branches, default included, make the identical call, so kind never changes
        // which method runs or what it receives. Negative and out-of-range kinds behave the same.
        switch (kind) {
            case 0:
                {
                    // A target that is not a RegionListener fails the cast with
                    // ClassCastException, and a null target throws NullPointerException here.
                    int column = this.column;
                    ((RegionListener) target).onRegionChanged(row, column, item);
                    return;
                }
            case 1:
                {
                    int column = this.column;
                    ((RegionListener) target).onRegionChanged(row, column, item);
                    return;
                }
            case 2:
                {
                    int column = this.column;
                    ((RegionListener) target).onRegionChanged(row, column, item);
                    return;
                }
            case 3:
                {
                    int column = this.column;
                    ((RegionListener) target).onRegionChanged(row, column, item);
                    return;
                }
            case 4:
                {
                    int column = this.column;
                    ((RegionListener) target).onRegionChanged(row, column, item);
                    return;
                }
            case 5:
                {
                    int column = this.column;
                    ((RegionListener) target).onRegionChanged(row, column, item);
                    return;
                }
            default:
                {
                    int column = this.column;
                    ((RegionListener) target).onRegionChanged(row, column, item);
                    return;
                }
        }
    }
}
