package app.layer;

/**
 * What the layer manager tells of pinch-scale events on the preview (setLayerScaleEventListener); its listeners (the zoom presenter's ZoomEventHandler and ZoomEventListener) are called through the layer's gesture dispatch, which runs the listener's steps in place, so no caller shows a method of it.
 */
public interface LayerScaleEventListenerBase {
}
