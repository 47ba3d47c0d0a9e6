package camera.frameguide;

/**
 * What FrameGuideRatioList tells when another ratio settles in the centre; its one listener
 * (FrameGuideHolder) is called through RatioScrollListener, which runs the listener's steps in
 * place, so no caller shows a method of it.
 */
public interface CenterItemChangeListener {
}
