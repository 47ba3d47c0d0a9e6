/*
 * Exposes two QuickSettingView progress values as animatable floats for the dynamic animation
 * library. Type 0 reads the animationProgress field and writes through setMainListProgress. Any
 * other type reads subListProgress and writes through updateSubListTransition, so setting a value
 * updates the view rather than just storing it.
 */
package quicksetting;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

public final class QuickSettingFloatProperty extends FloatPropertyCompat {

    public final int propertyType;

    public QuickSettingFloatProperty(String name, int propertyType) {
        super(name);
        this.propertyType = propertyType;
    }

    @Override // androidx.dynamicanimation.animation.FloatPropertyCompat
    public final float getValue(Object obj) {
        int type = this.propertyType;
        // The target must be a QuickSettingView; any other object fails the cast.
        QuickSettingView view = (QuickSettingView) obj;
        switch (type) {
            case 0:
                // Read by the animation when it starts without an explicit start value.
                return view.animationProgress;
            default:
                return view.subListProgress;
        }
    }

    @Override // androidx.dynamicanimation.animation.FloatPropertyCompat
    public final void setValue(Object obj, float value) {
        switch (this.propertyType) {
            case 0:
                QuickSettingView view = (QuickSettingView) obj;
                QuickSettingFloatProperty quickSettingFloatProperty = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
                view.setMainListProgress(value);
                return;
            default:
                QuickSettingView view2 = (QuickSettingView) obj;
                QuickSettingFloatProperty quickSettingFloatProperty2 = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
                view2.updateSubListTransition(value);
                return;
        }
    }
}
