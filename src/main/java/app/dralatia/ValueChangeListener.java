/*
 * Callback for a slider change, carrying the slider type, its new value and an enabled flag.
 */
package app.dralatia;

public interface ValueChangeListener {
    void onValueChanged(int sliderType, int value, boolean enabled);
}
