/*
 * Mutable holder that groups a payload object, suggestion-type flags, a movement suggestion and a
 * suggestion item.
 */
package co.miveza.mgcsc.entities;

public class SuggestionState {
    public Object payload;
    public boolean onlyTrackingRotation;
    public boolean trackingZoomout;
    public boolean smartCropSuggestion;
    public boolean faceSuggestion;
    public MovementSuggestion movementSuggestion;
    public SuggestionItem suggestionItem;

    public SuggestionState() {
    }
}
