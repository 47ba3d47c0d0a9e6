/*
 * Declares a generic list repository. Items are read by position or as a whole list, and changes
 * go through a separate Editor. Change listeners receive size and per-item callbacks, each of
 * which defaults to a no-op.
 */
package com.sec.android.app.camera.interfaces;

import java.util.List;

public interface ItemRepository<T> {
    List<T> getItems();
    T get(int position);
    void registerRepositoryChangeListener(RepositoryChangeListener<T> l);
    void unregisterRepositoryChangeListener(RepositoryChangeListener<T> l);
    int getSize();
    Editor<T> getEditor();

    interface Editor<T> {
        void append(T item);
        T remove(T item);
        void clear();
    }

    interface RepositoryChangeListener<T> {
        default void onSizeChanged(int newSize) {}
        default void onItemAdded(T item) {}
        default void onItemChanged(T item) {}
        default void onItemRemoved(T item) {}
        default void onItemCleared() {}
    }

    default void setSecureRepository(boolean enable) {}
    /**
     * The default ignores mode and returns the plain getSize() result.
     */
    default int getSize(int mode) {
        return getSize();
    }
    default boolean isSecureRepository() {
        return false;
    }
    default long getInitializedDateTime() {
        return 0L;
    }
}
