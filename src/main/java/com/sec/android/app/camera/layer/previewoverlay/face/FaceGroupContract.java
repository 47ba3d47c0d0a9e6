/*
 * Declares the face group pair. The presenter takes face rectangles keyed by integer together with
 * a translation matrix, and controls show, hide and reset. The view draws the faces, possibly
 * mirrored, and refreshes accessibility state.
 */
package com.sec.android.app.camera.layer.previewoverlay.face;

import android.graphics.Matrix;
import android.graphics.Rect;

import java.util.Map;

public interface FaceGroupContract {

    interface View {
        void setPresenter(Presenter presenter);
        void updateFace(Map<Integer, Rect> faces, Matrix translateMatrix, boolean isMirrored);
        void updateAccessibilityFocusOnButton();
        void updateAccessibilitySmartFocusShotSupported(boolean isSupported);
    }

    interface Presenter {
        void onShowFaceGroup();
        void onHideFaceGroup();
        void onResetFaceGroup();
        void onUpdateFaceGroupRequested(Map<Integer, Rect> faces, Matrix translateMatrix);
    }
}
