/*
 * Pairs an EventHandlerMap with the index that PresentationController's event switch reads.
 */
package app.hdmi;

public final class EventBinding {
    public final int index;
    public final EventHandlerMap map;

    public EventBinding(EventHandlerMap eventHandlerMap, int i) {
        this.index = i;
        this.map = eventHandlerMap;
    }
}
