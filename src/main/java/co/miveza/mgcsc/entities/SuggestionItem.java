package co.miveza.mgcsc.entities;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

/**
 * One composition hint: the move from a point of the frame to where it should go (and the target
 * before any smoothing), its direction, the rotation and zoom asked for, the smart-crop window with
 * its score, the objects it was based on and the rule that produced it.
 */
public class SuggestionItem {
    public PointF from;
    public PointF to;
    public PointF origionalTo;
    public Direction direction = Direction.noSuggestion;
    public float angle;
    public float zoomRatio = 1.0f;
    public RectF smartCropRect;
    public float smartCropScore;
    public List<ObjectResult> objectResults;
    public String objectsStr;
    public String suggestionRuleStr;
    public boolean isObjectDetRule;
    public boolean lineDetected;
    public RectF[] debugTrackingRects;

    /** A copy whose points and rectangle are new objects; the lists and arrays are shared. */
    public SuggestionItem copy() {
        SuggestionItem item = new SuggestionItem();
        item.from = from != null ? new PointF(from.x, from.y) : null;
        item.to = to != null ? new PointF(to.x, to.y) : null;
        item.origionalTo = origionalTo != null ? new PointF(origionalTo.x, origionalTo.y) : null;
        item.direction = direction;
        item.angle = angle;
        item.zoomRatio = zoomRatio;
        item.smartCropRect = smartCropRect != null ? new RectF(smartCropRect) : null;
        item.smartCropScore = smartCropScore;
        item.objectResults = objectResults;
        item.objectsStr = objectsStr;
        item.suggestionRuleStr = suggestionRuleStr;
        item.isObjectDetRule = isObjectDetRule;
        item.lineDetected = lineDetected;
        item.debugTrackingRects = debugTrackingRects;
        return item;
    }
}
