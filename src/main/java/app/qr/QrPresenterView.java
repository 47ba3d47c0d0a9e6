/*
 * Marker interface extending KeyPresenter, with no members of its own.
 */
package app.qr;

import app.recording4.KeyPresenter;

public interface QrPresenterView extends KeyPresenter {

}
