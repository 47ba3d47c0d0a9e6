package androidx.work.impl;

import app.accessibility.delegate.SwitchPredicate;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import animators.ActionConsumer;

import com.samsung.android.camera.core2.processor.nodeController.state.NodeControllerState;
import com.samsung.android.camera.core2.processor.nodeController.state.NodeControllerStateManager;
import com.sec.android.app.camera.Camera;

import events.FilterMenuCallbacks;

import java.util.Optional;

import preview.PreviewManager;

public final class c_2 implements SupportSQLiteOpenHelper.Factory, NodeControllerState.StateChangeable, FilterMenuCallbacks {
    public final int kind;
    public final Object target;

    public c_2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // events.FilterMenuCallbacks
    public void applyDisplayRotation(int rotation) {
        Camera camera = (Camera) this.target;
        PreviewManager previewManager = camera.previewController;
        View view = previewManager.previewView;
        if (previewManager.orientation != rotation) {
            // Translation is read before the layout changes, because it is needed to offset the
            // view afterwards.
            float translationX = view.getTranslationX();
            float translationY = view.getTranslationY();
            int previousOrientation = previewManager.orientation;
            previewManager.orientation = rotation;
            FrameLayout.LayoutParams layoutParams = previewManager.buildLayoutParams(previewManager.owner.isInPreviewState() ? previewManager.getFullScreenRect() : previewManager.getPreviewRect(), (FrameLayout.LayoutParams) view.getLayoutParams());
            view.setLayoutParams(layoutParams);
            view.post(new androidx.appcompat.widget.r_2(view, 24));
            if (!previewManager.transformed || previewManager.layoutRect == null) {
                float offset = 0.0f;
                // The offset depends on the previous orientation: -90 uses -translationX, 0 uses
                // translationY, 90 uses translationX, and any other value uses 0.
                if (previousOrientation == -90) {
                    offset = -translationX;
                } else if (previousOrientation == 0) {
                    offset = translationY;
                } else if (previousOrientation == 90) {
                    offset = translationX;
                }
                if (previewManager.animateRotation) {
                    previewManager.rotate(rotation, layoutParams);
                } else {
                    previewManager.translate(0.0f, offset);
                }
                // The visible rect is refreshed only when crop bounds exist.
                if (previewManager.cropBounds != null) {
                    previewManager.setVisibleRect(previewManager.toViewRect(previewManager.getPreviewRect()));
                }
            } else {
                Optional.ofNullable(previewManager.animator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
                // These are the center of the new layout, and both offsets below are measured from
                // it.
                float centerX = (layoutParams.width / 2.0f) + layoutParams.leftMargin;
                float centerY = (layoutParams.height / 2.0f) + layoutParams.topMargin;
                // For ±90 the saved rect is landscapeRect, otherwise layoutRect. When the saved
                // rect is null or empty, the target falls back to the source rect.
                Rect savedRect = previousOrientation == 90 || previousOrientation == -90 ? previewManager.landscapeRect : previewManager.layoutRect;
                Rect sourceRect = previewManager.toViewRect(previewManager.getLayoutSourceRect());
                float sourceScale = previewManager.computeScale(sourceRect, layoutParams);
                float sourceOffsetX = sourceRect.exactCenterX() - centerX;
                float sourceOffsetY = sourceRect.exactCenterY() - centerY;
                Rect targetRect = (savedRect == null || savedRect.isEmpty()) ? sourceRect : previewManager.toViewRect(savedRect);
                // On a turn from 90 to 0, the target is mirrored about the full-screen center,
                // with axis = 2 × centerX. For example, width 1080 with left 0 gives axis 1080,
                // and left 100 / right 300 becomes 780 / 980.
                if (previousOrientation == 90 && previewManager.orientation == 0) {
                    FrameLayout.LayoutParams fullScreenParams = previewManager.buildLayoutParams(previewManager.getFullScreenRect(), layoutParams);
                    int mirrorAxis = Math.round(((fullScreenParams.width / 2.0f) + fullScreenParams.leftMargin) * 2.0f);
                    targetRect = new Rect(mirrorAxis - targetRect.right, targetRect.top, mirrorAxis - targetRect.left, targetRect.bottom);
                }
                float targetScale = previewManager.computeScale(targetRect, layoutParams);
                float targetOffsetX = targetRect.exactCenterX() - centerX;
                float targetOffsetY = targetRect.exactCenterY() - centerY;
                view.setScaleX(targetScale);
                view.setScaleY(targetScale);
                view.setTranslationX(targetOffsetX);
                view.setTranslationY(targetOffsetY);
                previewManager.setVisibleRect(targetRect);
                // Both the new and the previous scale and offset are reported, along with both
                // rects.
                previewManager.notifyTransform(targetScale, targetOffsetX, targetOffsetY, sourceScale, sourceOffsetX, sourceOffsetY, targetRect, sourceRect);
            }
        }
        camera.getLayerManagerView().applyDisplayRotation(rotation);
    }

    @Override // com.samsung.android.camera.core2.processor.nodeController.state.NodeControllerState.StateChangeable
    public NodeControllerState changeState(NodeControllerState.ID id) {
        return ((NodeControllerStateManager) this.target).changeState(id);
    }

    @Override // androidx.sqlite.db.SupportSQLiteOpenHelper.Factory
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return ((WorkDatabase.Companion) null).a((Context) this.target, configuration);
    }
}
