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

/**
 * Binding for the shooting mode overlay. The views live in the base class, and the only variable
 * handled is id 3.
 */
public final class ShootingModeBinding extends ShootingModeBindingBase {

    public static final SparseIntArray sViewsWithIds;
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
            // A full invalidation uses 2 here. Any nonzero value makes hasPendingBindings return
            // true until executeBindings clears it.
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
        // Fourteen views take slots 1 to 14, each id once.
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
}
