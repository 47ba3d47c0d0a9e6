package app.ui;

/**
 * What a bottom navigation bar tells when one of its items is selected; its listeners are called through the bar's dispatch, which runs the listener's steps in place, so no caller shows a method of it.
 */
public interface NavigationItemListener {
}
