/*
 * View contract exposing a raw map whose values callers read as Rects.
 */
package quadatro;

import app.camera.settings.PresentableView;

import java.util.HashMap;

public interface FaceRectProvider extends PresentableView {
    HashMap getDetectedFaceRectMap();
}
