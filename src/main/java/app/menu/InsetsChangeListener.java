package app.menu;

/**
 * What a divider button layout tells when the window insets it lays out against change; its listener is called through the layout's dispatch, which runs the listener's steps in place, so no caller shows a method of it.
 */
public interface InsetsChangeListener {
}
