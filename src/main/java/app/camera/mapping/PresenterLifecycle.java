package app.camera.mapping;

/**
 * What the pro custom option list's adapter hands a tapped row to: the option presenter, which
 * stores the row's value under the slot's setting key (app.delegate.ViewClickListener kind 1).
 */
public interface PresenterLifecycle {
}
