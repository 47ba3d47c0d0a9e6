/*
 * Drives the list that picks which setting a pro-mode custom button controls. The constructor
 * takes a Camera as host, reads its settings, and copies the option items from the supplier once.
 * stop hides the list, and updateBackground styles its panel for the current display mode.
 * CUSTOM_OPTIONS names the setting key behind each button by mode, camera facing and button index.
 */
package app.camera.mapping;

import android.graphics.Rect;

import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.SettingKey;
import app.camera2.BlurHelper;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionView;

import java.util.ArrayList;
import java.util.Collection;

public final class ProCustomOptionPresenter implements ProCustomViewContract, FocusAreaListener, PresenterLifecycle,
        PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener
{
    /**
     * Indexed as [mode][facing][button]: mode 0 is photo and 1 is video, facing 0 is back and 1 is
     * front, and button is 0 or 1; for example, [1][0][1] is BACK_PRO_VIDEO_CUSTOM_2.
     */
    public static final SettingKey[][][] CUSTOM_OPTIONS;
    /**
     * The custom button (0 or 1) whose slot the list edits; set as the list opens.
     */
    public int buttonIndex;
    public final ArrayList items = new ArrayList();
    public SettingKey selectedOption = null;

    public final ContextProvider host;

    public final CameraSettings settings;
    public final OptionListView optionView;
    public final MultiSupplier itemsSupplier;

    public ProCustomOptionPresenter(ContextProvider ctxp, ProCustomOptionView customOptionView, MultiSupplier itemsSupplier)
    {
        this.optionView = customOptionView;
        this.host = ctxp;
        // The host must be a Camera or this cast throws; settings is kept for updateBackground,
        // which casts it to the settings2 implementation.
        this.settings = ((Camera) ctxp).cameraSettings;
        this.itemsSupplier = itemsSupplier;
        // addAll copies the supplied elements, so items is a snapshot; later changes to the
        // supplier's collection do not show here.
        this.items.addAll((Collection) itemsSupplier.get());
    }

    /**
     * Stopping the presenter closes the list; the cast holds because the constructor accepts only
     * a ProCustomOptionView.
     */
    @Override
    public void stop()
    {
        ((ProCustomOptionView) this.optionView).hide();
    }

    @Override
    public void onAreaChanged(Rect rect, boolean changed)
    {
        ((Camera) this.host).getPreviewHeight();
        this.optionView.getClass();
    }

    /**
     * The preview animation layer reports the preview's new area here while the list is open (the
     * container adds this presenter as its rect listener, ConsumerDispatcher kind 9 removes it).
     */
    @Override
    public void onPreviewAnimationViewSizeChanged(Rect previewRoiForBlackPane, boolean preRotate, boolean postRotate)
    {
        onAreaChanged(previewRoiForBlackPane, preRotate);
    }

    @Override
    public void start()
    {
    }

    public void updateBackground()
    {
        SettingKey key;
        // Video recording reads the video display-plus key, and every other capture mode reads the
        // photo one.
        if (((Camera) this.host).captureCapability.isRecordingMode())
        {
            key = SettingKey.PRO_VIDEO_DISPLAY_PLUS_MODE;
        }
        else
        {
            key = SettingKey.PRO_DISPLAY_PLUS_MODE;
        }
        boolean isDisplayPlus = ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(key) == 3;
        ProCustomOptionView view = (ProCustomOptionView) this.optionView;
        // Blur is cleared first so each call starts from the same state, whichever branch ran last
        // time.
        BlurHelper.clearBlur(view.mBinding.background);
        if (isDisplayPlus)
        {
            view.mBinding.background.setBackgroundResource(R.drawable.pro_custom_option_background_display_plus);
        }
        else
        {
            // Removes any drawable set by the other branch before the blur is applied, with the
            // radius and stroke width taken from dimension resources.
            view.mBinding.background.setBackground(null);
            BlurHelper.applyBlurWithForeground(view.mBinding.background, view.getResources().getDimension(R.dimen.pro_custom_option_background_blur_radius), view.getResources().getDimension(R.dimen.gradient_stroke_width_thick));
        }
    }

    @Override
    public void clear()
    {
    }

    static
    {
        CUSTOM_OPTIONS = new SettingKey[][][]{new SettingKey[][]{new SettingKey[]{SettingKey.BACK_PRO_CUSTOM_1, SettingKey.BACK_PRO_CUSTOM_2}, new SettingKey[]{SettingKey.FRONT_PRO_CUSTOM_1, SettingKey.FRONT_PRO_CUSTOM_2}}, new SettingKey[][]{new SettingKey[]{SettingKey.BACK_PRO_VIDEO_CUSTOM_1, SettingKey.BACK_PRO_VIDEO_CUSTOM_2}, new SettingKey[]{SettingKey.FRONT_PRO_VIDEO_CUSTOM_1, SettingKey.FRONT_PRO_VIDEO_CUSTOM_2}}};
    }
}
