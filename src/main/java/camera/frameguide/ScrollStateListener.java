package camera.frameguide;

/**
 * What FrameGuideRatioList tells when the ratio list starts or stops scrolling; its one listener
 * (FrameGuideHolder) is called through RatioScrollListener, which runs the listener's steps in
 * place, so no caller shows a method of it.
 */
public interface ScrollStateListener {
}
