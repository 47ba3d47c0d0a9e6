/*
 * Holds an in-memory list of recent media items that one shared editor changes and readers copy or
 * index. Every access to the item list locks on the list itself, and listener callbacks run only
 * after that lock is released, so a listener may call getSize or getItems without deadlock. Each
 * change sends its own event followed by onSizeChanged to every registered listener, on the
 * caller's thread.
 */
package com.sec.android.app.camera;

import com.sec.android.app.camera.interfaces.ItemRepository;
import com.sec.android.app.camera.interfaces.RecentMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The media captured in this session, newest last, as the capture view lists it. Its editor
 * appends, removes and clears items and tells the listeners of each change and of the new size.
 */
final class RecentMediaRepository implements ItemRepository<RecentMedia> {
    /**
     * Guarded by its own monitor and never handed out; getItems returns a copy.
     */
    private final List<RecentMedia> mItems = new ArrayList<>();
    private final List<RepositoryChangeListener<RecentMedia>> mListeners = new CopyOnWriteArrayList<>();
    private final Editor<RecentMedia> mEditor = new Editor<RecentMedia>() {
        @Override
        public void append(RecentMedia item) {
            synchronized (mItems) {
                mItems.add(item);
            }
            // Runs outside the lock, so listeners are not called while the list is held.
            for (RepositoryChangeListener<RecentMedia> listener : mListeners) {
                listener.onItemAdded(item);
                // Read again for each listener, outside the lock, so it reflects any change
                // another thread makes in between.
                listener.onSizeChanged(getSize());
            }
        }

        @Override
        public RecentMedia remove(RecentMedia item) {
            boolean removed;
            synchronized (mItems) {
                // ArrayList.remove(Object) drops only the first element equal to item; duplicates
                // appended earlier stay.
                removed = mItems.remove(item);
            }
            // An item that is not present gives null and sends no events.
            if (!removed) {
                return null;
            }
            for (RepositoryChangeListener<RecentMedia> listener : mListeners) {
                listener.onItemRemoved(item);
                listener.onSizeChanged(getSize());
            }
            return item;
        }

        @Override
        public void clear() {
            synchronized (mItems) {
                mItems.clear();
            }
            for (RepositoryChangeListener<RecentMedia> listener : mListeners) {
                listener.onItemCleared();
                // Reported as 0 directly rather than read back from the list.
                listener.onSizeChanged(0);
            }
        }
    };

    @Override
    public List<RecentMedia> getItems() {
        synchronized (mItems) {
            // A snapshot copy: later appends or removals do not change the caller's list, and
            // changing that list does not change the repository.
            return new ArrayList<>(mItems);
        }
    }

    @Override
    public RecentMedia get(int position) {
        synchronized (mItems) {
            // Position 0 is the oldest item, since append adds at the end; a position outside 0 to
            // size minus 1 throws IndexOutOfBoundsException.
            return mItems.get(position);
        }
    }

    @Override
    public void registerRepositoryChangeListener(RepositoryChangeListener<RecentMedia> listener) {
        // A second registration of the same listener is ignored.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void unregisterRepositoryChangeListener(RepositoryChangeListener<RecentMedia> listener) {
        mListeners.remove(listener);
    }

    @Override
    public int getSize() {
        synchronized (mItems) {
            return mItems.size();
        }
    }

    @Override
    public Editor<RecentMedia> getEditor() {
        return mEditor;
    }
}
