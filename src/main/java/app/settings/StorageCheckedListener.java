/*
 * Handles a switch toggle in the save-to-external-storage list. It logs the row, sends the item's
 * option and new state to analytics, and writes the state as 1 or 0 into the camera setting named
 * by the row view's tag.
 */
package app.settings;

import android.os.Binder;
import android.util.Log;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SaLogUtil;
import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;

import com.sec.android.app.camera.setting.SaveToExternalStorageActivity;

public final class StorageCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SaveToExternalStorageAdapter activity;

    public final SettingItemViewHolder holder;

    public final int position;

    /**
     * position indexes the activity's items list and must belong to the same row as holder.
     */
    public StorageCheckedListener(SaveToExternalStorageAdapter activity, SettingItemViewHolder holder, int position) {
        this.activity = activity;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SaveToExternalStorageAdapter adapter = this.activity;
        adapter.getClass();
        RecyclerView.ViewHolder holder = this.holder;
        // The row view must have a tag, since toString is called on it, and the tag must be a
        // SettingKey for the cast further down.
        Log.d("SaveToExternalStorageActivity", "OnCheckedChange : [" + holder.itemView.getTag().toString() + "], isChecked = [" + isChecked + "]");

        SaveToExternalStorageActivity activity = adapter.activity;

        // 변경된 아이템의 옵션 코드와 체크 상태를 분석 로그로 전송합니다.
        SaLogUtil.sendBooleanDetail(((SettingItem) activity.items.get(this.position)).option, isChecked);

        // Settings are fetched again through viewOf on each toggle, not kept in a field.
        app.camera.settings2.CameraSettings settings = CameraPreferenceFragment.viewOf(activity.cameraSettings);
        SettingKey tag = (SettingKey) holder.itemView.getTag();
        Binder token = CameraUtil.lcdFlashToken;
        settings.setSettingValue(tag, isChecked ? 1 : 0);
    }
}
