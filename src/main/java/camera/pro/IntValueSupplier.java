/*
 * Returns an int read from the held object, picked by $r8$classId: 0 reads AudioFragment.value, 1
 * reads ProPresenter.orientation, and any other id reads ProVideoPresenter.quickSettingState. The
 * held object must be of the matching type, or the cast throws.
 */
package camera.pro;

import java.util.function.IntSupplier;

public final class IntValueSupplier implements IntSupplier {
    public final int $r8$classId;
    public final Object this$0;

    public IntValueSupplier(Object obj, int i) {
        this.$r8$classId = i;
        this.this$0 = obj;
    }

    @Override // java.util.function.IntSupplier
    public final int getAsInt() {
        switch (this.$r8$classId) {
            case 0:
                return ((AudioFragment) this.this$0).value;
            case 1:
                return ((ProPresenter) this.this$0).orientation;
            default:
                return ((ProVideoPresenter) this.this$0).quickSettingState;
        }
    }
}
