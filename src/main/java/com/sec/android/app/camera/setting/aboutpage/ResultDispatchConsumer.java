/*
 * Dispatches one accepted value to one of several unrelated handlers, each pairing the stored
 * target with the value, and both are cast at call time to the types that mode expects. Most
 * branches hand off to a static helper or a method on the target's class. Mode 8 sets a TextView's
 * text from a resource id, and mode 17 rebuilds a WidgetImageView's image matrix inline.
 */
package com.sec.android.app.camera.setting.aboutpage;

import android.util.SizeF;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.sec.android.app.camera.cropper.view.WidgetImageView;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroRectView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikPresenter;
import com.sec.android.app.camera.util.WidgetInfoUpdater;
import com.sec.android.app.camera.util.debug.DebugUtil;
import com.sec.android.app.camera.util.layout.PinEdgeObserver;

import camera.interfaces.menu.ShootingModeList;

import java.util.List;
import java.util.TreeMap;
import java.util.function.Consumer;

import app.camera.filter.CommandResourceMap;

// Forwards the accepted value to the handler selected by mode.
public final class ResultDispatchConsumer implements Consumer<Object> {
    public final int mode;
    public final Object target;

    public ResultDispatchConsumer(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // A mode with no case of its own, not only 18, reaches the default branch and is cast as a
        // ShootingModeList, so a wrong target there throws ClassCastException.
        switch (this.mode) {
            case 0:
                // Both the target and the value must be AboutCameraActivity instances for this
                // cast.
                AboutCameraActivity.addMenuProviderTo((AboutCameraActivity) this.target, (AboutCameraActivity) value);
                return;
            case 3:
                QuadaTroRectView.removeFace((QuadaTroRectView) this.target, (Integer) value);
                return;
            case 4:
                ((QuataVikPresenter) this.target).selectItem((Integer) value);
                return;
            case 5:
                WidgetInfoUpdater.addSavingDirectoryFromInfo((WidgetInfoUpdater) this.target, (WidgetInfoUpdater.WidgetInfo) value);
                return;
            case 6:
                DebugUtil.putProcessNames((TreeMap) this.target, (List) value);
                return;
            case 7:
                PinEdgeObserver.observePinEdgeModeLater((Observer) this.target, (LifecycleOwner) value);
                return;
            case 8:
                // Here the target holds the resource id and the accepted value is the TextView, so
                // setText(int) loads the string resource.
                Integer textResId = (Integer) this.target;
                ((TextView) value).setText(textResId.intValue());
                return;
            case 17:
                WidgetImageView widgetImageView = (WidgetImageView) this.target;
                SizeF sizeF = (SizeF) value;
                // The matrix is reset first so that the postTranslate below starts from identity
                // and does not stack onto the previous transform.
                widgetImageView.getTransformMatrix().reset();
                // The minimum scale is the larger of the crop-to-image ratios on the two axes, so
                // the image covers the crop on both. For example, a 600x800 crop over a 300x200
                // image gives max(2, 4) = 4.
                widgetImageView.setMinscale(Math.max(widgetImageView.getCropSize().getWidth() / widgetImageView.getImageWidth(), widgetImageView.getCropSize().getHeight() / widgetImageView.getImageHeight()));
                // Raises maxscale to at least minscale so the allowed range never inverts.
                widgetImageView.setMaxscale(Math.max(widgetImageView.getMinscale(), widgetImageView.getMaxscale()));
                // The offset is minus half the overflow, which centres the image: a 1000-wide
                // image in a 600-wide view gives -200.
                float width = -(widgetImageView.getImageWidth() - widgetImageView.getWidth()) / 2.0f;
                float height = -(widgetImageView.getImageHeight() - widgetImageView.getHeight()) / 2.0f;
                // A smaller image would give a positive offset, for example 100 for a 400-wide
                // image in a 600-wide view. Clamping it to 0 pins the image to the left or top
                // edge.
                if (width > 0.0f) {
                    width = 0.0f;
                }
                if (height > 0.0f) {
                    height = 0.0f;
                }
                widgetImageView.getTransformMatrix().postTranslate(width, height);
                widgetImageView.setImageMatrix(widgetImageView.getTransformMatrix());
                return;
            default:
                // Mode 18. (Mode 20, the other scan edit screen's filter, stands in its one
                // builder, scan.editor.SingleScanImageEditController.)
                ShootingModeList shootingModeList = (ShootingModeList) this.target;
                String[] strArr = (String[]) value;
                // strArr needs at least six entries. strArr[5] is a 1-based index made 0-based, so
                // "3" fills entry 2, and strArr[0] names the CommandId whose resource is stored. A
                // non-numeric index throws NumberFormatException.
                shootingModeList.commandIndex.put(Integer.parseInt(strArr[5]) - 1, CommandResourceMap.getResource(CommandId.valueOf(strArr[0])));
                return;
        }
    }
}
