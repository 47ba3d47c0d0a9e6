/*
 * Builds a binding for an inflated night-scene capture layout. The layout holds guidelines, guide
 * texts, a face guide, an effect button and list, a night max button, a scene-detect button, a
 * night shutter and a capture countdown timer. inflateBindings maps the root and eighteen
 * id-listed views into a 19-slot array and casts them. It passes seventeen views, root included,
 * to the base binding, clears the root layout's tag, records the binding on the root and calls
 * invalidateAll. mDirtyFlags is the only state and is touched under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.SceneDetectButton;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;

public final class NightSceneBinding extends NightSceneBaseBinding {
    /**
     * Ids 1–18 map to slots; the mapBindings count of 19 below covers them plus root slot 0.
     */
    public static final SparseIntArray  sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; it is read and written only inside synchronized(this).
     */
    public long mDirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.quick_setting_indicator_guideline, 1);
        NightSceneBinding.sViewsWithIds.put(R.id.top_guideline, 2);
        NightSceneBinding.sViewsWithIds.put(R.id.bottom_guideline, 3);
        NightSceneBinding.sViewsWithIds.put(R.id.shutter_area_guideline, 4);
        NightSceneBinding.sViewsWithIds.put(R.id.navigation_bar_guideline, 5);
        NightSceneBinding.sViewsWithIds.put(R.id.guide_text, 6);
        NightSceneBinding.sViewsWithIds.put(R.id.face_guide, 7);
        NightSceneBinding.sViewsWithIds.put(R.id.effect_button, 8);
        NightSceneBinding.sViewsWithIds.put(R.id.effect_title, 9);
        NightSceneBinding.sViewsWithIds.put(R.id.bokeh_effect_list, 10);
        NightSceneBinding.sViewsWithIds.put(R.id.select_bg, 11);
        NightSceneBinding.sViewsWithIds.put(R.id.effect_dialer_wrapper, 12);
        NightSceneBinding.sViewsWithIds.put(R.id.night_max_icon_button, 13);
        NightSceneBinding.sViewsWithIds.put(R.id.night_mode_button, 14);
        NightSceneBinding.sViewsWithIds.put(R.id.shutter_area, 15);
        NightSceneBinding.sViewsWithIds.put(R.id.night_shutter, 16);
        NightSceneBinding.sViewsWithIds.put(R.id.count_down_timer, 17);
        NightSceneBinding.sViewsWithIds.put(R.id.super_night_guide, 18);
    }
    
    public NightSceneBinding(final DataBindingComponent dataBindingComponent, final View view, final BokehEffectList bokehEffectList, final Guideline guideline, final NightCaptureCountDownTimer nightCaptureCountDownTimer, final ImageButton imageButton, final FloatingContainerWidget floatingContainerWidget, final TextView textView, final ImageView imageView, final TextView textView2, final PhotoNightSceneDetectMaxButton photoNightSceneDetectMaxButton, final SceneDetectButton sceneDetectButton, final NightShutter nightShutter, final Guideline guideline2, final ImageView imageView2, final ConstraintLayout constraintLayout, final Guideline guideline3, final TextView textView3, final Guideline guideline4) {
        // Base parameters are in alphabetical id order, so the four Guidelines and three TextViews
        // are spread apart. Swapping two same-typed arguments would compile but bind the wrong
        // view.
        super(dataBindingComponent, view, bokehEffectList, guideline, nightCaptureCountDownTimer, imageButton, floatingContainerWidget, textView, imageView, textView2, photoNightSceneDetectMaxButton, sceneDetectButton, nightShutter, guideline2, imageView2, constraintLayout, guideline3, textView3, guideline4);
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction until the next executeBindings, because inflateBindings
        // ends with invalidateAll.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The rebind request is made only after the lock is released.
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // Returns false because no observable fields are registered.
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, final Object o) {
        return true;
    }

    public static NightSceneBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = NightSceneBinding.sViewsWithIds;
          // The count 19 is the root slot plus eighteen ids.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 19, null, NightSceneBinding.sViewsWithIds);
          // Argument order, traced: bokeh_effect_list is slot 10 but the first argument,
          // bottom_guideline (slot 3) is second and count_down_timer (slot 17) is third. The
          // sequence is alphabetical by id apart from the root.
          BokehEffectList list = (BokehEffectList) objects[10];
          Guideline guideline = (Guideline) objects[3];
          NightCaptureCountDownTimer timer = (NightCaptureCountDownTimer) objects[17];
          ImageButton button = (ImageButton) objects[8];
          FloatingContainerWidget widget = (FloatingContainerWidget) objects[12];
          TextView view1 = (TextView) objects[9];
          ImageView view2 = (ImageView) objects[7];
          TextView view3 = (TextView) objects[6];
          Guideline guideline1 = (Guideline) objects[5];
          PhotoNightSceneDetectMaxButton button1 = (PhotoNightSceneDetectMaxButton) objects[13];
          SceneDetectButton button2 = (SceneDetectButton) objects[14];
          NightShutter shutter = (NightShutter) objects[16];
          Guideline guideline2 = (Guideline) objects[1];
          ImageView view4 = (ImageView) objects[11];
          // Slot 0, the root, is found through its layout tag rather than through sViewsWithIds.
          ConstraintLayout layout = (ConstraintLayout) objects[0];
          RelativeLayout layout1 = (RelativeLayout) objects[15];
          Guideline guideline3 = (Guideline) objects[4];
          TextView view5 = (TextView) objects[18];
          Guideline guideline4 = (Guideline) objects[2];
          NightSceneBinding binding = new NightSceneBinding(bindingComponent, root, list, guideline, timer, button, widget, view1, view2, view3, button1, button2, shutter, guideline2, view4, layout, guideline3, view5, guideline4);
          binding.mDirtyFlags = -1L;
          // Clears the tag on the base class's rootLayout view after mapping has read the tags.
          binding.rootLayout.setTag(null);
          // Stores this binding on the root view so it can later be retrieved from that view.
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
