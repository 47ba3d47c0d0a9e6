/*
 * Groups the two callbacks a slider container notifies: per-index close and auto button clicks,
 * and scroll start, scroll end and value changes.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

public interface DralaTiaListener {
    interface DralaTiaButtonClickedListener {
        void onSliderCloseButtonClicked(int viewIndex, boolean isEnabled);
        void onSliderAutoButtonClicked(int viewIndex, boolean isEnabled);
    }

    interface DralaTiaValueChangedListener {
        void onScrollStarted(int index, int value);
        void onScrollEnded(int index, int steps);
        void onSliderValueChanged(int value, int steps);
    }
}
