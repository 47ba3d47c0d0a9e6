package app.lut.menu;

/**
 * What LutList tells when the LUT list starts or stops scrolling; its one listener (the lut menu's
 * MultiCallback) is called through LutListScrollListener, which runs the listener's steps in
 * place, so no caller shows a method of it.
 */
public interface LutScrollStateListener {
}
