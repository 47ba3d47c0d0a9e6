package base;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the feature configuration classes; it holds no state of its own.
 */
public abstract class BaseFeatureConfig {

    /**
     * A new list holding the same elements: the elements themselves are shared, not copied.
     */
    public static <T> ArrayList<T> copyList(List<T> list) {
        return new ArrayList<>(list);
    }
}
