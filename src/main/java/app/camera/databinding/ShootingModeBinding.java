/*
 * Concrete binding for a shooting mode layout that carries bokeh effect, night capture, guide text
 * and guideline views. The constructor forwards the root and twenty views by position to
 * ShootingModeBase. Its binding cycle is flag-only: invalidateAll sets one bit and requests a
 * rebind, hasPendingBindings reads it, and executeBindings clears it without touching any view. A
 * static table, filled once at class load, maps twenty-three layout ids to slots 1 to 23.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.SceneDetectButton;

public final class ShootingModeBinding extends ShootingModeBase {
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Five Guideline parameters, three TextViews and two ImageViews share types. Reordering any
     * pair within a type still compiles and stores the wrong view, so the order must match
     * ShootingModeBase's constructor exactly. Nothing here clears tags or calls invalidateAll, so
     * mDirtyFlags starts at 0 and hasPendingBindings returns false until invalidateAll runs.
     */
    public ShootingModeBinding(DataBindingComponent bindingComponent,
                               View root,
                               BokehEffectList bokehEffectList,
                               FrameLayout bokehEffectListFrame,
                               Guideline quickSettingIndicatorGuideline,
                               NightCaptureCountDownTimer countDownTimer,
                               ImageButton effectButton,
                               FloatingContainerWidget fixedButtonContainer,
                               TextView guideText,
                               ImageView faceDetectGuide,
                               TextView effectTitle,
                               PhotoNightSceneDetectMaxButton nightMaxIconButton,
                               SceneDetectButton nightModeButton,
                               WelneLinView welneLin,
                               NightShutter nightShutter,
                               Guideline shutterAreaGuideline,
                               Guideline navigationBarGuideline,
                               ImageView selectBg,
                               ConstraintLayout bokehEffectDialerFrame,
                               Guideline bottomGuideline,
                               TextView superNightNotice,
                               Guideline topGuideline) {
        super(bindingComponent, root, bokehEffectList, bokehEffectListFrame, quickSettingIndicatorGuideline, countDownTimer, effectButton,
                fixedButtonContainer, guideText, faceDetectGuide, effectTitle, nightMaxIconButton, nightModeButton, welneLin, nightShutter,
                shutterAreaGuideline, navigationBarGuideline, selectBg, bokehEffectDialerFrame, bottomGuideline, superNightNotice, topGuideline);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit ever set. It is written under this object's monitor, so
                // hasPendingBindings on another thread sees it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Any variable id is reported as accepted, and the value is discarded.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so field changes never schedule work.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the word is the whole rebind; no view in the layout is updated by it.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags;

    static {
        // Slot numbers follow the entry order, 1 to 23, with each id used once. The table covers
        // more ids than the constructor takes views for, such as quick_setting_guideline_vertical
        // at slot 2 and shutter_area at slot 20.
        viewIdMap.put(AppResources.id.quick_setting_indicator_guideline, 1);
        viewIdMap.put(AppResources.id.quick_setting_guideline_vertical, 2);
        viewIdMap.put(AppResources.id.top_guideline, 3);
        viewIdMap.put(AppResources.id.bottom_guideline, 4);
        viewIdMap.put(AppResources.id.shutter_area_guideline, 5);
        viewIdMap.put(AppResources.id.navigation_bar_guideline, 6);
        // Keys are AppResources.id values, so each slot depends on those ids being distinct; a
        // repeated key would overwrite the earlier slot in the SparseIntArray.
        viewIdMap.put(AppResources.id.night_screen_flash, 7);
        viewIdMap.put(AppResources.id.guide_text, 8);
        viewIdMap.put(AppResources.id.face_guide, 9);
        viewIdMap.put(AppResources.id.effect_button, 10);
        viewIdMap.put(AppResources.id.effect_title, 11);
        viewIdMap.put(AppResources.id.bokeh_effect_list_frame, 12);
        viewIdMap.put(AppResources.id.bokeh_effect_list, 13);
        viewIdMap.put(AppResources.id.select_bg, 14);
        viewIdMap.put(AppResources.id.bokeh_effect_dialer_frame, 15);
        viewIdMap.put(AppResources.id.bg_effect_dialer, 16);
        viewIdMap.put(AppResources.id.effect_dialer_wrapper, 17);
        viewIdMap.put(AppResources.id.night_max_icon_button, 18);
        viewIdMap.put(AppResources.id.night_mode_button, 19);
        viewIdMap.put(AppResources.id.shutter_area, 20);
        viewIdMap.put(AppResources.id.night_shutter, 21);
        viewIdMap.put(AppResources.id.count_down_timer, 22);
        viewIdMap.put(AppResources.id.super_night_guide, 23);
    }

}
