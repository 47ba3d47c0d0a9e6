/*
 * A Function whose behaviour is chosen by kind. Kind 0 maps a path string to an Optional holding
 * the result of CameraPresetHelper.loadPreset. Any other kind maps a ZoomOption to a PresetItem:
 * the subtitle is a lens name chosen from lensType, and the active flag comes from asking the
 * preset manager of the current pro photo or pro video presenter whether the id is available.
 */
package camera.preset;

import android.content.Context;
import android.graphics.Bitmap;

import com.sec.android.app.camera.R;

import java.util.Optional;
import java.util.function.Function;

import app.camera2.CameraPresetHelper;
import app.evnefen.CameraPresenterAdapter;
import app.preset.ZoomOption;

import camera.pro.ControlCallback;
import camera.pro.ProModeView;
import camera.pro.ProPresenter;
import camera.pro.ProVideoPresenter;
import camera.pro.ProVideoView;

public final class PresetMapper implements Function {
    public final PresetBarController host;
    public final int kind;

    public PresetMapper(PresetBarController view, int kind) {
        this.kind = kind;
        this.host = view;
    }

    @Override
    public final Object apply(Object object) {
        switch(this.kind) {
            case 0:
                String path = (String)object;
                // ofNullable turns a null result into an empty Optional instead of throwing.
                return Optional.ofNullable(CameraPresetHelper.loadPreset(this.host.context, path));
            default:
                int resId;
                ZoomOption barOption = (ZoomOption)object;
                String presetId = barOption.id;
                String title = barOption.name;
                Bitmap bitmap = barOption.thumbnail;
                int orientation = barOption.lensType;
                PresetBarController host = this.host;
                Context context = host.context;
                // lensType 0 is front, 2 ultra wide, 3 tele and 4 super tele; 1 and every other
                // value fall back to the wide name.
                switch(orientation) {
                    case 0:
                        resId = R.string.pro_zoom_button_front_name;
                        break;
                    case 2:
                        resId = R.string.pro_zoom_button_ultra_wide_name;
                        break;
                    case 3:
                        resId = R.string.pro_zoom_button_tele_name;
                        break;
                    case 4:
                        resId = R.string.pro_zoom_button_super_tele_name;
                        break;
                    default:
                        resId = R.string.pro_zoom_button_wide_name;
                }
                String subtitle = context.getResources().getString(resId);
                CameraPresenterAdapter adapter = host.cameraState;
                String id = barOption.id;
                boolean activeOnStartup;
                // Mode 4 reads the pro video presenter's preset manager, and every other mode
                // reads the pro photo presenter's manager.
                switch(adapter.mode) {
                    case 4:
                        activeOnStartup = ((ProVideoPresenter)(ControlCallback)((ProVideoView)adapter.target).presenter).presetManager.isAvailable(id);
                        break;
                    default:
                        activeOnStartup = ((ProPresenter)((ProModeView)adapter.target).presenter).presetManager.isAvailable(id);
                }

                return new PresetItem(presetId, title, bitmap, subtitle, activeOnStartup);
        }
    }
}
