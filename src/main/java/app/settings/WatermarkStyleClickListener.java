/*
 * Click handler that selects a watermark style on a WatermarkStylePreference, using the index
 * fixed at construction.
 */
package app.settings;

import android.view.View;

import com.sec.android.app.camera.setting.WatermarkStylePreference;

public final class WatermarkStyleClickListener implements View.OnClickListener {
    public final int styleIndex;
    public final WatermarkStylePreference preference;

    public WatermarkStyleClickListener(WatermarkStylePreference watermarkStylePreference, int i) {
        this.styleIndex = i;
        this.preference = watermarkStylePreference;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.styleIndex;
        WatermarkStylePreference preference = this.preference;
        // Index 0 selects style 0 and every other index selects style 1, so an index of 2 also
        // picks style 1.
        switch (index) {
            case 0:
                preference.selectStyle(0);
                return;
            default:
                preference.selectStyle(1);
                return;
        }
    }
}
