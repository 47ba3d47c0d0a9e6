/*
 * BiFunction that casts its arguments to a CameraCommand and a Boolean, so other types throw. It
 * reads mainListExpandProgress and returns the captured item's hasIcon whatever the arguments are.
 */
package quicksetting;

import app.accessibility.delegate.SettingMenuItem;
import app.camera.settings.CameraCommand;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

import java.util.function.BiFunction;

public final class QuickSettingValueMapper implements BiFunction {
    public final SettingMenuItem item;

    public QuickSettingValueMapper(SettingMenuItem item) {
        this.item = item;
    }

    @Override
    public final Object apply(Object arg0, Object arg1) {
        CameraCommand key = (CameraCommand) arg0;
        Boolean value = (Boolean) arg1;
        var v = QuickSettingView.mainListExpandProgress;

        return item.hasIcon;
    }
}
