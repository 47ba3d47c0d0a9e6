package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;
import com.sec.android.app.camera.shootingmode.scan.DoneButton;
import com.sec.android.app.camera.shootingmode.scan.GalleryButton;
import com.sec.android.app.camera.shootingmode.scan.PageRotationGuide;
import com.sec.android.app.camera.shootingmode.scan.ScanCenterButton;
import com.sec.android.app.camera.shootingmode.scan.ScanContract;
import com.sec.android.app.camera.shootingmode.scan.ScanSelectIndicator;
import com.sec.android.app.camera.shootingmode.scan.ScanZoomButton;
import com.sec.android.app.camera.shootingmode.scan.quickview.ScanQuickViewButtonView;

/**
 * Views of the scan mode's layout (shooting_mode_scan). The mapper hands the bound views to the
 * constructor in the order of their ids' names (bottom_guideline ... zoom_button); the fields carry the
 * names the scan view reads them under: guideline1 to guideline3 are the bottom, top and shutter-area
 * guide lines, the shutter stroke is the progress indicator and the quick view button the quick view.
 * The quick view's animation image is looked up in the layout by id, as the mapper does not bind it.
 */
public abstract class ScanModeBase extends ViewDataBinding {
    public final DoneButton doneButton;
    public final GalleryButton galleryButton;
    public final Guideline guideline1;
    public final Guideline guideline2;
    public final Guideline guideline3;
    public final ImageView imgQuickviewAnimation;
    public final IntelligentView intelligent;
    public final PageRotationGuide pageRotationGuide;
    public final LottieAnimationView progressIndicator;
    public final Guideline quickSettingIndicatorGuideline;
    public final ScanQuickViewButtonView quickview;
    public final ConstraintLayout rootLayout;
    public final ScanCenterButton scanCenterButton;
    public final ImageView scanPageDivider;
    public final ImageView scanPageNumberFirst;
    public final ImageView scanPageNumberSecond;
    public final ScanSelectIndicator selectIndicator;
    public final ImageView swapPage;
    public final Toolbar toolbar;
    public final ScanZoomButton zoomButton;

    protected ScanContract.Presenter mPresenter;

    public ScanModeBase(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            DoneButton doneButton, GalleryButton galleryButton, IntelligentView intelligentView,
            PageRotationGuide pageRotationGuide, Guideline quickSettingIndicatorGuideline,
            ScanQuickViewButtonView quickViewButton, ScanCenterButton scanCenterButton,
            ImageView scanPageDivider, ImageView scanPageNumberFirst, ImageView scanPageNumberSecond,
            ScanSelectIndicator selectIndicator, ConstraintLayout rootLayout, Guideline shutterAreaGuideline,
            LottieAnimationView shutterStroke, ImageView swapPage, Toolbar toolbar, Guideline topGuideline,
            ScanZoomButton zoomButton) {
        super((Object) bindingComponent, root, 0);
        this.guideline1 = bottomGuideline;
        this.doneButton = doneButton;
        this.galleryButton = galleryButton;
        this.intelligent = intelligentView;
        this.pageRotationGuide = pageRotationGuide;
        this.quickSettingIndicatorGuideline = quickSettingIndicatorGuideline;
        this.quickview = quickViewButton;
        this.scanCenterButton = scanCenterButton;
        this.scanPageDivider = scanPageDivider;
        this.scanPageNumberFirst = scanPageNumberFirst;
        this.scanPageNumberSecond = scanPageNumberSecond;
        this.selectIndicator = selectIndicator;
        this.rootLayout = rootLayout;
        this.guideline3 = shutterAreaGuideline;
        this.progressIndicator = shutterStroke;
        this.swapPage = swapPage;
        this.toolbar = toolbar;
        this.guideline2 = topGuideline;
        this.zoomButton = zoomButton;
        this.imgQuickviewAnimation = root.findViewById(R.id.img_quickview_animation);
    }

    public void setPresenter(ScanContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
