/*
 * Hosts the photo shooting-mode screen: it inflates its data-bound layout when constructed, then
 * on initialize connects each sub-view (intelligent, zoom map, BriteLio, auto portrait, WelneLin)
 * to a presenter kept in a field of the shared ShootingModePresenterImpl. A presenter is created
 * only while its field is still null, so later initialize calls reuse it. refreshLayout pushes the
 * current orientation into the sub-views and the presenter, then shows or hides the zoom controls.
 * Every method except onPause and onResume reads binding, so they rely on the constructor having
 * inflated the layout first.
 */
package app.camera.assist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera.settings.ViewPresenter;
import app.camera.touch.CameraViewTouchListener;
import app.databinding.ShootingModeBindingBase;
import app.evnefen.KeyScreenHolder;
import app.portrait.PortraitModePresenter;
import app.recording4.ShootingModeView;
import app.camera2.DeviceUtils;
import britelio.BriteLioPresenter;
import welnelin.WelneLinPresenter;
import zoommap.ZoomMapPresenter;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;
import com.sec.android.app.camera.shootingmode.photo.autoportrait.AutoPortraitView;
import com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapView;

public final class PhotoView extends ShootingModeView implements CameraLayerListener {

    /**
     * Set by onPause, which the constructor calls; null only before that call.
     */
    public ShootingModeBindingBase binding;

  public final void hideSmartScan() {
    Log.d("PhotoView", "hideSmartScan");
    // Acts only while the smart scan is visible, clearing text scan, hiding the scan and turning
    // the scan button off, in that order.
    if (binding.intelligentView.isSmartScanVisible()) {
      binding.intelligentView.updateTextScan(false);
      binding.intelligentView.hideSmartScan();
      binding.intelligentView.updateScanButton(false);
    }
  }

  @Override
  public final void onPause() {
    // The layout is inflated straight into this view, once. The guide lines are positioned from
    // feature layout parameters before the binding becomes visible to the other methods.
    if (binding != null) {
      // Any later call returns here, so the layout is never inflated twice.
      return;
    }
    ViewDataBinding viewDataBinding =
        DataBindingUtil.inflate(LayoutInflater.from(getContext()),
            R.layout.shooting_mode_photo, this, true);
    ((ShootingModeBindingBase) viewDataBinding).bottomGuideLine
        .setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
    ((ShootingModeBindingBase) viewDataBinding).topGuideLine
        .setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
    ((ShootingModeBindingBase) viewDataBinding).shutterAreaGuideLine.setGuidelinePercent(
        FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    ((ShootingModeBindingBase) viewDataBinding).quickSettingIndicatorGuideLine.setGuidelinePercent(
        FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
    binding = ((ShootingModeBindingBase) viewDataBinding);
  }

  @Override
  public final void refreshLayout() {
    binding.intelligentView.applyRotation(orientation);
    binding.rotatableView.setRotation(orientation);
    BriteLioView briteLioView = binding.briteLioView;
    // Stores the orientation on the view and reuses the same value as the rotation of its content
    // layout.
    int rotation = briteLioView.orientation = orientation;
    DeviceUtils.rotateView(briteLioView.viewBinding.contentLayout, rotation, null);
    binding.autoPortraitView.setOrientation(orientation);
    // The assignment stores the orientation on the presenter and passes the same value on, so
    // presenter and view agree before zoom visibility is decided.
    updateZoomControlVisibility(
        ((ShootingModePresenterImpl) presenter).orientation = orientation);
  }

  public final void hideIntelligentView() {
    binding.intelligentView.setVisibility(View.INVISIBLE);
  }

  @Override
  public final void onResume() {}

  public final void showIntelligentView() {
    binding.intelligentView.setVisibility(View.VISIBLE);
  }

  public final void updateZoomControlVisibility(int paramInt) {
    // Does nothing while the container itself is hidden; otherwise orientation 0 shows both zoom
    // controls and any other value hides both.
    if (binding.zoomControlContainer.getVisibility() == View.VISIBLE) {
      if (paramInt == 0) {
        binding.zoomControlPrimary.setVisibility(View.VISIBLE);
        binding.zoomControlSecondary.setVisibility(View.VISIBLE);
        return;
      }
      binding.zoomControlSecondary.setVisibility(View.INVISIBLE);
      binding.zoomControlPrimary.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public final void initialize() {
    ShootingModePresenterImpl intelligentOwner = (ShootingModePresenterImpl) presenter;
    IntelligentView intelligentView = binding.intelligentView;
    // The holder is built once and given a PresenterHolder listener before it is stored, then set
    // as the view's presenter on every call.
    if (intelligentOwner.setIntelligentView == null) {
      KeyScreenHolder holder = new KeyScreenHolder(intelligentOwner.eventHandler, intelligentView,
          intelligentOwner.cameraSessionCallback, null);
      holder.listener = new PresenterHolder(intelligentOwner, holder);
      intelligentOwner.setIntelligentView = holder;
    }
    intelligentView.setPresenter((ViewPresenter) intelligentOwner.setIntelligentView);
    binding.intelligentView.initialize();
    // The zoom map view gets a presenter only when the device feature is on.
    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_ZOOM_MAP_VIEW)) {
      ShootingModePresenterImpl zoomMapOwner = (ShootingModePresenterImpl) this.presenter;
      ZoomMapView zoomMapView = binding.zoomMapView;
      if (zoomMapOwner.setRecyclerView == null) {
        zoomMapOwner.setRecyclerView = new ZoomMapPresenter(zoomMapOwner.eventHandler, zoomMapView);
      }
      zoomMapView.setPresenter((ViewPresenter) zoomMapOwner.setRecyclerView);
      binding.zoomMapView.initialize();
    }
    ShootingModePresenterImpl focusOwner = (ShootingModePresenterImpl) presenter;
    BriteLioView briteLioView = binding.briteLioView;
    if (focusOwner.setProgressBar == null) {
      focusOwner.setProgressBar =
          new BriteLioPresenter(focusOwner.eventHandler, briteLioView);
    }
    briteLioView.setPresenter((ViewPresenter) focusOwner.setProgressBar);
    binding.briteLioView.initialize();
    ShootingModePresenterImpl portraitOwner = (ShootingModePresenterImpl) presenter;
    AutoPortraitView autoPortraitView = binding.autoPortraitView;
    if (portraitOwner.setDefaultFocusButton == null) {
      portraitOwner.setDefaultFocusButton =
          new PortraitModePresenter(portraitOwner.eventHandler, autoPortraitView);
    }
    autoPortraitView.setPresenter((ViewPresenter) portraitOwner.setDefaultFocusButton);
    binding.autoPortraitView.initialize();
    ShootingModePresenterImpl flashOwner = (ShootingModePresenterImpl) presenter;
    WelneLinView welneLinView = binding.welneLinView;
    if (flashOwner.setIntelligentToggleButton == null) {
      flashOwner.setIntelligentToggleButton =
          new WelneLinPresenter(flashOwner.eventHandler, welneLinView);
    }
    welneLinView
        .setPresenter((ViewPresenter) flashOwner.setIntelligentToggleButton);
    // Touch handling is installed and refreshLayout runs last, so the newly wired views pick up
    // the current orientation.
    setOnTouchListener(new CameraViewTouchListener(this, 9));
    refreshLayout();
  }

  public PhotoView(Context paramContext) {
    super(paramContext);
    // Inflates the layout immediately so binding is set before any other method runs.
    onPause();
  }

}
