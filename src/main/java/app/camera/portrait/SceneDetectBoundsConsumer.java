/*
 * Updates the appearance of a scene-detect widget from a stored bounds rectangle and the host's
 * orientation. Type 0 casts the object to SceneDetectButton and updates its background. Any other
 * type casts it to PhotoNightSceneDetectMaxButton and updates its dark mode. Both use only
 * bounds.bottom. The field holds the Rect object itself, so changes made to it after construction
 * are seen by later accept calls.
 */
package app.camera.portrait;

import android.graphics.Rect;


import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.SceneDetectButton;

import java.util.function.Consumer;

public final class SceneDetectBoundsConsumer implements Consumer {
    public final Rect bounds;
    public final BokehGuideView host;
    public final int type;

    public SceneDetectBoundsConsumer(BokehGuideView bokehGuideView, Rect rect, int i) {
        this.type = i;
        this.host = bokehGuideView;
        this.bounds = rect;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        if (this.type != 0) {
            PhotoNightSceneDetectMaxButton photoNightSceneDetectMaxButton = (PhotoNightSceneDetectMaxButton) obj;
            BokehGuideView shootingModeView = this.host;
            // getClass() only dereferences the host, so a null host fails here.
            shootingModeView.getClass();
            photoNightSceneDetectMaxButton.updateDarkModeByPosition(this.bounds.bottom, shootingModeView.getOrientation());
            return;
        }
        SceneDetectButton sceneDetectButton = (SceneDetectButton) obj;
        BokehGuideView shootingModeView2 = this.host;
        shootingModeView2.getClass();
        sceneDetectButton.updateBackground(this.bounds.bottom, shootingModeView2.getOrientation());
    }
}
