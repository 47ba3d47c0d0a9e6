/*
 * Row alignment returned by ItemSpacing.getItemAlignment: END for a short last row, SPREAD
 * otherwise.
 */
package quicksetting;

public enum ItemAlignment {
    SPREAD,
    END
}
