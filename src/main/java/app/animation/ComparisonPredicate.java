/*
 * A Predicate whose test is chosen by kind, comparing each tested item against one target object
 * fixed at construction. The types that item and target are cast to depend on the kind, so a
 * mismatched pairing throws ClassCastException. Kinds without a case always test false.
 */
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

public final class ComparisonPredicate implements Predicate {
    public final int kind;
    public final Object target;

    public ComparisonPredicate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object item) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 2:
                // Kind 2 is true when the option item's setting keys include the presenter's
                // selected option, compared by identity. A null key array tests false.
                SettingKey[] settingKeyArr = ((ProCustomOptionItem) item).settingKeys;
                if (settingKeyArr == null) {
                    return false;
                }
                for (SettingKey settingKey : settingKeyArr) {
                    if (settingKey == ((ProCustomOptionPresenter) target).selectedOption) {
                        return true;
                    }
                }
                return false;
            case 3:
                return PostSavingStateManagerGroup.isDeletedCompletely((PostSavingStateManagerGroup) target, (SavingInfoContainer.SavingInfo) item);
            case 14:
                // Kind 14 matches a scan file whose original path equals the thumbnail's name
                // exactly, using String.equals.
                return ((ScanFileInfo) item).getOriginalPath().equals(((ThumbnailItem) target).name);
            case 17:
                // Kind 17 is true when the adapter's item count equals the item count of the
                // RecyclerView state.
                return ((RecyclerView.State) target).getItemCount() == ((RecyclerView.Adapter) item).getItemCount();
            case 18:
                // Kind 18 uses reference equality, so only the very same ImageView instance
                // matches.
                return ((ImageView) item) == ((ImageView) target);
            case 20:
                Context context = (Context) target;
                SettingKey settingKey2 = ((SettingBinding) item).type;
                int defaultValue = 0;
                int storedValue;
                try {
                    // Kind 20 is true when the stored preference for the binding's setting differs
                    // from its default. If either lookup throws, storedValue becomes 0 and
                    // defaultValue keeps what it had before the failure, 0 if the default lookup
                    // itself failed. A failure therefore tests false unless a nonzero default was
                    // already read.
                    defaultValue = com.sec.android.app.camera.setting.repository.DefaultValueGetterMap.getValue(app.camera.settings2.CameraSettings.toKey(settingKey2));
                    storedValue = DeviceUtils.getPreferenceValue(context, settingKey2.getPreferenceKey(), defaultValue);
                } catch (Exception unused) {
                    storedValue = 0;
                }
                return storedValue != defaultValue;
            default:
                return false;
        }
    }
}
