package app.animation;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.mapping.ProCustomOptionItem;
import app.camera.mapping.ProCustomOptionPresenter;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera.settings2.SettingBinding;
import app.camera2.DeviceUtils;
import app.scanfile.ScanFileInfo;
import scan.processing.ThumbnailItem;

import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.processor.postSaving.PostSavingStateManagerGroup;

import java.util.function.Predicate;

/**
 * The captured target's type depends on kind. If a kind is paired with the wrong target type, the
 * cast fails with ClassCastException only when test runs.
 */
public final class ComparisonPredicate implements Predicate {
    public final int kind;
    public final Object target;

    public ComparisonPredicate(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 2:
                SettingKey[] settingKeyArr = ((ProCustomOptionItem) obj).settingKeys;
                // Items without setting keys never match. Otherwise, the selected option is
                // matched by reference.
                if (settingKeyArr == null) {
                    return false;
                }
                for (SettingKey settingKey : settingKeyArr) {
                    if (settingKey == ((ProCustomOptionPresenter) obj2).selectedOption) {
                        return true;
                    }
                }
                return false;
            case 3:
                return PostSavingStateManagerGroup.isDeletedCompletely((PostSavingStateManagerGroup) obj2, (SavingInfoContainer.SavingInfo) obj);
            case 14:
                return ((ScanFileInfo) obj).getOriginalPath().equals(((ThumbnailItem) obj2).name);
            case 17:
                return ((RecyclerView.State) obj2).getItemCount() == ((RecyclerView.Adapter) obj).getItemCount();
            case 18:
                // This compares by reference identity, not by equals.
                return ((ImageView) obj) == ((ImageView) obj2);
            case 20:
                Context context = (Context) obj2;
                SettingKey settingKey2 = ((SettingBinding) obj).type;
                int defaultValue = 0;
                int i3;
                try {
                    // If reading fails, 0 stands for the stored value. The result is then true
                    // only if a nonzero default had already been read.
                    defaultValue = com.sec.android.app.camera.setting.repository.DefaultValueGetterMap.getValue(app.camera.settings2.CameraSettings.toKey(settingKey2));
                    i3 = DeviceUtils.getPreferenceValue(context, settingKey2.getPreferenceKey(), defaultValue);
                } catch (Exception unused) {
                    i3 = 0;
                }
                // True when the stored preference differs from the setting's default.
                return i3 != defaultValue;
            default:
                return false;
        }
    }
}
