/*
 * Concrete binding for the night shooting mode layout. inflateBindings maps twelve id-listed views
 * plus the root into a 13-slot array, casts each to its widget type and passes them to
 * NightShootingBase. The only variable id it accepts is 3, a NightTimeListener, which is
 * type-checked but not bound. Because no expressions are bound, executeBindings only clears
 * dirtyFlags, and hasPendingBindings reports whether it is still nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;
import com.sec.android.app.camera.shootingmode.night.NightSelectTimeIndicator;
import com.sec.android.app.camera.shootingmode.night.NightTimeIndicator;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.StabilityIndicator;
import camera.nightmode.NightTimeListener;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;

public final class NightShootingBinding extends NightShootingBase {

    public static final SparseIntArray indexByViewId;
    public long dirtyFlags;

    static {
        // Slot numbers 1 to 12 index the array returned by mapBindings. Slot 0 is the root and has
        // no entry here. Every number must stay below 13, the slot count passed to mapBindings.
        indexByViewId = new SparseIntArray();
        indexByViewId.put(R.id.night_screen_flash, 1);
        indexByViewId.put(R.id.stability_indicator, 2);
        indexByViewId.put(R.id.super_night_guide, 3);
        indexByViewId.put(R.id.shutter_area, 4);
        indexByViewId.put(R.id.night_shutter, 5);
        indexByViewId.put(R.id.count_down_timer, 6);
        indexByViewId.put(R.id.night_time_indicator, 7);
        indexByViewId.put(R.id.night_select_time_indicator, 8);
        indexByViewId.put(R.id.top_guideline, 9);
        indexByViewId.put(R.id.bottom_guideline, 10);
        indexByViewId.put(R.id.shutter_area_guideline, 11);
        indexByViewId.put(R.id.navigation_bar_guideline, 12);
    }

    public NightShootingBinding(DataBindingComponent component, View view, Guideline bottomGuideline, NightCaptureCountDownTimer countDownTimer, WelneLinView screenFlash, NightSelectTimeIndicator selectTimeIndicator, NightShutter shutter, NightTimeIndicator timeIndicator, ConstraintLayout shutterArea, Guideline navigationBarGuideline, StabilityIndicator stabilityIndicator, TextView superNightGuide, Guideline topGuideline) {
        super(component, view, bottomGuideline, countDownTimer, screenFlash, selectTimeIndicator, shutter, timeIndicator, shutterArea, navigationBarGuideline, stabilityIndicator, superNightGuide, topGuideline);
    }

    @Override
    public void executeBindings() {
        // Only resets the flags under the lock; this layout has no expressions to evaluate.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
            // requestRebind then schedules that run.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 3:
                // The variable is only type-checked; this layout binds nothing from it.
                NightTimeListener listener = (NightTimeListener) variable;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static NightShootingBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = NightShootingBinding.indexByViewId;
          // Requests 13 slots: the root plus twelve ids. The casts below rely on each slot holding
          // the type of the view whose id maps to it, e.g. slot 5 holds the NightShutter and slot
          // 6 the countdown timer.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 13, null, NightShootingBinding.indexByViewId);
          Guideline guideline = (Guideline) objects[10];
          NightCaptureCountDownTimer timer = (NightCaptureCountDownTimer) objects[6];
          Guideline guideline1 = (Guideline) objects[12];
          WelneLinView view1 = (WelneLinView) objects[1];
          NightSelectTimeIndicator indicator = (NightSelectTimeIndicator) objects[8];
          NightShutter shutter = (NightShutter) objects[5];
          NightTimeIndicator indicator1 = (NightTimeIndicator) objects[7];
          ConstraintLayout layout = (ConstraintLayout) objects[0];
          RelativeLayout layout1 = (RelativeLayout) objects[4];
          Guideline guideline2 = (Guideline) objects[11];
          StabilityIndicator indicator2 = (StabilityIndicator) objects[2];
          TextView view2 = (TextView) objects[3];
          Guideline guideline3 = (Guideline) objects[9];
          // Arguments follow the constructor's parameter order, not slot order. The bottom
          // guideline from slot 10 comes first and the top guideline from slot 9 last.
          NightShootingBinding binding = new NightShootingBinding(bindingComponent, root, guideline, timer, view1, indicator, shutter, indicator1, layout, guideline2, indicator2, view2, guideline3);
          // Set to -1 first; invalidateAll below overwrites it with 0x2 and requests the first
          // rebind.
          binding.dirtyFlags = -1L;
          // rootLayout is a field inherited from NightShootingBase. Its tag is cleared before
          // setRootTag links the root view to this binding.
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
