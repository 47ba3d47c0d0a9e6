package app.camera.dispatch;

import app.camera.settings.CameraCommand;

import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;
import morelist.MoreListAdapter;

import java.util.function.Function;

/**
 * Maps an adapter to the index of the command as given, without resolving it. Kinds 0 and 1 read a
 * ShootingModeListAdapter. Other kinds read a MoreListAdapter's items, where List.indexOf gives -1
 * for a missing command.
 */
public final class ModeIndexFunction implements Function<Object, Object> {
    public final int kind;
    public final CameraCommand command;

    public ModeIndexFunction(int i, CameraCommand cameraCommand) {
        this.kind = i;
        this.command = cameraCommand;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int kind = this.kind;
        CameraCommand cameraCommand = this.command;
        switch (kind) {
            case 0: {
                int defaultValue = ShootingModeListView.DEFAULT_VALUE;
                return Integer.valueOf(((ShootingModeListAdapter) obj).indexOfShootingMode(cameraCommand));
            }
            case 1: {
                int defaultValue = ShootingModeListView.DEFAULT_VALUE;
                return Integer.valueOf(((ShootingModeListAdapter) obj).indexOfShootingMode(cameraCommand));
            }
            default: {
                return Integer.valueOf(((MoreListAdapter) obj).items.indexOf(cameraCommand));
            }
        }
    }
}
