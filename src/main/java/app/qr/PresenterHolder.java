/*
 * Holds one QrPresenter in a final field, which is handed to the decoder tasks.
 */
package app.qr;

public final class PresenterHolder {
    public final QrPresenter presenter;

    public PresenterHolder(final QrPresenter presenter) {
        this.presenter = presenter;
    }
}
