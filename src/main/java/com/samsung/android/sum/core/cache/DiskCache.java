/*
 * Declares a string-keyed cache of Files whose put() takes a callback from File to Boolean.
 */
package com.samsung.android.sum.core.cache;

import java.io.File;
import java.util.function.Function;

public interface DiskCache {
    void clear();

    void close();

    File get(String str);

    void put(String str, Function<File, Boolean> function);
}
