/*
 * Passes only the color tune title; this class adds no menu entries.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

public class FoodColorTuneResourceData extends MenuResourceBase {

    public FoodColorTuneResourceData() {
        super(R.string.Title_ColorTune);
    }
}
