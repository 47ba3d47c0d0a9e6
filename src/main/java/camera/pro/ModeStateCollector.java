/*
 * Used as a per-key callback that fills a shared EnumMap. Each SettingKey passed to accept is
 * mapped to a new ProCaptureListener on the same ProPresenter. That listener gets id 21 when
 * $r8$classId is 0 and id 20 otherwise. A key that is already present is overwritten by put.
 */
package camera.pro;

import java.util.EnumMap;
import java.util.function.Consumer;

import app.camera.settings.SettingKey;

public final class ModeStateCollector implements Consumer {
    public final int $r8$classId;
    public final EnumMap this$0;
    public final ProPresenter this$1;

    public ModeStateCollector(ProPresenter proPresenter, EnumMap enumMap, int i) {
        this.$r8$classId = i;
        this.this$1 = proPresenter;
        this.this$0 = enumMap;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        SettingKey settingKey = (SettingKey) obj;
        switch (this.$r8$classId) {
            case 0:
                this.this$0.put(settingKey, new ProCaptureListener(this.this$1, 21));
                return;
            default:
                this.this$0.put(settingKey, new ProCaptureListener(this.this$1, 20));
                return;
        }
    }
}
