/*
 * Presenter that shows and hides a pro tips popup. start() reads camera state and settings, pushes
 * them into the ProTipsView, initializes the view, then fades its content in. The tipsShown flag
 * links start() and stop(). stop() does its work only after a start(), logs the close event with
 * helpTipId and then resets both fields. isInsideBounds treats every touch as inside the popup.
 */
package camera.protips;

import android.graphics.Rect;
import android.view.View;

import app.analytics.SaLogUtil;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ContextProvider;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import app.camera.touch.ViewVisibilityManager;
import app.popup2.AbstractPopupPresenter;
import app.popup2.AbstractPopupView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.EnumSet;

public final class TipsPresenter extends AbstractPopupPresenter {
    public String helpTipId;
    public boolean tipsShown;

    public TipsPresenter(ContextProvider contextProvider, AbstractPopupView view, TipType popupModelType) {
        super(contextProvider, view, popupModelType);
    }

    @Override
    public final void start() {
        boolean meteringIndicatorShown;
        super.start();
        applyStyle();
        TipType popupModelType = this.popupModel;
        float topGuidelinePercent;
        // The metering indicator only counts for the three metering tip types. For those types it
        // is shown when any listener is registered for the exposure metering indicator element.
        switch (popupModelType) {
            case PRO_TIPS_METERING_CENTER:
            case PRO_TIPS_METERING_MATRIX:
            case PRO_TIPS_METERING_SPOT:
                meteringIndicatorShown = ((ViewVisibilityManager)((Camera)this.host).getLayerManagerView().getViewVisibilityEventManager()).containsAnyListener(EnumSet.of(ScreenElement.MENU_EXPOSURE_METERING_INDICATOR));
                break;
            default:
                meteringIndicatorShown = false;
        }
        ProTipsView proTipsView = (ProTipsView)((TipsContract)this.view);
        proTipsView.setIndicatorMeteringMenu(meteringIndicatorShown);
        SettingKey proTipsType = SettingKey.PRO_TIPS_TYPE;

        proTipsView.setTipsType(((CameraSettings)this.settings).getEffectiveValue(proTipsType));
        // When the indicator is shown, the fixed guideline fraction is used. Otherwise the
        // guideline is pushed down to at least the preview's top edge. For example, a preview top
        // of 200 on a 2000-pixel preview gives 0.1, and max(0.1, 0.05) = 0.1.
        if(meteringIndicatorShown) {
            topGuidelinePercent = FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE);
        } else {
            Camera camera = (Camera)this.host;
            int previewHeight = camera.getPreviewHeight();
            topGuidelinePercent = Math.max(((float)camera.previewController.getPreviewLayoutRect().top) / (float)previewHeight, FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        }
        proTipsView.setTopGuidelinePercent(topGuidelinePercent);
        Camera camera2 = (Camera)this.host;
        // Resets the zoom manager's state to 0 while the tips are showing.
        camera2.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().setZoomState(0);

        // The same preview layout rect used above is handed to the view for its layout.
        Rect previewRect = camera2.previewController.getPreviewLayoutRect();
        boolean isDarkMode;
        // Dark mode applies only to the metering, zebra and false-colour tips. It is on when the
        // display-plus mode setting equals 3, read from the video key while recording and from the
        // photo key otherwise.
        switch (popupModelType) {
            case PRO_TIPS_METERING_CENTER:
            case PRO_TIPS_METERING_MATRIX:
            case PRO_TIPS_METERING_SPOT:
            case PRO_TIPS_ZEBRA_PATTERN:
            case PRO_TIPS_FALSE_COLOR:
                SettingKey key = camera2.captureCapability.isRecordingMode() ? SettingKey.PRO_VIDEO_DISPLAY_PLUS_MODE : SettingKey.PRO_DISPLAY_PLUS_MODE;
                isDarkMode = ((CameraSettings)this.settings).getEffectiveValue(key) == 3;
                break;
            default:
                isDarkMode = false;
        }

        // previewRect and darkMode must be assigned before initialize(), which runs with these
        // values.
        proTipsView.previewRect = previewRect;
        proTipsView.darkMode = isDarkMode;
        proTipsView.initialize();

        ((TipsPresenter)proTipsView.presenter).onPopupHidden(proTipsView.refreshingByOrientation);
        // The overlay is forced opaque and visible at once, while only the tips content fades in
        // from alpha 0 to 1 over the normal animation duration.
        proTipsView.binding.overlay.setAlpha(1.0F);
        proTipsView.binding.overlay.setVisibility(View.VISIBLE);
        proTipsView.binding.tipsContent.setAlpha(0.0F);
        int duration = proTipsView.getResources().getInteger(R.integer.animation_duration_normal);
        proTipsView.binding.tipsContent.animate().alpha(1.0F).setDuration((long)duration);
        proTipsView.setVisibility(View.VISIBLE);
        this.tipsShown = true;
    }

    @Override
    public final void stop() {
        // Guards against a stop() without a matching start(), or a second stop(). In either case
        // the close event would otherwise be logged again.
        if(!this.tipsShown) {
            return;
        }

        super.stop();
        SaLogUtil.sendDetailString(SaLogEventId.PRO_HELP_TIPS_CLOSE, this.helpTipId);
        // After logging, helpTipId is reset to "2" for the next time the tips are shown.
        this.helpTipId = "2";
        this.tipsShown = false;
    }

    @Override
    public final boolean isInsideBounds(int x, int y) {
        // Always true, so every touch point counts as inside this popup whatever its coordinates.
        return true;
    }
}
