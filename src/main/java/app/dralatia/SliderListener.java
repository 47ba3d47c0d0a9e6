/*
 * Callback for slider index changes and for when sliding stops.
 */
package app.dralatia;

public interface SliderListener {
    void onSliderChanged(int index, boolean isExposureMode);
    void onSliderStop();
}
