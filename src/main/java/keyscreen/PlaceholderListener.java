package keyscreen;

import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;

/**
 * Declares no members, so LayerKeyEventListener can have no method left for it to implement.
 */
public final class PlaceholderListener implements LayerKeyEventListener {
}
