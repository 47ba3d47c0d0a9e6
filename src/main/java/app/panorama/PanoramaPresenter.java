/*
 * Marker interface extending KeyPresenter; the mode layer casts its presenter to it and to
 * PanoramaPresenter2.
 */
package app.panorama;

import app.recording4.KeyPresenter;

public interface PanoramaPresenter extends KeyPresenter {
}
