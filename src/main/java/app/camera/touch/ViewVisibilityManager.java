package app.camera.touch;

import app.camera.settings.ScreenElement;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.ViewVisibilityEvents;

import com.samsung.android.camera.core2.FilterPredicate;
import com.samsung.vcore.sum.core.channel.ChannelConsumer;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every ScreenElement gets a listener list at construction.
 */
public final class ViewVisibilityManager implements ViewVisibilityEvents {
    public final EnumMap listenersByView = new EnumMap(ScreenElement.class);
    /**
     * Updated before listeners are notified, so they see the new visibility.
     */
    public final HashSet visibleViews = new HashSet();

    public ViewVisibilityManager() {
        for (ScreenElement screenElement : ScreenElement.values()) {
            // CopyOnWriteArrayList lets listeners be added or removed during dispatch.
            this.listenersByView.put(screenElement, new CopyOnWriteArrayList());
        }
    }

    public final boolean containsAnyListener(Set set) {
        return set.stream().anyMatch(new FilterPredicate(this, 2));
    }

    public final void addListeners(Set set, ShootingStateListener shootingStateListener) {
        set.forEach(new DispatchConsumer(0, this, shootingStateListener));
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
            listeners.forEach(new EventConsumer(0, screenElement, isVisible));
            return;
        }
        // Reached only if the element has no list.
        throw new UnsupportedOperationException("sendViewVisibilityEvent : viewId " + screenElement.toString() + " is not registered");
    }

    public final void removeListeners(Set set, ShootingStateListener shootingStateListener) {
        set.forEach(new ChannelConsumer(11, (Object) this, shootingStateListener));
    }
}
