package app.camera.filter;

/** The style resource a popup is shown with (see PopupStyleRegistry). */
public final class PopupStyle {
    public final int styleResource;

    public PopupStyle(int styleResource) {
        this.styleResource = styleResource;
    }
}
