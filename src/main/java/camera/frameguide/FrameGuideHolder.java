/*
 * Keeps the frame guide menu for its center-item and scroll-state listener roles.
 */
package camera.frameguide;

public final class FrameGuideHolder implements CenterItemChangeListener, ScrollStateListener {
    public final FrameGuideMenu presenter;

    public FrameGuideHolder(FrameGuideMenu presenter) {
        this.presenter = presenter;
    }
}
