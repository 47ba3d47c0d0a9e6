package app.camera2;

import java.util.function.Function;

/**
 * The functions that app.camera2 hands to map and stream calls, chosen by kind: kind 4 makes the
 * empty WidgetInfo of a widget that has none yet (WidgetInfoUpdater's default when it stores a
 * widget's settings).
 */
public final class IndexedFunction implements Function {
    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 4:
                return new WidgetInfo();
            default:
                throw new IllegalArgumentException("Unknown function kind : " + this.kind);
        }
    }
}
