package co.miveza.mgcsc.entities;

/**
 * Plain holder. Every field starts as null or false until it is set.
 */
public class SuggestionState {
    public Object payload;
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public MovementSuggestion movementSuggestion;
    public SuggestionItem suggestionItem;

    public SuggestionState() {
    }
}
