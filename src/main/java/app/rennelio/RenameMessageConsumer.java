/*
 * Routes rename-dialog messages by mode: mode 0 shows the string as the dialog error, any other
 * mode validates a candidate name as the user types. Validation normalizes whitespace like the
 * rename button, clears the error when the name equals originalName or is unused, and shows the
 * already-exists error when FilterStorage reports a filter package with that name. Nothing happens
 * while the view has no presenter.
 */
package app.rennelio;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.filter.FilterStorage;

import java.util.function.Consumer;

import menu.MenuInputListener;
import menu.MenuView2;

public final class RenameMessageConsumer implements Consumer {
    public final int mode;
    public final RenameMyFilterView layer;

    public RenameMessageConsumer(RenameMyFilterView layer, int mode) {
        this.mode = mode;
        this.layer = layer;
    }

    @Override
    public void accept(Object any) {
        switch (this.mode) {
            case 0:
                this.layer.showError((String) any);
                return;
            default:
                String s = (String) any;
                MenuInputListener presenter = this.layer.presenter;
                if (presenter != null) {
                    RenameMyFilterMode manager = (RenameMyFilterMode) presenter;
                    MenuView2 viewListener = manager.view;
                    String filteredName = s.replaceAll("\\s", " ").trim();
                    String str = manager.originalName;
                    // The original name is accepted without consulting FilterStorage.
                    if (str != null && str.equals(filteredName)) {
                        ((RenameMyFilterView) ((RenameEventListener) viewListener)).showError("");
                        return;
                    }
                    boolean hasFilterPackageAlreadyInstalled = FilterStorage.hasFilterPackage(filteredName);
                    if (hasFilterPackageAlreadyInstalled) {
                        RenameEventListener renameEventListener = (RenameEventListener) viewListener;
                        Camera camera = (Camera) manager.camera;
                        String string = camera.getString(R.string.create_my_filter_error_already_name_exist);
                        ((RenameMyFilterView) renameEventListener).showError(string);
                        return;
                    }
                    ((RenameMyFilterView) ((RenameEventListener) viewListener)).showError("");
                    return;
                }
                return;
        }
    }
}
