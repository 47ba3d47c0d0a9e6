/*
 * Copies one int field of an IconItem into a shared AtomicInteger, so a caller can pass the setter
 * as a Consumer and read the value back from the counter afterwards.
 */
package app.accessibility.delegate;

import app.camera4.IconItem;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class IntegerSetter implements Consumer {
    public final int type;
    public final AtomicInteger value;

    /**
     * The counter is shared with the caller. Type 0 selects selectedIndex, and any other value,
     * including negatives, selects priority.
     */
    public IntegerSetter(AtomicInteger atomicInteger, int i) {
        this.type = i;
        this.value = atomicInteger;
    }

    // Stores the item field selected by type into the counter.
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.type;
        // The cast comes before the switch, so a non-IconItem argument throws ClassCastException
        // for every type.
        IconItem iconItem = (IconItem) obj;
        switch (i) {
            case 0:
                this.value.set(((IconItem) iconItem).selectedIndex);
                return;
            default:
                this.value.set(((IconItem) iconItem).priority);
                return;
        }
    }
}
