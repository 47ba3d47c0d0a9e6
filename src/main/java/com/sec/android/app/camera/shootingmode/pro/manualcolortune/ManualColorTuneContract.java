/*
 * Declares the contract between the manual color tune presenter and view, and two numberings for
 * the same six sliders: the *_POSITION constants give each slider's place in the button panel,
 * while the plain constants index the slider array and the color tune value array.
 */
package com.sec.android.app.camera.shootingmode.pro.manualcolortune;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface ManualColorTuneContract {

    /**
     * Panel order runs contrast, highlight, shadow, saturation, tint, temperature.
     */
    int TEMPERATURE_POSITION = 5;
    int TINT_POSITION = 4;
    int CONTRAST_POSITION = 0;
    int HIGHLIGHT_POSITION = 1;
    int SHADOW_POSITION = 2;
    int SATURATION_POSITION = 3;

    int TEMPERATURE = 0;
    int TINT = 1;
    int CONTRAST = 2;
    int SATURATION = 3;
    int HIGHLIGHT = 4;
    int SHADOW = 5;
    int NUM_OF_COLOR_TUNE_SLIDER = 6;

    interface Presenter extends BaseContract.Presenter {

        int[] getColorTuneValues();

        void onInitialize();

        void onSliderChanged(int mode, int value);

        void onStartTrackingTouch(int mode);

        void onStopTrackingTouch(int mode);

        void setColorTuneManager(ProColorTuneManager manager);
    }

    interface View extends BaseContract.View<Presenter> {

        void setAdapter(ManualColorTunePanelAdapter adapter);

        void setItemSelected(int selectedPosition);

        void showColorTuneSlider(int sliderId);

        void updateSlider(int[] size);
    }
}
