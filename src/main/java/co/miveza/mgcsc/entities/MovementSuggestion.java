package co.miveza.mgcsc.entities;

import android.graphics.Rect;

import java.util.List;
import java.util.Map;

/**
 * What the composition guide tells the camera for one frame: its status code, the move (x, y),
 * rotation and zoom asked of the user, the suggestion it comes from, the smart-crop windows, the
 * shutter countdown (-1 when none runs) and the timings of the steps that made it.
 */
public class MovementSuggestion {
    /** The status of a reached target with focus settled; each engine sets its own code. */
    public static int STATUS_TARGET_REACHED_AF_FOCUSED;

    public int status;
    public float moveX;
    public float moveY;
    public float angle;
    public float zoomRatio = 1.0f;
    public int suggestionMode;
    public int shutterTimer = -1;
    public SuggestionItem suggestionItem;
    public List<Rect> smartCropRects;
    public Map<String, Long> benchmarkMap;

    /** A copy with its own suggestion item; the lists and the timing map are shared. */
    public MovementSuggestion copy() {
        MovementSuggestion suggestion = new MovementSuggestion();
        suggestion.status = status;
        suggestion.moveX = moveX;
        suggestion.moveY = moveY;
        suggestion.angle = angle;
        suggestion.zoomRatio = zoomRatio;
        suggestion.suggestionMode = suggestionMode;
        suggestion.shutterTimer = shutterTimer;
        suggestion.suggestionItem = suggestionItem != null ? suggestionItem.copy() : null;
        suggestion.smartCropRects = smartCropRects;
        suggestion.benchmarkMap = benchmarkMap;
        return suggestion;
    }
}
