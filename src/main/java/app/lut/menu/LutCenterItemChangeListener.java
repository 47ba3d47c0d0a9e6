package app.lut.menu;

/**
 * What LutList tells when another LUT settles in the centre; its one listener (PreviewLutMenu) is
 * called through LutListScrollListener, which runs the listener's steps in place, so no caller
 * shows a method of it.
 */
public interface LutCenterItemChangeListener {
}
