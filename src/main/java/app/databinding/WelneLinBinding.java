/*
 * Builds a binding for an inflated night capture layout that matches the night-scene binding in
 * this package, plus a WelneLinView at night_screen_flash. inflateBindings maps the root and
 * nineteen id-listed views into a 20-slot array and casts them. It passes eighteen views, root
 * included, to the base binding. It then clears the root layout's tag, records the binding on the
 * root and calls invalidateAll. The base constructor takes the WelneLinView between the
 * scene-detect button and the night shutter. mDirtyFlags is the only state and is guarded by the
 * instance lock.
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
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.SceneDetectButton;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;

public final class WelneLinBinding extends WelneLinBaseBinding {
    /**
     * Putting night_screen_flash at 6 shifts every later id up by one compared with
     * NightSceneBinding; count_down_timer, for example, is 18 here and 17 there.
     */
    public static final SparseIntArray  sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; it is read and written only inside synchronized(this).
     */
    public long mDirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.quick_setting_indicator_guideline, 1);
        WelneLinBinding.sViewsWithIds.put(R.id.top_guideline, 2);
        WelneLinBinding.sViewsWithIds.put(R.id.bottom_guideline, 3);
        WelneLinBinding.sViewsWithIds.put(R.id.shutter_area_guideline, 4);
        WelneLinBinding.sViewsWithIds.put(R.id.navigation_bar_guideline, 5);
        WelneLinBinding.sViewsWithIds.put(R.id.night_screen_flash, 6);
        WelneLinBinding.sViewsWithIds.put(R.id.guide_text, 7);
        WelneLinBinding.sViewsWithIds.put(R.id.face_guide, 8);
        WelneLinBinding.sViewsWithIds.put(R.id.effect_button, 9);
        WelneLinBinding.sViewsWithIds.put(R.id.effect_title, 10);
        WelneLinBinding.sViewsWithIds.put(R.id.bokeh_effect_list, 11);
        WelneLinBinding.sViewsWithIds.put(R.id.select_bg, 12);
        WelneLinBinding.sViewsWithIds.put(R.id.effect_dialer_wrapper, 13);
        WelneLinBinding.sViewsWithIds.put(R.id.night_max_icon_button, 14);
        WelneLinBinding.sViewsWithIds.put(R.id.night_mode_button, 15);
        WelneLinBinding.sViewsWithIds.put(R.id.shutter_area, 16);
        WelneLinBinding.sViewsWithIds.put(R.id.night_shutter, 17);
        WelneLinBinding.sViewsWithIds.put(R.id.count_down_timer, 18);
        WelneLinBinding.sViewsWithIds.put(R.id.super_night_guide, 19);
    }
    
    public WelneLinBinding(final DataBindingComponent dataBindingComponent, final View view, final BokehEffectList bokehEffectList, final Guideline guideline, final NightCaptureCountDownTimer nightCaptureCountDownTimer, final ImageButton imageButton, final FloatingContainerWidget floatingContainerWidget, final TextView textView, final ImageView imageView, final TextView textView2, final PhotoNightSceneDetectMaxButton photoNightSceneDetectMaxButton, final SceneDetectButton sceneDetectButton, final WelneLinView welneLinView, final NightShutter nightShutter, final Guideline guideline2, final ImageView imageView2, final ConstraintLayout constraintLayout, final Guideline guideline3, final TextView textView3, final Guideline guideline4) {
        // Pass-through to the base constructor. Same-typed neighbours such as the four Guidelines
        // must keep their positions, because a swap compiles but binds the wrong view.
        super(dataBindingComponent, view, bokehEffectList, guideline, nightCaptureCountDownTimer, imageButton, floatingContainerWidget, textView, imageView, textView2, photoNightSceneDetectMaxButton, sceneDetectButton, welneLinView, nightShutter, guideline2, imageView2, constraintLayout, guideline3, textView3, guideline4);
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only the flag is reset; no view properties are written.
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero covers both the -1 set during inflation and the 1 set by invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // requestRebind is called outside the lock, after the flag is already set.
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, final Object o) {
        // Reports every variable id as set without keeping the value.
        return true;
    }

    public static WelneLinBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = WelneLinBinding.sViewsWithIds;
                            // The count 20 is the root slot 0 plus nineteen ids; it must track the
                            // largest index in sViewsWithIds.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 20, null, WelneLinBinding.sViewsWithIds);
                            // Arguments run alphabetically by id apart from the root:
                            // bokeh_effect_list (11), bottom_guideline (3), count_down_timer (18),
                            // and later night_mode_button (15), night_screen_flash (6),
                            // night_shutter (17).
                            BokehEffectList list = (BokehEffectList) bindings[11];
                            Guideline guideline = (Guideline) bindings[3];
                            NightCaptureCountDownTimer timer = (NightCaptureCountDownTimer) bindings[18];
                            ImageButton button = (ImageButton) bindings[9];
                            FloatingContainerWidget widget = (FloatingContainerWidget) bindings[13];
                            TextView view1 = (TextView) bindings[10];
                            ImageView view2 = (ImageView) bindings[8];
                            TextView view3 = (TextView) bindings[7];
                            Guideline guideline1 = (Guideline) bindings[5];
                            PhotoNightSceneDetectMaxButton button1 = (PhotoNightSceneDetectMaxButton) bindings[14];
                            SceneDetectButton button2 = (SceneDetectButton) bindings[15];
                            // night_screen_flash sits at slot 6, yet it goes to the base
                            // constructor between the scene-detect button and the night shutter.
                            WelneLinView view4 = (WelneLinView) bindings[6];
                            NightShutter shutter = (NightShutter) bindings[17];
                            Guideline guideline2 = (Guideline) bindings[1];
                            ImageView view5 = (ImageView) bindings[12];
                            ConstraintLayout layout = (ConstraintLayout) bindings[0];
                            RelativeLayout layout1 = (RelativeLayout) bindings[16];
                            Guideline guideline3 = (Guideline) bindings[4];
                            TextView view6 = (TextView) bindings[19];
                            Guideline guideline4 = (Guideline) bindings[2];
                            WelneLinBinding binding = new WelneLinBinding(dataBindingComponent, view, list, guideline, timer, button, widget, view1, view2,
                                    view3, button1, button2, view4, shutter, guideline2, view5, layout, guideline3,
                                    view6, guideline4);
                            // Replaced by 1 once invalidateAll runs below.
                            binding.mDirtyFlags = -1L;
                            binding.rootLayout.setTag(null);
                            // Records this binding on the root view so it can later be looked up
                            // from that view.
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
