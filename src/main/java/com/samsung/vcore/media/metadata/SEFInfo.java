/*
 * Defines a read-only view of SEF data in a media file, queried by integer type or string key for
 * positions, lengths and raw bytes. Each parse factory wraps its input in a MediaFile when it is
 * not one already, then builds an SEFInfoImpl. The edit methods build an SEFEditImpl around a
 * parsed view, and the static ones parse first.
 */
package com.samsung.vcore.media.metadata;

import com.samsung.vcore.platform.annotation.NonNull;
import com.samsung.vcore.platform.util.Pair;

import java.io.File;
import java.io.FileDescriptor;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SEFInfo {
    static SEFInfo parse(@NonNull final FileDescriptor fd) {
        return new SEFInfoImpl(new MediaFile(fd));
    }

    static SEFInfo parse(@NonNull final File file) {
        return new SEFInfoImpl(new MediaFile(file));
    }

    static SEFInfo parse(@NonNull final MediaFile file) {
        return new SEFInfoImpl(file);
    }

    /**
     * Wraps this instance instead of parsing the file again.
     */
    default SEFEdit edit() {
        return new SEFEditImpl(this);
    }

    static SEFEdit edit(@NonNull final FileDescriptor fd) {
        return new SEFEditImpl(parse(fd));
    }

    static SEFEdit edit(@NonNull final File file) {
        return new SEFEditImpl(parse(file));
    }

    boolean containsKey(@NonNull final String key);

    boolean containsType(int type);

    long getSize();

    int getDataCount();

    List<String> getKeys();

    Set<Integer> getTypes();

    Map<Integer, List<String>> getTypeKeys();

    Map<String, Integer> getKeyTypes();

    Pair<Long, Integer> getDataPositionLength(final int type);

    Pair<Long, Integer> getDataPositionLength(@NonNull final String key);

    int getVersion();

    byte[] getData(final int type);

    byte[] getData(final int type, @NonNull final String key);

    byte[] getData(@NonNull final String key);

    boolean isValid();
}
