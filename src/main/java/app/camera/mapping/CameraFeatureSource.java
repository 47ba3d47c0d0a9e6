/*
 * Marker interface that adds no members to PresentableView.
 */
package app.camera.mapping;

import app.camera.settings.PresentableView;

public interface CameraFeatureSource extends PresentableView {
}
