/*
 * Declares one lookup that maps a numeric type, a filter name and a file name to a list of path
 * strings.
 */
package com.samsung.android.post.effect;

import java.util.List;

public interface FilterPathProvider {
    List<String> getFilterPaths(int type, String filterName, String fileName);
}
