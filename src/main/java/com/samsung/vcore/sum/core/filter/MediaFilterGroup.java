package com.samsung.vcore.sum.core.filter;

import java.util.List;

/**
 * A filter made of other filters.
 */
public interface MediaFilterGroup extends MediaFilter {

    void addFilter(MediaFilter filter);

    List<MediaFilter> getFilters();
}
