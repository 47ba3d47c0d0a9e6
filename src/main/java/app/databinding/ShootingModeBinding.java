/*
 * Binds the photo shooting-mode layer: guidelines, a stereo rotation hint, a zoom map and several
 * mode views, all found by resource id under a root ConstraintLayout in slot 0. Unlike most
 * bindings here, it accepts one variable: setVariable routes id 3 to the inherited setPresenter.
 * inflateBindings fills fifteen slots and passes every one of them positionally to
 * ShootingModeBindingBase. It then clears a tag through rootLayout, links the binding to the root
 * and calls invalidateAll, which leaves the dirty flag at 2 until executeBindings resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;
import com.sec.android.app.camera.shootingmode.photo.PhotoContract;
import com.sec.android.app.camera.shootingmode.photo.autoportrait.AutoPortraitView;
import com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapView;
import androidx.databinding.ViewDataBinding;

public final class ShootingModeBinding extends ShootingModeBindingBase {

    public static final SparseIntArray sViewsWithIds;
    /**
     * inflateBindings starts this at -1, invalidateAll stores 2 and executeBindings returns it to
     * 0. Any non-zero value counts as pending.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }

        return true;
    }

    public final void invalidateAll() {
        synchronized (this) {
            // The value is assigned, not OR-ed in, so any bits set earlier are replaced by 2.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;

        return result;
    }

    public final boolean setVariable(int variableId, Object variable) {
        boolean result = false;
        // Only variable id 3 returns true; any other id returns false. A non-null value for id 3
        // must be a photo presenter, or the cast throws ClassCastException. A null
        // passes the cast.
        switch(variableId) {
            case 3:
                setPresenter((PhotoContract.Presenter) variable);
                result = true;
        }

        return result;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.quick_setting_indicator_guideline, 1);
        sViewsWithIds.put(R.id.top_guideline,2);
        sViewsWithIds.put(R.id.preview_top_guideline, 3);
        sViewsWithIds.put(R.id.bottom_guideline,4);
        sViewsWithIds.put(R.id.shutter_area_guideline, 5);
        sViewsWithIds.put(R.id.stereo_rotation_text, 6);
        sViewsWithIds.put(R.id.stereo_rotation_layout,7);
        sViewsWithIds.put(R.id.stereo_rotation_image, 8);
        sViewsWithIds.put(R.id.zoom_map, 9);
        sViewsWithIds.put(R.id.focus_enhancer_button,10);
        sViewsWithIds.put(R.id.portrait_mode, 11);
        sViewsWithIds.put(R.id.beauty_off_view,12);
        sViewsWithIds.put(R.id.night_screen_flash, 13);
        sViewsWithIds.put(R.id.intelligent_view, 14);
    }


    /**
     * Arguments pass to the base constructor unchanged and in this order. It is not the slot order
     * used in sViewsWithIds.
     */
    public ShootingModeBinding(DataBindingComponent component, View view, ImageView stereoRotationImage, Guideline quickSettingGuide
            , BriteLioView briteLioView, IntelligentView intelligentView,
                               WelneLinView welneLinView, AutoPortraitView portraitModeView,
                               Guideline topGuide, Guideline previewTopGuide, ConstraintLayout stereoRotationLayout,
                               Guideline bottomGuide, LottieAnimationView beautyOffView,LinearLayout portraitModeLayout,
                               TextView stereoRotationText, Guideline shutterAreaGuideline, ZoomMapView zoomMapView) {
        super(component,view,stereoRotationImage, quickSettingGuide, briteLioView, intelligentView,
                welneLinView, portraitModeView, topGuide, previewTopGuide, stereoRotationLayout,
                bottomGuide, beautyOffView, portraitModeLayout,
                stereoRotationText, shutterAreaGuideline, zoomMapView);
    }

    public static ShootingModeBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = ShootingModeBinding.sViewsWithIds;
          // 15 is the highest index in sViewsWithIds, which is 14, plus one for the root slot.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 15, null, ShootingModeBinding.sViewsWithIds);
          // Locals are numbered by declaration, not by slot. For example, view1 is slot 12
          // (beauty_off_view) and guideline is slot 4 (bottom_guideline), so read the index to
          // know which view a local holds.
          ImageView view1 = (ImageView) objects[12];
          Guideline guideline = (Guideline) objects[4];
          BriteLioView view2 = (BriteLioView) objects[10];
          IntelligentView view3 = (IntelligentView) objects[14];
          WelneLinView view4 = (WelneLinView) objects[13];
          AutoPortraitView view5 = (AutoPortraitView) objects[11];
          Guideline guideline1 = (Guideline) objects[3];
          Guideline guideline2 = (Guideline) objects[1];
          ConstraintLayout layout = (ConstraintLayout) objects[0];
          Guideline guideline3 = (Guideline) objects[5];
          LottieAnimationView view6 = (LottieAnimationView) objects[8];
          LinearLayout layout1 = (LinearLayout) objects[7];
          TextView view7 = (TextView) objects[6];
          Guideline guideline4 = (Guideline) objects[2];
          ZoomMapView view8 = (ZoomMapView) objects[9];
          ShootingModeBinding binding = new ShootingModeBinding(bindingComponent, root, view1, guideline, view2, view3, view4, view5, guideline1, guideline2, layout, guideline3, view6, layout1, view7, guideline4, view8);
          binding.mDirtyFlags = -1L;
          // rootLayout is read from the base after construction, so this line must follow the
          // constructor call.
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          binding.invalidateAll();
          return binding;
    }
}
