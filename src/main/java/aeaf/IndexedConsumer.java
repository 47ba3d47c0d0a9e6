/*
 * A Consumer that is bound to an int value and a kind. For kind 0, the consumed object must be a
 * Consumer, and value is passed on to it. For any other kind, the object must be a
 * ZoomShortcutBinding. The value is stored as the shortcut button's index, and the button root's
 * background, if it has one, is handed to ValueDispatcher(value, 19).
 */
package aeaf;

import app.animation.ValueDispatcher;
import app.databinding.ZoomShortcutBinding;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListView;

import java.util.Optional;
import java.util.function.Consumer;

public final class IndexedConsumer implements Consumer {

    public final int kind;
    public final int value;

    /**
     * The value comes first in the argument order, then the kind.
     */
    public IndexedConsumer(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                ((Consumer) obj).accept(value);
                return;
            default: {
                ZoomShortcutBinding binding = (ZoomShortcutBinding) obj;
                int defaultValue = ZoomShortcutListView.DEFAULT_VALUE;
                ZoomShortcutButton zoomShortcutButton = binding.zoomShortcut;

                zoomShortcutButton.index = value;
                // A view with no background skips the dispatcher without error.
                Optional.ofNullable(
                                zoomShortcutButton.binding.getRoot().getBackground()
                        )
                        .ifPresent(new ValueDispatcher(value, 19));
                return;
            }
        }
    }
}
