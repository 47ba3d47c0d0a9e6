package app.camera.events;

/** An observer of the activity's camera events that the activity may hold. */
public interface EventObserver {
}
