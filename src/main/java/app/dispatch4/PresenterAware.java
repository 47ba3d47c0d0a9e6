package app.dispatch4;

/**
 * Implemented by a layer that is handed the presenter driving it after construction.
 */
public interface PresenterAware {
    void setPresenter(FaceGroupPresenter presenter);
}
