/*
 * Pairs a routing index, read by CoverManager.onGenericEvent, with its map.
 */
package app.camera.cover;

public final class EventAction {
    public final int index;
    public final EventActionMap owner;

    public EventAction(EventActionMap owner, int index) {
        this.index = index;
        this.owner = owner;
    }
}
