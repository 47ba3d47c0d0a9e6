package scan.processing;

import java.util.ArrayList;

/**
 * What a filter step is handed: the page's corner points.
 */
public final class FilterEffect {
    public final ArrayList inputList;

    public FilterEffect(ArrayList inputList) {
        this.inputList = inputList;
    }
}
