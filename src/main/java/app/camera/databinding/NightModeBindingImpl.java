/*
 * Concrete binding for the night mode layout that passes eighteen views unchanged to
 * NightModeBinding. These are the guidelines, the effect list and its frame, guide and title
 * texts, the buttons, the shutter area, and the night shutter with its countdown timer. No
 * expressions are bound, so the binding cycle only sets and clears a dirty flag, guarded by this
 * object's lock.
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

import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.SceneDetectButton;

public final class NightModeBindingImpl extends NightModeBinding  {

    /**
     * Resource-id-to-slot table for mapBindings, covering slots 1 to 20. Its order differs from
     * the constructor's parameter order: for example, slot 1 is quick_setting_indicator_guideline,
     * but the first view parameter is effectList.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sec.android.app.camera.R.id.quick_setting_indicator_guideline, 1);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.top_guideline, 2);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.bottom_guideline, 3);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.shutter_area_guideline, 4);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.navigation_bar_guideline, 5);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.guide_text, 6);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.face_guide, 7);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.effect_button, 8);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.effect_title, 9);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.bokeh_effect_list_frame, 10);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.bokeh_effect_list, 11);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.select_bg, 12);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.effect_dialer_wrapper, 13);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.night_max_icon_button, 14);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.night_mode_button, 15);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.shutter_area, 16);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.night_shutter, 17);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.count_down_timer, 18);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.super_night_guide, 19);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.shutter_area_center_guideline, 20);
    }

    /**
     * 0 on construction, so hasPendingBindings is false until invalidateAll runs. The only bit
     * ever set is 0x1.
     */
    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        // Any nonzero value counts as pending. The lock matches the writes in invalidateAll and
        // executeBindings, which may run on other threads.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Called outside the lock, the base class schedules the rebind pass that later calls
        // executeBindings.
        requestRebind();
    }

    public NightModeBindingImpl(DataBindingComponent bindingComponent, View root, BokehEffectList effectList
            , FrameLayout effectListFrame, Guideline quickSettingIndicatorGuideline
            , NightCaptureCountDownTimer countDownTimer, ImageButton effectDialerWrapper
            , FloatingContainerWidget faceGuide, TextView guideText
            , ImageView effectButton, TextView effectTitle, PhotoNightSceneDetectMaxButton nightMaxIconButton
            , SceneDetectButton nightModeButton, NightShutter nightShutter
            , Guideline quickSettingGuideline, ImageView selectBg
            , ConstraintLayout shutterArea, Guideline shutterGuideline
            , TextView superNightGuide, Guideline topGuideline) {
        // Arguments go to NightModeBinding unchanged, in exactly this parameter order.
        super(bindingComponent, root, effectList, effectListFrame, quickSettingIndicatorGuideline, countDownTimer, effectDialerWrapper, faceGuide, guideText, effectButton, effectTitle, nightMaxIconButton, nightModeButton, nightShutter, quickSettingGuideline, selectBg, shutterArea, shutterGuideline, superNightGuide, topGuideline);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Resets the flags without touching any view, since this layout binds no expressions.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled and ignores the value.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever requests a rebind.
        return false;
    }
}
