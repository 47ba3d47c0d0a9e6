package androidx.work.impl;

import com.samsung.android.camera.core2.processor.nodeController.state.NodeControllerState;
import com.samsung.android.camera.core2.processor.nodeController.state.NodeControllerStateManager;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.PreviewManager;

public final class c_2 implements NodeControllerState.StateChangeable {
    public final int kind;
    public final Object target;

    public c_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The display-rotation kind (4), run when the main layout turns: the program's PreviewManager
     * lays the preview out again for the new display rotation (its layout rect reads it), and the
     * layers follow the angle, as Camera tells them at start.
     */
    public void applyDisplayRotation(int rotation) {
        Camera camera = (Camera) this.target;
        PreviewManager previewManager = camera.previewController;
        previewManager.updatePreviewLayoutSize();
        camera.getLayerManagerView().onOrientationChanged(rotation);
    }

    @Override // com.samsung.android.camera.core2.processor.nodeController.state.NodeControllerState.StateChangeable
    public NodeControllerState changeState(NodeControllerState.ID id) {
        return ((NodeControllerStateManager) this.target).changeState(id);
    }
}
