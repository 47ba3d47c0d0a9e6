/*
 * Packs five unrelated one-argument actions into one Consumer, chosen by the type code given at
 * construction. For each code, the stored target and the accepted value are cast to the pair of
 * classes that branch expects and handed to a static helper. Case 2 is the exception and edits the
 * StringBuilder target directly.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.function.Consumer;

public final class MultiActionConsumer implements Consumer {
    public final int type;
    public final Object target;

    public MultiActionConsumer(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.type;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                SwitchListPreference switchListPreference = (SwitchListPreference) obj2;
                PreferenceSettingFragment.applySwitchListPreferenceChange(switchListPreference, (PreferenceSettingFragment.SwitchListPrefChangeListener) obj);
                return;
            case 1:
                CameraSettingProvider.removePreference((Context) obj2, (String) obj);
                return;
            case 2:
                ((StringBuilder) obj2).deleteCharAt(((Integer) obj).intValue());
                return;
            case 3:
                WatermarkAlignmentPreference.collectOpaqueView((ArrayList) obj2, (ImageView) obj);
                return;
            // Every code other than 0 to 3 lands here.
            default:
                WidgetCustomFragment.applyToReference((String) obj2, (WeakReference) obj);
                return;
        }
    }
}
