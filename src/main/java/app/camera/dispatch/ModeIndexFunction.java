package app.camera.dispatch;

import app.camera.settings.CameraCommand;

import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;
import morelist.MoreListAdapter;

import java.util.function.Function;

/**
 * Maps an adapter to the index of the command as given, without resolving it: a MoreListAdapter's
 * items, where List.indexOf gives -1 for a missing command.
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
            default: {
                return Integer.valueOf(((MoreListAdapter) obj).items.indexOf(cameraCommand));
            }
        }
    }
}
