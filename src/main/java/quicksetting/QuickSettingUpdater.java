/*
 * Consumer that receives a SettingKey and reads that key's current value index from the camera
 * settings. The presenter converts the index for the command type, and the converted index plus
 * the indicator state are copied onto both item and targetItem, keeping the two items in step.
 */
package quicksetting;

import app.accessibility.delegate.SettingMenuItem;
import app.camera.settings.CameraCommand;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;

import java.util.function.Consumer;

public final class QuickSettingUpdater implements Consumer {
    public final QuickSettingPresenter owner;
    public final SettingMenuItem item;
    public final CameraCommand type;
    public final SettingMenuItem targetItem;

    public QuickSettingUpdater(QuickSettingPresenter owner, SettingMenuItem item, CameraCommand type, SettingMenuItem targetItem) {
        this.owner = owner;
        this.item = item;
        this.type = type;
        this.targetItem = targetItem;
    }

    @Override
    public final void accept(Object t) {
        SettingKey key = (SettingKey) t;
        var settings2 = ((Camera) owner.cameraContext).cameraSettings2;
        // isIndicatorActive gets the raw valueIndex, while parentIndex stores the converted one.
        // targetItem copies item's value after item is updated.
        int valueIndex = settings2.getValueIndex(key);
        int converted = owner.convertResolutionValue(valueIndex, type);
        item.parentIndex = converted;
        boolean isActive = owner.isIndicatorActive(key, valueIndex);
        item.checked = isActive;
        targetItem.parentIndex = item.parentIndex;
        targetItem.checked = isActive;
    }
}
