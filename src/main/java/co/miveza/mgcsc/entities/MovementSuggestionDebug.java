package co.miveza.mgcsc.entities;

import android.graphics.Rect;

import java.util.List;

/**
 * A movement suggestion with what the debug view shows beside it: the crop windows the scoring
 * network returned.
 */
public class MovementSuggestionDebug {
    public int status;
    public float moveX;
    public float moveY;
    public float zoomRatio = 1.0f;
    public int suggestionMode;
    public SuggestionItem suggestionItem;
    public List<Rect> smartCropRects;
    public List<CropWindow> vpnResults;

    public MovementSuggestionDebug(MovementSuggestion suggestion) {
        if (suggestion != null) {
            status = suggestion.status;
            moveX = suggestion.moveX;
            moveY = suggestion.moveY;
            zoomRatio = suggestion.zoomRatio;
            suggestionMode = suggestion.suggestionMode;
            suggestionItem = suggestion.suggestionItem;
            smartCropRects = suggestion.smartCropRects;
        }
    }
}
