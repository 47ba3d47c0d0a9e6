/*
 * Declares a view that takes a Startable presenter and can be initialized and cleared.
 */
package app.camera.settings;

public interface PresentableView {
    void setPresenter(Startable presenter);

    void initialize();

    void clear();
}
