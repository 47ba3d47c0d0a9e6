/*
 * Function used in two ways. Type 0 returns the index of a LevelLabel in the list, or -1 when it
 * is absent. Every other type filters a string, keeping it only when it equals the list's first
 * element or ends with "000K".
 */
package camera.dialer;

import java.util.List;
import java.util.function.Function;

public final class ListLookup implements Function {

    public final int type;
    public final List items;

    public ListLookup(List items, int type) {
        this.type = type;
        this.items = items;
    }

    @Override
    public final Object apply(Object item) {
        return switch (this.type) {
            case 0 -> this.items.indexOf((LevelLabel) item);
            case 1 -> {
                String str = (String) item;
                // So "12000K" passes, while "5500K" becomes empty unless it is the first item; the
                // list must be non-empty, or get(0) throws.
                yield (str.equals(this.items.get(0)) || str.endsWith("000K")) ? str : "";
            }
            default -> {
                String str = (String) item;
                yield (str.equals(this.items.get(0)) || str.endsWith("000K")) ? str : "";
            }
        };
    }
}
