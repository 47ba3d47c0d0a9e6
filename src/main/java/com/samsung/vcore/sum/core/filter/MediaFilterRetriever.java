package com.samsung.vcore.sum.core.filter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Finds the filters that match a condition and links them into a group.
 */
public class MediaFilterRetriever {
    private final Predicate<MediaFilter> condition;
    private final List<MediaFilter> retrieved = new ArrayList<>();

    public MediaFilterRetriever(Predicate<MediaFilter> condition) {
        this.condition = condition;
    }

    public boolean matches(MediaFilter filter) {
        return condition.test(filter);
    }

    public List<MediaFilter> getRetrieved() {
        return retrieved;
    }

    /** Links one found filter into the group, when it matches. */
    public static void linkFilter(MediaFilterRetriever retriever, MediaFilterGroup group, MediaFilter filter) {
        if (retriever.matches(filter)) {
            group.addFilter(filter);
            retriever.retrieved.add(filter);
        }
    }
}
