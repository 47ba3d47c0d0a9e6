/*
 * Holds the photo mode's views as final fields, each set once in the constructor. Most come from
 * the mapper's arguments and two from id lookups under the root, and setPresenter stores a
 * presenter afterwards for subclasses to read.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;
import com.sec.android.app.camera.shootingmode.photo.PhotoContract;
import com.sec.android.app.camera.shootingmode.photo.autoportrait.AutoPortraitView;
import com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapView;

/**
 * Views of the photo mode's layout (shooting_mode_photo). The mapper hands the bound views to the
 * constructor in the order of their ids' names (beauty_off_view ... zoom_map); the fields carry
 * the names the photo view reads them under. The body beauty-off view and the low-performance
 * saving toast are looked up in the layout by id, as the mapper binds neither.
 */
public abstract class ShootingModeBindingBase extends ViewDataBinding {
    public final ImageView beautyOffView;
    public final ImageView bodyBeautyOffView;
    public final Guideline bottomGuideLine;
    public final BriteLioView briteLioView;
    public final IntelligentView intelligentView;
    /**
     * Not a constructor argument; the lookup at the end of the constructor fills it.
     */
    public final TextView lowPerformanceSavingToast;
    public final AutoPortraitView portraitMode;
    public final Guideline previewGuideLine;
    public final Guideline quickSettingIndicatorGuideLine;
    public final ConstraintLayout rootLayout;
    public final Guideline shutterAreaGuideLine;
    public final LinearLayout stereoCaptureView;
    public final LottieAnimationView stereoRotationGuideEnd;
    public final TextView stereoRotationGuideStart;
    public final Guideline topGuideLine;
    public final WelneLinView welneLinView;
    public final ZoomMapView zoomMapView;

    /**
     * Null until setPresenter is called, since the constructor does not take it.
     */
    protected PhotoContract.Presenter mPresenter;

    /**
     * Five parameters share the Guideline type (bottom, preview top, quick setting indicator,
     * shutter area and top), so passing two of them in the wrong order still compiles and only
     * shows as a misplaced layout; the order must match the mapper's.
     */
    public ShootingModeBindingBase(DataBindingComponent bindingComponent, View root, ImageView beautyOffView,
            Guideline bottomGuideline, BriteLioView focusEnhancerButton, IntelligentView intelligentView,
            WelneLinView nightScreenFlash, AutoPortraitView portraitMode, Guideline previewTopGuideline,
            Guideline quickSettingIndicatorGuideline, ConstraintLayout rootLayout, Guideline shutterAreaGuideline,
            LottieAnimationView stereoRotationImage, LinearLayout stereoRotationLayout, TextView stereoRotationText,
            Guideline topGuideline, ZoomMapView zoomMap) {
        // Zero local fields, so the binding registers no observables.
        super((Object) bindingComponent, root, 0);
        this.beautyOffView = beautyOffView;
        this.bottomGuideLine = bottomGuideline;
        // Several fields differ from their parameters: the focus enhancer button becomes
        // briteLioView and the night screen flash becomes welneLinView. Below, the stereo rotation
        // image, layout and text become stereoRotationGuideEnd, stereoCaptureView and
        // stereoRotationGuideStart.
        this.briteLioView = focusEnhancerButton;
        this.intelligentView = intelligentView;
        this.welneLinView = nightScreenFlash;
        this.portraitMode = portraitMode;
        this.previewGuideLine = previewTopGuideline;
        this.quickSettingIndicatorGuideLine = quickSettingIndicatorGuideline;
        this.rootLayout = rootLayout;
        this.shutterAreaGuideLine = shutterAreaGuideline;
        this.stereoRotationGuideEnd = stereoRotationImage;
        this.stereoCaptureView = stereoRotationLayout;
        this.stereoRotationGuideStart = stereoRotationText;
        this.topGuideLine = topGuideline;
        this.zoomMapView = zoomMap;
        // findViewById returns null when the layout has no view with that id, so both looked-up
        // fields may be null and callers must check them.
        this.bodyBeautyOffView = root.findViewById(R.id.body_off_view);
        // The generic findViewById casts to the field's type on assignment, so a view of another
        // class under this id throws ClassCastException here.
        this.lowPerformanceSavingToast = root.findViewById(R.id.low_performance_saving_toast);
    }

    public void setPresenter(PhotoContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
