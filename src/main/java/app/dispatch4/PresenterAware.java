/*
 * Contract through which a layer receives its face-group presenter.
 */
package app.dispatch4;

import com.sec.android.app.camera.layer.previewoverlay.face.FaceGroupContract;

public interface PresenterAware {
    void setPresenter(FaceGroupContract.Presenter presenter);
}
