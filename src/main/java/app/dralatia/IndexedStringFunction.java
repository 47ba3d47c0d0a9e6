/*
 * Maps an index to the label at that position, returning an empty string for any index outside the
 * list; both variants behave identically.
 */
package app.dralatia;

import java.util.List;
import java.util.function.IntFunction;

public final class IndexedStringFunction implements IntFunction {
    public final int variant;
    public final List labels;

    @Override
    public final Object apply(int n) {
        switch (this.variant) {
            case 0: {
                // Example: with three labels, 2 returns the third label, while -1 or 3 return the
                // empty string instead of throwing.
                if (n >= 0) {
                    if (n < this.labels.size()) {
                        return (String)this.labels.get(n);
                    }
                }
                return "";
            }
        }
        if (n >= 0) {
            if (n < this.labels.size()) {
                return (String)this.labels.get(n);
            }
        }
        return "";
    }

    public IndexedStringFunction(List list, int n) {
        this.variant = n;
        this.labels = list;
    }
}
