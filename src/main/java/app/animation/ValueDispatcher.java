/*
 * Applies one stored int to whatever object accept receives, with the stored kind choosing both
 * the cast and the call. Depending on kind, the call is a setter on a view, adapter or drawable,
 * or a callback on a listener. Both values are fixed at construction, so one instance repeats the
 * same action for each target it is given. A target whose class does not match the cast for its
 * kind throws ClassCastException.
 */
package app.animation;

import android.graphics.drawable.Drawable;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import app.camera.control.RecorderInfoListener;
import app.camera.settings.IndexListener;
import app.dralatia.DralaTiaDialer;
import app.settings.IndexSelectListener;
import ui.moredrag.MoreDragBox;
import zoom.ZoomLensListAdapter;
import welvelor.ZoomExpandedShortcutAdapter;
import welvelor.ZoomShortcutAdapter;
import com.samsung.android.camera.core2.processor.postSaving.PostSavingStateManager;
import com.samsung.android.camera.core2.processor.postSaving.PostSavingStateManagerGroup;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomExpandedShortcutListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListView;
import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerView;
import com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;
import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.function.Consumer;

/** Hands an int value to the accepted target; kind selects what is done with it. */
public final class ValueDispatcher implements Consumer {
    /**
     * Selects the branch in accept; a number without a case falls to default and leaves the target
     * untouched.
     */
    public final int kind;
    /**
     * Passed unchanged to the chosen call, so its meaning depends on kind: a visibility flag, a
     * string resource id, an alpha level, a rotation, an index and so on.
     */
    public final int value;

    /**
     * Arguments come value first and then kind, the reverse of the field order, so callers must
     * not swap them.
     */
    public ValueDispatcher(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void accept(Object target) {
        int kind = this.kind;
        int value = this.value;
        switch (kind) {
            case 0:
                ((MoreDragBox) target).setShortcutRotation(value);
                return;
            case 2:
                ((TextView) target).setVisibility(value);
                return;
            case 3:
                ((TextView) target).setText(value);
                return;
            case 4:
                // This static call receives value as its first argument and the target as the
                // manager.
                PostSavingStateManagerGroup.recoverManager(value, (PostSavingStateManager) target);
                return;
            case 5:
                ((RecorderInfoListener) target).onInfo(value);
                return;
            case 7:
                {
                    Dialer dialer = (DralaTiaDialer) target;
                    int unsetId = DralaTiaContainerView.UNSET_ID;
                    dialer.smoothSetValue(value);
                    return;
                }
            case 9:
                ((BitmapCallback) target).onBitmapLoaded(null, value, false);
                return;
            case 13:
                {
                    IndexListener listener = (IndexListener) target;
                    int defaultValue = ShootingModeLayerView.DEFAULT_VALUE;
                    listener.onIndexChanged(value);
                    return;
                }
            case 14:
                {
                    ZoomLensListAdapter adapter = (ZoomLensListAdapter) target;
                    PathInterpolator interpolator = ZoomLensListView.INTERPOLATOR;
                    // Stores value straight into the adapter's orientation field without going
                    // through a method.
                    adapter.orientation = value;
                    return;
                }
            case 18:
                {
                    ZoomExpandedShortcutAdapter adapter = (ZoomExpandedShortcutAdapter) target;
                    int defaultValue = ZoomExpandedShortcutListView.DEFAULT_VALUE;
                    // Like kind 20, this writes the rotation field directly, here on the expanded
                    // shortcut adapter.
                    adapter.rotation = value;
                    return;
                }
            case 19:
                {
                    Drawable drawable = (Drawable) target;
                    int defaultValue = ZoomShortcutButton.DEFAULT_VALUE;
                    // Drawable alpha runs from 0 (fully transparent) to 255 (fully opaque).
                    drawable.setAlpha(value);
                    return;
                }
            case 20:
                {
                    ZoomShortcutAdapter adapter = (ZoomShortcutAdapter) target;
                    int defaultValue = ZoomShortcutListView.DEFAULT_VALUE;
                    adapter.rotation = value;
                    return;
                }
            case 23:
                ((IndexSelectListener) target).onIndexSelected(value);
                return;
            case 24:
                {
                    IndexSelectListener listener = (IndexSelectListener) target;
                    listener.onIndexSelected(value);
                    return;
                }
            // Any other kind does nothing. (The manual focus position write that stood here, the
            // only branch camera.pro.ParamChangeListener's kind 27 reached, stands in that builder;
            // kind 17, the colour-tune progress, had no builder, so it was cut.)
            default:
                return;
        }
    }
}
