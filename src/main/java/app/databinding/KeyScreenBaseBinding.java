/*
 * Holds the key screen's views as final fields, handed in by a generated subclass, so callers
 * reach the indicator, mode list, stubs and guidelines without id lookups. The bottom buttons
 * arrive as a nested binding rather than a view, which is why the constructor tells
 * ViewDataBinding to track one local field. The three ViewStubProxy fields stand for views that
 * exist only once their stubs are inflated. Nothing here inflates or lays out a view; the class
 * only stores references.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.layer.keyscreen.indicator.IndicatorView;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListContainerView;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;

/**
 * Base binding of layer_key_screen: the bottom buttons (an included binding, local field 0), the
 * indicator, the shooting mode list and its container, the more-mode back button and title, the
 * zoom, quick setting and dummy focusable stubs, the layout's guidelines, the burst shot counter and
 * the view whose top the preview guideline may not rise above, and the tablet's
 * origin, start, end and center start/end guidelines. KeyScreenBinding
 * fills it.
 */
public abstract class KeyScreenBaseBinding extends ViewDataBinding {
    public final ConstraintLayout keyScreenLayout;
    /**
     * Held as the included layout's own binding, so its views are reached through that binding
     * rather than through fields of this class.
     */
    public final BottomButtonsBinding bottomButtonLayout;
    public final Guideline previewGuideline;
    /**
     * A ViewStubProxy wraps a ViewStub, and the view it stands for is reachable only after the
     * stub is inflated, so code using these three proxies must inflate first or check that
     * inflation has happened.
     */
    public final ViewStubProxy dummyFocusableStub;
    public final IndicatorView indicatorView;
    public final ImageView moreBackButton;
    public final TextView moreModeTitle;
    public final ViewStubProxy zoomStub;
    /**
     * The second through sixth guidelines carry only ordinal names, and the layout decides what
     * each positions. Since all of them are Guideline, the subclass must pass them in exactly this
     * order or the wrong guideline lands in each field.
     */
    public final Guideline secondGuideline;
    public final Guideline thirdGuideline;
    public final Guideline fourthGuideline;
    public final ViewStubProxy quickSettingStub;
    public final ShootingModeListView shootingModeList;
    public final ShootingModeListContainerView shootingModeListLayout;
    public final Guideline fifthGuideline;
    public final Guideline sixthGuideline;
    public final TextView burstShotCounter;
    public final View guideAnchorView;
    /**
     * Five Guideline parameters in a row close the list, so swapping any two still compiles; their
     * order must match the subclass's call.
     */
    public final Guideline originGuideline;
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final Guideline centerStartGuideline;
    public final Guideline centerEndGuideline;

    protected KeyScreenBaseBinding(DataBindingComponent bindingComponent, View root
        , ConstraintLayout keyScreenLayout
        , BottomButtonsBinding bottomButtonLayout
        , Guideline previewGuideline
        , ViewStubProxy dummyFocusableStub
        , IndicatorView indicatorView
        , ImageView moreBackButton
        , TextView moreModeTitle
        , ViewStubProxy zoomStub
        , Guideline secondGuideline
        , Guideline thirdGuideline
        , Guideline fourthGuideline
        , ViewStubProxy quickSettingStub
        , ShootingModeListView shootingModeList
        , ShootingModeListContainerView shootingModeListLayout
        , Guideline fifthGuideline
        , Guideline sixthGuideline
        , TextView burstShotCounter
        , View guideAnchorView
        , Guideline originGuideline
        , Guideline startGuideline
        , Guideline endGuideline
        , Guideline centerStartGuideline
        , Guideline centerEndGuideline
        ) {
        // The 1 reserves one observed local field, the slot the included bottom-buttons binding
        // occupies. Every other binding shown here passes 0.
        super((Object) bindingComponent, root, 1);
        this.keyScreenLayout = keyScreenLayout;
        this.bottomButtonLayout = bottomButtonLayout;
        this.previewGuideline = previewGuideline;
        this.dummyFocusableStub = dummyFocusableStub;
        this.indicatorView = indicatorView;
        this.moreBackButton = moreBackButton;
        this.moreModeTitle = moreModeTitle;
        this.zoomStub = zoomStub;
        this.secondGuideline = secondGuideline;
        this.thirdGuideline = thirdGuideline;
        this.fourthGuideline = fourthGuideline;
        this.quickSettingStub = quickSettingStub;
        this.shootingModeList = shootingModeList;
        this.shootingModeListLayout = shootingModeListLayout;
        this.fifthGuideline = fifthGuideline;
        this.sixthGuideline = sixthGuideline;
        this.burstShotCounter = burstShotCounter;
        this.guideAnchorView = guideAnchorView;
        this.originGuideline = originGuideline;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.centerStartGuideline = centerStartGuideline;
        this.centerEndGuideline = centerEndGuideline;
    }
}
