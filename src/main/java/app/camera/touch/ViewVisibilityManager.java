/*
 * Tracks which screen elements are currently visible and tells registered listeners when that
 * changes. Listeners are kept per ScreenElement in an EnumMap that gets an empty list for every
 * constant at construction, so add, remove and notify never create lists later.
 * sendVisibilityEvent updates the visible set before notifying, so a listener that calls
 * containsAnyListener from its callback already sees the new state.
 */
package app.camera.touch;

import app.camera.settings.ScreenElement;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.ViewVisibilityEvents;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every ScreenElement gets a listener list at construction. The other version's copy of layer's
 * ViewVisibilityEventManagerImpl (the program builds that one); only for-good presenters build
 * this. Its consumers and predicate (touch DispatchConsumer 0, touch EventConsumer 0, vcore
 * ChannelConsumer 11, core2 FilterPredicate 2) stand here as lambdas (this class was their only builder).
 */
public final class ViewVisibilityManager implements ViewVisibilityEvents {
    public final EnumMap listenersByView = new EnumMap(ScreenElement.class);
    /**
     * Holds the elements whose last event said visible; an element never reported counts as not
     * visible.
     */
    public final HashSet visibleViews = new HashSet();

    public ViewVisibilityManager() {
        for (ScreenElement screenElement : ScreenElement.values()) {
            this.listenersByView.put(screenElement, new CopyOnWriteArrayList());
        }
    }

    /**
     * Checks the visible set, not the listener lists: true when at least one element of the set is
     * currently visible, false for an empty set.
     */
    public final boolean containsAnyListener(Set set) {
        return set.stream().anyMatch(obj -> this.visibleViews.contains((ScreenElement) obj));
    }

    public final void addListeners(Set set, ShootingStateListener shootingStateListener) {
        set.forEach(item -> {
            ScreenElement screenElement = (ScreenElement) item;
            ((CopyOnWriteArrayList) this.listenersByView.get(screenElement)).add(shootingStateListener);
        });
    }

    public final void sendVisibilityEvent(ScreenElement screenElement, boolean isVisible) {
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.listenersByView.get(screenElement);
        if (this.listenersByView.get(screenElement) != null) {
            HashSet visible = this.visibleViews;
            if (isVisible) {
                visible.add(screenElement);
            } else {
                visible.remove(screenElement);
            }
            // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners can register or
            // unregister during the callback without disturbing this loop.
            listeners.forEach(item -> ((ShootingStateListener) item).onStateChanged(screenElement, isVisible));
            return;
        }
        throw new UnsupportedOperationException("sendViewVisibilityEvent : viewId " + screenElement.toString() + " is not registered");
    }

    /**
     * Removes one occurrence per element, so a listener added twice for the same element stays
     * registered once.
     */
    public final void removeListeners(Set set, ShootingStateListener shootingStateListener) {
        set.forEach(obj -> {
            ScreenElement screenElement = (ScreenElement) obj;
            ((CopyOnWriteArrayList) this.listenersByView.get(screenElement)).remove(shootingStateListener);
        });
    }
}
