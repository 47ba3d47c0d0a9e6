package co.miveza.mgcsc.base;

import android.graphics.PointF;
import android.graphics.RectF;

import co.miveza.mgcsc.entities.ObjectResult;
import co.miveza.mgcsc.entities.SuggestionItem;

import java.util.List;

/**
 * A view that draws the composition guide engine's working state over the preview, for debugging:
 * the source size it maps from, the main objects and faces found, the suggested movement and the
 * objects' offset along it. A null list or suggestion clears that layer. The engine posts delayed
 * clears through the view's own postDelayed.
 */
public interface DebugCanvasViewInterface {
    void updateSrcSize(int width, int height);

    void updateObjects(List<ObjectResult> objects);

    void updateFaces(List<RectF> faces);

    void updateSuggestion(SuggestionItem suggestion);

    void updateObjectsOffset(PointF from, PointF to);

    boolean postDelayed(Runnable action, long delayMillis);
}
